/* Stand-in for the NetEase NRTC SDK (not served by the registry): makes the camera capturer. */
package com.netease.nrtc.sdk.common;

public class VideoCapturerFactory {
    public static CameraCapturer createCameraCapturer() {
        return new CameraCapturer();
    }
}
