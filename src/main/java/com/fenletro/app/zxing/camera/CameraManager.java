/* Stand-in for the camera driver (a device, not present on this JVM): it keeps the preview surface
 * and hands out no preview frames, so the scanner screen opens and waits. */
package com.fenletro.app.zxing.camera;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Single camera manager for the scanner screens; init once, then get().
 */
public final class CameraManager {
	private static CameraManager cameraManager;

	private final Context context;
	private SurfaceHolder holder;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException, CameraException {
		this.holder = holder;
	}

	public void closeDriver() {
		holder = null;
	}

	public boolean isOpen() {
		return holder != null;
	}

	/**
	 * Asks for the next preview frame, to be sent to handler as message what with the frame bytes
	 * and arg1/arg2 as width/height. No camera here, so no frame ever comes.
	 */
	public void requestPreviewFrame(Handler handler, int what) {
	}
}
