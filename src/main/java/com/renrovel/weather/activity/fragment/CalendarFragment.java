/*
 * Shows a calendar screen with a month pager, a week pager and a list of schedules for the
 * selected day. Picking a day or settling on a new month page updates the title and
 * `selectedMillis`, then asks `ScheduleLoader` for that day; its callback refills `schedules`,
 * sorts them by time of day and hands them to the adapter. A background task loads lunar data and
 * then posts a message that triggers the same reload. Results from `CalendarQueryManager` can
 * start a zoom from a 3×4 month grid into the month view, and the `animating` flag holds back
 * page-change slides until that finishes. `onViewCreated` fixes the setup order the other methods
 * rely on.
 */
package com.renrovel.weather.activity.fragment;

import calendarview.MonthView;
import calendarview.OnDateSelectListener;

import android.animation.Animator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.renrovel.weather.R;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import app.animation.FadeSlideYAnimator;
import app.animation.PivotZoomInAnimator;
import app.animation.SlideYAnimator;

import calendar.ResourceReleaser;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.obdatra.calendar.bean.AlmanacPojo;
import com.obdatra.calendar.bean.Schedule;
import com.obdatra.calendar.month.MonthCalendarView;
import com.obdatra.calendar.schedule.add.AddScheduleActivity;
import com.obdatra.calendar.schedule.add.ScheduleAdapter;
import com.obdatra.calendar.schedule.detail.ScheduleShowActivity;
import com.obdatra.calendar.view.slidelayout.CalendarViewManager;
import com.obdatra.calendar.view.slidelayout.ScheduleLayout;
import com.obdatra.calendar.view.slidelayout.ScheduleRecyclerView;
import com.obdatra.calendar.week.WeekCalendarView;

import calendarutil.DateUtil;
import calendarutil.LunarDataLoader;
import calendarutil.MonthMath;

import schedule.ScheduleLoadCallback;
import schedule.ScheduleLoader;

import calendarquery.CalendarQueryManager;

import model.ScheduleQueryResult;

import syncstate.SyncFlags;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;

/**
 * Also acts as the date-select listener for the schedule layout, so a day tap arrives in
 * onDateSelect.
 */
public class CalendarFragment extends Fragment implements View.OnClickListener, OnDateSelectListener {

    /**
     * Receives the "lunar data ready" message from the background preload and reloads schedules on
     * the handler's looper thread. It holds the fragment only weakly, so a queued message does not
     * keep a destroyed fragment alive.
     */
    private static class RefreshHandler extends Handler {
        private final WeakReference<CalendarFragment> fragmentRef;

        public RefreshHandler(CalendarFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null once the fragment has been collected; other message codes are ignored.
            CalendarFragment fragment = fragmentRef.get();
            if (fragment != null && msg.what == DEF_REFRESH_PROGRESS) {
                fragment.reloadSchedules();
            }
        }
    }

    /**
     * Message code shared by the preload task and RefreshHandler; both sides must use the same
     * value.
     */
    private static final int DEF_REFRESH_PROGRESS = 17;

    private AlmanacPojo almanac;
    private CalendarViewManager viewManager;

    // 视图组件
    private ScheduleLayout scheduleLayout;
    private LinearLayout toolbarLayout;
    private RelativeLayout cellContainer;
    private LinearLayout headerLayout;
    private RelativeLayout monthContainer;
    private ImageView addButton;
    private Button todayButton;
    private TextView titleView;
    private ScheduleRecyclerView scheduleRecyclerView;
    private android.widget.FrameLayout gridContainer;
    private MonthCalendarView monthCalendar;
    private WeekCalendarView weekCalendar;

