/* Stand-in for the Baidu Map Search SDK (not served by the registry): reverse geocoding is an
   online service, answered by the watch-cloud stand-in through PlaceService
   (GET /geocoder/reverse). A request already sent is answered even if destroy() follows it;
   destroy() refuses later requests. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PlaceService;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONObject;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        final OnGetGeoCoderResultListener target = listener;
        PlaceService.background(() -> {
            JSONObject answer = PlaceService.get("/geocoder/reverse", "lat", option.location.latitude,
                    "lng", option.location.longitude, "radius", option.radius);
            ReverseGeoCodeResult result = new ReverseGeoCodeResult();
            if (answer == null) {
                result.error = SearchResult.ERRORNO.NETWORK_ERROR;
            } else if (answer.optInt("status", -1) != 0) {
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            } else {
                result.address = answer.optString("address");
                result.poiList = PlaceService.places(answer.optJSONArray("pois"), option.location);
            }
            if (target != null) {
                PlaceService.onMain(() -> target.onGetReverseGeoCodeResult(result));
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
