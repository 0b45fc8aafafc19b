/*
 * Drives the schedule screens through Robolectric the way a user would. Activities are built with
 * start and list rows are tapped through clickRow. A child screen's result is handed back with
 * receiveResult, so the parent reacts as it would after startActivityForResult. What the screens
 * wrote is then read back through ScheduleLoader (via on) or ScheduleStore. The day field is a
 * fresh Calendar holding the current time, taken when each test instance is created.
 */
package com.obdatra.calendar.schedule;

import static com.obdatra.calendar.CalendarTestKit.at;
import static com.obdatra.calendar.CalendarTestKit.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdatra.calendar.R;
import com.obdatra.calendar.bean.Schedule;
import com.obdatra.calendar.schedule.add.AddScheduleActivity;
import com.obdatra.calendar.schedule.add.customreminder.ReminderActivity;
import com.obdatra.calendar.schedule.add.customrepeat.CustomRepeatActivity;
import com.obdatra.calendar.schedule.add.customrepeat.RepeatActivity;
import com.obdatra.calendar.schedule.detail.ScheduleShowActivity;
import com.obdatra.calendar.view.ColorButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import schedule.ScheduleLoader;
import schedule.ScheduleStore;

@RunWith(RobolectricTestRunner.class)
public class ScheduleScreensTest {
    private final Calendar day = Calendar.getInstance();

    /**
     * Points the intent at the activity class itself, so both an intent captured from another
     * screen and a blank one work. setup runs create, start and resume before the activity is
     * returned.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static void clickRow(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.u);
        // measure(0, 0) passes an unspecified spec, and the explicit 480 by 800 layout then
        // creates the row views; without the layout, getChildAt would return null.
        // getChildAt(position) matches the adapter position only while the list sits at its top
        // and that row is laid out.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /**
     * Returns the schedules ScheduleLoader reports for one time in milliseconds, with the
     * application as context.
     */
    private static List<Schedule> on(long millis) {
        return ScheduleLoader.query(RuntimeEnvironment.getApplication(), millis).getSchedules();
    }

    @Test
    public void addAWeeklyScheduleListedOnThatDayAndTheSameWeekdayAfter() {
        AddScheduleActivity add = start(AddScheduleActivity.class,
                new Intent().putExtra("schedule_select_date_key", at(day, 0, 0, 0)));
        ShadowActivity shadow = shadowOf(add);
        ((EditText) add.findViewById(R.id.schedule_title)).setText("Team sync");
        add.findViewById(R.id.schedule_start).performClick();
        // Clicking the start field opens a TimePickerDialog; the test takes the latest shown
        // dialog, sets 14:30 on it and confirms with the positive button.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(14, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        add.findViewById(R.id.schedule_repeat).performClick();
        // Clicking repeat starts RepeatActivity for a result. The captured intent is used twice:
        // to build that screen and, below, to match its result to the request.
        Intent toRepeat = shadow.getNextStartedActivityForResult().intent;
        RepeatActivity repeat = start(RepeatActivity.class, toRepeat);
        // Row 2 of the repeat list gives the label 每周 checked below.
        clickRow(repeat, 2);
        shadow.receiveResult(toRepeat, shadowOf(repeat).getResultCode(), shadowOf(repeat).getResultIntent());
        assertEquals("每周", ((TextView) add.findViewById(R.id.schedule_repeat)).getText().toString());

        add.findViewById(R.id.schedule_save).performClick();
        // Saving reports result code 4097 to the caller and finishes the screen.
        assertEquals(4097, shadow.getResultCode());
        assertTrue(add.isFinishing());
        // Week 0 and week 1 must each return exactly one schedule, Team sync, with a start time
        // carrying the 14:30 picked above. This shows the weekly rule also produced an entry in
        // the second week.
        for (int week = 0; week <= 1; week++) {
            List<Schedule> list = on(at(day, week * 7, 0, 0));
            assertEquals(1, list.size());
            assertEquals("Team sync", list.get(0).getTitle());
            assertEquals(at(day, week * 7, 14, 30), list.get(0).getStartTime());
        }
        // The query with a day argument of 1 must find nothing, so the schedule is not listed on
        // every day.
        assertEquals(0, on(at(day, 1, 0, 0)).size());
    }

