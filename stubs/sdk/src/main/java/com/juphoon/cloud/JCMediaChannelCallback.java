/* Stand-in for the Juphoon Cloud SDK (not served by the registry): what JCMediaChannel reports. */
package com.juphoon.cloud;

public interface JCMediaChannelCallback {
    void onJoin(boolean result, int reason, String channelId);

    void onLeave(int reason, String channelId);

    void onParticipantJoin(JCMediaChannelParticipant participant);

    void onParticipantLeft(JCMediaChannelParticipant participant);

    void onParticipantUpdate(JCMediaChannelParticipant participant);
}
