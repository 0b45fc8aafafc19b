package calendarutil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The calendar tab's title format ("2026年12月") and day arithmetic. */
public class DateUtil {
    private static final String TITLE = "yyyy年M月";

    private static Locale toLocale(String locale) {
        return locale == null || locale.isEmpty() ? Locale.getDefault() : Locale.forLanguageTag(locale);
    }

    public static String formatDate(long millis, String locale) {
        return new SimpleDateFormat(TITLE, toLocale(locale)).format(millis);
    }

    /** Parses a title back; the first day of that month, or now when the text is no title. */
    public static Calendar parseDate(String text, String locale) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(TITLE, toLocale(locale)).parse(text));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /** Local midnight of the day; month is 0-based. */
    public static long getMillis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    /** Local midnight of the day holding millis. */
    public static long dayStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return getMillis(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }
}
