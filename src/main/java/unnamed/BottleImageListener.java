/*
 * Glide listener for the bottle art: a decoded bitmap is handed to the activity's bottle view, and
 * on failure or success the request still goes on to its target as usual.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velbevel.pipcollage.activity.BottleActivity;

/** Hands the loaded bottle art to the bottle view. */
public class BottleImageListener implements RequestListener<Bitmap> {
    public BottleActivity activity;

    public BottleImageListener(BottleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target,
                                boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                   DataSource dataSource, boolean isFirstResource) {
        // The view is touched only through runOnUiThread, whatever thread delivers the result.
        activity.runOnUiThread(() -> BottleActivity.getBottleView(activity).setBottleBitmap(resource));
        // Returning false lets Glide hand the bitmap to the target as well.
        return false;
    }
}
