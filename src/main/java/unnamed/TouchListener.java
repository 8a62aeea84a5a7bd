package unnamed;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the image of an ImageView with one finger; two fingers also zoom and turn it about
 * their midpoint (GestureHandler's steps). Works on the image matrix (ScaleType.MATRIX from the
 * first touch on).
 */
public class TouchListener implements View.OnTouchListener {
    public final Matrix matrix = new Matrix();
    public GestureHandler gestures;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        if (view.getScaleType() != ImageView.ScaleType.MATRIX) {
            // Start from where the current scale type draws the image.
            matrix.set(view.getImageMatrix());
            view.setScaleType(ImageView.ScaleType.MATRIX);
        }
        if (gestures == null) {
            gestures = new GestureHandler(view.getContext(), new GestureCallback(matrix, view) {
                @Override
                public void onTransform(float dx, float dy, float scale, float degrees, float px, float py) {
                    super.onTransform(dx, dy, scale, degrees, px, py);
                    ((ImageView) view).setImageMatrix(matrix);
                }
            });
        }
        gestures.handleTouch(event);
        return true;
    }
}
