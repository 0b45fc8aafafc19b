/*
 * Builds the main screen: a drawer layout plus a navigation bar whose pages come from the
 * subclass. initView finds the drawer, content and bar views, takes the page list from
 * getPageItems, copies each PageItem's fragment, name and icons into parallel lists and hands them
 * to EasyNavigationBar. It then asks getDefaultFragment for the drawer's fragment and locks the
 * drawer closed when there is none. Dragging the drawer shifts the content view sideways, and back
 * exits only on a second press within four seconds. Most lifecycle callbacks only log and
 * delegate.
 */
package com.selnovel.common.base.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.selnovel.common.R;
import com.selnovel.common.base.MBaseActivity;
import com.jess.arms.mvp.IPresenter;
import com.next.easynavigation.view.EasyNavigationBar;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import app.common.di.AppComponent;
import log.TagLogger;
import model.PageItem;

import org.jetbrains.annotations.NotNull;

/**
 * 主页 Activity 抽象类<br>
 * 包含侧滑抽屉和底部导航栏，导航页面由子类通过 getPageItems() 提供
 */
public abstract class BaseMainActivity<P extends IPresenter> extends MBaseActivity<P> implements DrawerLayout.DrawerListener {


    /**
     * Bundle keys read by restorePageItems. Their lists are parallel: index i in every list
     * describes the same page.
     */
    private static final String KEY_PAGE_NAMES = "save_page_names";
    private static final String KEY_FRAGMENTS = "save_fragment_tags";
    private static final String KEY_ACTIVE_ICONS = "save_active_icons";
    private static final String KEY_INACTIVE_ICONS = "save_inactive_icons";
    private static final String KEY_ACTIVE_TEXT_COLORS = "save_active_colors";
    private static final String KEY_INACTIVE_TEXT_COLORS = "save_inactive_colors";
    /**
     * Milliseconds from System.currentTimeMillis. It starts at 0, so the first press always gets
     * the toast, because now minus 0 is far above 4000.
     */
    private long lastBackPressTime;

    /**
     * 子类可根据自己的需求，在这里是否要 锁定屏幕 重写改方法<br>
     * 返回 true 为锁定竖屏
     *
     */
    protected boolean isPortraitOnly() {
        // Read in onCreate before super.onCreate, so portrait is requested before the base setup
        // runs.
        return true;
    }

    private DrawerLayout drawerLayout;
    private ViewGroup contentView;
    public EasyNavigationBar navigationBar;
    /**
     * These four lists are filled in page order and only appended to in this class; index i in
     * each refers to the same PageItem.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> pageNames = new ArrayList<>();
    private List<Object> inactiveIcons = new ArrayList<>();
    private List<Object> activeIcons = new ArrayList<>();
    private List<PageItem> pageItems;

    /**
     * Called once from initView. A null or empty result skips the bar setup and then makes
     * initView throw NullPointerException.
     */
    protected abstract List<PageItem> getPageItems();

    /**
     * Returning null leaves the drawer container empty and locks the drawer closed.
     */
    protected abstract Fragment getDefaultFragment();


