/*
 * Draws a full-circle progress ring with text to its left and right, an optional centred bitmap,
 * and expanding ripple circles. initAttributes reads the XML attributes once and builds the paints
 * and the bitmap. onSizeChanged places the ring rectangles around the view centre and, unless
 * setMaxRadius was called, sets the ripple limit. onDraw paints track, progress, texts, ripples
 * and icon in that order. While the view is attached, rippleRunnable adds ripples at most once
 * every speed milliseconds, and onDraw requests a redraw every 10 ms until each ripple outlives
 * duration and is removed.
 */
package simple.ppg.com.ppgsemicircle.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import simple.ppg.com.ppgsemicircle.R;

public class CircularProgressar extends View {

    private int baseSize,viewWidth,viewHeight;

    private int size = 0;
    private int radius = 0;
    private int diameter = 0;
    private int offset = 0;
    private int strokeWidth = 0;
    private int minRadius = 40;

    /**
     * Degrees of the progress arc, from 0 up to maxSweep, written only by setProgress.
     */
    private float sweepAngle = 0;
    private float maxSweep = 360;

    private int trackColor = 0;
    private int progressColor = 0;

    private String hint = "";

    private String leftText;
    private int leftTextSize;
    private int leftTextColor;

    private String rightText;
    private int rightTextSize;
    private int rightTextColor;

    private int iconResId;
    private boolean showIcon;


    private Paint trackPaint;
    private Paint progressPaint;
    private Paint leftTextPaint;
    private Paint rightTextPaint;
    private Paint iconPaint;

    private RectF trackRect;
    private RectF progressRect;

    private Bitmap iconBitmap;

    private Matrix matrix;

    private float[] position;
    private float[] tangent;

    private Context context;

    /**
     * Its colour and style come only from setColor and setStyle.
     */
    private Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;//是否开始执行
    private boolean maxRadiusSet;//是否设定最大半径，如果设定了，则不重新计算最大半径

    private float initialRadius;//起始半径
    private float maxRadius;//最大半径 = minimum(view.width, view.height) / 2
    private float maxRadiusRate = 1.0f;//最大半径比率 最大半径 = 最大半径 * 最大半径比率
    private long duration = 2000;//扩散效果持续时间
    private int speed = 500; //扩散波速度，即每个波扩散的间隔时间
    private long lastRippleTime;//上一次扩散波的时间

    /**
     * Ripples stay here from creation until onDraw sees they are older than duration.
     */
    private List<Ripple> ripples = new ArrayList();//保存扩散效果

    private class Ripple {

        private long startTime = System.currentTimeMillis();

        int getAlpha() {
            // Alpha fades with how far the ripple has grown. With a linear interpolator,
            // initialRadius 0, maxRadius 150 and radius 37.5, the fraction is 0.25 and the alpha
            // is (int)(255 - 63.75) = 191.
            float normalized = (getRadius() - initialRadius) / (maxRadius - initialRadius);
            float factor = interpolator.getInterpolation(normalized);
            return (int) (255 - factor * 255);
        }

        float getRadius() {
            // The fraction is elapsed time over duration. With duration 2000, 500 ms elapsed,
            // initialRadius 0 and maxRadius 150, a linear interpolator gives 0.25, so the radius
            // is 37.5.
            float normalized = (System.currentTimeMillis() - startTime) * 1.0f / duration;
            float factor = interpolator.getInterpolation(normalized);
            return initialRadius + factor * (maxRadius - initialRadius);
        }
    }

    public CircularProgressar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public CircularProgressar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {

        TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.CircularProgressar);

        // The size defaults to 100dp and the stroke to 3dp. size sets the ring's diameter in
        // onSizeChanged and the wrap_content size in onMeasure.
        this.size = array.getDimensionPixelSize(R.styleable.CircularProgressar_size, this.dp(100));
        this.strokeWidth = array.getDimensionPixelSize(R.styleable.CircularProgressar_strokeWidth, this.dp(3));
        this.trackColor = array.getColor(R.styleable.CircularProgressar_trackColor, getResources().getColor(android.R.color.darker_gray));
        this.progressColor = array.getColor(R.styleable.CircularProgressar_progressColor, getResources().getColor(android.R.color.holo_orange_dark));

        this.leftTextSize = array.getDimensionPixelSize(R.styleable.CircularProgressar_leftTextSize, this.dp(16));
        this.leftTextColor = array.getColor(R.styleable.CircularProgressar_leftTextColor, getResources().getColor(android.R.color.darker_gray));

