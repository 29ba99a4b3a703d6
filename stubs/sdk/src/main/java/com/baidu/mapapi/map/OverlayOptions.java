/* Stand-in for the Baidu Map SDK (not served by the registry): the description of an overlay that
   BaiduMap.addOverlay turns into an Overlay. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    int zIndex;

    abstract Overlay newOverlay();
}
