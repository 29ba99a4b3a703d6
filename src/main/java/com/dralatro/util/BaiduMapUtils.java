/*
 * Wraps the Baidu map and location SDKs: reverse geocoding a coordinate into a readable sentence
 * built from nearby POIs, drawing avatar markers and circles, centring the map, building a
 * location client, forwarding map taps and computing a great-circle distance. Each reverse-geocode
 * call creates its own GeoCoder, and its result listener destroys it once the reply is handled.
 * Results reach the caller either through GetBaiduAddressResultListener or, for getBaiduAddress,
 * as a GetBaiduLocationEvent posted on the default EventBus. getBaiduMapAvatarMarker and
 * showMarker clear every overlay before adding a marker, while addBabyLocation only adds.
 */
package com.dralatro.util;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dralatro.model.ComPoiItem;
import com.dralatro.model.GetBaiduLocationEvent;
import com.dralatro.smartwatch.R;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaiduMapUtils {

    /**
     * holder and itemPos are handed back unchanged, so an asynchronous reply can be matched to the
     * row that asked for it.
     */
    public interface GetBaiduAddressResultListener {
        void getPoiAddressSucceed(String address, RecyclerView.ViewHolder holder, int itemPos);

        void getAddressFail(RecyclerView.ViewHolder holder, int itemPos);
    }

    /**
     * Returns at once; the listener is called later from the geocoder's reverse-geocode callback.
     */
    public static void getBaiduAddressByCallback(LatLng latLng, RecyclerView.ViewHolder holder, int itemPos, GetBaiduAddressResultListener listener) {

        GeoCoder mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener mListener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

                try {

                    // A null result or any error code reports failure; the finally block still
                    // destroys the geocoder.
                    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        listener.getAddressFail(holder, itemPos);
                        return;
                    }
                    String address = result.getAddress();

                    // Kept as the reported text, through the success callback, when the POI list
                    // is null or empty.
                    String feature = "正在获取位置信息,请稍等";

                    List<PoiInfo> poiInfoList = result.getPoiList();
                    if (poiInfoList != null) {

                        // Sorts the result's own list in place before the first element is read.
                        Collections.sort(poiInfoList, new ComPoiItem());//排序
                        // 第一个poi为距离最近
                        if (poiInfoList.size() > 0) {

                            int distance = poiInfoList.get(0).getDistance();    // 所在位置距离离查询地址的距离
                            // Example: first POI "X" at 75 gives "距离X75米，" plus the address; at 60
                            // or less it gives "在X附近，" plus the address.
                            if (distance > 60) {
                                feature = "距离" + poiInfoList.get(0).name + distance + "米" + "，" + address;

                            } else {
                                feature = "在" + poiInfoList.get(0).name + "附近，" + address;
                            }
                        }
                    }

                    // Only the last character is checked: an address ending in "12" becomes
                    // "...12号".
                    if (feature.endsWith("0") || feature.endsWith("1") || feature.endsWith("2") ||
                            feature.endsWith("3") || feature.endsWith("4") || feature.endsWith("5") ||
                            feature.endsWith("6") || feature.endsWith("7") || feature.endsWith("8") ||
                            feature.endsWith("9")) {
                        feature += "号";
                    }
                    listener.getPoiAddressSucceed(feature, holder, itemPos);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.getAddressFail(holder, itemPos);
                } finally {
                    // Runs on every path, so each GeoCoder is destroyed exactly once, after its
                    // single reply.
                    mSearch.destroy();
                }
            }
        };

        mSearch.setOnGetGeoCodeResultListener(mListener);

        // Search radius 300, twice the 150 used by getBaiduAddress.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng)
                .radius(300)
                .newVersion(1));
    }

    public static void getAddressWithCallBack(LatLng latLng, GetBaiduAddressResultListener callBack) {
        // Passes a null holder and position -1 for callers that have no list row.
        getBaiduAddressByCallback(latLng, null, -1, callBack);
    }

    /**
     * 通过百度获取位置信息
     *
     * @param context
     * @param longitude
     * @param latitude
     * @param type
     */
    public static void getBaiduAddress(final Context context, double longitude, double latitude, GetBaiduLocationEvent.Type type) {

        // Without a network connection no request is made and no event is ever posted.
        if (!NetworkUtil.isNetworkConnect(context)) {
            return;
        }

        LatLng latLng = new LatLng(latitude, longitude);
        //获取地理编码检索实例
        GeoCoder mSearch = GeoCoder.newInstance();

        //创建地理编码检索监听器
        OnGetGeoCoderResultListener mListener = new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {
                //获取地理编码结果
                MyLog.i("hwj", "------------ onGetGeoCodeResult  baidu map address ------- " + result.toString());
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // 获取反向地理编码结果

                GetBaiduLocationEvent event = new GetBaiduLocationEvent();
                // The event is posted after the try block even if an exception is caught, carrying
                // whatever fields were set before it.
                event.setSuc(false);
                event.setType(type);

                try {

                    // On failure both address fields get this localized text and suc stays false.
                    String locationFail = context.getString(R.string.getLocationFail);
                    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        event.setSuc(false);
                        event.setAddress(locationFail);
                        event.setDetailAddress(locationFail);
                        MyLog.i("hwj", "------------ onGetReverseGeoCodeResult  fail ------- " + result);

                    } else {
                        event.setSuc(true);

                        String address = result.getAddress();
                        // Starts equal to address and gains POI text only when the list has
                        // entries.
                        String detailAddress = result.getAddress();

                        List<PoiInfo> poiInfoList = result.getPoiList();
                        if (poiInfoList != null) {

                            Collections.sort(poiInfoList, new ComPoiItem());//排序
                            // 第一个poi为距离最近
                            if (poiInfoList.size() >= 1) {

                                int distance = poiInfoList.get(0).getDistance();    // 所在位置距离离查询地址的距离
                                String nearby = context.getString(R.string.nearby);
                                // For the first POI, more than 60 replaces the "nearby" text with
                                // distance plus the meter string, e.g. 75 gives "75" + meter; the
                                // same suffix is stored as the nearby POI.
                                if (distance > 60) {
                                    nearby = distance + context.getString(R.string.meter);
                                    address = "距离" + poiInfoList.get(0).name + nearby + "\n" + address;

                                } else {
                                    address = "在" + poiInfoList.get(0).name + nearby + "\n" + address;
                                }
                                event.setNearByPoi(poiInfoList.get(0).name + nearby);
                                // The detail text inherits the first-POI line, including its
                                // newline.
                                detailAddress = address;
                            }
                            // A second POI is appended only to detailAddress, with its own 60
                            // threshold, e.g. "...，Y附近" style text using the nearby resource.
                            if (poiInfoList.size() >= 2) {
                                int distance = poiInfoList.get(1).getDistance();    // 所在位置距离离查询地址的距离
                                String nearby = context.getString(R.string.nearby);
                                if (distance > 60) {
                                    nearby = distance + context.getString(R.string.meter);
                                }
                                detailAddress = address + "，" + poiInfoList.get(1).name + nearby;
                            }
                        }

                        // The 号 suffix is added to address only, and address keeps its newline,
                        // while detailAddress has newlines turned into "，".
                        if (address.endsWith("0") || address.endsWith("1") || address.endsWith("2") ||
                                address.endsWith("3") || address.endsWith("4") || address.endsWith("5") ||
                                address.endsWith("6") || address.endsWith("7") || address.endsWith("8") ||
                                address.endsWith("9")) {
                            address += "号";
                        }
                        event.setAddress(address);
                        event.setDetailAddress(detailAddress.replace("\n", "，"));

                        MyLog.i("hwj", "------------ onGetReverseGeoCodeResult  suc ------- " + detailAddress);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //发布事件
                EventBus.getDefault().post(event);
                // Destroyed after the event is posted, on both the success and failure paths.
                mSearch.destroy();
            }
        };

        //设置地理编码检索监听器
        mSearch.setOnGetGeoCodeResultListener(mListener);

        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng)
                .radius(150)
                .newVersion(1));    //返回更详细的结果
    }

    /**
     * 获取百度地图上宝贝头像标点
     *
     * @param context
     * @param uniqueID
     * @param online
     * @param mBaiduMap
     * @param babyLatLng
     * @return
     */
    public static Marker getBaiduMapAvatarMarker(Context context,
                                                 String uniqueID, int online,
                                                 BaiduMap mBaiduMap, LatLng babyLatLng) {
        // Removes all overlays, including circles added by addMapCircle, so only the new marker
        // remains.
        mBaiduMap.clear();
        //定义Marker坐标点
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(MyResUtil.createAvatarForAMap(context,
                StringUtil.getDeviceOnline(context, uniqueID, online),
                uniqueID, true));
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions().position(babyLatLng)
                .icon(bitmap)
                .zIndex(9)
                .flat(false)    //true:平贴地图，false:正常显示
                .perspective(true)  //true:地图缩放时图标大小变化，false:地图缩放时图标大小固定
                .animateType(MarkerOptions.MarkerAnimateType.grow)
                .draggable(false);
        //定位到锚点元素的位置
        moveBaiduMapByCenter(babyLatLng, mBaiduMap);
        //在地图上添加Marker，并显示
        return (Marker) mBaiduMap.addOverlay(option);
    }

    /**
     * 将百度地图的位置定位到指定经纬度位置
     *
     * @param babyLatLng 地图经纬度位置
     * @param mBaiduMap  百度地图
     */
    public static void moveBaiduMapByCenter(LatLng babyLatLng, BaiduMap mBaiduMap) {
        // Always animates to zoom 18, whatever the current zoom is.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(babyLatLng).zoom(18).build()));
    }

    /**
     * 获取百度地图定位客户端实例
     *
     * @param context
     * @return
     * @throws Exception
     */
    public static LocationClient getLocationClient(Context context, BDAbstractLocationListener listener) throws Exception {
        //同意SDK隐私协议
        LocationClient.setAgreePrivacy(true);
        // Requests a fix every 5000 ms, in bd09ll coordinates, with address, description and POI
        // list.
        LocationClientOption option = new LocationClientOption();
        //设置定位模式：高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置使用gps
        option.setOpenGps(true);
        //设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
        option.setCoorType("bd09ll");
        //设置发起定位请求的间隔，单位ms
        option.setScanSpan(5 * 1000);
        //设置需要地址信息
        option.setIsNeedAddress(true);
        //设置需要地址描述
        option.setIsNeedLocationDescribe(true);
        //设置需要POI结果，可以在BDLocation. getPoiList里得到
        option.setIsNeedLocationPoiList(true);

        // The client is returned configured and with its listener registered, but start is not
        // called here.
        LocationClient mLocationClient = new LocationClient(context);
        mLocationClient.setLocOption(option);
        //注册监听函数
        mLocationClient.registerLocationListener(listener);
        return mLocationClient;
    }

    /**
     * 在百度地图上标注
     * 以指定的经纬度为中心，生成标点
     *
     * @param context
     * @param mBaiduMap
     * @param uniqueID
     * @param onLine
     * @param lat
     * @param lon
     */
    public static void showMarker(Context context, BaiduMap mBaiduMap, String uniqueID, int onLine,
                                  double lat, double lon) {
        // Same clearing and centring as getBaiduMapAvatarMarker, but with a jump animation and no
        // marker returned.
        mBaiduMap.clear();
        //定义Marker坐标点
        //构建Marker图标
        LatLng latLng = new LatLng(lat, lon);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(MyResUtil.createAvatarForAMap(context,
                StringUtil.getDeviceOnline(context, uniqueID, onLine),
                uniqueID, true));
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(latLng)
                .icon(bitmap)
                .perspective(true)
                .flat(false)
                .zIndex(9)
                .animateType(MarkerOptions.MarkerAnimateType.jump)
                .draggable(false);
        mBaiduMap.addOverlay(option);
        //定位到锚点元素的位置
        moveBaiduMapByCenter(latLng, mBaiduMap);
    }


    /**
     * 根据百度经纬度获取两点直线距离间距米单位
     *
     * @param longitude1
     * @param latitude1
     * @param longitude2
     * @param latitude2
     * @return
     */
    public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {

        // 纬度
        double lat1 = latitude1 * 0.017453292519943295;
        // 0.017453292519943295 is π/180, converting degrees to radians.
        double lat2 = latitude2 * 0.017453292519943295;
        // 经度
        double lng1 = longitude1 * 0.017453292519943295;
        double lng2 = longitude2 * 0.017453292519943295;
        // 球面余弦公式计算两点间的圆心角
        double s = Math.acos(Math.max(-1.0, Math.min(1.0, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lng2 - lng1))));
        // 弧长乘地球半径, 返回单位: 米
        s = s * 6371.0 * 1000.0;
        // Clamping keeps acos defined when rounding pushes the cosine past ±1 for equal points;
        // example: (0,0) to (0,1) gives 0.0174533 rad × 6371000 ≈ 111195 m.
        return s;
    }


    /**
     * poiName is an empty string for taps on the plain map and the POI's name for taps on a POI.
     */
    public interface MapClickListener {
        void OnMapClick(LatLng latLng, String poiName);
    }

    /**
     * 添加地图点击事件
     *
     * @param baiduMap
     * @param listener
     */
    public static void setOnMapClickListener(BaiduMap baiduMap, MapClickListener listener) {
        // 百度地图点击事件
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                //这个是点击地图的listener
                listener.OnMapClick(latLng, "");
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                // A POI tap reports the POI's own position, not the exact tap point.
                listener.OnMapClick(mapPoi.getPosition(), mapPoi.getName());
            }
        });
    }

    /**
     * 标记宝贝位置
     *
     * @param mContext     上下文
     * @param mBaiduMap    百度地图
     * @param position     位置
     * @param uniqueId     设备编号
     * @param status       设备状态
     * @param isSchoolMode 是否为上学模式
     */
    public static void addBabyLocation(Context mContext, BaiduMap mBaiduMap, LatLng position, String uniqueId, int status, boolean isSchoolMode) {
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(MyResUtil.createAvatarForAMap(mContext, status == 1, uniqueId, isSchoolMode));

        // status 1 is passed as online; nothing is cleared first, so repeated calls add further
        // markers.
        OverlayOptions overlayOptions = new MarkerOptions()
                .position(position)
                .icon(bitmap)
                .draggable(false)
                .flat(false);
        mBaiduMap.addOverlay(overlayOptions);
        // The 80-radius circle is drawn only outside school mode.
        if (!isSchoolMode) {
            //给宝贝加上圆圈
            addMapCircle(mBaiduMap, position, 80);
        }

        moveBaiduMapByCenter(position, mBaiduMap);
    }

    /**
     * @param mBaiduMap
     * @param center    圆形中心点
     * @param radius    米
     */
    public static Overlay addMapCircle(BaiduMap mBaiduMap, LatLng center, int radius) {

        // Fill and the width-2 stroke use the same colour value.
        OverlayOptions ooCircle = new CircleOptions()
                .fillColor(0x4D47BAFF)
                .center(center)
                .stroke(new Stroke(2, 0x4D47BAFF))
                .radius(radius);

        // The overlay is returned so the caller can remove the circle later.
        return mBaiduMap.addOverlay(ooCircle);
    }

}
