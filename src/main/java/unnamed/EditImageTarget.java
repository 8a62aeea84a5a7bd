package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velbevel.pipcollage.activity.PhotoEditActivity;

/** Receives the decoded photo of the edit screen and shows it. */
public class EditImageTarget extends CustomTarget<Bitmap> {
    public PhotoEditActivity activity;

    public EditImageTarget(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        PhotoEditActivity.setSourceBitmap(activity, resource);
        activity.commitSourceBitmap();
        activity.applyCurrentBitmap();
        activity.hideLoading();
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // The activity keeps its own references until it is destroyed.
    }
}
