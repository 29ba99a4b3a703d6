/* Stand-in for the OPPO/HeyTap Push SDK (not served by the registry): a pushed data message whose
   extra is the app's payload. */
package com.heytap.msp.push.mode;

public class DataMessage {
    private final String dataExtra;

    public DataMessage(String dataExtra) {
        this.dataExtra = dataExtra;
    }

    public String getDataExtra() {
        return dataExtra;
    }

    @Override
    public String toString() {
        return "DataMessage{dataExtra=" + dataExtra + "}";
    }
}
