package com.dralatro.event;

public class LoginStateEvent extends BaseEvent {

    /**
     * -1 lies outside the 0–5 range below and means no status has been set yet.
     */
    public int connectStatus = -1;
    public String errorMsg;
    /**
     * status 值
     * 0              离线，一般指socket断开
     * 1              正在登录,信息交换
     * 2              登录失败
     * 3              正在连接
     * 4              已登录
     * 5              网络断开
     */
}
