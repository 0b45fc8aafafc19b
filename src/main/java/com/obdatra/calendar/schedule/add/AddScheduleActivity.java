/*
 * Collects a new schedule's fields in a form. The chosen times live in two Calendar objects, and
 * repeat, reminder and colour in fields. Saving writes one Schedule through ScheduleStore. Repeat
 * and reminder are edited in RepeatActivity and ReminderActivity, whose results come back through
 * onActivityResult. updateViews is the one place the text views are rebuilt from these fields, so
 * every change calls it. Saving sets SyncFlags.needsRefresh and finishes with result 4097; the
 * back button finishes without setting a result.
 */
package com.obdatra.calendar.schedule.add;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.obdatra.calendar.R;
import com.obdatra.calendar.bean.Schedule;
import com.obdatra.calendar.schedule.add.customreminder.ReminderActivity;
import com.obdatra.calendar.schedule.add.customrepeat.RepeatActivity;
import com.obdatra.calendar.view.ColorButton;
import com.obdatra.calendar.view.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import calendarutil.DateUtil;
import schedule.ScheduleStore;
import syncstate.SyncFlags;
import w5.RepeatOptions;

/**
 * New schedule on the day given under "schedule_select_date_key": title, location, start and end
 * or all day, colour, repeat and reminder. Saving stores it in calendar.db and returns 4097.
 */
