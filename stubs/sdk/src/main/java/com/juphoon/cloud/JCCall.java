/* Stand-in for the Juphoon Cloud SDK (not served by the registry): the one-to-one calls of the
   client. The app places and answers its calls in media channels (JCMediaChannel) and makes no
   one-to-one call, so the list of this stand-in stays empty. */
package com.juphoon.cloud;

import java.util.ArrayList;
import java.util.List;

public class JCCall {
    private final List<JCCallItem> callItems = new ArrayList<>();
    /** The calls that create made last; destroy empties and drops them. */
    private static JCCall created;

    private JCCall() {
    }

    public static JCCall create(JCClient client, JCMediaDevice device) {
        created = client == null || device == null ? null : new JCCall();
        return created;
    }

    public static void destroy() {
        if (created != null) {
            created.callItems.clear();
            created = null;
        }
    }

    public List<JCCallItem> getCallItems() {
        return callItems;
    }

    /** The call in talk (state 3), if any. */
    public JCCallItem getActiveCallItem() {
        for (JCCallItem item : callItems) {
            if (item.getState() == 3) {
                return item;
            }
        }
        return null;
    }
}
