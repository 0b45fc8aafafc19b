/*
 * Lets the user see, delete and add the cities whose weather the app tracks. The list starts with
 * the located city from WeatherPrefs.getCity, then the comma-separated saved list from
 * getSavedCities. Entries found in SmLakeApplication.weatherCache appear at once; the rest are
 * fetched one request each and appended as answers arrive. Swipe-deleting a row rewrites the saved
 * string and posts CityRemovedEvent. Picking a city in CityPickerActivity checks for duplicates,
 * fetches its weather, appends it to the saved string and posts CityAddedEvent. initView must run
 * before initData, because initData uses the adapter.
 */
package com.renrovel.weather.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.desmond.citypicker.bean.BaseCity;
import com.desmond.citypicker.ui.CityPickerActivity;
import com.evlavo.commonapi.api.ApiServiceHelper;
import com.evlavo.commonapi.api.RxObserver;
import com.evlavo.commonapi.bean.response.WeatherOFGpsBean;
import com.rxjava.rxlife.RxLife;
import com.renrovel.weather.R;
import com.renrovel.weather.SmLakeApplication;
import com.renrovel.weather.adapter.CityManageListAdapter;
import com.renrovel.weather.utils.VerticalItemDecoration;
import com.renrovel.weather.views.ActionBarView;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.util.WeatherPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import event.CityAddedEvent;
import event.CityRemovedEvent;

import app.common.ui.StatusBarUtils;

public class CityManagerActivity extends BaseActivity {

    private SwipeRecyclerView cityRecyclerView;
    private CityManageListAdapter cityAdapter;
    private Button addCityButton;

    /**
     * True when onCreate finds no located city stored; cleared when a fetch made with
     * isSaveLocation false succeeds. While it is true, onActivityResult skips its located-city
     * duplicate check.
     */
    private boolean isFirstCityNeeded = false;

    /**
     * Example: located city X is cached and the saved string is "A,,B" with only B cached. The
     * list shows X, then B. The empty entry is skipped, and A is fetched, so it lands after them
     * once its answer comes.
     */
    private void initData() {
        String cities = WeatherPrefs.getSavedCities(getApplicationContext());
        List<WeatherOFGpsBean> weatherBeans = new ArrayList<>();
        List<String> serializeCity = new ArrayList<>();
        String locationCity = WeatherPrefs.getCity(getApplicationContext());
        if (!TextUtils.isEmpty(locationCity)) {
            WeatherOFGpsBean citie = SmLakeApplication.weatherCache.get(locationCity);
            if (citie != null) {
                weatherBeans.add(citie);
            } else {
                serializeCity.add(locationCity);
            }
        }
        if (!TextUtils.isEmpty(cities)) {
            String[] savedCities = cities.split(",");
            for (int i = 0; i < savedCities.length; i++) {
                String city = savedCities[i];
                if (TextUtils.isEmpty(city)) {
                    continue;
                }
                WeatherOFGpsBean citie = SmLakeApplication.weatherCache.get(city);
                if (citie != null) {
                    weatherBeans.add(citie);
                } else {
                    serializeCity.add(city);
                }
            }
        }
        // With no cache hit the adapter's list is not replaced, and rows come only from the
        // fetches below.
        if (weatherBeans.size() > 0) {
            cityAdapter.setCities(weatherBeans);
            cityAdapter.notifyDataSetChanged();
        }
        for (int i = 0; i < serializeCity.size(); i++) {
            String city = serializeCity.get(i);
            // false marks these as already known: on success they are not added to the saved
            // string again, not put in the cache, and no CityAddedEvent is posted.
            fetchWeatherAndAdd(city, false);
        }

    }

