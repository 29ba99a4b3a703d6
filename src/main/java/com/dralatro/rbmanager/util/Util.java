/*
 * Static helpers used across the app. The signature helpers build identity and signature strings
 * from the current second, device fields and MD5 digests of fixed keys, and they pick one of two
 * key or ID values depending on whether the running package name matches. Two readers restore the
 * stored sign-up and OAuth login responses from PreUtils JSON, and refreshToken writes the OAuth
 * one back, so it only does anything after a valid OAuth response has been stored under
 * "oauth_token_info". The rest starts screens through Intents, shows two styled CircleDialog
 * confirmations, formats counts and times, reorders lists for drag sorting, and reshapes or
 * flattens bitmaps.
 */
package com.dralatro.rbmanager.util;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.params.TitleParams;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.app.MyApp;
import com.dralatro.rbmanager.constants.Constant;
import com.dralatro.rbmanager.jixiu.mode.entity.ContactListItem;
import com.dralatro.rbmanager.jixiu.mode.response.OauthTokenResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RefreshTokenResponse;
import com.dralatro.rbmanager.jixiu.ui.activity.AddDeviceActivity;
import com.dralatro.rbmanager.jixiu.ui.activity.ExplainActivity;
import com.dralatro.rbmanager.jixiu.ui.activity.JiXiuActivity;
import com.dralatro.rbmanager.jixiu.ui.activity.NewContactActivity;
import com.dralatro.rbmanager.jixiu.ui.activity.PriceAccessoryActivity;
import com.dralatro.rbmanager.jixiu.ui.activity.RepairDetailActivity;
import com.dralatro.rbmanager.jixiu.ui.activity.RepairWaitActivity;
import com.dralatro.rbmanager.mode.response.ArticalTypesResponse;
import com.dralatro.rbmanager.mode.response.MobileRegisterResponse;
import com.dralatro.rbmanager.ui.activity.CourseDetailActivity;
import com.dralatro.rbmanager.web.PublicWebActivity;
import com.dralatro.util.MD5Util;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Holds no fields; every member is static, so callers pass in the Context, lists or bitmaps each
 * helper works on.
 */
public class Util {


    /**
     * 把位数不足的数字前面补0
     *
     * @param value
     * @param len
     * @return
     */
    public static String frontCompWithZore(long value, int len) {
        // The width comes from len, so value 42 with len 5 gives "00042". A value with more digits
        // than len is kept whole, so 123456 with len 3 stays "123456". For a negative value the
        // sign counts toward the width, so -5 with len 4 gives "-005".
        return String.format("%0" + len + "d", value);
    }

    /**
     * 获取以秒为单位的时间戳(为了统一时间戳长度)
     * @return 不足10位的话,前面补0
     */
    public static String getTimestamp() {
        // Whole seconds since the epoch, padded to 10 digits. The padding only changes values
        // below 1000000000, so the timestamp keeps a fixed width wherever it is concatenated.
        return frontCompWithZore(System.currentTimeMillis() / 1000, 10);
    }

    /**
     * uid码不足8位前面补0
     * @param uid
     * @return
     */
    public static String getUid8(int uid) {
        // For example, uid 123 becomes "00000123". The fixed width of 8 matches the uid_8 argument
        // that getSn expects.
        return frontCompWithZore(uid, 8);
    }

    /**
     * 获取sn码
     * @param pwd
     * @param timestamp
     * @param uid_8
     * @return
     */
    public static String getSn(String pwd, String timestamp, String uid_8) {
        // The parts are joined with no separators: the password, then the timestamp, then the MD5
        // of timestamp + fixed key + uid_8, then the package name literal. The fixed widths from
        // getTimestamp (10) and getUid8 (8) keep the layout of the joined string predictable. The
        // same timestamp string must be used for both the plain part and the hashed part.
        String sn = pwd + timestamp + MD5Util.toMd5(timestamp +
                "SN_KEY_PLACEHOLDER" + uid_8) + "com.dralatro.rbmanager";

        return sn;
    }

    public static String getJiXiuSn(Context context) {
        // This is the MD5 of the device id, a fixed key and the current second. getTimestamp is
        // read here and not returned, so a caller that also sends a timestamp reads it separately
        // and may land on a different second.
        String md5 = MD5Util.toMd5(getDeviceId(context) +
                "JIXIU_KEY_PLACEHOLDER" + getTimestamp());
        return md5;
    }

