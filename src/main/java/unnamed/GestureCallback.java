package unnamed;

import android.graphics.Matrix;
import android.view.View;

import com.velbevel.pipcollage.view.LensView;

/** Applies GestureHandler's steps to a matrix and redraws its view (the LensView's imageMatrix). */
public class GestureCallback {
    public Matrix matrix;
    public View view;

    public GestureCallback(LensView view) {
        this(view.imageMatrix, view);
    }

    public GestureCallback(Matrix matrix, View view) {
        this.matrix = matrix;
        this.view = view;
    }

    /** Moves by (dx, dy), then zooms by scale and turns by degrees about (px, py). */
    public void onTransform(float dx, float dy, float scale, float degrees, float px, float py) {
        matrix.postTranslate(dx, dy);
        matrix.postScale(scale, scale, px, py);
        matrix.postRotate(degrees, px, py);
        view.invalidate();
    }
}
