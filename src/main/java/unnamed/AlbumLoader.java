/*
 * Queries the media store's images on a new thread, newest first, and builds one Album per folder
 * plus a leading album of every photo. It then passes the list to the callback on that same
 * thread. Interrupting thread stops the work and skips the callback.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.velbevel.pipcollage.R;
import com.velbevel.pipcollage.phaozb.PhotoBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the media store's images on its own thread, newest first, and groups them by folder. The
 * first album holds every photo.
 */
public class AlbumLoader {
    /**
     * Kept so a caller can interrupt the running load. Each load() replaces it.
     */
    public Thread thread;

    public interface Callback {
        /** Called on the loader thread. */
        void onLoaded(List<Album> albums);
    }

    /** A folder of photos. */
    public static class Album {
        public String name;
        public List<PhotoBean> photos = new ArrayList<>();

        public Album(String name) {
            this.name = name;
        }
    }

    /**
     * Every call starts another thread. An earlier one keeps running unless it was interrupted.
     */
    public void load(Activity activity, Callback callback) {
        thread = new Thread(() -> {
            Album all = new Album(activity.getString(R.string.picker_all_photos));
            // LinkedHashMap keeps folders in order of first appearance. Because rows arrive newest
            // first, the folder holding the newest photo comes first.
            Map<String, Album> folders = new LinkedHashMap<>();
            Cursor cursor = activity.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.WIDTH,
                            MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.SIZE,
                            MediaStore.Images.Media.MIME_TYPE,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            // The resolver gives null when the media store cannot be reached.
            if (cursor != null) {
                // Checks for interruption before each row, so a cancelled load stops part-way.
                while (cursor.moveToNext() && !Thread.currentThread().isInterrupted()) {
                    // Column indexes follow the projection order: 0 name, 1 file path, 2 date
                    // added, 3 width, 4 height, 5 size, 6 mime type. Duration is not queried, so
                    // it is 0.
                    PhotoBean photo = new PhotoBean(cursor.getString(0), cursor.getString(1),
                            cursor.getLong(2), cursor.getInt(3), cursor.getInt(4),
                            cursor.getLong(5), 0, cursor.getString(6));
                    all.photos.add(photo);
                    // A null bucket name is a valid LinkedHashMap key, so photos without one share
                    // a single album whose name is null.
                    String folder = cursor.getString(7);
                    Album album = folders.get(folder);
                    if (album == null) {
                        album = new Album(folder);
                        folders.put(folder, album);
                    }
                    // The same PhotoBean object sits in both the all-photos album and its folder,
                    // so a change to one is seen through both.
                    album.photos.add(photo);
                }
                cursor.close();
            }
            // An interruption at any point before this check drops the result without calling
            // back.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            List<Album> albums = new ArrayList<>();
            // The all-photos album always comes first, so albums.get(0) exists even when the query
            // returned no rows or null.
            albums.add(all);
            albums.addAll(folders.values());
            callback.onLoaded(albums);
        });
        thread.start();
    }
}