    /**
     * 获取设备信息
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        // If no interface is found the MAC part is empty, giving e.g.
        // "MODEL//com.dralatro.rbmanager/123".
        String deviceid = android.os.Build.MODEL + "/" + getLocalMac(context) + "/" +
                "com.dralatro.rbmanager" + "/" + getVersionCode(context);
        // The result has four slash-separated fields: model, MAC (possibly empty), package literal
        // and version code. The version code is empty if the package lookup fails.
        return deviceid;
    }

    /**
     * 获取Oauth UA
     * @param context
     * @return
     */
    public static String getOauthUA(Context context) {
        // A null from getPackageName, caused by a failed lookup, takes the same branch as a
        // foreign package name and yields the second UA token.
        String packageName = getPackageName(context);
        String ua = "com.dralatro.rbmanager";
        if (!(packageName!= null && packageName.equals("com.dralatro.rbmanager"))){
            ua = "com.dralatro.smartwatch.android";
        }
        // There is no slash between "android" and the release, so Android 10 on a device with
        // model M gives "1/android10/M/com.dralatro.rbmanager/<versionCode>/<serial>".
        String ouath_ua = "1" + "/" + "android" + getSystemVersion()  + "/" +
                getSystemModel() + "/" + ua + "/" + getVersionCode(context) +
                "/" + android.os.Build.SERIAL;
        return ouath_ua;
    }

    /**
     * 获取软件包名
     * @param context
     * @return
     */
    public static String getPackageName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // The app looks up its own package and returns the name stored in the PackageInfo. Any
            // exception is caught and turned into null, and getOauthUA, getOauthSN and getWXAppId
            // all treat null as "not com.dralatro.rbmanager".
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取Oauth SN
     * @param context
     * @return
     */
    public static String getOauthSN(Context context) {
        String packageName = getPackageName(context);
        // The default here is the parent key. It is replaced only when the package name equals
        // "com.dralatro.rbmanager", which mirrors the UA choice made inside getOauthUA.
        String key = "OAUTH_PARENT_KEY_PLACEHOLDER";
        if (packageName!= null && packageName.equals("com.dralatro.rbmanager")){
            key = "OAUTH_KEY_PLACEHOLDER";
        }
        String oauth_UA = getOauthUA(context);
        // The digest covers the full UA string from getOauthUA, the chosen key and the current
        // second. The value therefore changes every second and depends on the same package check
        // twice.
        String sn = MD5Util.toMd5(oauth_UA + key + getTimestamp() );
        return sn;
    }

    /**
     * 获取WXAppiD
     * @param context
     * @return
     */
    public static String getWXAppId(Context context) {
        String packageName = getPackageName(context);
        // The same package test as getOauthUA picks one of two WeChat app ids. A null package name
        // gives the parent id.
        String appid = "WX_APP_ID_PLACEHOLDER";
        if (!(packageName!= null && packageName.equals("com.dralatro.rbmanager"))){
            appid = "WX_APP_ID_PARENT_PLACEHOLDER";
        }
        return appid;
    }

    /**
     * 获取系统版本
     * @return
     */
    public static String getSystemVersion() {
        // This is the user-visible release string, for example "10", and getOauthUA appends it
        // right after "android".
        return android.os.Build.VERSION.RELEASE;
    }
    /**
     * 获取系统型号
     * @return
     */
    public static String getSystemModel(){
        return android.os.Build.MODEL;
    }

    /**
     * 获取mac地址
     * @param context
     * @return
     */
    private static String getLocalMac(Context context) {
        // A missing interface or address leaves this empty string as the result, and a
        // SocketException does the same because the catch falls through to return it.
        String mac = "";
        StringBuffer sb = new StringBuffer();
        try {
            // eth1 is tried first, and wlan0 is used only when eth1 does not exist.
            NetworkInterface netWork = NetworkInterface.getByName("eth1");
            if (netWork == null) {
                netWork = NetworkInterface.getByName("wlan0");
            }
            if (netWork == null) {
                return "";
            }
            byte[] buf = netWork.getHardwareAddress();
            // getHardwareAddress can return null, for example when the platform withholds the
            // address. This check turns that case into an empty MAC.
            if (buf == null) {
                return "";
            }
            for (byte b : buf) {
                // Each byte becomes two uppercase hex digits plus a colon, so {0x0A, 0x1B} builds
                // "0A:1B:". The trailing colon is trimmed below.
                sb.append(String.format("%02X:", b));
            }
            // The length check keeps deleteCharAt from running on an empty buffer when the address
            // has zero bytes.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            mac = sb.toString();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return mac;
    }
    //打开微信
    public static void launchapp(Context context) {

        // This is the package name of the WeChat client. The launch intent is requested only after
        // confirming the package is installed; otherwise the user sees a toast asking them to
        // install it.
        String packageName = "com.tencent.mm";
        //判断是否安装了应用
        boolean isINstall = isAppInstalled(context,packageName);
        if (isINstall){
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);

        }else{
            UIUtils.showToast("请先安装微信");
        }

    }

