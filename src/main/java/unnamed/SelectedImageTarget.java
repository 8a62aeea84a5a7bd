/*
 * Receives a bitmap load for BottleActivity. On success the bitmap goes to the bottle view before
 * the indicator is hidden. On failure only the indicator is hidden, so the bottle view gets no new
 * photo.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velbevel.pipcollage.activity.BottleActivity;

/** Puts the picked photo into the bottle and hides the loading indicator. */
public class SelectedImageTarget extends CustomTarget<Bitmap> {
    public BottleActivity activity;

    public SelectedImageTarget(BottleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        BottleActivity.getBottleView(activity).setPhoto(resource);
        activity.hideLoading();
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        activity.hideLoading();
    }

    /**
     * Clearing the request leaves the bottle view untouched.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
