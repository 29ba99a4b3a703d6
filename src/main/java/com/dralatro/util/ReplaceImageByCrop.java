/*
 * Starts the camera, gallery-picker and crop screens used to replace an image, and builds the file
 * URIs those screens write to. Each launcher starts a screen for a result on the given Activity,
 * using REQUESTCODE_CAMERA, REQUESTCODE_ALBUM or UCrop's own code, so results come back to that
 * Activity's onActivityResult. startCrop keeps its destination in the static out_uri so the result
 * handler can find the cropped file later. On API 23 and up, the album path may first show a
 * storage-permission explanation dialog held in a static field.
 */
package com.dralatro.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.newui.activity.CaptureAndMiniVideoActivity;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.ImageSizeFilter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.util.EnumSet;

public class ReplaceImageByCrop {
    /**
     * These request codes let the caller's onActivityResult tell picker results (1001) from camera
     * results (1002), so they must stay distinct from each other and from other codes used by the
     * same Activity.
     */
    public static final int REQUESTCODE_ALBUM  = 1001;
    public static final int REQUESTCODE_CAMERA = 1002;
    /**
     * 0x45 is 69, the request code UCrop.start(Activity) uses by default, so crop results can be
     * matched against this constant.
     */
    public static final int REQUESTCODE_CROP   = 0x45;
    /**
     * Set only by startCrop, after the crop screen is launched, and shared by all callers, so a
     * second crop overwrites the first destination.
     */
    public static Uri out_uri;// 裁剪的图片保存后的uri


