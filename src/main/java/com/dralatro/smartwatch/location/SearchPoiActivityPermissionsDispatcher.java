/*
 * Routes SearchPoiActivity's location permission check. When both coarse and fine location are
 * held it calls requestLocationPermission at once; otherwise it asks the system using request code
 * 23. The activity forwards the system's answer to onRequestPermissionsResult, which calls the
 * granted or denied method and ignores other request codes.
 */
package com.dralatro.smartwatch.location;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SearchPoiActivityPermissionsDispatcher {
  private static final int REQUEST_REQUESTLOCATIONPERMISSION = 23;

  private static final String[] PERMISSION_REQUESTLOCATIONPERMISSION = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

  private SearchPoiActivityPermissionsDispatcher() {
  }

  static void requestLocationPermissionWithPermissionCheck(SearchPoiActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTLOCATIONPERMISSION)) {
      target.requestLocationPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCATIONPERMISSION, REQUEST_REQUESTLOCATIONPERMISSION);
    }
  }

  static void onRequestPermissionsResult(SearchPoiActivity target, int requestCode,
                                         int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTLOCATIONPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestLocationPermission();
        } else {
          target.requestLocationPermissionDenied();
        }
        break;
      default:
        break;
    }
  }
}
