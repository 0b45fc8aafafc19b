/*
 * Holds the views of the weather details screen. A subclass passes them to the constructor, which
 * stores them for the screen to use.
 */
package com.renrovel.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the weather details screen; layoutBackground is the root.
 */
public abstract class WeatherMoreActivityBinding extends ViewDataBinding {

  // bindings
    @NonNull
    public final com.renrovel.weather.views.ActionBarView actionBar;
    @NonNull
    public final android.widget.RelativeLayout layoutBackground;
    @NonNull
    public final android.widget.ImageView ivWeather;
    /**
     * A RecyclerView shows nothing until the screen gives it a layout manager and an adapter.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvWeatherMore;
    @NonNull
    public final android.widget.TextView tvTemperature;
    @NonNull
    public final android.widget.TextView tvWeather;

    /**
     * Each argument is stored as given; the order must match the fields, as the three views of the
     * same type would silently swap.
     */
    protected WeatherMoreActivityBinding(Object bindingComponent, View root, int bindingLayout,
        com.renrovel.weather.views.ActionBarView actionBar,android.widget.RelativeLayout layoutBackground,android.widget.ImageView ivWeather,androidx.recyclerview.widget.RecyclerView rvWeatherMore,android.widget.TextView tvTemperature,android.widget.TextView tvWeather) {
        super(bindingComponent, root, bindingLayout);
        this.actionBar = actionBar;
        this.layoutBackground = layoutBackground;
        this.ivWeather = ivWeather;
        this.rvWeatherMore = rvWeatherMore;
        this.tvTemperature = tvTemperature;
        this.tvWeather = tvWeather;
    }
}
