/*
 * Keeps one Glide RequestBuilder and replaces it with the result of each step, because each Glide
 * builder method returns the builder to use next. Callers set a source, options and a listener,
 * then end with into or submit, and that call starts the load.
 */
package unnamed;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** One image load being built: source, options, listener, then where it goes. */
public class ImageRequestBuilder<T> {
    public RequestBuilder<T> builder;

    public ImageRequestBuilder(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public void load(String path) {
        builder = builder.load(path);
    }

    public void load(Uri uri) {
        builder = builder.load(uri);
    }

    public ImageRequestBuilder<T> apply(LoadOptions options) {
        // Only apply returns this, so it is the one step that can be chained; the other setters
        // return nothing.
        builder = builder.apply(options.options);
        return this;
    }

    public void listener(RequestListener<T> listener) {
        builder = builder.listener(listener);
    }

    public void into(ImageView view) {
        builder.into(view);
    }

    public <Y extends Target<T>> Y into(Y target) {
        return builder.into(target);
    }

    public void submit() {
        builder.submit();
    }
}