    private void initView() {
        cityRecyclerView = findViewById(R.id.cityRecyclerView);
        cityAdapter = new CityManageListAdapter(this);
        VerticalItemDecoration decoration = new VerticalItemDecoration(12, this);
        cityRecyclerView.addItemDecoration(decoration);
        cityRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // 70 dp is converted to pixels for the delete button width.
                int width = SizeUtils.dp2px(70.0F);
                SwipeMenuItem deleteItem = new SwipeMenuItem(CityManagerActivity.this)
                        .setImage(R.drawable.ic_delete)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        });
        cityRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection();
                int position = menuBridge.getPosition();
                // Only the first item of the right menu, the delete button, acts; adapterPosition
                // indexes the adapter's city list.
                if (direction == SwipeRecyclerView.RIGHT_DIRECTION && position == 0) {
                    String city = cityAdapter.getCities().get(adapterPosition).cityInfo.c5;
                    Log.d("111111","22222222 city="+city);
                    // The row is removed before the saved string is read, so it disappears even
                    // when nothing is saved. A city absent from the saved list leaves the string
                    // unchanged, but the event is still posted whenever the string is non-empty.
                    cityAdapter.getCities().remove(adapterPosition);
                    cityAdapter.notifyDataSetChanged();
                    String cities = WeatherPrefs.getSavedCities(getApplicationContext());
                    if (!TextUtils.isEmpty(cities)) {
                        // Removes the entry that equals the city. For example, removing B turns
                        // "A,B,C" into "A,C" and leaves "A,BC" as it is.
                        List<String> savedCities = new ArrayList<>(Arrays.asList(cities.split(",")));
                        savedCities.remove(city);
                        String newCity = TextUtils.join(",", savedCities);
                        WeatherPrefs.setSavedCities(getApplicationContext(), newCity);
                        EventBus.getDefault().post(new CityRemovedEvent(city));
                    }
                }
            }
        });
        cityRecyclerView.setAdapter(cityAdapter);

        addCityButton = findViewById(R.id.addCityButton);
        addCityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CityManagerActivity.this, CityPickerActivity.class);
                // Passed to the picker only when a located city is stored.
                String locationCity = WeatherPrefs.getCity(CityManagerActivity.this);
                if (!TextUtils.isEmpty(locationCity)) {
                    intent.putExtra("locationCity", locationCity);
                }
                // 1000 is the request code that onActivityResult checks.
                startActivityForResult(intent, 1000);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                if (data == null) return;
                Bundle bundle = data.getExtras();
                if (bundle == null) return;
                // The picker returns its choice as a BaseCity under "SELECTED_RESULT".
                BaseCity selectCity = bundle.getParcelable("SELECTED_RESULT");
                if (selectCity != null) {
                    Log.d("111111","11111111111111111 city="+selectCity.getCityName());
                    String cities = WeatherPrefs.getSavedCities(getApplicationContext());
                    String locationCity = WeatherPrefs.getCity(getApplicationContext());
                    String city = selectCity.getCityName();
                    boolean isSaveLocation = false;
                    if (!TextUtils.isEmpty(city)) {
                        // A city counts as a duplicate if the saved list holds its name either
                        // with or without "市".
                        List<String> savedCities = Arrays.asList(cities.split(","));
                        // Example: saved "北京" and pick "北京市": the second test matches "北京", so the
                        // toast shows and nothing is added.
                        if (savedCities.contains(selectCity.getCityName()) || savedCities.contains(city.replace("市", ""))){
                            Toast.makeText(this, "不能重复添加城市", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (!isFirstCityNeeded && city.contains(locationCity) && !TextUtils.isEmpty(locationCity)) {
                            Toast.makeText(this, "不能重复添加城市", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // A pick equal to the located city gets here only while isFirstCityNeeded is
                    // true. It is then fetched without being saved, and that success clears
                    // isFirstCityNeeded.
                    if (!city.equals(locationCity)) isSaveLocation = true;
                    fetchWeatherAndAdd(selectCity.getCityName(), isSaveLocation);
                }
            }
        }
    }

    private void fetchWeatherAndAdd(String city, boolean isSaveLocation) {
        // RxLife.as(this) ties the request to this activity's lifecycle. onError is empty, so a
        // failed fetch leaves the list and the saved string as they were.
        ApiServiceHelper.getInstance().getWeatherOfArea(city).as(RxLife.as(this)).subscribe(new RxObserver<WeatherOFGpsBean>(this, false) {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(WeatherOFGpsBean weatherOFGpsBean) {
                if (weatherOFGpsBean != null) {
                    if (isSaveLocation) {
                        // The saved string is read again at success time, so cities appended by
                        // earlier answers are kept. Example: "A" becomes "A,B"; an empty string
                        // becomes just "B".
                        String savedCities = WeatherPrefs.getSavedCities(getApplicationContext());
                        if (TextUtils.isEmpty(savedCities)) {
                            WeatherPrefs.setSavedCities(getApplicationContext(), weatherOFGpsBean.cityInfo.c5);
                        } else {
                            savedCities += ("," + weatherOFGpsBean.cityInfo.c5);
                            WeatherPrefs.setSavedCities(getApplicationContext(), savedCities);
                        }
                        // Only newly saved cities are put in the cache here.
                        SmLakeApplication.weatherCache.put(weatherOFGpsBean.cityInfo.c5, weatherOFGpsBean);
                    } else {
                        //如果是定位城市
                        isFirstCityNeeded = false;
                    }
                    cityAdapter.addCity(weatherOFGpsBean);
                    // The insert notice and the scroll both use the last index, computed after
                    // addCity has run.
                    cityAdapter.notifyItemInserted(cityAdapter.getCities().size() - 1);
                    cityRecyclerView.scrollToPosition(cityAdapter.getCities().size() - 1);
                    // Only a newly added city gets a page; re-fetched cities already have one.
                    if (isSaveLocation) {
                        EventBus.getDefault().post(new CityAddedEvent(weatherOFGpsBean.cityInfo.c5, false));
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setLightStatusBarText(this, true);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_city_manager);
        ActionBarView actionBar = findViewById(R.id.actionbar);
        actionBar.setTextViewText("城市管理");
        // Decided before initData, whose fetches may clear it later.
        if (TextUtils.isEmpty(WeatherPrefs.getCity(getApplicationContext()))){
            isFirstCityNeeded = true;
        }
        actionBar.setNavigationOnClickListener(v -> {
            finish();
        });
        // initView creates cityAdapter, which initData needs.
        initView();
        initData();
    }



}
