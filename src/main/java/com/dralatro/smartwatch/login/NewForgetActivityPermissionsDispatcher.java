/*
 * Wraps the READ_SMS runtime permission around NewForgetActivity.getSmsPermission. The check
 * method calls it directly when the permission is already held, and otherwise requests it with
 * code 17. The activity forwards its permission results here, and the observer is registered only
 * when that code matches and verifyPermissions accepts the grants; a denial does nothing.
 */
package com.dralatro.smartwatch.login;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NewForgetActivityPermissionsDispatcher {
  private static final int REQUEST_GETSMSPERMISSION = 17;

  private static final String[] PERMISSION_GETSMSPERMISSION = new String[] {"android.permission.READ_SMS"};

  private NewForgetActivityPermissionsDispatcher() {
  }

  static void getSmsPermissionWithPermissionCheck(NewForgetActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSMSPERMISSION)) {
      target.getSmsPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETSMSPERMISSION, REQUEST_GETSMSPERMISSION);
    }
  }

  static void onRequestPermissionsResult(NewForgetActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETSMSPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getSmsPermission();
        }
        break;
      default:
        break;
    }
  }
}
