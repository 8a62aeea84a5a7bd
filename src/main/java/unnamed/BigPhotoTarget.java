package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velbevel.pipcollage.activity.BigPhotoActivity;

/** Puts the picked photo under the frame and hides the loading indicator. */
public class BigPhotoTarget extends CustomTarget<Bitmap> {
    public final BigPhotoActivity activity;

    public BigPhotoTarget(BigPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // A new photo starts centred again; TouchListener takes its matrix on the next touch.
        activity.bottomImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        activity.bottomImageView.setImageBitmap(resource);
        activity.hideLoading();
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        activity.hideLoading();
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
