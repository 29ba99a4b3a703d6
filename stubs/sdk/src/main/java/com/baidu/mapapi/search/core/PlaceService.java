/* Stand-in for the Baidu Map Search SDK (not served by the registry): the online place service
   that GeoCoder, PoiSearch and the location client ask. It is the watch-cloud stand-in over HTTP,
   at http://map-api.example:8080 (the system property "baidu.map.api" overrides it):
   GET /geocoder/reverse?lat=&lng=&radius=       -> {"status":0,"address":"...","country":"...","pois":[PLACE...]}
   GET /place/search?query=&lat=&lng=&radius=&page_size=  -> {"status":0,"results":[PLACE...]}
   PLACE = {"name":"...","address":"...","lat":39.9,"lng":116.4,"distance":35}; lat/lng are
   omitted from a search without a center; a status other than 0 means nothing found. Answers
   are delivered on the main looper. */
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class PlaceService {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs work on a background thread. */
    public static void background(Runnable work) {
        Thread thread = new Thread(work, "baidu-place-service");
        thread.setDaemon(true);
        thread.start();
    }

    public static void onMain(Runnable answer) {
        MAIN.post(answer);
    }

    /** GETs path with the given query pairs (null values left out); null when unreachable. */
    public static JSONObject get(String path, Object... query) {
        try {
            StringBuilder url = new StringBuilder(System.getProperty("baidu.map.api", "http://map-api.example:8080")).append(path);
            char sep = '?';
            for (int i = 0; i + 1 < query.length; i += 2) {
                if (query[i + 1] != null) {
                    url.append(sep).append(query[i]).append('=').append(URLEncoder.encode(String.valueOf(query[i + 1]), "UTF-8"));
                    sep = '&';
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                return new JSONObject(body.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** The places of an answer; a missing distance is measured from center. */
    public static List<PoiInfo> places(JSONArray array, LatLng center) {
        List<PoiInfo> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            PoiInfo info = new PoiInfo();
            info.name = o.optString("name");
            info.address = o.optString("address");
            info.location = new LatLng(o.optDouble("lat"), o.optDouble("lng"));
            info.setDistance(o.has("distance") || center == null ? o.optInt("distance")
                    : (int) Math.round(distance(center, info.location)));
            list.add(info);
        }
        return list;
    }

    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(b.longitude - a.longitude) / 2), 2);
        return 2 * 6371000.0 * Math.asin(Math.sqrt(h));
    }
}
