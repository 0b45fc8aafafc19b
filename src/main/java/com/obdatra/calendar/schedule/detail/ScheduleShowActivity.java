/*
 * Loads one stored schedule by id and fills a read-only view with its title, time span, location,
 * repeat label and reminder label. It reuses AddScheduleActivity.repeatLabel, so both screens word
 * repeats the same way. Deleting removes the schedule from ScheduleStore, sets
 * SyncFlags.needsRefresh and finishes with 4097; back finishes with no result.
 */
package com.obdatra.calendar.schedule.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obdatra.calendar.R;
import com.obdatra.calendar.bean.Schedule;
import com.obdatra.calendar.schedule.add.AddScheduleActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import schedule.ScheduleStore;
import syncstate.SyncFlags;
import w5.RepeatOptions;

/** Shows the schedule whose id comes under SCHEDULE_ID_KEY; deleting it returns 4097. */
public class ScheduleShowActivity extends FragmentActivity {
    public static final String SCHEDULE_ID_KEY = "schedule_id_key";
    private Schedule schedule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_show);
        // A missing or unknown id finishes at once, before any view is filled or listener set.
        schedule = ScheduleStore.find(this, getIntent().getStringExtra(SCHEDULE_ID_KEY));
        if (schedule == null) {
            finish();
            return;
        }
        boolean allDay = schedule.getAllDay() == 1;
        SimpleDateFormat format = new SimpleDateFormat(allDay ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm", Locale.getDefault());
        // An all-day schedule shows only its start date followed by the all-day text; otherwise
        // the start and end are both shown with hours and minutes, joined by " - ".
        String time = allDay ? format.format(schedule.getStartTime()) + " " + getString(R.string.schedule_all_day)
                : format.format(schedule.getStartTime()) + " - " + format.format(schedule.getEndTime());
        List<Integer> repeat = new ArrayList<>();
        // Turns the stored comma string back into indexes, so "1,3,5" becomes [1, 3, 5]. An empty
        // string gives an empty list, which repeatLabel reads as index 0 when not custom.
        for (String part : TextUtils.split(schedule.getRepeat(), ",")) {
            repeat.add(Integer.parseInt(part));
        }
        ((TextView) findViewById(R.id.schedule_title)).setText(schedule.getTitle());
        ((TextView) findViewById(R.id.schedule_start)).setText(time);
        ((TextView) findViewById(R.id.schedule_location)).setText(schedule.getLocation());
        ((TextView) findViewById(R.id.schedule_repeat)).setText(
                AddScheduleActivity.repeatLabel(repeat, schedule.getRepeatMode() == 1));
        ((TextView) findViewById(R.id.schedule_remind)).setText(RepeatOptions.REMIND_ALIAS[schedule.getRemind()]);
        findViewById(R.id.schedule_back).setOnClickListener(v -> finish());
        findViewById(R.id.schedule_delete).setOnClickListener(v -> {
            // Deletes by the id loaded in onCreate, then flags the change and reports 4097, as the
            // add screen does after saving.
            ScheduleStore.delete(this, schedule.getId());
            SyncFlags.needsRefresh = true;
            setResult(4097);
            finish();
        });
    }
}
