/*
 * Fills a RecyclerView with rows built from WeatherMoreItem objects, each showing an icon
 * resource, a title and a description. setItems swaps in the whole list, and getItemCount reports
 * its size, or 0 when it is null. onBindViewHolder copies the three values of the item at that
 * position into the holder's cached views. Rows carry no click handling here.
 */
package com.renrovel.weather.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlavo.R;

import java.util.ArrayList;
import java.util.List;

import model.WeatherMoreItem;

public class WeatherMoreAdapter extends RecyclerView.Adapter<WeatherMoreAdapter.WeatherMoreViewHolder> {
    private Context context;
    private List<WeatherMoreItem> items;
    private Activity activity;

    class WeatherMoreViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView title;
        TextView subtitle;

        public WeatherMoreViewHolder(View convertView){
            super(convertView);
            icon = (ImageView) convertView.findViewById(R.id.more_icon);
            title = (TextView) convertView.findViewById(R.id.title);
            subtitle = (TextView) convertView.findViewById(R.id.subtitle);
        }
    }

    public WeatherMoreAdapter(Activity activity) {
        items = new ArrayList<WeatherMoreItem>();
        // Only the application context is used to inflate rows; the list starts empty until
        // setItems is called.
        context = activity.getApplicationContext();
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(WeatherMoreViewHolder Holder, @SuppressLint("RecyclerView") int position) {
        // A null list or a null entry leaves the holder as it was, so a recycled row keeps its
        // earlier icon and text.
        if (this.items != null && this.items.get(position) != null) {
            final WeatherMoreItem item = this.items.get(position);
            // getIconRes must return a drawable resource id, since it goes straight to
            // setImageResource.
            Holder.icon.setImageResource(item.getIconRes());
            Holder.title.setText(item.getTitle());
            Holder.subtitle.setText(item.getDesc());
        }
    }

    @Override
    public WeatherMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but without attaching, leaving RecyclerView
        // to add the row itself.
        View convertView = LayoutInflater.from(context).inflate(R.layout.weather_more_item, parent, false);
        WeatherMoreViewHolder weatherMoreViewHolder = new WeatherMoreViewHolder(convertView);
        return weatherMoreViewHolder;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an item when the list changes order.
        return position;
    }

    public void setItems(List<WeatherMoreItem> items){
        // Keeps the caller's list by reference; later edits to it show only after the adapter is
        // notified.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        if(items != null){
            return items.size();
        }
        return 0;
    }

}
