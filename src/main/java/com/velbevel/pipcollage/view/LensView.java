/*
 * Custom view that draws a source bitmap scaled to the view's width and centred, and passes
 * touches to the active EditTool. While the tool asks for it, the view also paints a 320-pixel
 * magnifier with a crosshair in its top-left corner. setPanTool, setCropTool and setImageTool each
 * recompute imageMatrix and release the old tool before creating the new one. saveToFile asks the
 * current tool to write the bitmap using the current matrix.
 */
package com.velbevel.pipcollage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.File;

import unnamed.BitmapUtils;
import unnamed.CropTool;
import unnamed.EditTool;
import unnamed.GestureCallback;
import unnamed.GestureHandler;
import unnamed.ImageTool;
import unnamed.LensGestureListener;
import unnamed.PanTool;
import unnamed.SourceBitmapRunnable;

public class LensView extends View {
    /** Main bitmap */
    public Bitmap sourceBitmap;
    public Matrix imageMatrix;
    public float[] centerPoint;

    /** Edit tools */
    public EditTool tool;

    /** Listeners */
    public GestureHandler gestureHandler;
    public GestureDetector gestureDetector;
    public View.OnClickListener actionListener;

    /** For draw magnifier */
    public Bitmap lensBitmap;
    public Bitmap magnifiedBitmap;
    public Paint crossPaint;
    public float[] lensPosition;

    public double density;
    public String label;
    public short alphaLevel;
    public int frameCount;
    public boolean active;
    public int maxSize;
    public int strokeIndex;
    public int lensSize;
    public short offsetX;
    public boolean mirrored;

    public static View.OnClickListener getActionListener(LensView view) {
        return view.actionListener;
    }

    public static void resetMatrix(LensView view) {
        view.updateMatrix();
    }

