/*
 * Application subclass that exposes itself as a static singleton when the process starts. It sets
 * up logging, the LitePal database, ParallaxHelper lifecycle tracking, the shared static WeChat
 * API handle, the AliVc media player and the image picker.
 */
package com.dralatro.rbmanager.app;

import com.alivc.player.AliVcMediaPlayer;
import com.bumptech.glide.request.target.ViewTarget;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.isseiaoki.simplecropview.FreeCropImageView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.app.base.BaseApp;
import com.dralatro.rbmanager.imageloader.GlideImageLoader;
import com.dralatro.rbmanager.mode.entity.BindInfo;
import com.dralatro.rbmanager.util.Util;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.litepal.LitePal;

public class MyApp extends BaseApp {
    public static final String TAG = "com.dralatro.rbmanager";
    private static MyApp INSTANCE;
    public static IWXAPI api;
    private BindInfo mBindInfo;

    public synchronized static MyApp getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance() works for everything later in onCreate; before this it
        // returns null.
        INSTANCE = this;
        KLog.init(false);
        LitePal.initialize(this);
        // Registered before any activity starts, so ParallaxHelper sees every activity's
        // lifecycle.
        registerActivityLifecycleCallbacks(ParallaxHelper.getInstance());
        mBindInfo = new BindInfo();
        registerToWx();
        AliVcMediaPlayer.init(this);
        initImagePicker();
        // Glide keeps its request under this id instead of the view's plain tag, so setTag on
        // image views stays free for app use.
        ViewTarget.setTagId(R.id.tag_glide);

    }

    public BindInfo getBindInfo() {
        return mBindInfo;
    }

    private void registerToWx() {

        // Static handle shared across the app, created with signature checking off, unlike the one
        // ShareWeiXin creates.
        api = WXAPIFactory.createWXAPI(this, Util.getWXAppId(getApplicationContext()), false);
        api.registerApp(Util.getWXAppId(getApplicationContext()));

    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        //使用微信选择照片的风格
        ImagePicker.getInstance().setMultiMode(true);
        ImagePicker.getInstance().setFreeCrop(false, FreeCropImageView.CropMode.FREE);
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        // Multi-select of up to 6 images with a camera entry and cropping off; the crop box is
        // 800x800 and the crop output 1000x1000.
        imagePicker.setSelectLimit(6);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }
}
