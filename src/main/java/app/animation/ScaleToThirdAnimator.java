/*
 * Shrinks a view about a fixed pivot so that its width ends at a third of its parent's width,
 * while its alpha drops from 0.1 to 0.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class ScaleToThirdAnimator extends BaseViewAnimator {
    float originX;
    float originY;
    float pivotX;
    float pivotY;

    public ScaleToThirdAnimator(float originX, float originY, float pivotX, float pivotY) {
        this.originX = originX;
        this.originY = originY;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    protected void prepare(View view) {
        // The parent width is integer-divided by 3 before the float division by the view's width:
        // a parent of 1080 and a view of 540 give 360 / 540 ≈ 0.667, the end scale for both axes.
        float width = (float) (((ViewGroup) view.getParent()).getWidth() / 3) / view.getWidth();
        getAnimatorAgent().playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "pivotX", new float[]{this.pivotX, this.pivotX}), ObjectAnimator.ofFloat(view, "pivotY", new float[]{this.pivotY, this.pivotY}), ObjectAnimator.ofFloat(view, "alpha", new float[]{0.1f, 0.0f}), ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0f, width}), ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0f, width})});
    }
}
