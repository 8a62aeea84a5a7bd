package unnamed;

import pub.devrel.easypermissions.EasyPermissions;

/** Receives the grants and denials that PermissionHelper's requests bring back. */
public interface PermissionCallback extends EasyPermissions.PermissionCallbacks {
}