    @Test
    public void theCheckedColourShowsItsMarkInsideTheSwatch() {
        AddScheduleActivity add = start(AddScheduleActivity.class, new Intent());
        // Child 1 of the colour row is the swatch under test; clicking it must leave it checked
        // before it is drawn.
        ColorButton button = (ColorButton) ((ViewGroup) add.findViewById(R.id.schedule_colors)).getChildAt(1);
        button.performClick();
        assertTrue(button.isChecked());
        // Laying the button out at 60 by 60 gives draw a size. The Canvas below records only the x
        // ends of each drawLine call.
        button.layout(0, 0, 60, 60);
        List<Float> xs = new ArrayList<>();
        button.draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                xs.add(startX);
                xs.add(stopX);
            }
        });
        // Four x values mean exactly two drawLine calls, and each x lying strictly between 0 and
        // 60 keeps the mark inside the swatch's width.
        assertEquals(4, xs.size());
        for (float x : xs) {
            assertTrue(x > 0 && x < 60);
        }
    }

    @Test
    public void anEmptyTitleIsRefused() {
        AddScheduleActivity add = start(AddScheduleActivity.class, new Intent());
        ((EditText) add.findViewById(R.id.schedule_title)).setText("  ");
        // The title is only spaces, so the check must look past whitespace: the screen shows the
        // toast, stays open and stores nothing.
        add.findViewById(R.id.schedule_save).performClick();
        assertEquals("请输入日程标题", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(ScheduleStore.all(add).isEmpty());
    }

    @Test
    public void showThenDeleteRemovesTheSchedule() {
        // save stores a schedule with repeat value "1,3". The show screen, opened by its id,
        // renders that value as 周一,周三.
        Schedule s = save("Dentist", at(day, 0, 10, 0), false, "1,3", 1);
        ScheduleShowActivity show = start(ScheduleShowActivity.class,
                new Intent().putExtra(ScheduleShowActivity.SCHEDULE_ID_KEY, s.getId()));
        assertEquals("Dentist", ((TextView) show.findViewById(R.id.schedule_title)).getText().toString());
        assertEquals("周一,周三", ((TextView) show.findViewById(R.id.schedule_repeat)).getText().toString());

        // Delete reports result code 4097 and finishes the screen, and find on the same id then
        // returns null.
        show.findViewById(R.id.schedule_delete).performClick();
        assertEquals(4097, shadowOf(show).getResultCode());
        assertTrue(show.isFinishing());
        assertNull(ScheduleStore.find(show, s.getId()));
    }

    @Test
    public void repeatPickerReturnsTheChosenIndexAndCustomDays() {
        RepeatActivity plain = start(RepeatActivity.class, new Intent());
        // A plain row returns at once: row 1 gives result code 2 with the list [1] under the
        // "repeat" extra.
        clickRow(plain, 1);
        assertEquals(2, shadowOf(plain).getResultCode());
        assertEquals(Arrays.asList(1), shadowOf(plain).getResultIntent().getIntegerArrayListExtra("repeat"));

        RepeatActivity repeat = start(RepeatActivity.class, new Intent());
        // Row 5 instead opens CustomRepeatActivity for a result, and the test builds that screen
        // from the captured intent.
        clickRow(repeat, 5);
        Intent toCustom = shadowOf(repeat).getNextStartedActivityForResult().intent;
        assertEquals(CustomRepeatActivity.class.getName(), toCustom.getComponent().getClassName());
        CustomRepeatActivity custom = start(CustomRepeatActivity.class, toCustom);
        // Rows are tapped in the order 4, 0, 2, yet the result lists 0, 2, 4. The custom screen
        // therefore returns the days ordered by index, not by tap order.
        clickRow(custom, 4);
        clickRow(custom, 0);
        clickRow(custom, 2);
        // The back key sends the result: code 6 with the chosen days.
        custom.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(6, shadowOf(custom).getResultCode());
        ArrayList<Integer> days = shadowOf(custom).getResultIntent().getIntegerArrayListExtra("repeat");
        assertEquals(Arrays.asList(0, 2, 4), days);

        // The custom result is fed to RepeatActivity and back is pressed there. It passes the same
        // days on with result code 2 and sets the custom-repeat flag to true.
        shadowOf(repeat).receiveResult(toCustom, 6, shadowOf(custom).getResultIntent());
        repeat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent result = shadowOf(repeat).getResultIntent();
        assertEquals(2, shadowOf(repeat).getResultCode());
        assertEquals(days, result.getIntegerArrayListExtra("repeat"));
        assertTrue(result.getBooleanExtra("schedule_repeat_is_custom_repeat", false));
    }

    @Test
    public void reminderPickerReturnsTheChosenIndex() {
        ReminderActivity reminder = start(ReminderActivity.class, new Intent());
        clickRow(reminder, 5);
        // Row 5 of the reminder list gives result code 4 and the row index 5 in the "reminder"
        // extra.
        assertEquals(4, shadowOf(reminder).getResultCode());
        assertEquals(5, shadowOf(reminder).getResultIntent().getIntExtra("reminder", -1));
    }
}
