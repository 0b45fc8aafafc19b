/*
 * Holds the five rows of the "my" tab layout. A subclass passes the rows to the constructor, which
 * stores them in final fields for screens to use.
 */
package com.renrovel.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the "my" fragment layout: one row per entry of the my tab.
 */
public abstract class FragmentMyBinding extends ViewDataBinding {

  // bindings
    @NonNull
    public final android.widget.RelativeLayout layoutAbout;
    /**
     * Each field is the RelativeLayout of a whole row rather than its text, so a click listener
     * set on it responds across the row.
     */
    @NonNull
    public final android.widget.RelativeLayout layoutFeedback;
    @NonNull
    public final android.widget.RelativeLayout layoutFortune;
    @NonNull
    public final android.widget.RelativeLayout layoutPrivacy;
    @NonNull
    public final android.widget.RelativeLayout layoutShare;

    /**
     * Arguments are stored in the order given; all five share one type, so a swapped order
     * compiles without error.
     */
    protected FragmentMyBinding(Object bindingComponent, View root, int bindingLayout,
        android.widget.RelativeLayout layoutAbout,android.widget.RelativeLayout layoutFeedback,android.widget.RelativeLayout layoutFortune,android.widget.RelativeLayout layoutPrivacy,android.widget.RelativeLayout layoutShare) {
        super(bindingComponent, root, bindingLayout);
        this.layoutAbout = layoutAbout;
        this.layoutFeedback = layoutFeedback;
        this.layoutFortune = layoutFortune;
        this.layoutPrivacy = layoutPrivacy;
        this.layoutShare = layoutShare;
    }
}
