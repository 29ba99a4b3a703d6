/*
 * Declares what a main screen must provide: subclasses supply device, user, push and executor
 * access, layout toggles and the permission requests themselves, while this base holds the camera
 * and video-call permission callbacks. A page registers a callback and then calls
 * getCameraPermission or getVideoCallPermission. The subclass reports the outcome through
 * whichever callback is stored at that moment.
 */
package com.dralatro.smartwatch.newui.activity;

import android.view.View;

import com.dralatro.model.BindDeviceModel;
import com.dralatro.model.DeviceModel;
import com.dralatro.model.UserModel;
import com.dralatro.rbmanager.mode.response.DeviceListResponse;
import com.dralatro.smartwatch.BaseAppCompatActivity;
import com.dralatro.smartwatch.minapush.PushManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public abstract class BaseMainActivity extends BaseAppCompatActivity {

    /**
     * Nothing in this class writes it, so it reads false until a subclass or caller sets it.
     */
    public boolean isOnResume = false;

    /**
     * 通话权限
     */
    protected VideoPermissionCallBack videoPermissionCallBack;

    /**
     * Only one video callback is held, so a later registration replaces the earlier one.
     */
    public void registerVideoPermissionListener(VideoPermissionCallBack videoPermissionCallBack) {
        this.videoPermissionCallBack = videoPermissionCallBack;
    }

    public interface VideoPermissionCallBack {
        void getVideoPermissionSuc();
        void getVideoPermissionDenied();
    }

    public abstract void getVideoCallPermission();

    /**
     * 摄像头权限
     */
    protected CameraPermissionCallBack cameraPermissionCallBack;

    public void registerCameraPermissionListener(CameraPermissionCallBack cameraPermissionCallBack) {
        this.cameraPermissionCallBack = cameraPermissionCallBack;
    }

    /**
     * This clears the video-call callback as well as the camera one, so a page that registered
     * only for video must still call this to drop its reference.
     */
    public void unRegisterCameraPermissionListener() {
        this.cameraPermissionCallBack = null;
        this.videoPermissionCallBack = null;
    }

    public interface CameraPermissionCallBack {
        void getCameraPermissionSuc();
        void getCameraPermissionDenied();
    }

    public abstract void getCameraPermission();

    /**
     * Fixed indices 0 to 3 for the main screen's pages, in the order message, map, discovery,
     * user.
     */
    public static final int INDEX_MESSAGE = 0;
    public static final int INDEX_BAIDU_MAP = 1;
    public static final int INDEX_DISCOVERY = 2;
    public static final int INDEX_USER = 3;

    public abstract void hideDeviceListLayout(View view);

    public abstract ExecutorService getExecutorService();

    public abstract PushManager getPushManager();

    public abstract DeviceModel getDeviceModel();

    public abstract UserModel getUserModel();

    public abstract void setWatchSettingPointVisible(boolean visible);

    public abstract String getDeviceId_2();

    public abstract String getUserId_2();

    public abstract int getCurrentIndex();

    public abstract void startService();

    public abstract ArrayList<DeviceListResponse.DataBean> getBindDevice();

    public abstract List<BindDeviceModel> getBindDevModels();

    public abstract void showMapAvatarLayout();

    public abstract void hideMapAvatarLayout();

    public abstract void showOrHideNoBindLayout(boolean flag);

    /**
     * 无绑定布局
     */
    public View noBindLayout;
}
