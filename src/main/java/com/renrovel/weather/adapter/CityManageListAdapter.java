/*
 * Shows a list of cities in a RecyclerView, each with its current temperature, weather text, an
 * icon and a high/low range, and closes the hosting screen when a row is tapped. The cities list
 * is the only data source: setCities swaps it, addCity appends to it, getCities hands back the
 * same list, and getItemCount and onBindViewHolder both read it. onCreateViewHolder inflates one
 * row layout and the holder caches its six views. onBindViewHolder fills them from the bean at
 * that position and wires a click that posts a CitySelectEvent on the default EventBus before
 * finishing the activity.
 */
package com.renrovel.weather.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlavo.R;
import com.evlavo.commonapi.bean.response.WeatherOFGpsBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import event.CitySelectEvent;
import app.common.ui.WeatherIconMapper;

public class CityManageListAdapter extends RecyclerView.Adapter<CityManageListAdapter.CityViewHolder> {
    /**
     * Application context taken from the activity in the constructor and used only to inflate
     * rows; the activity itself is kept separately so a tap can finish it.
     */
    private Context context;
    private List<WeatherOFGpsBean> cities;
    private Activity activity;

    class CityViewHolder extends RecyclerView.ViewHolder{
        TextView cityName;
        ImageView weatherIcon;
        TextView temperature;
        TextView weatherText;
        TextView temperatureRange;
        RelativeLayout itemLayout;

        /**
         * Looks up each view once per inflated row so binding does not repeat findViewById; the
         * casts throw ClassCastException if list_city_item uses other view types for these ids.
         */
        public CityViewHolder(View convertView){
            super(convertView);
            cityName = (TextView) convertView.findViewById(R.id.city_name);
            weatherIcon = (ImageView) convertView.findViewById(R.id.city_icon);
            temperature = (TextView) convertView.findViewById(R.id.temperature);
            weatherText = (TextView) convertView.findViewById(R.id.weatherText);
            temperatureRange = (TextView) convertView.findViewById(R.id.temperature_range);
            itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
        }
    }

    public CityManageListAdapter(Activity activity) {
        cities = new ArrayList<WeatherOFGpsBean>();
        context = activity.getApplicationContext();
        this.activity = activity;
    }

    /**
     * Picks one of five drawables by level: 1 to 5 map to uc_icon_1 to uc_icon_5, and any other
     * value, such as 0 or 7, falls back to uc_icon_3, the same as level 3.
     */
    private void updateWeatherIcon(int weathercode, ImageView weatherImage) {
        if (weathercode == 1) {
            weatherImage.setImageResource(R.drawable.uc_icon_1);
        } else if (weathercode == 2) {
            weatherImage.setImageResource(R.drawable.uc_icon_2);
        } else if (weathercode == 3) {
            weatherImage.setImageResource(R.drawable.uc_icon_3);
        } else if (weathercode == 4) {
            weatherImage.setImageResource(R.drawable.uc_icon_4);
        } else if (weathercode == 5) {
            weatherImage.setImageResource(R.drawable.uc_icon_5);
        } else {
            weatherImage.setImageResource(R.drawable.uc_icon_3);
        }
    }

    /**
     * Appends to the current list, which after setCities is the caller's own list, so the caller
     * sees the added city too.
     */
    public void addCity(WeatherOFGpsBean city) {
        cities.add(city);
    }

    /**
     * Returns the live list, not a copy, so edits made through it change what the adapter binds.
     */
    public List<WeatherOFGpsBean> getCities() {
        return cities;
    }

    @Override
    public void onBindViewHolder(CityViewHolder Holder, @SuppressLint("RecyclerView") int position) {
        // A null list or a null entry skips binding entirely, so a recycled holder keeps the text
        // and click listener of the row it last showed.
        if (this.cities != null && this.cities.get(position) != null) {
            final WeatherOFGpsBean weather = this.cities.get(position);

            Holder.cityName.setText(weather.cityInfo.c5);
            // The icon comes from the first forecast day's weather code, reduced to a level by
            // WeatherIconMapper, not from the current conditions.
            updateWeatherIcon(WeatherIconMapper.getWeatherLevel(weather.f1.day_weather_code), Holder.weatherIcon);

            Holder.temperature.setText(weather.now.temperature + "℃");
            Holder.weatherText.setText(weather.now.weather);
            // The high is the larger of the current temperature and the day forecast temperature,
            // both parsed as integers, so a non-numeric string throws NumberFormatException here;
            // for now "25", day "22" and night "15" the range reads 最高25℃ 最低15℃, and the low is
            // the night value as given, unparsed.
            int maxTemp = Integer.valueOf(weather.now.temperature);
            if(Integer.valueOf(weather.f1.day_air_temperature) > maxTemp){
                maxTemp = Integer.valueOf(weather.f1.day_air_temperature);
            }
            Holder.temperatureRange.setText("最高" + maxTemp + "℃ " + "最低" + weather.f1.night_air_temperature + "℃");

            Holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts the tapped bean's city name with false as the second argument, then
                    // finishes the activity only if one was given.
                    EventBus.getDefault().post(new CitySelectEvent(weather.cityInfo.c5, false));
                    if(activity != null){
                        activity.finish();
                    }
                }
            });
        }
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获取布局：并且绑定一些资源和视图
        View convertView = LayoutInflater.from(context).inflate(R.layout.list_city_item, parent, false);
        CityViewHolder cityViewHolder = new CityViewHolder(convertView);
        return cityViewHolder;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same city gets a different id after the list is
        // reordered.
        return position;
    }

    /**
     * Stores the reference as given, null included; getItemCount then returns 0 and binding is
     * skipped.
     */
    public void setCities(List<WeatherOFGpsBean> cities){
        this.cities = cities;
    }

    @Override
    public int getItemCount() {
        if(cities != null){
            return cities.size();
        }
        return 0;
    }

}
