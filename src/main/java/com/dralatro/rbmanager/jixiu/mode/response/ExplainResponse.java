package com.dralatro.rbmanager.jixiu.mode.response;

/**
 * One text of the repair service looked up by key (e.g. service_phone).
 */
public class ExplainResponse extends JixiuResponse {
    private String data;

    public String getData() {
        return data;
    }
}
