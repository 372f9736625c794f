// Stand-in for TedPermission's PermissionListener (library not served): the answer of a
// permission check made by TedPermission.
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {

    // Every permission asked for is granted.
    void onPermissionGranted();

    // At least one permission is still refused; the list names those refused.
    void onPermissionDenied(List<String> deniedPermissions);
}
