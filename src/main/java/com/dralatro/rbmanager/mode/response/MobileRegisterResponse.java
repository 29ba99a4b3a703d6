package com.dralatro.rbmanager.mode.response;

import com.google.gson.Gson;

/**
 * The signed-in parent as the web pages and the repair service know it: the account's uid and
 * its access token. Kept as JSON (toString) under "signup_success_info".
 */
public class MobileRegisterResponse {
    private String uid;
    private String access_token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
