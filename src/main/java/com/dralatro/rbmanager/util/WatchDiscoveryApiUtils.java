package com.dralatro.rbmanager.util;

import com.dralatro.util.MD5Util;

/**
 * Signing of the watch discovery (course) requests.
 */
public class WatchDiscoveryApiUtils {

    /**
     * The ten-digit timestamp followed by the MD5 of timestamp plus the fixed key, so the server
     * can rebuild the digest from the first ten characters. It changes every second.
     */
    public static String getSn() {
        String timestamp = Util.getTimestamp();
        return timestamp + MD5Util.toMd5(timestamp + "DISCOVERY_KEY_PLACEHOLDER");
    }
}
