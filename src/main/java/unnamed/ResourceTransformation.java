package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/** Changes a loaded resource for a target size; its key goes into the disk cache key. */
public interface ResourceTransformation<T> {
    @NonNull
    ResourceWrapper<T> transform(@NonNull Context context, @NonNull ResourceWrapper<T> resource,
                                 int outWidth, int outHeight);

    void updateDiskCacheKey(@NonNull MessageDigest messageDigest);
}
