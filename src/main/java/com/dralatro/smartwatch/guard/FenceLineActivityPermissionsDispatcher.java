/*
 * Runs the location-permission check for FenceLineActivity. getLocationPermissionSuc runs at once
 * when both fine and coarse location are held; otherwise both are requested with code 11.
 * onRequestPermissionsResult maps the grant results for code 11 to the success or failure callback
 * and ignores other codes.
 */
package com.dralatro.smartwatch.guard;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class FenceLineActivityPermissionsDispatcher {
    private static final int REQUEST_GETLOCATIONPERMISSIONSUC = 11;

    private static final String[] PERMISSION_GETLOCATIONPERMISSIONSUC = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private FenceLineActivityPermissionsDispatcher() {
    }

    static void getLocationPermissionSucWithPermissionCheck(FenceLineActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOCATIONPERMISSIONSUC)) {
            target.getLocationPermissionSuc();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETLOCATIONPERMISSIONSUC, 11);
        }

    }

    static void onRequestPermissionsResult(FenceLineActivity target, int requestCode, int[] grantResults) {
        if (requestCode == 11) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.getLocationPermissionSuc();
            } else {
                target.getLocationPermissionFail();
            }
        }

    }
}
