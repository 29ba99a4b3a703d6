/*
 * Routes NewMainActivity's camera and video-call permission requests. Each WithPermissionCheck
 * method calls the activity's handler at once when the permissions are already held, and otherwise
 * asks the system using its own request code. The activity must forward onRequestPermissionsResult
 * here. That method matches the code and calls either the granted handler or the matching Denied
 * method.
 */
package com.dralatro.smartwatch.newui.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NewMainActivityPermissionsDispatcher {

    /**
     * Codes 18 and 19 must differ from any other request code the activity uses, because
     * onRequestPermissionsResult tells the two flows apart only by these values.
     */
    private static final int REQUEST_REQUESTCAMERAPERMISSION = 18;
    private static final int REQUEST_REQUESTVIDEOCALLPERMISSION = 19;
    private static final String[] PERMISSION_REQUESTCAMERAPERMISSION = { "android.permission.CAMERA" };
    private static final String[] PERMISSION_REQUESTVIDEOCALLPERMISSION =
            { "android.permission.CAMERA", "android.permission.RECORD_AUDIO" };

    private NewMainActivityPermissionsDispatcher() {
    }

    static void requestCameraPermissionWithPermissionCheck(NewMainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCAMERAPERMISSION)) {
            target.requestCameraPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCAMERAPERMISSION, REQUEST_REQUESTCAMERAPERMISSION);
        }
    }

    static void requestVideoCallPermissionWithPermissionCheck(NewMainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTVIDEOCALLPERMISSION)) {
            target.requestVideoCallPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTVIDEOCALLPERMISSION, REQUEST_REQUESTVIDEOCALLPERMISSION);
        }
    }

    static void onRequestPermissionsResult(NewMainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTCAMERAPERMISSION:
                // This passes only if every entry in grantResults is granted. For a video call,
                // allowing the camera but refusing audio therefore goes to
                // requestVideoCallPermissionDenied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestCameraPermission();
                } else {
                    target.requestCameraPermissionDenied();
                }
                break;
            case REQUEST_REQUESTVIDEOCALLPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestVideoCallPermission();
                } else {
                    target.requestVideoCallPermissionDenied();
                }
                break;
            // Results for other request codes are ignored here.
            default:
                break;
        }
    }
}
