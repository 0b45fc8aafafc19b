/*
 * Detail screen for one city's current weather. The city name arrives as the "city" intent extra
 * and is looked up in the app-wide SmLakeApplication.weatherCache. onCreate sets up a translucent
 * status bar, the binding, a background colour chosen by weather level, and an action bar with the
 * date and reading time. It then calls initView, which builds the grid adapter, and after that
 * initData, which fills the header views and a list of twelve label/value items. That order is
 * required: initData calls adapter.setItems, so the adapter must already exist.
 */
package com.renrovel.weather.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.SizeUtils;
import com.evlavo.R;
import com.evlavo.commonapi.bean.response.WeatherOFGpsBean;
import com.renrovel.weather.SmLakeApplication;
import com.renrovel.weather.adapter.WeatherMoreAdapter;
import com.renrovel.weather.databinding.WeatherMoreActivityBinding;
import com.renrovel.weather.utils.GridSpacingItemDecoration;
import com.renrovel.weather.views.ActionBarView;

import java.util.ArrayList;

import model.WeatherMoreItem;

import app.common.ui.StatusBarUtils;
import app.common.ui.TimeFormatUtil;
import app.common.ui.WeatherIconMapper;

public class WeatherMoreActivity extends BaseActivity {

    private WeatherMoreActivityBinding binding;
    private WeatherMoreAdapter adapter;

    private String city;
    private WeatherOFGpsBean weatherBean;

    /**
     * Header views and list items all come from the cached bean; each value is shown as stored,
     * with no formatting or null handling here.
     */
    private void initData() {
        binding.tvTemperature.setText(weatherBean.now.temperature);
        binding.tvWeather.setText(weatherBean.now.weather);
        binding.ivWeather.setImageResource(WeatherIconMapper.getWeatherIcon(weatherBean.now.weather_code));


        // Items are added in display order. Values come from three parts of the bean: now for wind
        // and humidity, now.aqiDetail for the pollutant readings and the air-quality label, and f1
        // for air pressure, precipitation and UV. Each item pairs a drawable with a fixed label
        // literal.
        ArrayList<WeatherMoreItem> items = new ArrayList<>();
        items.add(new WeatherMoreItem(R.drawable.more_wind_direction, "\u98ce\u5411", weatherBean.now.wind_direction));
        items.add(new WeatherMoreItem(R.drawable.more_wind_power, "\u98ce\u529b", weatherBean.now.wind_power));
        items.add(new WeatherMoreItem(R.drawable.more_co, "\u4e00\u6c27\u5316\u78b3", weatherBean.now.aqiDetail.co));
        items.add(new WeatherMoreItem(R.drawable.more_no2, "\u4e8c\u6c27\u5316\u6c2e", weatherBean.now.aqiDetail.no2));
        items.add(new WeatherMoreItem(R.drawable.more_o3, "\u81ed\u6c27", weatherBean.now.aqiDetail.o3));
        items.add(new WeatherMoreItem(R.drawable.more_so2, "\u4e8c\u6c27\u5316\u786b", weatherBean.now.aqiDetail.so2));
        items.add(new WeatherMoreItem(R.drawable.more_pm25, "PM2.5", weatherBean.now.aqiDetail.pm2_5));
        items.add(new WeatherMoreItem(R.drawable.more_air_pressure, "\u5927\u6c14\u538b", weatherBean.f1.air_press));
        items.add(new WeatherMoreItem(R.drawable.more_humidity, "\u7a7a\u6c14\u6e7f\u5ea6", weatherBean.now.sd));
        items.add(new WeatherMoreItem(R.drawable.more_precipitation, "\u964d\u6c34\u6982\u7387", weatherBean.f1.jiangshui));
        items.add(new WeatherMoreItem(R.drawable.more_air_quality, "\u7a7a\u6c14\u8d28\u91cf", weatherBean.now.aqiDetail.quality));
        items.add(new WeatherMoreItem(R.drawable.more_uv, "\u7d2b\u5916\u7ebf\u5f3a\u5ea6", weatherBean.f1.ziwaixian));


        adapter.setItems(items);
    }


    private void initView() {
        adapter = new WeatherMoreAdapter(this);
        // The 12 dp gap is converted to pixels so the spacing scales with screen density.
        binding.rvWeatherMore.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(12.0F), false));
        binding.rvWeatherMore.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setTranslucent(this, true);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // The layout is inflated before the city check, so the content view is set even when the
        // activity finishes at once.
        binding = DataBindingUtil.setContentView(this, R.layout.weather_more_activity);

        city = getIntent().getStringExtra("city");
        // TextUtils.isEmpty is true for both null and "", so a missing extra closes the screen and
        // the rest of setup is skipped.
        if (TextUtils.isEmpty(city)) {
            finish();
            return;
        }

        // The cache must already hold an entry for this city, because the fields of weatherBean
        // are read directly from here on.
        weatherBean = SmLakeApplication.weatherCache.get(city);

        int weatherLevel = WeatherIconMapper.getWeatherLevel(weatherBean.now.weather_code);
        applyLevelBackground(weatherLevel);

        ActionBarView viewById = this.findViewById(R.id.actionBar);
        viewById.setImageResource(R.drawable.more_back);
        viewById.setTextViewColor(getResources().getColor(R.color.white));
        // Joins the formatted current date and weekday, a single space, and the reading's
        // temperature_time into one title string.
        String dateTime = TimeFormatUtil.getTodayWithWeekday() + " " + weatherBean.now.temperature_time;
        viewById.setTextViewText(dateTime);
        viewById.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeatherMoreActivity.this.finish();
            }
        });

        // initView must run before initData, because initData passes its items to the adapter that
        // initView creates.
        initView();
        initData();
    }

    /**
     * Levels 1, 2 and 5 each get their own colour. Level 3, level 4 and any other value, including
     * codes the mapper does not recognise, all use the level-3 colour.
     */
    private void applyLevelBackground(int weatherLevel) {
        if (weatherLevel == 1) {
            binding.layoutBackground.setBackgroundColor(getResources().getColor(R.color.weather_level_1_bg));
        } else if (weatherLevel == 2) {
            binding.layoutBackground.setBackgroundColor(getResources().getColor(R.color.weather_level_2_bg));
        } else if (weatherLevel == 3) {
            binding.layoutBackground.setBackgroundColor(getResources().getColor(R.color.weather_level_3_bg));
        } else if (weatherLevel == 4) {
            binding.layoutBackground.setBackgroundColor(getResources().getColor(R.color.weather_level_3_bg));
        } else if (weatherLevel == 5) {
            binding.layoutBackground.setBackgroundColor(getResources().getColor(R.color.weather_level_5_bg));
        } else {
            binding.layoutBackground.setBackgroundColor(getResources().getColor(R.color.weather_level_3_bg));
        }
    }
}