    private void setupNavigationBar() {
        if (CollectionUtils.isNotEmpty(pageItems)) {
            for (PageItem pageItem : pageItems) {
                fragments.add(pageItem.getFragment());
                pageNames.add(pageItem.getPageName());
                activeIcons.add(pageItem.getActiveIcon());
                inactiveIcons.add(pageItem.getInactiveIcon());
            }
            if (fragments.size() == 0 || pageNames.size() == 0 || inactiveIcons.size() == 0 || activeIcons.size() == 0) {
                return;
            }
            // The bar gets the fragment list and the support fragment manager, so tab switching is
            // left to the library. startIndex(0) selects the first page item.
            navigationBar.titleItems(pageNames)
                    .normalIconItems(inactiveIcons)
                    .selectIconItems(activeIcons)
                    .navigationHeight(60)
                    .tabGravity(Gravity.TOP)
                    .iconSize(21)
                    .tabTextSize(12)
                    .tabTextTop(3)
                    .normalTextColor(getResources().getColor(R.color.navigation_text_color))
                    .selectTextColor(getResources().getColor(R.color.navigation_text_color_active))
                    .fragmentList(fragments)
                    .lineHeight(1)
                    .startIndex(0)
                    .canScroll(true)
                    .lineColor(Color.parseColor("#808D8D8D"))
                    .fragmentManager(getSupportFragmentManager())
                    .navigationBackground(0)
                    .onTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                        @Override
                        public boolean onTabClickEvent(View view, final int position) {
                            return false;
                        }
                    })
                    .build();
        }

    }

    @Override
    protected void initListener() {
    }

    @Override
    public void setupComponent(@NonNull AppComponent appComponent) {

    }

    /**
     * 实现数据的恢复
     *
     * @param savedInstanceState no null
     */
    private void restorePageItems(@NotNull Bundle savedInstanceState) {
        // The names, tags and active-icon lists must be present, and all four page lists must have
        // the same length; otherwise it throws. Example: 3 names, 3 tags, 3 active icons and 2
        // inactive icons throw. The colour lists are optional, and each missing one gives 0 per
        // page.
        ArrayList<String> pageNames = savedInstanceState.getStringArrayList(KEY_PAGE_NAMES);
        ArrayList<String> fragments = savedInstanceState.getStringArrayList(KEY_FRAGMENTS);
        ArrayList<Integer> activeIcons = savedInstanceState.getIntegerArrayList(KEY_ACTIVE_ICONS);
        ArrayList<Integer> inactiveIcons = savedInstanceState.getIntegerArrayList(KEY_INACTIVE_ICONS);
        ArrayList<Integer> activeTextColors = savedInstanceState.getIntegerArrayList(KEY_ACTIVE_TEXT_COLORS);
        ArrayList<Integer> inactiveTextColors = savedInstanceState.getIntegerArrayList(KEY_INACTIVE_TEXT_COLORS);
        if (pageNames == null || fragments == null || activeIcons == null ||
                pageNames.size() != fragments.size() ||
                pageNames.size() != activeIcons.size() ||
                pageNames.size() != inactiveIcons.size()) {
            throw new InvalidParameterException("PageItem 状态恢复异常");
        }
        pageItems = new ArrayList<>();
        for (int i = 0; i < pageNames.size(); i++) {
            // Fragments are matched by tag, and a tag with no matching fragment yields null, which
            // is stored in both lists.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragments.get(i));
            pageItems.add(new PageItem(fragment,
                    activeIcons.get(i),
                    inactiveIcons.get(i),
                    pageNames.get(i),
                    activeTextColors != null ? activeTextColors.get(i) : 0,
                    inactiveTextColors != null ? inactiveTextColors.get(i) : 0));

            this.fragments.add(fragment);
        }
    }

    /**
     * 实现中的方法，获取视图
     *
     * @param savedInstanceState 内容区的原有状态
     */

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The views must be found first: addDrawerListener and addFirstFragment both use
        // drawerLayout.
        drawerLayout = findViewById(R.id.drawer_layout);
        contentView = findViewById(R.id.content_layout);
        this.navigationBar = findViewById(R.id.navigation_bar);
        drawerLayout.addDrawerListener(this);
        // hasSavedState returns false for every bundle, so pages always come from getPageItems
        // here.
        if (hasSavedState(savedInstanceState)) {
            restorePageItems(savedInstanceState);
        } else {
            pageItems = getPageItems();
            setupNavigationBar();
        }
        // Runs after either branch, so an empty page list always aborts before any fragment is
        // added.
        if (CollectionUtils.isEmpty(pageItems)) {
            throw new NullPointerException("PageItems 不能为空，请在子类中实现getPageItems（）方法");
        }

        addFirstFragment();
    }


    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_base_main;
    }


    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms shows the toast and stores 10000. A press at 12500 ms (2500
        // < 4000) finishes. A press at 15000 ms instead (5000) shows the toast again and restarts
        // the window.
        if (System.currentTimeMillis() - lastBackPressTime < 4000) {
            finish();
        } else {
            ToastUtils.showShort("再点一次退出");
            lastBackPressTime = System.currentTimeMillis();
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        TagLogger.tag(tag).print("onCreate~~~~~~~" );
        if (isPortraitOnly()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {

        TagLogger.tag(tag).print("onDestroy~~~~~~~" );
        super.onDestroy();
    }


    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        TagLogger.tag(tag).print("onDrawerClosed~~ ");
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {

        TagLogger.tag(tag).print("onDrawerOpened~~ ");
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        TagLogger.tag(tag).print("onDrawerSlide~~ slideOffset:" + slideOffset + "  drawerView :" + drawerView);
        // slideOffset runs from 0 (closed) to 1 (open). Example: a 300 px drawer at offset 0.5
        // gives 150, so the content moves 120 px right and trails the drawer edge.
        float width = drawerView.getMeasuredWidth() * slideOffset;
        contentView.setTranslationX(0.8F * width);


    }

    @Override
    public void onDrawerStateChanged(int newState) {


        TagLogger.log("onDrawerStateChanged~~ newState:" + newState);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        TagLogger.tag(tag).print("onNewIntent~~~~~~~" );
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {

        TagLogger.tag(tag).print("onPause~~~~~~~" );
        super.onPause();
    }

    @Override
    protected void onRestart() {

        TagLogger.tag(tag).print("onRestart~~~~~~~" );
        super.onRestart();
    }

    @Override
    protected void onResume() {

        TagLogger.tag(tag).print("onResume~~~~~~~" );
        super.onResume();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {

        TagLogger.tag(tag).print("onSaveInstanceState~~~~~~~");

    }

    @Override
    protected void onStart() {

        TagLogger.tag(tag).print("onStart~~~~~~~" );
        super.onStart();
    }

    @Override
    protected void onStop() {
        TagLogger.tag(tag).print("onStop~~~~~~~" );
        super.onStop();
    }

    /**
     * 添加第一个 Fragment 到内容区，或者锁定滑动页面
     */
    protected void addFirstFragment() {
        // commitNow applies the add immediately rather than queuing it, and nothing is put on the
        // back stack.
        Fragment fragment = getDefaultFragment();
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.drawer_container, fragment)
                    .commitNow();
            // Unlocked lets the user open the drawer by swiping; locked closed keeps the empty
            // drawer from being opened.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

    }

    /**
     * 是否从原有状态恢复导航栏选项，当前总是不恢复
     *
     * @param savedInstanceState 内容区的原有状态
     * @return boolean
     */
    private boolean hasSavedState(Bundle savedInstanceState) {
        return false;
    }

    /**
     * 是否可恢复
     */
    private final boolean restoreEnabled = false;


    private final String pageNamesKey = KEY_PAGE_NAMES;
    private final String fragmentTagsKey = KEY_FRAGMENTS;
    private final String activeIconsKey = KEY_ACTIVE_ICONS;
    private final String inactiveIconsKey = KEY_INACTIVE_ICONS;
    private final String activeColorsKey = KEY_ACTIVE_TEXT_COLORS;
    private final String inactiveColorsKey = KEY_INACTIVE_TEXT_COLORS;
}
