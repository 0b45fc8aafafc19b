package com.obdatra.calendar.bean;

/**
 * A schedule as stored in calendar.db's schedule table; startTime/endTime/time are those of the
 * occurrence on the day it was loaded for.
 */
public class Schedule {
    private String id;
    private String title;
    private String location;
    private String color;
    private String contactUri;
    /** Comma-separated: an ALIAS index, or the ALIAS_SET weekday indexes when repeatMode is 1. */
    private String repeat = "0";
    private int repeatMode;
    /** REMIND_ALIAS index; 0 is no reminder. */
    private int remind;
    private int allDay;
    private long startTime;
    private long endTime;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    /** An ARGB colour as a decimal int string. */
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getContactUri() { return contactUri; }
    public void setContactUri(String contactUri) { this.contactUri = contactUri; }
    public String getRepeat() { return repeat; }
    public void setRepeat(String repeat) { this.repeat = repeat; }
    public int getRepeatMode() { return repeatMode; }
    public void setRepeatMode(int repeatMode) { this.repeatMode = repeatMode; }
    public int getRemind() { return remind; }
    public void setRemind(int remind) { this.remind = remind; }
    public int getAllDay() { return allDay; }
    public void setAllDay(int allDay) { this.allDay = allDay; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }

    /** The time the list sorts by: the start. */
    public long getTime() { return startTime; }

    /** Non-empty when the row shows its reminder icon. */
    public String getIcon() { return remind > 0 ? "remind" : null; }
}
