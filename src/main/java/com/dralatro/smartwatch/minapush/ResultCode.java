/*
 * Maps numeric result codes from the push server to message strings for display. Callers can
 * compare codes against the public int constants, while the private codes are used only inside
 * getMsgWithCode. The codes from -1000 to -1011 have no case in getMsgWithCode, so they are paired
 * with their public message strings directly. Any code without its own case resolves to
 * SERVER_BUSY.
 */
package com.dralatro.smartwatch.minapush;

public class ResultCode {

    /**
     * CODE_NORMAL (0) has no case in getMsgWithCode, so getMsgWithCode(0) falls to the default
     * branch and returns SERVER_BUSY.
     */
    public static final int CODE_NORMAL = 0;
    public static final int CODE_ACCEPTED = 102;
    public static final int CODE_REFUSED = 103;
    public static final int CODE_OUTMODED = 104;
    public static final int CODE_HASNOT_PERMISSION = 105;
    public static final int CODE_NO_PERMISSION = -3;
    public static final int CODE_PARAM_ERROR = -11;
    public static final int CODE_CHANGE_PHONE = -13;
    public static final int CODE_TOKEN_INVALID = -9;
    public static final int CODE_VERSION_LOW = -4;
    public static final int CODE_SERVER_BUSY = -2;

    public static final int CODE_TOKEN_LOST = -8;
    public static final int CODE_VERIFY_ERROR = -10;

    /**
     * These private codes are reachable only through the switch in getMsgWithCode, so code outside
     * this class can get their messages but cannot name them.
     */
    private static final int CODE_EXCUE_ERROR = -12;
    private static final int CODE_SERVER_ERROR = -1;
    private static final int CODE_TARGET_OFFLINE = -6;
    private static final int CODE_NO_FOUND = -5;
    private static final int CODE_NO_DATA_CHANGE = 101;
    private static final int CODE_PERMISSION_LOW = -7;

    private static final String SERVER_ERROR = "服务器内部异常";
    private static final String SERVER_BUSY = "系统繁忙";
    private static final String PARAM_ERROR = "错误参数";
    private static final String EXCUE_ERROR = "错误操作";
    private static final String NO_DATA_CHANGE = "数据未更改";
    private static final String VERSION_LOW = "版本过低";
    private static final String TOKEN_INVALID = "超出限额";
    private static final String NO_PERMISSION = "禁止访问";
    private static final String PERMISSION_LOW = "已被占用";
    private static final String NO_FOUND = "未找到";
    private static final String TOKEN_LOST = "权限降级";
    private static final String VERIFY_ERROR = "认证失败";
    private static final String TARGET_OFFLINE = "目标离线";

    public static final String INTERNAL_ERROR = "服务器内部错误";
    public static final String CONNECT_FAILED = "连接服务器失败";

    /**
     * getMsgWithCode has no case for any code from here down. For example, passing
     * CODE_HEART_TIMEOUT (-1011) reaches the default branch and yields SERVER_BUSY, not
     * HEART_TIMEOUT.
     */
    public static final int CODE_HEART_TIMEOUT = -1011;
    public static final int CODE_LOGIN_TIMEOUT = -1009;
    public static final int CODE_CONNECT_CLOSED = -1005;
    public static final int CODE_CONNECT_FAILED = -1000;
    public static final int CODE_LOGOUT = -1004;
    public static final int CODE_DEAL_TIMEOUT = -1008;
    public static final int CODE_LOGOUT_FORCED = -1003;
    public static final String HEART_TIMEOUT = "心跳超时";
    public static final String DEAL_TIMEOUT = "操作超时";
    public static final String CONNECT_CLOSED = "连接关闭了";
    public static final int CODE_NO_NETWORK = -1001;
    public static final int CODE_LOGIN_FAILED = -1002;
    public static final String LOGIN_TIMEOUT = "登录超时";
    public static final String NO_NETWORK = "无网络";
    public static final String LOGIN_FAILED = "登录失败";

    public static final String USERNAME_PASSWORD_NULL = "帐号、密码不能为空";
    /**
     * Java case labels must be distinct compile-time constants, so a new code needs a value not
     * already used by another label. Every path returns a non-null constant string. The default
     * branch breaks to the final return, which gives the same SERVER_BUSY as the grouped cases.
     * For example, 101 returns NO_DATA_CHANGE, while 102, 103, 104, -13, -2 and any unlisted value
     * such as 7 all return SERVER_BUSY.
     */
    public static String getMsgWithCode(int code) {
        switch (code) {
            case CODE_NO_DATA_CHANGE:
                return NO_DATA_CHANGE;
            // These five codes fall through to one shared return.
            case CODE_CHANGE_PHONE:
            case CODE_OUTMODED:
            case CODE_REFUSED:
            case CODE_ACCEPTED:
            case CODE_SERVER_BUSY:
                return SERVER_BUSY;
            case CODE_NO_FOUND:
                return NO_FOUND;
            case CODE_PARAM_ERROR:
                return PARAM_ERROR;
            case CODE_VERSION_LOW:
                return VERSION_LOW;
            case CODE_TOKEN_INVALID:
                return TOKEN_INVALID;
            case CODE_NO_PERMISSION:
                return NO_PERMISSION;
            case CODE_SERVER_ERROR:
                return SERVER_ERROR;
            case CODE_TOKEN_LOST:
                return TOKEN_LOST;
            case CODE_PERMISSION_LOW:
                return PERMISSION_LOW;
            case CODE_VERIFY_ERROR:
                return VERIFY_ERROR;
            case CODE_EXCUE_ERROR:
                return EXCUE_ERROR;
            case CODE_TARGET_OFFLINE:
                return TARGET_OFFLINE;
            default:
                break;
        }
        return SERVER_BUSY;
    }
}
