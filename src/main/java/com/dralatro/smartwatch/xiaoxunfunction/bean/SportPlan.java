/*
 * Builds an exercise plan from a JSON object and carries it across Android parcels. It keeps the
 * top-level rid, plus the total strength and two string lists read from a nested "plan" object.
 * The JSON constructor and the parcel constructor are separate entry points. writeToParcel and the
 * parcel constructor must keep the same field order: rid, total_strength, sport_test,
 * sport_strength.
 */
package com.dralatro.smartwatch.xiaoxunfunction.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 锻炼计划
 */

public class SportPlan implements Parcelable {

    public int rid;

    public int total_strength;

    public List<String> sport_test;

    public List<String> sport_strength;

    public SportPlan(JSONObject dataJson) {
        this.rid = dataJson.optInt("rid");
        JSONObject jsonObject = dataJson.optJSONObject("plan");
        // Without a "plan" object, total_strength stays 0 and both lists stay null.
        if (jsonObject != null) {
            total_strength = jsonObject.optInt("total_strength");

            JSONArray sportTestArray = jsonObject.optJSONArray("sport_test");
            // A missing or empty array leaves the list null rather than empty, so callers must
            // null-check sport_test and sport_strength.
            if (sportTestArray != null && sportTestArray.length() > 0) {
                sport_test = new ArrayList<>();
                for (int i = 0; i < sportTestArray.length(); i++) {
                    sport_test.add(sportTestArray.optString(i));
                }
            }

            JSONArray sportStrengthArray = jsonObject.optJSONArray("sport_strength");
            if (sportStrengthArray != null && sportStrengthArray.length() > 0) {
                sport_strength = new ArrayList<>();
                for (int i = 0; i < sportStrengthArray.length(); i++) {
                    sport_strength.add(sportStrengthArray.optString(i));
                }
            }
        }
    }

    protected SportPlan(Parcel in) {
        rid = in.readInt();
        total_strength = in.readInt();
        // A list written as null is read back as null, so the null-for-absent rule survives the
        // parcel round trip.
        sport_test = in.createStringArrayList();
        sport_strength = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rid);
        dest.writeInt(total_strength);
        dest.writeStringList(sport_test);
        dest.writeStringList(sport_strength);
    }

    @SuppressWarnings("unused")
    public static final Creator<SportPlan> CREATOR = new Creator<SportPlan>() {
        @Override
        public SportPlan createFromParcel(Parcel in) {
            return new SportPlan(in);
        }

        @Override
        public SportPlan[] newArray(int size) {
            return new SportPlan[size];
        }
    };
}
