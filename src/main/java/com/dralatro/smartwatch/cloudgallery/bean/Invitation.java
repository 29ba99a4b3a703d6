/*
 * Holds an invitation's code, URL and validity period read from JSON. A missing valideperiod gives
 * 0, and missing strings give empty ones.
 */
package com.dralatro.smartwatch.cloudgallery.bean;

import org.json.JSONObject;

public class Invitation {

    public long valideperiod;
    public String invitationcode;
    public String invitationurl;


    public Invitation(JSONObject dataJSon) {
        this.valideperiod = dataJSon.optLong("valideperiod");
        this.invitationcode = dataJSon.optString("invitationcode");
        this.invitationurl = dataJSon.optString("invitationurl");
    }
}
