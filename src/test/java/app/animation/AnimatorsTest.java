/*
 * Robolectric tests that run this package's animators through the YoYo library on a laid-out view
 * and check the view's final properties. play sets up a fixed geometry and starts a 300 ms
 * animation. It then advances the paused main looper by one second so the animation has finished
 * before the assertions read the view. Most assertions join several float properties into one
 * string, so a single comparison checks them all with Float.toString formatting such as "120.0".
 * The second test relies on the 900-pixel parent width.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.YoYo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A plain Application avoids starting the app's own Application class in tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AnimatorsTest {

    /** Plays the animator through YoYo on a 150 x 100 view inside a 900 x 1000 parent, to its end. */
    private static View play(BaseViewAnimator animator) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = new View(parent.getContext());
        parent.addView(view, new FrameLayout.LayoutParams(150, 100));
        // Measuring and laying out give the view its real size and position; without this, width
        // and height would be 0 when the animators read them.
        parent.measure(MeasureSpec.makeMeasureSpec(900, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY));
        parent.layout(0, 0, 900, 1000);
        YoYo.with(animator).duration(300).playOn(view);
        // One second is longer than the 300 ms duration, so the final values are reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return view;
    }

    @Test
    public void slideAndZoomAnimatorsEndAtTheirTargets() {
        // Compares floats with a 0.01 tolerance, unlike the string comparisons, which need exact
        // values.
        assertEquals(240f, play(new SlideYAnimator(0, 240)).getY(), 0.01f);
        View faded = play(new FadeSlideYAnimator(50, 120));
        assertEquals("120.0 1.0", faded.getY() + " " + faded.getAlpha());
        View zoomed = play(new PivotZoomInAnimator(10, 20, 0.3f));
        assertEquals("10.0 20.0 1.0 1.0 1.0", zoomed.getPivotX() + " " + zoomed.getPivotY() + " " + zoomed.getScaleX() + " " + zoomed.getScaleY() + " " + zoomed.getAlpha());
        View shrunk = play(new ScaleFromHeightAnimator(0, 0, 30, 40));
        assertEquals("30.0 40.0 1.0 1.0 1.0", shrunk.getPivotX() + " " + shrunk.getPivotY() + " " + shrunk.getScaleX() + " " + shrunk.getScaleY() + " " + shrunk.getAlpha());
    }

    @Test
    public void scaleToThirdEndsAtAThirdOfTheParentWidthAndHidden() {
        View view = play(new ScaleToThirdAnimator(0, 0, 5, 6));
        // 900 / 3 = 300 for a 150 wide view.
        assertEquals("5.0 6.0 2.0 2.0 0.0", view.getPivotX() + " " + view.getPivotY() + " " + view.getScaleX() + " " + view.getScaleY() + " " + view.getAlpha());
    }
}
