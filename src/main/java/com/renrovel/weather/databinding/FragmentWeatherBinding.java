/*
 * Holds the ten typed views of the weather fragment layout as public final non-null fields. They
 * are set once by the subclass constructor and read directly by callers.
 */
package com.renrovel.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentWeatherBinding extends ViewDataBinding {

  // bindings
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.Button actionButton;
    @NonNull
    public final android.widget.RelativeLayout topLayout;
    @NonNull
    public final android.widget.ImageView topIcon;
    @NonNull
    public final android.widget.LinearLayout bottomLayout;
    @NonNull
    public final android.widget.LinearLayout middleLayout;
    @NonNull
    public final android.widget.LinearLayout footerLayout;
    @NonNull
    public final android.widget.RelativeLayout contentLayout;
    @NonNull
    public final androidx.viewpager.widget.ViewPager pager;

    /**
     * Fields are assigned by parameter position, so the subclass must pass views in exactly this
     * order; with two ImageViews, two RelativeLayouts and three LinearLayouts, a swapped pair
     * still compiles and binds the wrong view.
     */
    protected FragmentWeatherBinding(Object bindingComponent, View root, int bindingLayout,
        android.widget.ImageView iconImage,android.widget.TextView titleText,android.widget.Button actionButton,android.widget.RelativeLayout topLayout,android.widget.ImageView topIcon,android.widget.LinearLayout bottomLayout,android.widget.LinearLayout middleLayout,android.widget.LinearLayout footerLayout,android.widget.RelativeLayout contentLayout,androidx.viewpager.widget.ViewPager pager) {
        // The subclass passes 0 for bindingLayout.
        super(bindingComponent, root, bindingLayout);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.topLayout = topLayout;
        this.topIcon = topIcon;
        this.bottomLayout = bottomLayout;
        this.middleLayout = middleLayout;
        this.footerLayout = footerLayout;
        this.contentLayout = contentLayout;
        this.pager = pager;
    }
}
