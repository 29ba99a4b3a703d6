/*
 * Routes camera-permission requests for NewSelectBookActivity. If CAMERA is already held, the
 * activity's requestCameraPermission runs at once. Otherwise the system dialog is requested, and
 * onRequestPermissionsResult later picks the granted or denied callback.
 */
package com.dralatro.smartwatch.watchfunction;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NewSelectBookActivityPermissionsDispatcher {
    /**
     * Request code matched in onRequestPermissionsResult; results that carry any other code are
     * ignored.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 21;

    private static final String[] PERMISSION_CAMERA = new String[]{"android.permission.CAMERA"};

    private NewSelectBookActivityPermissionsDispatcher() {
    }

    static void requestCameraPermissionWithPermissionCheck(NewSelectBookActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CAMERA)) {
            target.requestCameraPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CAMERA, REQUEST_CAMERA_PERMISSION);
        }
    }

    static void onRequestPermissionsResult(NewSelectBookActivity target, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // Any result that is not a grant routes to requestCameraPermissionDenied instead
                // of requestCameraPermission.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestCameraPermission();
                } else {
                    target.requestCameraPermissionDenied();
                }
                break;
            default:
                break;
        }
    }
}
