/*
 * Works out which saved schedules fall on a given day and finds that day's festival text. load
 * runs query on one worker thread and posts the result to the main looper. The callback is read
 * there at delivery time. release clears the callback and shuts down the executor: tasks already
 * queued still run but report nothing, and later load calls return at once. query takes every
 * schedule from ScheduleStore and keeps those that occursOn accepts. It moves their times onto the
 * requested day, then looks up the festival table.
 */
package schedule;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.obdatra.calendar.bean.AlmanacPojo;
import com.obdatra.calendar.bean.Schedule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import calendar.CalendarDbHelper;
import calendarutil.DateUtil;
import model.ScheduleQueryResult;

/**
 * Loads one day's schedules (repeating ones included) and its almanac text from calendar.db on a
 * worker thread, and hands them to the callback on the main thread.
 */
public class ScheduleLoader {
    private final Context context;
    /**
     * Not final, so release can null it and silence deliveries that are still pending.
     */
    private ScheduleLoadCallback callback;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ScheduleLoader(Context context, ScheduleLoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void load(final long dayMillis) {
        // After release, load does nothing instead of submitting to a stopped executor.
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(() -> {
            final ScheduleQueryResult result = query(context, dayMillis);
            handler.post(() -> {
                // Checked on the main thread at delivery, so a release between the query and the
                // post drops the result.
                if (callback != null) {
                    callback.onLoaded(result);
                }
            });
        });
    }

    public void release() {
        callback = null;
        executor.shutdown();
    }

    /** The schedules occurring on the day holding dayMillis, with times moved to that day. */
    public static ScheduleQueryResult query(Context context, long dayMillis) {
        long day = DateUtil.dayStart(dayMillis);
        Calendar dayCal = Calendar.getInstance();
        dayCal.setTimeInMillis(day);
        List<Schedule> list = new ArrayList<>();
        for (Schedule s : ScheduleStore.all(context)) {
            Calendar first = Calendar.getInstance();
            first.setTimeInMillis(s.getStartTime());
            if (occursOn(s, first, dayCal)) {
                // The original length is kept so the end moves with the start. For example, a
                // 09:30–10:15 schedule keeps its 45 minutes on the requested day.
                long duration = s.getEndTime() - s.getStartTime();
                Calendar start = (Calendar) dayCal.clone();
                start.set(Calendar.HOUR_OF_DAY, first.get(Calendar.HOUR_OF_DAY));
                start.set(Calendar.MINUTE, first.get(Calendar.MINUTE));
                // These setters change the Schedule objects in place. ScheduleStore.all builds new
                // objects on every call, so nothing outside this query sees the change.
                s.setStartTime(start.getTimeInMillis());
                s.setEndTime(start.getTimeInMillis() + duration);
                list.add(s);
            }
        }
        AlmanacPojo almanac = new AlmanacPojo();
        CalendarDbHelper helper = new CalendarDbHelper(context);
        // The date is formatted with Locale.US so that the digits match the yyyy-MM-dd text used
        // as the lookup key; only the first matching row is used.
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT name FROM festival WHERE time = ?",
                new String[]{new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day)})) {
            if (c.moveToFirst()) {
                almanac.setText(c.getString(0));
            }
        } finally {
            // try-with-resources closes the cursor before this finally block closes the helper.
            helper.close();
        }
        return new ScheduleQueryResult(list, almanac);
    }

    /**
     * Repeat: in custom mode (repeatMode 1) the listed weekdays (0 = Sunday); otherwise the
     * RepeatOptions.ALIAS index: 1 every day, 2 every week, 3 every month, 4 every year, else once.
     */
    static boolean occursOn(Schedule s, Calendar first, Calendar day) {
        // A day before the day of the first occurrence never matches, whatever the repeat setting.
        if (day.getTimeInMillis() < DateUtil.dayStart(first.getTimeInMillis())) {
            return false;
        }
        // A null repeat is read as "0", which falls through to the once-only default below.
        String[] parts = s.getRepeat() == null ? new String[]{"0"} : s.getRepeat().split(",");
        if (s.getRepeatMode() == 1) {
            for (String p : parts) {
                // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives the 0 = Sunday
                // index. For example, "1,3" matches Mondays and Wednesdays. A non-numeric entry
                // throws NumberFormatException out of query.
                if (Integer.parseInt(p.trim()) == day.get(Calendar.DAY_OF_WEEK) - 1) {
                    return true;
                }
            }
            return false;
        }
        // Compares only the day of the month. A schedule first on the 31st therefore never matches
        // in a month with fewer days.
        boolean sameDay = first.get(Calendar.DAY_OF_MONTH) == day.get(Calendar.DAY_OF_MONTH);
        switch (Integer.parseInt(parts[0].trim())) {
            case 1:
                return true;
            case 2:
                return first.get(Calendar.DAY_OF_WEEK) == day.get(Calendar.DAY_OF_WEEK);
            case 3:
                return sameDay;
            case 4:
                return sameDay && first.get(Calendar.MONTH) == day.get(Calendar.MONTH);
            default:
                // Once-only matches just the exact date of the first occurrence.
                return sameDay && first.get(Calendar.MONTH) == day.get(Calendar.MONTH)
                        && first.get(Calendar.YEAR) == day.get(Calendar.YEAR);
        }
    }
}
