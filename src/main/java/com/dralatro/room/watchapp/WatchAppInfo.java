/*
 * Holds one row of the watch_app_info table, keyed by deviceTypeAndPkgName, with an app's listing
 * data such as version, size, download and icon URLs, plus flags for install, update and download
 * status. The object can also travel in an Android Parcel: writeToParcel writes all thirty-four
 * fields in a fixed order, the Parcel constructor reads them back in that same order, and CREATOR
 * rebuilds objects and arrays for the platform.
 */
package com.dralatro.room.watchapp;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = WatchAppInfo.TABLE_NAME)
public class WatchAppInfo implements Parcelable {

    public static final String TABLE_NAME = "watch_app_info";

    /**
     * The key starts as an empty string so a new object meets the non-null rule before it is
     * filled in; two objects with the same key map to the same row.
     */
    @PrimaryKey
    @NonNull
    public String deviceTypeAndPkgName = "";

    public int appId;

    public int state;

    public String uuid;

    public int type;

    public String deviceType;

    public int versionId;

    public String versionName;

    public long versionCode;

    public long size;

    public String info;

    public String md5;

    public String appImgList;

    public String appName;

    public String developer;

    public String updateInfo;

    public int catId;

    public String catName;

    public String pkgName;

    public long updateTime;

    public String downloadUrl;

    public long downloadCount;

    public int score;

    public String iconUrl;

    public int forcedUpdate;

    /**
     * 标识对应app是否安装
     */
    public boolean installed;

    /**
     * 标识对应app是否存在更新
     */
    public boolean hasUpdate;

    /**
     * 标识对应app是否正在卸载
     */
    public boolean uninstalling;

    /**
     * 标识对应app是否正在安装
     */
    public boolean installing;

    /**
     * 标识对应app是否正在下载
     */
    public boolean downloading;

    public String extra_1;

    public String extra_2;

    public String extra_3;

    public int iap;

    public WatchAppInfo() {
    }


    /**
     * Each read must match the type and position of its write: versionCode, size, updateTime and
     * downloadCount are longs, and reading one of them as an int would shift every later field.
     */
    protected WatchAppInfo(Parcel in) {
        deviceTypeAndPkgName = in.readString();
        appId = in.readInt();
        state = in.readInt();
        uuid = in.readString();
        type = in.readInt();
        deviceType = in.readString();
        versionId = in.readInt();
        versionName = in.readString();
        versionCode = in.readLong();
        size = in.readLong();
        info = in.readString();
        md5 = in.readString();
        appImgList = in.readString();
        appName = in.readString();
        developer = in.readString();
        updateInfo = in.readString();
        catId = in.readInt();
        catName = in.readString();
        pkgName = in.readString();
        updateTime = in.readLong();
        downloadUrl = in.readString();
        downloadCount = in.readLong();
        score = in.readInt();
        iconUrl = in.readString();
        forcedUpdate = in.readInt();
        // The five status flags travel as single bytes, 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        installed = in.readByte() != 0;
        hasUpdate = in.readByte() != 0;
        uninstalling = in.readByte() != 0;
        installing = in.readByte() != 0;
        downloading = in.readByte() != 0;
        extra_1 = in.readString();
        extra_2 = in.readString();
        extra_3 = in.readString();
        iap = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor; a new field must be added at the
        // same place in both methods.
        dest.writeString(deviceTypeAndPkgName);
        dest.writeInt(appId);
        dest.writeInt(state);
        dest.writeString(uuid);
        dest.writeInt(type);
        dest.writeString(deviceType);
        dest.writeInt(versionId);
        dest.writeString(versionName);
        dest.writeLong(versionCode);
        dest.writeLong(size);
        dest.writeString(info);
        dest.writeString(md5);
        dest.writeString(appImgList);
        dest.writeString(appName);
        dest.writeString(developer);
        dest.writeString(updateInfo);
        dest.writeInt(catId);
        dest.writeString(catName);
        dest.writeString(pkgName);
        dest.writeLong(updateTime);
        dest.writeString(downloadUrl);
        dest.writeLong(downloadCount);
        dest.writeInt(score);
        dest.writeString(iconUrl);
        dest.writeInt(forcedUpdate);
        dest.writeByte((byte) (installed ? 1 : 0));
        dest.writeByte((byte) (hasUpdate ? 1 : 0));
        dest.writeByte((byte) (uninstalling ? 1 : 0));
        dest.writeByte((byte) (installing ? 1 : 0));
        dest.writeByte((byte) (downloading ? 1 : 0));
        dest.writeString(extra_1);
        dest.writeString(extra_2);
        dest.writeString(extra_3);
        dest.writeInt(iap);
    }

    /**
     * Used by the platform to rebuild objects from a Parcel; newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Creator<WatchAppInfo> CREATOR = new Creator<WatchAppInfo>() {
        @Override
        public WatchAppInfo createFromParcel(Parcel in) {
            return new WatchAppInfo(in);
        }

        @Override
        public WatchAppInfo[] newArray(int size) {
            return new WatchAppInfo[size];
        }
    };

}
