package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/** Decodes a source into a bitmap of the asked size. */
public interface ResourceDecoder {
    boolean handles(@NonNull Object source, @NonNull DecodeOptions options) throws IOException;

    @Nullable
    ResourceWrapper<Bitmap> decode(@NonNull Object source, int width, int height,
                                   @NonNull DecodeOptions options) throws IOException;
}
