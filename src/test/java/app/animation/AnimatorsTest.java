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

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AnimatorsTest {

    /** Plays the animator through YoYo on a 150 x 100 view inside a 900 x 1000 parent, to its end. */
    private static View play(BaseViewAnimator animator) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = new View(parent.getContext());
        parent.addView(view, new FrameLayout.LayoutParams(150, 100));
        parent.measure(MeasureSpec.makeMeasureSpec(900, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY));
        parent.layout(0, 0, 900, 1000);
        YoYo.with(animator).duration(300).playOn(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return view;
    }

    @Test
    public void slideAndFadeEndAtTheirTargetY() {
        assertEquals(240f, play(new SlideYAnimator(0, 240)).getY(), 0.01f);
        View faded = play(new FadeSlideYAnimator(50, 120));
        assertEquals(120f, faded.getY(), 0.01f);
        assertEquals(1f, faded.getAlpha(), 0.01f);
    }

    @Test
    public void zoomAnimatorsEndAtFullSizeAroundTheirPivot() {
        View zoomed = play(new PivotZoomInAnimator(10, 20, 0.3f));
        assertEquals(10f, zoomed.getPivotX(), 0.01f);
        assertEquals(20f, zoomed.getPivotY(), 0.01f);
        assertEquals(1f, zoomed.getScaleX(), 0.01f);
        assertEquals(1f, zoomed.getAlpha(), 0.01f);
        View shrunk = play(new ScaleFromHeightAnimator(0, 0, 30, 40));
        assertEquals(30f, shrunk.getPivotX(), 0.01f);
        assertEquals(1f, shrunk.getScaleY(), 0.01f);
        assertEquals(1f, shrunk.getAlpha(), 0.01f);
    }

    @Test
    public void scaleToThirdEndsAtAThirdOfTheParentWidthAndHidden() {
        View view = play(new ScaleToThirdAnimator(0, 0, 5, 6));
        // 900 / 3 = 300 for a 150 wide view.
        assertEquals(2f, view.getScaleX(), 0.01f);
        assertEquals(2f, view.getScaleY(), 0.01f);
        assertEquals(0f, view.getAlpha(), 0.01f);
        assertEquals(6f, view.getPivotY(), 0.01f);
    }
}
