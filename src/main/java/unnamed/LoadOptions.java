package unnamed;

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

    public LoadOptions size(int width, int height) {
        options = options.override(width, height);
        return this;
    }
}
