/*
 * Runs Robolectric tests of GifMakerActivity: picking photos through the picker intent, building a
 * GIF, the two-photo minimum, and removing photos from the list. makesGifOfThreePhotos walks the
 * GIF's blocks itself and checks the canvas size and each frame's delay. It then decodes every
 * frame on its own to check that frame's colours.
 */
package com.velbevel.pipcollage.activity;

import static android.view.View.MeasureSpec.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velbevel.pipcollage.R;
import com.velbevel.pipcollage.phaozb.PhotoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifMakerActivityTest {
    /**
     * One solid colour per picked photo, in pick order; frame i of the GIF must show COLOURS[i].
     */
    static final int[] COLOURS = {0xFFE53935, 0xFF43A047, 0xFF1E88E5};
    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity.
     */
    GifMakerActivity a = Robolectric.buildActivity(GifMakerActivity.class).setup().get();

    /** Solid photos (the second square) returned by the picker. */
    void pick(int n) throws Exception {
        ArrayList<PhotoBean> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Photo 1 is a 300x300 square; the others are 600x400, the same 3:2 shape as the
            // 480x320 GIF.
            Bitmap b = Bitmap.createBitmap(i == 1 ? 300 : 600, i == 1 ? 300 : 400, Bitmap.Config.ARGB_8888);
            b.eraseColor(COLOURS[i]);
            File f = new File(a.getCacheDir(), "p" + i + ".png");
            try (FileOutputStream o = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            list.add(new PhotoBean("p" + i, f.getPath(), 0, b.getWidth(), b.getHeight(), 0, 0, "image/png"));
        }
        // The add button must start the picker with OWR_NDV_VRO_STARTTYPE 0; the photos come back
        // under OWR_NDV_VRO_IMAGE_FILES.
        a.findViewById(R.id.img_adding).performClick();
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals(0, request.getIntExtra("OWR_NDV_VRO_STARTTYPE", -1));
        shadowOf(a).receiveResult(request, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("OWR_NDV_VRO_IMAGE_FILES", list));
    }

    File[] gifs() {
        // listFiles gives null when saveDir does not exist, so that case becomes an empty array.
        File[] files = new File(a.saveDir).listFiles((d, name) -> name.endsWith(".gif"));
        return files == null ? new File[0] : files;
    }

    /**
     * Reads a little-endian 16-bit value, the byte order a GIF uses for sizes and delays; bytes
     * 0xE0 0x01 give 480.
     */
    static int u16(byte[] g, int p) {
        return (g[p] & 255) | (g[p + 1] & 255) << 8;
    }

    /**
     * Steps over a chain of sub-blocks, each a length byte followed by that many bytes, up to the
     * zero-length terminator, and returns the index just after it.
     */
    static int skipBlocks(byte[] g, int p) {
        while (g[p] != 0) p += (g[p] & 255) + 1;
        return p + 1;
    }

    @Test
    public void makesGifOfThreePhotos() throws Exception {
        pick(3);
        // Progress 4 must read as 100 ms in the label that SpeedSeekListener rewrites.
        a.seekBar.setProgress(4);
        assertEquals("100 ms", a.countView.getText().toString());
        a.findViewById(R.id.gen_btn).performClick();
        // Waits up to 20 s for the encoding job, then idles the looper so its UI callbacks run.
        a.task.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.loadingView.getVisibility());
        File[] files = gifs();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("gif_\\d+\\.gif"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(files[0].getName()));

        byte[] g = Files.readAllBytes(files[0].toPath());
        assertEquals("GIF89a", new String(g, 0, 6, "US-ASCII"));
        // The logical screen width and height sit at bytes 6 and 8.
        assertEquals(480, u16(g, 6));
        assertEquals(320, u16(g, 8));
        // A global colour table follows the 13-byte header only when bit 0x80 of byte 10 is set.
        // Its size is 3 times 2^(n+1) bytes for the low three bits n; n = 7 gives 3 << 8 = 768.
        int head = 13 + ((g[10] & 0x80) != 0 ? 3 << ((g[10] & 7) + 1) : 0), p = head;
        List<Integer> delays = new ArrayList<>(), colours = new ArrayList<>();
        // Blocks run until the 0x3B trailer. 0x21 starts an extension, skipped past its label and
        // sub-blocks. For a graphic control extension (label 0xF9), the delay in hundredths of a
        // second sits at p + 4.
        while (g[p] != 0x3B) {
            if (g[p] == 0x21) {
                if ((g[p + 1] & 255) == 0xF9) delays.add(u16(g, p + 4));
                p = skipBlocks(g, p + 2);
                continue;
            }
            // Anything else must be a 10-byte image descriptor. Its byte 9 flags and sizes a local
            // colour table the same way; then comes the LZW code size byte at q, and the data
            // sub-blocks after it.
            assertEquals(0x2C, g[p]);
            int q = p + 10 + ((g[p + 9] & 0x80) != 0 ? 3 << ((g[p + 9] & 7) + 1) : 0);
            q = skipBlocks(g, q + 1);
            // The frame alone after the header, decoded by Android.
            ByteArrayOutputStream one = new ByteArrayOutputStream();
            // Header and global table, then only this frame and a trailer, make a one-frame GIF,
            // so each frame's pixels are checked on their own.
            one.write(g, 0, head);
            one.write(g, p, q - p);
            one.write(0x3B);
            Bitmap frame = BitmapFactory.decodeByteArray(one.toByteArray(), 0, one.size());
            assertEquals(480 * 320, frame.getWidth() * frame.getHeight());
            colours.add(frame.getPixel(5, 5));
            // Opposite corners must both carry the photo's colour, so every photo, the square one
            // too, must fill the frame edge to edge.
            colours.add(frame.getPixel(479, 319));
            p = q;
        }
        assertEquals(3, delays.size());
        // Ten hundredths of a second per frame matches the 100 ms label.
        for (int d : delays) assertEquals(10, d);
        assertEquals(6, colours.size());
        for (int i = 0; i < 6; i++) {
            int want = COLOURS[i / 2], got = colours.get(i);
            // Blue, green and red bytes (shifts 0, 8 and 16) are each allowed to differ by 4, for
            // the palette's rounding.
            for (int s = 0; s <= 16; s += 8)
                assertEquals("frame " + i / 2, want >> s & 255, got >> s & 255, 4);
        }
    }

    @Test
    public void needsTwoPhotos() throws Exception {
        pick(1);
        // With one photo, generating must only toast alert_choose_photo: no task is made and no
        // GIF appears.
        a.findViewById(R.id.gen_btn).performClick();
        assertEquals(a.getString(R.string.alert_choose_photo), ShadowToast.getTextOfLatestToast());
        assertNull(a.task);
        assertEquals(0, gifs().length);
    }

    @Test
    public void removeControlTakesPhotosOut() throws Exception {
        pick(2);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(View.GONE, a.emptyView.getVisibility());
        for (int left = 1; left >= 0; left--) {
            // Measuring and laying out by hand each round binds the current first row, so
            // findViewHolderForAdapterPosition(0) finds its view after the previous removal.
            rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1600, EXACTLY));
            rv.layout(0, 0, 1080, 1600);
            View item = rv.findViewHolderForAdapterPosition(0).itemView;
            // Clicking the row must leave the count unchanged; only its gif_remove control takes a
            // photo out.
            item.performClick();
            assertEquals(left + 1, a.photos.size());
            item.findViewById(R.id.gif_remove).performClick();
            assertEquals(left, a.photos.size());
        }
        // With no photos left, the empty view takes the list's place.
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
        assertEquals(View.GONE, rv.getVisibility());
    }
}
