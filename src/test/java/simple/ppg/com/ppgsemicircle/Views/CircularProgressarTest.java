/*
 * Draws the gauge views into RecordingCanvas, which turns each drawing call into a text token, so
 * one string compare checks sizes, angles, colours and draw order. Further tests measure both
 * gauges under a wrap spec and let the ripple animation run on an attached view.
 */
package simple.ppg.com.ppgsemicircle.Views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import simple.ppg.com.ppgsemicircle.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CircularProgressarTest {

    /** Writes down what the view draws. */
    static class RecordingCanvas extends Canvas {
        final StringBuilder ops = new StringBuilder();

        @Override
        public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint p) {
            // Keeps the colour's RGB (mask 0xffffff) apart from the paint alpha, so "ff0000 90"
            // means red at alpha 90; after the oval come start angle, stroke width and sweep.
            ops.append(String.format("arc %s %.0f %.0f %.0f %x %d|", oval.toShortString(), start, p.getStrokeWidth(), sweep, p.getColor() & 0xffffff, p.getAlpha()));
        }

        @Override
        public void drawText(String text, float x, float y, Paint p) {
            // Text keeps the full ARGB colour and a rounded x, so the left label logs as x 80,
            // size 20, opaque green.
            ops.append(String.format("%s %d %.0f %x|", text, Math.round(x), p.getTextSize(), p.getColor()));
        }

        @Override
        public void drawPath(Path path, Paint p) {
            // The path is reduced to its length, so the progress check compares how much arc was
            // drawn, not its shape.
            ops.append(String.format("progress %.0f|", new PathMeasure(path, false).getLength()));
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            ops.append("ripple|");
        }

        @Override
        public void drawBitmap(Bitmap b, float left, float top, Paint paint) {
            // A bitmap is logged by its centre, left plus half its width, so any icon size maps to
            // the view's centre.
            ops.append(String.format("icon %.0f %.0f|", left + b.getWidth() / 2, top + b.getHeight() / 2));
        }
    }

    @Test
    public void drawsTrackLabelsAndIconFromItsAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CircularProgressar view = new CircularProgressar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.size, "200px").addAttribute(R.attr.strokeWidth, "6px")
                .addAttribute(R.attr.trackColor, "#ff0000").addAttribute(R.attr.leftText, "左")
                .addAttribute(R.attr.leftTextSize, "20px").addAttribute(R.attr.leftTextColor, "#00ff00")
                .addAttribute(R.attr.rightText, "右").addAttribute(R.attr.rightTextColor, "#0000ff").build());
        // At 400 by 300 with size 200, the radius is 100 and the centre is (200, 150), giving the
        // oval [100,50][300,250]. The labels land at 200 - 120 = 80 and 200 + 120 = 320, and the
        // right size, 16, comes from no attribute.
        view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        // The track at alpha 90, the labels 1.2 radii out from the centre, the icon in the centre.
        assertEquals("arc [100.0,50.0][300.0,250.0] 90 6 360 ff0000 90|progress 0|左 80 20 ff00ff00|右 320 16 ff0000ff|icon 200 150|",
                canvas.ops.toString());

        // a quarter of the progress draws a quarter of the circle (pi * 200 / 4)
        view.setProgress(25, 100);
        canvas = new RecordingCanvas();
        view.draw(canvas);
        assertEquals(true, canvas.ops.toString().contains("progress 157|"));
    }

    @Test
    public void bothGaugesWrapTheCircleOfTheirSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int wrap = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST);
        View[] gauges = {
                new CircularProgressar(activity, Robolectric.buildAttributeSet()
                        .addAttribute(R.attr.size, "200px").addAttribute(R.attr.strokeWidth, "6px").build()),
                new SemicircleProgressView(activity, Robolectric.buildAttributeSet()
                        .addAttribute(R.attr.size, "200px").addAttribute(R.attr.strokeWidth, "6px").build())};
        for (View gauge : gauges) {
            gauge.measure(wrap, wrap);
            // Under AT_MOST both gauges measure to the size plus the stroke width, 200 + 6 = 206,
            // not to the 1000 on offer.
            assertEquals(206, gauge.getMeasuredWidth());
            assertEquals(206, gauge.getMeasuredHeight());
        }
    }

    @Test
    public void ripplesRunWhileAttached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With null attributes every value is a default. setContentView attaches the view, and 100
        // ms of looper time lets the animation advance before a circle is expected among the
        // draws.
        CircularProgressar view = new CircularProgressar(activity, null);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        assertEquals(true, canvas.ops.toString().contains("ripple|"));
    }
}
