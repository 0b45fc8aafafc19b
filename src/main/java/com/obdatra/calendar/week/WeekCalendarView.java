/*
 * Shows one week per ViewPager page and keeps one selected date across all pages. The adapter
 * builds a WeekView when a page is needed, stores it in views by position and gives it the stored
 * selection. selectDate stores a date, jumps to its week without animation and pushes the date
 * into every live page. When the user drags to another week, onPageSelected carries the old
 * weekday over, and select stores the new date and tells the listener; taps inside a WeekView also
 * go through select.
 */
package com.obdatra.calendar.week;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;

import calendarutil.MonthMath;
import calendarview.OnDateSelectListener;

/**
 * A pager of weeks: page n is the week starting on Sunday 1970-01-04 plus n weeks, as
 * MonthMath.getWeeksBetween counts from 1970-01-01. Paging by hand selects the same weekday in
 * the new week and tells the listener.
 */
public class WeekCalendarView extends ViewPager {
    /**
     * Page count: 200 × 53 = 10600 weeks.
     */
    private static final int WEEKS = 200 * 53;
    /**
     * Live pages by position: instantiateItem adds them and destroyItem removes them, so pages the
     * pager has dropped are missing and look up as null.
     */
    private final SparseArray<WeekView> views = new SparseArray<>();
    /**
     * Selected date with a 0-based month, as Calendar uses; pages built later read it in
     * instantiateItem.
     */
    private int selectYear, selectMonth, selectDay;
    /**
     * True while the pager's scroll state is not idle, so onPageSelected acts only while a scroll
     * is under way.
     */
    private boolean paging;
    private int current;
    private OnDateSelectListener listener;

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return WEEKS;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                WeekView view = new WeekView(getContext(), weekStart(position));
                view.selectDay(selectYear, selectMonth, selectDay);
                view.setOnDateSelectListener(WeekCalendarView.this::select);
                container.addView(view);
                views.put(position, view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
                views.remove(position);
            }
        });
        // Runs after setAdapter so the pager has pages to jump to. It runs before the page
        // listener is added, so the start-up jump to today does not go through onPageSelected.
        selectDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                paging = state != SCROLL_STATE_IDLE;
            }

            @Override
            public void onPageSelected(int position) {
                // Read before current moves, so this is the page being left.
                WeekView old = views.get(current);
                current = position;
                if (!paging || old == null) {
                    return;
                }
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(old.getSelectYear(), old.getSelectMonth(), old.getSelectDay());
                Calendar day = weekStart(position);
                // DAY_OF_WEEK runs from 1 (Sunday) to 7. Wednesday, 4, adds 3 days to the new
                // Sunday and lands on that week's Wednesday.
                day.add(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_WEEK) - 1);
                select(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            }
        });
    }

    /**
     * Position 2 gives 1970-01-18. clear zeroes the time fields, so only the date is set.
     */
    private static Calendar weekStart(int position) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(1970, 0, 4);
        c.add(Calendar.DAY_OF_MONTH, position * 7);
        return c;
    }

    private void select(int year, int month, int day) {
        selectDate(year, month, day);
        if (listener != null) {
            listener.onDateSelect(year, month, day);
        }
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the week of the date and selects it, without telling the listener. */
    public void selectDate(int year, int month, int day) {
        selectYear = year;
        selectMonth = month;
        selectDay = day;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        // Steps back to the Sunday of the date's week: a Thursday, 5, moves back 4 days.
        c.add(Calendar.DAY_OF_MONTH, 1 - c.get(Calendar.DAY_OF_WEEK));
        current = MonthMath.getWeeksBetween(1970, 0, 1,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        setCurrentItem(current, false);
        for (int i = 0; i < views.size(); i++) {
            views.valueAt(i).selectDay(year, month, day);
        }
    }

    /**
     * Null if the page at the current item has not been built.
     */
    public WeekView getCurrentWeekView() {
        return views.get(getCurrentItem());
    }

    /** Takes today's date again in every page. */
    public void refresh() {
        for (int i = 0; i < views.size(); i++) {
            views.valueAt(i).refresh();
        }
    }
}
