/*
 * Arranges a month pager, a one-row week pager and a schedule list, and positions the list for the
 * form held in a CalendarViewManager. In the week form the list sits one row down; in the month
 * form it sits MonthMath.getRowCount rows down for the shown month. Vertical drags are intercepted
 * from the children and switch the form with a short animation. Each pager's date listener selects
 * the same day in the other pager and then tells the outer listener, while selectDate syncs both
 * pagers without telling it.
 */
package com.obdatra.calendar.view.slidelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.obdatra.calendar.R;
import com.obdatra.calendar.month.MonthCalendarView;
import com.obdatra.calendar.view.DensityUtil;
import com.obdatra.calendar.week.WeekCalendarView;

import calendarutil.DateUtil;
import calendarutil.MonthMath;
import calendarview.OnDateSelectListener;

/**
 * Holds the month pager, the week pager and the schedule list below them. Dragging up over it
 * moves to the week form; dragging down when the list is at its top moves back to the month.
 * A day picked in one pager is selected in the other too.
 */
public class ScheduleLayout extends FrameLayout {
    /**
     * Height of one calendar row, 48 dp; the month pager is six rows tall and the week pager one.
     */
    public int rowHeight;
    private final int touchSlop;
    private MonthCalendarView monthCalendar;
    private WeekCalendarView weekCalendar;
    private View listContainer;
    private ScheduleRecyclerView recyclerView;
    private OnDateSelectListener listener;
    private CalendarViewManager manager = new CalendarViewManager();
    private float downX, downY;

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = DensityUtil.dip2px(context, 48);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        monthCalendar = findViewById(R.id.calendar_month_view);
        weekCalendar = findViewById(R.id.calendar_week_view);
        listContainer = findViewById(R.id.calendar_month_container);
        recyclerView = findViewById(R.id.calendar_schedule_list);
        // Sizes are set here, before the first layout pass, from rowHeight.
        monthCalendar.getLayoutParams().height = rowHeight * 6;
        weekCalendar.getLayoutParams().height = rowHeight;
        // Month taps update the week pager, and week taps move the month pager through selectTime,
        // so both pagers show the picked day.
        monthCalendar.setOnDateSelectListener((year, month, day) -> {
            weekCalendar.selectDate(year, month, day);
            dispatch(year, month, day);
        });
        weekCalendar.setOnDateSelectListener((year, month, day) -> {
            monthCalendar.selectTime(DateUtil.getMillis(year, month, day));
            dispatch(year, month, day);
        });
        // Places the list without animation for the starting Month form.
        applyState(false);
    }

    private void dispatch(int year, int month, int day) {
        if (listener != null) {
            listener.onDateSelect(year, month, day);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The list is as tall as the layout minus one row, which fills the space below the week
        // pager when the list sits at y = rowHeight.
        listContainer.getLayoutParams().height = MeasureSpec.getSize(heightMeasureSpec) - rowHeight;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void applyState(boolean animate) {
        boolean week = manager.getState() == CalendarViewManager.ScheduleState.Week;
        weekCalendar.setVisibility(week ? VISIBLE : INVISIBLE);
        monthCalendar.setVisibility(week ? INVISIBLE : VISIBLE);
        int item = monthCalendar.getCurrentItem();
        // Month form: a month of 5 rows puts the list top at 5 * rowHeight, 240 dp at 48 dp per
        // row. The page index is turned back into year and month the way MonthCalendarView does
        // it.
        float y = week ? rowHeight : MonthMath.getRowCount(1970 + item / 12, item % 12) * rowHeight;
        if (animate) {
            listContainer.animate().y(y).setDuration(200);
        } else {
            listContainer.setY(y);
        }
    }

    private void setState(CalendarViewManager.ScheduleState state) {
        manager.setState(state);
        applyState(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            // A move counts only once it passes the touch slop and is more vertical than
            // horizontal, so sideways swipes still reach the pagers.
            if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(event.getX() - downX)) {
                boolean week = manager.getState() == CalendarViewManager.ScheduleState.Week;
                // An upward drag in the month form switches to week; returning true takes the rest
                // of the gesture from the children.
                if (!week && dy < 0) {
                    setState(CalendarViewManager.ScheduleState.Week);
                    return true;
                }
                // A downward drag in the week form switches back only when the list cannot scroll
                // further up, so a list scrolled down scrolls instead.
                if (week && dy > 0 && !recyclerView.canScrollVertically(-1)) {
                    setState(CalendarViewManager.ScheduleState.Month);
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /** Takes the rest of a drag that no child took. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs the same detection when no child consumed the events; returning true keeps this
        // layout receiving the rest of the gesture.
        onInterceptTouchEvent(event);
        return true;
    }

    public void setOnCalendarClickListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public void setCalendarViewManager(CalendarViewManager manager) {
        this.manager = manager;
        // Applies the new manager's form at once, without animation.
        applyState(false);
    }

    /** Selects the day in both pagers without telling the listener. */
    public void selectDate(int year, int month, int day) {
        // Same calls as the pager listeners make, minus dispatch, so the outer listener is not
        // notified.
        monthCalendar.selectTime(DateUtil.getMillis(year, month, day));
        weekCalendar.selectDate(year, month, day);
    }

    public ScheduleRecyclerView getSchedulerRecyclerView() {
        return recyclerView;
    }

    public MonthCalendarView getMonthCalendar() {
        return monthCalendar;
    }
}
