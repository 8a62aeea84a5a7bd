/*
 * Rebuilds Toolbar.SavedState objects from a Parcel, forwarding the supplied class loader when the
 * two-argument method is used and null otherwise, and supplies typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarSavedStateCreator implements
        Parcelable.ClassLoaderCreator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new Toolbar.SavedState(parcel, null);
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader classloader) {
        return new Toolbar.SavedState(parcel, classloader);
    }

    @Override
    public Object[] newArray(int i) {
        return new Toolbar.SavedState[i];
    }
}
