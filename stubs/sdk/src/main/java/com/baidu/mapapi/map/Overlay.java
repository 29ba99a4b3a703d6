/* Stand-in for the Baidu Map SDK (not served by the registry): something drawn on a BaiduMap
   (circle, line, marker); remove() takes it off its map. */
package com.baidu.mapapi.map;

public class Overlay {
    BaiduMap map;
    final OverlayOptions options;

    Overlay(OverlayOptions options) {
        this.options = options;
    }

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }
}
