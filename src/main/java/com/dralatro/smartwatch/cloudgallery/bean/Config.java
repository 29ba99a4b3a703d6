/*
 * Reads album display settings from JSON: showCloudAlbum is true only when cmccShow equals 1.
 */
package com.dralatro.smartwatch.cloudgallery.bean;

import org.json.JSONObject;

public class Config {
    public boolean showCloudAlbum = false;
    /**
     * The only constructor overwrites this initial value, so a missing operator key gives 0, not
     * 4.
     */
    public int cmcc = 4;

    public Config(JSONObject dataJSon) {
        this.showCloudAlbum = dataJSon.optInt("cmccShow") == 1;
        this.cmcc = dataJSon.optInt("operator");
    }
}
