package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * A shape (opaque on transparent) laid over the photo, half see-through; a finger that lands on it
 * drags it. Saving cuts the photo to the shape.
 */
public class ImageTool extends EditTool {
    public Bitmap shape;
    public RectF bounds;
    public boolean held;
    public float lastX;
    public float lastY;
    public Paint paint;

    public ImageTool(Context context, int viewWidth, int viewHeight, Bitmap shape) {
        super(viewWidth, viewHeight);
        this.shape = shape;
        // Centred, its longer side half the view's shorter side.
        float scale = Math.min(viewWidth, viewHeight) / 2f / Math.max(shape.getWidth(), shape.getHeight());
        float w = shape.getWidth() * scale;
        float h = shape.getHeight() * scale;
        bounds = new RectF((viewWidth - w) / 2, (viewHeight - h) / 2, (viewWidth + w) / 2, (viewHeight + h) / 2);
        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(160);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(shape, null, bounds, paint);
    }

    @Override
    public void onTouchDown(MotionEvent event) {
        held = bounds.contains(event.getX(), event.getY());
        lastX = event.getX();
        lastY = event.getY();
    }

    @Override
    public void onTouchMove(MotionEvent event) {
        if (!held) return;
        bounds.offset(event.getX() - lastX, event.getY() - lastY);
        lastX = event.getX();
        lastY = event.getY();
    }

    @Override
    public void onTouchUp(MotionEvent event) {
        held = false;
    }

    @Override
    public boolean isTouchConsumed() {
        return held;
    }

    @Override
    public boolean isValid() {
        return !shape.isRecycled();
    }

    @Override
    public void release() {
        shape.recycle();
    }

    /** Writes the photo under the shape's box, in its own pixels, with what lies outside the shape cleared. */
    @Override
    public void save(Bitmap source, Matrix imageMatrix, String path) throws Exception {
        Bitmap out = cut(source, imageMatrix, bounds);
        Paint mask = new Paint(Paint.FILTER_BITMAP_FLAG);
        mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        new Canvas(out).drawBitmap(shape, null, new Rect(0, 0, out.getWidth(), out.getHeight()), mask);
        // PNG keeps the cleared outside transparent; the reader decodes by content, not by name.
        BitmapUtils.save(out, Bitmap.CompressFormat.PNG, path);
    }
}
