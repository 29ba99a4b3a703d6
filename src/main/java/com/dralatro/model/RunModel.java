/*
 * Maps one run record's JSON onto public fields, taking the record id from the "rid" key.
 */
package com.dralatro.model;

import org.json.JSONObject;

public class RunModel extends Entity{

    public float distance;
    public float calorie;
    public int duration;
    public long start;

    public RunModel(JSONObject data) {
        // A null object leaves every field at zero.
        if(null == data){
            return;
        }
        id = data.optInt("rid");
        duration = data.optInt("duration");
        distance = (float) data.optDouble("distance");
        start = data.optLong("start");
        calorie = (float)data.optDouble("calorie");
    }
}
