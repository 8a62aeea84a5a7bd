/*
 * Runs Robolectric tests of BottleActivity: saving the square container as a JPEG, swapping the
 * background, placing a picked photo inside the bottle, dragging and resetting it, and the save
 * permission path. Work that finishes later is awaited with waitFor, and colours are compared
 * loosely with near.
 */
package com.velbevel.pipcollage.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.velbevel.pipcollage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BottleActivityTest {

    /**
     * Polls up to 500 rounds of idling the main looper and sleeping 20 ms (about 10 s), stopping
     * once done holds. The final idle and assert fail the test if done never becomes true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    static BottleActivity open() throws InterruptedException {
        BottleActivity a = Robolectric.buildActivity(BottleActivity.class).setup().get();
        // Every test draws or saves the background and the bottle, so both must be loaded first.
        waitFor(() -> a.imageView.getDrawable() != null && a.bottleView.bottle != null);
        return a;
    }

    /**
     * Sums the absolute red, green and blue differences and ignores alpha; under 30 passes. For
     * example, 0xFFF44336 against 0xFFF0463A gives 4 + 3 + 4 = 11.
     */
    static void near(int want, int got) {
        int d = Math.abs(Color.red(want) - Color.red(got)) + Math.abs(Color.green(want) - Color.green(got))
                + Math.abs(Color.blue(want) - Color.blue(got));
        assertTrue(Integer.toHexString(got), d < 30);
    }

    @Test
    public void openAndSave() throws Exception {
        // Both storage permissions are granted up front; saveWithoutPermissionAsksThenDenialToasts
        // covers the path where they are missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        BottleActivity a = open();
        int w = a.container.getWidth();
        // The container must be square, so the saved image's width alone fixes where the samples
        // below fall.
        assertEquals(w, a.container.getHeight());
        a.findViewById(R.id.btnSave).performClick();
        waitFor(() -> a.loadTask.isDone());
        File[] files = new File(a.saveDir).listFiles();
        assertEquals(1, files.length);
        // The toast holds the whole path, so only containment of the file name is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(files[0].getName()));
        byte[] jpeg = java.nio.file.Files.readAllBytes(files[0].toPath());
        Bitmap out = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(w, out.getWidth());
        // Sample points are fractions of w, so they land on the same parts of the bottle at any
        // screen size.
        near(0xFFF44336, out.getPixel(w / 20, w / 20)); // outside the bottle: first background
        near(0xFFF44336, out.getPixel(w / 2, w * 3 / 4)); // the see-through inside
        near(0xFF795548, out.getPixel(w / 2, w * 39 / 40)); // the bottle's bottom wall
    }

    @Test
    public void choosingBackgroundLoadsIt() throws Exception {
        BottleActivity a = open();
        a.findViewById(R.id.btnAdd).performClick();
        // Item 1 of the background dialog is chosen; once loadTask is done, the shown background's
        // corner must have that item's colour.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> a.loadTask.isDone());
        Bitmap shown = ((BitmapDrawable) a.imageView.getDrawable()).getBitmap();
        near(0xFF4CAF50, shown.getPixel(3, 3));
    }

    /**
     * Draws the whole container into a new bitmap and reads one pixel; the float coordinates are
     * truncated to ints.
     */
    static int at(BottleActivity a, float x, float y) {
        Bitmap b = Bitmap.createBitmap(a.container.getWidth(), a.container.getHeight(), Bitmap.Config.ARGB_8888);
        a.container.draw(new Canvas(b));
        return b.getPixel((int) x, (int) y);
    }

    /**
     * Sends a single-pointer event at (x, 100); only x changes between calls, so a drag is purely
     * horizontal.
     */
    static void touch(View v, int action, float x) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
    }

    @Test
    public void photoShowsInsideBottleMovesAndResets() throws Exception {
        BottleActivity a = open();
        File photo = new File(a.getCacheDir(), "p.png");
        Bitmap purple = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        purple.eraseColor(0xFF9C27B0);
        purple.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        a.findViewById(R.id.ivAlbum).performClick();
        Intent picked = new Intent().putExtra(a.getString(R.string.str_imgpath), photo.getPath());
        // The picker intent that ivAlbum started is answered with RESULT_OK and the photo path, as
        // if the picker had returned.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, picked);
        waitFor(() -> a.bottleView.photo != null);
        float w = a.container.getWidth();
        // The photo must fill the inside at three spots, while the corner outside the bottle keeps
        // the background.
        near(0xFF9C27B0, at(a, w * .35f, w / 2));
        near(0xFF9C27B0, at(a, w / 2, w * .65f)); // the body's centre
        near(0xFF9C27B0, at(a, w / 2, w / 10)); // the open neck
        near(0xFFF44336, at(a, w / 20, w / 20)); // clipped to the inside
        // Dragging from x 0 to w/2 must move the photo away from 0.35w; the reset button must
        // bring it back.
        touch(a.bottleView, MotionEvent.ACTION_DOWN, 0);
        touch(a.bottleView, MotionEvent.ACTION_MOVE, w / 2);
        touch(a.bottleView, MotionEvent.ACTION_UP, w / 2);
        near(0xFFF44336, at(a, w * .35f, w / 2));
        a.findViewById(R.id.btnReset).performClick();
        near(0xFF9C27B0, at(a, w * .35f, w / 2));
    }

    @Test
    public void saveWithoutPermissionAsksThenDenialToasts() throws Exception {
        BottleActivity a = open();
        a.findViewById(R.id.btnSave).performClick();
        // Without storage permission, save must request permissions with request code 1.
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        waitFor(() -> a.loadTask.isDone());
        // listFiles gives null because saveDir is missing or not a directory, so nothing was
        // written.
        assertNull(new File(a.saveDir).listFiles());
        // A denial for request code 1 is fed in directly and must toast the storage rationale
        // string.
        a.onPermissionsDenied(1, Collections.singletonList(WRITE_EXTERNAL_STORAGE));
        assertEquals(a.getString(R.string.storage_permission_rationale_ota), ShadowToast.getTextOfLatestToast());
    }
}
