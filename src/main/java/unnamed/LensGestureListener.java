package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.velbevel.pipcollage.view.LensView;

/**
 * LensView's detector listener: passes drags on to a tool that holds the touch and keeps the
 * magnifier at the finger; a double tap fits the photo again.
 */
public class LensGestureListener extends GestureDetector.SimpleOnGestureListener {
    public LensView view;

    public LensGestureListener(LensView view) {
        this.view = view;
        // The detector is made after this listener. Without this, holding a handle a moment
        // before dragging would count as a long press, after which no scrolls arrive.
        view.post(() -> view.gestureDetector.setIsLongpressEnabled(false));
    }

    @Override
    public boolean onDown(MotionEvent e) {
        follow(e);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (view.tool == null || !view.tool.isTouchConsumed()) return false;
        view.tool.onTouchMove(e2);
        follow(e2);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (view.sourceBitmap == null) return false;
        LensView.resetMatrix(view);
        view.invalidate();
        return true;
    }

    /** The magnifier's patch is centred on the finger (see BitmapUtils.crop). */
    public void follow(MotionEvent e) {
        view.lensPosition[0] = e.getX();
        view.lensPosition[1] = e.getY();
        view.invalidate();
    }
}
