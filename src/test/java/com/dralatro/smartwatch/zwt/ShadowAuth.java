package com.dralatro.smartwatch.zwt;

import com.dralatro.auth.Auth;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Properties;

/**
 * Test stand-in for the native library "auth" that com.dralatro.auth.Auth loads (a device build
 * only, it has no JVM form): parameters are kept as set, and "sn" is a signature the way
 * Auth.getSignature reads it, 32 hex digits (md5 of device_id and the time) then the 13-digit time.
 */
@Implements(Auth.class)
public class ShadowAuth {
    private static final Properties PARAMS = new Properties();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int _init(Object context) {
        return 0;
    }

    @Implementation
    protected static void setParameters(String key, String value) {
        PARAMS.setProperty(key, value);
    }

    @Implementation
    protected static String getParameters(String key) throws Exception {
        if (!key.equals("sn")) return PARAMS.getProperty(key, "");
        String t = String.valueOf(System.currentTimeMillis());
        byte[] md5 = MessageDigest.getInstance("MD5").digest((PARAMS.getProperty("device_id", "") + t).getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5)) + t;
    }
}
