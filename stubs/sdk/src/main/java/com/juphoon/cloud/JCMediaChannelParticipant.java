/* Stand-in for the Juphoon Cloud SDK (not served by the registry): a member of a media channel
   (conference) and whether it sends video. */
package com.juphoon.cloud;

public class JCMediaChannelParticipant {
    private final String userId;
    private final String renderId;
    private boolean video;

    public JCMediaChannelParticipant(String userId, String renderId, boolean video) {
        this.userId = userId;
        this.renderId = renderId;
        this.video = video;
    }

    public String getUserId() {
        return userId;
    }

    public String getRenderId() {
        return renderId;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
