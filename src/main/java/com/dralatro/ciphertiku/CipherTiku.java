package com.dralatro.ciphertiku;

import java.nio.charset.StandardCharsets;

/**
 * 题库（课本）服务器数据的加解密：固定密钥的 RC4 流密码。加密和解密是同一运算，
 * crypt(crypt(x)) 等于 x；服务器把 JSON 文本加密后再 Base64 放进 "data"。
 */
public class CipherTiku {

    private static final byte[] KEY = "dralatro.ciphertiku".getBytes(StandardCharsets.UTF_8);

    private CipherTiku() {
    }

    /**
     * 返回新数组，in 不变；null 返回 null。
     */
    public static byte[] crypt(byte[] in) {
        if (in == null) {
            return null;
        }
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (KEY[i % KEY.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[in.length];
        for (int n = 0, i = 0, j = 0; n < in.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (in[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }
}
