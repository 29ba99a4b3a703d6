/*
 * Gates the activity's camera and microphone setup behind a runtime permission check: the check
 * method calls setup at once if both are held, otherwise asks the system, and the activity must
 * forward the answer to the result method, which calls setup or the denial handler.
 */
package com.dralatro.smartwatch.videocall.nrtc;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NetRtcVideoCallActivityPermissionsDispatcher {
    /**
     * Request code that matches the system's answer to this check; the result method ignores any
     * other code.
     */
    private static final int REQUEST_CHECKCAMERAANDRECORDPERMISSION = 17;

    private static final String[] PERMISSION_CHECKCAMERAANDRECORDPERMISSION = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    private NetRtcVideoCallActivityPermissionsDispatcher() {
    }

    static void checkCameraAndRecordPermissionWithPermissionCheck(NetRtcVideoCallActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKCAMERAANDRECORDPERMISSION)) {
            target.checkCameraAndRecordPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKCAMERAANDRECORDPERMISSION, REQUEST_CHECKCAMERAANDRECORDPERMISSION);
        }
    }

    static void onRequestPermissionsResult(NetRtcVideoCallActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHECKCAMERAANDRECORDPERMISSION:
                // Needs every entry in grantResults granted, so refusing either camera or audio
                // leads to the denial handler.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkCameraAndRecordPermission();
                } else {
                    target.getCameraAndRecordPermissionDenied();
                }
                break;
            default:
                break;
        }
    }
}
