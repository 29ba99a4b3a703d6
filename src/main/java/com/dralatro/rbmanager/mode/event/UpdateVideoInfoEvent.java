package com.dralatro.rbmanager.mode.event;

/**
 * The video of a course that the user picked to play next.
 */
public class UpdateVideoInfoEvent {
    public String vid;
    public String videoTitle;
    public String videoDescription;
    public int videoId;

    public UpdateVideoInfoEvent(String vid, String videoTitle, String videoDescription, int videoId) {
        this.vid = vid;
        this.videoTitle = videoTitle;
        this.videoDescription = videoDescription;
        this.videoId = videoId;
    }
}
