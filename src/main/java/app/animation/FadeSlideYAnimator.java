/*
 * Fades a view in from fully transparent to opaque while moving its y position between the two
 * values given to the constructor.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class FadeSlideYAnimator extends BaseViewAnimator {
    float fromY;
    float toY;

    public FadeSlideYAnimator(float fromY, float toY) {
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    protected void prepare(View view) {
        // Both property animators are started together in the base class's animator set.
        getAnimatorAgent().playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f}), ObjectAnimator.ofFloat(view, "y", new float[]{this.fromY, this.toY})});
    }
}
