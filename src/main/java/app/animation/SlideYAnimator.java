/*
 * Moves a view's y position from one given value to another with a single animator, with no fade
 * or scaling.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class SlideYAnimator extends BaseViewAnimator {
    private float fromY;
    private float toY;

    public SlideYAnimator(float fromY, float toY) {
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    protected void prepare(View view) {
        // The y property is an absolute position within the parent, not an offset from where the
        // view currently is.
        getAnimatorAgent().playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "y", new float[]{this.fromY, this.toY})});
    }
}