        this.rightTextSize = array.getDimensionPixelSize(R.styleable.CircularProgressar_rightTextSize, this.dp(16));
        this.rightTextColor = array.getColor(R.styleable.CircularProgressar_rightTextColor, getResources().getColor(android.R.color.darker_gray));

        this.iconResId = array.getResourceId(R.styleable.CircularProgressar_icon, R.mipmap.progress_icon);
        this.showIcon = array.getBoolean(R.styleable.CircularProgressar_showIcon, true);


        this.leftText = array.getString(R.styleable.CircularProgressar_leftText);
        this.rightText = array.getString(R.styleable.CircularProgressar_rightText);
        // Every attribute is read before recycle, since the TypedArray must not be used after it.
        array.recycle();

        // Null or empty texts become "", so drawText always gets a string.
        if (TextUtils.isEmpty(leftText)) {
            leftText = "";
        }

        if (TextUtils.isEmpty(rightText)) {
            rightText = "";
        }

        this.trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.trackPaint.setStrokeWidth(this.strokeWidth);
        this.trackPaint.setColor(this.trackColor);
        this.trackPaint.setStyle(Paint.Style.STROKE);
        // Alpha is set after setColor because setColor also replaces the alpha.
        this.trackPaint.setAlpha(90);

        this.rightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.rightTextPaint.setTextSize(this.rightTextSize);
        this.rightTextPaint.setColor(this.rightTextColor);
        this.rightTextPaint.setTextAlign(Paint.Align.LEFT);

        this.leftTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.leftTextPaint.setColor(this.leftTextColor);
        this.leftTextPaint.setTextSize(this.leftTextSize);
        // Left text is right-aligned, so it ends at its x position and grows away from the ring.
        // Right text is left-aligned, so it starts at its x position.
        this.leftTextPaint.setTextAlign(Paint.Align.RIGHT);

        this.progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.progressPaint.setStrokeWidth(this.strokeWidth);
        this.progressPaint.setColor(this.progressColor);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeCap(Paint.Cap.ROUND);

        this.iconPaint = new Paint();
        this.iconPaint.setStyle(Paint.Style.FILL);//实心
        this.iconPaint.setAntiAlias(true);//抗锯齿

        // The bitmap is decoded once here and reused by drawIcon and drawProgress.
        this.iconBitmap = BitmapFactory.decodeResource(this.getResources(), this.iconResId);

        this.position = new float[2];
        this.tangent = new float[2];
        this.matrix = new Matrix();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawTrack(canvas);
        this.drawProgress(canvas);
        this.drawLeftText(canvas);
        this.drawRightText(canvas);

