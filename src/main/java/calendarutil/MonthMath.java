package calendarutil;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import java.util.Calendar;

/** Month and week arithmetic; weeks start on Sunday, months are 0-based. */
public class MonthMath {

    /** Sunday-based column (0-6) of the month's first day. */
    public static int getFirstDayColumn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static int getDaysInMonth(int year, int month) {
        return new LocalDate(year, month + 1, 1).dayOfMonth().getMaximumValue();
    }

    /** How many week rows the month spans. */
    public static int getRowCount(int year, int month) {
        return (getFirstDayColumn(year, month) + getDaysInMonth(year, month) + 6) / 7;
    }

    /** Whole weeks from the first date to the second. */
    public static int getWeeksBetween(int year1, int month1, int day1, int year2, int month2, int day2) {
        return Days.daysBetween(new LocalDate(year1, month1 + 1, day1),
                new LocalDate(year2, month2 + 1, day2)).getDays() / 7;
    }
}
