/*
 * Checks the day-label, date-label and period-of-day helpers of TimeFormatUtil under Robolectric
 * by passing compact date strings and comparing the exact Chinese text returned. The labels for
 * today and tomorrow are built from the device clock through day, so they hold whatever the run
 * date is. Fixed dates cover the weekday, month/day and unreadable-input cases.
 */
package app.common.ui;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeFormatUtilTest {

    /**
     * Formats the current date shifted by offset days as yyyyMMdd. Adding to DAY_OF_YEAR rolls
     * across month and year ends, so day(1) on the last day of a year gives the next year's 0101.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(c.getTime());
    }

    @Test
    public void relativeDayLabelsForTodayTomorrowAndAPastDate() {
        assertEquals("今天", TimeFormatUtil.getRelativeDayLabel(day(0)));
        assertEquals("明天", TimeFormatUtil.getRelativeDayLabel(day(1)));
        // 2024-01-01 was a Monday.
        assertEquals("周一", TimeFormatUtil.getRelativeDayLabel("20240101"));
    }

    @Test
    public void dateLabelIsMonthAndDayOrEmptyWhenUnreadable() {
        assertEquals("03/05", TimeFormatUtil.formatDateLabel("20240305"));
        // Input that does not parse gives the empty string, not an exception.
        assertEquals("", TimeFormatUtil.formatDateLabel("not a date"));
    }

    @Test
    public void periodOfDayFollowsTheHour() {
        // The cases sit on both sides of the hour boundaries: 06:30, then 12:59 and 13:00 in
        // different periods, then 18:30 and 23:59.
        assertEquals("凌晨", TimeFormatUtil.getPeriodOfDay("202401010630"));
        assertEquals("上午", TimeFormatUtil.getPeriodOfDay("202401011259"));
        assertEquals("下午", TimeFormatUtil.getPeriodOfDay("202401011300"));
        assertEquals("傍晚", TimeFormatUtil.getPeriodOfDay("202401011830"));
        assertEquals("晚上", TimeFormatUtil.getPeriodOfDay("202401012359"));
        assertEquals("", TimeFormatUtil.getPeriodOfDay("bad"));
    }
}
