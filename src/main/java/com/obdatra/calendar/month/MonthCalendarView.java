/*
 * Pages through 2400 months starting at January 1970, one MonthView per page; page index i maps to
 * year 1970 + i / 12 and month i % 12. One selectDay is shared by all pages. Leaving a page stores
 * that page's selected day, and each page shown or created selects the same day, cut down to the
 * month's length. The adapter keeps the live MonthView of each instantiated page by position. The
 * outer listener hears only taps inside a month and backToToday, not page changes.
 */
package com.obdatra.calendar.month;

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
import calendarview.MonthView;
import calendarview.OnDateSelectListener;

/**
 * A pager of months: page (year - 1970) * 12 + month. A new page keeps the selected day of the
 * month (the last day when the month is shorter).
 */
public class MonthCalendarView extends ViewPager {
    /**
     * 200 years of pages, so the last page is December 2169.
     */
    private static final int MONTHS = 200 * 12;
    public final MonthAdapter adapter = new MonthAdapter();
    private OnDateSelectListener listener;
    private int current;
    private int selectDay;

    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        selectDay = today.get(Calendar.DAY_OF_MONTH);
        // Today's page; Calendar months count from 0, so year 2000 with month index 2 gives 30 *
        // 12 + 2 = 362.
        current = (today.get(Calendar.YEAR) - 1970) * 12 + today.get(Calendar.MONTH);
        setAdapter(adapter);
        setCurrentItem(current, false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // current still names the page being left, so its selection is saved before
                // current moves. A page already destroyed by the adapter returns null, and then
                // the previous selectDay is kept.
                MonthView old = adapter.views.get(current);
                if (old != null) {
                    selectDay = old.getSelectDay();
                }
                current = position;
                MonthView view = adapter.views.get(position);
                if (view != null) {
                    // Reselects on the arriving page because its MonthView may have been created
                    // earlier with an older selectDay.
                    view.selectDay(view.getYear(), view.getMonth(), dayIn(view.getYear(), view.getMonth()));
                }
            }
        });
    }

    /**
     * Clamps the shared day to MonthMath.getDaysInMonth for that month: day 31 against a 30-day
     * month gives 30.
     */
    private int dayIn(int year, int month) {
        return Math.min(selectDay, MonthMath.getDaysInMonth(year, month));
    }

    /**
     * Creates month pages on demand and forgets them when the pager destroys them, so views holds
     * only the pages currently added to the pager.
     */
    public class MonthAdapter extends PagerAdapter {
        private final SparseArray<MonthView> views = new SparseArray<>();

        public SparseArray<MonthView> getViews() {
            return views;
        }

        @Override
        public int getCount() {
            return MONTHS;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inverse of the page formula: position 362 gives year 2000 and month index 2.
            int year = 1970 + position / 12, month = position % 12;
            MonthView view = new MonthView(getContext(), year, month);
            view.selectDay(year, month, dayIn(year, month));
            // A tap updates selectDay before the listener hears it, so the next page change
            // carries the tapped day over.
            view.setOnDateSelectListener((y, m, d) -> {
                selectDay = d;
                if (listener != null) {
                    listener.onDateSelect(y, m, d);
                }
            });
            container.addView(view);
            // Registered under its position so onPageSelected and getCurrentMonthView can find it;
            // destroyItem removes the same key.
            views.put(position, view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            views.remove(position);
        }
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public MonthView getCurrentMonthView() {
        // Null when the current page has not been instantiated, which selectTime checks before
        // using it.
        return adapter.views.get(getCurrentItem());
    }

    /** Takes today's date again in every page. */
    public void refresh() {
        for (int i = 0; i < adapter.views.size(); i++) {
            adapter.views.valueAt(i).refresh();
        }
    }

    /** Shows the month of millis and selects its day. */
    public void selectTime(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        int year = c.get(Calendar.YEAR), month = c.get(Calendar.MONTH);
        // Switches pages without animation first; onPageSelected may reselect there with the old
        // selectDay, which the lines below overwrite with the day of millis.
        setCurrentItem((year - 1970) * 12 + month, false);
        selectDay = c.get(Calendar.DAY_OF_MONTH);
        if (getCurrentMonthView() != null) {
            getCurrentMonthView().selectDay(year, month, selectDay);
        }
    }

    /** Shows and selects today, and tells the listener. */
    public void backToToday() {
        // Refreshes first so pages already built take today's date before the selection. The
        // listener then gets the day that selectTime has just stored.
        refresh();
        Calendar today = Calendar.getInstance();
        selectTime(today.getTimeInMillis());
        if (listener != null) {
            listener.onDateSelect(today.get(Calendar.YEAR), today.get(Calendar.MONTH), selectDay);
        }
    }
}
