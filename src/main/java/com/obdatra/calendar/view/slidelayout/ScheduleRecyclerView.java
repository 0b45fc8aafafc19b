package com.obdatra.calendar.view.slidelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/** The day's schedule list; it takes no touches while the month pager is being dragged. */
public class ScheduleRecyclerView extends RecyclerView {
    private boolean isIdle = true;

    public ScheduleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsIdle(boolean idle) {
        isIdle = idle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return isIdle && super.onTouchEvent(e);
    }
}
