package com.dralatro.rbmanager.jixiu.mode.response;

import java.io.Serializable;
import java.util.List;

/**
 * The tracking steps of a parcel, newest first.
 */
public class LogisticInformationResponse extends JixiuResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }
    }
}
