package com.renrovel.weather.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given dp below every row of a vertical list.
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public VerticalItemDecoration(int dp, Context context) {
        space = (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
