/*
 * Decoder for android.resource URIs: it loads the URI as a Drawable at the requested size, then
 * converts that Drawable into a Bitmap using the bitmap pool.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public class UriBitmapDecoder implements ResourceDecoder {
    public final DrawableLoader drawableLoader;
    public final BitmapPool bitmapPool;

    public UriBitmapDecoder(DrawableLoader drawableLoader, BitmapPool bitmapPool) {
        this.drawableLoader = drawableLoader;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(@NonNull Object source, @NonNull DecodeOptions
                           options) throws IOException {
        // source must be a Uri, since it is cast without a check; other schemes, or a null scheme,
        // return false.
        return "android.resource".equals(((Uri) source).getScheme());
    }

    @Nullable
    @Override
    public ResourceWrapper<Bitmap> decode(@NonNull Object source, int width, int height,
                                          @NonNull DecodeOptions options) throws IOException {
        ResourceWrapper<Drawable> wrapper = drawableLoader.load((Uri) source, width, height, options);
        // A failed drawable load yields null rather than a wrapper.
        if (wrapper == null) {
            return null;
        }
        Drawable drawable = wrapper.get();
        return BitmapTransformUtils.transform(bitmapPool, drawable, width, height);
    }
}
