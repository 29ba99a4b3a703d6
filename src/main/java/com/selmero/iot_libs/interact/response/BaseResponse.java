package com.selmero.iot_libs.interact.response;

/**
 * Outcome of a request: isOK, or the error code (3003: no reply or an unreadable one; otherwise
 * the server's status or an SDK code).
 */
public abstract class BaseResponse {
    public boolean isOK;
    public int errorCode;

    public abstract void setResult(Object result);
}
