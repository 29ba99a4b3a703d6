package com.fenletro.app.zxing.decoding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenletro.app.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan loop for a capture screen: asks the camera for preview frames, decodes each with
 * ZXing and reports the first code found through the callback.
 */
public final class CaptureActivityHandler extends Handler {
	private static final int PREVIEW_FRAME = 1;

	public interface CaptureCallback {
		void handleDecode(Result result, Bitmap barcode);

		void drawViewfinder();
	}

	private final Activity activity;
	private final CaptureCallback callback;
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean running = true;

	/** A null format list means QR codes and the common product codes; a null charset is ZXing's default. */
	public CaptureActivityHandler(Activity activity, Vector<BarcodeFormat> decodeFormats, String characterSet,
			CaptureCallback callback) {
		super(Looper.getMainLooper());
		this.activity = activity;
		this.callback = callback;
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<>();
			decodeFormats.add(BarcodeFormat.QR_CODE);
			decodeFormats.add(BarcodeFormat.EAN_13);
			decodeFormats.add(BarcodeFormat.EAN_8);
			decodeFormats.add(BarcodeFormat.UPC_A);
			decodeFormats.add(BarcodeFormat.CODE_128);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		callback.drawViewfinder();
		CameraManager.get().requestPreviewFrame(this, PREVIEW_FRAME);
	}

	@Override
	public void handleMessage(Message message) {
		if (!running || message.what != PREVIEW_FRAME || activity.isFinishing()) {
			return;
		}
		byte[] data = (byte[]) message.obj;
		int width = message.arg1;
		int height = message.arg2;
		Result result = null;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
		} catch (ReaderException ignored) {
		} finally {
			reader.reset();
		}
		if (result != null) {
			running = false;
			callback.handleDecode(result, null);
		} else {
			CameraManager.get().requestPreviewFrame(this, PREVIEW_FRAME);
		}
	}

	/** Stops the loop; frames still queued are dropped. */
	public void quitSynchronously() {
		running = false;
		removeMessages(PREVIEW_FRAME);
	}
}
