/*
 * Holds a reference to each view of the home screen layout. A subclass passes the views to the
 * constructor, which stores them in final fields. Screens then read the fields to set text, images
 * and listeners without looking views up by id. The base class receives the root view and layout
 * id through super.
 */
package com.renrovel.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the home (city weather) fragment layout: one field per view with an id, the
 * root SwipeRefreshLayout included.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {

  // bindings
    @NonNull
    public final android.widget.TextView airLevel1;
    @NonNull
    public final android.widget.TextView airLevel2;
    /**
     * Typed as the library's semicircle progress view, so callers can use its own methods without
     * a cast.
     */
    @NonNull
    public final simple.ppg.com.ppgsemicircle.Views.SemicircleProgressView aqiView;
    @NonNull
    public final android.widget.ImageView cityManager;
    @NonNull
    public final android.widget.ImageView ivTodayWeather;
    @NonNull
    public final android.widget.ImageView ivTomorrowWeather;
    @NonNull
    public final android.widget.ImageView ivWeather;
    /**
     * An ImageView, separate from the weatherBg container below; the two are different views.
     */
    @NonNull
    public final android.widget.ImageView ivWeatherBg;
    @NonNull
    public final android.widget.LinearLayout llDayList;
    @NonNull
    public final android.widget.TextView moreWeather;
    /**
     * A SwipeRefreshLayout, so code that handles the pull-to-refresh gesture reaches it through
     * this field.
     */
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final android.widget.TextView tvAirPressure;
    @NonNull
    public final android.widget.TextView tvBeauty;
    @NonNull
    public final android.widget.TextView tvCity;
    @NonNull
    public final android.widget.TextView tvCl;
    @NonNull
    public final android.widget.TextView tvClothes;
    @NonNull
    public final android.widget.TextView tvCo;
    @NonNull
    public final android.widget.TextView tvCold;
    @NonNull
    public final android.widget.TextView tvDy;
    @NonNull
    public final android.widget.TextView tvGj;
    @NonNull
    public final android.widget.TextView tvHc;
    @NonNull
    public final android.widget.TextView tvHumidity;
    @NonNull
    public final android.widget.TextView tvLs;
    @NonNull
    public final android.widget.TextView tvMf;
    @NonNull
    public final android.widget.TextView tvNo2;
    @NonNull
    public final android.widget.TextView tvO3;
    @NonNull
    public final android.widget.TextView tvPj;
    @NonNull
    public final android.widget.TextView tvPk;
    @NonNull
    public final android.widget.TextView tvPm25;
    @NonNull
    public final android.widget.TextView tvPrecipitation;
    @NonNull
    public final android.widget.TextView tvQuality;
    @NonNull
    public final android.widget.TextView tvSo2;
    @NonNull
    public final android.widget.TextView tvTemperature;
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final android.widget.TextView tvTodayTemp;
    @NonNull
    public final android.widget.TextView tvTodayWeather;
    @NonNull
    public final android.widget.TextView tvTomorrowTemp;
    @NonNull
    public final android.widget.TextView tvTomorrowWeather;
    @NonNull
    public final android.widget.TextView tvTravel;
    @NonNull
    public final android.widget.TextView tvUltraviolet;
    @NonNull
    public final android.widget.TextView tvWashCar;
    @NonNull
    public final android.widget.TextView tvWeather;
    @NonNull
    public final android.widget.TextView tvWind;
    @NonNull
    public final android.widget.TextView tvXq;
    @NonNull
    public final android.widget.TextView tvYh;
    @NonNull
    public final android.widget.TextView tvZs;
    /**
     * A RelativeLayout container, not an image; a background set on it is drawn behind its
     * children.
     */
    @NonNull
    public final android.widget.RelativeLayout weatherBg;
    /**
     * The 24-hour chart. Its measured width comes from its hour list and column count, not from
     * this layout.
     */
    @NonNull
    public final com.renrovel.weather.views.WeatherView weatherView;

    protected FragmentHomeBinding(Object bindingComponent, View root, int bindingLayout,
        android.widget.TextView airLevel1,android.widget.TextView airLevel2,simple.ppg.com.ppgsemicircle.Views.SemicircleProgressView aqiView,android.widget.ImageView cityManager,android.widget.ImageView ivTodayWeather,android.widget.ImageView ivTomorrowWeather,android.widget.ImageView ivWeather,android.widget.ImageView ivWeatherBg,android.widget.LinearLayout llDayList,android.widget.TextView moreWeather,androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout,android.widget.TextView tvAirPressure,android.widget.TextView tvBeauty,android.widget.TextView tvCity,android.widget.TextView tvCl,android.widget.TextView tvClothes,android.widget.TextView tvCo,android.widget.TextView tvCold,android.widget.TextView tvDy,android.widget.TextView tvGj,android.widget.TextView tvHc,android.widget.TextView tvHumidity,android.widget.TextView tvLs,android.widget.TextView tvMf,android.widget.TextView tvNo2,android.widget.TextView tvO3,android.widget.TextView tvPj,android.widget.TextView tvPk,android.widget.TextView tvPm25,android.widget.TextView tvPrecipitation,android.widget.TextView tvQuality,android.widget.TextView tvSo2,android.widget.TextView tvTemperature,android.widget.TextView tvTime,android.widget.TextView tvTodayTemp,android.widget.TextView tvTodayWeather,android.widget.TextView tvTomorrowTemp,android.widget.TextView tvTomorrowWeather,android.widget.TextView tvTravel,android.widget.TextView tvUltraviolet,android.widget.TextView tvWashCar,android.widget.TextView tvWeather,android.widget.TextView tvWind,android.widget.TextView tvXq,android.widget.TextView tvYh,android.widget.TextView tvZs,android.widget.RelativeLayout weatherBg,com.renrovel.weather.views.WeatherView weatherView) {
        // Must run first in the constructor; the root view and layout id go to ViewDataBinding,
        // which keeps them.
        super(bindingComponent, root, bindingLayout);
        this.airLevel1 = airLevel1;
        this.airLevel2 = airLevel2;
        this.aqiView = aqiView;
        this.cityManager = cityManager;
        this.ivTodayWeather = ivTodayWeather;
        this.ivTomorrowWeather = ivTomorrowWeather;
        this.ivWeather = ivWeather;
        this.ivWeatherBg = ivWeatherBg;
        this.llDayList = llDayList;
        this.moreWeather = moreWeather;
        this.refreshLayout = refreshLayout;
        this.tvAirPressure = tvAirPressure;
        this.tvBeauty = tvBeauty;
        this.tvCity = tvCity;
        this.tvCl = tvCl;
        this.tvClothes = tvClothes;
        this.tvCo = tvCo;
        this.tvCold = tvCold;
        this.tvDy = tvDy;
        this.tvGj = tvGj;
        this.tvHc = tvHc;
        this.tvHumidity = tvHumidity;
        this.tvLs = tvLs;
        this.tvMf = tvMf;
        this.tvNo2 = tvNo2;
        this.tvO3 = tvO3;
        this.tvPj = tvPj;
        this.tvPk = tvPk;
        this.tvPm25 = tvPm25;
        this.tvPrecipitation = tvPrecipitation;
        this.tvQuality = tvQuality;
        this.tvSo2 = tvSo2;
        this.tvTemperature = tvTemperature;
        this.tvTime = tvTime;
        this.tvTodayTemp = tvTodayTemp;
        this.tvTodayWeather = tvTodayWeather;
        this.tvTomorrowTemp = tvTomorrowTemp;
        this.tvTomorrowWeather = tvTomorrowWeather;
        this.tvTravel = tvTravel;
        this.tvUltraviolet = tvUltraviolet;
        this.tvWashCar = tvWashCar;
        this.tvWeather = tvWeather;
        this.tvWind = tvWind;
        this.tvXq = tvXq;
        this.tvYh = tvYh;
        this.tvZs = tvZs;
        this.weatherBg = weatherBg;
        this.weatherView = weatherView;
    }
}
