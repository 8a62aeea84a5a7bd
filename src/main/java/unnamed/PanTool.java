package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

/** Leaves the touches to LensView's GestureHandler, which moves the photo; saves what the view shows. */
public class PanTool extends EditTool {
    public PanTool(Context context, int viewWidth, int viewHeight) {
        super(viewWidth, viewHeight);
    }

    @Override
    public void save(Bitmap source, Matrix imageMatrix, String path) throws Exception {
        BitmapUtils.saveJpeg(BitmapUtils.render(source, imageMatrix, viewWidth, viewHeight), path);
    }
}
