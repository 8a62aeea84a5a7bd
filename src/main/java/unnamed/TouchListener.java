package unnamed;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velbevel.pipcollage.geometry.Vector2D;

/**
 * Moves the image of an ImageView with one finger; two fingers also zoom and turn it about
 * their midpoint. Works on the image matrix (ScaleType.MATRIX from the first touch on).
 */
public class TouchListener implements View.OnTouchListener {
    public final Matrix matrix = new Matrix();
    public int lastCount;
    public float lastX, lastY, lastDistance;
    public Vector2D lastSpan;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        if (view.getScaleType() != ImageView.ScaleType.MATRIX) {
            // Start from where the current scale type draws the image.
            matrix.set(view.getImageMatrix());
            view.setScaleType(ImageView.ScaleType.MATRIX);
        }
        int action = event.getActionMasked();
        int count = event.getPointerCount();
        if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
            move(view, event);
        }
        // After a finger goes up the next move only takes the new positions.
        lastCount = action == MotionEvent.ACTION_POINTER_UP ? 0 : count;
        remember(event);
        return true;
    }

    public void move(ImageView view, MotionEvent event) {
        if (event.getPointerCount() == 1) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
        } else {
            float midX = (event.getX(0) + event.getX(1)) / 2;
            float midY = (event.getY(0) + event.getY(1)) / 2;
            Vector2D span = span(event);
            float scale = span.length() / lastDistance;
            matrix.postTranslate(midX - lastX, midY - lastY);
            matrix.postScale(scale, scale, midX, midY);
            matrix.postRotate(Vector2D.angleBetween(lastSpan, span), midX, midY);
        }
        view.setImageMatrix(matrix);
    }

    /** Keeps the position (the midpoint for two fingers) and the span the next move is measured from. */
    public void remember(MotionEvent event) {
        if (event.getPointerCount() == 1) {
            lastX = event.getX();
            lastY = event.getY();
        } else {
            lastX = (event.getX(0) + event.getX(1)) / 2;
            lastY = (event.getY(0) + event.getY(1)) / 2;
            lastSpan = span(event);
            lastDistance = lastSpan.length();
        }
    }

    public static Vector2D span(MotionEvent event) {
        Vector2D span = new Vector2D();
        span.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
        return span;
    }
}
