/*
 * Gates BindDevScanActivity's camera action behind the CAMERA permission.
 * getCameraPermissionWithPermissionCheck runs the action at once when the permission is held and
 * otherwise asks the system; the activity must pass its onRequestPermissionsResult here, which
 * then runs the action or the failure handler.
 */
package com.dralatro.smartwatch;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class BindDevScanActivityPermissionsDispatcher {
  private static final String[] PERMISSION_GETCAMERAPERMISSION = new String[] {Manifest.permission.CAMERA};

  /**
   * Must match the code checked in onRequestPermissionsResult; results for any other code are
   * ignored.
   */
  private static final int REQUEST_GETCAMERAPERMISSION = 3;

  private BindDevScanActivityPermissionsDispatcher() {
  }

  static void getCameraPermissionWithPermissionCheck(BindDevScanActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCAMERAPERMISSION)) {
      target.getCameraPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETCAMERAPERMISSION, REQUEST_GETCAMERAPERMISSION);
    }
  }

  static void onRequestPermissionsResult(BindDevScanActivity target, int requestCode, int[] grantResults) {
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
