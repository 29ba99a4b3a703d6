package com.dralatro.rbmanager.mode.response;

/**
 * Answer of collecting a course or cancelling the collect.
 */
public class CollectCourseEventResponse {
    private int errno;
    private String errmsg;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
