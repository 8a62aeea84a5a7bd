package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;
import java.util.List;

/** Loads the drawable an android.resource Uri names: package/type/name or package/id. */
public class DrawableLoader {
    public final Context context;

    public DrawableLoader(Context context) {
        this.context = context;
    }

    /** Null when the name is unknown; the size and options do not change the drawable. */
    public ResourceWrapper<Drawable> load(Uri uri, int width, int height, DecodeOptions options)
            throws IOException {
        String pkg = uri.getAuthority();
        Resources res;
        try {
            res = context.getPackageManager().getResourcesForApplication(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IOException(e);
        }
        List<String> segments = uri.getPathSegments();
        int id = segments.size() == 2
                ? res.getIdentifier(segments.get(1), segments.get(0), pkg)
                : Integer.parseInt(segments.get(0));
        if (id == 0) {
            return null;
        }
        return new ResourceWrapper<>(res.getDrawable(id, null));
    }
}