    /**
     * The field is set immediately, but the rest of the set-up is posted, so it runs on the UI
     * thread after this call returns. The return value only reports whether a non-null bitmap was
     * given.
     */
    public boolean setSourceBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
        post(new SourceBitmapRunnable(this, bitmap));
        return bitmap != null;
    }

    /**
     * updateMatrix reads sourceBitmap and the view size, so call this only after a bitmap is set
     * and layout has given the view a width. The same applies to setCropTool and setImageTool.
     */
    public void setPanTool() {
        updateMatrix();
        if (tool != null) {
            tool.release();
            tool = null;
        }
        tool = new PanTool(getContext(), getWidth(), getHeight());
        invalidate();
    }

    /**
     * Returns the path only when a tool exists and its save completes. A null file, a tool that is
     * not ready, no tool at all, or any exception gives null.
     */
    public String saveToFile(File file) {
        if (file == null) return null;
        try {
            if (isReady() == false) return null;
            if (tool != null) {
                tool.save(sourceBitmap, imageMatrix,
                    file.toString());
                return file.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setOnActionListener(View.OnClickListener l) {
        actionListener = l;
    }

    public void clearTool() {
        if (tool != null) {
            tool.release();
            tool = null;
            invalidate();
        }
    }

    public void setImageTool(Bitmap bitmap) {
        updateMatrix();
        if (tool != null) {
            tool.release();
            tool = null;
        }
        tool = new ImageTool(
            getContext(), getWidth(), getHeight(), bitmap);
        invalidate();
    }

    public void setCropTool() {
        updateMatrix();
        if (tool != null) {
            tool.release();
            tool = null;
        }
        tool = new CropTool(getContext(), getWidth(), getHeight());
        invalidate();
    }

    public void recycleBitmaps() {
        BitmapUtils.recycleAll(new Bitmap[]{sourceBitmap, lensBitmap, magnifiedBitmap});
        if (tool != null) {
            tool.release();
        }
    }

    /**
     * Sets software layering before anything is drawn and builds a half-transparent white 2-pixel
     * crosshair paint. imageMatrix must be created here because updateMatrix only resets it and
     * never allocates it.
     */
    public void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        crossPaint = new Paint();
        crossPaint.setAntiAlias(true);
        crossPaint.setColor(Color.parseColor("#88ffffff"));
        crossPaint.setStrokeWidth(2);

        imageMatrix = new Matrix();
        gestureHandler = new GestureHandler(getContext(),
            new GestureCallback(this));
        gestureDetector = new GestureDetector(getContext(),
            new LensGestureListener(this));
    }

    /**
     * Moves the bitmap's centre onto the view's centre, then scales about that point so the width
     * fits. Example: a 1080x1920 view with a 540x960 bitmap gives scale 2 and a translate of (270,
     * 480). Scaling about (540, 960) then maps the bitmap's edges at 270 and 810 to 0 and 1080.
     * The translate uses integer division, so odd sizes shift by half a pixel.
     */
    public final void updateMatrix() {
        centerPoint = new float[] { getWidth() / 2f, getHeight() / 2f };
        float scale = getWidth() * 1.0f / sourceBitmap.getWidth();

        imageMatrix.setTranslate(
            getWidth() / 2 - sourceBitmap.getWidth() / 2,
            getHeight() / 2 - sourceBitmap.getHeight() / 2);
        imageMatrix.postScale(
            scale, scale, getWidth() / 2, getHeight() / 2);
    }

    /**
     * With no tool there is nothing to validate, so this returns true; otherwise the tool decides.
     */
    public boolean isReady() {
        if (tool != null) {
            return tool.isValid();
        }
        return true;
    }

    @Override public void onDraw(Canvas canvas) {
        if (sourceBitmap == null) return;
        canvas.drawBitmap(sourceBitmap, imageMatrix, null);
        if (tool != null) {
            tool.draw(canvas);
            if (tool.isMagnifierVisible()) {
                // The lens is built once per gesture and discarded on up or cancel, so it shows
                // the image as placed when the magnifier first appeared. It is 320 pixels larger
                // in each dimension. The image is shifted 160 pixels inward and the margin is
                // filled opaque black, so crops near the image edge find a black surround.
                if (lensBitmap == null || lensBitmap.isRecycled()) {
                    setDrawingCacheEnabled(true);
                    lensBitmap = Bitmap.createBitmap(
                        getWidth() + 320, getHeight() + 320, Bitmap.Config.RGB_565);
                    Canvas lensCanvas = new Canvas(lensBitmap);
                    lensCanvas.drawARGB(255, 0, 0, 0);

                    Matrix shift = new Matrix();
                    shift.postTranslate(160, 160);
                    lensCanvas.concat(shift);
                    lensCanvas.drawBitmap(sourceBitmap, imageMatrix, null);
                }
                try {
                    // On every draw a fresh 320x320 crop at lensPosition replaces the previous one
                    // and is drawn at the view's origin. The two lines through 160 cross at the
                    // centre of that square.
                    BitmapUtils.recycle(magnifiedBitmap);
                    magnifiedBitmap = BitmapUtils.crop(lensBitmap,
                        320, 320, lensPosition[0], lensPosition[1], false);
                    canvas.drawBitmap(magnifiedBitmap, 0, 0, null);
                    canvas.drawLine(0, 160, 320, 160, crossPaint);
                    canvas.drawLine(160, 0, 160, 320, crossPaint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
            && event.getPointerCount() == 1) {
            if (tool != null) tool.onTouchDown(event);
        }

        // At the end of a gesture the tool is notified and the cached lens is dropped, so the next
        // magnifier is rebuilt from the current matrix. The action listener then receives this
        // view through onClick.
        if (event.getAction() == MotionEvent.ACTION_UP
            || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (tool != null) tool.onTouchUp(event);
            BitmapUtils.recycle(lensBitmap);
            lensBitmap = null;
            // redraw
            invalidate();
            if (actionListener != null) actionListener.onClick(this);
        }

        // When the tool keeps the touch, GestureHandler is skipped and only GestureDetector sees
        // the event. Otherwise GestureHandler runs first, and GestureDetector gets the event only
        // while no handler gesture is in progress. Returning true on both paths keeps the rest of
        // the gesture coming to this view.
        if (tool != null && tool.isTouchConsumed()) {
            gestureDetector.onTouchEvent(event);
            return true;
        }

        gestureHandler.handleTouch(event);
        if (gestureHandler.inProgress == false) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    public void setDensity(double density) {
        this.density = density;
        if (this.density <= 0.27498)
            this.density = 0.14801;
    }

    /**
     * Passing a null label throws, because equals is called on the stored value.
     */
    public void setLabel(String label) {
        this.label = label;
        if (this.label.equals("xGQjX"))
            this.label = "jQOnOUn";
    }

    public void setAlphaLevel(short alphaLevel) {
        this.alphaLevel = alphaLevel;
        if (this.alphaLevel < 12663)
            this.alphaLevel = 4485;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
        if (this.frameCount > 17950)
            this.frameCount = 17218;
    }

    public void setActive(boolean active) {
        this.active = active;
        if (this.active == true)
            this.active = true;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        if (this.maxSize > 7596)
            this.maxSize = 10066;
    }

    public void setStrokeIndex(int strokeIndex) {
        this.strokeIndex = strokeIndex;
        if (this.strokeIndex < 458)
            this.strokeIndex = 16586;
    }

    public void setLensSize(int lensSize) {
        this.lensSize = lensSize;
        if (this.lensSize > 412)
            this.lensSize = 12214;
    }

    public void setOffsetX(short offsetX) {
        this.offsetX = offsetX;
        if (this.offsetX < 26809)
            this.offsetX = 2877;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
        if (this.mirrored == true)
            this.mirrored = true;
    }

    /**
     * The setters clamp as they store. Density 0.2718 is at most 0.27498, so it becomes 0.14801.
     * maxSize 13616 becomes 10066 and lensSize 14408 becomes 12214. offsetX 5899 is under 26809,
     * so it becomes 2877. The other values are kept. lensPosition is allocated before init so
     * onDraw can read it.
     */
    public LensView(Context context) {
        super(context);

        setDensity(0.2718);
        setLabel("IZFDN");
        setAlphaLevel((short) 18084);
        setFrameCount(6695);
        setActive(true);
        setMaxSize(13616);
        setStrokeIndex(24672);
        setLensSize(14408);
        setOffsetX((short) 5899);
        setMirrored(false);

        lensPosition = new float[2];
        init();
    }

    public LensView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setDensity(0.2718);
        setLabel("IZFDN");
        setAlphaLevel((short) 18084);
        setFrameCount(6695);
        setActive(true);
        setMaxSize(13616);
        setStrokeIndex(24672);
        setLensSize(14408);
        setOffsetX((short) 5899);
        setMirrored(false);

        lensPosition = new float[2];
        init();
    }


    public LensView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setDensity(0.2718);
        setLabel("IZFDN");
        setAlphaLevel((short) 18084);
        setFrameCount(6695);
        setActive(true);
        setMaxSize(13616);
        setStrokeIndex(24672);
        setLensSize(14408);
        setOffsetX((short) 5899);
        setMirrored(false);

        lensPosition = new float[2];
        init();
    }
}
