package unnamed;

import android.content.Context;
import android.view.MotionEvent;

import com.velbevel.pipcollage.geometry.Vector2D;

/**
 * Turns touches into moves of the photo: one finger pans; two fingers pan by their midpoint, zoom
 * by their distance and turn by their angle. inProgress is true from a second finger's down to
 * the last finger's up.
 */
public class GestureHandler {
    public GestureCallback callback;
    public boolean inProgress;
    /** The last finger position (one finger), or the last midpoint (two). */
    public float lastX;
    public float lastY;
    /** From the first finger to the second at the last event. */
    public Vector2D lastSpan = new Vector2D();

    public GestureHandler(Context context, GestureCallback callback) {
        this.callback = callback;
    }

    public void handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                inProgress = false;
                remember(event, -1);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                inProgress = true;
                remember(event, -1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted finger is still in this event; go on from the others.
                remember(event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                move(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                break;
        }
    }

    /** Stores the position of the first one or two fingers, leaving out the one at index skip. */
    public void remember(MotionEvent event, int skip) {
        int first = skip == 0 ? 1 : 0;
        int second = first + 1 == skip ? first + 2 : first + 1;
        lastX = event.getX(first);
        lastY = event.getY(first);
        if (second < event.getPointerCount()) {
            lastSpan.set(event.getX(second) - lastX, event.getY(second) - lastY);
            lastX = (lastX + event.getX(second)) / 2;
            lastY = (lastY + event.getY(second)) / 2;
        }
    }

    public void move(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            callback.onTransform(event.getX() - lastX, event.getY() - lastY, 1, 0, event.getX(), event.getY());
            remember(event, -1);
            return;
        }
        Vector2D span = new Vector2D();
        span.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        float scale = span.length() / lastSpan.length();
        float dx = x - lastX;
        float dy = y - lastY;
        Vector2D to = new Vector2D();
        to.set(span.x, span.y);
        // angleBetween normalizes both vectors (lastSpan is replaced next) and does not wrap.
        float angle = Vector2D.angleBetween(lastSpan, to);
        if (angle > 180) angle -= 360;
        if (angle < -180) angle += 360;
        lastSpan = span;
        lastX = x;
        lastY = y;
        callback.onTransform(dx, dy, scale, angle, x, y);
    }
}
