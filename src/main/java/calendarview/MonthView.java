/*
 * Draws one month as a 7-column grid cut into rowSlots() equal rows, and maps each cell to a date
 * through dayAt; subclasses can override both to change the layout. refresh caches today's date
 * and selectDay the selection, and onDraw checks every cell against both. Taps pass through the
 * GestureDetector to onTap, which reuses dayAt to find the cell, stores it as selected, then tells
 * the listener.
 */
package calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

import calendarutil.MonthMath;

/**
 * Draws one month as a Sunday-first grid of six row slots, marks today and the selected day, and
 * selects a day on tap. Months are 0-based.
 */
public class MonthView extends View {
    protected final int year;
    protected final int month;
    /**
     * Selection starts on day 1 of this month; selectDay takes any date, even one outside this
     * month, which then marks no cell.
     */
    private int selectYear, selectMonth, selectDay;
    private int currentYear, currentMonth, currentDay;
    private OnDateSelectListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector detector;

    public MonthView(Context context, int year, int month) {
        super(context);
        this.year = year;
        this.month = month;
        selectYear = year;
        selectMonth = month;
        selectDay = 1;
        paint.setTextAlign(Paint.Align.CENTER);
        refresh();
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is required, or GestureDetector never reports the
                // single tap that follows.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    /** How many equal rows the height is cut into. */
    protected int rowSlots() {
        // Six is enough for any month: a 31-day month whose first day is in column 6 needs
        // (6+31+6)/7 = 6 rows.
        return 6;
    }

    /** The date shown in a cell, or null when the cell is empty. */
    protected Calendar dayAt(int row, int col) {
        // The cell index minus the first day's column gives the day; e.g. with the first day in
        // column 3, row 0 col 3 is day 1 and row 1 col 0 is 7+0-3+1 = 5.
        int day = row * 7 + col - MonthMath.getFirstDayColumn(year, month) + 1;
        if (day < 1 || day > MonthMath.getDaysInMonth(year, month)) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 7f;
        // Months spanning fewer rows than rowSlots() leave the trailing slots blank.
        float h = getHeight() / (float) rowSlots();
        paint.setTextSize(Math.min(w, h) * 0.4f);
        for (int row = 0; row < rowSlots(); row++) {
            for (int col = 0; col < 7; col++) {
                Calendar c = dayAt(row, col);
                if (c == null) {
                    continue;
                }
                int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH), d = c.get(Calendar.DAY_OF_MONTH);
                boolean selected = y == selectYear && m == selectMonth && d == selectDay;
                boolean today = y == currentYear && m == currentMonth && d == currentDay;
                float cx = w * col + w / 2, cy = h * row + h / 2;
                if (selected) {
                    // A selected day that is also today gets a red circle; any other selected day
                    // gets a blue one.
                    paint.setColor(today ? 0xFFE53935 : 0xFF3D8BD9);
                    canvas.drawCircle(cx, cy, Math.min(w, h) * 0.4f, paint);
                }
                paint.setColor(selected ? Color.WHITE : today ? 0xFFE53935 : Color.DKGRAY);
                // Shifting by half of ascent plus descent centres the digits vertically on cy.
                canvas.drawText(String.valueOf(d), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        // Scaling the tap point gives the cell; a tap exactly at the right or bottom edge yields 7
        // or rowSlots(), which the bounds check rejects.
        int col = (int) (x * 7 / getWidth());
        int row = (int) (y * rowSlots() / getHeight());
        Calendar c = col < 7 && row < rowSlots() ? dayAt(row, col) : null;
        if (c == null) {
            return;
        }
        // selectDay invalidates before the listener hears of the new date.
        selectDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        if (listener != null) {
            listener.onDateSelect(selectYear, selectMonth, selectDay);
        }
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public void selectDay(int year, int month, int day) {
        selectYear = year;
        selectMonth = month;
        selectDay = day;
        invalidate();
    }

    /** Takes today's date again (it is kept from creation) and redraws. */
    public void refresh() {
        Calendar now = Calendar.getInstance();
        currentYear = now.get(Calendar.YEAR);
        currentMonth = now.get(Calendar.MONTH);
        currentDay = now.get(Calendar.DAY_OF_MONTH);
        invalidate();
    }

    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getSelectYear() { return selectYear; }
    public int getSelectMonth() { return selectMonth; }
    public int getSelectDay() { return selectDay; }
    public int getCurrentYear() { return currentYear; }
    public int getCurrentMonth() { return currentMonth; }
    public int getCurrentDay() { return currentDay; }
}
