/* Stand-in for the Aliyun VOD player SDK 3.x (not served by the registry): a media source given
   by a video id and the play credential the server issued for it. */
package com.aliyun.vodplayer.media;

public class AliyunPlayAuth {
    private final String vid;
    private final String playAuth;

    private AliyunPlayAuth(String vid, String playAuth) {
        this.vid = vid;
        this.playAuth = playAuth;
    }

    public String getVideoId() {
        return vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public static class AliyunPlayAuthBuilder {
        private String vid;
        private String playAuth;

        public AliyunPlayAuthBuilder setVid(String vid) {
            this.vid = vid;
            return this;
        }

        public AliyunPlayAuthBuilder setPlayAuth(String playAuth) {
            this.playAuth = playAuth;
            return this;
        }

        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(vid, playAuth);
        }
    }
}
