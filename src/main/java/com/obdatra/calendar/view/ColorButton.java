/*
 * Draws a round colour swatch filling the largest circle that fits the view, centred, with a
 * two-stroke check mark on top while checked. Constructors set up one shared anti-aliased Paint
 * and convert the default size. onMeasure uses that size for AT_MOST bounds, and onLayout works
 * out the radius and centring offsets. onDraw reads those offsets, so correct drawing depends on
 * layout having run first. setChecked stores the flag and requests a redraw.
 */
package com.obdatra.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

public class ColorButton extends View {
    private int width;
    private int height;
    /**
     * Opaque red default; only the two-argument constructor replaces it, so views inflated from
     * XML keep it.
     */
    private int color = 0xffff0000;
    private boolean checked = false;
    private Paint p;
    /**
     * Starts as 30, and each constructor converts it once through DensityUtil.dip2px before
     * onMeasure uses it as a pixel size.
     */
    private int size = 30;
    private Context mContext;
    private int mRadius;
    private int mOffsetX;
    private int mOffsetY;

    public ColorButton(Context context, int color) {
        super(context);
        mContext = context;
        this.color = color;
        p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Stroke width only shows in the check-mark lines; the circle is drawn with the paint's
        // default fill style.
        p.setStrokeWidth(5);
        size = DensityUtil.dip2px(mContext, size);
    }

    public ColorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStrokeWidth(5);
        size = DensityUtil.dip2px(mContext, size);
    }

    public ColorButton(Context context, AttributeSet attr) {
        super(context, attr);
        mContext = context;
        p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStrokeWidth(5);
        size = DensityUtil.dip2px(mContext, size);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // invalidate schedules onDraw, so the check mark appears or disappears.
        invalidate();
    }

    public int getmColor() {
        return color;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircle(canvas);
        if (isChecked()) {
            drawCheckMark(canvas);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only AT_MOST dimensions are replaced by size. If neither dimension is AT_MOST, the
        // result of super.onMeasure stands unchanged.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension((int) size, (int) size);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension((int) size, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, (int) size);
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.width = getWidth();
        this.height = getHeight();
        // Example: a 100 by 60 view gives radius 30, mOffsetX 20 and mOffsetY 0, which centres a
        // 60 by 60 circle.
        mRadius = Math.min(width, height) / 2;
        mOffsetX = (this.width - mRadius * 2) / 2;
        mOffsetY = (this.height - mRadius * 2) / 2;
    }

    private void drawCheckMark(Canvas canvas) {
        // White is chosen when the colour int lies outside -39..39, black otherwise.
        if (-40 >= this.color || this.color >= 40) {
            p.setColor(Color.WHITE);
        } else {
            p.setColor(Color.BLACK);
        }
        // Mark coordinates are fractions of the radius from the circle's left and top edges, so the
        // mark stays inside the circle.
        Point startPoint = new Point(mOffsetX + (int) (mRadius * 0.4), mOffsetY + mRadius);
        // With radius 30 and zero offsets the points are (12,30), (27,42) and (48,12): a short
        // down stroke followed by a longer up stroke.
        Point secondPoint = new Point(mOffsetX + (int) (mRadius * 0.9), mOffsetY + (int) (mRadius * 1.4));
        Point thirdPoint = new Point(mOffsetX + (int) (mRadius * 1.6), mOffsetY + (int) (mRadius * 0.4));
        canvas.drawLine((float) startPoint.x, (float) startPoint.y, (float) secondPoint.x, (float) secondPoint.y, p);
        canvas.drawLine((float) secondPoint.x, (float) secondPoint.y, (float) thirdPoint.x, (float) thirdPoint.y, p);
    }

    private void drawCircle(Canvas canvas) {
        // The Paint is shared, so its colour is set here on every draw after drawCheckMark may
        // have changed it.
        p.setColor(this.color);
        canvas.drawCircle((float) (mOffsetX + mRadius), (float) (mOffsetY + mRadius), (float) mRadius, p);
    }
}
