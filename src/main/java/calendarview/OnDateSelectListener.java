package calendarview;

public interface OnDateSelectListener {
    /** month is 0-based. */
    void onDateSelect(int year, int month, int day);
}
