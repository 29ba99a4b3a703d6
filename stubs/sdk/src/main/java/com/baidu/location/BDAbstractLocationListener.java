/* Stand-in for the Baidu Location SDK (not served by the registry): receives position fixes. */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
