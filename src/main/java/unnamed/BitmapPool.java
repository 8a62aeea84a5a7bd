package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** Keeps bitmaps that were given back so a later one of the same size and config reuses them. */
public class BitmapPool {
    public final List<Bitmap> free = new ArrayList<>();

    /** A cleared pooled bitmap of that size and config, or a new one. */
    public synchronized Bitmap get(int width, int height, Bitmap.Config config) {
        for (Bitmap bitmap : free) {
            if (bitmap.getWidth() == width && bitmap.getHeight() == height
                    && bitmap.getConfig() == config) {
                free.remove(bitmap);
                bitmap.eraseColor(Color.TRANSPARENT);
                return bitmap;
            }
        }
        return Bitmap.createBitmap(width, height, config);
    }

    public synchronized void put(Bitmap bitmap) {
        free.add(bitmap);
    }
}
