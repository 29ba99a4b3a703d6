/*
 * Checks and requests the fine and coarse location permissions for SelectAddressActivity.
 * getLocationPermissionWithPermissionCheck either calls its getLocationPermission at once or
 * starts the system request. The activity must forward that request's answer to
 * onRequestPermissionsResult, which then calls getLocationPermission or getLocationPermissionFail.
 */
package com.dralatro.smartwatch.guard;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ConstantConditions")
final class SelectAddressActivityPermissionsDispatcher {

    private static final int REQUEST_GETLOCATIONPERMISSION = 24;

    private static final String[] PERMISSION_GETLOCATIONPERMISSION= new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private SelectAddressActivityPermissionsDispatcher() { }

    static void getLocationPermissionWithPermissionCheck(SelectAddressActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOCATIONPERMISSION)) {
            target.getLocationPermission();
        } else {
            // The answer comes back through the activity's onRequestPermissionsResult under
            // request code 24.
            ActivityCompat.requestPermissions(target, PERMISSION_GETLOCATIONPERMISSION, REQUEST_GETLOCATIONPERMISSION);
        }
    }

    static void onRequestPermissionsResult(SelectAddressActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETLOCATIONPERMISSION:
            // Passes only if every requested permission was granted; other request codes are
            // ignored.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.getLocationPermission();
            } else {
                target.getLocationPermissionFail();
            }
            break;
            default:
            break;
        }
    }
}
