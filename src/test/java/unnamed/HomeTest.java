/*
 * Covers the home and preview screens: launching each home entry, listing saved works newest
 * first, refreshing that list on resume, and copying a previewed work into the public Pictures
 * folder. Works are created with write, which stores each file's own path as its content, so every
 * file is non-empty and distinct.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velbevel.pipcollage.acshnwh.OwrNdvVroActivity;
import com.velbevel.pipcollage.acshnwh.VrwDrtCxdActivity;
import com.velbevel.pipcollage.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void entriesOpenTheirScreens() {
        VrwDrtCxdActivity home = Robolectric.buildActivity(VrwDrtCxdActivity.class).setup().get();
        Class<?>[] screens = {BottleActivity.class, OwrNdvVroActivity.class, GifMakerActivity.class,
                BigPhotoActivity.class};
        for (int i = 0; i < 4; i++) {
            // The four entry buttons have consecutive view ids and open the screens in array
            // order; the second opens the photo picker with start type 1 and the editor's class
            // name as the screen to continue to.
            home.findViewById(2131230968 + i).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (i == 1) {
                assertEquals(1, next.getIntExtra("OWR_NDV_VRO_STARTTYPE", 0));
                assertEquals(PhotoEditActivity.class.getName(), next.getStringExtra("OWR_NDV_VRO_CLASSNAME"));
            }
        }
    }

    @Test
    public void worksListNewestFirstAndRefilledOnResume() throws Exception {
        ActivityController<VrwDrtCxdActivity> c = Robolectric.buildActivity(VrwDrtCxdActivity.class).setup();
        VrwDrtCxdActivity home = c.get();
        File old = write(home.saveDir + "old.jpg"), recent = write(home.saveDir + "new.jpg");
        // The old file is made 60 s older than the new one, so the list order depends on
        // modification time and not on name or creation order.
        old.setLastModified(recent.lastModified() - 60000);
        // Pausing and resuming reloads the list, and 300 ms of looper time lets the reloaded data
        // reach the adapter.
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        FileListAdapter adapter = home.fileAdapter;
        assertEquals(2, adapter.getItemCount());
        assertEquals(recent, adapter.data.get(0));
        assertEquals(old, adapter.data.get(1));

        ((RecyclerView) home.findViewById(2131231017)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(old.getAbsolutePath(), preview.getStringExtra("OWR_NDV_VRO_IMAGEPATH"));

        old.delete();
        recent.delete();
        // With both files deleted, the next resume leaves the adapter empty.
        c.pause().resume();
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void previewSavesToGalleryAndCloses() throws Exception {
        File work = write(Environment.getExternalStorageDirectory() + "/PipCollage/w.jpg");
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                new Intent().putExtra("OWR_NDV_VRO_IMAGEPATH", work.getAbsolutePath())).setup().get();
        assertEquals(View.VISIBLE, preview.findViewById(com.velbevel.pipcollage.R.id.photoView).getVisibility());
        // Saving copies the work byte for byte to PipCollage/w.jpg under the public Pictures
        // directory, and then the preview closes.
        preview.findViewById(com.velbevel.pipcollage.R.id.acsh_save).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "PipCollage/w.jpg");
        assertArrayEquals(Files.readAllBytes(work.toPath()), Files.readAllBytes(saved.toPath()));
        assertTrue(preview.isFinishing());
    }

    static File write(String path) throws Exception {
        File f = ResourceHelper.createFile(path);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(path.getBytes());
        }
        return f;
    }
}
