/*
 * Runs only when the slide-out animation ends, so the overlay stays visible while it moves and is
 * set to GONE, taking no space, once it stops.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.velbevel.pipcollage.acshnwh.OwrNdvVroActivity;

/** Hides the album overlay once its slide-out ends. */
public class PanelHideListener extends AnimatorListenerAdapter {
    public final OwrNdvVroActivity activity;

    public PanelHideListener(OwrNdvVroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        OwrNdvVroActivity.getOverlayLayout(activity).setVisibility(View.GONE);
    }
}
