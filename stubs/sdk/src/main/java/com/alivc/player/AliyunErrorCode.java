/* Stand-in for the Aliyun VOD player SDK 3.x (not served by the registry): the error codes a
   player reports through OnErrorListener. */
package com.alivc.player;

public enum AliyunErrorCode {
    ALIVC_ERR_INVALID_INPUTFILE(4001),
    ALIVC_ERROR_LOADING_TIMEOUT(4008),
    ALIVC_ERR_DATA_ERROR(4019),
    ALIVC_ERROR_DECODE_FAILED(4022),
    ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR(4500);

    private final int code;

    AliyunErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
