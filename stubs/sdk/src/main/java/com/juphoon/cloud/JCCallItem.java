/* Stand-in for the Juphoon Cloud SDK (not served by the registry): one call with its state
   (0 init, 1 pending, 2 connecting, 3 talking, 4 ok, 5 cancel, 6 canceled, 7 missed, 8 error),
   whether it is a video call and which video streams are sent; the engine that runs the call sets
   them. Starting a video gives a canvas (a renderer, see JCMediaDeviceVideoCanvas). */
package com.juphoon.cloud;

import android.content.Context;

public class JCCallItem {
    private final Context context;
    private final String userId;
    private final boolean video;
    private int state;
    private boolean uploadVideoStreamSelf, uploadVideoStreamOther;
    private JCMediaDeviceVideoCanvas selfCanvas, otherCanvas;

    public JCCallItem(Context context, String userId, boolean video) {
        this.context = context;
        this.userId = userId;
        this.video = video;
    }

    public boolean getVideo() {
        return video;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean getUploadVideoStreamSelf() {
        return uploadVideoStreamSelf;
    }

    public void setUploadVideoStreamSelf(boolean upload) {
        uploadVideoStreamSelf = upload;
    }

    public boolean getUploadVideoStreamOther() {
        return uploadVideoStreamOther;
    }

    public void setUploadVideoStreamOther(boolean upload) {
        uploadVideoStreamOther = upload;
    }

    public JCMediaDeviceVideoCanvas startSelfVideo(int renderType) {
        if (selfCanvas == null) {
            selfCanvas = new JCMediaDeviceVideoCanvas(context);
        }
        return selfCanvas;
    }

    public void stopSelfVideo() {
        selfCanvas = null;
    }

    public JCMediaDeviceVideoCanvas startOtherVideo(int renderType) {
        if (otherCanvas == null) {
            otherCanvas = new JCMediaDeviceVideoCanvas(context);
        }
        return otherCanvas;
    }

    public void stopOtherVideo() {
        otherCanvas = null;
    }
}
