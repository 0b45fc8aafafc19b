/*
 * Backs a checkbox list with one row per string in items. Each row's checked state is kept in a
 * map keyed by position. The map is seeded with false for every position and is handed out by
 * reference, so callers such as CustomRepeatActivity tick and read entries in it directly, and
 * getView reflects it on each redraw.
 */
package com.obdatra.calendar.schedule.add.customrepeat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obdatra.calendar.R;

import java.util.HashMap;
import java.util.Map;

public class RepeatOptionAdapter extends BaseAdapter {
    public RepeatOptionAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
        // Seeding every position means get(position) is never null for a valid position, which the
        // unboxing in getView and the caller's loop both rely on.
        initCheckedStates();
    }

    private void initCheckedStates() {
        for (int i = 0; i < items.length; i++) {
            getCheckedStates().put(i, false);
        }
    }

    private Context context;

    public Map<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    /**
     * Keys run from 0 to items.length-1. Callers can add other keys through getCheckedStates, and
     * those keys then count toward size().
     */
    private Map<Integer, Boolean> checkedStates = new HashMap<>();

    private String[] items;

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RepeatOptionViewHolder holder;
        if (convertView == null) {
            holder = new RepeatOptionViewHolder();
            // Inflated with no parent, so the row is not attached here. The holder is stored as
            // the tag for reuse and for the click handler.
            convertView = LayoutInflater.from(context).inflate(R.layout.e, null);
            holder.label = (TextView) convertView.findViewById(R.id.J);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.m);
            convertView.setTag(holder);
        } else {
            holder = (RepeatOptionViewHolder) convertView.getTag();
        }
        holder.label.setText(items[position]);
        // Redraws each checkbox from the map, so a recycled row never keeps the tick of the
        // position it showed before.
        holder.checkBox.setChecked(getCheckedStates().get(position));
        return convertView;
    }

    public final class RepeatOptionViewHolder {
        public TextView label;
        public CheckBox checkBox;
    }
}
