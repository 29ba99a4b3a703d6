/*
 * Sends the image, or a web page with a thumbnail, held by the hosting DeviceTdcActivity to WeChat
 * through the WeChat Open SDK, as a chat message or a Moments post. The constructor registers the
 * app with the SDK. share() then picks the image or web path from the activity's shareType. On API
 * 30 and up, the image goes as a FileProvider content URI when WeChat and Android are new enough.
 * Each path builds a WXMediaMessage with a PNG thumbnail, shrunk in up to two steps by
 * reduceBitmap when the bitmap exceeds 32 KB, sends the request and then finishes the activity.
 */
package com.dralatro.platformshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.dralatro.smartwatch.DeviceTdcActivity;
import com.dralatro.smartwatch.R;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyResUtil;
import com.dralatro.util.StringUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ShareWeiXin {
    private static final String TAG = ShareWeiXin.class.getSimpleName();
    /**
     * Both fields refer to the same object: the constructor casts the context, so it must be a
     * DeviceTdcActivity or construction throws ClassCastException.
     */
    private Context mContext;
    private DeviceTdcActivity pActivity;

    private IWXAPI weixinApi;

    /**
     * Bounding boxes in pixels for the first and second thumbnail reduction; reduceBitmap keeps
     * the aspect ratio, so a result fits inside the box rather than filling it.
     */
    private static final int THUMB_SIZE_W = 160;
    private static final int THUMB_SIZE_H = 160;
    private static final int THUMB_SIZE_W_LESS = 100;

    /**
     * In-memory size limit of 32768 bytes: a larger bitmap is reduced, and if the first reduction
     * is still larger the smaller box is tried once.
     */
    private static final int THUMB_BYTE_MIN = 32 * 1024;


    public ShareWeiXin(Context context) {
        this.mContext = context;
        this.pActivity = (DeviceTdcActivity) context;
        init();
    }

    /**
     * Creates the SDK handle with signature checking on and registers the app id; the constructor
     * runs this before any share call.
     */
    private void init() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        weixinApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        // 将应用的appId 注册到微信
        weixinApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * pengyouquan true posts to the Moments timeline, false to a chat session. A shareType other
     * than image or web sends nothing and leaves the activity open.
     */
    public void share(boolean pengyouquan) {
        if (pActivity.shareType == PlatformConstants.SHARE_TYPE_IMAGE) {
            if (Build.VERSION.SDK_INT >= 30) {
                shareImageToWeixinAndroid11(pengyouquan);
            } else {
                shareImageToWeixin(pengyouquan);
            }
        } else if (pActivity.shareType == PlatformConstants.SHARE_TYPE_WEB) {
            shareWebToWeixin(pengyouquan);
        }
    }

    private void shareImageToWeixin(boolean pengyouquan){
        WXImageObject imageObject = new WXImageObject();
        Log.v(TAG, "----------share2wx picpath = " + pActivity.picPath);
        imageObject.setImagePath(pActivity.picPath);

        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        Bitmap bmp = null;
        boolean need_recycle;
        // Without a picture path the launcher icon becomes the thumbnail and is flagged not to be
        // recycled, unlike a bitmap decoded from the file.
        if (StringUtil.isEmpty(pActivity.picPath)){
            need_recycle = false;
            bmp = MyResUtil.getBitmapFromId(mContext, R.drawable.ic_launcher);
        } else {
            need_recycle = true;
            bmp = BitmapFactory.decodeFile(pActivity.picPath);
        }

        if (bmp != null){
            // Example at 4 bytes per pixel: a 1080x1920 photo (about 8.3 MB) fits 160x160 as
            // 90x160, which is 57600 bytes and still too big, so that thumbnail is recycled and
            // the original is fitted to 100x100 as 56x100, which is 22400 bytes.
            if (bmp.getByteCount() > THUMB_BYTE_MIN) {
                Bitmap thumb = reduceBitmap(bmp, THUMB_SIZE_W, THUMB_SIZE_H);
                if (thumb != null && thumb.getByteCount() > THUMB_BYTE_MIN){
                    if (thumb != bmp) {
                        thumb.recycle();
                    }
                    thumb = reduceBitmap(bmp, THUMB_SIZE_W_LESS, THUMB_SIZE_W_LESS);
                }
                // bmpToByteArray recycles the thumbnail once it is encoded; the decoded original
                // is recycled just after, unless it already was.
                message.thumbData = bmpToByteArray(thumb, true);
            } else {
                message.thumbData = bmpToByteArray(bmp, need_recycle);
            }
            if (need_recycle) {
                if (!bmp.isRecycled()){
                    bmp.recycle();
                }
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = message;
        req.scene = pengyouquan ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The hosting activity closes right after the request is handed over, without waiting for
        // a share result.
        weixinApi.sendReq(req);
        ((DeviceTdcActivity) mContext).exitActivity();
    }


    /**
     * True when the installed WeChat reports an API level at or above this fixed threshold; only
     * then is the URI-based share used.
     */
    public boolean checkVersionValid(Context context) {
        return weixinApi.getWXAppSupportAPI() >= 0x27000D00;
    }

    public boolean checkAndroidNotBelowN() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N;
    }

    private void shareImageToWeixinAndroid11(boolean pengyouquan){

        if (!checkVersionValid(mContext) || !checkAndroidNotBelowN()){
            shareImageToWeixin(pengyouquan);
            return;
        }

        // An empty path gives a null file, so getFileUri returns null, imagePath is null and only
        // the launcher-icon thumbnail goes out.
        File smallFile = StringUtil.isEmpty(pActivity.picPath) ? null : new File(pActivity.picPath);
        String uri = getFileUri(mContext, smallFile);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXImageObject imageObject = new WXImageObject();
        Log.v(TAG, "----------share2wx pic uri = " + uri);
        imageObject.imagePath = uri;

        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        Bitmap bmp = null;
        boolean need_recycle;
        if (StringUtil.isEmpty(pActivity.picPath)){
            need_recycle = false;
            bmp = MyResUtil.getBitmapFromId(mContext, R.drawable.ic_launcher);
        } else {
            need_recycle = true;
            bmp = BitmapFactory.decodeFile(pActivity.picPath);
        }

        if (bmp != null){
            if (bmp.getByteCount() > THUMB_BYTE_MIN) {
                Bitmap thumb = reduceBitmap(bmp, THUMB_SIZE_W, THUMB_SIZE_H);
                if (thumb != null && thumb.getByteCount() > THUMB_BYTE_MIN){
                    if (thumb != bmp) {
                        thumb.recycle();
                    }
                    thumb = reduceBitmap(bmp, THUMB_SIZE_W_LESS, THUMB_SIZE_W_LESS);
                }
                message.thumbData = bmpToByteArray(thumb, true);
            } else {
                message.thumbData = bmpToByteArray(bmp, need_recycle);
            }
            if (need_recycle) {
                if (!bmp.isRecycled()){
                    bmp.recycle();
                }
            }
        }

        req.transaction = buildTransaction("img");
        req.message = message;
        req.scene = pengyouquan ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        weixinApi.sendReq(req);
        ((DeviceTdcActivity) mContext).exitActivity();
    }

    /**
     * Returns null for a null or missing file. Otherwise the authority must match a FileProvider
     * whose paths cover the file, or getUriForFile throws; the WeChat package then gets read
     * permission on the URI.
     */
    public String getFileUri(Context context, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        Uri localUri = FileProvider.getUriForFile(context, "com.dralatro.smartwatch.wechatShare", file);
        context.grantUriPermission("com.tencent.mm", localUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return localUri.toString();
    }

    private void shareWebToWeixin(boolean pengyouquan){
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = pActivity.webUrl;
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        // For a Moments post the describe text becomes the title and the title becomes the
        // description; a chat message uses them as named.
        if (pengyouquan){
            message.title = pActivity.describe;
            message.description = pActivity.title;
        } else {
            message.title = pActivity.title;
            message.description = pActivity.describe;
        }

        Bitmap bmp = null;
        boolean need_recycle;
        if (StringUtil.isEmpty(pActivity.picPath)){
            need_recycle = false;
            bmp = MyResUtil.getBitmapFromId(mContext, R.drawable.ic_launcher);
        } else {
            need_recycle = true;
            bmp = BitmapFactory.decodeFile(pActivity.picPath);
        }

        MyLog.i("-----bmp = " + bmp);

        if (bmp != null){
            if (bmp.getByteCount() > THUMB_BYTE_MIN) {
                Bitmap thumb = reduceBitmap(bmp, THUMB_SIZE_W, THUMB_SIZE_H);
                if (thumb != null && thumb.getByteCount() > THUMB_BYTE_MIN){
                    if (thumb != bmp) {
                        thumb.recycle();
                    }
                    thumb = reduceBitmap(bmp, THUMB_SIZE_W_LESS, THUMB_SIZE_W_LESS);
                }
                message.thumbData = bmpToByteArray(thumb, true);
            } else {
                message.thumbData = bmpToByteArray(bmp, need_recycle);
            }
            if (need_recycle) {
                if (!bmp.isRecycled()){
                    bmp.recycle();
                }
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = message;
        req.scene = pengyouquan ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        weixinApi.sendReq(req);
        ((DeviceTdcActivity) mContext).exitActivity();
    }

    /**
     * The id is the type followed by the current milliseconds, or the milliseconds alone for a
     * null type; two calls in the same millisecond give the same string.
     */
    private String buildTransaction(final String type){
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * PNG is lossless, so the quality of 100 has no effect. Recycling after compress still works
     * because the bytes are already in the stream. The bitmap must be non-null and not yet
     * recycled.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Scales by the smaller ratio so the result fits inside dst_W by dst_H with the aspect ratio
     * kept: 400x200 into 160x160 gives ratios 0.4 and 0.8, so 160x80. Images smaller than the box
     * are enlarged. At a scale of exactly 1, createBitmap may return the source itself, which is
     * why callers compare thumb with bmp before recycling.
     */
    public Bitmap reduceBitmap(Bitmap bitmap, float dst_W, float dst_H) {
        Matrix matrix = new Matrix();
        float percent_W = dst_W / bitmap.getWidth();   //需要缩放的宽
        float percent_H = dst_H / bitmap.getHeight();   //需要缩放的高
        if (percent_W >= percent_H){   //如果需要缩放的宽 >= 需要缩放的高
            matrix.setScale(percent_H, percent_H);  //以高的缩放比率 缩放
        } else {
            matrix.setScale(percent_W, percent_W);  //以宽的缩放比率 缩放
        }
        Bitmap reduceBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        return reduceBitmap;
    }
}
