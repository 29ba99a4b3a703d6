/* Stand-in for the Tencent QQ Open SDK (not served by the registry): the app id with the session
   (token, open id) that a sign-in gave, if any. */
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String accessToken, expiresIn, openId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
