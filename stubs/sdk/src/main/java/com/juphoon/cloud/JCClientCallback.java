/* Stand-in for the Juphoon Cloud SDK (not served by the registry): what JCClient reports. */
package com.juphoon.cloud;

public interface JCClientCallback {
    void onLogin(boolean result, int reason);

    void onLogout(int reason);
}
