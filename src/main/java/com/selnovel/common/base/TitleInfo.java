/*
 * Serializable holder for the toolbar settings that MGroupActivity reads from the "title_info"
 * extra: left text, centre text and whether to show the back button. Fields default to null, null
 * and false.
 */
package com.selnovel.common.base;

import java.io.Serializable;

public class TitleInfo implements Serializable {


    public String getCenterTitle() {
        return centerTitle;
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    public boolean isShoBack() {
        return shoBack;
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
    }

    public void setShoBack(boolean shoBack) {
        this.shoBack = shoBack;
    }

    private String leftTitle;
    private String centerTitle;
    private boolean shoBack;

    public TitleInfo() {
    }
}
