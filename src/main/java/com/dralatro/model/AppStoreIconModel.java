/*
 * Looks up a store app's drawable icon and display name by package name in the static icons and
 * names maps inherited from MonitorApp, which are filled lazily through initIcons and initNames on
 * first use.
 */
package com.dralatro.model;

import com.dralatro.smartwatch.R;

/**
 * appStore本地图标和数据模型
 */

public class AppStoreIconModel extends MonitorApp {


    @Override
    public String toString() {
        return "AppStoreIconModel{" +
                "pkgName='" + pkgName + '\'' +
                ", appName='" + appName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }

    public String pkgName;
    public String appName;
    public String iconUrl;

    /**
     * Scans every key with equals and returns the first match; a null or unknown name gets
     * default_app_icon.
     */
    public static int getIconByPkgName(String str){
        if (icons == null){
            initIcons();
        }
        for (String key : icons.keySet()){
            if (key.equals(str)){
                return icons.get(key);
            }
        }
        return R.drawable.default_app_icon;
    }

    /**
     * Same scan over names, with a fixed fallback label for unknown or null packages.
     */
    public static String getNameByPkgName(String str){
        if (names == null){
            initNames();
        }
        for (String name : names.keySet()){
            if (name.equals(str)){
                return names.get(name);
            }
        }
        return "未知应用";
    }

}
