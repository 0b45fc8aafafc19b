/*
 * Maps Schedule objects to two tables in calendar.db that share the same _id. The schedule table
 * holds the times, repeat and reminder fields; schedule_extra holds colour and contact. Every read
 * goes through one SELECT with a LEFT JOIN, so a schedule without an extra row still loads, with a
 * null colour and contact. Each method opens its own CalendarDbHelper and closes it in finally, so
 * no database handle outlives a call. save always inserts under a new UUID; delete removes both
 * rows for an id.
 */
package schedule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateUtils;

import com.obdatra.calendar.bean.Schedule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import calendar.CalendarDbHelper;
import w5.RepeatOptions;

/** Reads and writes schedules in calendar.db (schedule table plus schedule_extra). */
public class ScheduleStore {
    /**
     * query reads the columns by position 0 to 10, so any change to this column list must also
     * change the setter indices in query.
     */
    private static final String SELECT = "SELECT s._id, s.title, s.location, s.startTime, s.endTimeMill,"
            + " s.allDay, s.repeatId, s.repeatMode, s.remindId, e.color, e.contactUri"
            + " FROM schedule s LEFT JOIN schedule_extra e ON s._id = e._id";

    /**
     * where is appended to SELECT as-is, so it must start with a space or be empty; values go in
     * through args placeholders.
     */
    private static List<Schedule> query(Context context, String where, String[] args) {
        List<Schedule> list = new ArrayList<>();
        CalendarDbHelper helper = new CalendarDbHelper(context);
        try (Cursor c = helper.getReadableDatabase().rawQuery(SELECT + where, args)) {
            while (c.moveToNext()) {
                Schedule s = new Schedule();
                s.setId(c.getString(0));
                s.setTitle(c.getString(1));
                s.setLocation(c.getString(2));
                // save writes startTime as text, so it is parsed back here; the end time is read
                // from the numeric endTimeMill column, not from the text endTime column.
                s.setStartTime(Long.parseLong(c.getString(3)));
                s.setEndTime(c.getLong(4));
                s.setAllDay(c.getInt(5));
                s.setRepeat(c.getString(6));
                s.setRepeatMode(c.getInt(7));
                s.setRemind(c.getInt(8));
                s.setColor(c.getString(9));
                s.setContactUri(c.getString(10));
                list.add(s);
            }
        } finally {
            helper.close();
        }
        return list;
    }

    public static List<Schedule> all(Context context) {
        return query(context, "", null);
    }

    public static Schedule find(Context context, String id) {
        List<Schedule> list = query(context, " WHERE s._id = ?", new String[]{id});
        // Returns null when no row has this id.
        return list.isEmpty() ? null : list.get(0);
    }

    /** Inserts the schedule under a new id, which is set on it. */
    public static void save(Context context, Schedule s) {
        // Any id already on the object is replaced, so saving a loaded schedule adds a second row
        // instead of updating the first.
        s.setId(UUID.randomUUID().toString());
        ContentValues v = new ContentValues();
        v.put("_id", s.getId());
        v.put("title", s.getTitle());
        v.put("location", s.getLocation());
        v.put("startTime", String.valueOf(s.getStartTime()));
        // The end time is written twice, as text in endTime and as a number in endTimeMill, which
        // is the column that reads use.
        v.put("endTime", String.valueOf(s.getEndTime()));
        v.put("endTimeMill", s.getEndTime());
        // The date is formatted in the default time zone from the start time.
        v.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(s.getStartTime()));
        v.put("allDay", s.getAllDay());
        v.put("repeatId", s.getRepeat());
        v.put("repeatMode", s.getRepeatMode());
        v.put("remindId", s.getRemind());
        // remind is an index into REMIND_MINUTES; a value outside 0 to 6 throws
        // ArrayIndexOutOfBoundsException before anything is written.
        int minutes = RepeatOptions.REMIND_MINUTES[s.getRemind()];
        // Index 3 gives 15 minutes, so alertTime = start − 900000 ms; index 0 gives −1, which
        // stores 0. MINUTE_IN_MILLIS is a long, so 1440 minutes (86400000 ms) does not overflow
        // int arithmetic.
        v.put("alertTime", minutes < 0 ? 0 : s.getStartTime() - minutes * DateUtils.MINUTE_IN_MILLIS);
        ContentValues extra = new ContentValues();
        extra.put("_id", s.getId());
        extra.put("color", s.getColor());
        extra.put("contactUri", s.getContactUri());
        CalendarDbHelper helper = new CalendarDbHelper(context);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.insert("schedule", null, v);
            db.insert("schedule_extra", null, extra);
        } finally {
            helper.close();
        }
    }

    public static void delete(Context context, String id) {
        CalendarDbHelper helper = new CalendarDbHelper(context);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Both tables are cleared by the same id; an unknown id deletes nothing and does not
            // throw.
            db.delete("schedule", "_id = ?", new String[]{id});
            db.delete("schedule_extra", "_id = ?", new String[]{id});
        } finally {
            helper.close();
        }
    }
}
