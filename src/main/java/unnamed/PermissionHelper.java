/*
 * Static pass-throughs to EasyPermissions. One checks permissions, one requests them with the
 * result returned to the activity under the given request code, and one tests for permissions
 * denied permanently.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionHelper {
    public static boolean hasPermissions(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    public static void requestPermissions(Activity activity, String rationale, int requestCode,
                                          String... perms) {
        EasyPermissions.requestPermissions(activity, rationale, requestCode, perms);
    }

    public static boolean isPermanentlyDenied(Activity activity, List<String> perms) {
        return EasyPermissions.somePermissionPermanentlyDenied(activity, perms);
    }
}
