package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.velbevel.pipcollage.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** App-wide context, sizes, files and the shared background executor. */
public class ResourceHelper {
    public static Context appContext;
    public static int statusBarHeight;
    public static ExecutorService executor = Executors.newFixedThreadPool(3);

    public static String getString(int resId) {
        return appContext.getString(resId);
    }

    public static int getScreenWidth() {
        return appContext.getResources().getDisplayMetrics().widthPixels;
    }

    /** The largest side a photo is decoded to. */
    public static int getMaxSize() {
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static int dp(float dp) {
        return (int) (dp * appContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Creates the file and its folders, and returns it (null if it cannot be made). */
    public static File createFile(String path) {
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Writes the bitmap as a JPEG at path, making the file and its folders, and returns the file. */
    public static File writeJpeg(Bitmap bitmap, String path) {
        File file = createFile(path);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /** Copies the file into the gallery folder, tells the media store and toasts where it went. */
    public static void saveFile(Context context, File file) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name));
        File dest = createFile(new File(dir, file.getName()).getAbsolutePath());
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{dest.getAbsolutePath()}, null, null);
        ToastUtil.show(context.getString(R.string.saved_to, dest.getAbsolutePath()));
    }

    public static Uri assetUri(String path) {
        return Uri.parse("file:///android_asset/" + path);
    }
}