    // 视图数据与状态
    private List<Schedule> schedules = new ArrayList<>();
    private ScheduleAdapter scheduleAdapter;
    /**
     * Last date reported by onDateSelect; month is 0-based as in java.util.Calendar.
     */
    private int selectedYear, selectedMonth, selectedDay;
    /**
     * Day whose schedules are loaded; also sent to the add and detail screens and used to scroll
     * back after returning.
     */
    private long selectedMillis;
    /**
     * Month page last reported by onPageSelected; read again when the pager goes idle and when the
     * slide animation ends.
     */
    private MonthView selectedMonthView;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the fragment. It is set to null in onDestroy so late background posts are
     * dropped.
     */
    private RefreshHandler refreshHandler = new RefreshHandler(this);


    // 数据加载与查询
    private Time selectedTime = new Time();
    /**
     * Passed to DateUtil for both formatting and parsing, so the title format and the parse format
     * come from the same setting.
     */
    private String locale = "";
    private ScheduleLoader scheduleLoader;
    private CalendarQueryManager calendarQuery;
    /**
     * Starts as null; onYearScroll acts only when it is Year, and the zoom into month view sets it
     * to Month.
     */
    private CalendarViewManager.ScheduleState scheduleState;
    /**
     * True from the start of the year-to-month zoom until the follow-up slide ends; while set,
     * page changes skip their own slide.
     */
    private boolean animating = false;
    private Context context;

    // 动画引用
    private YoYo.YoYoString monthAnimation;
    private YoYo.YoYoString yearAnimation;
    private YoYo.YoYoString cellAnimation;
    private YoYo.YoYoString zoomAnimation;
    /**
     * Single thread, so preload tasks run one after another; recreated lazily if onDestroy has
     * already shut it down.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();


    /**
     * Needs scheduleAdapter and all views, so it must run after initView.
     */
    private void bindListeners() {
        scheduleLayout.setOnCalendarClickListener(this);
        titleView.setOnClickListener(this);
        addButton.setOnClickListener(this);
        todayButton.setOnClickListener(this);
        setAdapterListener();
        addPageListener();
    }

