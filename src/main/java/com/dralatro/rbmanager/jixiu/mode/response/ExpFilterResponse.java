package com.dralatro.rbmanager.jixiu.mode.response;

/**
 * Which ways of sending the device serve the contact's address: self (the user posts it) and
 * visit (a courier picks it up).
 */
public class ExpFilterResponse extends JixiuResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean self;
        private boolean visit;

        public boolean isSelf() {
            return self;
        }

        public boolean isVisit() {
            return visit;
        }
    }
}
