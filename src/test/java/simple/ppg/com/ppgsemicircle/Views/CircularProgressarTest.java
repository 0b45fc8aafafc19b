package simple.ppg.com.ppgsemicircle.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View.MeasureSpec;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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

    /** Keeps what the view draws. */
    static class RecordingCanvas extends Canvas {
        final List<String> ops = new ArrayList<>();
        RectF arc;
        Paint arcPaint;
        Bitmap bitmap;

        @Override
        public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
            arc = oval;
            arcPaint = paint;
            ops.add("arc " + start + " " + sweep);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            ops.add(text + " " + Math.round(x) + " " + paint.getTextSize() + " " + Integer.toHexString(paint.getColor()));
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            ops.add("ripple " + cx + " " + cy);
        }

        @Override
        public void drawBitmap(Bitmap b, float left, float top, Paint paint) {
            bitmap = b;
            ops.add("icon " + left + " " + top);
        }
    }

    @Test
    public void drawsTrackLabelsAndIconFromItsAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CircularProgressar view = new CircularProgressar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.size, "200px")
                .addAttribute(R.attr.strokeWidth, "6px")
                .addAttribute(R.attr.trackColor, "#ff0000")
                .addAttribute(R.attr.leftText, "左")
                .addAttribute(R.attr.leftTextSize, "20px")
                .addAttribute(R.attr.leftTextColor, "#00ff00")
                .addAttribute(R.attr.rightText, "右")
                .build());
        view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);

        assertEquals(new RectF(100, 50, 300, 250), canvas.arc);
        assertEquals(6f, canvas.arcPaint.getStrokeWidth(), 0f);
        assertEquals(Color.RED & 0xffffff, canvas.arcPaint.getColor() & 0xffffff);
        assertEquals(90, canvas.arcPaint.getAlpha());
        // Labels sit 1.2 radii left and right of the centre.
        assertTrue(canvas.ops.toString(), canvas.ops.contains("左 80 20.0 ff00ff00"));
        assertTrue(canvas.ops.toString(), canvas.ops.stream().anyMatch(op -> op.startsWith("右 320 ")));
        int half = canvas.bitmap.getWidth() / 2;
        assertTrue(canvas.ops.contains("icon " + (float) (200 - half) + " " + (float) (150 - canvas.bitmap.getHeight() / 2)));
    }

    @Test
    public void ripplesRunWhileAttached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CircularProgressar view = new CircularProgressar(activity, null);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        assertTrue(canvas.ops.toString(), canvas.ops.stream().anyMatch(op -> op.startsWith("ripple ")));
    }
}