    /**
     * 进入公共网页界面
     * @param context
     * @param url
     * @param type
     */
    public static void enterPublicWebActivity(Context context, String url, int type) {
        // The extras are keyed "url" and "type", and PublicWebActivity must read the same keys.
        Intent intent = new Intent(context, PublicWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
    /**
     * 根据packageName来判断系统中是否已安装该应用
     * @param context
     * @param packageName
     * @return true 如果已安装该应用；否则，false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            // getPackageInfo throws NameNotFoundException for an absent package. That is the only
            // path that sets packageInfo to null and returns false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public static String getUrlParameter(String url,String str){
        // getQueryParameter returns null when the parameter is absent, and Android's Uri throws
        // UnsupportedOperationException for non-hierarchical URIs such as "mailto:x".
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter(str);
    }

    /***
     * 拿到注册手机号返回的信息
     * @return
     */
    public static MobileRegisterResponse getMobileRegisterResponse() {
        // This reads the sign-up response saved as JSON under "signup_success_info". Null is
        // returned when nothing is stored, when Gson yields null, or when the access token is
        // empty, so a non-null result always carries a token. Malformed JSON is not caught here,
        // so Gson's exception reaches the caller.
        String string = PreUtils.getString("signup_success_info", "");
        Log.i("TAG", "getMobileRegisterResponse");
        if (string.equals("")){
            return null;
        }

        MobileRegisterResponse response = new Gson().fromJson(string, MobileRegisterResponse.class);
        if (response == null){
            return null;
        }
        else {
            if (TextUtils.isEmpty(response.getAccess_token())){
                return null;
            }else {
                return response;
            }
        }

    }

    /***
     * 拿到家长APP登陆返回的信息
     * @return
     */
    public static OauthTokenResponse getOauthTokenResponse() {
        // This is the OAuth counterpart of getMobileRegisterResponse, reading "oauth_token_info".
        // It also returns null when the data object is missing, so callers can call
        // getData().getAccess_token() on any non-null result without another check.
        String string = PreUtils.getString("oauth_token_info", "");
        if (string.equals("")){
            return null;
        }

        OauthTokenResponse response = new Gson().fromJson(string, OauthTokenResponse.class);
        if (response == null){
            return null;
        }
        else {
            if (response.getData() == null){
                return null;
            }
            if (TextUtils.isEmpty(response.getData().getAccess_token())){
                return null;
            }else {
                return response;
            }
        }

    }

    /**
     * 提示token失效并跳转到极修启动页
     */
    public static void enterJiXiuActivity(Context context) {
        // The toast saying the token is invalid is shown before starting JiXiuActivity. The
        // context must be able to start an activity without FLAG_ACTIVITY_NEW_TASK, which in
        // practice means an Activity.
        UIUtils.showToast(R.string.jixiu_access_token_invalide);
        Intent intent = new Intent(context, JiXiuActivity.class);
        context.startActivity(intent);

    }

    /**
     * 进入具体的说明界面
     * @param context
     * @param value
     */
    public static void enterExplainActivity(Context context,int value) {
        // The single int extra "value" tells ExplainActivity which explanation to show.
        Intent intent = new Intent(context, ExplainActivity.class);
        intent.putExtra("value",value);
        context.startActivity(intent);
    }

    /**
     * 跳转到正在维修页面RepairWaitActivity
     * @param context
     * @param order_sn
     */
    public static void enterRepairWaitActivity(Context context,String order_sn) {
        // The order number travels under "order_sn", the same key that enterNewContactActivity
        // uses.
        Intent intent = new Intent(context, RepairWaitActivity.class);
        intent.putExtra("order_sn",order_sn);
        context.startActivity(intent);
    }

    /**
     * 跳转到具体的维修订单详情界面
     * @param context
     * @param sn
     */
    public static void enterRepairDetailActivity(Context context,String sn) {
        // The key here is "sn", not "order_sn", so RepairDetailActivity reads a different key from
        // RepairWaitActivity.
        Intent intent = new Intent(context, RepairDetailActivity.class);
        intent.putExtra("sn",sn);
        context.startActivity(intent);
    }
    /**
     * 跳转到添加(绑定)设备的界面AddDeviceActivity
     * @param context
     */
    public static void enterAddDeviceActivity(Context context) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到新增联系人界面
     * @param context
     * @param orderSn
     */
    public static void enterNewContactActivity(Context context,ContactListItem contactListItem,
                                               boolean isNoContact, boolean isChangeAddress, String orderSn) {
        Intent intent = new Intent(context, NewContactActivity.class);
        // putExtra compiles with this object only because ContactListItem is Parcelable or
        // Serializable. The item may be null when there is no contact to edit.
        intent.putExtra("contact_list_item",contactListItem);
        intent.putExtra("isNoContact",isNoContact);
        intent.putExtra("isChangeAddress",isChangeAddress);
        intent.putExtra("order_sn",orderSn);
        context.startActivity(intent);
    }

    /**
     * 跳转到具体的课程详情界面
     * @param context
     * @param uuid
     * @param course_id
     * @param vid
     * @param video_title
     * @param video_id
     */
    public static void enterCourseDetailActivity(Context context,String uuid,int course_id,
                                                 String vid,String video_title,int video_id) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        // Parameter names and extra keys differ: course_id goes under "courseId", while the other
        // values keep their own names.
        intent.putExtra("courseId",course_id);
        intent.putExtra("vid",vid);
        intent.putExtra("video_title",video_title);
        intent.putExtra("video_id",video_id);
        intent.putExtra("uuid",uuid);
        context.startActivity(intent);
    }

    /**
     * 跳转到配件报价界面
     * @param context
     * @param model_id
     * @param model_name
     * @param isModel
     */
    public static void enterPriceAccessoryActivity(Context context,int model_id,String model_name,boolean isModel) {
        Intent intent = new Intent(context, PriceAccessoryActivity.class);
        intent.putExtra("modelId",model_id);
        intent.putExtra("modelName",model_name);
        // The boolean passed as isModel is stored under "isShowBtnRepair", so the receiving screen
        // sees it by that name.
        intent.putExtra("isShowBtnRepair",isModel);
        context.startActivity(intent);
    }

    //拨打电话功能
    public static void call(Context context,String number ){
        // ACTION_DIAL only opens the dialer with the number filled in. It does not place the call,
        // so no call permission is needed. A null number yields "tel:null".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // 解决启动新Activity报错的问题
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**微信登陆**/

    public static void wxLogin() {
        // MyApp.api must be created before this runs. When it is null or WeChat is missing, the
        // user gets a toast and no request is sent.
        if (MyApp.api != null && MyApp.api.isWXAppInstalled()){
            SendAuth.Req req = new SendAuth.Req();
            // "snsapi_userinfo" asks WeChat for profile access. The state string is echoed back in
            // the auth response, so the receiving handler can match it against "RBParent".
            req.scope = "snsapi_userinfo";
            req.state = "RBParent";
            MyApp.api.sendReq(req);

        } else {
            UIUtils.showToast(UIUtils.getString(R.string.tip_weixin_not_install));
        }
    }

    /**
     *  获取版本号
     */
    public static String getVersionCode(Context context) {
        // The int versionCode is turned into a string. A NameNotFoundException leaves "", which
        // then shows up as an empty segment in getDeviceId and getOauthUA.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionCode = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     *
     * @param context
     * @return  获取版本名
     */
    public static String getVersionName(Context context) {
        // Unlike the version code, packageInfo.versionName can be null when the manifest sets
        // none. A lookup failure returns "".
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static void scrollToPos(final View root, int fromY, int toY) {

        // Each frame of the 250 ms animation scrolls root to the animated y with x fixed at 0, so
        // any horizontal scroll offset is reset. The listener keeps a reference to root until the
        // animation ends.
        ValueAnimator va = ValueAnimator.ofInt(fromY, toY);
        va.setDuration(250);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                root.scrollTo(0, (int) animation.getAnimatedValue());
            }
        });
        va.start();
    }

    /**
     * 从输入法是否在显示,true为显示,false为不显示
     */
    public static boolean isShowing(Context context) {
        // The result comes from InputMethodManager.isActive(), which reports whether some view
        // currently holds the input method connection.
        return ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive();
    }

    public static void closeKeyBoard(Context context) {
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        // The two null checks make sure only a focused view that is attached to a window is handed
        // to closeSoftInput.
        if (((Activity) context).getCurrentFocus() != null) {
            if (((Activity) context).getCurrentFocus().getWindowToken() != null) {
                closeSoftInput(context, ((Activity) context).getCurrentFocus());
            }
        }
    }


    /**
     * 关闭键盘
     *
     * @param ctx
     * @param view
     */
    public static void closeSoftInput(Context ctx, View view) {
        // A null view is ignored. Flag 0 hides the keyboard whether it was opened implicitly or
        // explicitly.
        if (view != null) {
            InputMethodManager im = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int getBadgeResId(int num) {
        // The badge moves up one step every 500, for example 1234 falls in [1000, 1500) and gives
        // badge_icon_2, and 3000 or more gives badge_icon_6. A negative num matches no branch and
        // returns 0, which is not a drawable id.
        int resId = 0;
        if (num >= 0 && num < 500) {
            resId = R.drawable.badge_icon_0;
        } else if (num >= 500 && num < 1000) {
            resId = R.drawable.badge_icon_1;
        } else if (num >= 1000 && num < 1500) {
            resId = R.drawable.badge_icon_2;
        } else if (num >= 1500 && num < 2000) {
            resId = R.drawable.badge_icon_3;
        } else if (num >= 2000 && num < 2500) {
            resId = R.drawable.badge_icon_4;
        } else if (num >= 2500 && num < 3000) {
            resId = R.drawable.badge_icon_5;
        } else if (num >= 3000) {
            resId = R.drawable.badge_icon_6;
        }

        return resId;
    }

    /**
     * 为文章分类找出对应下标下的颜色
     * @param list
     * @param type_name
     * @return
     */
    public static int getArticalTypeIndex(List<ArticalTypesResponse.DataBean> list, String type_name) {
        // The type names are copied into a list and the first name equal to type_name is found.
        // Its position is wrapped by the length of Constant.mColorArray, so a match at position 7
        // with 5 colors gives 2. No match also gives 0, the same as the first entry. type_name
        // must be non-null whenever the list is non-empty, because equals is called on it.
        ArrayList<String> listd = new ArrayList<String>();
        for (ArticalTypesResponse.DataBean dataBean : list) {
            listd.add(dataBean.getType_name());
        }
        int index = 0;
        for (int i = 0; i < listd.size(); i++) {
            if (type_name.equals(listd.get(i))){
                index = i % Constant.mColorArray.length;
                break;
             }
        }
        return index;
    }

    /**
     * 在头像uri后面加随机数,使每次读头像的uri不同,避免缓存
     * @param imgUri
     * @return
     */
    public static String getHeadImgUri(String imgUri) {
        // A random int, which can be negative (for example "a.png?-1834"), is appended after "?"
        // so that each call produces a different URI string.
        return imgUri + "?" + new Random().nextInt();
    }

    /**
     * 在视频截屏uri后面加随机数,使每次读截屏的uri不同,避免缓存
     * @param imgUri
     * @return
     */
    public static String getScreenShotUri(String imgUri) {
        // This works the same way as getHeadImgUri and is kept separate for video screenshots.
        return imgUri + "?" + new Random().nextInt();
    }

    /**
     * 圆形图片
     * @param bitmap
     * @return
     */
    public static Bitmap createCircleBitmap(Bitmap bitmap) {
        // Only the width is used, so the output is a width×width square. A taller source is
        // cropped at the bottom, and a shorter one leaves the bottom transparent.
        int width = bitmap.getWidth();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // A new ARGB_8888 bitmap starts fully transparent, which keeps everything outside the
        // circle transparent.
        Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawCircle(width / 2, width / 2, width / 2, paint);
        // The order matters here. The circle is drawn first with the normal mode, then SRC_IN is
        // set, so the source bitmap is drawn only where the circle's pixels already exist.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    public static void showOpenAppSettingDiloag(Context context, String dialogTitle, String dialogBody) {
        // The dialog takes 70% of the width and cannot be dismissed by touching outside or
        // pressing back, so the user must press one of the two buttons. The context must be a
        // FragmentActivity for the final cast, and the anonymous callbacks capture context,
        // dialogTitle and dialogBody.
        new CircleDialog.Builder()
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.backgroundColor = context.getResources().getColor(R.color.confirm_dialog_bg_color);
                        params.radius = context.getResources().getInteger(R.integer.confirm_dialog_bg_radius);
                        params.canceledOnTouchOutside = false;
                        params.cancelable = false;
                    }
                })
                .configTitle(new ConfigTitle() {
                    @Override
                    public void onConfig(TitleParams params) {
                        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                        // A height of 0 is passed along with padding taken from dimension
                        // resources, so the title's space comes from that padding and its text.
                        params.height = 0;
                        params.textSize = context.getResources().getInteger(R.integer.confirm_dialog_title_textsize);
                        params.styleText = Typeface.BOLD;
                        params.textColor = context.getResources().getColor(R.color.confirm_dialog_title_color);
                        params.text = dialogTitle;
                        params.padding = new int[]{
                                (int) context.getResources().getDimension(R.dimen.confirm_dialog_title_padding_left),
                                (int) context.getResources().getDimension(R.dimen.confirm_dialog_title_padding_top),
                                (int) context.getResources().getDimension(R.dimen.confirm_dialog_title_padding_right),
                                (int) context.getResources().getDimension(R.dimen.confirm_dialog_title_padding_bottom)
                        };
                    }
                })
                .setWidth(0.7f)
                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        params.height = (int) context.getResources().getDimension(R.dimen.confirm_dialog_body_textview_min_height);
                        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                        params.textSize = context.getResources().getInteger(R.integer.confirm_dialog_body_textview_textsize);
                        params.padding = new int[]{
                                (int) context.getResources().getDimension(R.dimen.confirm_dialog_body_textview_padding_left),
                                (int) context.getResources().getDimension(R.dimen.confirm_dialog_body_textview_padding_top),
                                (int) context.getResources().getDimension(R.dimen.confirm_dialog_body_textview_padding_right),
                                (int) context.getResources().getDimension(R.dimen.confirm_dialog_body_textview_padding_bottom)
                        };
                        params.textColor = context.getResources().getColor(R.color.confirm_dialog_body_text_color);
                        params.text = dialogBody;
                    }
                })
                .setPositive("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionSettingPage.start(context, false);
                    }
                })
                .configPositive(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.height = (int) context.getResources().getDimension(R.dimen.confirm_dialog_button_height);
                        params.textSize = context.getResources().getInteger(R.integer.confirm_dialog_button_textsize);
                        params.textColor = context.getResources().getColor(R.color.confirm_dialog_button_text_color);
                        params.backgroundColor = context.getResources().getColor(R.color.confirm_dialog_button_normal_color);
                        params.backgroundColorPress = context.getResources().getColor(R.color.confirm_dialog_button_press_color);
                        params.text = context.getResources().getString(R.string.permission_dialog_btn_positive_text);
                    }
                })
                .setNegative("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.height = (int) context.getResources().getDimension(R.dimen.confirm_dialog_button_height);
                        params.textSize = context.getResources().getInteger(R.integer.confirm_dialog_button_textsize);
                        params.textColor = context.getResources().getColor(R.color.confirm_dialog_button_text_color);
                        params.backgroundColor = context.getResources().getColor(R.color.confirm_dialog_button_normal_color);
                        params.backgroundColorPress = context.getResources().getColor(R.color.confirm_dialog_button_press_color);
                        params.text = context.getResources().getString(R.string.permission_dialog_btn_negative_text);
                    }
                })
                .show(((FragmentActivity)context).getSupportFragmentManager());
    }


    public static void showCallDiloag(Context context, String dialogTitle, String dialogBody, String number) {
        // This uses the same layout and non-cancelable setup as showOpenAppSettingDiloag, but the
        // positive button hands number to call(), which opens the dialer. Its label comes from a
        // different string resource.
        new CircleDialog.Builder()
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.backgroundColor = context.getResources().getColor(R.color.confirm_dialog_bg_color);
                        params.radius = context.getResources().getInteger(R.integer.confirm_dialog_bg_radius);
                        params.canceledOnTouchOutside = false;
                        params.cancelable = false;
                    }
                })
                .setWidth(0.7f)
                .configTitle(new ConfigTitle() {
                    @Override
                    public void onConfig(TitleParams params) {
                        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                        params.height = 0;
                        params.textSize = context.getResources().getInteger(R.integer.confirm_dialog_title_textsize);
                        params.styleText = Typeface.BOLD;
                        params.textColor = context.getResources().getColor(R.color.confirm_dialog_title_color);
                        params.text = dialogTitle;
                        params.padding = new int[]{
                                (int) context.getResources().getDimension(R.dimen.confirm_dialog_title_padding_left),
                                (int) context.getResources().getDimension(R.dimen.confirm_dialog_title_padding_top),
                                (int) context.getResources().getDimension(R.dimen.confirm_dialog_title_padding_right),
                                (int) context.getResources().getDimension(R.dimen.confirm_dialog_title_padding_bottom)
                        };
                    }
                })

                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        params.height = (int) context.getResources().getDimension(R.dimen.confirm_dialog_body_textview_min_height);
                        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                        params.textSize = context.getResources().getInteger(R.integer.confirm_dialog_body_textview_textsize);
                        params.padding = new int[]{
                                (int) context.getResources().getDimension(R.dimen.confirm_dialog_body_textview_padding_left),
                                (int) context.getResources().getDimension(R.dimen.confirm_dialog_body_textview_padding_top),
                                (int) context.getResources().getDimension(R.dimen.confirm_dialog_body_textview_padding_right),
                                (int) context.getResources().getDimension(R.dimen.confirm_dialog_body_textview_padding_bottom)
                        };
                        params.textColor = context.getResources().getColor(R.color.confirm_dialog_body_text_color);
                        params.text = dialogBody;
                    }
                })
                .setPositive("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 拨打电话
                        call(context,number);
                    }
                })
                .configPositive(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.height = (int) context.getResources().getDimension(R.dimen.confirm_dialog_button_height);
                        params.textSize = context.getResources().getInteger(R.integer.confirm_dialog_button_textsize);
                        params.textColor = context.getResources().getColor(R.color.confirm_dialog_button_text_color);
                        params.backgroundColor = context.getResources().getColor(R.color.confirm_dialog_button_normal_color);
                        params.backgroundColorPress = context.getResources().getColor(R.color.confirm_dialog_button_press_color);
                        // The positive label uses the call-specific string, while the negative
                        // label reuses the permission dialog's negative text.
                        params.text = context.getResources().getString(R.string.permission_dialog_btn_positive_call_text);
                    }
                })
                .setNegative("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.height = (int) context.getResources().getDimension(R.dimen.confirm_dialog_button_height);
                        params.textSize = context.getResources().getInteger(R.integer.confirm_dialog_button_textsize);
                        params.textColor = context.getResources().getColor(R.color.confirm_dialog_button_text_color);
                        params.backgroundColor = context.getResources().getColor(R.color.confirm_dialog_button_normal_color);
                        params.backgroundColorPress = context.getResources().getColor(R.color.confirm_dialog_button_press_color);
                        params.text = context.getResources().getString(R.string.permission_dialog_btn_negative_text);
                    }
                })
                .show(((FragmentActivity)context).getSupportFragmentManager());
    }

    /**
     * 根据拿到的刷新AccessToken的响应数据,更新sharedPreferences
     * @param response
     */
    public static void refreshToken(RefreshTokenResponse response) {
        // 更新对应的值后重新保存
        OauthTokenResponse tokenResponse = getOauthTokenResponse();
        // Nothing is written unless a valid OAuth response is already stored, because
        // getOauthTokenResponse returns null otherwise. response.getData() must be non-null, since
        // all four of its token and expiry fields are copied in.
        if (tokenResponse != null) {
            tokenResponse.getData().setAccess_token(response.getData().getAccess_token());
            tokenResponse.getData().setAccess_expire(response.getData().getAccess_expire());
            tokenResponse.getData().setRefresh_token(response.getData().getRefresh_token());
            tokenResponse.getData().setRefresh_expire(response.getData().getRefresh_expire());
            // The value is saved with toString(), and getOauthTokenResponse reads it back with
            // Gson. The round trip therefore relies on OauthTokenResponse.toString() producing
            // JSON that Gson can parse.
            PreUtils.putString("oauth_token_info",tokenResponse.toString());
        }
    }

    /**
     * 拖动排序原理的实现方法1
     * @param mList
     * @param fromPosition
     * @param toPosition
     * @param <T>
     */
    public static <T> void swap1(List<T> mList, int fromPosition, int toPosition) {
        // The element moves from fromPosition to toPosition while the ones between shift by one.
        // For [A,B,C,D] with 0→2, B and C shift left and A lands at 2, giving [B,C,A,D]. Equal
        // positions leave the list unchanged, and an out-of-range index throws from List.get or
        // set.
        if (mList == null) {
            throw new IllegalStateException("The list can not be empty...");
        }
        T fromData = mList.get(fromPosition);
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                mList.set(i, mList.get(i + 1));
            }
            mList.set(toPosition, fromData);
        }

        if (fromPosition > toPosition) {
            for (int i = fromPosition; i > toPosition; i--) {
                mList.set(i, mList.get(i - 1));
            }
            mList.set(toPosition, fromData);
        }
    }

    /**
     * 拖动排序原理的实现方法2
     * @param mList
     * @param fromPosition
     * @param toPosition
     * @param <T>
     */
    public static <T> void swap2(List<T> mList, int fromPosition, int toPosition) {
        if (mList == null) {
            throw new IllegalStateException("The list can not be empty...");
        }
        // This gives the same result as swap1 through a chain of adjacent swaps. For [A,B,C,D]
        // with 3→1, swap(3,2) gives [A,B,D,C], then swap(2,1) gives [A,D,B,C]. It costs two writes
        // per step instead of one.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mList, i, i + 1);
            }
        }

        if (fromPosition > toPosition) {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mList, i, i - 1);
            }
        }
    }

    /**
     * 获取xx:xx 这种格式的时间
     * @param time
     * @return
     */
    public static String getTimeFormat(int time) {

        //1 获取小时
        int hour = time / 3600;

        //2 获取分钟
        int minute = (time % 3600) / 60;


        String hourStr = "";
        String minuteStr = "";

        // Seconds are dropped and hours are not wrapped at 24, so 90061 seconds gives hour 25 and
        // minute 1, which becomes "25:01". Values of 10 or more get no padding.
        hourStr = hour < 10 ? "0" + hour : "" + hour;

        minuteStr = minute < 10 ? "0" + minute : "" + minute;

        return hourStr + ":" + minuteStr ;

    }

    public static int getHour(int time) {

        // Unlike getTimeFormat, the hour is wrapped into 0–23, so 90061 seconds gives 25 % 24 = 1.
        int hour = time / 3600;

        hour = hour % 24;

        return hour;
    }

    public static int getMinute(int time) {

        // For non-negative input the result is 0–59, so 3725 seconds gives (3725 % 3600) / 60 = 2.
        int minute = (time % 3600) / 60;

        minute = minute % 60;

        return minute;
    }

    // 获取Calendar中的小时数
    public static int getHour(Date date) {
        // Calendar.getInstance uses the default time zone, so the hour is local time in 0–23 and
        // not UTC.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * 获得xx万(1万以下直接显示数字)
     * @param playnum
     * @return
     */
    public static String getCount(int playnum) {

        // Integer division truncates, so 15800 gives "1万" and 9999 stays "9999". Any value whose
        // absolute value is below 10000 is returned as plain digits.
        int ten_thousand = playnum / 10000;

        if (ten_thousand == 0)
            return playnum + "";

        return ten_thousand + "万";
    }

    public static String formatTime(int allTime) {

        String timedata = "";

        // The input is in seconds and leftover seconds are dropped. For example, 59 gives "小于1分钟",
        // 3660 gives "1小时1分钟", and 7200 gives "2小时0分钟".
        int hour = allTime / 60 / 60;

        int miniutes = allTime / 60 % 60;



        if (hour == 0) {
            if (miniutes == 0) {
                timedata = "小于1分钟";
            }
            else {
                timedata = miniutes + "分钟";
            }
        }
        else {
            timedata = hour + "小时" + miniutes + "分钟";
        }

        return timedata;
    }

    /**
     * 将bitmap的每个像素与白色混合,得到不透明的图片
     * @param bitmap
     * @return
     */
    public static Bitmap changeColor(Bitmap bitmap){
        // A null bitmap returns null. Every pixel is blended over white, and the new bitmap is
        // built from those values, so the input is never changed.
        if(bitmap == null){
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int color = 0;
        int sou = 0;
        int[] pixels = new int[width * height];
        int count = 0;
        for(int i = 0; i < height; i++){
            for(int j = 0; j < width; j++){
                sou = bitmap.getPixel(j, i);
                color = getMixtureWhite(sou);
                // count walks the pixels row by row, so each pixel ends at index i*width + j,
                // which is the row-major order createBitmap expects.
                pixels[count++] = color;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
    /**
     * 获取与白色混合后的颜色
     * 计算方法：
     * pixel_out = pixel_f * (alpha) + (255 - alpha) * white
     */
    private static int getMixtureWhite(int color){
        // Color.rgb sets alpha to 255, so every output pixel is opaque whatever the source alpha
        // was.
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = getSingleMixtureWhite(red, alpha);
        green = getSingleMixtureWhite(green, alpha);
        blue = getSingleMixtureWhite(blue, alpha);
        return Color.rgb(red, green, blue);
    }

    private static int getSingleMixtureWhite(int colorValue, int alpha){
        // For channel 200 with alpha 128, 200*128/255 = 100, plus 255 - 128 = 127, gives 227.
        // Alpha 255 leaves the channel as it is, and alpha 0 turns it white (255).
        int newColorValue = colorValue * alpha / 255 + 255 - alpha;
        return newColorValue <= 255 ? newColorValue : 255;
    }

    public static void enterMainActivity(Context mContext) {
    }


}
