/* Stand-in for the Baidu Location SDK (not served by the registry): the phone's position is a
   device, so it comes from a setting: the system properties "baidu.location.lat" and
   "baidu.location.lng" (in the coordinate type asked for). Without them the fix fails with
   TypeServerError. When the option asks for the address or places, they come from the place
   service (PlaceService, GET /geocoder/reverse). start() reports a fix to the registered
   listeners on the main looper, then again every scanSpan ms (when at least 1000) until stop(). */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private static boolean privacyAgreed;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable locate = this::locate;

    public static void setAgreePrivacy(boolean agreed) {
        privacyAgreed = agreed;
    }

    public LocationClient(Context context) throws Exception {
        if (!privacyAgreed) {
            throw new Exception("LocationClient: the privacy agreement has not been accepted (setAgreePrivacy)");
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (!started) {
            started = true;
            locate();
        }
    }

    public void stop() {
        started = false;
        main.removeCallbacks(locate);
    }

    private void locate() {
        final LocationClientOption asked = option;
        PlaceService.background(() -> {
            BDLocation fix = new BDLocation();
            fix.coorType = asked.coorType;
            fix.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            try {
                fix.latitude = Double.parseDouble(System.getProperty("baidu.location.lat"));
                fix.longitude = Double.parseDouble(System.getProperty("baidu.location.lng"));
                fix.locType = BDLocation.TypeGpsLocation;
            } catch (RuntimeException noPosition) {
                fix.latitude = fix.longitude = Double.MIN_VALUE;
            }
            if (fix.locType == BDLocation.TypeGpsLocation && (asked.needAddress || asked.needPoiList)) {
                JSONObject answer = PlaceService.get("/geocoder/reverse", "lat", fix.latitude, "lng", fix.longitude, "radius", 1000);
                if (answer != null && answer.optInt("status", -1) == 0) {
                    if (asked.needAddress) {
                        fix.addrStr = answer.optString("address");
                        fix.country = answer.optString("country");
                    }
                    if (asked.needPoiList) {
                        fix.poiList = new ArrayList<>();
                        JSONArray pois = answer.optJSONArray("pois");
                        for (int i = 0; pois != null && i < pois.length(); i++) {
                            fix.poiList.add(new Poi(pois.optJSONObject(i) == null ? "" : pois.optJSONObject(i).optString("name")));
                        }
                    }
                }
            }
            main.post(() -> {
                if (!started) {
                    return;
                }
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
                if (started && asked.scanSpan >= 1000) {
                    main.postDelayed(locate, asked.scanSpan);
                }
            });
        });
    }
}
