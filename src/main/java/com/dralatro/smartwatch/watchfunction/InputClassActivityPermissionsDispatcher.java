/*
 * Handles the runtime READ_CONTACTS permission for InputClassActivity. It calls the activity's
 * getContactPermission at once if the permission is held; otherwise it requests it with code 13.
 * When the answer arrives, onRequestPermissionsResult calls getContactPermission on grant or
 * getContactPermissionFail on denial.
 */
package com.dralatro.smartwatch.watchfunction;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class InputClassActivityPermissionsDispatcher {
  private static final int REQUEST_GETCONTACTPERMISSION = 13;

  private static final String[] PERMISSION_GETCONTACTPERMISSION = new String[] {"android.permission.READ_CONTACTS"};

  private InputClassActivityPermissionsDispatcher() {
  }

  static void getContactPermissionWithPermissionCheck(InputClassActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCONTACTPERMISSION)) {
      target.getContactPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETCONTACTPERMISSION, REQUEST_GETCONTACTPERMISSION);
    }
  }

  static void onRequestPermissionsResult(InputClassActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETCONTACTPERMISSION:
        // Every result must be granted; an empty array counts as denied.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getContactPermission();
        } else {
          target.getContactPermissionFail();
        }
        break;
      default:
        break;
    }
  }
}
