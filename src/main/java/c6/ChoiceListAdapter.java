/*
 * Backs a list of fixed labels with at most one checked row. setSelectedPosition and setCustomText
 * only store state and notify nothing; getView reads that state each time a row is bound, so a
 * change shows only after the list rebinds its rows.
 */
package c6;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obdatra.calendar.R;

/** Single-choice list; the last row also shows the custom text when there is one. */
public class ChoiceListAdapter extends BaseAdapter {
    private final Context context;
    private final String[] items;
    /**
     * -1 leaves every row unchecked, since no position equals it.
     */
    private int selectedPosition = -1;
    private String customText;

    public ChoiceListAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setCustomText(String text) {
        customText = text;
    }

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
        if (convertView == null) {
            // Recycled rows are reused as they are; both the label and the check box are rewritten
            // below, so nothing stale from another position remains.
            convertView = LayoutInflater.from(context).inflate(R.layout.e, parent, false);
        }
        String label = items[position];
        // Only the last row gets the suffix; e.g. items {"A","B"} with customText "x" show "A" and
        // "B（x）". Null or empty text leaves the label bare.
        if (position == items.length - 1 && !TextUtils.isEmpty(customText)) {
            label += "（" + customText + "）";
        }
        ((TextView) convertView.findViewById(R.id.J)).setText(label);
        ((CheckBox) convertView.findViewById(R.id.m)).setChecked(position == selectedPosition);
        return convertView;
    }
}
