/* Stand-in for the Baidu Map SDK (not served by the registry): a change of the map status, either
   a new status or a zoom step. */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;
    final float zoomBy;

    MapStatusUpdate(MapStatus status, float zoomBy) {
        this.status = status;
        this.zoomBy = zoomBy;
    }
}
