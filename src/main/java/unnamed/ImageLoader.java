/*
 * Wraps a Glide RequestManager so callers can start a load from a context. Each result type,
 * either a still bitmap or an animated GIF, comes back as a new ImageRequestBuilder over the
 * matching Glide request.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/** Entry to image loading for one context. */
public class ImageLoader {
    public final RequestManager manager;

    public ImageLoader(RequestManager manager) {
        this.manager = manager;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public ImageRequestBuilder<Bitmap> asBitmap() {
        return new ImageRequestBuilder<>(manager.asBitmap());
    }

    public ImageRequestBuilder<GifDrawable> asAnimated() {
        return new ImageRequestBuilder<>(manager.asGif());
    }
}
