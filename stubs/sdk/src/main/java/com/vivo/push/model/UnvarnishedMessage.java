/* Stand-in for the vivo Push SDK (not served by the registry): a pass-through message with the app's params. */
package com.vivo.push.model;

import java.util.Map;

public class UnvarnishedMessage {
    private final Map<String, String> params;

    public UnvarnishedMessage(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "UnvarnishedMessage{params=" + params + "}";
    }
}
