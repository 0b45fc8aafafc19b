// Stand-in for AutoLayout's AutoRelativeLayout (com.zhy.autolayout, not served): a RelativeLayout whose
// children's pixel sizes are scaled from the design screen to the real one.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        AutoScale.adjust(child);
    }
}
