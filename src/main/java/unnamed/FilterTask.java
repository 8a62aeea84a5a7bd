package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.velbevel.pipcollage.activity.PhotoEditActivity;

/**
 * Draws the source photo through the colour matrix into a new bitmap (type 0: the source itself)
 * and shows it as the current bitmap; the source is kept for the next filter.
 */
public class FilterTask implements Runnable {
    public PhotoEditActivity activity;
    public ColorMatrix colorMatrix;
    public int type;

    public FilterTask(PhotoEditActivity activity, ColorMatrix colorMatrix, int type) {
        this.activity = activity;
        this.colorMatrix = colorMatrix;
        this.type = type;
    }

    @Override
    public void run() {
        Bitmap source = PhotoEditActivity.getSourceBitmap(activity);
        Bitmap result = source;
        if (type != 0) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            new Canvas(result).drawBitmap(source, 0, 0, paint);
        }
        Bitmap filtered = result;
        activity.runOnUiThread(() -> {
            PhotoEditActivity.setCurrentBitmap(activity, filtered);
            activity.applyCurrentBitmap();
            activity.hideLoading();
        });
    }
}
