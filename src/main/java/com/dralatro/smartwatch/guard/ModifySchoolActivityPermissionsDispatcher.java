/*
 * Gates the home-address pick in ModifySchoolActivity behind fine and coarse location permissions.
 * The check method goes ahead at once when both are held; otherwise it requests them with code 16.
 * The activity forwards permission results here, and this class then calls its success or fail
 * method.
 */
package com.dralatro.smartwatch.guard;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

// 这个类专门为我们做权限判断
final class ModifySchoolActivityPermissionsDispatcher {
    private static final int REQUEST_GETLOCATIONPERMISSIONSUC = 16;

    private static final String[] PERMISSION_GETLOCATIONPERMISSIONSUC = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    private ModifySchoolActivityPermissionsDispatcher() {
    }
    static void getLocationPermissionSucWithPermissionCheck(@NonNull ModifySchoolActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOCATIONPERMISSIONSUC)) {
            target.getLocationPermissionSuc();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETLOCATIONPERMISSIONSUC, REQUEST_GETLOCATIONPERMISSIONSUC);
        }
    }
    static void onRequestPermissionsResult(@NonNull ModifySchoolActivity target, int requestCode,  @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETLOCATIONPERMISSIONSUC:
                // All grantResults must be granted for success; results under any other request
                // code are ignored.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getLocationPermissionSuc();
                } else {
                    target.getLocationPermissionFail();
                }
                break;
            default:
                break;
        }
    }
}
