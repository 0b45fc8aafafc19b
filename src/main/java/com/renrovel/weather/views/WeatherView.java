/*
 * Draws the 24-hour temperature chart. The hour list sets both the width and the points: each hour
 * gets one column of screen width divided by columnNumber. onDraw scales the temperatures between
 * the lowest and highest in the list, joins the points with a line, and writes the value above
 * each point and the hour at the bottom. Changing the column count or the list triggers a new
 * layout, because both change the width.
 */
package com.renrovel.weather.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.evlavo.commonapi.bean.response.WeatherOFHour24;

import java.util.ArrayList;
import java.util.List;

import app.common.ui.TimeFormatUtil;

/**
 * The 24-hour chart: a temperature line with the value above each point and the hour below. Each
 * hour takes one column, columnNumber columns fill the screen width, so the chart is wider than
 * the screen and sits in a horizontal scroll view.
 */
public class WeatherView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null: setList replaces null with an empty list.
     */
    private List<WeatherOFHour24.Hour> list = new ArrayList<>();
    /**
     * Columns per screen width; always above zero, which setColumnNumber checks.
     */
    private int columnNumber = 6;

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    /**
     * Only redraws: the stroke width does not change the size. The point circles use it as their
     * radius.
     */
    public void setLineWidth(float width) {
        linePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setColumnNumber(int number) {
        if (number <= 0) throw new IllegalArgumentException("columnNumber must be positive: " + number);
        columnNumber = number;
        requestLayout();
    }

    public void setList(List<WeatherOFHour24.Hour> hours) {
        list = hours == null ? new ArrayList<>() : hours;
        requestLayout();
        invalidate();
    }

    /**
     * Example: a 1080 px wide screen with 6 columns gives 180 px per column.
     */
    private int columnWidth() {
        return getResources().getDisplayMetrics().widthPixels / columnNumber;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 24 hours at 180 px give 4320 px. A list shorter than columnNumber still measures a full
        // screen width. The height comes from the parent's spec.
        int width = columnWidth() * Math.max(list.size(), columnNumber);
        setMeasuredDimension(width, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (list.isEmpty()) return;
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (WeatherOFHour24.Hour hour : list) {
            min = Math.min(min, hour.temperature);
            max = Math.max(max, hour.temperature);
        }
        // Text size in pixels; 12dp is 36 px at density 3.
        float text = textPaint.getTextSize();
        // The line runs between two text rows at the top and one at the bottom.
        float top = 2.5f * text, bottom = getHeight() - 2 * text;
        float column = columnWidth();
        Path path = new Path();
        for (int i = 0; i < list.size(); i++) {
            WeatherOFHour24.Hour hour = list.get(i);
            float x = column * (i + 0.5f);
            // Highest temperature at top, lowest at bottom. Example: top 90, bottom 528, range 20
            // to 30: 25° gives 528 - 438 × 5 / 10 = 309. Equal min and max would divide by zero,
            // so the line sits in the middle.
            float y = max == min ? (top + bottom) / 2 : bottom - (bottom - top) * (hour.temperature - min) / (max - min);
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
            // Filled with textPaint, so each point is a solid dot with the line width as its
            // radius.
            canvas.drawCircle(x, y, linePaint.getStrokeWidth(), textPaint);
            // The value sits one text height above its point.
            canvas.drawText(hour.temperature + "°", x, y - text, textPaint);
            canvas.drawText(TimeFormatUtil.formatRelativeTime(hour.time), x, getHeight() - text / 2, textPaint);
        }
        canvas.drawPath(path, linePaint);
    }
}
