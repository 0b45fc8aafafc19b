/*
 * Turns compact timestamp strings (yyyyMMddHHmm or yyyyMMdd) and epoch milliseconds into short
 * Chinese display labels: part of day, HH:mm, MM/dd, today or tomorrow, and weekday. The four
 * string-parsing methods catch ParseException, print it and return an empty string. Each call
 * builds fresh SimpleDateFormat objects in the default time zone, and labels that compare against
 * the present depend on the device clock at call time.
 */
package app.common.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtil {

    public static String getPeriodOfDay(String timeStr){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA);
        Date date = null;
        try {
            date = sdf.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        if (null == date) return "";
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH");
        int difftime = Integer.parseInt(sdf2.format(date));
        // Buckets the two-digit hour: 00–06 凌晨, 07–12 上午, 13–17 下午, 18 傍晚, 19–23 晚上; a string
        // ending in 1530 gives hour 15 and so 下午.
        if (difftime >= 0 && difftime <= 6) {
            return "凌晨";
        } else if (difftime > 6 && difftime <= 12) {
            return "上午";
        } else if (difftime > 12 && difftime < 13){
            return "中午";
        }else if (difftime >= 13 && difftime < 18) {
            return "下午";
        }else if (difftime >= 18 && difftime < 19) {
            return "傍晚";
        }else if (difftime >= 19 && difftime <= 24) {
            return "晚上";
        }
        return "";
    }

    public static String formatHourMinute(long milliseconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return sdf.format(new Date(milliseconds));
    }

    public static String formatRelativeTime(String timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA);
        Date date = null;
        try {
            date = sdf.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        String timeText = formatHourMinute(date.getTime());
        // Only HH:mm is compared: if it equals the current hour at minute 0 (now 14:37 gives
        // 14:00), the label is 现在 whatever the date part says.
        if (getHourStartTime().equals(timeText)) {
            return "现在";
        } else if ("00:00".equals(timeText)) {
            // Midnight is labelled with tomorrow's month and day, counted from the device clock
            // rather than from the parsed date.
            return getTomorrowLabel();
        }
        return timeText;
    }

    public static String formatMonthDay(long milliseconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd", Locale.CHINA);
        return sdf.format(new Date(milliseconds));
    }

    public static String formatDateLabel(String timeStr) {
        // Reformats yyyyMMdd as MM/dd, so a string ending in 0815 gives 08/15.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Date date = null;
        try {
            date = sdf.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return formatMonthDay(date.getTime());
    }

    private static String getTomorrowLabel() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(calendar.getTime());
    }

    private static String getHourStartTime() {
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds stay as they are, but only HH:mm is formatted, so the result is
        // the current hour followed by :00.
        calendar.set(Calendar.MINUTE, 0);
        return formatHourMinute(calendar.getTimeInMillis());
    }

    public static boolean isNightTime() {
        Date date = new Date();
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH");
        int difftime = Integer.parseInt(sdf2.format(date));
        // Night covers hours 00–06 and 19–23; hours 07–18 return false.
        if (difftime >= 0 && difftime <= 6) {
            return true;
        } else if (difftime > 6 && difftime <= 12) {
            return false;
        } else if (difftime > 12 && difftime < 19) {
            return false;
        }
        return true;
    }

    public static String getTodayWithWeekday() {
        // In the Chinese locale, E puts the weekday name after the slash.
        String x = "MM月dd日/E";
        SimpleDateFormat sdf = new SimpleDateFormat(x, Locale.CHINA);
        return sdf.format(new Date());
    }

    public static String getRelativeDayLabel(String timeStr) {
        // Indexed by DAY_OF_WEEK minus 1, so Sunday (1) maps to 周日 and Saturday (7) to 周六.
        final String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Date date = null;
        try {
            Calendar calendar = Calendar.getInstance();
            date = sdf.parse(timeStr);
            calendar.setTime(date);
            int weekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (weekIndex < 0) {
                weekIndex = 0;
            }
            int selectedYear = calendar.get(Calendar.YEAR);
            int selectedDayLabel = calendar.get(Calendar.DAY_OF_YEAR);
            Calendar today = Calendar.getInstance();
            // Year plus day-of-year identifies one calendar day: a match with today gives 今天, a
            // match with the next day gives 明天, and anything else gives the weekday name.
            if (selectedYear == today.get(Calendar.YEAR) && selectedDayLabel == today.get(Calendar.DAY_OF_YEAR)) {
                return "今天";
            }
            // 按日历加一天，跨年时同样有效
            today.add(Calendar.DAY_OF_YEAR, 1);
            if (selectedYear == today.get(Calendar.YEAR) && selectedDayLabel == today.get(Calendar.DAY_OF_YEAR)) {
                return "明天";
            }else{
                return weekDays[weekIndex];
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
}
