/*
 * Runs AddPhoneActivity's camera and contact actions only once the matching Android permission is
 * held. Each ...WithPermissionCheck method calls the action at once if the permission is already
 * granted, and otherwise asks the system for it. The activity must then pass the system's answer
 * to onRequestPermissionsResult, which maps the request code back to the action or to its ...Fail
 * callback.
 */
package com.dralatro.smartwatch.contact;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
final class AddPhoneActivityPermissionsDispatcher {
  /**
   * Request codes tie a system answer back to the permission that was asked for, so they must stay
   * distinct: 0 means camera and 1 means contacts.
   */
  private static final int REQUEST_GETCAMERAPERMISSION = 0;

  private static final int REQUEST_GETCONTACTPERMISSION = 1;

  private static final String[] PERMISSION_GETCAMERAPERMISSION = new String[] {"android.permission.CAMERA"};

  private static final String[] PERMISSION_GETCONTACTPERMISSION = new String[] {"android.permission.READ_CONTACTS"};

  private AddPhoneActivityPermissionsDispatcher() {
  }

  static void getContactPermissionWithPermissionCheck(AddPhoneActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCONTACTPERMISSION)) {
      target.getContactPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETCONTACTPERMISSION, REQUEST_GETCONTACTPERMISSION);
    }
  }

  static void getCameraPermissionWithPermissionCheck(AddPhoneActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCAMERAPERMISSION)) {
      target.getCameraPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETCAMERAPERMISSION, REQUEST_GETCAMERAPERMISSION);
    }
  }

  /**
   * Request codes other than the two above are ignored. If grantResults has any denied entry, the
   * ...Fail callback runs instead of the action.
   */
  static void onRequestPermissionsResult(AddPhoneActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETCAMERAPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getCameraPermission();
        } else {
          target.getCameraPermissionFail();
        }
        break;
      case REQUEST_GETCONTACTPERMISSION:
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
