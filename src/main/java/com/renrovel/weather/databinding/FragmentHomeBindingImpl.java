package com.renrovel.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for the home fragment layout with no variables; it only holds view references.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    // The binding superclass has a field named R, so the resource class is written out in full
    static {
        sViewsWithIds.put(com.evlavo.R.id.first_layout, 1);
        sViewsWithIds.put(com.evlavo.R.id.second_layout, 2);
        sViewsWithIds.put(com.evlavo.R.id.zhzswLayout, 3);
        sViewsWithIds.put(com.evlavo.R.id.icon, 4);
        sViewsWithIds.put(com.evlavo.R.id.city_name, 5);
        sViewsWithIds.put(com.evlavo.R.id.now_temperature, 6);
        sViewsWithIds.put(com.evlavo.R.id.tip_layout, 7);
        sViewsWithIds.put(com.evlavo.R.id.bath, 8);
        sViewsWithIds.put(com.evlavo.R.id.weather_type, 9);
        sViewsWithIds.put(com.evlavo.R.id.weather_type_icon, 10);
        sViewsWithIds.put(com.evlavo.R.id.weather_desc, 11);
        sViewsWithIds.put(com.evlavo.R.id.weatherIcon, 12);
        sViewsWithIds.put(com.evlavo.R.id.weatherCondition, 13);
        sViewsWithIds.put(com.evlavo.R.id.pm25, 14);
        sViewsWithIds.put(com.evlavo.R.id.temperature_info, 15);
        sViewsWithIds.put(com.evlavo.R.id.max_temperature, 16);
        sViewsWithIds.put(com.evlavo.R.id.second_temperature, 17);
        sViewsWithIds.put(com.evlavo.R.id.gector_info, 18);
        sViewsWithIds.put(com.evlavo.R.id.humidity, 19);
        sViewsWithIds.put(com.evlavo.R.id.second_humidity, 20);
        sViewsWithIds.put(com.evlavo.R.id.ultraviolet_ray, 21);
        sViewsWithIds.put(com.evlavo.R.id.second_ultraviolet_ray, 22);
        sViewsWithIds.put(com.evlavo.R.id.weather_layout, 23);
        sViewsWithIds.put(com.evlavo.R.id.third_temperature, 24);
        sViewsWithIds.put(com.evlavo.R.id.thirdWeatherIcon, 25);
        sViewsWithIds.put(com.evlavo.R.id.thirdTitle, 26);
        sViewsWithIds.put(com.evlavo.R.id.thirdWeatherText, 27);
        sViewsWithIds.put(com.evlavo.R.id.temperature_desc, 28);
        sViewsWithIds.put(com.evlavo.R.id.listView, 29);
        sViewsWithIds.put(com.evlavo.R.id.dayWeather1, 30);
        sViewsWithIds.put(com.evlavo.R.id.temp1, 31);
        sViewsWithIds.put(com.evlavo.R.id.day_title1, 32);
        sViewsWithIds.put(com.evlavo.R.id.icon1, 33);
        sViewsWithIds.put(com.evlavo.R.id.weatherType1, 34);
        sViewsWithIds.put(com.evlavo.R.id.dayWeather2, 35);
        sViewsWithIds.put(com.evlavo.R.id.temp2, 36);
        sViewsWithIds.put(com.evlavo.R.id.title1, 37);
        sViewsWithIds.put(com.evlavo.R.id.icon2, 38);
        sViewsWithIds.put(com.evlavo.R.id.weatherType2, 39);
        sViewsWithIds.put(com.evlavo.R.id.dayWeather3, 40);
        sViewsWithIds.put(com.evlavo.R.id.temp3, 41);
        sViewsWithIds.put(com.evlavo.R.id.title2, 42);
        sViewsWithIds.put(com.evlavo.R.id.icon3, 43);
        sViewsWithIds.put(com.evlavo.R.id.weatherType3, 44);
        sViewsWithIds.put(com.evlavo.R.id.dayWeather4, 45);
        sViewsWithIds.put(com.evlavo.R.id.temp4, 46);
        sViewsWithIds.put(com.evlavo.R.id.title3, 47);
        sViewsWithIds.put(com.evlavo.R.id.icon4, 48);
        sViewsWithIds.put(com.evlavo.R.id.weatherType4, 49);
        sViewsWithIds.put(com.evlavo.R.id.dayWeather5, 50);
        sViewsWithIds.put(com.evlavo.R.id.temp5, 51);
        sViewsWithIds.put(com.evlavo.R.id.title4, 52);
        sViewsWithIds.put(com.evlavo.R.id.icon5, 53);
        sViewsWithIds.put(com.evlavo.R.id.weatherType5, 54);
        sViewsWithIds.put(com.evlavo.R.id.dayWeather6, 55);
        sViewsWithIds.put(com.evlavo.R.id.temp6, 56);
        sViewsWithIds.put(com.evlavo.R.id.title5, 57);
        sViewsWithIds.put(com.evlavo.R.id.icon6, 58);
        sViewsWithIds.put(com.evlavo.R.id.weatherType6, 59);
        sViewsWithIds.put(com.evlavo.R.id.dayWeather7, 60);
        sViewsWithIds.put(com.evlavo.R.id.temp7, 61);
        sViewsWithIds.put(com.evlavo.R.id.title6, 62);
        sViewsWithIds.put(com.evlavo.R.id.icon7, 63);
        sViewsWithIds.put(com.evlavo.R.id.weatherType7, 64);
        sViewsWithIds.put(com.evlavo.R.id.detailLayout, 65);
        sViewsWithIds.put(com.evlavo.R.id.detailWeather, 66);
        sViewsWithIds.put(com.evlavo.R.id.thirdLayout, 67);
    }
    /**
     * All bits set at start means everything is dirty until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 68 is the size of the bindings array: the root plus the 67 id slots listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // With no variables to bind, executing bindings just clears the dirty flags.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments must follow the field order of FragmentHomeBinding; the slot numbers come
        // from the table above, not from that order.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[37]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[36]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.TextView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[31]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[51]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[60]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.renrovel.weather.views.SemicircleProgressView) bindings[39]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[29]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[12]
            , (com.renrovel.weather.views.WeatherView) bindings[32]
            , (android.widget.TextView) bindings[11]
            );
        // Clearing the tag on the root SwipeRefreshLayout stops mapBindings' layout tag being read
        // later as binding data.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit is enough because nothing here depends on variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Every variable id is reported as handled, although no value is stored.
            return true;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // No observable fields are bound, so a field change never needs a rebind.
            return false;
        }
}
