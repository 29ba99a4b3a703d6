/*
 * Holds the policy and privacy link strings read from JSON. Fixed fallback links are used when
 * either key is missing or empty. The two-string constructor takes its values as given, with no
 * fallback.
 */
package com.dralatro.smartwatch.cloudgallery.bean;

import android.text.TextUtils;

import org.json.JSONObject;

public class CloudPolicy {
    public String policy;
    public String privacy;

    public CloudPolicy(JSONObject jsonObject) {
        policy = jsonObject.optString("policy");
        if (TextUtils.isEmpty(policy)) {
            policy = "https://caiyun.feixin.10086.cn:7071/portal/templateView/initve.html?id=143&marketName=hcy_yhxy&timestamp=1712058020459";
        }
        privacy = jsonObject.optString("privacy");
        if (TextUtils.isEmpty(privacy)) {
            privacy = "https://caiyun.feixin.10086.cn:7071/portal/templateView/initve.html?id=144&marketName=hcy_yhxy&timestamp=1712058037468";
        }
    }

    public CloudPolicy(String policy, String privacy) {
        this.policy = policy;
        this.privacy = privacy;
    }
}
