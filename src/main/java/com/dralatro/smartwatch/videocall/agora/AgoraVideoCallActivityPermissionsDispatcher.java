/*
 * Runs the video call activity's camera-and-record step when CAMERA and RECORD_AUDIO are both
 * held. Otherwise it asks the system for both, and when the activity forwards the answer, it runs
 * either that step or the denial handler.
 */
package com.dralatro.smartwatch.videocall.agora;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AgoraVideoCallActivityPermissionsDispatcher {
    /**
     * Request code 2 lets onRequestPermissionsResult tell this request's answer apart from others.
     */
    private static final int REQUEST_CHECKCAMERAANDRECORDPERMISSION = 2;
    private static final String[] PERMISSION_CHECKCAMERAANDRECORDPERMISSION = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    private AgoraVideoCallActivityPermissionsDispatcher() {
    }
    static void checkCameraAndRecordPermissionWithPermissionCheck(AgoraVideoCallActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKCAMERAANDRECORDPERMISSION)) {
            target.checkCameraAndRecordPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKCAMERAANDRECORDPERMISSION, REQUEST_CHECKCAMERAANDRECORDPERMISSION);
        }
    }
    /**
     * The activity must forward its own onRequestPermissionsResult here. Any other request code
     * falls through to default, so no handler runs for it.
     */
    static void onRequestPermissionsResult(AgoraVideoCallActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHECKCAMERAANDRECORDPERMISSION:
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
