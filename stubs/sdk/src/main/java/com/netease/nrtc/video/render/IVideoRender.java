/* Stand-in for the NetEase NRTC SDK (not served by the registry): something a video stream is
   rendered into. */
package com.netease.nrtc.video.render;

public interface IVideoRender {
}
