// Stand-in for the sign-in SDK's LoginClient, whose Request(Parcel) constructor is private:
// a Request that writes its ids to a Parcel and reads them back.
package com.facebook.login;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginClient {
    public static class Request implements Parcelable {
        public final String applicationId;
        public final String authId;
        public final String authType;

        public Request(String applicationId, String authId, String authType) {
            this.applicationId = applicationId;
            this.authId = authId;
            this.authType = authType;
        }

        /** Reads what writeToParcel wrote; the second argument is not used. */
        public Request(Parcel parcel, Object unused) {
            this(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(applicationId);
            dest.writeString(authId);
            dest.writeString(authType);
        }
    }
}
