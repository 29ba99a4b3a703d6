package com.dralatro.rbmanager.mode.response;

/**
 * Answer of reporting a course event (a video played to its end, a share).
 */
public class PlayVideoEventResponse {
    private int errno;
    private String errmsg;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
