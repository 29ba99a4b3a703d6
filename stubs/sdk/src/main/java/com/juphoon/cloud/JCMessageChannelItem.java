/* Stand-in for the Juphoon Cloud SDK (not served by the registry): a message of a one-to-one
   (type 0) or group conversation. */
package com.juphoon.cloud;

public class JCMessageChannelItem {
    private final int type;
    private final String userId;
    private final String groupId;

    public JCMessageChannelItem(int type, String userId, String groupId) {
        this.type = type;
        this.userId = userId;
        this.groupId = groupId;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getGroupId() {
        return groupId;
    }
}
