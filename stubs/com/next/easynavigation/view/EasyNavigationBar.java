// Stand-in for EasyNavigationBar (com.next.easynavigation, not served): bottom tabs over a
// ViewPager of fragments, set up through its builder calls, built by build().
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {

    /** Tab click listener: returning true keeps the current tab. */
    public interface OnTabClickListener {
        boolean onTabClickEvent(View view, int position);
    }

    private List<String> titles = new ArrayList<>();
    private List<Object> normalIcons = new ArrayList<>();
    private List<Object> selectIcons = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnTabClickListener tabClickListener;
    private int barHeight = 56, tabGravity = Gravity.CENTER, iconSize = 22, textSize = 12, textTop = 2;
    private int normalTextColor = Color.GRAY, selectTextColor = Color.BLACK;
    private int lineHeight = 1, lineColor = Color.LTGRAY, startIndex, barColor;
    private boolean canScroll;
    private final List<ImageView> tabIcons = new ArrayList<>();
    private final List<TextView> tabTexts = new ArrayList<>();
    private ViewPager viewPager;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Tab titles. */
    public EasyNavigationBar titleItems(List<String> titles) { this.titles = titles; return this; }
    /** Icon resources of the tabs not selected. */
    public EasyNavigationBar normalIconItems(List<Object> icons) { normalIcons = icons; return this; }
    /** Icon resources of the selected tab. */
    public EasyNavigationBar selectIconItems(List<Object> icons) { selectIcons = icons; return this; }
    /** Tab bar height, dp. */
    public EasyNavigationBar navigationHeight(int dp) { barHeight = dp; return this; }
    /** Gravity of icon and title inside a tab. */
    public EasyNavigationBar tabGravity(int gravity) { tabGravity = gravity; return this; }
    /** Icon size, dp. */
    public EasyNavigationBar iconSize(int dp) { iconSize = dp; return this; }
    /** Title size, sp. */
    public EasyNavigationBar tabTextSize(int sp) { textSize = sp; return this; }
    /** Space between icon and title, dp. */
    public EasyNavigationBar tabTextTop(int dp) { textTop = dp; return this; }
    /** Title colour of the tabs not selected. */
    public EasyNavigationBar normalTextColor(int color) { normalTextColor = color; return this; }
    /** Title colour of the selected tab. */
    public EasyNavigationBar selectTextColor(int color) { selectTextColor = color; return this; }
    /** One fragment per tab. */
    public EasyNavigationBar fragmentList(List<Fragment> fragments) { this.fragments = fragments; return this; }
    /** Height of the line above the tabs, dp. */
    public EasyNavigationBar lineHeight(int dp) { lineHeight = dp; return this; }
    /** Tab selected at start. */
    public EasyNavigationBar startIndex(int index) { startIndex = index; return this; }
    /** Whether the pages also change by swiping. */
    public EasyNavigationBar canScroll(boolean canScroll) { this.canScroll = canScroll; return this; }
    /** Colour of the line above the tabs. */
    public EasyNavigationBar lineColor(int color) { lineColor = color; return this; }
    /** The manager that holds the fragments. */
    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) { this.fragmentManager = fragmentManager; return this; }
    /** Background colour of the tab bar. */
    public EasyNavigationBar navigationBackground(int color) { barColor = color; return this; }
    /** Tab click listener. */
    public EasyNavigationBar onTabClickListener(OnTabClickListener listener) { tabClickListener = listener; return this; }

    /** Builds the pages and the tabs and selects the start tab. */
    public EasyNavigationBar build() {
        removeAllViews();
        tabIcons.clear();
        tabTexts.clear();
        viewPager = new ViewPager(getContext()) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return canScroll && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return canScroll && super.onTouchEvent(ev);
            }
        };
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        View line = new View(getContext());
        line.setBackgroundColor(lineColor);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, dp(lineHeight)));
        LinearLayout bar = new LinearLayout(getContext());
        bar.setBackgroundColor(barColor);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(barHeight)));
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(tabGravity | Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams(dp(iconSize), dp(iconSize)));
            TextView text = new TextView(getContext());
            text.setText(titles.get(i));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.topMargin = dp(textTop);
            tab.addView(text, textParams);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tabClickListener == null || !tabClickListener.onTabClickEvent(view, position)) {
                        viewPager.setCurrentItem(position, false);
                    }
                }
            });
            tabIcons.add(icon);
            tabTexts.add(text);
            bar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        viewPager.setCurrentItem(startIndex, false);
        selectTab(startIndex);
        return this;
    }

    private void selectTab(int selected) {
        for (int i = 0; i < tabIcons.size(); i++) {
            tabIcons.get(i).setImageResource((Integer) (i == selected ? selectIcons : normalIcons).get(i));
            tabTexts.get(i).setTextColor(i == selected ? selectTextColor : normalTextColor);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
