/*
 * A horizontal title bar built in code: a square back icon followed by a title. Its setters change
 * the title text and colour, the icon and the icon's click action.
 */
package com.renrovel.weather.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrovel.weather.R;

/**
 * A screen's title bar: a back icon and a title.
 */
public class ActionBarView extends LinearLayout {
    private final ImageView backView;
    private final TextView titleView;

    /**
     * For building the bar in code; without attributes, XML layout values do not apply.
     */
    public ActionBarView(Context context) {
        this(context, null);
    }

    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 48dp in pixels, for example 144 px at density 3.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        backView = new ImageView(context);
        // The ids let the icon and title be found with findViewById.
        backView.setId(R.id.action_bar_back);
        backView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // A quarter of the size on each side leaves a centred area half the size for the icon:
        // 24dp inside the 48dp box.
        backView.setPadding(size / 4, size / 4, size / 4, size / 4);
        backView.setImageResource(R.drawable.ic_back);
        // The icon's tap area is the full 48dp square, not just the drawn icon.
        addView(backView, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setId(R.id.action_bar_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(0xFF222222);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTextViewText(String text) {
        titleView.setText(text);
    }

    public void setTextViewColor(int color) {
        titleView.setTextColor(color);
    }

    public void setImageResource(int resId) {
        backView.setImageResource(resId);
    }

    /**
     * Only the icon takes this listener; tapping it does nothing until a listener is set.
     */
    public void setNavigationOnClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }
}
