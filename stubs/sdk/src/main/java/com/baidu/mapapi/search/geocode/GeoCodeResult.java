/* Stand-in for the Baidu Map Search SDK (not served by the registry): a forward geocoding answer
   (the app asks only reverse geocoding). */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
