package com.obdatra.calendar.bean;

/** Almanac line of a day (its festival name, if any). */
public class AlmanacPojo {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
