package com.selmero.iot_download_libs.segmentDownload;

/**
 * One segment of a file: bytes startpos (inclusive) to endpos (exclusive), its number and MD5.
 */
public class SegmentDownInfo {
    private final long startpos;
    private final long endpos;
    private final int num;
    private final String md5;

    public SegmentDownInfo(long startpos, long endpos, int num, String md5) {
        this.startpos = startpos;
        this.endpos = endpos;
        this.num = num;
        this.md5 = md5;
    }

    public long getStartpos() {
        return startpos;
    }

    public long getEndpos() {
        return endpos;
    }

    public int getNum() {
        return num;
    }

    public String getMd5() {
        return md5;
    }
}
