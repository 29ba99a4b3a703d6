/*
 * Builds one day's per-app usage record from a JSON object and moves it between Android components
 * as a Parcelable. The JSON constructor copies dayTime and datadate and turns each dataList entry
 * into a nested Data holding appId, appName and useTime. It keeps only entries with a positive
 * useTime and sorts them longest first. The parcel code writes and reads the same three top-level
 * fields in one fixed order.
 */
package com.dralatro.smartwatch.xiaoxunfunction.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppUserInfo implements Parcelable {

    public long dayTime = 0;
    public String datadate = "";
    /**
     * Starts empty, so a record built by the no-argument constructor, or from JSON with no
     * dataList, has an empty list rather than null.
     */
    public List<Data> data = new ArrayList<>();

    public AppUserInfo() {
    }

    protected AppUserInfo(Parcel in) {
        dayTime = in.readLong();
        datadate = in.readString();
        // Must follow dayTime and datadate exactly as writeToParcel writes them;
        // createTypedArrayList rebuilds each entry through Data.CREATOR.
        data = in.createTypedArrayList(Data.CREATOR);
    }

    public static final Creator<AppUserInfo> CREATOR = new Creator<AppUserInfo>() {
        @Override
        public AppUserInfo createFromParcel(Parcel in) {
            return new AppUserInfo(in);
        }

        @Override
        public AppUserInfo[] newArray(int size) {
            return new AppUserInfo[size];
        }
    };

    public AppUserInfo(JSONObject jsonObject) {
        dayTime = jsonObject.optLong("dayTime");
        datadate = jsonObject.optString("datadate");

        data.clear();
        JSONArray array = jsonObject.optJSONArray("dataList");
        if (array != null && array.length() > 0) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject1 = array.optJSONObject(i);
                Data bean = new Data();
                bean.appId = jsonObject1.optString("appId");
                bean.appName = jsonObject1.optString("appName");
                bean.useTime = jsonObject1.optInt("useTime");
                // Entries with zero or negative useTime are dropped, including ones whose key is
                // missing and for which optInt returns 0, so the list holds only apps that were
                // used.
                if(bean.useTime > 0) {
                    data.add(bean);
                }
            }
            // longest use time first
            Collections.sort(data, (data1, data2) -> data2.useTime - data1.useTime);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(dayTime);
        dest.writeString(datadate);
        dest.writeTypedList(data);
    }

    /**
     * One app's usage entry. Its parcel fields go appId, appName, useTime, and the Parcel
     * constructor reads them back in that order.
     */
    public static class Data implements Parcelable {
        public String appId;
        public String appName;
        public int useTime;

        public Data() {
        }

        protected Data(Parcel in) {
            appId = in.readString();
            appName = in.readString();
            useTime = in.readInt();
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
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
            dest.writeInt(useTime);
        }
    }
}
