/*
 * Turns an encoded string into JSON: Base64-decode it with Android's DEFAULT flags, pass the bytes
 * through CipherTiku.crypt, build a String with the platform default charset, then parse it.
 * decryptObject yields a JSONObject and decryptArray a JSONArray. Null or empty input returns
 * null, and a parse failure is printed and also returns null.
 */
package com.dralatro.util;

import android.text.TextUtils;
import android.util.Base64;

import com.dralatro.ciphertiku.CipherTiku;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Decoder {

    /**
     * 解密JSONObject
     *
     * @param encodeStr
     * @return
     */
    public static JSONObject decryptObject(String encodeStr) {

        if (TextUtils.isEmpty(encodeStr)) {
            return null;
        }
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which reaches the
        // caller because only JSONException is caught.
        byte[] in = Base64.decode(encodeStr, Base64.DEFAULT);

        String decodeStr = new String(CipherTiku.crypt(in));

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(decodeStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 解密JSONArray
     *
     * @param encodeStr
     * @return
     */
    public static JSONArray decryptArray(String encodeStr) {

        if (TextUtils.isEmpty(encodeStr)) {
            return null;
        }
        byte[] in = Base64.decode(encodeStr, Base64.DEFAULT);

        String decodeStr = new String(CipherTiku.crypt(in));

        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(decodeStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }
}
