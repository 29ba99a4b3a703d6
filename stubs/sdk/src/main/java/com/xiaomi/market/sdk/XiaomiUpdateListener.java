/* Stand-in for the Xiaomi market update SDK (not served by the registry): receives the answer of
   an update check. */
package com.xiaomi.market.sdk;

public interface XiaomiUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