    /**
     * Loads lunar data off the main thread, then posts DEF_REFRESH_PROGRESS so the schedule reload
     * runs on the handler's thread with the loaded data.
     */
    private void preloadAlmanac() {
        if (executor == null) executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            public void run() {
                // Uses the application context so the task does not hold the fragment's host
                // activity.
                LunarDataLoader.load(context.getApplicationContext());
                Message msg = new Message();
                msg.what = DEF_REFRESH_PROGRESS;
                // Handler 在 onDestroy 中被置空
                Handler handler = refreshHandler;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        });
    }

    // 停止并清除所有动画
    private void stopAnimations() {
        if (monthAnimation != null) {
            monthAnimation.stop(true);
            monthAnimation = null;
        }
        if (yearAnimation != null) {
            yearAnimation.stop(true);
            yearAnimation = null;
        }
        if (cellAnimation != null) {
            cellAnimation.stop(true);
            cellAnimation = null;
        }
        if (zoomAnimation != null) {
            zoomAnimation.stop(true);
            zoomAnimation = null;
        }
    }

    /**
     * index must be within the array's length or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private String getStringArrayItem(int resId, int index) {
        return getResources().getStringArray(resId)[index];
    }

    /**
     * Bounds of cellContainer in its parent's coordinates; its width is the denominator of the
     * zoom scale in animateToMonthView.
     */
    private RectF getMonthRect() {
        int x = cellContainer.getLeft();
        int y = cellContainer.getTop();
        int width = cellContainer.getWidth();
        int height = cellContainer.getHeight();
        return new RectF((float)x, (float)y, (float)(x + width), (float)(y + height));
    }

    /**
     * Maps a 0-based month index to its cell in a 3-column, 4-row grid over gridContainer. Index 4
     * gives row 4/3+1 = 2 and column 5%3 = 2, so the cell starts one cell width right and one cell
     * height down. Index 2 gives 3%3 = 0, which is turned into column 3.
     */
    private RectF getCellRect(int index) {
        int width = gridContainer.getWidth();
        int height = gridContainer.getHeight();
        int paddingLeft = gridContainer.getLeft();
        int paddingTop = gridContainer.getTop();
        int left, top, right, bottom;

        int col = 0;
        int row = index / 3 + 1;
        // Integer division, so up to two pixels of width and three of height fall outside the
        // cells.
        int cellWidth = width / 3;
        int cellHeight = height / 4;
        col = (index + 1) % 3;
        if (col == 0) col = 3;

        left = paddingLeft + (col - 1) * cellWidth;
        top = paddingTop + (row - 1) * cellHeight;
        right = paddingLeft + (col * cellWidth);
        bottom = paddingTop + (row * cellHeight);
        return new RectF((float)left, (float)top, (float)right, (float)bottom);
    }

    /**
     * Picks a pivot point on the cell matching its place in the grid: corners for corner cells,
     * edge midpoints for edge cells, the centre for index 4. Indexes 6–11 all use the bottom edge.
     * An index outside 0–11 hits no case and leaves the pivot at (0, 0).
     */
    private float[] getCellAnchor(int index) {
        float[] pivot = new float[2];
        RectF rect = getCellRect(index);
        switch (index) {
            case 0:
                pivot[0] = rect.left;
                pivot[1] = rect.top;
                break;
            case 1:
                pivot[0] = rect.centerX();
                pivot[1] = rect.top;
                break;
            case 2:
                pivot[0] = rect.right;
                pivot[1] = rect.top;
                break;
            case 3:
                pivot[0] = rect.left;
                pivot[1] = rect.centerY();
                break;
            case 4:
                pivot[0] = rect.centerX();
                pivot[1] = rect.centerY();
                break;
            case 5:
                pivot[0] = rect.right;
                pivot[1] = rect.centerY();
                break;
            case 6:
                pivot[0] = rect.left;
                pivot[1] = rect.bottom;
                break;
            case 7:
                pivot[0] = rect.centerX();
                pivot[1] = rect.bottom;
                break;
            case 8:
                pivot[0] = rect.right;
                pivot[1] = rect.bottom;
                break;
            case 9:
                pivot[0] = rect.left;
                pivot[1] = rect.bottom;
                break;
            case 10:
                pivot[0] = rect.centerX();
                pivot[1] = rect.bottom;
                break;
            case 11:
                pivot[0] = rect.right;
                pivot[1] = rect.bottom;
                break;
        }
        return pivot;
    }

    /**
     * Creates the schedule loader before the query manager; reloadSchedules from the preload needs
     * the loader to exist.
     */
    private void initData() {
        initScheduleLoader();
        initCalendarQuery();
    }

    /**
     * Reuses an existing manager; onPageSelected calls viewManager.getState(), so this must run
     * before any user page change.
     */
    private void setupViewManager() {
        if (viewManager == null) {
            viewManager = new CalendarViewManager();
        }
        scheduleLayout.setCalendarViewManager(viewManager);
    }

    /**
     * Also sets selectedMillis to now, so the first load from the preload message fetches today.
     */
    private void setTodayTitle() {
        selectedMillis = System.currentTimeMillis();
        String title = DateUtil.formatDate(selectedMillis, locale);
        setTitleText(title);
    }

    /**
     * Month pages are numbered from January 1970; March 2024 gives (2024-1970)*12 + 2 = 650. It
     * runs before addPageListener, so this jump fires no page callback.
     */
    private void scrollToCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int currentYear = 1970;
        int month = calendar.get(Calendar.MONTH);
        int diffMonth = ((year - currentYear) * 12) + month;
        monthCalendar.setCurrentItem(diffMonth, false);
    }

    /**
     * Keeps the schedule list and the selected date in step with the month pager.
     */
    private void addPageListener() {
        monthCalendar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE: {
                        // Tells the list the pager has stopped, the reverse of the DRAGGING case
                        // below.
                        scheduleRecyclerView.setIsIdle(true);
                        MonthView monthView = selectedMonthView;
                        if (monthView == null) {
                            break;
                        }
                        // Reselects the stored day on the layout once the pager settles; any
                        // failure is swallowed so a scroll state change never throws.
                        try {
                            scheduleLayout.selectDate(monthView.getSelectYear(),
                                    selectedMonthView.getSelectMonth(),
                                    selectedMonthView.getSelectDay());
                        } catch (Exception ignored) {
                        }
                        break;
                    }
                    case ViewPager.SCROLL_STATE_DRAGGING: {
                        scheduleRecyclerView.setIsIdle(false);
                        break;
                    }
                    case ViewPager.SCROLL_STATE_SETTLING:
                }

            }

            @Override
            public void onPageSelected(int position) {
                // Assumes the adapter has a view for every page position.
                selectedMonthView = monthCalendar.adapter.getViews().get(position);
                // In week state, and while the zoom animation runs, only the page view is
                // recorded; the slide, title and reload are skipped.
                if (CalendarViewManager.ScheduleState.Week == viewManager.getState()) {
                    return;
                }
                if (animating) {
                    return;
                }
                if (selectedMonthView == null) {
                    return;
                }
                float fromY = monthContainer.getY();
                // Target height is the month's row count times the row height; a 5-row month with
                // 100-pixel rows slides to 500.
                float toY = MonthMath.getRowCount(selectedMonthView.getSelectYear(),
                        selectedMonthView.getSelectMonth()) * scheduleLayout.rowHeight;
                YoYo.with(new SlideYAnimator(fromY, toY))
                        .interpolate(new DecelerateInterpolator())
                        .duration(300)
                        .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Month is 0-based, so it is shown plus one.
                        setTitleText(selectedMonthView.getSelectYear() + "年"
                                + (selectedMonthView.getSelectMonth() + 1) + "月");
                        selectedMillis = DateUtil.getMillis(selectedMonthView.getSelectYear(),
                                selectedMonthView.getSelectMonth(), selectedMonthView.getSelectDay());
                        // Loads only after the slide ends, using whichever page is selected at
                        // that moment.
                        scheduleLoader.load(selectedMillis);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).playOn(monthContainer);

            }
        });

    }

    // 设置列表项点击事件监听器
    private void setAdapterListener() {
        scheduleAdapter.setItemClickListener(new ScheduleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openScheduleDetail(position);
            }
        });
    }

    // 初始化日程加载器，负责加载日程数据
    private void initScheduleLoader() {
        // Callback runs for each completed load; a null result leaves the list and almanac
        // unchanged.
        scheduleLoader = new ScheduleLoader(getContext().getApplicationContext(),
                new ScheduleLoadCallback() {
                    @Override
                    public void onLoaded(ScheduleQueryResult result) {
                        if (result != null) {
                            // Refills the shared list in place instead of replacing it.
                            schedules.clear();
                            schedules.addAll(result.getSchedules());
                            almanac = result.getAlmanac();
                            updateScheduleList();
                        }
                    }
                });
    }

    // 初始化日程列表视图
    private void initScheduleList() {
        // Replaces the view found in initView with the layout's own list, so the adapter and idle
        // state go to the list the layout manages.
        scheduleRecyclerView = scheduleLayout.getSchedulerRecyclerView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        scheduleRecyclerView.setLayoutManager(linearLayoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Turns off change animations so replacing the list does not cross-fade rows.
        itemAnimator.setSupportsChangeAnimations(false);
        scheduleRecyclerView.setItemAnimator(itemAnimator);
        scheduleAdapter = new ScheduleAdapter(this.context, schedules);
        scheduleRecyclerView.setAdapter(scheduleAdapter);
        // Returns false so touches continue to the layout's normal handling.
        scheduleLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
    }

    /**
     * Has no null check and relies on initData having created the loader; only the preload message
     * calls it.
     */
    private void reloadSchedules() {
        scheduleLoader.load(selectedMillis);
    }

    // 初始化日历查询管理器，查询日程信息
    private void initCalendarQuery() {
        calendarQuery = CalendarQueryManager.getInstance(getActivity());
        // Results whose type is 32 move to the reported time and may start the year-to-month zoom;
        // results whose type is 1024 go to updateAlmanacText. Other types are ignored.
        calendarQuery.registerCallback(0,
                new CalendarQueryManager.QueryCallback() {
                    @Override
                    public void onQueryResult(CalendarQueryManager.QueryResult result) {
                        System.currentTimeMillis();
                        if (result.queryType == 32L) {
                            selectedMillis = result.time.toMillis(false);
                            onYearScroll(selectedMillis);
                        } else if (result.queryType == 1024L) {
                            updateAlmanacText(result);
                        }
                    }

                    @Override
                    public long getQueryId() {
                        return 1058L;
                    }
                });
        // Starts the query with type 1024, using selectedTime as set by the title, so the first
        // result goes to updateAlmanacText.
        calendarQuery.startQuery(this, 1024L, selectedTime, selectedTime, selectedTime, -1L, 0, 20L, null, null);
    }

    /**
     * True while any of the four stored animations is running; a null handle counts as not
     * running.
     */
    private boolean isAnimating() {
        if (monthAnimation != null && monthAnimation.isRunning()
                || zoomAnimation != null && zoomAnimation.isRunning()
                || yearAnimation != null && yearAnimation.isRunning()
                || cellAnimation != null && cellAnimation.isRunning()) {
            return true;
        }
        return false;
    }

    /**
     * Null-safe, unlike reloadSchedules, because activity results can arrive when the loader was
     * never created.
     */
    private void refreshSchedules() {
        if (scheduleLoader != null) {
            scheduleLoader.load(selectedMillis);
        }
    }

    // 若当前显示的日期不是今天，则跳转到今天
    private void checkToday() {
        // The month pager may have no current page yet, such as before its adapter has built one.
        if (scheduleLayout.getMonthCalendar().getCurrentMonthView() == null) {
            return;
        }
        int year = scheduleLayout.getMonthCalendar().getCurrentMonthView().getCurrentYear();
        int month = scheduleLayout.getMonthCalendar().getCurrentMonthView().getCurrentMonth();
        int day = scheduleLayout.getMonthCalendar().getCurrentMonthView().getCurrentDay();
        Calendar calendar = Calendar.getInstance();
        if (year != calendar.get(Calendar.YEAR)
                || month != calendar.get(Calendar.MONTH)
                || day != calendar.get(Calendar.DAY_OF_MONTH)) {
            // Any of year, month or day differing from now, for example after the date changes
            // while paused, moves both pagers to today.
            scrollToDate(Calendar.getInstance().getTimeInMillis());
        }
    }

    /**
     * SyncFlags.needsRefresh is a static flag set elsewhere; when set, the current day is reloaded
     * and reselected.
     */
    private void checkReturnState() {
        if (SyncFlags.needsRefresh) {
            if (scheduleLoader != null) {
                scheduleLoader.load(selectedMillis);
                scrollToDate(selectedMillis);
            }
        }
        // Cleared even when no loader exists, so a pending refresh is dropped instead of being
        // retried on the next resume.
        SyncFlags.needsRefresh = false;
    }

    /**
     * Used by the Today button; delegates to the month calendar's backToToday.
     */
    private void collapseToWeek() {
        if (monthCalendar != null) {
            monthCalendar.backToToday();
        }
    }

    /**
     * Moves both pagers to the given day without animation and selects the day in each. Returns
     * early if either pager is missing.
     */
    private void scrollToDate(long date) {
        if (monthCalendar == null || weekCalendar == null) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        int baseYear = 1970;
        // Uses the same page numbering as scrollToCurrentMonth, months since January 1970.
        int monthIndex = (year - baseYear) * 12 + month;
        monthCalendar.setCurrentItem(monthIndex, false);
        // Refresh comes before selectDay so the selection applies to the rebuilt page.
        monthCalendar.refresh();
        if (monthCalendar.getCurrentMonthView() != null) {
            monthCalendar.getCurrentMonthView().selectDay(year, month, day);
        }

        org.joda.time.DateTime dateTime = new DateTime(cal);
        int dayOfWeek = dateTime.getDayOfWeek();
        // Joda numbers Monday 1 through Sunday 7, so `% 7` makes Sunday 0 and steps back to the
        // Sunday that starts the week. A Wednesday (3) moves back three days, and a Sunday stays
        // put.
        dateTime = dateTime.plusDays(-(dayOfWeek % 7));
        // Joda months are 1-based, so 1 is taken off to match the 0-based months MonthMath takes.
        // The week page is the number of weeks from 1 January 1970 to that Sunday.
        int weekIndex = MonthMath.getWeeksBetween(1970, 0, 1,
                dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());
        weekCalendar.setCurrentItem(weekIndex, false);
        weekCalendar.refresh();
        if (weekCalendar.getCurrentWeekView() != null) {
            weekCalendar.getCurrentWeekView().selectDay(year, month, day);
        }
    }

    // 更新日程列表，若无数据则设置空对象
    private void updateScheduleList() {
        // The list is left unsorted and reset only when there are no schedules and the almanac has
        // no text. With almanac text, an empty list still goes through the normal path.
        if (schedules == null || schedules.isEmpty()) {
            if (almanac == null || TextUtils.isEmpty(almanac.getText())) {
                // Replaces the list object, so the adapter and later loader callbacks use this new
                // list.
                schedules = new ArrayList<>();
                almanac = new AlmanacPojo();
                scheduleAdapter.setSchedules(schedules);
                return;
            }
        }
        // Sorts in place before handing the list over, so the adapter gets the ordered list.
        sortSchedules(schedules);
        scheduleAdapter.setSchedules(schedules);
    }

    /**
     * Passes the selected day and uses request code 4097, the same code the detail screen uses.
     */
    private void openAddSchedule(Intent intent) {
        intent.putExtra("schedule_select_date_key", selectedMillis);
        intent.setClass(getActivity(), AddScheduleActivity.class);
        startActivityForResult(intent, 4097);
    }


    // 设置当前选中日期
    private void setSelectedDate(int year, int month, int day) {
        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedDay = day;
    }

    /**
     * Spaces are removed before parsing and display. The parsed time goes into selectedTime, so
     * the title text also sets the time used by later almanac queries.
     */
    private void setTitleText(String time) {
        String format = time.replaceAll(" ", "");
        // Assumes DateUtil.parseDate returns a Calendar for every title built here.
        Calendar calendar = DateUtil.parseDate(format, locale);
        selectedTime.set(calendar.getTimeInMillis());
        titleView.setText(format);
    }

    /**
     * context must be set first because initScheduleList builds its layout manager and adapter
     * with it. setTodayTitle needs titleView, which is looked up above it.
     */
    private void initView(View v) {
        this.context = getContext();
        scheduleLayout = v.findViewById(R.id.calendar_schedule_layout);
        toolbarLayout = v.findViewById(R.id.calendar_toolbar);
        titleView = v.findViewById(R.id.back);
        cellContainer = v.findViewById(R.id.calendar_cell_container);
        headerLayout = v.findViewById(R.id.calendar_header);
        monthContainer = v.findViewById(R.id.calendar_month_container);
        addButton = v.findViewById(R.id.calendar_add);
        todayButton = v.findViewById(R.id.calendar_today);
        scheduleRecyclerView = v.findViewById(R.id.calendar_schedule_list);
        gridContainer = v.findViewById(R.id.calendar_grid_container);
        monthCalendar = v.findViewById(R.id.calendar_month_view);
        weekCalendar = v.findViewById(R.id.calendar_week_view);

        setTodayTitle();
        scrollToCurrentMonth();
        initScheduleList();
    }

    /**
     * Re-checks the type so only almanac results are handled. Stem and branch indexes come from
     * the year: 2024 gives stem 2024 % 10 = 4 and branch and zodiac 2024 % 12 = 8.
     */
    private void updateAlmanacText(CalendarQueryManager.QueryResult result) {
        if (result.queryType != 1024L) {
            return;
        }
        Time time = result.time;
        Calendar calendar = Calendar.getInstance();
        // toMillis(true) asks Time to ignore its daylight-saving flag when converting.
        calendar.setTimeInMillis(time.toMillis(true));
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        int year = calendar.get(Calendar.YEAR);
        getStringArrayItem(R.array.almanac_heavenly_stems, year % 10);
        int yearIndex = year % 12;
        getStringArrayItem(R.array.almanac_earthly_branches, yearIndex);
        getStringArrayItem(R.array.almanac_zodiac_animals, yearIndex);
    }

    /**
     * Slides the month container into place after the zoom and clears `animating` at the end.
     * Outside week state it starts one row below the month's height: 5 rows of 100 pixels slide
     * from 600 to 500. In week state it goes from two rows to one.
     */
    private void animateToMonth(int year, int month) {
        float startY;
        float endY;
        if (viewManager.getState() != CalendarViewManager.ScheduleState.Week) {
            endY = MonthMath.getRowCount(year, month) * scheduleLayout.rowHeight;
            startY = endY + scheduleLayout.rowHeight;
        } else {
            startY = scheduleLayout.rowHeight * 2;
            endY = scheduleLayout.rowHeight;
        }
        YoYo.with(new FadeSlideYAnimator(startY, endY))
                .interpolate(new DecelerateInterpolator()).duration(250)
                .withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).playOn(monthContainer);
    }

    /**
     * Zooms the month grid cell for the given month into the full month view. With a 900-wide
     * container and 300-wide cells the zoom starts at scale 300/900 ≈ 0.33, pivoting on the cell's
     * anchor. `animating` is set first so page changes caused by selectTime skip their own slide.
     */
    private void animateToMonthView(final long millis) {
        animating = true;
        RectF mRect = getMonthRect();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        // The 0-based month doubles as the grid cell index, so January is the top-left cell and
        // December the bottom-right.
        RectF rectF = getCellRect(month);
        float[] pos = getCellAnchor(month);
        float cx = pos[0];
        float cy = pos[1];

        float w = rectF.width();
        float w1 = mRect.width();
        float baseScale = w / w1;

        cellAnimation = YoYo.with(new PivotZoomInAnimator(cx, cy, baseScale))
                .interpolate(new DecelerateInterpolator())
                .duration(350)
                .withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                titleView.setVisibility(View.VISIBLE);
                monthContainer.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.VISIBLE);
                // Selecting the time at the start lets the month page switch while the container
                // is hidden.
                monthCalendar.selectTime(millis);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Setting Month here keeps another year-type query result from restarting the
                // zoom.
                scheduleState = CalendarViewManager.ScheduleState.Month;
                monthContainer.setVisibility(View.VISIBLE);
                toolbarLayout.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeInDown)
                        .interpolate(new DecelerateInterpolator()).duration(250)
                        .playOn(toolbarLayout);

                // Chained after the toolbar fade begins; animateToMonth clears `animating` when
                // its own slide ends.
                animateToMonth(year, month);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).playOn(cellContainer);

    }

    /**
     * Orders schedules by time of day only, earliest first; null or empty lists are left alone.
     */
    private void sortSchedules(List<Schedule> schedules) {
        if (schedules == null) {
            return;
        }
        if (schedules.isEmpty()) {
            return;
        }
        Collections.sort(schedules, new Comparator<Schedule>() {
            // 按日程时间的时刻排序（忽略日期）
            @Override
            public int compare(Schedule left, Schedule right) {
                Calendar leftCal = Calendar.getInstance();
                Calendar rightCal = Calendar.getInstance();
                leftCal.setTimeInMillis(left.getTime());
                rightCal.setTimeInMillis(right.getTime());
                // set(0, 0, 0) moves both calendars to the same date while keeping their hour,
                // minute, second and millisecond, so only the time of day is compared.
                leftCal.set(0, 0, 0);
                rightCal.set(0, 0, 0);
                if (leftCal.getTimeInMillis() < rightCal.getTimeInMillis()) {
                    return -1;
                }
                return leftCal.getTimeInMillis() == rightCal.getTimeInMillis() ? 0 : 1;
            }
        });
    }

    /**
     * Acts only in year state and when no stored animation is running, so repeated results during
     * a zoom are ignored.
     */
    private void onYearScroll(long millis) {
        if (scheduleState != CalendarViewManager.ScheduleState.Year) {
            return;
        }
        if (isAnimating()) {
            return;
        }

        animateToMonthView(millis);
    }

    /**
     * pos must be a valid index into schedules; an empty list returns without opening anything.
     */
    private void openScheduleDetail(final int pos) {
        if (schedules == null || schedules.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        // Schedules with a contact URI open that contact with request code 4100; others open the
        // schedule detail screen by id with request code 4097.
        if (!TextUtils.isEmpty(schedules.get(pos).getContactUri())) {
            Uri data = Uri.parse(schedules.get(pos).getContactUri());
            // SINGLE_TOP keeps an existing instance at the top of the stack instead of stacking a
            // new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setData(data);
            intent.setAction("bbk.provider.action.CONTACT_DETAIL");
            try {
                startActivityForResult(intent, 4100);
            } catch (ActivityNotFoundException e) {
                // That action exists on one vendor's phones only; elsewhere the standard viewer opens
                // the contact.
                intent.setAction(Intent.ACTION_VIEW);
                // Retries the same intent, data and flags with only the action changed.
                startActivityForResult(intent, 4100);
            }
        } else {
            intent.putExtra("schedule_select_date_key", selectedMillis);
            intent.setClass(context, ScheduleShowActivity.class);
            intent.putExtra(ScheduleShowActivity.SCHEDULE_ID_KEY, schedules.get(pos).getId());
            startActivityForResult(intent, 4097);
        }
    }

    @Override
    public void onDateSelect(int year, int month, int day) {
        setSelectedDate(year, month, day);
        String yearStr = year + "年";
        String monthStr = (month + 1) + "月";
        setTitleText(yearStr + monthStr);
        selectedMillis = DateUtil.getMillis(year, month, day);
        scheduleLoader.load(selectedMillis);
    }

    /**
     * Request code 4100 (contact view) always reloads and scrolls back. A result code of 4097 also
     * reloads. Any result other than RESULT_CANCELED scrolls back to selectedMillis, so a contact
     * result can scroll twice.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4100) {
            refreshSchedules();
            scrollToDate(selectedMillis);
        }

        if (resultCode == 4097) {
            refreshSchedules();
        }

        if (resultCode != Activity.RESULT_CANCELED) {
            scrollToDate(selectedMillis);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        int id = view.getId();
        if (id == R.id.calendar_add) {
            openAddSchedule(intent);
        } else if (id == R.id.calendar_today) {
            collapseToWeek();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_calendar, container, false);
    }

    /**
     * Clears queued messages and drops the handler so a late preload post is discarded. It then
     * releases the loader, stops animations and shuts down the executor. A later preloadAlmanac
     * recreates the executor.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
        if (scheduleLoader != null) {
            scheduleLoader.release();
        }
        stopAnimations();
        executor.shutdown();
        executor = null;

        ResourceReleaser.release();
    }

    /**
     * checkToday runs before checkReturnState, so a pending refresh reselects selectedMillis after
     * any jump to today.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkToday();
        checkReturnState();
    }

    /**
     * Order matters: views and the adapter come first, then listeners that use them, then the
     * loader and query manager, then the view manager. The preload goes last because its message
     * reloads through the loader.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        bindListeners();
        initData();
        setupViewManager();
        preloadAlmanac();
    }
}
