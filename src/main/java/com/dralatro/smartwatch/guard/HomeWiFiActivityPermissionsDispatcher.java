/*
 * Gates HomeWiFiActivity's scan behind the fine and coarse location permissions. If both are
 * already held it calls getWifiPermission at once; otherwise it requests them with code 12. It
 * calls getWifiPermission again from the result callback only when every result is granted.
 */
package com.dralatro.smartwatch.guard;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class HomeWiFiActivityPermissionsDispatcher {
    private static final int REQUEST_GETWIFIPERMISSION = 12;

    /**
     * Both permissions are requested together under a single request code.
     */
    private static final String[] PERMISSION_GETWIFIPERMISSION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};


    private HomeWiFiActivityPermissionsDispatcher() {
    }

    static void getWifiPermissionWithPermissionCheck(HomeWiFiActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETWIFIPERMISSION)) {
            target.getWifiPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETWIFIPERMISSION, REQUEST_GETWIFIPERMISSION);
        }
    }

    static void onRequestPermissionsResult(HomeWiFiActivity target, int requestCode, int[] grantResults) {
        // Results for any other request code are ignored.
        switch (requestCode) {
            case REQUEST_GETWIFIPERMISSION:
                // Any denied permission leaves the activity without a scan and without feedback.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getWifiPermission();
                }
                break;
        }
    }
}
