/*
 * Gates the chat screen's video-camera action on camera and audio-recording permissions: the check
 * method calls the success callback at once when both are held, and otherwise asks the system for
 * them under a fixed request code. The result handler routes the answer for that code to the
 * success or failure callback, so the activity must forward its permission results here for the
 * flow to finish.
 */
package com.dralatro.smartwatch.chat;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ChatActivityPermissionsDispatcher {
    private static final int REQUEST_GETVIDEOCAMERAPERMISSIONSUC = 4;

    private static final String[] PERMISSION_GETVIDEOCAMERAPERMISSIONSUC = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    private ChatActivityPermissionsDispatcher() {
    }

    static void getVideoCameraPermissionSucWithPermissionCheck(ChatActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETVIDEOCAMERAPERMISSIONSUC)) {
            target.getVideoCameraPermissionSuc();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETVIDEOCAMERAPERMISSIONSUC, REQUEST_GETVIDEOCAMERAPERMISSIONSUC);
        }
    }

    static void onRequestPermissionsResult(ChatActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETVIDEOCAMERAPERMISSIONSUC:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getVideoCameraPermissionSuc();
                } else {
                    target.getVideoCameraPermissionFail();
                }
                break;
            // Other request codes fall through untouched, so the activity can pass all of its
            // results here.
            default:
                break;
        }
    }
}
