/*
 * Two disk-caching choices, each carrying the matching Glide DiskCacheStrategy for a request.
 */
package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public enum CacheStrategy {
    NONE(DiskCacheStrategy.NONE),
    ALL(DiskCacheStrategy.ALL);

    public final DiskCacheStrategy strategy;

    CacheStrategy(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
