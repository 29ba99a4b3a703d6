/*
 * Calls target.getContactPermission immediately if READ_CONTACTS is already granted. Otherwise it
 * requests the permission with code 14, and the forwarded result runs getContactPermission only
 * when every grant succeeded.
 */
package com.dralatro.smartwatch.sms;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MessageDetailActivityPermissionsDispatcher {
    /**
     * Must match the case in onRequestPermissionsResult; results with any other code are ignored.
     */
    private static final int REQUEST_GETCONTACTPERMISSION = 14;

    private static final String[] PERMISSION_GETCONTACTPERMISSION = new String[]{"android.permission.READ_CONTACTS"};

    private MessageDetailActivityPermissionsDispatcher() {
    }

    static void getContactPermissionWithPermissionCheck(MessageDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCONTACTPERMISSION)) {
            target.getContactPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETCONTACTPERMISSION, REQUEST_GETCONTACTPERMISSION);
        }
    }

    static void onRequestPermissionsResult(MessageDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETCONTACTPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getContactPermission();
                }
                break;
            default:
                break;
        }
    }
}
