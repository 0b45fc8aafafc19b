/*
 * Exercises the calendar tab of NewMainActivity: the month pager, the week pager it collapses
 * into, the title, and the schedule list below them. setUp selects the tab and keeps the root
 * view. The helpers compute the expected title and month page for a Calendar, tap a day cell by
 * its grid position, and wait for the list to reach a row count. Schedules are written with
 * CalendarTestKit.save and then picked up when the view reloads, which happens when a day is
 * tapped, a pager is paged, the today button is pressed or a result is delivered.
 */
package com.renrovel.weather.activity.fragment;

import static com.obdatra.calendar.CalendarTestKit.at;
import static com.obdatra.calendar.CalendarTestKit.idle;
import static com.obdatra.calendar.CalendarTestKit.save;
import static com.obdatra.calendar.CalendarTestKit.tap;
import static com.obdatra.calendar.CalendarTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatra.calendar.bean.Schedule;
import com.obdatra.calendar.month.MonthCalendarView;
import com.obdatra.calendar.schedule.detail.ScheduleShowActivity;
import com.obdatra.calendar.week.WeekCalendarView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renrovel.weather.activity.NewMainActivity;
import com.renrovel.weather.R;

import java.util.Calendar;

import calendarutil.MonthMath;
import calendarview.MonthView;
import schedule.ScheduleStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {
    /**
     * Captured once per test instance; every expected title, page and selected day below is
     * derived from it.
     */
    private final Calendar today = Calendar.getInstance();
    private FragmentActivity activity;
    private View root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_calendar);
        // The idle lets the fragment attach and lay out before views are looked up.
        idle(100);
        // The calendar views are looked up from the window's root view rather than from the
        // activity.
        root = activity.findViewById(R.id.calendar_schedule_layout).getRootView();
    }

    private MonthCalendarView months() {
        return root.findViewById(R.id.calendar_month_view);
    }

    private String title() {
        return ((TextView) root.findViewById(R.id.back)).getText().toString();
    }

    private static String titleOf(Calendar c) {
        // Calendar.MONTH is zero-based, hence the +1; the result is the year, the year character,
        // the month number and the month character, which is the same text the title shows.
        return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
    }

    private static int monthPage(Calendar c) {
        // Pages count months from January 1970, so a year 50 years after 1970 in its sixth month
        // (index 5) is page 50·12+5 = 605.
        return (c.get(Calendar.YEAR) - 1970) * 12 + c.get(Calendar.MONTH);
    }

    private void tapDay(int day) {
        MonthView view = months().getCurrentMonthView();
        // cell is a zero-based index into a seven-column grid: the first day's column plus day−1.
        // With the first day in column 3, day 10 is cell 12, which is row 1, column 5.
        int cell = MonthMath.getFirstDayColumn(view.getYear(), view.getMonth()) + day - 1;
        // Taps the centre of that cell, taking the view as seven equal columns and six equal rows.
        tap(view, (cell % 7 + 0.5f) * view.getWidth() / 7, (cell / 7 + 0.5f) * view.getHeight() / 6);
    }

    /** The list once it shows n rows, laid out. */
    private RecyclerView list(int n) {
        RecyclerView list = root.findViewById(R.id.calendar_schedule_list);
        // Waits on the adapter count, then idles so the rows are laid out and getChildAt can reach
        // them.
        waitFor(() -> list.getAdapter().getItemCount() == n);
        idle(100);
        return list;
    }

    private static String row(RecyclerView list, int index, int id) {
        // index is a child position, so this only works for rows that are laid out on screen.
        return ((TextView) list.getChildAt(index).findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnTodaysMonthWithTodaysTitle() {
        assertEquals(titleOf(today), title());
        assertEquals(monthPage(today), months().getCurrentItem());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), months().getCurrentMonthView().getSelectDay());
    }

    @Test
    public void tappingADateListsItsSchedulesSortedWithTheAllDayLabel() {
        // Picks a day other than today, so that tapping it really changes the selection: the 10th,
        // or the 11th when today is the 10th.
        int day = today.get(Calendar.DAY_OF_MONTH) == 10 ? 11 : 10;
        Calendar date = (Calendar) today.clone();
        date.set(Calendar.DAY_OF_MONTH, day);
        // The same-day schedules are saved out of order, with the all-day one at midnight;
        // "Elsewhere" uses a different second argument to at() and must not appear among the three
        // rows.
        save("Lunch", at(date, 0, 12, 0), false, "0", 0);
        save("Trip", at(date, 0, 0, 0), true, "0", 0);
        save("Standup", at(date, 0, 9, 5), false, "0", 0);
        save("Elsewhere", at(date, 1, 8, 0), false, "0", 0);

        tapDay(day);
        RecyclerView list = list(3);
        // The all-day row sorts first and shows the all-day label in place of a time; the timed
        // rows follow in time order.
        assertEquals("Trip", row(list, 0, com.obdatra.calendar.R.id.Q));
        assertEquals("全天", row(list, 0, com.obdatra.calendar.R.id.C));
        assertEquals("Standup", row(list, 1, com.obdatra.calendar.R.id.Q));
        assertEquals("09:05", row(list, 1, com.obdatra.calendar.R.id.M));
        assertEquals("Lunch", row(list, 2, com.obdatra.calendar.R.id.Q));
        assertEquals(day, months().getCurrentMonthView().getSelectDay());
    }

    @Test
    public void monthPagingKeepsTheDayAndTodayButtonComesBack() {
        // Selects the 15th so that the test can check paging keeps that day of the month.
        tapDay(15);
        Calendar next = (Calendar) today.clone();
        next.set(Calendar.DAY_OF_MONTH, 15);
        next.add(Calendar.MONTH, 1);
        save("Next month", at(next, 0, 10, 0), false, "0", 0);

        // Pages to the next month without smooth scrolling; the 500 ms idle lets the page settle
        // and the list reload.
        months().setCurrentItem(monthPage(today) + 1, false);
        idle(500);
        assertEquals(15, months().getCurrentMonthView().getSelectDay());
        assertEquals(titleOf(next), title());
        assertEquals("Next month", row(list(1), 0, com.obdatra.calendar.R.id.Q));

        root.findViewById(R.id.calendar_today).performClick();
        idle(100);
        assertEquals(monthPage(today), months().getCurrentItem());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), months().getCurrentMonthView().getSelectDay());
        assertEquals(titleOf(today), title());
        // Back on today the list must drop to no rows, since nothing was saved for today.
        list(0);
    }

    @Test
    public void dragUpShowsTheWeekAndWeekPagingKeepsTheWeekday() {
        View layout = root.findViewById(R.id.calendar_schedule_layout);
        WeekCalendarView weeks = root.findViewById(R.id.calendar_week_view);
        long t = android.os.SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 20;
        // Action codes 0, 2 and 1 are down, move and up: a 200 px upward drag that starts 20 px
        // above the layout's bottom edge collapses the month view into the week view.
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, x, y, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, 2, x, y - 200, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, 1, x, y - 200, 0));
        idle(300);
        assertEquals(View.VISIBLE, weeks.getVisibility());
        assertEquals(View.INVISIBLE, months().getVisibility());

        Calendar nextWeek = (Calendar) today.clone();
        nextWeek.add(Calendar.DAY_OF_MONTH, 7);
        save("Next week", at(nextWeek, 0, 10, 0), false, "0", 0);
        // Paging the week view forward must move the month pager, the title and the selected day
        // along with it.
        weeks.setCurrentItem(weeks.getCurrentItem() + 1, true);
        assertEquals("Next week", row(list(1), 0, com.obdatra.calendar.R.id.Q));
        assertEquals(titleOf(nextWeek), title());
        assertEquals(monthPage(nextWeek), months().getCurrentItem());
        assertEquals(nextWeek.get(Calendar.DAY_OF_MONTH), months().getCurrentMonthView().getSelectDay());
    }

    @Test
    public void rowsOpenTheContactOrTheScheduleAndAChangeReloads() {
        Schedule contact = save("Birthday", at(today, 0, 8, 0), false, "0", 0);
        Schedule plain = save("Dentist", at(today, 0, 10, 0), false, "0", 0);
        // The contact URI is set after the first save, so the schedule is deleted and saved again
        // under the same id to persist it.
        contact.setContactUri("content://com.android.contacts/contacts/7");
        ScheduleStore.delete(activity, contact.getId());
        ScheduleStore.save(activity, contact);
        // The today button reloads the list, which then shows both of today's schedules.
        root.findViewById(R.id.calendar_today).performClick();
        RecyclerView list = list(2);

        // Only the vendor's contact action is missing here: the standard viewer opens the contact.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "contacts";
        viewer.activityInfo.name = "contacts.Viewer";
        Uri uri = Uri.parse(contact.getContactUri());
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), viewer);
        // The contact row opens the contact through ACTION_VIEW on its URI, started for a result.
        list.getChildAt(0).findViewById(com.obdatra.calendar.R.id.d).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent opened = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(uri, opened.getData());

        list.getChildAt(1).findViewById(com.obdatra.calendar.R.id.d).performClick();
        // A plain row opens ScheduleShowActivity for a result, passing the schedule's id as a
        // string extra.
        Intent show = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ScheduleShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(plain.getId(), show.getStringExtra(ScheduleShowActivity.SCHEDULE_ID_KEY));
        // The schedule is deleted while its detail screen counts as open; delivering a result for
        // the show intent must make the list reload down to one row.
        ScheduleStore.delete(activity, plain.getId());
        shadow.receiveResult(show, 4097, null);
        list(1);
    }
}
