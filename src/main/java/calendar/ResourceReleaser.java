package calendar;

import calendarquery.CalendarQueryManager;

/**
 * Releases what the calendar tab keeps in static state when the tab goes away.
 */
public class ResourceReleaser {

    public static void release() {
        CalendarQueryManager.releaseAll();
    }
}
