/* Stand-in for FlowCamera's CustomCameraView (com.github.xionger0520:flowcamera, not served by the registry). The camera
 * is a device, so this is a plain stand-in: a dark preview area with a back button and a shutter. A tap on the shutter
 * (capture modes 257 and 259) writes a placeholder JPEG of the picture size, stamped with the time, and reports it with
 * captureSuccess; a long press (record modes 258 and 259) reports onError, since no video can be recorded without a camera. */
package com.hbzhou.open.flowcamera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.hbzhou.open.flowcamera.listener.ClickListener;
import com.hbzhou.open.flowcamera.listener.FlowCameraListener;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.WhiteBalance;
import com.otaliastudios.cameraview.size.AspectRatio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CustomCameraView extends FrameLayout {

    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;
    private static final int ERROR_NO_CAMERA = 1;

    private Activity activity;
    private LifecycleOwner lifecycleOwner;
    private WhiteBalance whiteBalance = WhiteBalance.AUTO;
    private Hdr hdr = Hdr.OFF;
    private Audio audio = Audio.ON;
    private int recordMaxTime = 10;
    private int captureMode = BUTTON_STATE_BOTH;
    private boolean autoSave;
    private Size pictureSize = new Size(720, 1280);
    private FlowCameraListener listener;
    private ClickListener leftClickListener;

    public CustomCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF202020);
        float dp = context.getResources().getDisplayMetrics().density;
        TextView preview = new TextView(context);
        preview.setText("相机预览");
        preview.setTextColor(Color.GRAY);
        preview.setGravity(Gravity.CENTER);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView shutter = new TextView(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        circle.setStroke((int) (6 * dp), Color.LTGRAY);
        shutter.setBackground(circle);
        shutter.setOnClickListener(v -> capture());
        shutter.setOnLongClickListener(v -> record());
        LayoutParams shutterLp = new LayoutParams((int) (72 * dp), (int) (72 * dp), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        shutterLp.bottomMargin = (int) (40 * dp);
        addView(shutter, shutterLp);

        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setTextSize(16);
        back.setPadding((int) (16 * dp), (int) (16 * dp), (int) (16 * dp), (int) (16 * dp));
        back.setOnClickListener(v -> { if (leftClickListener != null) leftClickListener.onClick(); });
        LayoutParams backLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        backLp.bottomMargin = (int) (52 * dp);
        backLp.leftMargin = (int) (32 * dp);
        addView(back, backLp);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setBindToLifecycle(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
    }

    public void setWhiteBalance(WhiteBalance whiteBalance) {
        this.whiteBalance = whiteBalance;
    }

    public void setHdrEnable(Hdr hdr) {
        this.hdr = hdr;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    /** In seconds. */
    public void setRecordVideoMaxTime(int seconds) {
        this.recordMaxTime = seconds;
    }

    /** BUTTON_STATE_ONLY_CAPTURE, BUTTON_STATE_ONLY_RECORDER or BUTTON_STATE_BOTH. */
    public void setCaptureMode(int mode) {
        this.captureMode = mode;
    }

    /** true keeps the shots in the app's pictures folder, false in its cache. */
    public void setAutoSave(boolean autoSave) {
        this.autoSave = autoSave;
    }

    public void setPictureSize(Size size, AspectRatio ratio) {
        this.pictureSize = size;
    }

    public void setFlowCameraListener(FlowCameraListener listener) {
        this.listener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        this.leftClickListener = listener;
    }

    private void capture() {
        if (captureMode == BUTTON_STATE_ONLY_RECORDER || listener == null) return;
        Context context = getContext();
        File base = autoSave ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : context.getExternalCacheDir();
        File dir = new File(base != null ? base : context.getCacheDir(), "FlowCamera");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // Quarter size keeps the placeholder small; it has the picture's proportions.
        int w = Math.max(1, pictureSize.getWidth() / 4), h = Math.max(1, pictureSize.getHeight() / 4);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFF3F51B5);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(w / 12f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()), w / 2f, h / 2f, paint);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            listener.onError(ERROR_NO_CAMERA, "cannot save the picture", e);
            return;
        } finally {
            bitmap.recycle();
        }
        listener.captureSuccess(file);
    }

    private boolean record() {
        if (captureMode == BUTTON_STATE_ONLY_CAPTURE) return false;
        if (listener != null) listener.onError(ERROR_NO_CAMERA, "no camera device to record video", null);
        return true;
    }
}
