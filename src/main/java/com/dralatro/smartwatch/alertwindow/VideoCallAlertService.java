package com.dralatro.smartwatch.alertwindow;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.videocall.nrtc.NRtcHelper;
import com.dralatro.smartwatch.videocall.nrtc.NetRtcVideoCallActivity;
import com.dralatro.util.MyLog;

/**
 * The floating window of a video call in progress: while NetRtcVideoCallActivity is in the
 * background it binds this service and hands over its RTC helper, so the call goes on; a small
 * window over other apps shows that the call runs, and a tap on it brings the call screen back.
 * The window goes when the screen unbinds.
 */
public class VideoCallAlertService extends Service {
    private static final String TAG = "VideoCallAlertService";

    private final VideoBinder binder = new VideoBinder();
    private WindowManager windowManager;
    private ImageView floatView;
    private NRtcHelper nrtc;

    public class VideoBinder extends Binder {
        public VideoCallAlertService getVideoService() {
            return VideoCallAlertService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Keeps the call's helper and shows the window.
     */
    public void setNrtc(NRtcHelper nrtcHelper) {
        nrtc = nrtcHelper;
        showWindow();
    }

    private void showWindow() {
        if (floatView != null) {
            return;
        }
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        floatView = new ImageView(this);
        floatView.setImageResource(R.drawable.video_call_nor);
        floatView.setOnClickListener(v -> {
            Intent intent = new Intent(this, NetRtcVideoCallActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        });
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        try {
            windowManager.addView(floatView, params);
        } catch (RuntimeException e) {
            // Without the overlay permission the call goes on without the window.
            MyLog.e(TAG, "showWindow ---------- " + e);
            floatView = null;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
        nrtc = null;
        return super.onUnbind(intent);
    }
}
