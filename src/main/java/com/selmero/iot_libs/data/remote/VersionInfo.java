package com.selmero.iot_libs.data.remote;

import android.text.TextUtils;

import com.selmero.iot_download_libs.segmentDownload.SegmentDownInfo;

import java.util.List;

/**
 * A new version offered by the server for one product. A blank one (no versionName) means there
 * is none. oldVersionName is the device version it was offered for.
 */
public class VersionInfo {
    public String productId;
    public String versionName;
    public String content;
    public String deltaUrl;
    public String deltaID;
    public String md5sum;
    public long fileSize;
    public List<SegmentDownInfo> segmentSha;
    public String oldVersionName;

    public boolean hasNewVersion() {
        return !TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(deltaUrl);
    }

    @Override
    public String toString() {
        return "VersionInfo{productId=" + productId + ", versionName=" + versionName + ", deltaID=" + deltaID
                + ", fileSize=" + fileSize + ", md5sum=" + md5sum + ", deltaUrl=" + deltaUrl + "}";
    }
}
