package com.fenletro.app.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Single camera manager for the scanner screens; init once, then get().
 */
public final class CameraManager {
	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;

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
		if (camera == null) {
			camera = Camera.open();
			try {
				camera.setDisplayOrientation(90);
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			} catch (IOException | RuntimeException e) {
				camera.release();
				camera = null;
				throw e;
			}
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	public boolean isOpen() {
		return camera != null;
	}

	/**
	 * Asks for the next preview frame, to be sent to handler as message what with the frame bytes
	 * and arg1/arg2 as width/height.
	 */
	public void requestPreviewFrame(Handler handler, int what) {
		if (camera != null) {
			camera.setOneShotPreviewCallback((data, c) -> {
				Camera.Size size = c.getParameters().getPreviewSize();
				handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
			});
		}
	}
}
