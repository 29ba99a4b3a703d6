/*
 * Public-field holder pairing a group and a device, each with a name, id, message, time and View,
 * plus an isCurrentWatch flag.
 */
package com.dralatro.model;

import android.view.View;

public class MainMessageModel {

    public String groupName;

    public String groupId;

    public String groupMessage;

    public String groupTime;

    public String deviceName;

    public String deviceId;

    public String deviceMessage;

    public String deviceTime;

    public View groupItem;

    public View deviceItem;

    public boolean isCurrentWatch;

}
