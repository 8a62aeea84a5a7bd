/*
 * Fixes one frame size from the first photo's bounds. Each photo is then decoded with a
 * power-of-two subsample no smaller than that frame and scaled to exactly that size, so all frames
 * match. The file is recorded on the activity before saveGif runs, and loading is hidden here only
 * when saveGif returns false.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velbevel.pipcollage.activity.GifMakerActivity;
import com.velbevel.pipcollage.phaozb.PhotoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes the photos to one frame size (the first photo's, larger side at most 480) and writes
 * them as a GIF into the works folder.
 */
public class MakeGifTask implements Runnable {
    public static final int MAX_SIDE = 480;
    public GifMakerActivity activity;

    public MakeGifTask(GifMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<PhotoBean> photos = GifMakerActivity.getPhotos(activity);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photos.get(0).path, bounds);
        // Never scales up: a 4000 by 3000 photo gives a scale of 0.12 and a 480 by 360 frame,
        // while a 300 by 200 photo keeps 300 by 200.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bounds.outWidth, bounds.outHeight));
        int width = Math.round(bounds.outWidth * scale);
        int height = Math.round(bounds.outHeight * scale);

        List<Bitmap> bitmaps = new ArrayList<>();
        for (PhotoBean photo : photos) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photo.path, options);
            // Subsample big photos while they stay at least the frame size.
            options.inSampleSize = 1;
            // For 4000 by 3000 and a 480 by 360 frame, the sample size climbs to 8 (500 by 375).
            // It stops there because 16 would give 250 by 187, below the frame.
            while (options.outWidth / (options.inSampleSize * 2) >= width
                    && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap decoded = BitmapFactory.decodeFile(photo.path, options);
            Bitmap frame = Bitmap.createScaledBitmap(decoded, width, height, true);
            // createScaledBitmap may return its input when the size already matches, so the
            // decoded bitmap is recycled only when a new one was made.
            if (frame != decoded) {
                decoded.recycle();
            }
            bitmaps.add(frame);
        }

        File file = ResourceHelper.createFile(activity.saveDir + "gif_" + System.currentTimeMillis() + ".gif");
        activity.gifFile = file;
        if (!GifMakerActivity.saveGif(activity, file, GifMakerActivity.getFrameDelay(activity), bitmaps)) {
            activity.hideLoading();
        }
    }
}
