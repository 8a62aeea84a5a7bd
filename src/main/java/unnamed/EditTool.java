package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * A tool of the cutout screen (LensView): draws over the photo, may hold the touches it is given
 * and writes its result with save.
 */
public abstract class EditTool {
    public int viewWidth;
    public int viewHeight;

    public EditTool(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    /** Writes the tool's result, made from source as imageMatrix shows it, as a JPEG at path. */
    public abstract void save(Bitmap source, Matrix imageMatrix, String path) throws Exception;

    public void release() {
    }

    public void draw(Canvas canvas) {
    }

    public boolean isMagnifierVisible() {
        return false;
    }

    public void onTouchDown(MotionEvent event) {
    }

    /** A finger move while isTouchConsumed(); LensGestureListener passes it on. */
    public void onTouchMove(MotionEvent event) {
    }

    public void onTouchUp(MotionEvent event) {
    }

    public boolean isTouchConsumed() {
        return false;
    }

    public boolean isValid() {
        return true;
    }

    /**
     * The part of the view inside frame, at the photo's own resolution: view pixels are divided by
     * the matrix scale, so an unturned photo gives exactly its pixels under the frame.
     */
    public static Bitmap cut(Bitmap source, Matrix imageMatrix, RectF frame) {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        float scale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        Matrix matrix = new Matrix(imageMatrix);
        matrix.postTranslate(-frame.left, -frame.top);
        matrix.postScale(1 / scale, 1 / scale);
        return BitmapUtils.render(source, matrix, Math.round(frame.width() / scale),
                Math.round(frame.height() / scale));
    }
}
