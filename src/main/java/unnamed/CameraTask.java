package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velbevel.pipcollage.activity.BigPhotoActivity;

import java.io.File;

/** Draws the photo and the frame over it into a JPEG in the works folder. */
public class CameraTask implements Runnable {
    public final BigPhotoActivity activity;

    public CameraTask(BigPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The parent holds iv_bottom and, above it, iv_display; it has no background of its own, so
        // the window's goes under it, as on screen.
        View frame = (View) activity.bottomImageView.getParent();
        Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        activity.getWindow().getDecorView().getBackground().draw(canvas);
        frame.draw(canvas);
        File file = ResourceHelper.writeJpeg(bitmap,
                activity.saveDir + "bigphoto_" + System.currentTimeMillis() + ".jpg");
        bitmap.recycle();
        activity.runOnUiThread(() -> {
            activity.hideLoading();
            ToastUtil.show(file.getName());
        });
    }
}
