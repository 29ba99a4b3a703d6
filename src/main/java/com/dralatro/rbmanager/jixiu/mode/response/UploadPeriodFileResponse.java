package com.dralatro.rbmanager.jixiu.mode.response;

/**
 * Server path of an uploaded picture.
 */
public class UploadPeriodFileResponse extends JixiuResponse {
    private String data;

    public String getData() {
        return data;
    }
}
