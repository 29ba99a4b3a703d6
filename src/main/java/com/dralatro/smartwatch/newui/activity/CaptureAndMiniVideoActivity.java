/*
 * Opens a camera screen for a photo, or for a short video when the caller allows it, and returns
 * the captured file's path to the caller. onCreate reads the intent extras and checks camera and
 * microphone permissions. It then either configures the camera at once or first shows a consent
 * dialog that requests the permissions. initCameraView sets up the view and installs the listener
 * whose success callbacks set the result and finish. Leaving with the left button sets no result,
 * so the caller receives RESULT_CANCELED.
 */
package com.dralatro.smartwatch.newui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;

import androidx.core.app.ActivityCompat;

import com.hbzhou.open.flowcamera.CustomCameraView;
import com.hbzhou.open.flowcamera.listener.FlowCameraListener;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.WhiteBalance;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.dralatro.rbmanager.util.UIUtils;
import com.dralatro.rbmanager.util.Util;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.chat.ChatActivity;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CaptureAndMiniVideoActivity extends SwipeBackAppCompatActivity {

    private static final String TAG = CaptureAndMiniVideoActivity.class.getName();

    /**
     * Filled by x.view().inject in onCreate, so it is null before that call.
     */
    @ViewInject(R.id.customCamera)
    private CustomCameraView cameraView;

    //是否支持小视频
    private boolean supportVideo = true;

    //拍照类型
    private String type = "chat_image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_video);
        x.view().inject(this);
        MyStatusBarUtil.setStatusBarFullTransparent(this);
        // Missing extras keep the defaults: video allowed and type chat_image, which leaves
        // auto-save off and the picture size unset in initCameraView.
        supportVideo = getIntent().getBooleanExtra("support_video", true);
        String typeExtra = getIntent().getStringExtra("type");
        if (typeExtra != null) {
            type = typeExtra;
        }
        // Collects only the permissions not yet granted, but the list just decides whether to ask;
        // the request below always names the camera, plus audio when video is allowed.
        List<String> permission=new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            permission.add(Manifest.permission.CAMERA);
        }
        if(supportVideo){
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permission.add(Manifest.permission.RECORD_AUDIO);
            }
            // Audio is set before any permission is granted, and initCameraView does not change it
            // later.
            cameraView.setAudio(Audio.ON);
        }else{
            cameraView.setAudio(Audio.OFF);
        }
        // Each request emits one Boolean that is true only when every requested permission is
        // granted, so a single denial opens the settings dialog instead of the camera.
        RxPermissions permissions=new RxPermissions(this);
        if (!permission.isEmpty()) {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle(UIUtils.getString(R.string.permission_dialog_title));
            if(supportVideo){
                dialog.setMessage("我们将申请使用相机，提供拍摄，录音服务");
            }else {
                dialog.setMessage("我们将申请使用相机，提供拍摄服务");
            }
            dialog.setButton(
                    DialogInterface.BUTTON_POSITIVE, "确定",
                    (DialogInterface.OnClickListener) (dialogInterface, i) -> {
                        if (supportVideo) {
                            permissions
                                    .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                            if (aBoolean) {
                                                initCameraView();
                                            } else {
                                                Util.showOpenAppSettingDiloag(CaptureAndMiniVideoActivity.this, UIUtils.getString(R.string.permission_dialog_title), UIUtils.getString(R.string.permission_dialog_body));
                                            }
                                        }
                                    });
                        } else {
                            permissions
                                    .request(Manifest.permission.CAMERA)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                            if (aBoolean) {
                                                initCameraView();
                                            } else {
                                                Util.showOpenAppSettingDiloag(CaptureAndMiniVideoActivity.this, UIUtils.getString(R.string.permission_dialog_title), UIUtils.getString(R.string.permission_dialog_body));
                                            }
                                        }
                                    });
                        }
                    }
            );
            dialog.setButton(
                    DialogInterface.BUTTON_NEGATIVE,
                    "取消",
                    (dialogInterface, i) -> {
                        // Cancelling only closes the dialog, so initCameraView is never called and
                        // no capture listener is set.
                        dialog.dismiss();
                    }
            );
            dialog.show();

        }else {
            // Every needed permission is already held, so the camera is configured without a
            // dialog.
            initCameraView();
        }

    }


    /**
     * Both calls in onCreate come after the permissions are held. This method binds the view to
     * this activity's lifecycle and installs the capture listener.
     */
    private void initCameraView() {
        cameraView.setActivity(this);
        cameraView.setBindToLifecycle(this);
        cameraView.setWhiteBalance(WhiteBalance.AUTO);
        cameraView.setHdrEnable(Hdr.ON);
        if (supportVideo) {
            //设置视频最长录制时长
            cameraView.setRecordVideoMaxTime(31);
            cameraView.setCaptureMode(259);
        } else {
            cameraView.setCaptureMode(257);
        }
        // Any type other than chat_image turns on auto-save and asks for 1080x1920 pictures at a
        // 9:16 ratio; chat images keep the view's defaults.
        if (!type.equals("chat_image")) {
            cameraView.setAutoSave(true);
            cameraView.setPictureSize(new Size(1080, 1920), AspectRatio.of(9, 16));
        }

        cameraView.setFlowCameraListener(new FlowCameraListener() {

            @Override
            public void captureSuccess(File file) {
                BaiduStatUtils.onEvent(CaptureAndMiniVideoActivity.this, "CAPTURE_SEND_IMG", "拍照发送事件", 1);
                Log.i(TAG, "----------- captureSuccess" + file.getPath());
                // The result carries the file path and type 0, which lets the caller tell a photo
                // from a video.
                Intent intent = new Intent();
                intent.putExtra("path", file.getPath());
                intent.putExtra("type", 0);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void recordSuccess(File file) {
                BaiduStatUtils.onEvent(CaptureAndMiniVideoActivity.this, "CAPTURE_SEND_VIDEO", "录制小视频发送事件", 1);
                MyLog.i(TAG, "----------- recordSuccess" + file.getPath());
                // The result has the same shape as a photo's, but type 1 marks a video.
                Intent intent = new Intent(CaptureAndMiniVideoActivity.this, ChatActivity.class);
                intent.putExtra("path", file.getPath());
                intent.putExtra("type", 1);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(int videoCaptureError, String message, Throwable cause) {
            }
        });

        //左边按钮的点击事件
        cameraView.setLeftClickListener(this::finish);
    }

}
