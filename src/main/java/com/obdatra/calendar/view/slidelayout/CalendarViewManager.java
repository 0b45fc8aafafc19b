/*
 * Holds one mutable form, starting at Month, that ScheduleLayout reads and replaces;
 * ScheduleLayout treats every value other than Week, Year included, as the month form.
 */
package com.obdatra.calendar.view.slidelayout;

/** Keeps which form the calendar tab shows. */
public class CalendarViewManager {

    public enum ScheduleState {Month, Week, Year}

    private ScheduleState state = ScheduleState.Month;

    public ScheduleState getState() {
        return state;
    }

    public void setState(ScheduleState state) {
        this.state = state;
    }
}
