package com.selmero.iot_libs.interact.response;

public class CommonResponse<T> extends BaseResponse {
    public T result;

    public CommonResponse<T> setErrorCode(int errorCode) {
        this.isOK = false;
        this.errorCode = errorCode;
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setResult(Object result) {
        this.result = (T) result;
    }

    @Override
    public String toString() {
        return "CommonResponse{isOK=" + isOK + ", errorCode=" + errorCode + ", result=" + result + "}";
    }
}
