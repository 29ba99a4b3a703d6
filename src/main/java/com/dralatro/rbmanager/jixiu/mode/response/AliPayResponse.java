package com.dralatro.rbmanager.jixiu.mode.response;

/**
 * Alipay order string of an order, handed to PayTask.payV2.
 */
public class AliPayResponse extends JixiuResponse {
    private String data;

    public String getData() {
        return data;
    }
}
