/*
 * The constructor used sets the mode. A bottle task takes the chosen background's URI, strips the
 * asset prefix and decodes that asset. Otherwise it lists the big_photo_effects asset folder,
 * sorts the names and decodes the one at index. Decoding runs on the calling thread, and the
 * bitmap is handed to the activity's UI thread.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.velbevel.pipcollage.activity.BigPhotoActivity;
import com.velbevel.pipcollage.activity.BottleActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Decodes one asset picture off the UI thread and shows it: a background of the bottle screen,
 * or an effect of the big photo screen (which then hides its loading indicator).
 */
public class LoadTask implements Runnable {
    public BottleActivity bottleActivity;
    public BigPhotoActivity bigPhotoActivity;
    public int index;

    public LoadTask(BottleActivity activity, int index) {
        this.bottleActivity = activity;
        this.index = index;
    }

    public LoadTask(BigPhotoActivity activity, int index) {
        this.bigPhotoActivity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            if (bottleActivity != null) {
                // Relies on the URI path starting with /android_asset/. What remains is the
                // asset-relative path that AssetManager.open expects, e.g. /android_asset/bg/1.png
                // gives bg/1.png.
                Uri uri = (Uri) BottleActivity.getBottomImages(bottleActivity).get(index);
                String path = uri.getPath().substring("/android_asset/".length());
                Bitmap bitmap = decode(bottleActivity, path);
                bottleActivity.runOnUiThread(() -> bottleActivity.imageView.setImageBitmap(bitmap));
            } else {
                String[] names = bigPhotoActivity.getAssets().list("big_photo_effects");
                // Sorting fixes the order, because AssetManager.list does not promise one; index
                // counts into this sorted list.
                Arrays.sort(names);
                Bitmap bitmap = decode(bigPhotoActivity, "big_photo_effects/" + names[index]);
                bigPhotoActivity.runOnUiThread(() -> {
                    BigPhotoActivity.getImageView(bigPhotoActivity).setImageBitmap(bitmap);
                    bigPhotoActivity.hideLoading();
                });
            }
        } catch (IOException e) {
            // An unreadable asset is only logged: no bitmap is set, and on the big photo screen
            // hideLoading is not reached.
            e.printStackTrace();
        }
    }

    public static Bitmap decode(Activity activity, String assetPath) throws IOException {
        try (InputStream in = activity.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
