/* Stand-in for the NetEase NRTC SDK (not served by the registry): a media frame offered to a
   frame filter; this stand-in captures nothing, so none is ever offered. */
package com.netease.nrtc.sdk.common;

public class AudioFrame {
}
