/* Stand-in for the Aliyun VOD player SDK 3.x (not served by the registry): what a prepared media
   is: its id (the video id, or the path/URL of a local source) and the qualities it offers. */
package com.aliyun.vodplayer.media;

import java.util.List;

public class AliyunMediaInfo {
    private final String videoId;
    private final List<String> qualities;

    AliyunMediaInfo(String videoId, List<String> qualities) {
        this.videoId = videoId;
        this.qualities = qualities;
    }

    public String getVideoId() {
        return videoId;
    }

    public List<String> getQualities() {
        return qualities;
    }
}
