/*
 * Exercises the photo editor. Each test opens it on a solid-colour PNG and waits for the decoded
 * bitmap. It then presses toolbar buttons and picks dialog items through click, which blocks on
 * the activity's background task before idling the main looper. Results are read from the
 * activity's fields, the saved files and Robolectric's shadows, and colours are compared per
 * channel within a tolerance.
 */
package com.velbevel.pipcollage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;

import com.velbevel.pipcollage.R;
import com.velbevel.pipcollage.view.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditActivityTest {
    /**
     * Two distinct opaque colours, so the photo and a sticker laid over it can be told apart in
     * the saved image.
     */
    static final int PHOTO = 0xFFCC3322, STICKER = 0xFF22CC44;

    static String png(String name, int w, int h, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /**
     * Idling runs posted main-thread work, and the 20 ms sleep gives background decoding time to
     * post its next step.
     */
    static void idle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    PhotoEditActivity open(int w, int h) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditActivity.class)
                .putExtra("OWR_NDV_VRO_IMAGEPATH", png("photo.png", w, h, PHOTO));
        PhotoEditActivity a = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().get();
        // Waits up to 250 rounds, about 5 s, for currentBitmap; the assert then requires that the
        // image view already shows a drawable.
        for (int i = 0; i < 250 && a.currentBitmap == null; i++) idle();
        assertTrue(a.touchImageView.getDrawable() != null);
        return a;
    }

    void click(PhotoEditActivity a, int id, int item) throws Exception {
        a.findViewById(id).performClick();
        if (item >= 0) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        }
        // The task field holds pending background work; get waits up to 10 s and rethrows its
        // failure, so processing errors fail the test here.
        if (a.task != null) a.task.get(10, TimeUnit.SECONDS);
        idle();
    }

    static void near(int expected, int actual) {
        // The tolerance is under 10 on each of red, green and blue; alpha is ignored.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 10
                && Math.abs(Color.green(expected) - Color.green(actual)) < 10
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 10);
    }

    @Test
    public void savesPhotoWithStickerAsJpeg() throws Exception {
        PhotoEditActivity a = open(40, 30);
        // Request code 197 with an OK result hands the activity a cut-out image path, which it
        // adds as a sticker.
        a.onActivityResult(197, Activity.RESULT_OK,
                new Intent().putExtra("OLS_AAM_SMR_PATH", png("cut.png", 200, 100, STICKER)));
        click(a, R.id.img_save, -1);
        // Saved files are recognised by their "pipcollage_" prefix; exactly one must exist, and
        // the toast must name it.
        File[] files = new File(a.saveDir).listFiles((d, n) -> n.startsWith("pipcollage_"));
        assertEquals(1, files.length);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(files[0].getName()));
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(a.currentBitmap.getWidth(), saved.getWidth());
        // A corner pixel keeps the photo colour while the centre shows the sticker, so the sticker
        // is drawn into the saved JPEG over the image's centre.
        near(PHOTO, saved.getPixel(1, 1));
        near(STICKER, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void shareSendsTheShareFileThroughTheProvider() throws Exception {
        PhotoEditActivity a = open(40, 30);
        click(a, R.id.img_share, -1);
        // The started activity carries the send intent wrapped as its EXTRA_INTENT, and that inner
        // intent is checked below.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " image/jpeg", send.getAction() + " " + send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI's authority is the package name plus ".fileprovider", and share.jpg in
        // saveDir must be non-empty.
        assertEquals(a.getPackageName() + ".fileprovider", uri.getAuthority());
        assertTrue(new File(a.saveDir, "share.jpg").length() > 0);
    }

    @Test
    public void greyFilterGivesGreyPixels() throws Exception {
        PhotoEditActivity a = open(40, 30);
        // Tab 4, item 1 applies the grey filter: red, green and blue become equal in
        // currentBitmap, sourceBitmap keeps the original colour, and the image view shows
        // currentBitmap.
        click(a, R.id.ll_tab_4, 1);
        int p = a.currentBitmap.getPixel(5, 5);
        assertTrue(Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p));
        near(PHOTO, a.sourceBitmap.getPixel(5, 5));
        assertEquals(a.currentBitmap, ((BitmapDrawable) a.touchImageView.getDrawable()).getBitmap());
    }

    @Test
    public void rotateRightTurnsTheSize() throws Exception {
        PhotoEditActivity a = open(40, 30);
        // Tab 2, item 1 rotates right: the 40×30 photo becomes 30×40 in both sourceBitmap and
        // currentBitmap.
        click(a, R.id.ll_tab_2, 1);
        assertEquals(30, a.sourceBitmap.getWidth());
        assertEquals(40, a.currentBitmap.getHeight());
    }

    @Test
    public void cutoutResultBecomesDraggableSticker() throws Exception {
        PhotoEditActivity a = open(40, 30);
        a.onActivityResult(197, Activity.RESULT_OK,
                new Intent().putExtra("OLS_AAM_SMR_PATH", png("cut.png", 20, 10, STICKER)));
        StickerView v = a.stickerView;
        assertEquals(1, v.stickers.size());
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + 30, y + 5, 0));
        // After a drag from the view's centre by (30,5), a hit test finds the sticker at the new
        // point and nothing at the old one.
        assertTrue(v.find(x + 30, y + 5) != null && v.find(x, y) == null);
    }
}
