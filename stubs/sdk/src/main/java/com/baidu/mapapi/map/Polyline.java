/* Stand-in for the Baidu Map SDK (not served by the registry): a line drawn through points. */
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {
    Polyline(PolylineOptions options) {
        super(options);
    }
}
