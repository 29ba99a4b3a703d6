package com.dralatro.ciphertiku;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 服务器 "data" 字段的解码：Base64 文本经 CipherTiku 还原为 UTF-8 文本（通常是 JSON）。
 */
public class CipherTikuUtil {

    private CipherTikuUtil() {
    }

    public static String dataDecode(String data) {
        byte[] in = Base64.decode(data, Base64.DEFAULT);
        return new String(CipherTiku.crypt(in), StandardCharsets.UTF_8);
    }
}
