/*
 * Plain holder of a push message id and an integer type in public fields; toString prints only
 * msgId.
 */
package com.selmero.iot_libs.data.remote;

public class PushMessageInfo {
    public String msgId;
    public int type;


    public PushMessageInfo() {
    }

    public PushMessageInfo(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public String toString() {
        return "PushMessageInfo{" +
                "\nmsgId='" + msgId + '\'' +
                '\n' +
                '}';
    }
}
