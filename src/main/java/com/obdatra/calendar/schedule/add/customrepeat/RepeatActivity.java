/*
 * Lets the user choose a repeat rule from RepeatOptions.ALIAS, where one entry opens
 * CustomRepeatActivity to tick individual entries of RepeatOptions.ALIAS_SET. The incoming extras
 * set the highlighted row and, for a custom rule, the label shown for it. The custom screen's
 * result then updates the selection and label. Leaving by a tap, the back icon or the back key
 * returns "repeat", a list of indices, and "schedule_repeat_is_custom_repeat" with result code 2.
 * For a plain rule the list holds one ALIAS index, and for a custom rule it holds the ticked
 * ALIAS_SET indices.
 */
package com.obdatra.calendar.schedule.add.customrepeat;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import c6.ChoiceListAdapter;

import com.obdatra.calendar.R;

import app.common.ui.StatusBarUtils;

import java.util.ArrayList;

import w5.RepeatOptions;

public class RepeatActivity extends FragmentActivity {

    /**
     * Highlighted row in the ALIAS list. Its default is 0, which is also the row used when a
     * custom pick comes back empty.
     */
    private int selectedIndex = 0;
    private ChoiceListAdapter adapter;
    /**
     * Tells whether repeatDays holds ALIAS_SET indices from the custom screen (true) or a single
     * ALIAS index (false).
     */
    private boolean customRepeat = false;
    private String repeatLabel;
    private ArrayList<Integer> repeatDays = new ArrayList<>();
    /**
     * The ticks passed back into CustomRepeatActivity, so reopening it shows the earlier choice.
     */
    private ArrayList<Integer> customDays = new ArrayList<>();

    private void onCustomRepeatResult(Intent data) {
        Bundle bundle = data.getExtras();
        repeatDays = bundle.getIntegerArrayList("repeat");
        // Both fields point at the same returned list.
        customDays = repeatDays;

        // Nothing ticked drops back to row 0 with no custom label. The customRepeat flag is
        // cleared, so saveAndFinish sends [0].
        if (repeatDays == null || repeatDays.isEmpty()) {
            selectedIndex = 0;
            customRepeat = false;
            adapter.setCustomText("");
            adapter.setSelectedPosition(selectedIndex);
            adapter.notifyDataSetChanged();
            return;
        }
        if (customRepeat) {
            repeatLabel = buildRepeatLabel(repeatDays);
            // Every ALIAS_SET entry ticked is treated as ALIAS row 1, with no custom label.
            if (repeatDays.size() == RepeatOptions.ALIAS_SET.length) {
                selectedIndex = 1;
                adapter.setCustomText("");
                adapter.setSelectedPosition(selectedIndex);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setCustomText(repeatLabel);
                // A partial pick highlights the last ALIAS row and shows the joined day labels on
                // it.
                selectedIndex = RepeatOptions.ALIAS.length - 1;
                adapter.setSelectedPosition(selectedIndex);
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.setCustomText("");
            adapter.setSelectedPosition(selectedIndex);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 6, which CustomRepeatActivity sends, is handled. The request code is
        // not checked.
        if (resultCode == 6) {
            onCustomRepeatResult(data);
        }
    }

    private void initView() {
        ListView listView = (ListView) findViewById(R.id.u);
        TextView titleView = (TextView) findViewById(R.id.O);
        ImageView backView = (ImageView) findViewById(R.id.h);
        titleView.setText(getResources().getString(R.string.i));
        adapter = new ChoiceListAdapter(this, RepeatOptions.ALIAS);
        adapter.setSelectedPosition(selectedIndex);
        // repeatLabel is null unless loadExtras built it for a partial custom pick.
        adapter.setCustomText(repeatLabel);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The custom row is recognised by comparing its ALIAS text with the R.string.h
                // resource, the same string CustomRepeatActivity uses as its title.
                if (getResources().getString(R.string.h).equals(RepeatOptions.ALIAS[position])) {
                    customRepeat = true;
                    Intent intent = new Intent();
                    intent.putExtra("schedule_repeat_free_set_item", customDays);
                    intent.setClass(RepeatActivity.this, CustomRepeatActivity.class);
                    startActivityForResult(intent, 6);
                } else {
                    // Any other row is a plain rule and finishes at once with that single index.
                    selectedIndex = position;
                    customRepeat = false;
                    adapter.setSelectedPosition(selectedIndex);
                    adapter.notifyDataSetChanged();
                    saveAndFinish();
                }
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        });
    }

    /**
     * Joins the ALIAS_SET labels for the given indices with commas, in list order. [0, 2] gives
     * ALIAS_SET[0] + "," + ALIAS_SET[2], and a full set gives ALIAS[1] instead.
     */
    private String buildRepeatLabel(ArrayList<Integer> repeatDays) {
        if (repeatDays == null || repeatDays.isEmpty()) {
            return "";
        }
        if (repeatDays.size() == RepeatOptions.ALIAS_SET.length) {
            return RepeatOptions.ALIAS[1];
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < repeatDays.size(); i++) {
            sb.append(RepeatOptions.ALIAS_SET[repeatDays.get(i)]);
            if (i != repeatDays.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    private void loadExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // With no "schedule_repeat_edit_key" list, the defaults stay: row 0 and no label.
        customRepeat = bundle.getBoolean("schedule_repeat_is_custom_repeat", customRepeat);
        repeatDays = bundle.getIntegerArrayList("schedule_repeat_edit_key");
        if (repeatDays == null || repeatDays.isEmpty()) {
            return;
        }
        if (customRepeat == false) {
            // For a plain rule the first element is the ALIAS row itself.
            selectedIndex = repeatDays.get(0);
        } else {
            // For a custom rule the list holds ALIAS_SET indices and is kept so the custom screen
            // can restore it.
            customDays = repeatDays;
            if (repeatDays.size() == RepeatOptions.ALIAS_SET.length) {
                selectedIndex = 1;
            } else {
                selectedIndex = RepeatOptions.ALIAS.length - 1;
                repeatLabel = buildRepeatLabel(customDays);
            }
        }
    }

    private void saveAndFinish() {
        Intent intent = new Intent();
        ArrayList<Integer> keys = new ArrayList<>();
        if (customRepeat) {
            // A custom rule with no days falls back to sending the highlighted row index, still
            // flagged as custom.
            if (repeatDays != null && repeatDays.size() > 0) {
                keys = repeatDays;
            } else {
                keys.add(selectedIndex);
            }
        } else {
            keys.add(selectedIndex);
        }
        intent.putIntegerArrayListExtra("repeat", keys);
        intent.putExtra("schedule_repeat_is_custom_repeat", customRepeat);
        // A fresh intent carries the result, so none of the caller's extras are echoed back.
        setResult(2, intent);
        finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.c));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b);
        getWindow().setBackgroundDrawable(null);
        // loadExtras must come first, because initView reads selectedIndex and repeatLabel while
        // it sets up the adapter.
        loadExtras();
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always confirms the current choice with result code 2 and never cancels.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
