package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * A crop frame with a handle at each corner. While a handle is held, its moves resize the frame
 * and the magnifier shows; other touches go on to move the photo under the frame.
 */
public class CropTool extends EditTool {
    public RectF frame;
    /** The held corner: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left; -1 none. */
    public int heldCorner = -1;
    public float handleRadius;
    public float touchRadius;
    public float minSide;
    public Paint shadePaint;
    public Paint framePaint;
    public Paint handlePaint;

    public CropTool(Context context, int viewWidth, int viewHeight) {
        super(viewWidth, viewHeight);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 8 * density;
        touchRadius = 24 * density;
        minSide = 48 * density;
        // Starts as a centred square two thirds of the shorter side.
        float side = Math.min(viewWidth, viewHeight) * 2 / 3f;
        frame = new RectF((viewWidth - side) / 2, (viewHeight - side) / 2,
                (viewWidth + side) / 2, (viewHeight + side) / 2);

        shadePaint = new Paint();
        shadePaint.setColor(Color.parseColor("#88000000"));
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(density * 2);
        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint.setColor(Color.WHITE);
    }

    public float cornerX(int corner) {
        return corner == 0 || corner == 3 ? frame.left : frame.right;
    }

    public float cornerY(int corner) {
        return corner < 2 ? frame.top : frame.bottom;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(0, 0, viewWidth, frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, viewWidth, viewHeight, shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, viewWidth, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
        for (int corner = 0; corner < 4; corner++) {
            canvas.drawCircle(cornerX(corner), cornerY(corner), handleRadius, handlePaint);
        }
    }

    @Override
    public void onTouchDown(MotionEvent event) {
        heldCorner = -1;
        for (int corner = 0; corner < 4; corner++) {
            if (Math.hypot(event.getX() - cornerX(corner), event.getY() - cornerY(corner)) <= touchRadius) {
                heldCorner = corner;
                return;
            }
        }
    }

    /** Moves the held corner to the finger, inside the view and keeping the frame at least minSide. */
    @Override
    public void onTouchMove(MotionEvent event) {
        if (heldCorner < 0) return;
        float x = Math.max(0, Math.min(viewWidth, event.getX()));
        float y = Math.max(0, Math.min(viewHeight, event.getY()));
        if (heldCorner == 0 || heldCorner == 3) {
            frame.left = Math.min(x, frame.right - minSide);
        } else {
            frame.right = Math.max(x, frame.left + minSide);
        }
        if (heldCorner < 2) {
            frame.top = Math.min(y, frame.bottom - minSide);
        } else {
            frame.bottom = Math.max(y, frame.top + minSide);
        }
    }

    @Override
    public void onTouchUp(MotionEvent event) {
        heldCorner = -1;
    }

    @Override
    public boolean isTouchConsumed() {
        return heldCorner >= 0;
    }

    @Override
    public boolean isMagnifierVisible() {
        return heldCorner >= 0;
    }

    /** Writes the framed part of the photo, in its own pixels. */
    @Override
    public void save(Bitmap source, Matrix imageMatrix, String path) throws Exception {
        BitmapUtils.saveJpeg(cut(source, imageMatrix, frame), path);
    }
}
