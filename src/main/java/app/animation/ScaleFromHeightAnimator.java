/*
 * Zooms a view in while fading it from transparent to opaque, holding a fixed pivot from the
 * constructor and deriving the start scale from its parent's height.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class ScaleFromHeightAnimator extends BaseViewAnimator {
    float originX;
    float originY;
    float pivotX;
    float pivotY;

    public ScaleFromHeightAnimator(float originX, float originY, float pivotX, float pivotY) {
        this.originX = originX;
        this.originY = originY;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    protected void prepare(View view) {
        // The view must already sit in a ViewGroup parent, because the cast and the height read
        // happen when prepare runs.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        float height = (float) viewGroup.getHeight();
        // The divisor is the height integer-divided by 4, so a height of 1000 gives 1000 / 250 =
        // 4.0 and 1002 gives 1002 / 250 = 4.008; heights below 4 make the divisor 0, and the float
        // division then gives infinity or NaN.
        float startScale = height / (viewGroup.getHeight() / 4);
        AnimatorSet animatorAgent = getAnimatorAgent();
        Animator[] animatorArr = new Animator[5];
        animatorArr[0] = ObjectAnimator.ofFloat(view, "pivotX", new float[]{this.pivotX, this.pivotX});
        animatorArr[1] = ObjectAnimator.ofFloat(view, "pivotY", new float[]{this.pivotY, this.pivotY});
        animatorArr[2] = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f});
        animatorArr[3] = ObjectAnimator.ofFloat(view, "scaleX", new float[]{startScale, 1.0f});
        animatorArr[4] = ObjectAnimator.ofFloat(view, "scaleY", new float[]{startScale, 1.0f});
        animatorAgent.playTogether(animatorArr);
    }
}
