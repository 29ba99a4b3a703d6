/*
 * Shows the current device's QR card and lets the user share a snapshot of it. The card holds a QR
 * code that encodes a download link with the device IMEI, plus the device avatar and nickname.
 * onCreate injects the views and sets up the title bar and avatar. It then either builds the QR
 * bitmap and fixes the snapshot path, or, when the IMEI is empty, shows a failure tip and hides
 * the share button. A share click renders the card view to the file at tdcImagePath, fills the
 * public share fields and opens a bottom dialog whose WeChat option calls the ShareWeiXin helper,
 * and onDestroy deletes that file.
 */
package com.dralatro.smartwatch;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dralatro.dialog.MyBaseDialog;
import com.dralatro.model.DeviceModel;
import com.dralatro.platformshare.PlatformConstants;
import com.dralatro.platformshare.ShareWeiXin;
import com.dralatro.smartwatch.minapush.ServerConfig;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.FileUtil;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.ScreenUtils;
import com.dralatro.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DeviceTdcActivity extends SwipeBackAppCompatActivity {
    /**
     * Snapshot file under the app's external files dir, assigned only when the device has an IMEI;
     * it stays null otherwise, and onDestroy then skips deletion.
     */
    private String tdcImagePath;

    @org.xutils.view.annotation.ViewInject(R.id.tv_scan_tip)
    private TextView tipTextView;
    @org.xutils.view.annotation.ViewInject(R.id.title_text)
    private TextView titleView;
    @org.xutils.view.annotation.ViewInject(R.id.title_left_btn)
    private ImageView backBtn;
    @org.xutils.view.annotation.ViewInject(R.id.back_title)
    private View titleBg;
    @org.xutils.view.annotation.ViewInject(R.id.iv_tdc)
    private ImageView tdcImageView;
    @org.xutils.view.annotation.ViewInject(R.id.cv_avatar)
    private ImageView avatarView;
    @org.xutils.view.annotation.ViewInject(R.id.nickname)
    private TextView nicknameView;
    @org.xutils.view.annotation.ViewInject(R.id.ll_tdc)
    private View shareView;

    /**
     * QR bitmap built by createQRImage and shown in tdcImageView; it stays null when the device
     * has no IMEI or encoding failed.
     */
    private Bitmap tdcBitmap;
    private ShareWeiXin mShareWeiXin;
    /**
     * These share fields are public and are filled in shareOnClick just before the dialog opens.
     */
    public String title;//分享标题
    public String describe;//分享内容描述
    public int shareType;//微信分享类型，网页/图片
    public String picPath;//分享图片文件目录
    public String webUrl;//分享网页地址
    /**
     * Created anew by each showShareDialog call.
     */
    private MyBaseDialog dialog;

    @Override
    protected void setImmerseLayout(View view) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //预留状态栏高度
        view.setPadding(0, ScreenUtils.getStatusHeight(getBaseContext()), 0, 0);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //然后设置透明
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        //状态栏字体颜色修改
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and later this call replaces the flags set above, keeping layout-fullscreen but
            // dropping layout-stable and adding dark status-bar icons; older versions fall back to
            // the helper's colored bar.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            MyStatusBarUtil.initSystemBar(DeviceTdcActivity.this, R.color.new_divider_color);
        }
        typeView.setText("IMEI："+ swApplication.getDeviceModel().iMei);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a light status-bar background and ORs the light-status-bar flag into the existing
        // visibility so dark icons stay readable; this is skipped below M, where that flag does
        // not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏背景色及浅色模式字体
            View decorView = getWindow().getDecorView();
            getWindow().setStatusBarColor(Color.parseColor("#fff5f5f5"));
            int option = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        setContentView(R.layout.activity_device_tdc);
        // Injection needs the content view to be set first, and the annotated fields, typeView
        // included, are null until it runs, so initTitleBar and showAvatar must come after it.
        x.view().inject(this);
        initTitleBar();

        DeviceModel device = swApplication.getDeviceModel();
        nicknameView.setText(swApplication.getDevRemarkName(true));

        showAvatar();

        // Without an IMEI there is nothing to encode, so the share button that initTitleBar just
        // made visible is hidden again and tdcImagePath stays null.
        if (StringUtil.isEmpty(device.iMei)) {
            tipTextView.setText(R.string.create_tdc_fail);
            findViewById(R.id.btn_share).setVisibility(View.GONE);
        } else {
            createQRImage();
            // The path is fixed, so each share overwrites the previous snapshot.
            tdcImagePath = getExternalFilesDir(null) +"/shareData/tdc.jpg";
        }
        mShareWeiXin = new ShareWeiXin(this);
    }

    /**
     * Prefers a locally cached avatar file named by device id in the avatar folder; otherwise
     * Picasso fetches the middle-size avatar from the server, showing the default head while
     * loading and on error. A NullPointerException during the lookup is printed and leaves the
     * view unchanged.
     */
    private void showAvatar() {
        try {
            String name = FileUtil.getFolderWithName("avatar") + swApplication.getDeviceModel().deviceId;
            if (new File(name).exists()) {
                avatarView.setImageBitmap(BitmapFactory.decodeFile(name));
            } else {
                Picasso.get()
                        .load(ServerConfig.getAvatarMiddleUrl(swApplication.getDeviceModel().deviceId))
                        .placeholder(R.drawable.head_default_yellow)
                        .error(R.drawable.head_default_yellow)
                        .into(avatarView);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @org.xutils.view.annotation.ViewInject(R.id.device_type)
    private TextView typeView;

    private void initTitleBar() {
        findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
        titleView.setTextColor(Color.BLACK);
        // The caller may pass a title in the "from" extra; an empty or missing one falls back to
        // the default QR title string.
        String title = getIntent().getStringExtra("from");
        if(TextUtils.isEmpty(title)) {
            titleView.setText(R.string.tdc);
        }else{
            titleView.setText(title);
        }
        backBtn.setImageResource(R.drawable.btn_blackbtnarrow_nor);
        typeView.setText("IMEI："+ swApplication.getDeviceModel().iMei);
    }

    /**
     * Encodes the download URL into a square QR matrix and copies it into an ARGB bitmap, one
     * black or white pixel per matrix cell. A WriterException is printed and leaves tdcBitmap
     * unset.
     */
    public void createQRImage() {
        String url = "https://weixin.vendor.example/smart_watch/download.php?dralatroImei="+ swApplication.getDeviceModel().iMei;
        MyLog.i("dev","tdc --- url "+url);
        if (url == null || "".equals(url) || url.length() < 1) {
            return;
        }
        try {
            // 需要引入core包
            QRCodeWriter writer = new QRCodeWriter();
            // Target side is 400/1.5 dp converted to pixels and truncated: at density 3.0 that is
            // 266.67 × 3 = 800 px, and at 2.0 it is 533 px.
            int width = (int) (400 / 1.5f * getResources().getDisplayMetrics().density);
            BitMatrix martrix = writer.encode(url, BarcodeFormat.QR_CODE, width, width);
            int martrixWidth = martrix.getWidth();
            int martrixHeight = martrix.getHeight();
            // Row-major buffer: cell (x, y) sits at y * width + x, so in an 800-px matrix, (5, 2)
            // lands at index 1605.
            int[] pixels = new int[martrixWidth * martrixHeight];
            for (int y = 0; y < martrixHeight; y++) {
                for (int x = 0; x < martrixWidth; x++) {
                    if (martrix.get(x, y)) {
                        pixels[y * martrixWidth + x] = Color.BLACK;
                    }else {
                        pixels[y * martrixWidth + x] = Color.WHITE;
                    }
                }
            }
            // The matrix was requested with equal sides and QR codes are square, so its width
            // serves for both dimensions.
            tdcBitmap = Bitmap.createBitmap(martrixWidth, martrixWidth, Bitmap.Config.ARGB_8888);
            tdcBitmap.setPixels(pixels, 0, martrixWidth, 0, 0, martrixWidth, martrixWidth);
            tdcImageView.setImageBitmap(tdcBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the package names of installed activities that accept an image ACTION_SEND, keeping
     * only two hard-coded messaging packages. A package with several matching activities appears
     * once per activity, and the caller uses only the list's size.
     */
    private ArrayList<String> getShareApList() {
        ArrayList<String> packageList = new ArrayList<>();//客户端列表
        Intent share_intent = new Intent(Intent.ACTION_SEND);//设置分享行为
        share_intent.setType("image/*");  //分享内容的类型
        PackageManager pm = getPackageManager();
        List<ResolveInfo> resolveinfo_list = pm.queryIntentActivities(share_intent, 0);
        //迭代，排除，实现对分享目标的删选
        if (!resolveinfo_list.isEmpty()) {
            for (ResolveInfo resolveinfo : resolveinfo_list) {
                ActivityInfo activity = resolveinfo.activityInfo;
                //只获取微信和qq分享
                if (activity.packageName.equals("com.tencent.mm") || activity.packageName.equals("com.tencent.mobileqq")) {
                    packageList.add(activity.packageName);
                }
            }
        }
        return packageList;
    }

    /**
     * Stops with a toast when neither target app is installed; otherwise it snapshots the card,
     * saves it, fills the share fields and opens the dialog.
     */
    @Event(value = R.id.btn_share)
    private void shareOnClick(View view) {
        if (getShareApList().size() == 0) {
            MyToast.showShortToast(this, this.getString(R.string.no_share_app), null);
            return;
        }

        // Draws the card at its current on-screen size, so the view must already be laid out,
        // because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(shareView.getWidth(), shareView.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        shareView.draw(canvas);
        // The save completes before the dialog opens, so the file is fully written when shared.
        FileUtil.saveBitmapToLocal(DeviceTdcActivity.this, bitmap, tdcImagePath, false ,true);//存图

        title = getString(R.string.share_title);//分享标题
        describe = getString(R.string.share_tdc_content_txt);
        // With the type fixed to image here, only a null picPath can trigger the refusal check
        // below; webUrl is set but does not affect that check.
        shareType = PlatformConstants.SHARE_TYPE_IMAGE;//微信分享类型是图片类型
        picPath = tdcImagePath;//分享的图片存放路径
        webUrl = "http://wear.vendor.example/share?type=" + swApplication.getDeviceModel().deviceType;
        MyLog.i("----------------url = "+webUrl);
        if ((shareType == PlatformConstants.SHARE_TYPE_IMAGE && picPath == null)
                || (shareType == PlatformConstants.SHARE_TYPE_WEB && webUrl == null)) {
            MyToast.showShortToast(DeviceTdcActivity.this, R.string.share_deny, null);
            return;
        }
        showShareDialog();
    }

    private void shareToQQ() {

    }

    /**
     * Uses the helper created at the end of onCreate; if it is absent, a failure toast is shown
     * instead.
     */
    private void shareToWeiXin() {
        if (mShareWeiXin != null){
            mShareWeiXin.share(false);
        }else{
            MyToast.showShortToast(DeviceTdcActivity.this, getString(R.string.share_failed), null);
        }
    }

    @Event(value = R.id.title_left_btn)
    private void tvbackOnClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the snapshot written by shareOnClick; this is skipped when a missing IMEI left
        // the path unset.
        if (!StringUtil.isEmpty(tdcImagePath)) {
            FileUtil.deleteFile(tdcImagePath);
        }
    }

    /**
     * Bottom sheet as wide as the screen, with a minimum height of 30% of that width (a 1080 px
     * screen gives 324 px) and the background dimmed to 0.4.
     */
    private void showShareDialog(){
        dialog = new MyBaseDialog(this, R.layout.share_dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setDimAmount(0.4f);
            dialog.getWindow().setBackgroundDrawableResource(R.color.white);
            dialog.getWindow().setWindowAnimations(R.style.DialogStyle);
            dialog.getWindow().getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            dialog.getWindow().getDecorView().setMinimumHeight((int) (getResources().getDisplayMetrics().widthPixels * 0.3));
        }

        dialog.findViewById(R.id.wechat).setOnClickListener(v -> {
            //分享到微信
            shareToWeiXin();
        });
        dialog.findViewById(R.id.qq).setOnClickListener(v -> {
            //TODO 分享到qq
            shareToQQ();
        });
        dialog.show();
    }

    /**
     * Works only after showShareDialog has run, since dialog is null until then.
     */
    public void exitActivity(){
        dialog.dismiss();
    }
}
