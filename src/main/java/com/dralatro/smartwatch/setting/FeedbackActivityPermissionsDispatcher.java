/*
 * Gates FeedbackActivity.getCameraPermission behind the camera and external-storage permissions.
 * It calls it at once if both are held, otherwise after the user grants them, and calls
 * getCameraPermissionFail on refusal.
 */
package com.dralatro.smartwatch.setting;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class FeedbackActivityPermissionsDispatcher {

    private static final int REQUEST_GETCAMERAPERMISSION = 9;

    private static final String[] PERMISSION_GETCAMERAPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private FeedbackActivityPermissionsDispatcher() {
    }

    static void getCameraPermissionWithPermissionCheck(FeedbackActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCAMERAPERMISSION)) {
            target.getCameraPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETCAMERAPERMISSION, REQUEST_GETCAMERAPERMISSION);
        }
    }

    /**
     * The activity must forward its permission results here. Only request code 9 is handled, and
     * it succeeds only if every entry in grantResults is a grant.
     */
    static void onRequestPermissionsResult(FeedbackActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETCAMERAPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getCameraPermission();
                } else {
                    target.getCameraPermissionFail();
                }
                break;
            default:
                break;
        }
    }
}
