/*
 * Holds the server host names, URL path fragments, timeout and port values, and the heartbeat
 * payloads, and builds full URLs from them. The general host is chosen on each call from
 * SWApplication.getServerCode(): the value 1 selects the test host, and any other value selects
 * the formal host. Upload URLs use HOST_UPLOAD_FORMAL whatever the server code is. Download bases
 * are fixed when the class loads. The avatar helpers append a size suffix and can add a random
 * query string.
 */
package com.dralatro.smartwatch.minapush;

import com.dralatro.smartwatch.SWApplication;
import com.dralatro.util.MyLog;

import java.util.Random;

public class ServerConfig {


    public static final String HOSTNAME_FORMAL = "wear.watchcloud.example";
    public static final String HOSTNAME_TEST = "wear-test.watchcloud.example";
    /**
     * Equal to HOSTNAME_TEST. Within this class it is used only by getTestMobileUrl.
     */
    public static final String HOST_UPLOAD_TEST = HOSTNAME_TEST;
    public static final String HOST_DOWNLOAD_FORMAL = "img.watchcloud.example";

    public static final String HTTP = "https://";
    public static final String VERIFY = "/verify";
    public static final String REMOVE = "/api/account/unregister";
    public static final String RESETPWD = "/resetpwd";
    public static final String REGISTER = "/register";
    public static final String MOBILE = "/mobile";
    public static final String AVATAR = "/avatar";
    public static final String IMAGE = "/image";
    public static final String PUT = "/put";
    public static final String SPLIT = "/";
    public static final String VIDEO = "/video";
    public static final String AUDIO = "/audio";
    public static final String IMAGEVERITY = "/captcha";

    public static final String HOST_UPLOAD_FORMAL = "wear.watchcloud.example";
    public static final String HOST_INSTRUCTION_FORMAL = "https://dt.watchcloud.example/spec/";
    public static final String HOST_INSTRUCTION_POSTFIX = ".html";

    public static String IMAGE_DOWNLOAD = HTTP + HOST_DOWNLOAD_FORMAL + "/image/";
    public static String AVATAR_DOWNLOAD = HTTP + HOST_DOWNLOAD_FORMAL + "/avatar/";
    public static String AUDIO_DOWNLOAD = HTTP + HOST_DOWNLOAD_FORMAL + "/audio/";

    public static final long SOCKET_CONNECT_TIMEOUT = 20000;

    public static final int WRITE_MSG_TIMEOUT = 5000;

    public static final int SEND_CMD_TIMEOUT = 30000;

    public static final int REQUEST_TIMEOUT = 15000;
    public static final int LOGIN_TIMEOUT = 15000;
    public static final int KEEP_ALIVE_RESPONSE_TIMEOUT = 15000;
    public static final int KEEP_ALIVE_TIME_INTERVAL = 300;
    public static final int TIMEOUT_COUNT_MAX = 5;

    public static final int PORT = 8866;
    /**
     * These are JSON literals with escaped quotes, so they must go out byte for byte as written.
     */
    public static final String PONG_MESSAGE = "{\"r\":\"h\"}";
    public static final String PING_MESSAGE = "{\"q\":\"h\"}";

    public static String getHostName() {
        // The server code is read on every call, so a change to it takes effect on the next URL
        // that is built.
        if(SWApplication.getServerCode() == 1){
            return HOSTNAME_TEST;
        }else {
            return HOSTNAME_FORMAL;
        }
    }

    public static String getHostUpload() {
        // Logs on every call, even though the result is the same constant each time.
        MyLog.i("-------------------HostUpload = " + HOST_UPLOAD_FORMAL);
        return HOST_UPLOAD_FORMAL;
    }

    /**
     * Uses the same host choice as getHostName but logs before and after it. If the test/formal
     * rule changes, both methods must be kept in step.
     */
    public static String getOriginHostName() {
        MyLog.i("------------------------getHostName----");

        String host;
        if(SWApplication.getServerCode() == 1){
            host = HOSTNAME_TEST;
        }else{
            host = HOSTNAME_FORMAL;
        }

        MyLog.i("-------------------hostName = " + host);

        return host;
    }

    public static String getOriginMobileUrl() {
        return getOriginUrl() + MOBILE;
    }

    public static String getOriginUrl() {
        return HTTP + getOriginHostName();
    }

    public static String getAvatarUploadUrl() {
        return HTTP + getHostUpload() + PUT + AVATAR;
    }

    public static String getImageUploadUrl() {
        return HTTP + getHostUpload() + PUT + IMAGE;
    }

    public static String getAudioUploadUrl() {
        return HTTP + getHostUpload() + PUT + AUDIO;
    }

    public static String getVideoUploadUrl() {
        return HTTP + getHostUpload() + PUT + VIDEO;
    }

    // A random query parameter keeps caches from serving a stale avatar
    public static String getAvatarSmallUrl(String url, boolean isRandom) {
        if(isRandom){
            return AVATAR_DOWNLOAD + url + "@!s" + "?" + random() + "=" + random();
        }else{
            return AVATAR_DOWNLOAD + url + "@!s";
        }

    }

    public static String random() {
        // Each of the 8 picks draws uniformly from 52 letters, with repeats allowed, giving 52^8
        // possible strings. A new Random is created on every call.
        char[] letterArray = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < 8; i++) {
            builder.append(letterArray[random.nextInt(letterArray.length)]);
        }
        return builder.toString();
    }

    public static String getAvatarMiddleUrl(String url, boolean isRandom) {
        if(isRandom){
            return AVATAR_DOWNLOAD + url + "@!m" + "?" + random() + "=" + random();
        }else{
            return AVATAR_DOWNLOAD + url + "@!m";
        }
    }

    /**
     * Gives the same result as getAvatarSmallUrl(url, false). getAvatarMiddleUrl(url) likewise
     * matches the two-argument form with false.
     */
    public static String getAvatarSmallUrl(String url) {
        return AVATAR_DOWNLOAD + url + "@!s";
    }

    public static String getAvatarMiddleUrl(String url) {
        return AVATAR_DOWNLOAD + url + "@!m";
    }

    public static String getTestMobileUrl() {
        return ServerConfig.HTTP + ServerConfig.HOST_UPLOAD_TEST;
    }
}
