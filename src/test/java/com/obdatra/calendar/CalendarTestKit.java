/*
 * Static helpers shared by the calendar tests. They wait on a condition while the main looper
 * runs, advance the looper clock, send a tap as a down/up touch pair, compute epoch times relative
 * to a given day, and store a one-hour Schedule through ScheduleStore. Times from at can be passed
 * straight to save as the start.
 */
package com.obdatra.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obdatra.calendar.bean.Schedule;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import schedule.ScheduleStore;

/** Shared steps of the calendar tests. */
public class CalendarTestKit {

    /** Runs the main looper (and lets the loader's worker run) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // Runs up to 300 rounds. Each round sleeps 10 ms of real time for background threads and
        // advances the looper clock by 20 ms, for at most about 3 s real and 6 s looper time. The
        // condition is checked once more after the loop, so success on the last round still
        // passes.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown unchecked so that waitFor declares no checked exception for its
                // callers.
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t; the up event is stamped 20 ms later so the pair reads
        // as a short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A time on the given day: Calendar fields from it, then hour and minute. */
    public static long at(Calendar day, int addDays, int hour, int minute) {
        // The clone leaves the caller's Calendar unchanged.
        Calendar c = (Calendar) day.clone();
        // Adding to DAY_OF_MONTH rolls into the next month; for example, day 31 of January plus 1
        // gives 1 February.
        c.add(Calendar.DAY_OF_MONTH, addDays);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds are zeroed so that equal inputs give equal times; hour 9 and
        // minute 30 give exactly 09:30:00.000 local time.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Stores a one-hour schedule (all day when allDay) with the given repeat. */
    public static Schedule save(String title, long start, boolean allDay, String repeat, int repeatMode) {
        Schedule s = new Schedule();
        s.setTitle(title);
        s.setLocation("Room 1");
        s.setStartTime(start);
        // 3600000 ms is one hour.
        s.setEndTime(start + 3600000L);
        s.setAllDay(allDay ? 1 : 0);
        s.setRepeat(repeat);
        s.setRepeatMode(repeatMode);
        // The colour is stored as the decimal text of the int 0xFF4CAF50. The set top bit makes
        // that int negative: -11751600.
        s.setColor(String.valueOf(0xFF4CAF50));
        ScheduleStore.save(RuntimeEnvironment.getApplication(), s);
        return s;
    }
}
