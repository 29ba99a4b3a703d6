package com.dralatro.rbmanager.jixiu.mode.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Regions: provinces (region_type 0) and cities (1) for level 1, the districts (2) of a city for
 * pid. Parcelled as its JSON.
 */
public class RegionResponse extends JixiuResponse implements Parcelable {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RegionResponse> CREATOR = new Creator<RegionResponse>() {
        @Override
        public RegionResponse createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), RegionResponse.class);
        }

        @Override
        public RegionResponse[] newArray(int size) {
            return new RegionResponse[size];
        }
    };

    public static class DataBean {
        private int region_id;
        private String region_name;
        private int region_type;
        private int parent_id;

        public int getRegion_id() {
            return region_id;
        }

        public String getRegion_name() {
            return region_name;
        }

        public int getRegion_type() {
            return region_type;
        }

        public int getParent_id() {
            return parent_id;
        }
    }
}
