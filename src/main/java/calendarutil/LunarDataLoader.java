package calendarutil;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;
import java.util.Locale;

import calendar.CalendarDbHelper;

/**
 * Fills calendar.db's festival table with this year's and next year's fixed-date festivals, which
 * the schedule loader shows as a day's almanac text. Rows already there are kept (time is the key).
 */
public class LunarDataLoader {
    private static final String[] FESTIVALS = {"01-01元旦", "02-14情人节", "03-08妇女节", "03-12植树节",
            "04-01愚人节", "05-01劳动节", "05-04青年节", "06-01儿童节", "07-01建党节", "08-01建军节",
            "09-10教师节", "10-01国庆节", "12-24平安夜", "12-25圣诞节"};

    public static void load(Context context) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        CalendarDbHelper helper = new CalendarDbHelper(context);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            for (int y = year; y <= year + 1; y++) {
                for (String f : FESTIVALS) {
                    ContentValues v = new ContentValues();
                    v.put("year", String.valueOf(y));
                    v.put("month", f.substring(0, 2));
                    v.put("time", String.format(Locale.US, "%d-%s", y, f.substring(0, 5)));
                    v.put("name", f.substring(5));
                    v.put("isfetival", 1);
                    db.insertWithOnConflict("festival", null, v, SQLiteDatabase.CONFLICT_IGNORE);
                }
            }
        } finally {
            helper.close();
        }
    }
}
