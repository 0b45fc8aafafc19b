package w5;

/** Labels of the repeat and reminder pickers. */
public class RepeatOptions {
    /** Repeat choices; the last one (com.obdatra.calendar.R.string.h) opens the custom weekdays. */
    public static final String[] ALIAS = {"不重复", "每天", "每周", "每月", "每年", "自定义"};
    /** The seven weekdays, index 0 is Sunday (Calendar.DAY_OF_WEEK - 1). */
    public static final String[] ALIAS_SET = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    public static final String[] REMIND_ALIAS = {"不提醒", "日程开始时", "提前5分钟", "提前15分钟",
            "提前30分钟", "提前1小时", "提前1天"};
    /** Minutes before the start for each REMIND_ALIAS entry; -1 is no reminder. */
    public static final int[] REMIND_MINUTES = {-1, 0, 5, 15, 30, 60, 1440};
}