        //绘制波纹效果
        Iterator<Ripple> iterator = ripples.iterator();
        Ripple ripple;
        while (iterator.hasNext()) {
            ripple = iterator.next();
            float radius = ripple.getRadius();
            // Expiry is judged by elapsed time, not by radius. Removing through the iterator keeps
            // the loop valid while the list shrinks.
            if ((System.currentTimeMillis() - ripple.startTime) < duration) {
                ripplePaint.setAlpha(ripple.getAlpha());
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, ripplePaint);
            } else {
                iterator.remove();
            }
        }

        // Redraws continue only while ripples remain, so the animation stops once the list is
        // empty.
        if (ripples.size() > 0) {
            postInvalidateDelayed(10);
        }

        // The icon is drawn last, so it sits above the ripples.
        if (showIcon) {
            drawIcon(canvas);
        }

    }

    public int dp(int value) {
        // Adding 0.5 before truncating rounds to the nearest pixel. 100dp at density 1.5 gives
        // 150.5, which becomes 150.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void drawTrack(Canvas canvas) {

        // Android measures angles clockwise from 3 o'clock, so 90 degrees starts the circle at the
        // bottom.
        canvas.drawArc(this.trackRect, 90.0f, 360, false, this.trackPaint);

    }

    private void drawLeftText(Canvas canvas) {
        // With radius 100, the left text ends 120 px left of the centre, on the centre line as
        // baseline.
        canvas.drawText(leftText, viewWidth/2 - radius * 1.2f, viewHeight/2, leftTextPaint);
    }

    private void drawRightText(Canvas canvas) {
        canvas.drawText(rightText, viewWidth/2 + radius * 1.2f, viewHeight/2, rightTextPaint);
    }

    private void drawIcon(Canvas canvas) {
        // The offsets centre the bitmap on the view centre. Its own paint is used, not iconPaint.
        canvas.drawBitmap(iconBitmap, viewWidth/2- iconBitmap.getWidth()/2,  viewHeight/2 - iconBitmap.getHeight()/2, new Paint());
    }

    private void drawProgress(Canvas canvas) {
        Path path = new Path();
        // The progress arc starts at the bottom like the track and runs clockwise by sweepAngle.
        path.addArc(progressRect, 90.0f, this.sweepAngle);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float ratio = 1f;
        float distance = ratio * pathMeasure.getLength();
        // At the full path length, getPosTan writes the arc's end point into position and its
        // direction into tangent. The matrix is then set to centre iconBitmap on that point.
        pathMeasure.getPosTan(distance, position, tangent);
        matrix.reset();
        matrix.postTranslate(position[0] - iconBitmap.getWidth() / 2, position[1] - iconBitmap.getHeight() / 2);
        canvas.drawPath(path, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // wrap_content takes the circle of the size attribute with its stroke, or the minimum size
        // if that is larger.
        int desired = Math.max(getSuggestedMinimumWidth(), size + strokeWidth);
        int desiredHeight = Math.max(getSuggestedMinimumHeight(), size + strokeWidth);

        int width = measureDimension(widthMeasureSpec, desired);
        int height = measureDimension(heightMeasureSpec, desiredHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);

        this.viewWidth = w;
        this.viewHeight = h;

        // The ring's diameter comes from the size attribute, not the measured view size, so a view
        // larger than size leaves space around the ring.
        this.diameter = this.baseSize = this.size;
        this.radius = this.baseSize / 2;

        // Integer division centres the rectangle to within one pixel.
        this.trackRect = new RectF(this.viewWidth / 2 - this.radius, this.viewHeight / 2 - this.radius, this.viewWidth / 2 + this.radius, this.viewHeight / 2 + this.radius);
        this.progressRect = new RectF(this.viewWidth / 2 - this.radius, this.viewHeight / 2 - this.radius, this.viewWidth / 2 + this.radius, this.viewHeight / 2 + this.radius);
        if(!maxRadiusSet) {
            // With w 300, h 400 and rate 1.0, maxRadius is 150. A value given to setMaxRadius is
            // kept.
            maxRadius = (Math.min(w, h) * maxRadiusRate) / 2.0f;
        }

    }

    private int measureDimension(int measureSpec, int defaultSize) {
        int result = defaultSize;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // EXACTLY takes the spec size, and AT_MOST caps the default. With a default of 206 and
        // AT_MOST 150, the result is 150. Any other mode keeps the default.
        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(size, defaultSize);
                break;
        }
        return result;
    }

    /**
     * 添加扩散波
     */
    private void addRipple() {
        long now = System.currentTimeMillis();
        // With speed 500, lastRippleTime 1000 and now 1400, no ripple is added. lastRippleTime
        // moves only when a ripple is added.
        if (now - lastRippleTime < speed) {
            return;
        }
        Ripple ripple = new Ripple();
        ripples.add(ripple);
        invalidate();
        lastRippleTime = now;
    }

    private Runnable rippleRunnable = new Runnable() {

        @Override
        public void run() {
            // Each run reposts itself after speed ms while running is true, which makes a
            // repeating loop on the view's handler.
            if (running) {
                addRipple();
                postDelayed(rippleRunnable, speed);
            }
        }
    };

    // The ripples run while the view is attached to a window.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        // Posting starts the ripple loop once the view has a window.
        post(rippleRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        // Clearing running and removing the pending callback stops any further reposts.
        removeCallbacks(rippleRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * 设置扩散波颜色
     * @param color 颜色
     */
    public void setColor(int color) {
        ripplePaint.setColor(color);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        // A null interpolator is replaced, because Ripple calls it on every frame.
        if (this.interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        // The flag stops onSizeChanged from overwriting this value.
        maxRadiusSet = true;
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        // The rate is applied only in onSizeChanged, so it must be set before the next size change
        // to take effect.
        this.maxRadiusRate = maxRadiusRate;
    }

    /**
     * Fills the arc in proportion to progress out of max; values above max fill the whole circle.
     */
    public void setProgress(int progress, int max) {
        // With progress 30 and max 120, the sweep is 360 * 30 / 120 = 90 degrees. Multiplying by
        // the float maxSweep first avoids integer division.
        this.sweepAngle = maxSweep * Math.min(progress, max) / max;
        invalidate();
    }

    public void setSpeed(int speed) {
        // Speed sets both the minimum gap in addRipple and the repost delay of rippleRunnable.
        this.speed = speed;
    }

    public void setStyle(Paint.Style style) {
        ripplePaint.setStyle(style);
    }

}
