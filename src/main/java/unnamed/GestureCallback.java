package unnamed;

import com.velbevel.pipcollage.view.LensView;

/** Applies GestureHandler's steps to the LensView's imageMatrix. */
public class GestureCallback {
    public LensView view;

    public GestureCallback(LensView view) {
        this.view = view;
    }

    /** Moves by (dx, dy), then zooms by scale and turns by degrees about (px, py). */
    public void onTransform(float dx, float dy, float scale, float degrees, float px, float py) {
        view.imageMatrix.postTranslate(dx, dy);
        view.imageMatrix.postScale(scale, scale, px, py);
        view.imageMatrix.postRotate(degrees, px, py);
        view.invalidate();
    }
}
