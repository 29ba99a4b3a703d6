/*
 * Runs the fragment's record-audio action only once the RECORD_AUDIO runtime permission is held,
 * requesting it otherwise and routing the later grant result to the fragment's success or failure
 * method.
 */
package com.dralatro.fragment;

import permissions.dispatcher.PermissionUtils;

final class EmotionMainFragmentPermissionsDispatcher {
    /**
     * Tags the request so the result callback can tell it apart from other requests and ignore
     * them.
     */
    private static final int REQUEST_GETRECORDPERMISSION = 8;

    private static final String[] PERMISSION_GETRECORDPERMISSION = new String[]{"android.permission.RECORD_AUDIO"};

    private EmotionMainFragmentPermissionsDispatcher() {
    }

    static void getRecordPermissionWithPermissionCheck(EmotionMainFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_GETRECORDPERMISSION)) {
            target.getRecordPermission();
        } else {
            // The request is asynchronous, so the outcome arrives later through
            // onRequestPermissionsResult.
            target.requestPermissions(PERMISSION_GETRECORDPERMISSION, REQUEST_GETRECORDPERMISSION);
        }
    }

    /**
     * Meant to be called from the fragment's own permission result callback.
     */
    static void onRequestPermissionsResult(EmotionMainFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETRECORDPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getRecordPermission();
                } else {
                    target.getRecordPermissionFail();
                }
                break;
            default:
                break;
        }
    }
}
