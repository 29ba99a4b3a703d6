/*
 * Gates WordStudyActivity's scan screen behind the camera permission. It checks the permission,
 * requests it with code 28 when missing, and on the activity's forwarded result calls
 * getCameraPermission only if every grant succeeded.
 */
package com.dralatro.smartwatch.zwt;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class WordStudyActivityPermissionsDispatcher {
    private static final int REQUEST_GETCAMERAPERMISSION = 28;

    private static final String[] PERMISSION_GETCAMERAPERMISSION = new String[] {"android.permission.CAMERA"};

    private WordStudyActivityPermissionsDispatcher() {
    }

    static void getCameraPermissionWithPermissionCheck(WordStudyActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCAMERAPERMISSION)) {
            target.getCameraPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETCAMERAPERMISSION, REQUEST_GETCAMERAPERMISSION);
        }
    }

    static void onRequestPermissionsResult(WordStudyActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETCAMERAPERMISSION:
                // A denial leaves the activity as it was, with no scanner and no message.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getCameraPermission();
                }
                break;
            default:
                break;
        }
    }
}
