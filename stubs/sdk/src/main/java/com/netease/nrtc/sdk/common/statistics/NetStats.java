/* Stand-in for the NetEase NRTC SDK (not served by the registry): call statistics handed to the
   callbacks (the app reads none of them). */
package com.netease.nrtc.sdk.common.statistics;

public class NetStats {
}
