package com.dralatro.rbmanager.jixiu.mode.response;

/**
 * What every answer of the repair service carries: ok 1 for success, 0 for a refused request
 * (errno says why: 6003 or 7200 an expired access token), -3 for a refresh token that is no
 * longer valid; msg is the text to show.
 */
public class JixiuResponse {
    private int ok;
    private int errno;
    private String msg;

    public int getOk() {
        return ok;
    }

    public int getErrno() {
        return errno;
    }

    public String getMsg() {
        return msg;
    }
}
