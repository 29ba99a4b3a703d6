package com.selmero.iot_libs.utils;

import android.text.TextUtils;

import com.selmero.trace.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.zip.ZipFile;

public class FileUtil {

    public static boolean createOrExistsDir(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) return false;
        File dir = new File(dirPath);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    public static boolean fileRename(String from, String to) {
        boolean result = new File(from).renameTo(new File(to));
        Trace.d("FileUtil", "rename " + from + " -> " + to + ": " + result);
        return result;
    }

    /**
     * An A/B (update engine) package is a zip holding payload.bin.
     */
    public static boolean isSelmeRo(String packagePath) {
        try (ZipFile zip = new ZipFile(packagePath)) {
            return zip.getEntry("payload.bin") != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            Trace.e("FileUtil", e);
            return "";
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * The file must exist and, when an MD5 is given, match it (case does not matter).
     */
    public static boolean validateFile(String path, String md5) {
        File file = new File(path);
        if (!file.isFile()) return false;
        return TextUtils.isEmpty(md5) || md5.equalsIgnoreCase(md5(file));
    }
}
