/*
 * Holds an advertisement's name, image URL and link, and converts it to and from a JSON string
 * with the keys "name", "imgUrl" and "link", so getJsonString output can be passed back into the
 * String constructor.
 */
package com.dralatro.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Advertisement {
    public String name;
    public String imgUrl;
    public String link;

    public String getJsonString(){
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("name",name);
            dataObj.put("imgUrl",imgUrl);
            dataObj.put("link",link);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataObj.toString();
    }

    public Advertisement() {
    }

    /**
     * Parse errors are only printed, so malformed input leaves all three fields null; keys absent
     * from valid JSON become empty strings through optString.
     */
    public Advertisement(String datStr) {
        try {
            JSONObject jsonObject = new JSONObject(datStr);
            name = jsonObject.optString("name");
            imgUrl = jsonObject.optString("imgUrl");
            link = jsonObject.optString("link");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
