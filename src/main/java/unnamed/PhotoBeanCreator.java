/*
 * Parcelable creator that rebuilds PhotoBean objects from a Parcel and supplies PhotoBean arrays
 * of the requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevel.pipcollage.phaozb.PhotoBean;

public final class PhotoBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new PhotoBean(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new PhotoBean[i];
    }
}
