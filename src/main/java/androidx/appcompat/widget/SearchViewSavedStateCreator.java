/*
 * Rebuilds SearchView.SavedState objects from a Parcel, passing the caller's class loader when one
 * is given and null otherwise; newArray supplies typed arrays of the requested length.
 */
package androidx.appcompat.widget;

import android.os.Parcel;
import android.os.Parcelable;


public final class SearchViewSavedStateCreator implements
        Parcelable.ClassLoaderCreator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new SearchView.SavedState(parcel, null);
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader classloader) {
        return new SearchView.SavedState(parcel, classloader);
    }

    @Override
    public Object[] newArray(int i) {
        return new SearchView.SavedState[i];
    }
}
