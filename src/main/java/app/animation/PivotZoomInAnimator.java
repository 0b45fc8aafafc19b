/*
 * Zooms a view in around a fixed pivot point: it fades from transparent to opaque while both scale
 * axes grow from the given start scale to full size.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class PivotZoomInAnimator extends BaseViewAnimator {
    float pivotX;
    float pivotY;
    float startScale;

    public PivotZoomInAnimator(float pivotX, float pivotY, float startScale) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.startScale = startScale;
    }

    @Override
    protected void prepare(View view) {
        // The pivot animators start and end on the same value, so they only pin the pivot for the
        // run; a start scale below 1 makes the view grow.
        getAnimatorAgent().playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "pivotX", new float[]{this.pivotX, this.pivotX}), ObjectAnimator.ofFloat(view, "pivotY", new float[]{this.pivotY, this.pivotY}), ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f}), ObjectAnimator.ofFloat(view, "scaleX", new float[]{this.startScale, 1.0f}), ObjectAnimator.ofFloat(view, "scaleY", new float[]{this.startScale, 1.0f})});
    }
}
