package unnamed;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/** Decode options of a load: caches and the largest size. */
public class LoadOptions {
    public RequestOptions options = new RequestOptions();

    public LoadOptions diskCache(CacheStrategy strategy) {
        options = options.diskCacheStrategy(strategy.strategy);
        return this;
    }

    public LoadOptions skipMemoryCache(boolean skip) {
        options = options.skipMemoryCache(skip);
        return this;
    }

    /** Caps the decoded size; a smaller image keeps its own size. */
    public LoadOptions size(int width, int height) {
        options = options.override(width, height).downsample(DownsampleStrategy.CENTER_INSIDE);
        return this;
    }
}
