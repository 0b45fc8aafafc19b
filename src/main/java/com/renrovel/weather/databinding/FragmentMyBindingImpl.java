/*
 * Builds typed references for the "my" fragment from its root in the same way as the other binding
 * classes, with no variables to bind. mapBindings fills six slots. The constructor passes slots 1
 * to 5 to the superclass as RelativeLayouts and keeps slot 0 in a private field, then tags the
 * root and schedules a first bind.
 */
package com.renrovel.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlavo.R;

/**
 * Binding for the "my" fragment layout: five row views plus the root LinearLayout.
 */
public class FragmentMyBindingImpl extends FragmentMyBinding  {

    /**
     * No included layouts, so all six views are found directly under the root.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each number is the slot for that row's view; layout_about in slot 1 becomes the first
        // RelativeLayout argument below.
        sViewsWithIds.put(R.id.layout_about, 1);
        sViewsWithIds.put(R.id.layout_feedback, 2);
        sViewsWithIds.put(R.id.layout_fortune, 3);
        sViewsWithIds.put(R.id.layout_privacy, 4);
        sViewsWithIds.put(R.id.layout_share, 5);
    }
    /**
     * All bits are set at the start, so a bind counts as pending until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root is held here rather than in the superclass, since the base constructor takes only
     * the five rows.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0 and the five ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    private FragmentMyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the fields of FragmentMyBinding.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings relied on; setRootTag then links this binding to the
        // root view.
        this.mboundView0.setTag(null);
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
            // Accepts every id and ignores the value, as there are no variables to apply.
            return true;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Returning false means no field change ever schedules a rebind.
            return false;
        }
}
