/*
 * Drives the photo-cropping screen end to end under Robolectric with native graphics, so drawing
 * and bitmap pixels are real. Each test starts with open, which writes a four-colour photo and
 * waits until the screen's view has loaded it. It then gestures with touch and ends with done,
 * which presses the done button and decodes the file the screen reports back. Pixel checks map
 * points of the on-screen frame through the inverse of the view's image matrix onto the photo, so
 * they hold even when the view is zoomed.
 */
package com.velbevel.pipcollage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;

import com.velbevel.pipcollage.R;
import com.velbevel.pipcollage.view.LensView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import unnamed.CropTool;
import unnamed.ImageTool;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LensActivityTest {
    LensActivity activity;
    LensView view;

    /** Opens the screen on a photo of four coloured quadrants and waits for it to load. */
    void open() throws Exception {
        // The 200×200 photo is split into 100-pixel quadrants: i=0 is red at the top left, i=1
        // green at the top right (i%2=1, i/2=0), i=2 blue at the bottom left and i=3 yellow at the
        // bottom right, so a misplaced crop shows the wrong colour.
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            Paint paint = new Paint();
            paint.setColor(colors[i]);
            canvas.drawRect(i % 2 * 100, i / 2 * 100, i % 2 * 100 + 100, i / 2 * 100 + 100, paint);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The screen gets the photo's path under this extra key and loads it in the background.
        activity = Robolectric.buildActivity(LensActivity.class,
                new Intent().putExtra("OLS_AAM_SMR_PATH", file.getPath())).setup().get();
        view = LensActivity.getPhotoView(activity);
        // Polls the main looper for up to 500 rounds of 20 ms, about 10 s, until the view holds
        // its source bitmap; the last idle flushes layout work posted after the load.
        for (int i = 0; i < 500 && view.sourceBitmap == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.getWidth() > 0 && view.sourceBitmap != null);
    }

    /**
     * Down time, event time and meta state are all 0; one event per call is enough for the
     * single-finger gestures below.
     */
    void touch(int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Output pixel at (fx, fy) of the written file against the photo under that part of frame. */
    Bitmap check(RectF frame, Bitmap saved, float fx, float fy) {
        // Example: fx=fy=0.5 takes the frame's centre in view coordinates, and the inverted image
        // matrix turns it into the photo pixel that must appear at the centre of the saved image.
        Matrix inverse = new Matrix();
        view.imageMatrix.invert(inverse);
        float[] p = {frame.left + fx * frame.width(), frame.top + fy * frame.height()};
        inverse.mapPoints(p);
        near(view.sourceBitmap.getPixel((int) p[0], (int) p[1]),
                saved.getPixel((int) (fx * saved.getWidth()), (int) (fy * saved.getHeight())));
        return saved;
    }

    static void near(int expected, int actual) {
        // Shifts 0, 8 and 16 compare blue, green and red; alpha is not checked. A difference under
        // 40 per channel absorbs JPEG and resampling error.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(actual) + " vs " + Integer.toHexString(expected),
                    Math.abs((expected >> shift & 255) - (actual >> shift & 255)) < 40);
        }
    }

    Bitmap done() throws Exception {
        activity.findViewById(R.id.ivDone).performClick();
        assertTrue(activity.isFinishing());
        // The expected path is the activity's output directory plus a string resource and ".jpg";
        // the result extra must carry exactly that path.
        String path = activity.outputDir + activity.getString(R.string.rmr_hje_crp) + ".jpg";
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(path, shadowOf(activity).getResultIntent().getStringExtra("OLS_AAM_SMR_PATH"));
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void cropWritesFramedPart() throws Exception {
        open();
        activity.showPhoto(0);
        CropTool crop = (CropTool) view.tool;
        // Scaling by 1.5 about (100,120) makes one view pixel cover two thirds of a photo pixel,
        // so the crop size has to be converted back to photo pixels.
        view.imageMatrix.postScale(1.5f, 1.5f, 100, 120); // zoomed: view and photo pixels differ
        float x = crop.frame.left, y = crop.frame.top;
        // drag the top-left handle; while held, the magnifier shows the photo at the finger
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + 30, y + 20);
        assertTrue(view.tool.isMagnifierVisible());
        // The full view draw, magnifier included, is compared with a plain draw of the photo
        // through the same matrix: view pixel (150,150) must show the photo at (x+20, y+10).
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        Bitmap plain = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(plain).drawBitmap(view.sourceBitmap, view.imageMatrix, null);
        near(plain.getPixel((int) x + 20, (int) y + 10), screen.getPixel(150, 150));
        touch(MotionEvent.ACTION_UP, x + 30, y + 20);
        RectF frame = new RectF(crop.frame);
        // Only the dragged corner moves: left and top shift by (30,20), while right and bottom
        // keep their values.
        assertEquals(new RectF(x + 30, y + 20, crop.frame.right, crop.frame.bottom), frame);

        Bitmap saved = done();
        RectF source = new RectF(frame);
        Matrix inverse = new Matrix();
        view.imageMatrix.invert(inverse);
        // Example: a frame 150 view pixels wide maps back to 100 photo pixels at scale 1.5, and
        // the saved width must equal that rounded value.
        inverse.mapRect(source);
        assertEquals(Math.round(source.width()), saved.getWidth());
        assertEquals(Math.round(source.height()), saved.getHeight());
        // The sample fractions stay 15% away from the edges, so resampling at the border cannot
        // fail the comparison; the 16 points are spread over the whole frame.
        for (float f : new float[]{.15f, .35f, .65f, .85f}) {
            for (float g : new float[]{.15f, .35f, .65f, .85f}) {
                check(frame, saved, f, g);
            }
        }
    }

    @Test
    public void shapeCutClearsOutside() throws Exception {
        open();
        activity.showPhoto(2);
        // This is the shape tool's rectangle, read before the drag.
        RectF bounds = ((ImageTool) view.tool).bounds;
        // drag the shape off the photo's centre
        touch(MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY());
        touch(MotionEvent.ACTION_MOVE, bounds.centerX() + 40, bounds.centerY() + 30);
        touch(MotionEvent.ACTION_UP, bounds.centerX() + 40, bounds.centerY() + 30);
        Bitmap saved = done();
        // Inside the shape, the saved pixels must match the photo under the same part of the
        // shape.
        check(bounds, saved, .5f, .5f);
        check(bounds, saved, .7f, .7f);
        // Pixels at 4% and 96% along the top row and the left column lie outside the shape's
        // outline and must be fully transparent.
        for (float f : new float[]{.04f, .96f}) {
            assertEquals(0, Color.alpha(saved.getPixel((int) (f * saved.getWidth()), 2)));
            assertEquals(0, Color.alpha(saved.getPixel(2, (int) (f * saved.getHeight()))));
        }
    }

    @Test
    public void noToolNoResult() throws Exception {
        open();
        // Without a call to showPhoto no tool is active, so done only finishes the screen and sets
        // no result intent.
        activity.findViewById(R.id.ivDone).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
