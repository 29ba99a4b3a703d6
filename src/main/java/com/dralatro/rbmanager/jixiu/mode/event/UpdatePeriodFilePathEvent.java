package com.dralatro.rbmanager.jixiu.mode.event;

/**
 * The server path of an uploaded picture: a warranty file when isUploadPeriodFile, else a picture
 * of the fault.
 */
public class UpdatePeriodFilePathEvent {
    private boolean isUploadPeriodFile;
    private String filePath;

    public UpdatePeriodFilePathEvent(boolean isUploadPeriodFile, String filePath) {
        this.isUploadPeriodFile = isUploadPeriodFile;
        this.filePath = filePath;
    }

    public boolean getUploadPeriodFile() {
        return isUploadPeriodFile;
    }

    public String getFilePath() {
        return filePath;
    }
}
