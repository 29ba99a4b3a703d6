package com.dralatro.rbmanager.jixiu.mode.response;

import com.google.gson.Gson;

/**
 * The repair service's sign-in: access and refresh tokens with their expiry times (seconds since
 * the epoch). Kept as JSON (toString) under "oauth_token_info".
 */
public class OauthTokenResponse extends JixiuResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static class DataBean {
        private String access_token;
        private long access_expire;
        private String refresh_token;
        private long refresh_expire;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public long getAccess_expire() {
            return access_expire;
        }

        public void setAccess_expire(long access_expire) {
            this.access_expire = access_expire;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }

        public long getRefresh_expire() {
            return refresh_expire;
        }

        public void setRefresh_expire(long refresh_expire) {
            this.refresh_expire = refresh_expire;
        }
    }
}
