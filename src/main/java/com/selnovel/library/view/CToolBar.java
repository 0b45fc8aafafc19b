/*
 * Builds a title bar from a layout, then applies the CToolBar XML attributes. The back arrow is
 * shown by default. The left text is set once from leftText and after that only through
 * getLeft_tv. The centre title can be changed later with setCenterText.
 */
package com.selnovel.library.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.common.R;

/**
 * Title bar: a back arrow and a left text at the start, a title in the middle. The back arrow
 * presses back on the activity that hosts the bar.
 */
public class CToolBar extends RelativeLayout {
    private final ImageView back_iv;
    private final TextView left_tv;
    private final TextView center_tv;

    public CToolBar(Context context) {
        this(context, null);
    }

    public CToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout into this view, so the findViewById calls below find its children.
        inflate(context, R.layout.view_ctoolbar, this);
        back_iv = findViewById(R.id.ctoolbar_back);
        left_tv = findViewById(R.id.ctoolbar_left);
        center_tv = findViewById(R.id.ctoolbar_center);
        // Reads the CToolBar attributes from XML; a null attrs, as from the one-argument
        // constructor, gives the defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CToolBar);
        // Defaults to true, so the arrow shows unless the layout turns it off.
        setShowBack(a.getBoolean(R.styleable.CToolBar_showBack, true));
        left_tv.setText(a.getString(R.styleable.CToolBar_leftText));
        setCenterText(a.getString(R.styleable.CToolBar_centerText));
        // TypedArray is pooled; recycle returns it once the values have been read.
        a.recycle();
        back_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bar whose context is not an Activity, such as a wrapped context, does nothing
                // on tap.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    public void setShowBack(boolean showBack) {
        // GONE rather than INVISIBLE, so the hidden arrow takes no space.
        back_iv.setVisibility(showBack ? VISIBLE : GONE);
    }

    /**
     * Hands out the view itself, because no setter exists for the left text.
     */
    public TextView getLeft_tv() {
        return left_tv;
    }

    public void setCenterText(String text) {
        center_tv.setText(text);
    }
}
