/*
 * Reads one step-ranking entry from JSON. A missing, zero or negative rank becomes 1, because
 * optInt returns 0 for a missing key and the check then lifts it.
 */
package com.dralatro.smartwatch.xiaoxunfunction.bean;

import org.json.JSONObject;

/**
 * 步数排名
 */

public class StepRank {

    /**
     * 名次
     */
    public int rank = 1;
    /**
     * 步数
     */
    public int steps;
    /**
     * 名字 or 昵称
     */
    public String name;
    /**
     * 设备id
     */
    public String deviceId;

    public StepRank(JSONObject jsonObject) {
        this.deviceId = jsonObject.optString("EID");
        this.name = jsonObject.optString("nickName");
        this.rank = jsonObject.optInt("rank");
        this.steps = jsonObject.optInt("steps");
        if (this.rank <= 0) {
            this.rank = 1;
        }
    }
}
