/*
 * Draws one week as a MonthView with a single row; each column is a day counted from the Sunday
 * the view was built with.
 */
package com.obdatra.calendar.week;

import android.content.Context;

import java.util.Calendar;

import calendarview.MonthView;

/** One week (Sunday to Saturday) drawn and selected as a single row. */
public class WeekView extends MonthView {
    private final Calendar start;

    public WeekView(Context context, Calendar sunday) {
        super(context, sunday.get(Calendar.YEAR), sunday.get(Calendar.MONTH));
        start = sunday;
    }

    @Override
    protected int rowSlots() {
        return 1;
    }

    @Override
    protected Calendar dayAt(int row, int col) {
        // The clone keeps start unchanged when col days are added; col 0 is the Sunday and col 6
        // the Saturday.
        Calendar c = (Calendar) start.clone();
        c.add(Calendar.DAY_OF_MONTH, col);
        return c;
    }
}
