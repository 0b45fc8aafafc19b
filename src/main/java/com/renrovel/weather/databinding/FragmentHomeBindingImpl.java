/*
 * Binds the home fragment layout to typed view fields, with no variables or expressions. The
 * static table gives each of 47 view ids a slot from 1 to 47. mapBindings walks the root once and
 * fills a 48-slot array with the matching views, with slot 0 holding the root. The private
 * constructor casts every slot to its view type and hands them to the superclass in its field
 * order, then tags the root and schedules a first bind. The dirty flags only record whether a bind
 * is pending, since executeBindings has nothing to write into the views.
 */
package com.renrovel.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    /**
     * No included layouts, so mapBindings resolves every view directly within this root.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    // The binding superclass has a field named R, so the resource class is written out in full
    static {
        // Each id must be unique within the layout; the number is the slot its view lands in, e.g.
        // ivWeatherBg goes to slot 8 and is cast to ImageView below.
        sViewsWithIds.put(com.evlavo.R.id.airLevel1, 1);
        sViewsWithIds.put(com.evlavo.R.id.airLevel2, 2);
        sViewsWithIds.put(com.evlavo.R.id.aqiView, 3);
        sViewsWithIds.put(com.evlavo.R.id.cityManager, 4);
        sViewsWithIds.put(com.evlavo.R.id.ivTodayWeather, 5);
        sViewsWithIds.put(com.evlavo.R.id.ivTomorrowWeather, 6);
        sViewsWithIds.put(com.evlavo.R.id.ivWeather, 7);
        sViewsWithIds.put(com.evlavo.R.id.ivWeatherBg, 8);
        sViewsWithIds.put(com.evlavo.R.id.llDayList, 9);
        sViewsWithIds.put(com.evlavo.R.id.moreWeather, 10);
        sViewsWithIds.put(com.evlavo.R.id.tvAirPressure, 11);
        sViewsWithIds.put(com.evlavo.R.id.tvBeauty, 12);
        sViewsWithIds.put(com.evlavo.R.id.tvCity, 13);
        sViewsWithIds.put(com.evlavo.R.id.tvCl, 14);
        sViewsWithIds.put(com.evlavo.R.id.tvClothes, 15);
        sViewsWithIds.put(com.evlavo.R.id.tvCo, 16);
        sViewsWithIds.put(com.evlavo.R.id.tvCold, 17);
        sViewsWithIds.put(com.evlavo.R.id.tvDy, 18);
        sViewsWithIds.put(com.evlavo.R.id.tvGj, 19);
        sViewsWithIds.put(com.evlavo.R.id.tvHc, 20);
        sViewsWithIds.put(com.evlavo.R.id.tvHumidity, 21);
        sViewsWithIds.put(com.evlavo.R.id.tvLs, 22);
        sViewsWithIds.put(com.evlavo.R.id.tvMf, 23);
        sViewsWithIds.put(com.evlavo.R.id.tvNo2, 24);
        sViewsWithIds.put(com.evlavo.R.id.tvO3, 25);
        sViewsWithIds.put(com.evlavo.R.id.tvPj, 26);
        sViewsWithIds.put(com.evlavo.R.id.tvPk, 27);
        sViewsWithIds.put(com.evlavo.R.id.tvPm25, 28);
        sViewsWithIds.put(com.evlavo.R.id.tvPrecipitation, 29);
        sViewsWithIds.put(com.evlavo.R.id.tvQuality, 30);
        sViewsWithIds.put(com.evlavo.R.id.tvSo2, 31);
        sViewsWithIds.put(com.evlavo.R.id.tvTemperature, 32);
        sViewsWithIds.put(com.evlavo.R.id.tvTime, 33);
        sViewsWithIds.put(com.evlavo.R.id.tvTodayTemp, 34);
        sViewsWithIds.put(com.evlavo.R.id.tvTodayWeather, 35);
        sViewsWithIds.put(com.evlavo.R.id.tvTomorrowTemp, 36);
        sViewsWithIds.put(com.evlavo.R.id.tvTomorrowWeather, 37);
        sViewsWithIds.put(com.evlavo.R.id.tvTravel, 38);
        sViewsWithIds.put(com.evlavo.R.id.tvUltraviolet, 39);
        sViewsWithIds.put(com.evlavo.R.id.tvWashCar, 40);
        sViewsWithIds.put(com.evlavo.R.id.tvWeather, 41);
        sViewsWithIds.put(com.evlavo.R.id.tvWind, 42);
        sViewsWithIds.put(com.evlavo.R.id.tvXq, 43);
        sViewsWithIds.put(com.evlavo.R.id.tvYh, 44);
        sViewsWithIds.put(com.evlavo.R.id.tvZs, 45);
        sViewsWithIds.put(com.evlavo.R.id.weatherBg, 46);
        sViewsWithIds.put(com.evlavo.R.id.weatherView, 47);
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true from construction until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 48 is the size of the bindings array: the root plus the 47 id slots listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Every read and write of the flags locks on this binding, so concurrent calls see a
        // consistent value.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass field order rather than slot order: slots 1 to 10 come
        // first, then the root from slot 0 as the SwipeRefreshLayout, then slots 11 to 47;
        // swapping two views of the same type would still compile but bind the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (simple.ppg.com.ppgsemicircle.Views.SemicircleProgressView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.RelativeLayout) bindings[46]
            , (com.renrovel.weather.views.WeatherView) bindings[47]
            );
        // refreshLayout is the root passed from slot 0; clearing its tag removes the layout tag
        // that mapBindings used, and setRootTag then attaches this binding to the root.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so the first executeBindings runs without
        // a caller having to request it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit this binding uses; any nonzero value means a bind is
                // due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are only ever -1, 1 or 0 here, so this is true from construction or
            // invalidateAll until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for every id and stores nothing, so setting any variable has no effect
            // on the views.
            return true;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // No observable fields are registered, so a change never triggers a rebind from here.
            return false;
        }
}
