/* Stand-in for the Baidu Map Search SDK (not served by the registry): a kind of POI answer that
   the app never asks for (only nearby searches are made). */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
