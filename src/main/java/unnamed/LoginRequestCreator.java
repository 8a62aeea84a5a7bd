/*
 * Parcelable creator that rebuilds LoginClient.Request objects from a Parcel with a null class
 * loader and builds typed arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.login.LoginClient;

public final class LoginRequestCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new LoginClient.Request(parcel, null);
    }

    @Override
    public Object[] newArray(int i) {
        return new LoginClient.Request[i];
    }
}
