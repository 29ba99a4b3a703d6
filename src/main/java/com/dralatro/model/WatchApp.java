/*
 * Describes one app on the watch: display data, package and version info, download URL, size, and
 * install, update, download and uninstall flags. Instances are filled field by field after the
 * no-arg constructor. getMessage serialises them to JSON under the key constants, and
 * writeToParcel with the Parcel constructor moves them between Android components.
 */
package com.dralatro.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手表端应用信息
 */

public class WatchApp implements Parcelable{

    public static final Creator<WatchApp> CREATOR = new Creator<WatchApp>() {
        @Override
        public WatchApp createFromParcel(Parcel in) {
            return new WatchApp(in);
        }

        @Override
        public WatchApp[] newArray(int size) {
            return new WatchApp[size];
        }
    };
    /**
     * These keys do not all match the field names: for example, packageName goes out as "pkgName"
     * and hasUpdate as "update".
     */
    private static final String NAME = "name";                          // 应用名称
    private static final String ICON = "icon";                          // 应用icon url
    private static final String VERSION_NAME = "version";               // 版本名
    private static final String VERSION_CODE = "versionCode";           // 版本号，比较大小
    private static final String INSTALLED = "installed";                // 是否已安装
    private static final String HAS_UPDATE = "update";                  // 是否升级
    private static final String DOWNLOADING = "downloading";            // 是否正在下载
    private static final String UNINSTALLING = "uninstalling";          // 是否正在卸载
    private static final String PKG_NAME = "pkgName";                   // 应用包名
    private static final String DOWNLOAD_URL = "url";                   // 应用下载地址
    private static final String SIZE = "size";                          // 应用文件大小

    public String name;
    public String icon;
    public String packageName;
    public String version;
    public long versionCode;
    public String url;
    public boolean hasUpdate;
    public boolean installed;
    public boolean downloading;
    public boolean uninstalling;
    public int size;

    /**
     * Leaves strings null, numbers 0 and flags false until the caller sets them.
     */
    public WatchApp(){

    }

    protected WatchApp(Parcel in) {
        name = in.readString();
        icon = in.readString();
        packageName = in.readString();
        version = in.readString();
        versionCode = in.readLong();
        url = in.readString();
        // Each boolean travels as one byte: 1 for true and 0 for false. Any non-zero byte reads
        // back as true.
        hasUpdate = in.readByte() != 0;
        installed = in.readByte() != 0;
        downloading = in.readByte() != 0;
        uninstalling = in.readByte() != 0;
        size = in.readInt();
    }

    /**
     * Returns the JSON text, or "" if any put throws JSONException. A null string field is dropped
     * from the object rather than written as JSON null, because JSONObject.put removes the key
     * when given a null value.
     */
    public String getMessage(){
        JSONObject msg = new JSONObject();
        try {
            msg.put(NAME,name);
            msg.put(ICON,icon);
            msg.put(PKG_NAME,packageName);
            msg.put(VERSION_NAME,version);
            msg.put(VERSION_CODE,versionCode);
            msg.put(DOWNLOAD_URL,url);
            msg.put(HAS_UPDATE,hasUpdate);
            msg.put(INSTALLED,installed);
            msg.put(SIZE,size);
            msg.put(DOWNLOADING,downloading);
            msg.put(UNINSTALLING,uninstalling);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return msg.toString();
    }

    /**
     * The write order must match the Parcel constructor: four strings, versionCode, url, then the
     * flag bytes in hasUpdate, installed, downloading, uninstalling order, and finally size.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(packageName);
        dest.writeString(version);
        dest.writeLong(versionCode);
        dest.writeString(url);
        dest.writeByte((byte) (hasUpdate ? 1 : 0));
        dest.writeByte((byte) (installed ? 1 : 0));
        dest.writeByte((byte) (downloading ? 1 : 0));
        dest.writeByte((byte) (uninstalling ? 1 : 0));
        dest.writeInt(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
