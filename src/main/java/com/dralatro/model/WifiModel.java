package com.dralatro.model;

/**
 * 手表扫描到的一个 WiFi. The ssid "other_net" marks the row for entering another network.
 */
public class WifiModel {
    public String ssid;
    public boolean hasPassword;
    public int signal;  // 信号强度 0-4
}
