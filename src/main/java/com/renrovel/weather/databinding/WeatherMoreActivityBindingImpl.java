package com.renrovel.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlavo.R;

/**
 * Binding for the weather-more activity; its root is exposed as layoutBackground by the base class.
 */
public class WeatherMoreActivityBindingImpl extends WeatherMoreActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers pair with the constructor casts, e.g. rvWeatherMore at 3 is cast to
        // RecyclerView.
        sViewsWithIds.put(R.id.actionBar, 1);
        sViewsWithIds.put(R.id.ivWeather, 2);
        sViewsWithIds.put(R.id.rvWeatherMore, 3);
        sViewsWithIds.put(R.id.tvTemperature, 4);
        sViewsWithIds.put(R.id.tvWeather, 5);
    }
    private long mDirtyFlags = -1L;

    public WeatherMoreActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    private WeatherMoreActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root from slot 0 is passed as the second view and stored as layoutBackground, which
        // the next lines read.
        super(bindingComponent, root, 0
            , (com.renrovel.weather.views.ActionBarView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Works only after super has set layoutBackground; clears the tag left for mapBindings.
        this.layoutBackground.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // The layout has no variables, so every id is accepted without effect.
            return true;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }
}
