/*
 * Draws a gauge: a 290-degree track arc open at the bottom, a progress arc over it, a centred
 * title above the centre, a subtitle below it, and valueText at the bottom of the circle.
 * initAttributes reads the XML attributes once. onSizeChanged places both arc rectangles, sized by
 * the size attribute, around the view centre. onDraw paints the track, the texts and the progress
 * in that order. setProgress and the title setters change state and call invalidate, so the next
 * onDraw shows the change.
 */
package simple.ppg.com.ppgsemicircle.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import simple.ppg.com.ppgsemicircle.R;

public class SemicircleProgressView extends View {

    private int viewWidth,viewHeight;

    private int circleSize = 0;
    private int radius = 0;
    private int diameter = 0;
    private int offset = 0;
    private int strokeWidth = 0;
    private int minRadius = 40;

    private float sweepAngle = 0;
    /**
     * This is the full sweep of both track and progress. Starting at 125 degrees, it ends at 415,
     * which is 55 degrees, leaving a 70-degree gap centred on the bottom.
     */
    private float maxSweep = 290;

    private int trackColor = 0;
    private int progressColor = 0;
    private int subTitleColor = 0;
    private int titleColor = 0;

    private String valueText = "";

    private String title = "";
    private int titleTextSize;

    private String subTitle = "";
    private int subTitleTextSize;


    private Paint trackPaint;
    private Paint progressPaint;
    private Paint titlePaint;
    private Paint subTitlePaint;
    private Paint iconPaint;

    private RectF trackRect;
    private RectF progressRect;

    private Matrix matrix;

    private float[] position;
    private float[] tangent;

    private Context context;


    public SemicircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SemicircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {

        TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.SemicircleProgressView);

        // The size defaults to 100dp and sets the arc's diameter. Text sizes default to 20sp and
        // 17sp.
        this.circleSize = array.getDimensionPixelSize(R.styleable.SemicircleProgressView_size, this.dp(100));
        this.strokeWidth = array.getDimensionPixelSize(R.styleable.SemicircleProgressView_strokeWidth, this.dp(3));
        this.trackColor = array.getColor(R.styleable.SemicircleProgressView_trackColor, getResources().getColor(android.R.color.darker_gray));
        this.progressColor = array.getColor(R.styleable.SemicircleProgressView_progressColor, getResources().getColor(android.R.color.holo_orange_dark));

        this.subTitleColor = array.getColor(R.styleable.SemicircleProgressView_subTitleColor, getResources().getColor(android.R.color.darker_gray));
        this.titleColor = array.getColor(R.styleable.SemicircleProgressView_titleColor, getResources().getColor(android.R.color.holo_orange_dark));

        this.titleTextSize = array.getDimensionPixelSize(R.styleable.SemicircleProgressView_titleTextSize, this.sp(20));
        this.subTitleTextSize = array.getDimensionPixelSize(R.styleable.SemicircleProgressView_subTitleTextSize, this.sp(17));

        this.title = array.getString(R.styleable.SemicircleProgressView_title);
        this.subTitle = array.getString(R.styleable.SemicircleProgressView_subTitle);
        // Every attribute is read before recycle, since the TypedArray must not be used after it.
        array.recycle();

        // Null or empty texts become "", so drawText always gets a string.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }

        if (TextUtils.isEmpty(subTitle)) {
            subTitle = "";
        }

        this.trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.trackPaint.setStrokeWidth(this.strokeWidth);
        this.trackPaint.setColor(this.trackColor);
        this.trackPaint.setStyle(Paint.Style.STROKE);
        this.trackPaint.setStrokeCap(Paint.Cap.ROUND);
        // Alpha is set after setColor because setColor also replaces the alpha.
        this.trackPaint.setAlpha(90);

        //文本
        this.titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.titlePaint.setColor(this.titleColor);
        // Centre alignment makes the x passed to drawText the middle of each text.
        this.titlePaint.setTextAlign(Paint.Align.CENTER);

        this.subTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.subTitlePaint.setColor(this.subTitleColor);
        this.subTitlePaint.setTextAlign(Paint.Align.CENTER);

        this.progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.progressPaint.setStrokeWidth(this.strokeWidth);
        this.progressPaint.setColor(this.progressColor);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeCap(Paint.Cap.ROUND);

