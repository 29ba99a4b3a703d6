package com.dralatro.room.watchapp;

/**
 * 应用分类 of the store, one page of AppStoreActivity: the server's {catId, name, icon}.
 */
public class WatchAppType {
    public int catId;
    public String name;
    public String icon;
}
