/*
 * Captures the container view as it is drawn, at its current width and height, into a new
 * ARGB_8888 bitmap. ResourceHelper.writeJpeg stores it under saveDir, named by
 * System.currentTimeMillis(), and the UI steps are posted with runOnUiThread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.velbevel.pipcollage.R;
import com.velbevel.pipcollage.activity.BottleActivity;

import java.io.File;

/** Draws the square container into a JPEG in the works folder, then hides the loading and toasts. */
public class SaveTask implements Runnable {
    public BottleActivity activity;

    public SaveTask(BottleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Bitmap.createBitmap throws if the container has not been laid out yet and measures 0 on
        // either side.
        Bitmap bitmap = Bitmap.createBitmap(activity.container.getWidth(),
                activity.container.getHeight(), Bitmap.Config.ARGB_8888);
        activity.container.draw(new Canvas(bitmap));
        File file = ResourceHelper.writeJpeg(bitmap, activity.saveDir + System.currentTimeMillis() + ".jpg");
        activity.runOnUiThread(() -> {
            activity.hideLoading();
            // The toast shows the whole path, so BottleActivityTest checks only that it contains
            // the file name.
            ToastUtil.show(activity.getString(R.string.saved_to, file.getAbsolutePath()));
        });
    }
}
