/*
 * Shows a list of Schedule entries in a RecyclerView, with an optional header row before them and
 * an optional footer row after them. Positions are mapped in one place: getItemCount adds one slot
 * for each extra view, getItemViewType tags slot 0 as the header and the last slot as the footer,
 * and onBindViewHolder shifts the position back by one when a header exists before it reads the
 * schedule list. When the attached RecyclerView uses a GridLayoutManager, the header and footer
 * span the whole row. A registered ItemClickListener is told which schedule was tapped, by its
 * index in the list.
 */
package com.obdatra.calendar.schedule.add;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatra.calendar.R;
import com.obdatra.calendar.bean.Schedule;

import java.util.Calendar;
import java.util.List;

/**
 * 日程列表adapter
 */

public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keeps the given list reference as the data source. setSchedules can later swap it for
     * another list.
     */
    public ScheduleAdapter(Context context, List<Schedule> list) {
        this.context = context;
        schedules = list;
    }

    /**
     * Builds a Calendar in the default time zone from epoch milliseconds, so the hour and minute
     * read later are local wall-clock values.
     */
    private Calendar toCalendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The header is present exactly when headerView is non-null. The same test drives the item
     * count, the view type and the position shift in binding.
     */
    private boolean hasHeader() {
        return headerView != null;
    }

    /**
     * Does nothing until onAttachedToRecyclerView has stored the RecyclerView. Layout managers
     * other than GridLayoutManager keep their own span handling.
     */
    private void configureSpanSizeLookup() {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) manager;
            layoutManager.getSpanSizeLookup();
            GridLayoutManager.SpanSizeLookup wrapperSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // header and footer take the full row
                    if (isHeaderPosition(position) || isFooterPosition(position)) {
                        // A full-width row here stops the header or footer from sharing a grid row
                        // with a schedule item. Every other position takes a single span.
                        return layoutManager.getSpanCount();
                    }
                    return 1;
                }
            };
            layoutManager.setSpanSizeLookup(wrapperSpanSizeLookup);
        }
    }

    /**
     * The footer always sits in the last slot. With 3 schedules and both extras the count is 5, so
     * position 4 is the footer.
     */
    private boolean isFooterPosition(int position) {
        return hasFooter() && position == getItemCount() - 1;
    }

    private boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up all child views once per inflated row, so binding only sets their values.
     */
    private class ScheduleViewHolder extends RecyclerView.ViewHolder {
        public ScheduleViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.d);
            colorBar = itemView.findViewById(R.id.B);
            startTimeView = (TextView) itemView.findViewById(R.id.M);
            endTimeView = (TextView) itemView.findViewById(R.id.F);
            allDayView = (TextView) itemView.findViewById(R.id.C);
            titleView = (TextView) itemView.findViewById(R.id.Q);
            iconView = (ImageView) itemView.findViewById(R.id.f);
            locationView = (TextView) itemView.findViewById(R.id.b);
        }

        RelativeLayout container;
        View colorBar;
        TextView startTimeView;
        TextView endTimeView;
        TextView allDayView;
        TextView titleView;
        ImageView iconView;
        TextView locationView;
    }

    /**
     * Pads values below 10 with a leading zero, so hour 7 and minute 5 come out as "07:05", while
     * 12 stays "12".
     */
    public String formatTwoDigits(int s) {
        String result = String.valueOf(s);
        if (s < 10) {
            result = "0" + result;
        }
        return result;
    }

    public boolean hasFooter() {
        return footerView != null;
    }

    @Override
    public int getItemCount() {
        // Schedules come first in the count, then one slot each for the header and the footer. An
        // empty list with both extras still gives 2 rows.
        int count = schedules.size();
        if (headerView != null) {
            count++;
        }
        if (footerView != null) {
            count++;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // These three constants are the only view types, and onCreateViewHolder checks for the
            // same values to pick a holder.
            return 0x1001;
        } else if (isFooterPosition(position)) {
            return 0x1002;
        } else {
            return 0x1000;
        }
    }

    /**
     * Swaps the list and redraws every row, since there is no per-item diff.
     */
    public void setSchedules(List<Schedule> schedules) {
        this.schedules = schedules;
        notifyDataSetChanged();
    }

    private List<Schedule> schedules;
    private Context context;

    /**
     * Both views are handed to their holders unchanged and are not inflated here.
     */
    private View headerView;
    private View footerView;
    private RecyclerView recyclerView;

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Only the first RecyclerView is remembered. Any exception from the span setup is printed
        // and swallowed, so attaching never fails because of it.
        try {
            if (this.recyclerView == null) {
                this.recyclerView = recyclerView;
            }
            configureSpanSizeLookup();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ScheduleViewHolder) {
            // Turns the adapter position into an index into schedules by skipping the header slot.
            if (hasHeader()) {
                position--;
            }
            final ScheduleViewHolder viewHolder = (ScheduleViewHolder) holder;
            // The index is captured per bind, so a recycled row reports the schedule it was last
            // bound to.
            final int itemPosition = position;
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, itemPosition);
                    }
                }
            });
            // Assumes the color bar's background is a GradientDrawable, whose fill is changed in
            // place.
            GradientDrawable drawable = (GradientDrawable) viewHolder.colorBar.getBackground();
            if (!TextUtils.isEmpty(schedules.get(position).getColor())) {
                // The stored color string is parsed as a decimal integer, for example a packed
                // ARGB value. An empty color leaves whatever fill the drawable already had.
                drawable.setColor(Integer.valueOf(schedules.get(position).getColor()));
            }
            // An all-day flag of 1 shows only the all-day label. Any other value shows the start
            // and end times as HH:mm.
            if (1 == schedules.get(position).getAllDay()) {
                viewHolder.allDayView.setVisibility(View.VISIBLE);
                String all = "全天";
                viewHolder.allDayView.setText(all);
                viewHolder.startTimeView.setVisibility(View.GONE);
                viewHolder.endTimeView.setVisibility(View.GONE);
            } else {
                viewHolder.allDayView.setVisibility(View.GONE);
                // Start and end are epoch milliseconds. Only their hour and minute are shown, so
                // an event crossing midnight shows an end time earlier than its start.
                Calendar startCalendar = toCalendar(schedules.get(position).getStartTime());
                Calendar endCalendar = toCalendar(schedules.get(position).getEndTime());
                viewHolder.startTimeView.setVisibility(View.VISIBLE);
                viewHolder.startTimeView.setText(formatTwoDigits(startCalendar.get(Calendar.HOUR_OF_DAY)) +
                        ":" + formatTwoDigits(startCalendar.get(Calendar.MINUTE)));
                viewHolder.endTimeView.setVisibility(View.VISIBLE);
                viewHolder.endTimeView.setText(formatTwoDigits(endCalendar.get(Calendar.HOUR_OF_DAY)) +
                        ":" + formatTwoDigits(endCalendar.get(Calendar.MINUTE)));
            }
            // The icon is just shown or hidden by whether an icon string exists. Its image is not
            // set here.
            if (TextUtils.isEmpty(schedules.get(position).getIcon())) {
                viewHolder.iconView.setVisibility(View.GONE);
            } else {
                viewHolder.iconView.setVisibility(View.VISIBLE);
            }
            viewHolder.titleView.setText(schedules.get(position).getTitle());
            viewHolder.locationView.setText(schedules.get(position).getLocation());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // The header and footer holders wrap the stored views directly. Every other type inflates
        // a new schedule row without attaching it to the parent.
        if (viewType == 0x1001) {
            holder = new HeaderViewHolder(headerView);
        } else if (viewType == 0x1002) {
            holder = new FooterViewHolder(footerView);
        } else {
            holder = new ScheduleViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.h, parent, false));
        }
        return holder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
