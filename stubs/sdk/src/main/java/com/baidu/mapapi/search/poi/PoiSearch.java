/* Stand-in for the Baidu Map Search SDK (not served by the registry): POI search is an online
   service, answered by the watch-cloud stand-in through PlaceService (GET /place/search). A
   search already sent is answered even if destroy() follows it; destroy() refuses later ones. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PlaceService;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONObject;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (destroyed || option == null || option.keyword == null) {
            return false;
        }
        final OnGetPoiSearchResultListener target = listener;
        PlaceService.background(() -> {
            boolean centered = option.location != null;
            JSONObject answer = PlaceService.get("/place/search", "query", option.keyword,
                    "lat", centered ? option.location.latitude : null,
                    "lng", centered ? option.location.longitude : null,
                    "radius", centered ? option.radius : null, "page_size", option.pageCapacity);
            PoiResult result = new PoiResult();
            if (answer == null) {
                result.error = SearchResult.ERRORNO.NETWORK_ERROR;
            } else if (answer.optInt("status", -1) != 0) {
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            } else {
                result.allPoi = PlaceService.places(answer.optJSONArray("results"), option.location);
                if (result.allPoi.isEmpty()) {
                    result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                }
            }
            if (target != null) {
                PlaceService.onMain(() -> target.onGetPoiResult(result));
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
