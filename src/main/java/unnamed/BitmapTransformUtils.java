package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** Turns drawables into bitmaps. */
public class BitmapTransformUtils {
    /** Draws the drawable stretched over a pooled bitmap of the given size. */
    public static ResourceWrapper<Bitmap> transform(BitmapPool pool, Drawable drawable,
                                                    int width, int height) {
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        canvas.setBitmap(null);
        return new ResourceWrapper<>(bitmap);
    }
}
