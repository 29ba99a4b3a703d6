/*
 * Checks and requests both fine and coarse location permissions for ModifyNormalLocationActivity
 * under one request code. It routes the outcome to getLocationPermissionSuc or
 * getLocationPermissionFail.
 */
package com.dralatro.smartwatch.location;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

// 动态权限申请结果
final class ModifyNormalLocationActivityPermissionsDispatcher {
	private static final int REQUEST_GETLOCATIONPERMISSIONSUC = 15;
	private static final String[] PERMISSION_GETLOCATIONPERMISSIONSUC =
			new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};


	private ModifyNormalLocationActivityPermissionsDispatcher() {
	}

	/**
	 * If both permissions are already held, the success path runs at once; otherwise the system
	 * dialog opens and its answer comes back through the activity's onRequestPermissionsResult.
	 */
	static void getLocationPermissionSucWithPermissionCheck(ModifyNormalLocationActivity target) {
		String[] PERMISSIONS = PERMISSION_GETLOCATIONPERMISSIONSUC;
		if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
			target.getLocationPermissionSuc();
		} else {
			ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_GETLOCATIONPERMISSIONSUC);
		}
	}

	static void onRequestPermissionsResult(ModifyNormalLocationActivity target, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_GETLOCATIONPERMISSIONSUC:
				// Success requires every entry in grantResults to be granted; if either permission
				// is refused, the failure path runs.
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.getLocationPermissionSuc();
				} else {
					target.getLocationPermissionFail();
				}
				break;
			default:
				break;
		}
	}
}
