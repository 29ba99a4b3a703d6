/*
 * Gates the place search behind both location permissions. When both are held it calls
 * getLocationPermissionSuc at once; otherwise it requests them and routes the result to the
 * success or failure method.
 */
package com.dralatro.smartwatch.guard;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ConstantConditions")
final class FenceAreaActivityPermissionsDispatcher {
    /**
     * Ties the request to its result; other codes are ignored.
     */
    private static final int REQUEST_GETLOCATIONPERMISSIONSUC = 10;

    private static final String[] PERMISSION_GETLOCATIONPERMISSIONSUC = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private FenceAreaActivityPermissionsDispatcher() {
    }

    static void getLocationPermissionSucWithPermissionCheck(FenceAreaActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOCATIONPERMISSIONSUC)) {
            target.getLocationPermissionSuc();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETLOCATIONPERMISSIONSUC, REQUEST_GETLOCATIONPERMISSIONSUC);
        }
    }

    static void onRequestPermissionsResult(FenceAreaActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETLOCATIONPERMISSIONSUC:
                // Succeeds only if every requested permission was granted; denying either one
                // calls getLocationPermissionFail.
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
