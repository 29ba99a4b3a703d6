package com.dralatro.smartwatch.xiaoxunfunction.bean;

import org.json.JSONObject;

public class DayFlow {
    public String date;

    public double flow;

    /**
     * Precondition: the object holds at least one key, or next() throws.
     */
    public DayFlow(JSONObject jsonObject) {
        // the object's first key is the date, its value the flow
        date = jsonObject.keys().next();
        flow = jsonObject.optDouble(date);
    }
}
