package com.velbevel.pipcollage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The bottle art fitted into the view, with a photo shown only through the bottle's see-through
 * inside. One finger moves the photo, two fingers zoom it; reset() puts it back.
 */
public class PipBottleView extends View {
    public Bitmap bottle;
    /** Opaque where the bottle art is see-through and enclosed by the bottle. */
    public Bitmap mask;
    public Bitmap photo;
    /** The user's moves and zooms, applied after the photo is centred over the bottle. */
    public Matrix touchMatrix = new Matrix();
    public Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /** Centre and spread of the fingers at the last event (spread 0 with one finger). */
    public float lastX, lastY, lastSpread;

    public PipBottleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setBottleBitmap(Bitmap bitmap) {
        bottle = bitmap;
        mask = insideMask(bitmap);
        invalidate();
    }

    public void setPhoto(Bitmap bitmap) {
        photo = bitmap;
        reset();
    }

    /** Puts the photo back where it started. */
    public void reset() {
        touchMatrix.reset();
        invalidate();
    }

    /**
     * A see-through pixel is inside when opaque art lies on both sides of it in its row and
     * below it in its column; the neck is open at the top.
     */
    public static Bitmap insideMask(Bitmap art) {
        int w = art.getWidth(), h = art.getHeight();
        int[] px = new int[w * h];
        art.getPixels(px, 0, w, 0, 0, w, h);
        int[] left = new int[h], right = new int[h], bottom = new int[w];
        java.util.Arrays.fill(left, w);
        java.util.Arrays.fill(right, -1);
        java.util.Arrays.fill(bottom, -1);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (Color.alpha(px[y * w + x]) >= 128) {
                    left[y] = Math.min(left[y], x);
                    right[y] = Math.max(right[y], x);
                    bottom[x] = Math.max(bottom[x], y);
                }
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean inside = Color.alpha(px[y * w + x]) < 128 && x > left[y] && x < right[y]
                        && y < bottom[x];
                px[y * w + x] = inside ? Color.BLACK : Color.TRANSPARENT;
            }
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bottle == null) {
            return;
        }
        RectF art = new RectF(0, 0, bottle.getWidth(), bottle.getHeight());
        RectF bounds = new RectF();
        Matrix artMatrix = new Matrix();
        artMatrix.setRectToRect(art, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        artMatrix.mapRect(bounds, art);
        if (photo != null) {
            // The photo starts centred, covering the bottle's box.
            float scale = Math.max(bounds.width() / photo.getWidth(), bounds.height() / photo.getHeight());
            Matrix photoMatrix = new Matrix();
            photoMatrix.setScale(scale, scale);
            photoMatrix.postTranslate(bounds.centerX() - photo.getWidth() * scale / 2,
                    bounds.centerY() - photo.getHeight() * scale / 2);
            photoMatrix.postConcat(touchMatrix);
            int layer = canvas.saveLayer(bounds, null);
            canvas.clipRect(bounds);
            canvas.drawBitmap(photo, photoMatrix, paint);
            canvas.drawBitmap(mask, artMatrix, maskPaint);
            canvas.restoreToCount(layer);
        }
        canvas.drawBitmap(bottle, artMatrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (photo == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            float[] now = fingers(event, -1);
            touchMatrix.postTranslate(now[0] - lastX, now[1] - lastY);
            if (now[2] > 0 && lastSpread > 0) {
                touchMatrix.postScale(now[2] / lastSpread, now[2] / lastSpread, now[0], now[1]);
            }
            invalidate();
        }
        // A finger lifting leaves the others as the new start of the gesture.
        float[] now = fingers(event, action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1);
        lastX = now[0];
        lastY = now[1];
        lastSpread = now[2];
        return true;
    }

    /** Centre and spread of the first two fingers down, leaving out the one at skip. */
    public static float[] fingers(MotionEvent event, int skip) {
        float[] xy = new float[4];
        int n = 0;
        for (int i = 0; i < event.getPointerCount() && n < 2; i++) {
            if (i != skip) {
                xy[n * 2] = event.getX(i);
                xy[n * 2 + 1] = event.getY(i);
                n++;
            }
        }
        if (n < 2) {
            return new float[]{xy[0], xy[1], 0};
        }
        return new float[]{(xy[0] + xy[2]) / 2, (xy[1] + xy[3]) / 2,
                (float) Math.hypot(xy[0] - xy[2], xy[1] - xy[3])};
    }
}
