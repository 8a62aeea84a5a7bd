package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velbevel.pipcollage.activity.LensActivity;

/** Puts the loaded photo into LensActivity's LensView. */
public class PhotoTarget extends CustomTarget<Bitmap> {
    public LensActivity activity;

    public PhotoTarget(LensActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // The view draws on software canvases and recycles its photo on close, so it gets its own
        // software copy; Glide keeps and reuses the bitmap it decoded.
        LensActivity.getPhotoView(activity).setSourceBitmap(resource.copy(Bitmap.Config.ARGB_8888, true));
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