        this.iconPaint = new Paint();
        this.iconPaint.setStyle(Paint.Style.FILL);//实心
        this.iconPaint.setAntiAlias(true);//抗锯齿

        this.position = new float[2];
        this.tangent = new float[2];
        this.matrix = new Matrix();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The progress arc is drawn after the texts and the track, so it lies on top of them.
        this.drawTrack(canvas);
        this.drawTexts(canvas);
        this.drawProgress(canvas);
    }

    public int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public int sp(float value)
    {
        // scaledDensity includes the user's font scale. 20sp at 3.0 gives 60.5, which becomes 60.
        return (int) (value * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    private void drawTrack(Canvas canvas) {
        // In Android's clockwise angles from 3 o'clock, 125 degrees is lower left. The track runs
        // over the top to lower right.
        canvas.drawArc(this.trackRect, 125.0f, maxSweep, false, this.trackPaint);
    }

    private void drawTexts(Canvas canvas) {
        // Text sizes are applied on each draw rather than once in initAttributes.
        titlePaint.setTextSize(titleTextSize);
        // The title baseline is 10dp above the centre and the subtitle's is 10dp below, so the two
        // sit on either side of the centre line.
        canvas.drawText(title, viewWidth/2, viewHeight/2 - dp(10), titlePaint);
        subTitlePaint.setTextSize(subTitleTextSize);
        canvas.drawText(subTitle, viewWidth/2, viewHeight/2 + dp(10), subTitlePaint);

        // The baseline is at the bottom of the circle, inside the gap of the track, drawn with the
        // subtitle's paint and size.
        canvas.drawText(valueText, viewWidth/2, viewHeight/2 + radius, subTitlePaint);
    }

    private void drawProgress(Canvas canvas) {
        Path path = new Path();
        // Progress shares the track's start angle, so it fills the track from its lower-left end.
        path.addArc(progressRect, 125.0f, this.sweepAngle);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float ratio = 1f;
        float distance = ratio * pathMeasure.getLength();
        // At the full path length, getPosTan writes the arc's end point into position and its
        // direction into tangent.
        pathMeasure.getPosTan(distance, position, tangent);
        matrix.reset();
        canvas.drawPath(path, progressPaint);
    }

    public String getSubTile() {
        return subTitle;
    }
    public String getTitle() {
        return title;
    }

    /**
     * Both setters redraw the view; a null value is replaced by "", as in initAttributes.
     */
    public void setSubTile(String subtitle) {
        this.subTitle = subtitle == null ? "" : subtitle;
        invalidate();
    }
    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        invalidate();
    }

    /**
     * Fills the arc in proportion to progress out of max; values above max fill the whole track.
     */
    public void setProgress(int progress, int max) {
        // With progress 50 and max 100, the sweep is 290 * 50 / 100 = 145 degrees. Multiplying by
        // the float maxSweep first avoids integer division.
        this.sweepAngle = maxSweep * Math.min(progress, max) / max;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // wrap_content takes the circle of the size attribute with its stroke, or the minimum size
        // if that is larger.
        int desired = Math.max(getSuggestedMinimumWidth(), circleSize + strokeWidth);
        int desiredHeight = Math.max(getSuggestedMinimumHeight(), circleSize + strokeWidth);

        int width = measureDimension(widthMeasureSpec, desired);
        int height = measureDimension(heightMeasureSpec, desiredHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);

        this.viewWidth = w;
        this.viewHeight = h;

        this.diameter = this.circleSize;
        // The radius depends only on the size attribute. A view larger than size leaves space
        // around the arc, and a smaller one clips it.
        this.radius = this.diameter / 2;

        // Integer division centres the rectangle to within one pixel. The rectangles are rebuilt
        // on each size change.
        this.trackRect = new RectF(this.viewWidth / 2 - this.radius, this.viewHeight / 2 - this.radius, this.viewWidth / 2 + this.radius, this.viewHeight / 2 + this.radius);
        this.progressRect = new RectF(this.viewWidth / 2 - this.radius, this.viewHeight / 2 - this.radius, this.viewWidth / 2 + this.radius, this.viewHeight / 2 + this.radius);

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


}
