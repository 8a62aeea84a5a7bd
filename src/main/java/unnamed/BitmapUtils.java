package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Bitmap helpers of the cutout screen. */
public class BitmapUtils {
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void recycleAll(Bitmap[] bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            recycle(bitmap);
        }
    }

    /**
     * The w x h part of src whose top-left corner is (x, y). In LensView's lens bitmap, padded by
     * 160 px, the patch with corner (x, y) is centred on view point (x, y). src is recycled when
     * recycleSource is set.
     */
    public static Bitmap crop(Bitmap src, int w, int h, float x, float y, boolean recycleSource) {
        Bitmap patch = Bitmap.createBitmap(src, Math.round(x), Math.round(y), w, h);
        if (recycleSource && patch != src) {
            src.recycle();
        }
        return patch;
    }

    /** Draws source through matrix into a new, transparent w x h bitmap. */
    public static Bitmap render(Bitmap source, Matrix matrix, int w, int h) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /** Writes bitmap as a JPEG at path, then recycles it. */
    public static void saveJpeg(Bitmap bitmap, String path) throws IOException {
        // JPEG has no alpha: cleared (transparent) pixels are saved as white.
        new Canvas(bitmap).drawColor(Color.WHITE, PorterDuff.Mode.DST_OVER);
        save(bitmap, Bitmap.CompressFormat.JPEG, path);
    }

    /** Writes bitmap in format at path, then recycles it. */
    public static void save(Bitmap bitmap, Bitmap.CompressFormat format, String path) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(format, 100, out);
        }
        bitmap.recycle();
    }
}