public class AddScheduleActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Colour choices, each drawn as one ColorButton in this order; the first is preselected and
     * matches color's starting value.
     */
    private static final int[] COLORS = {0xFF3D8BD9, 0xFF4CAF50, 0xFFFF9800, 0xFFE53935, 0xFF9C27B0};
    private EditText titleEdit;
    private EditText locationEdit;
    private CheckBox allDayBox;
    private TextView startView, endView, repeatView, remindView;
    private final List<ColorButton> colorButtons = new ArrayList<>();
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    /**
     * Holds either a single ALIAS index, seeded as [0] in onCreate, or the ALIAS_SET weekday
     * indexes when customRepeat is set. It is stored comma-joined.
     */
    private ArrayList<Integer> repeat = new ArrayList<>();
    private boolean customRepeat;
    /**
     * REMIND_ALIAS index, starting at 0.
     */
    private int remind;
    private int color = COLORS[0];

    /** The label of a stored repeat: ALIAS[index], or the weekdays when custom. */
    public static String repeatLabel(List<Integer> repeat, boolean custom) {
        if (!custom) {
            // An empty list counts as index 0; for example [3] shows ALIAS[3].
            return RepeatOptions.ALIAS[repeat.isEmpty() ? 0 : repeat.get(0)];
        }
        // A custom repeat with every weekday is labelled ALIAS[1] instead of a weekday list.
        if (repeat.size() == RepeatOptions.ALIAS_SET.length) {
            return RepeatOptions.ALIAS[1];
        }
        StringBuilder sb = new StringBuilder();
        for (int day : repeat) {
            // Joins weekday names with commas and no leading comma: [0, 2] gives ALIAS_SET[0] +
            // "," + ALIAS_SET[2].
            sb.append(sb.length() == 0 ? "" : ",").append(RepeatOptions.ALIAS_SET[day]);
        }
        return sb.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_schedule);
        titleEdit = findViewById(R.id.schedule_title);
        locationEdit = findViewById(R.id.schedule_location);
        allDayBox = findViewById(R.id.schedule_all_day);
        startView = findViewById(R.id.schedule_start);
        endView = findViewById(R.id.schedule_end);
        repeatView = findViewById(R.id.schedule_repeat);
        remindView = findViewById(R.id.schedule_remind);
        for (int id : new int[]{R.id.schedule_back, R.id.schedule_save, R.id.schedule_start, R.id.schedule_end,
                R.id.schedule_repeat, R.id.schedule_remind}) {
            findViewById(id).setOnClickListener(this);
        }
        // Toggling all day only changes how the times are formatted; the start and end instants
        // are kept until save.
        allDayBox.setOnCheckedChangeListener((button, checked) -> updateViews());
        LinearLayout colorsLayout = findViewById(R.id.schedule_colors);
        int size = DensityUtil.dip2px(this, 30);
        for (final int c : COLORS) {
            final ColorButton button = new ColorButton(this, c);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Leaves half a button's width between buttons.
            params.rightMargin = size / 2;
            colorsLayout.addView(button, params);
            colorButtons.add(button);
            // Selection is exclusive: the tapped button is checked, all others are unchecked, and
            // color takes its value.
            button.setOnClickListener(v -> {
                color = c;
                for (ColorButton b : colorButtons) {
                    b.setChecked(b == button);
                }
            });
        }
        colorButtons.get(0).setChecked(true);
        // The day comes from the extra, or today when it is absent; the time is then fixed at
        // 09:00:00.000, with the end one hour later.
        start.setTimeInMillis(getIntent().getLongExtra("schedule_select_date_key", System.currentTimeMillis()));
        start.set(Calendar.HOUR_OF_DAY, 9);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        end.setTimeInMillis(start.getTimeInMillis() + DateUtils.HOUR_IN_MILLIS);
        repeat.add(0);
        updateViews();
    }

    private void updateViews() {
        SimpleDateFormat format = new SimpleDateFormat(allDayBox.isChecked() ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm",
                Locale.getDefault());
        startView.setText(format.format(start.getTime()));
        endView.setText(format.format(end.getTime()));
        repeatView.setText(repeatLabel(repeat, customRepeat));
        remindView.setText(RepeatOptions.REMIND_ALIAS[remind]);
    }

    private void pickTime(final Calendar calendar) {
        // The dialog changes only hour and minute, so the day chosen in onCreate stays.
        new TimePickerDialog(this, (view, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            // Moving the start always resets the end to one hour after it, so a 23:30 start gives
            // a 00:30 end on the next day. Moving the end before the start pulls it back to the
            // start, so the end never comes before the start.
            if (calendar == start) {
                end.setTimeInMillis(start.getTimeInMillis() + DateUtils.HOUR_IN_MILLIS);
            } else if (end.before(start)) {
                end.setTimeInMillis(start.getTimeInMillis());
            }
            updateViews();
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    private void save() {
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, R.string.schedule_title_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Schedule schedule = new Schedule();
        schedule.setTitle(title);
        schedule.setLocation(locationEdit.getText().toString().trim());
        schedule.setAllDay(allDayBox.isChecked() ? 1 : 0);
        if (allDayBox.isChecked()) {
            // An all-day schedule is stored as a zero-length span at DateUtil.dayStart of the
            // chosen day, and the picked hours are dropped.
            schedule.setStartTime(DateUtil.dayStart(start.getTimeInMillis()));
            schedule.setEndTime(schedule.getStartTime());
        } else {
            schedule.setStartTime(start.getTimeInMillis());
            schedule.setEndTime(end.getTimeInMillis());
        }
        // For example, [1, 3, 5] with customRepeat becomes "1,3,5" with repeatMode 1, which
        // ScheduleShowActivity splits back into indexes.
        schedule.setRepeat(TextUtils.join(",", repeat));
        schedule.setRepeatMode(customRepeat ? 1 : 0);
        schedule.setRemind(remind);
        // The ARGB int is stored as decimal text; opaque colours are negative, so 0xFF3D8BD9
        // becomes "-12743719".
        schedule.setColor(String.valueOf(color));
        ScheduleStore.save(this, schedule);
        // Marks the stored schedules as changed for code that reads SyncFlags.needsRefresh; 4097
        // is the result the caller receives.
        SyncFlags.needsRefresh = true;
        setResult(4097);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.schedule_back) {
            finish();
        } else if (id == R.id.schedule_save) {
            save();
        } else if (id == R.id.schedule_start) {
            pickTime(start);
        } else if (id == R.id.schedule_end) {
            pickTime(end);
        } else if (id == R.id.schedule_repeat) {
            Intent intent = new Intent(this, RepeatActivity.class);
            // Sends the current repeat and mode so the repeat screen starts from them.
            intent.putIntegerArrayListExtra("schedule_repeat_edit_key", repeat);
            intent.putExtra("schedule_repeat_is_custom_repeat", customRepeat);
            startActivityForResult(intent, 2);
        } else if (id == R.id.schedule_remind) {
            Intent intent = new Intent(this, ReminderActivity.class);
            intent.putExtra("schedule_remind_edit_key", remind);
            startActivityForResult(intent, 4);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by the result code the child screen sets: 2 for repeat, with
        // values under "repeat", and 4 for the reminder.
        if (resultCode == 2 && data != null) {
            repeat = data.getIntegerArrayListExtra("repeat");
            customRepeat = data.getBooleanExtra("schedule_repeat_is_custom_repeat", false);
        } else if (resultCode == 4 && data != null) {
            // A missing "reminder" extra keeps the current value.
            remind = data.getIntExtra("reminder", remind);
        }
        // Runs for any result, including a cancel, so the form always shows the current fields.
        updateViews();
    }
}
