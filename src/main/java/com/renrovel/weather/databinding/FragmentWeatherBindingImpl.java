/*
 * Finds the weather fragment's ten named views plus its root in one pass and exposes them through
 * the fields of FragmentWeatherBinding. The slot table is not in declaration order, so the
 * constructor picks slots out of order to match the base class's parameter list. There are no
 * variables: the dirty flag only records that the first bind is pending, and executeBindings just
 * clears it.
 */
package com.renrovel.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlavo.R;

/**
 * Binding for the weather fragment; the constructor slots decide which view each field holds.
 */
public class FragmentWeatherBindingImpl extends FragmentWeatherBinding  {

    /**
     * No included layouts, so mapBindings searches only this root.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers here must match the casts in the constructor, e.g. pager is slot 1.
        sViewsWithIds.put(R.id.pager, 1);
        sViewsWithIds.put(R.id.contentLayout, 2);
        sViewsWithIds.put(R.id.footerLayout, 3);
        sViewsWithIds.put(R.id.topIcon, 4);
        sViewsWithIds.put(R.id.titleText, 5);
        sViewsWithIds.put(R.id.iconImage, 6);
        sViewsWithIds.put(R.id.bottomLayout, 7);
        sViewsWithIds.put(R.id.middleLayout, 8);
        sViewsWithIds.put(R.id.topLayout, 9);
        sViewsWithIds.put(R.id.actionButton, 10);
    }
    /**
     * -1 sets every bit, making hasPendingBindings true before invalidateAll narrows the flags to
     * 1.
     */
    private long mDirtyFlags = -1L;
    /**
     * The RelativeLayout root from slot 0 is kept here because the base class has no field for it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentWeatherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at 0 plus the ten ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    private FragmentWeatherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example titleText is slot 5 and actionButton slot 10, so that view must be a Button.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag on the root that mapBindings used to find it; setRootTag then makes this
        // binding retrievable from the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so hasPendingBindings stays true only until that bind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single dirty bit; requestRebind then queues executeBindings.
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
            // Accepts any id and discards the value, since nothing in this binding reads
            // variables.
            return true;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Returning false means no field change asks for a rebind.
            return false;
        }
}
