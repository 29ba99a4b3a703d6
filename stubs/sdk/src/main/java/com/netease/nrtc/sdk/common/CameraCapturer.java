/* Stand-in for the NetEase NRTC SDK (not served by the registry): the camera that feeds the
   local video; a device, so it captures nothing. */
package com.netease.nrtc.sdk.common;

public class CameraCapturer {
    CameraCapturer() {
    }
}
