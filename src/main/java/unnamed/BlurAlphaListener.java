/*
 * Applies each animation frame's value to the blur view as image alpha; the animator must produce
 * Integer values or the cast fails.
 */
package unnamed;

import android.animation.ValueAnimator;

import razerdp.blur.BlurImageView;

public class BlurAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final BlurImageView view;

    public BlurAlphaListener(BlurImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setImageAlpha((Integer) animation.getAnimatedValue());
    }
}
