package com.dralatro.rbmanager.jixiu.mode.response;

/**
 * New tokens for a refresh token; ok -3 when the refresh token is no longer valid.
 */
public class RefreshTokenResponse extends JixiuResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String access_token;
        private long access_expire;
        private String refresh_token;
        private long refresh_expire;

        public String getAccess_token() {
            return access_token;
        }

        public long getAccess_expire() {
            return access_expire;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public long getRefresh_expire() {
            return refresh_expire;
        }
    }
}
