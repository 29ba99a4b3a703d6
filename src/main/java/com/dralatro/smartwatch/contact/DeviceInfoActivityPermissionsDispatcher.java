/*
 * Gates DeviceInfoActivity's camera action on the CAMERA permission. If it is already granted,
 * getCameraPermission runs at once; otherwise the permission is requested with code 7. The
 * activity must pass its results to onRequestPermissionsResult, which calls getCameraPermission or
 * getCameraPermissionFail. Other codes are ignored.
 */
package com.dralatro.smartwatch.contact;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class DeviceInfoActivityPermissionsDispatcher {
  private static final String[] PERMISSION_GETCAMERAPERMISSION = new String[] {"android.permission.CAMERA"};

  private static final int REQUEST_GETCAMERAPERMISSION = 7;

  private DeviceInfoActivityPermissionsDispatcher() {
  }

  static void getCameraPermissionWithPermissionCheck(DeviceInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCAMERAPERMISSION)) {
      target.getCameraPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETCAMERAPERMISSION, REQUEST_GETCAMERAPERMISSION);
    }
  }

  static void onRequestPermissionsResult(DeviceInfoActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETCAMERAPERMISSION:
      // Only a result carrying code 7 reaches this check; grant results decide between the two
      // activity callbacks.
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
