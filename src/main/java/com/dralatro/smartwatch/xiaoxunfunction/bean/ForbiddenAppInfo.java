/*
 * Holds one app's control settings, built from a JSON object and moved between Android components
 * as a Parcelable. The JSON constructor fills every field except dayUseTime, which stays 0 until
 * other code sets it. The parcel code writes and reads all nine fields in one fixed order.
 */
package com.dralatro.smartwatch.xiaoxunfunction.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dralatro.model.AppStoreIconModel;

import org.json.JSONObject;

public class ForbiddenAppInfo implements Parcelable {

    public String appId;
    public String appName;
    public int stopOnOff;   //禁用开关
    public int freeOnOff;   //计划中可用
    public int limitOnOff;  //管控开关
    public int limitTime;   //限制使用时间
    public String updated_time;
    public int enabled;
    /**
     * Not read from JSON. It travels only through the parcel, so a value set elsewhere survives a
     * round trip through writeToParcel and the Parcel constructor.
     */
    public int dayUseTime = 0;

    public ForbiddenAppInfo() {
    }

    /**
     * The read order must match writeToParcel field for field, or each later value lands in the
     * wrong field.
     */
    protected ForbiddenAppInfo(Parcel in) {
        appId = in.readString();
        appName = in.readString();
        stopOnOff = in.readInt();
        freeOnOff = in.readInt();
        limitOnOff = in.readInt();
        limitTime = in.readInt();
        updated_time = in.readString();
        enabled = in.readInt();
        dayUseTime = in.readInt();
    }

    public ForbiddenAppInfo(JSONObject jsonObject) {
        appId = jsonObject.optString("appId");
        appName = jsonObject.optString("appName");
        // When the JSON lacks appName or gives an empty one, the name is looked up by appId
        // through AppStoreIconModel instead.
        if(TextUtils.isEmpty(appName)) {
            appName = AppStoreIconModel.getNameByPkgName(appId);
        }
        stopOnOff = jsonObject.optInt("stopOnOff");
        freeOnOff = jsonObject.optInt("freeOnOff");
        limitOnOff = jsonObject.optInt("limitOnOff");
        limitTime = jsonObject.optInt("limitTime");
        updated_time = jsonObject.optString("updated_time");
        enabled = jsonObject.optInt("enabled");
    }

    public static final Creator<ForbiddenAppInfo> CREATOR = new Creator<ForbiddenAppInfo>() {
        @Override
        public ForbiddenAppInfo createFromParcel(Parcel in) {
            return new ForbiddenAppInfo(in);
        }

        @Override
        public ForbiddenAppInfo[] newArray(int size) {
            return new ForbiddenAppInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(appName);
        dest.writeInt(stopOnOff);
        dest.writeInt(freeOnOff);
        dest.writeInt(limitOnOff);
        dest.writeInt(limitTime);
        dest.writeString(updated_time);
        dest.writeInt(enabled);
        dest.writeInt(dayUseTime);
    }
}
