/*
 * Opens the SQLite database for calendar data, named calendar.db at version 10 by default, and
 * creates the festival, schedule and schedule_extra tables. Every table statement uses if not
 * exists, so onUpgrade simply re-runs onCreate. That adds missing tables but leaves existing
 * tables and their columns unchanged. The empty onDowngrade accepts a lower version without any
 * change, where the base class would throw.
 */
package calendar;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CalendarDbHelper extends SQLiteOpenHelper {

    public CalendarDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public CalendarDbHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public CalendarDbHelper(Context context) {
        this(context, "calendar.db", 10);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Festival rows are keyed by time, so inserting a second row with the same time violates
        // the primary key.
        String CREATE_TABLE = "CREATE TABLE if not exists festival (year TEXT,month TEXT,time  TEXT PRIMARY KEY,name TEXT" +
                ",isfetival INT )";
        db.execSQL(CREATE_TABLE);
        // Schedule rows are keyed by the text _id, and schedule_extra reuses that same key to
        // attach one row per schedule.
        String CREATE_TABLE2 = "CREATE TABLE if not exists schedule (" +
                "title TEXT," +
                "location TEXT," +
                "remark TEXT," +
                "startTime TEXT," +
                "endTime TEXT," +
                "date TEXT," +
                "repeatId TEXT," +
                "remindId INT," +
                "allDay INT," +
                "alertTime INT," +
                "endTimeMill INT," +
                "repeatMode INT," +
                "_id  TEXT PRIMARY KEY " +
                ");";
        db.execSQL(CREATE_TABLE2);
        // Colour and contact link of a schedule, which the schedule table has no column for.
        db.execSQL("CREATE TABLE if not exists schedule_extra (_id TEXT PRIMARY KEY,color TEXT,contactUri TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
