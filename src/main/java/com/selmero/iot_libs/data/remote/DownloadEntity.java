/*
 * Adds a mutable long size, with a getter and setter, to the download library's DownEntity.
 */
package com.selmero.iot_libs.data.remote;

import com.selmero.iot_download_libs.DownEntity;

public class DownloadEntity extends DownEntity {

    private long size;

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
