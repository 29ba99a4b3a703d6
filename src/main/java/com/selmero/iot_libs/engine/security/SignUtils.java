package com.selmero.iot_libs.engine.security;

import com.selmero.iot_libs.utils.FileUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SignUtils {

    /**
     * MD5 of origin followed by the secret, as 32 lower-case hex digits.
     */
    public static String sign(String origin, String secret) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return FileUtil.toHex(digest.digest((origin + (secret == null ? "" : secret)).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
