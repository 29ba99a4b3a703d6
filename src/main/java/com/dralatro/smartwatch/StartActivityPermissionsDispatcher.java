/*
 * Runs StartActivity's storage and foreground-service callbacks only once the matching runtime
 * permissions are held. Each WithPermissionCheck method calls the target method at once if every
 * listed permission is already granted; otherwise it asks the system using its own request code.
 * The activity must forward its permission result to onRequestPermissionsResult, which maps the
 * code back and calls the success or failure method.
 */
package com.dralatro.smartwatch;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class StartActivityPermissionsDispatcher {
	/**
	 * The two request codes must differ so that each result is routed back to the right callback.
	 */
	private static final int REQUEST_GETALLPERMISSION = 25;

	private static final int REQUEST_GETFOREGROUNDSERVICEPERMISSIONSUC = 26;

	/**
	 * Storage read and write are requested together, and success needs both to be granted.
	 */
	private static final String[] PERMISSION_GETALLPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

	private static final String[] PERMISSION_GETFOREGROUNDSERVICEPERMISSIONSUC = new String[] {"android.permission.FOREGROUND_SERVICE"};

	private StartActivityPermissionsDispatcher() {
	}

	static void getAllPermissionWithPermissionCheck(@NonNull StartActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETALLPERMISSION)) {
			target.getAllPermission();
		} else {
			ActivityCompat.requestPermissions(target, PERMISSION_GETALLPERMISSION, REQUEST_GETALLPERMISSION);
		}
	}

	static void getForegroundServicePermissionSucWithPermissionCheck(@NonNull StartActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETFOREGROUNDSERVICEPERMISSIONSUC)) {
			target.getForegroundServicePermissionSuc();
		} else {
			ActivityCompat.requestPermissions(target, PERMISSION_GETFOREGROUNDSERVICEPERMISSIONSUC, REQUEST_GETFOREGROUNDSERVICEPERMISSIONSUC);
		}
	}

	/**
	 * Unknown request codes fall to the default case and are ignored, leaving results of other
	 * requests in the activity untouched.
	 */
	static void onRequestPermissionsResult(@NonNull StartActivity target, int requestCode, @NonNull int[] grantResults) {
		switch (requestCode) {
			case REQUEST_GETALLPERMISSION:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.getAllPermission();
				} else {
					target.getAllPermissionFail();
				}
				break;
			case REQUEST_GETFOREGROUNDSERVICEPERMISSIONSUC:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.getForegroundServicePermissionSuc();
				} else {
					target.getForegroundServicePermissionFail();
				}
				break;
			default:
				break;
		}
	}
}
