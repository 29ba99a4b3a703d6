package com.selmero.iot_download_libs;

import com.selmero.iot_download_libs.segmentDownload.SegmentDownInfo;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One file to download. download_status stays 0 on success; a failure sets it negative:
 * -1 network error, -2 MD5 mismatch, -3 folder not writable, -4 size unknown, -5 cancelled,
 * -6 not enough space.
 */
public class DownEntity {
    public String url;
    public String file_path;
    public long file_size;
    public int download_status;
    public String str_extra;
    public String verify_code;
    public String delta_id;
    private Object tag;
    private List<SegmentDownInfo> segmentDownInfos;
    final AtomicLong downLength = new AtomicLong();

    public DownEntity setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownEntity setFilePath(String filePath) {
        this.file_path = filePath;
        return this;
    }

    public DownEntity setFileSize(long fileSize) {
        this.file_size = fileSize;
        return this;
    }

    public DownEntity setVerifyCode(String md5) {
        this.verify_code = md5;
        return this;
    }

    public DownEntity setDeltaId(String deltaId) {
        this.delta_id = deltaId;
        return this;
    }

    public DownEntity setSegmentDownInfo(List<SegmentDownInfo> infos) {
        this.segmentDownInfos = infos;
        return this;
    }

    public List<SegmentDownInfo> getSegmentDownInfos() {
        return segmentDownInfos;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
