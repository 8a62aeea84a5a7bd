/*
 * Runs Robolectric tests of BigPhotoActivity through its real views: effect loading, saving, photo
 * picking, one- and two-finger gestures and the colour dialog. The checks read pixels of the shown
 * bitmap, the saved JPEG and the drawn view. Every test starts from a new activity whose
 * background loads have finished (settle). Photo tests first feed a picked image through
 * onActivityResult.
 */
package com.velbevel.pipcollage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.velbevel.pipcollage.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Native graphics mode makes Bitmap, Canvas and BitmapFactory really draw and decode, which every
 * pixel check depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BigPhotoActivityTest {
    BigPhotoActivity a;

    @Before
    public void open() throws Exception {
        // @Before gives each test a fresh activity; settle waits for its first effect load, so
        // effectPixel has a bitmap to read.
        a = Robolectric.buildActivity(BigPhotoActivity.class).setup().get();
        settle();
    }

    /**
     * Blocks up to 5 s on loadTask and, when one exists, on task; get rethrows a failed job or
     * times out. The main looper is then idled so callbacks posted by those jobs run.
     */
    void settle() throws Exception {
        a.loadTask.get(5, TimeUnit.SECONDS);
        if (a.task != null) a.task.get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    int effectPixel() {
        // The cast fails with ClassCastException if the view shows anything but a BitmapDrawable.
        return ((BitmapDrawable) a.imageView.getDrawable()).getBitmap().getPixel(5, 5);
    }

    /** A white 40x40 photo comes back from the picker. */
    void photo() throws Exception {
        File f = new File(a.getCacheDir(), "p.png");
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result comes back with request code 571 and the file path under the str_imgpath key.
        a.onActivityResult(571, Activity.RESULT_OK,
                new Intent().putExtra(a.getString(R.string.str_imgpath), f.getPath()));
        // The photo appears only after later work, so this polls up to 250 rounds of idle plus 20
        // ms (about 5 s) until the bottom view has a drawable.
        for (int i = 0; i < 250 && a.bottomImageView.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.loadingView.getVisibility());
    }

    /**
     * Builds one MotionEvent with a pointer for each (x, y) pair, with ids 0 to n-1, and
     * dispatches it to the bottom image view; for example, touch(MOVE, 150, 130, 150, 330) moves
     * two fingers at once.
     */
    void touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are all 0; x and y
        // precision are 1.
        a.bottomImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Where the photo point that lay under (x, y) before the gesture is now. */
    float[] moved(Matrix before, float x, float y) {
        // Maps (x, y) back through the inverse of the old matrix to photo coordinates, then
        // forward through the current matrix. After a plain drag by (50, 30), (100, 100) comes out
        // at (150, 130).
        Matrix inverse = new Matrix();
        before.invert(inverse);
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        a.bottomImageView.getImageMatrix().mapPoints(pt);
        return pt;
    }

    @Test
    public void opensEffectAndSavesFrameOverPhoto() throws Exception {
        // The effect the screen opens with must already be shown before anything is tapped.
        assertEquals(0xFFE02020, effectPixel());
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The start button is pressed with CAMERA granted, and settle then waits for the save job
        // it starts.
        a.findViewById(R.id.btn_main_start).performClick();
        settle();
        File[] files = new File(a.saveDir).listFiles();
        // saveDir must hold exactly one file, and the latest toast must be its bare name.
        assertEquals(1, files.length);
        assertEquals(files[0].getName(), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.loadingView.getVisibility());
        Bitmap jpeg = BitmapFactory.decodeStream(new FileInputStream(files[0]));
        // One pixel 2 px below the top at mid-width lies on the frame's border; the other, at the
        // centre, lies in the frame's see-through opening.
        int edge = jpeg.getPixel(jpeg.getWidth() / 2, 2);
        int middle = jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2);
        assertTrue(Color.red(edge) > 190 && Color.green(edge) < 70);
        // no photo: the frame's see-through middle shows the screen's background, as on screen
        int shown = ((ColorDrawable) a.getWindow().getDecorView().getBackground()).getColor();
        // Only red and blue are compared, each within 10, because JPEG compression shifts colours;
        // on failure the message shows the actual pixel in hex.
        assertTrue(Integer.toHexString(middle), Math.abs(Color.red(middle) - Color.red(shown)) < 10
                && Math.abs(Color.blue(middle) - Color.blue(shown)) < 10);
    }

    @Test
    public void effectChoiceLoadsThatEffect() throws Exception {
        // ll_tab_1 opens a list of three effects; picking index 1 starts a new load, which settle
        // must wait for before its pixel is read.
        a.findViewById(R.id.ll_tab_1).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, list.getCount());
        shadowOf(list).performItemClick(1);
        settle();
        assertEquals(0xFF20B020, effectPixel());
    }

    @Test
    public void fingersMoveZoomAndTurnPhoto() throws Exception {
        photo();
        Matrix before = new Matrix(a.bottomImageView.getImageMatrix());
        // A one-finger drag by (50, 30) must keep the photo point under the finger exactly.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 150, 130);
        float[] pt = moved(before, 100, 100);
        assertEquals(150, pt[0], 0.1);
        assertEquals(130, pt[1], 0.1);
        // second finger 100 px right, then 200 px below the first: twice as big, a quarter turn
        before = new Matrix(a.bottomImageView.getImageMatrix());
        // POINTER_DOWN carries pointer index 1 in its index bits, so the second finger lands at
        // (250, 130) while the first stays at (150, 130).
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 130, 250, 130);
        touch(MotionEvent.ACTION_MOVE, 150, 130, 150, 330);
        // Both photo points must stay under their fingers: the second finger's point follows it to
        // (150, 330), and the first finger's point stays at (150, 130) because that finger never
        // moved.
        pt = moved(before, 250, 130);
        assertEquals(150, pt[0], 0.1);
        assertEquals(330, pt[1], 0.1);
        pt = moved(before, 150, 130);
        assertEquals(150, pt[0], 0.1);
        assertEquals(130, pt[1], 0.1);
    }

    @Test
    public void pickedColourTintsPhoto() throws Exception {
        photo();
        // ll_tab_3 opens the colour dialog; setting a colour on its colour view must tint the
        // photo at once, since nothing is idled before drawing.
        a.findViewById(R.id.ll_tab_3).performClick();
        a.dialog.colorView.setColor(0xFF00FF00);
        View v = a.bottomImageView;
        Bitmap shot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the view captures what it shows on screen, including any tint applied at draw
        // time.
        v.draw(new Canvas(shot));
        int c = shot.getPixel(v.getWidth() / 2, v.getHeight() / 2);
        assertTrue(Color.green(c) > 200 && Color.red(c) < 40 && Color.blue(c) < 40);
    }
}
