/*
 * Turns a heart-rate JSON string into a list of samples with relative timestamps, and records the
 * batch's mean and peak in two static fields. getHeartRateModels expects a "heartrates" object
 * holding a positive "interval" and a "value" array; each array entry becomes one model placed one
 * interval after the previous one. Because the summary values are static, every call overwrites
 * them for all readers, so read them right after the call whose list they describe.
 */
package com.dralatro.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeartRateModel {

    /**
     * Peak of the last parsed batch; 0 when that batch was empty or failed to parse.
     */
    public static int maxValue;

    public static int averageValue;

    public long timestamp;

    public int value;

    public static List<HeartRateModel> getHeartRateModels(String heartRate){
        // Reset first so that an early return or a caught exception leaves both summaries at 0
        // rather than at the previous batch's values.
        averageValue = 0;
        maxValue = 0;
        List<HeartRateModel> heartRateModels = new ArrayList<>();
        try {
            // If "heartrates" or "value" is missing, the opt call returns null and the resulting
            // NullPointerException is caught below, so the method returns an empty list.
            JSONObject heartRateData = new JSONObject(heartRate).optJSONObject("heartrates");
            int basicInterval = heartRateData.optInt("interval");
            JSONArray data = heartRateData.optJSONArray("value");
            int size = data.length();
            // A zero or negative interval would give samples the same or decreasing times, and an
            // empty array would make the average a division by zero, so both cases return the
            // empty list.
            if (basicInterval <= 0 || size == 0) {
                Log.i("HeartRateModel", "----------------size = " + size);
                return  heartRateModels;
            }
            // Timestamps are offsets from the first sample, not absolute times: with interval 30
            // and values [70, 80, 90] the times are 0, 30 and 60.
            int timestamp = 0;
            int sumValue = 0;
            // Starting at 0 means a batch holding only zero or negative values reports a peak of
            // 0.
            int maxTempValue = 0;
            for (int i = 0; i < size; i++) {
                HeartRateModel model = new HeartRateModel();
                model.timestamp = timestamp;
                // A non-numeric entry reads as 0 and still counts toward the average.
                model.value = data.optInt(i);
                sumValue += model.value;
                if (maxTempValue < model.value) {
                    maxTempValue = model.value;
                }
                heartRateModels.add(model);
                timestamp += basicInterval;
            }
            // Integer division truncates: the example above sums to 240 and averages 80, while
            // [70, 71] averages 70.
            averageValue = sumValue / size;
            maxValue = maxTempValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heartRateModels;
    }

    private static String dataString = "{\"heartrates\":[1481021162,136,1481021182,126,1481021212,138," +
            "1481021242,136,1481021262,123,1481021292,138,1481021322,122,1481021342,134,1481021372,121," +
            "1481021402,132,1481021432,129,1481021452,131,1481021482,137,1481021512,122,1481021532,127," +
            "1481021562,124,1481021592,139,1481021612,132,1481021642,135,1481021672,129,1481021702,122," +
            "1481021722,133,1481021752,136,1481021782,134,1481021802,133,1481021832,139,1481021862," +
            "124,1481021882,121,1481021912,134,1481021942,125,1481021972,126,1481021992,128,1481022022," +
            "139,1481022052,126,1481022072,131,1481022102,124,1481022132,126,1481022152,137,1481022182," +
            "125,1481022212,125,1481022242,130,1481022262,120,1481022292,122,1481022322,128,1481022342," +
            "132,1481022372,136,1481022402,129,1481022422,127,1481022452,134,1481022482,130,1481022512," +
            "132,1481022532,131,1481022562,138,1481022592,132,1481022612,128,1481022642,137,1481022672," +
            "126,1481022692,122,1481022722,136,1481022752,131,1481022782,139,1481022802,122,1481022832," +
            "131,1481022862,123,1481022882,139,1481022912,138,1481022942,123,1481022962,126,1481022992," +
            "137,1481023022,122,1481023052,126,1481023072,128,1481023102,129,1481023132,139,1481023152," +
            "128,1481023182,137,1481023212,130,1481023232,129,1481023262,121,1481023292,139,1481023322," +
            "132,1481023342,137,1481023372,138,1481023402,120,1481023422,123,1481023452,134,1481023482," +
            "123,1481023502,121,1481023532,125,1481023562,125,1481023592,137,1481023612,121,1481023642," +
            "120,1481023672,120,1481023692,138,1481023722,138,1481023752,128,1481023772,121,1481023802," +
            "127,1481023832,122,1481023862,129,1481023882,131,1481023912,125,1481023942,122,1481023962," +
            "124,1481023992,122,1481024022,121,1481024042,124,1481024072,120,1481024102,131,1481024132," +
            "139,1481024152,136,1481024182,137,1481024212,136,1481024232,135,1481024262,122,1481024292," +
            "125,1481024312,128,1481024342,135,1481024372,132,1481024402,127,1481024422,124,1481024452," +
            "129,1481024482,129,1481024502,123,1481024532,123,1481024562,123,1481024582,134,1481024612," +
            "121,1481024642,133,1481024672,132,1481024692,139,1481024722,133,1481024752,120,1481024772," +
            "121,1481024802,132,1481024832,129,1481024852,138,1481024882,131,1481024912,134,1481024942," +
            "121,1481024962,134,1481024992,135,1481025022,136,1481025042,123,1481025072,120,1481025102," +
            "126,1481025122,122,1481025152,131,1481025182,138,1481025212,132,1481025232,137,1481025262," +
            "130,1481025292,124,1481025312,127,1481025342,132,1481025372,124,1481025392,125,1481025422," +
            "123,1481025452,131,1481025482,130,1481025502,131,1481025532,128,1481025562,126,1481025582," +
            "139,1481025612,136,1481025642,138,1481025662,131,1481025692,129,1481025722,129,1481025752," +
            "132,1481025772,124,1481025802,137,1481025832,130,1481025852,120,1481025882,137,1481025912," +
            "126,1481025932,136,1481025962,132,1481025992,121,1481026022,123,1481026042,121,1481026072," +
            "137,1481026102,129,1481026122,132,1481026152,129,1481026182,132,1481026202,121,1481026232," +
            "131,1481026262,129,1481026292,125,1481026312,128,1481026342,123,1481026372,139,1481026392," +
            "128,1481026422,136,1481026452,131,1481026472,125,1481026502,132,1481026532,123]}";

}
