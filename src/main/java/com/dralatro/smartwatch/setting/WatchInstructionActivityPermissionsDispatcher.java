/*
 * Guards the activity's camera entry point. If camera permission is already held,
 * getCameraPerssion runs at once; otherwise permission is requested with a fixed request code. The
 * activity forwards the result, and that code then leads to getCameraPerssion when granted or
 * getCameraPerssionFail when refused.
 */
package com.dralatro.smartwatch.setting;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings({"unused", "WeakerAccess"})
final class WatchInstructionActivityPermissionsDispatcher {
  private static final int REQUEST_GETCAMERAPERSSION = 27;

  private static final String[] PERMISSION_GETCAMERAPERSSION = new String[] {"android.permission.CAMERA"};

  private WatchInstructionActivityPermissionsDispatcher() {
  }

  static void getCameraPerssionWithPermissionCheck(WatchInstructionActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCAMERAPERSSION)) {
      target.getCameraPerssion();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETCAMERAPERSSION, REQUEST_GETCAMERAPERSSION);
    }
  }

  static void onRequestPermissionsResult(WatchInstructionActivity target, int requestCode,
      int[] grantResults) {
    // Results with any other request code are ignored.
    switch (requestCode) {
      case REQUEST_GETCAMERAPERSSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getCameraPerssion();
      } else {
        target.getCameraPerssionFail();
      }
      break;
      default:
      break;
    }
  }
}
