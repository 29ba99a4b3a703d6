package com.dralatro.rbmanager.web;

import android.content.Context;

import com.dralatro.rbmanager.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the pages that a web page asks for.
 */
public class WebHelper {

    /**
     * msg is the page's JSON: url, and type (PublicWebActivity's: 4 shows the title bar; 5, the
     * default, does not).
     */
    public void openNewH5(String msg, Context context) {
        try {
            JSONObject object = new JSONObject(msg);
            Util.enterPublicWebActivity(context, object.getString("url"), object.optInt("type", 5));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
