package com.selmero.iot_download_libs.utils;

import android.os.StatFs;

import com.selmero.iot_download_libs.DownConfig;
import com.selmero.iot_download_libs.DownEntity;
import com.selmero.trace.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

public class DownFileUtils {

    /**
     * The folder is created when missing.
     */
    public static boolean isWritableDir(String path) {
        File dir = new File(path);
        return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }

    public static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(DownConfig.connectTimeout);
        conn.setReadTimeout(DownConfig.readTimeout);
        conn.setInstanceFollowRedirects(true);
        return conn;
    }

    /**
     * The length the server gives for url, or -1.
     */
    public static long getFileSize(String url) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            conn.setRequestMethod("HEAD");
            return conn.getResponseCode() / 100 == 2 ? conn.getContentLengthLong() : -1;
        } catch (Exception e) {
            Trace.e("DownFileUtils", "getFileSize() ", e);
            return -1;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Free bytes in the file's folder, or -1 when unknown.
     */
    public static long getAvailableSpace(String filePath) {
        try {
            StatFs statFs = new StatFs(new File(filePath).getParentFile().getAbsolutePath());
            return statFs.getAvailableBytes();
        } catch (Exception e) {
            return -1;
        }
    }

    public static void prepareDownload(DownEntity task) {
        File dir = getTempDir(task);
        if (!dir.exists() && !dir.mkdirs()) {
            Trace.e("DownFileUtils", "prepareDownload() cannot create " + dir);
        }
    }

    public static File getTempDir(DownEntity task) {
        return new File(task.file_path).getParentFile();
    }

    public static String getTempName(DownEntity task) {
        return "." + new File(task.file_path).getName() + ".mark";
    }

    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            return hex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
