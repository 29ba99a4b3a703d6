/*
 * Holds one row of the watch_local_app table, keyed by deviceIdAndPkgName, and can be sent through
 * an Android Parcel. The Parcel constructor reads the fields in the same order writeToParcel
 * writes them, and CREATOR lets the platform rebuild single objects and arrays from a Parcel.
 */
package com.dralatro.room.watchapp;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = LocalWatchAppInfo.TABLE_NAME)
public class LocalWatchAppInfo implements Parcelable {

    public static final String TABLE_NAME = "watch_local_app";

    //deviceId和包名的组合
    @PrimaryKey
    @NonNull
    public String deviceIdAndPkgName = "";

    public String deviceId;

    public String deviceType;

    public String pkgName;

    public String versionCode;

    public boolean downloading;

    public LocalWatchAppInfo() {
    }

    /**
     * Reads must follow writeToParcel's order exactly, five strings and then one byte, so a new
     * field has to go at the same position in both methods.
     */
    protected LocalWatchAppInfo(Parcel in) {
        deviceIdAndPkgName = in.readString();
        deviceId = in.readString();
        deviceType = in.readString();
        pkgName = in.readString();
        versionCode = in.readString();
        // A byte of 1 comes back as true, and so does any other nonzero byte.
        downloading = in.readByte() != 0;
    }

    public static final Creator<LocalWatchAppInfo> CREATOR = new Creator<LocalWatchAppInfo>() {
        @Override
        public LocalWatchAppInfo createFromParcel(Parcel in) {
            return new LocalWatchAppInfo(in);
        }

        @Override
        public LocalWatchAppInfo[] newArray(int size) {
            return new LocalWatchAppInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceIdAndPkgName);
        dest.writeString(deviceId);
        dest.writeString(deviceType);
        dest.writeString(pkgName);
        dest.writeString(versionCode);
        dest.writeByte((byte) (downloading ? 1 : 0));
    }
}
