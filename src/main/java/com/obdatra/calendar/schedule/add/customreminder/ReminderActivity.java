/*
 * Lets the user pick one reminder option from a single-choice list whose entries come from
 * RepeatOptions.REMIND_ALIAS. The current choice arrives as an intent extra and is highlighted.
 * Tapping an entry, pressing the back icon or pressing the hardware back key each return the
 * chosen index under "reminder" with result code 4 and close the screen.
 */
package com.obdatra.calendar.schedule.add.customreminder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import c6.ChoiceListAdapter;

import com.obdatra.calendar.R;

import app.common.ui.StatusBarUtils;

import w5.RepeatOptions;

public class ReminderActivity extends Activity {

    /**
     * Index 3 is preselected when the caller supplies no "schedule_remind_edit_key" extra.
     */
    private int selectedIndex = 3;
    private ChoiceListAdapter adapter;

    private void loadReminder() {
        Intent intent = getIntent();
        // Must run before initView, because initView highlights the row at selectedIndex.
        selectedIndex = intent.getIntExtra("schedule_remind_edit_key",
                3);
    }

    private void finishWithResult() {
        Intent intent = getIntent();
        intent.putExtra("reminder", selectedIndex);
        // The launching intent is reused as the result, so any extras the caller sent come back
        // along with "reminder".
        setResult(4, intent);
        finish();
    }

    private void initView() {
        ListView listView = (ListView) findViewById(R.id.u);
        TextView titleView = (TextView) findViewById(R.id.O);
        ImageView backView = (ImageView) findViewById(R.id.h);
        titleView.setText(getResources().getString(R.string.g));
        adapter = new ChoiceListAdapter(this, RepeatOptions.REMIND_ALIAS);
        listView.setAdapter(adapter);
        adapter.setSelectedPosition(selectedIndex);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap both records the choice and closes the screen at once, so no separate
                // confirm step exists.
                selectedIndex = position;
                adapter.setSelectedPosition(selectedIndex);
                adapter.notifyDataSetChanged();
                finishWithResult();
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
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
        loadReminder();
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the current selection instead of cancelling, so the caller always gets a
        // result with code 4.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
