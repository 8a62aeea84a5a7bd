/*
 * No-op resource transformation: transform returns the given resource unchanged regardless of the
 * requested size.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements ResourceTransformation<T> {
    public static final ResourceTransformation<?> IDENTITY = new IdentityTransformation<>();

    @NonNull
    @Override
    public ResourceWrapper<T> transform(@NonNull Context context, @NonNull ResourceWrapper<T> resource,
                                        int outWidth, int outHeight) {
        return resource;
    }

    /**
     * Adds nothing to the digest, so applying this transformation leaves the disk cache key
     * unchanged.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }
}
