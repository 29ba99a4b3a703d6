/*
 * Shared constants: package names that the share grid compares its entries against, the intent
 * extra keys that PlatformShareActivity reads in onCreate, and the two share-type codes that
 * choose between image and web sharing.
 */
package com.dralatro.platformshare;

public class PlatformConstants {

    public static final String MORE_PACKAGE = "more";
    public static final String WEIXIN_PACKAGE = "com.tencent.mm";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String EMAIL_PACKAGE = "com.android.email";
    public static final String TX_QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    public static final String SHARE_TITLE = "title";
    public static final String SHARE_CONTENT = "content";
    public static final String SHARE_IMAGE_PATH = "imagePath";
    public static final String SHARE_TYPE = "shareType";

    /**
     * These are the values of the SHARE_TYPE extra. onCreate falls back to SHARE_TYPE_IMAGE when
     * the extra is absent.
     */
    public static final int SHARE_TYPE_IMAGE = 1;
    public static final int SHARE_TYPE_WEB = 2;

    public static final String SHARE_WEB_URL = "webUrl";
    public static final String SHARE_DEV_TYPE = "type";
    public static final String SHARE_TARGET_URL = "http://watch.example/share";
}
