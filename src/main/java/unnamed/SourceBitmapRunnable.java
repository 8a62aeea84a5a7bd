package unnamed;

import android.graphics.Bitmap;

import com.velbevel.pipcollage.view.LensView;

/** Posted by LensView.setSourceBitmap: once the view is laid out, fits the new photo to it. */
public class SourceBitmapRunnable implements Runnable {
    public LensView view;
    public Bitmap bitmap;

    public SourceBitmapRunnable(LensView view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            LensView.resetMatrix(view);
        }
        view.invalidate();
    }
}
