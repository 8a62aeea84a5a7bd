/*
 * Tests the photo picker against a fake media store whose rows each test sets up. open clears the
 * shared selection and rows, registers the fake provider and grants storage and camera
 * permissions. It then starts the picker from a plain caller activity the way callers do and waits
 * for the background album load to reach the UI. tap clicks the selection control of one grid item
 * and returns its number badge. The tests read counts, badges, the static PhotoSelection and the
 * result that each start type produces.
 */
package unnamed;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.velbevel.pipcollage.acshnwh.OwrNdvVroActivity;
import com.velbevel.pipcollage.activity.PhotoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    /**
     * Shared between the provider and the tests; open rebuilds it before the picker queries it.
     */
    static List<Object[]> rows = new ArrayList<>();

    /** The media store: name, path, date, width, height, size, mime type, folder. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Ignores the URI, selection and sort order and returns every row under the requested
         * projection, so each row array must follow that projection's column order.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            for (Object[] r : rows) c.addRow(r);
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    static void add(String path, String folder) {
        // Every row has the same date, dimensions and size; only the name, path and folder differ.
        rows.add(new Object[]{new File(path).getName(), path, 1, 4, 4, 9, "image/jpeg", folder});
    }

    /** Opens the picker the way a caller does (request 571) and waits for the albums. */
    static OwrNdvVroActivity open(int type) throws Exception {
        PhotoSelection.clear();
        rows.clear();
        // Three photos in two folders, with a and c in A and b in B, so the album list holds an
        // all-photos entry plus A and B.
        add("/p/A/a.jpg", "A");
        add("/p/B/b.jpg", "B");
        add("/p/A/c.jpg", "A");
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // startWithClass launches the picker for a result with request 571, and the captured
        // intent is then used to build the real picker activity.
        OwrNdvVroActivity.startWithClass(caller, type, PhotoEditActivity.class.getName());
        ShadowActivity.IntentForResult sent = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(571, sent.requestCode);
        OwrNdvVroActivity act = Robolectric.buildActivity(OwrNdvVroActivity.class, sent.intent).setup().get();
        waitLoad(act);
        return act;
    }

    static void waitLoad(OwrNdvVroActivity act) throws Exception {
        // Joining the loader thread ensures the query has run, and 600 ms of looper time then
        // delivers the posted results.
        act.mediaLoader.thread.join();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static TextView tap(OwrNdvVroActivity act, int position) {
        View item = act.photoGrid.findViewHolderForAdapterPosition(position).itemView;
        item.findViewById(2131230948).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The holder is looked up again after idling, because rebinding may replace the view that
        // was clicked.
        return act.photoGrid.findViewHolderForAdapterPosition(position).itemView.findViewById(2131231132);
    }

    @Test
    public void selectsWithinLimitAndSwitchesAlbums() throws Exception {
        OwrNdvVroActivity act = open(0);
        assertEquals(3, act.photoAdapter.getItemCount());
        assertEquals("All photos", act.toggleText.getText().toString());
        assertEquals(3, act.optionAdapter.getItemCount());
        assertEquals(View.GONE, act.loadingView.getVisibility());

        act.photoAdapter.spanCount = 2;
        tap(act, 0);
        // Tapping a and then b gives b's badge the number 2.
        assertEquals("2", tap(act, 1).getText().toString());
        // With start type 0 the third tap leaves its badge empty, and the count reads 2 of 80.
        assertEquals("", tap(act, 2).getText().toString());
        assertEquals("2/80", act.countText.getText().toString());
        tap(act, 0); // unselecting renumbers: b becomes 1
        // With b renumbered to 1, selecting c gives it number 2, and b is now first in the
        // selection.
        assertEquals("2", tap(act, 2).getText().toString());
        assertEquals("/p/B/b.jpg", PhotoSelection.selected.get(0).path);
        // Clearing empties PhotoSelection and hides the count.
        act.findViewById(2131231117).performClick();
        assertEquals(0, PhotoSelection.count());
        assertEquals(View.GONE, act.countText.getVisibility());

        // Tapping the album title shows the options overlay, and picking an option hides it again.
        act.toggleText.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, act.overlayLayout.getVisibility());
        // Option 1 is folder A, which narrows the grid to its two photos and names the toggle
        // after it.
        act.optionList.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, act.overlayLayout.getVisibility());
        assertEquals("A", act.toggleText.getText().toString());
        assertEquals(2, act.photoAdapter.getItemCount());
    }

    @Test
    public void eachStartTypeGivesItsResult() throws Exception {
        OwrNdvVroActivity act = open(0);
        tap(act, 0);
        // For type 0 one photo is not enough: a toast with the given string resource shows and the
        // picker stays open. With two photos it returns both files.
        act.countText.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(2131558448), ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        tap(act, 1);
        act.countText.performClick();
        assertEquals(RESULT_OK, shadowOf(act).getResultCode());
        assertEquals(2, shadowOf(act).getResultIntent()
                .getParcelableArrayListExtra("OWR_NDV_VRO_IMAGE_FILES").size());

        act = open(1);
        tap(act, 0);
        // For type 1 a new tap replaces the old selection, and confirming opens the editor on c
        // and closes the picker.
        tap(act, 2);
        assertEquals(1, PhotoSelection.count());
        act.countText.performClick();
        Intent edit = shadowOf(act).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("/p/A/c.jpg", edit.getStringExtra("OWR_NDV_VRO_IMAGEPATH"));
        assertTrue(act.isFinishing());

        act = open(2);
        tap(act, 1);
        act.countText.performClick();
        assertEquals(RESULT_OK, shadowOf(act).getResultCode());
        // Type 2 returns the single chosen path under a key taken from a string resource.
        assertEquals("/p/B/b.jpg", shadowOf(act).getResultIntent().getStringExtra(act.getString(2131558445)));
    }

    @Test
    public void cameraShotIsSelectedAndCancelDeletes() throws Exception {
        OwrNdvVroActivity act = open(2);
        tap(act, 0);
        // The camera button creates photoFile before starting the capture intent, so the file
        // already exists when the intent is sent.
        act.findViewById(2131230886).performClick();
        Intent shot = shadowOf(act).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        String path = act.photoFile.getAbsolutePath();
        assertTrue(act.photoFile.exists());
        // An OK result sends the path to the media scanner and makes the shot the only selected
        // photo, replacing the earlier tap.
        shadowOf(act).receiveResult(shot, RESULT_OK, null);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        assertEquals(1, PhotoSelection.count());
        assertEquals(path, PhotoSelection.selected.get(0).path);
        // the scanner's callback reloads the albums, which now hold the shot
        rows.add(0, new Object[]{"x.jpg", path, 2, 4, 4, 9, "image/jpeg", "DCIM"});
        // The shot is put at the front of the rows, and the scan callback reloads the albums: the
        // grid shows four items with the shot badged 1, and the count reads 1/1, a limit of one
        // for type 2.
        new ScanCompletedListener(act).onScanCompleted(path, null);
        waitLoad(act);
        assertEquals(4, act.photoAdapter.getItemCount());
        assertEquals("1", ((TextView) act.photoGrid.findViewHolderForAdapterPosition(0).itemView
                .findViewById(2131231132)).getText().toString());
        assertEquals("1/1", act.countText.getText().toString());

        act.findViewById(2131230886).performClick();
        shot = shadowOf(act).getNextStartedActivity();
        File second = act.photoFile;
        // Cancelling the capture deletes the file that was made for it.
        shadowOf(act).receiveResult(shot, RESULT_CANCELED, null);
        assertFalse(second.exists());
    }

    @Test
    public void deniedStorageClosesPicker() {
        // Built with no intent, the picker first asks for permissions and has no adapter yet.
        OwrNdvVroActivity act = Robolectric.buildActivity(OwrNdvVroActivity.class).setup().get();
        assertNull(act.photoAdapter);
        String[] perms = shadowOf(act).getLastRequestedPermission().requestedPermissions;
        // Answering -1, PackageManager.PERMISSION_DENIED, for both permissions makes the picker
        // finish.
        act.onRequestPermissionsResult(1, perms,
                new int[]{-1, -1});
        assertTrue(act.isFinishing());
    }
}
