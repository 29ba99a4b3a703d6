/*
 * Gates opening the scan screen on camera permission:
 * getCameraPermissionSucceedWithPermissionCheck calls the activity's success method at once when
 * the permission is already held, otherwise asks the system, and onRequestPermissionsResult routes
 * the answer for this request code to the success or failure method.
 */
package com.dralatro.smartwatch.contact;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 用于申请手机相机权限
 */
final class NewSwitchDeviceActivityPermissionsDispatcher {

    private static final String[] PERMISSION_GETCAMERAPERMISSIONSUCCEED = new String[]{"android.permission.CAMERA"};

    /**
     * Ties the system's answer to this request; results with any other code fall to default and
     * are ignored.
     */
    private static final int REQUEST_GETCAMERAPERMISSIONSUCCEED = 22;

    private NewSwitchDeviceActivityPermissionsDispatcher() {
    }

    static void getCameraPermissionSucceedWithPermissionCheck(NewSwitchDeviceActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCAMERAPERMISSIONSUCCEED)) {
            target.getCameraPermissionSucceed();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETCAMERAPERMISSIONSUCCEED, REQUEST_GETCAMERAPERMISSIONSUCCEED);
        }
    }

    static void onRequestPermissionsResult(NewSwitchDeviceActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETCAMERAPERMISSIONSUCCEED:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getCameraPermissionSucceed();
                } else {
                    target.getCameraPermissionFail();
                }
                break;
            default:
                break;
        }
    }
}
