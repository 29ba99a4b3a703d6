package com.dralatro.rbmanager.web;

/**
 * What a web page asks to pay: the repair order and the way, 0 WeChat or 1 Alipay (as in the
 * repair screens' pay choice).
 */
public class JSPayInfo {
    private String order_sn;
    private int pay_type;

    public String getOrder_sn() {
        return order_sn;
    }

    public int getPay_type() {
        return pay_type;
    }
}
