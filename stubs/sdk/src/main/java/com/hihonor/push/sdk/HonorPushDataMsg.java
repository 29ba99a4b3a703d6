/* Stand-in for the Honor Push SDK (not served by the registry): a pushed data message. */
package com.hihonor.push.sdk;

public class HonorPushDataMsg {
    private final String data;

    public HonorPushDataMsg(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HonorPushDataMsg{data=" + data + "}";
    }
}
