package com.selmero.iot_download_libs;

public class DownConfig {
    /**
     * Download by the server's segments (each with its MD5) when it sends them.
     */
    public static boolean sSegmentDownload = false;
    public static final long THREAD_BLOCK_CELL_MIN = 1024 * 1024;
    public static final long THREAD_BLOCK_CELL_MAX = 20 * 1024 * 1024;
    public static int connectTimeout = 15000;
    public static int readTimeout = 30000;
    public static int retryTimes = 3;
}