    /**
     * 判断sdcard是否被挂载
     */
    private static boolean hasSdcard() {
        // Returns true only when the state is exactly MEDIA_MOUNTED; a read-only mount or any
        // other state counts as no storage.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Each CallAlbum call on API 23+ replaces this, and the confirm callback dismisses through the
     * field, so it always refers to the dialog built last.
     */
    private static TwoBtnDialog storageTipDialog;

    //拍照
    private static void openCamera(Activity context) {
        if(hasSdcard()){
            // The in-app capture screen is asked for a still photo only (support_video false) in
            // the avatar flow; its result arrives under REQUESTCODE_CAMERA.
            Intent intent = new Intent(context, CaptureAndMiniVideoActivity.class);
            intent.putExtra("support_video",false);
            intent.putExtra("type","avatar");
            context.startActivityForResult(intent, REQUESTCODE_CAMERA);
        } else {
            // Without mounted storage no screen opens and the user only sees a short toast.
            MyToast.showShortToast(context, R.string.no_sd_card,null);
        }
    }

    public static class CallCamera {
        public static void startForResult(Activity context) {
            // Any exception while starting the camera screen is printed and swallowed, so the
            // caller gets no signal that nothing opened.
            try {
                openCamera(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class CallAlbum {
        public static void startForResult(Activity context, int maxSelectable) {
            // Runtime permissions exist from API 23 (M); on older versions the picker opens at
            // once.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                storageTipDialog = new TwoBtnDialog(context, new MyDialogCallback() {
                    @Override
                    public void confirm() {
                        super.confirm();
                        // The picker opens here only if both storage permissions are granted when
                        // the user confirms; otherwise the system request is made with code 0x21,
                        // and the caller must start the picker again after the grant.
                        if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED&&context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
                            // Called only on this path, not on the two direct picker paths below.
                            FileUtil.makeAllDirs();
                            // JPEG only, up to maxSelectable images, portrait only; photos taken
                            // inside the picker go through the app's FileProvider authority into
                            // the "picture" directory; 4194304 in the size filter is 4×1024×1024.
                            Matisse.from(context)
                                    .choose(EnumSet.of(MimeType.JPEG))
                                    .showSingleMediaType(true)
                                    .countable(true)
                                    .originalEnable(true)
                                    .maxOriginalSize(3)
                                    .captureStrategy(new CaptureStrategy(true,"com.dralatro.smartwatch.fileprovider","picture"))
                                    .maxSelectable(maxSelectable)//选择张数
                                    .addFilter(new ImageSizeFilter(320, 520, 4194304))
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(0.85F)//比例
                                    .autoHideToolbarOnSingleTap(true)
                                    .showPreview(true)
                                    .forResult(REQUESTCODE_ALBUM);
                        }else{
                            context.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},0x21);
                        }
                        // Dismissed after either branch, so the dialog is gone before the system
                        // permission prompt appears.
                        storageTipDialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        super.cancel();
                        // Declining the explanation only shows a toast; no permission request is
                        // made.
                        MyToast.showShortToast(context,"权限获取失败,请再设置-权限设置手动开启",null);
                    }
                });
                storageTipDialog.setCancelable(false);
                storageTipDialog.setTitle("温馨提示");
                storageTipDialog.setContent("我们将申请使用存储权限，提供选择本地图片功能服务");
                // The explanation dialog appears only when both permissions are missing; if either
                // one is already granted, the else branch opens the picker directly.
                if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED&&context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                    storageTipDialog.show();
                }else {
                    Matisse.from(context)
                            .choose(EnumSet.of(MimeType.JPEG))
                            .showSingleMediaType(true)
                            .countable(true)
                            .originalEnable(true)
                            .maxOriginalSize(3)
                            .captureStrategy(new CaptureStrategy(true,"com.dralatro.smartwatch.fileprovider","picture"))
                            .maxSelectable(maxSelectable)//选择张数
                            .addFilter(new ImageSizeFilter(320, 520, 4194304))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85F)//比例
                            .autoHideToolbarOnSingleTap(true)
                            .showPreview(true)
                            .forResult(REQUESTCODE_ALBUM);
                }
            }else {
                // Below API 23 permissions are granted at install time, so the same picker opens
                // with no dialog.
                Matisse.from(context)
                        .choose(EnumSet.of(MimeType.JPEG))
                        .showSingleMediaType(true)
                        .countable(true)
                        .originalEnable(true)
                        .maxOriginalSize(3)
                        .captureStrategy(new CaptureStrategy(true,"com.dralatro.smartwatch.fileprovider","picture"))
                        .maxSelectable(maxSelectable)//选择张数
                        .addFilter(new ImageSizeFilter(320, 520, 4194304))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85F)//比例
                        .autoHideToolbarOnSingleTap(true)
                        .showPreview(true)
                        .forResult(REQUESTCODE_ALBUM);
            }
        }
    }

    /**
     * 开启裁剪
     *
     * @param in_uri   要裁剪的图片Uri，从相册或拍照返回的图片uri
     * @param maxWidth 裁剪后输出图片的宽
     * @param maxHeight 裁剪后输出图片的高
     */
    public static void startCrop(Activity context, Uri in_uri, int maxWidth, int maxHeight, Uri out_uri) {
        // These options give a crop screen with hidden bottom controls, no grid, a circular dim
        // overlay, the app's main colour and JPEG output at quality 100.
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(context.getResources().getColor(R.color.main_color));
        options.setStatusBarColor(context.getResources().getColor(R.color.main_color));
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setFreeStyleCropEnabled(true);
        options.setCompressionQuality(100);
        options.setCircleDimmedLayer(true);
        options.setShowCropGrid(false);
        // The 1:1 ratio makes a square result and withMaxResultSize caps it, so a 2000×2000 crop
        // with max 300×300 comes back at most 300×300; start(context) launches UCrop for a result
        // on this Activity.
        UCrop.of(in_uri, out_uri)
                .withAspectRatio(1, 1)//设置裁剪比例
                .withMaxResultSize(maxWidth, maxHeight)//设置裁剪的最大值
                .withOptions(options)
                .start(context);
        // Recorded after launch; the parameter shadows the static field, hence the class-qualified
        // name.
        ReplaceImageByCrop.out_uri = out_uri;//保存裁剪的图片
    }

    public static Uri getAvatarUri(String uid) {
        return Uri.parse("file://" + FileUtil.getFolderWithName("avatar") + uid + ".jpg");
    }

    /**
     * 获取没有经过postProcess的图片uri
     * @param uid
     * @return
     */
    public static Uri getAvatarUriWithoutPost(String uid) {
        // Built like getAvatarUri but without ".jpg", so for uid "42" it names a different file,
        // <avatar folder>42.
        return Uri.parse("file://" + FileUtil.getFolderWithName("avatar") + uid);
    }

    /**
     * 获取或创建头像图片文件
     */
    public static File getAvatarFile() {
        String filePath = FileUtil.getFolderWithName("avatar");
        // The name is the current time in milliseconds, so each call normally gets a new file, but
        // two calls in the same millisecond share one.
        filePath = filePath + System.currentTimeMillis() + ".jpg";
        File file = new File(filePath);
        if (file.exists()) {
            return file;
        } else {
            try {
                // The boolean result of createNewFile is ignored and an IOException is only
                // printed; the File is returned either way and may not exist on disk.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return file;
        }
    }
    /**
     * @param userId   userId/imageId
     * @return
     */
    public static Uri getChatImageUri(String userId) {
        // Same pattern as getAvatarUri in the chatImage folder; the argument is used verbatim as
        // the name before ".jpg".
        return Uri.parse("file://" + FileUtil.getFolderWithName("chatImage") + userId + ".jpg");
    }
}
