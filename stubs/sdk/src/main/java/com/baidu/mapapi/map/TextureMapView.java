/* Stand-in for the Baidu Map SDK (not served by the registry): the map view is a renderer, so it
   is a plain View that holds one BaiduMap with the state the code sets, saves the map status with
   the instance state, and turns a tap into BaiduMap.OnMapClickListener.onMapClick at the tapped
   point (a Web-Mercator scale around the current center). */
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

public class TextureMapView extends View {
    private final BaiduMap map = new BaiduMap();
    private boolean zoomControlsShown = true;
    private boolean resumed, destroyed;
    private float downX, downY;

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
        Bundle saved = savedInstanceState == null ? null : savedInstanceState.getBundle("baidu_map_status");
        if (saved != null) {
            map.setMapType(saved.getInt("type", BaiduMap.MAP_TYPE_NORMAL));
            map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                    .target(new LatLng(saved.getDouble("lat"), saved.getDouble("lng")))
                    .zoom(saved.getFloat("zoom")).build()));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        MapStatus status = map.getMapStatus();
        Bundle saved = new Bundle();
        saved.putInt("type", map.getMapType());
        saved.putDouble("lat", status.target.latitude);
        saved.putDouble("lng", status.target.longitude);
        saved.putFloat("zoom", status.zoom);
        outState.putBundle("baidu_map_status", saved);
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        destroyed = true;
        map.clear();
        map.clickListener = null;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (destroyed) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop
                    && map.clickListener != null) {
                map.clickListener.onMapClick(pointAt(event.getX(), event.getY()));
            }
        }
        return true;
    }

    /** The map point under view pixel (x, y): the center is the map status target. */
    private LatLng pointAt(float x, float y) {
        MapStatus status = map.getMapStatus();
        double cos = Math.cos(Math.toRadians(status.target.latitude));
        double metersPerPixel = 156543.03392 * cos / Math.pow(2, status.zoom);
        double dLat = -(y - getHeight() / 2f) * metersPerPixel / 111320.0;
        double dLng = (x - getWidth() / 2f) * metersPerPixel / (111320.0 * cos);
        return new LatLng(status.target.latitude + dLat, status.target.longitude + dLng);
    }
}
