/*
 * Lets the user tick any number of entries from RepeatOptions.ALIAS_SET, such as individual repeat
 * days. Ticks that were made before arrive as a list of indices in "schedule_repeat_free_set_item"
 * and are restored after the list is built. The adapter's position-to-checked map is the single
 * record of state. Leaving through the back icon or the back key turns that map into a sorted
 * index list under "repeat" with result code 6.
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

import com.obdatra.calendar.R;

import app.common.ui.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import w5.RepeatOptions;

public class CustomRepeatActivity extends FragmentActivity {
    private int defaultSelection = 1;
    private RepeatOptionAdapter adapter;

    private void initView() {
        ListView listView = (ListView) findViewById(R.id.u);
        TextView titleView = (TextView) findViewById(R.id.O);
        ImageView backView = (ImageView) findViewById(R.id.h);
        titleView.setText(getResources().getString(R.string.h));
        adapter = new RepeatOptionAdapter(this, RepeatOptions.ALIAS_SET);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag is the holder that RepeatOptionAdapter.getView stores on each row, so
                // the checkbox can be toggled directly.
                RepeatOptionAdapter.RepeatOptionViewHolder holder =
                        (RepeatOptionAdapter.RepeatOptionViewHolder) view.getTag();
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                // The map, not the checkbox, is the lasting state, because getView resets each
                // checkbox from the map when a row is recycled.
                adapter.getCheckedStates().put(position, holder.checkBox.isChecked());
                adapter.notifyDataSetChanged();
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveResult();
            }
        });
    }

    /**
     * Must run after initView, since the adapter is created there and only then holds the map that
     * these indices are marked in.
     */
    private void restoreCheckedItems() {
        Intent intent = getIntent();
        List<Integer> items = intent.getIntegerArrayListExtra("schedule_repeat_free_set_item");
        if (items == null || items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            adapter.getCheckedStates().put(items.get(i), true);
        }
    }

    private void saveResult() {
        Map<Integer, Boolean> states = adapter.getCheckedStates();
        ArrayList<Integer> keySet = new ArrayList<>();
        // Walks positions 0 to size-1, which works because the adapter seeds one key for every
        // item. Ticks at 1 and 3 of 7 produce [1, 3].
        for (int i = 0; i < states.size(); i++) {
            if (states.get(i)) {
                keySet.add(i);
            }
        }
        Intent intent = getIntent();
        intent.putIntegerArrayListExtra("repeat", keySet);
        // Result code 6 is the one RepeatActivity.onActivityResult watches for. The launching
        // intent carries the list back.
        setResult(6, intent);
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
        initView();
        restoreCheckedItems();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back saves the ticks rather than discarding them, so leaving this screen always returns
        // a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
