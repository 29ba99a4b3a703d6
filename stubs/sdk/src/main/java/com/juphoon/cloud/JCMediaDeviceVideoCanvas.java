/* Stand-in for the Juphoon Cloud SDK (not served by the registry): a video rendered into a view;
   a renderer, so the view is a plain SurfaceView that shows nothing. */
package com.juphoon.cloud;

import android.content.Context;
import android.view.SurfaceView;

public class JCMediaDeviceVideoCanvas {
    private final SurfaceView videoView;

    public JCMediaDeviceVideoCanvas(Context context) {
        this.videoView = new SurfaceView(context);
    }

    public SurfaceView getVideoView() {
        return videoView;
    }
}
