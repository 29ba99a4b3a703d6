/*
 * Describes one upgrade file: name, md5, size, url, local path and file type are fixed at
 * construction, and status is the only value that changes afterwards.
 */
package com.selmero.iot_libs.data.remote;

public class UpgradeFile {
    private String name;
    private String md5;
    private int size;
    private String url;
    private String path;
    private int fileType;

    /**
     * Public and mutable, so it can be set through setStatus or written directly.
     */
    public int status;

    public UpgradeFile(String name, String md5, int size, String url, String path,int fileType) {
        this.name = name;
        this.md5 = md5;
        this.size = size;
        this.url = url;
        this.path = path;
        this.fileType = fileType;
    }

    public String getName() {
        return this.name;
    }

    public String getMd5() {
        return this.md5;
    }

    public int getSize() {
        return this.size;
    }

    public String getUrl() {
        return this.url;
    }

    public String getPath() {
        return this.path;
    }

    public int getFileType() {
        return fileType;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
