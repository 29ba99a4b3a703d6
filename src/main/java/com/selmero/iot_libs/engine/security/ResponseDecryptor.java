package com.selmero.iot_libs.engine.security;

import android.util.Base64;

import com.selmero.trace.Trace;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ResponseDecryptor {

    /**
     * AES/ECB/PKCS5Padding with the 16-character key over base64 data; "" when it cannot be read.
     */
    public static String decrypt(String key, String data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Trace.e("ResponseDecryptor", e);
            return "";
        }
    }
}
