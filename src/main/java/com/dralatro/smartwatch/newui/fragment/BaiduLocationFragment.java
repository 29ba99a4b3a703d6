/*
 * Shows the watch's last known position on a Baidu map and turns reverse-geocoding results into
 * the location text. initMap runs from onCreateView: it parses the device's stored location JSON
 * into the inherited mLocInfoModel, sets up the map and calls showLocation. showLocation places
 * the avatar marker and asks for an address, and the answer arrives later as a
 * GetBaiduLocationEvent on the main thread. The EventBus registration made in onCreateView is
 * undone in onDestroyView, and hiding or showing the fragment stops or starts location polling.
 * The map view receives the fragment's create, resume, pause, save and destroy calls in step with
 * the fragment.
 */
package com.dralatro.smartwatch.newui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.dralatro.event.NotifyEvent;
import com.dralatro.event.SchoolGuardEvent;
import com.dralatro.event.SwitchDeviceEvent;
import com.dralatro.model.GetBaiduLocationEvent;
import com.dralatro.model.LocInfoModel;
import com.dralatro.model.Protection;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.location.GetLocationEventCallBack;
import com.dralatro.smartwatch.newui.activity.BaseMainActivity;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.util.BaiduMapUtils;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyResUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.NetworkUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduLocationFragment extends BaseLocationFragment implements GetLocationEventCallBack {

    private final static String TAG = BaiduLocationFragment.class.getName();
    private TextureMapView mapView;
    private View div;
    private TextView title;
    private BaiduMap baiduMap;
    /**
     * A single marker is reused across updates; onDestroyView resets it to null, so the next
     * showMapAvatar creates a new one.
     */
    private Marker baiduAvatarMarker;
    private BitmapDescriptor baiduAvatarBitmapDescriptor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.main_fragment_baidu_location, container, false);
        mapView = (TextureMapView)root.findViewById(R.id.baidu_map_view);
        title = (TextView) root.findViewById(R.id.title_bar);
        div = root.findViewById(R.id.div);
        // The map view gets its own create call with the saved state before initMap calls getMap
        // on it.
        mapView.onCreate(getActivity(), savedInstanceState);
        EventBus.getDefault().register(this);
        try {
            String manufacturer = Build.MANUFACTURER;
            manufacturer.toLowerCase();
            root.findViewById(R.id.map_tip).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initMap();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaiduStatUtils.onPageStart(mainActivity, "百度定位界面");
    }

    @Override
    public void showMapAvatar(int online) {
        // Does nothing until both a parsed location and a map exist. An isInChina value of 0 uses
        // the plain lat/lng pair, and any other value uses the bdlat/bdlng pair.
        if (mLocInfoModel != null && baiduMap != null) {
            LatLng bdPoint;
            if (mLocInfoModel.getIsInChina() == 0) {
                bdPoint = new LatLng(mLocInfoModel.getLat(),
                        mLocInfoModel.getLng());
            } else {
                bdPoint = new LatLng(mLocInfoModel.getBdlat(),
                        mLocInfoModel.getBdlng());
            }
            baiduAvatarBitmapDescriptor = BitmapDescriptorFactory
                    .fromView(MyResUtil.createAvatarForAMap(mainActivity,
                            online == 1, mainActivity.getDeviceModel().deviceId, true));
            // If a marker exists, only its icon and position change and the map recenters on it.
            // Otherwise a new marker is built, taking the online value from the device model
            // rather than from the argument.
            if (baiduAvatarMarker != null) {
                baiduAvatarMarker.setIcon(baiduAvatarBitmapDescriptor);
                baiduAvatarMarker.setPosition(bdPoint);
                BaiduMapUtils.moveBaiduMapByCenter(bdPoint, baiduMap);
            } else {
                baiduAvatarMarker = BaiduMapUtils
                        .getBaiduMapAvatarMarker(mainActivity, mainActivity.getDeviceModel().deviceId,
                                mainActivity.getDeviceModel().online, baiduMap, bdPoint);
            }
        }
    }

    private void initMap() {
        // The cast requires the host activity to be a BaseMainActivity.
        mainActivity = (BaseMainActivity) getActivity();
        if(mainActivity != null && mainActivity.getDeviceModel() != null
                && !TextUtils.isEmpty(mainActivity.getDeviceModel().location)) {
            // If the location string cannot be parsed, mLocInfoModel keeps its previous value, but
            // processLocAndShow still receives the raw string.
            try {
                mLocInfoModel = new LocInfoModel(new JSONObject(mainActivity.getDeviceModel().location));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            processLocAndShow(mainActivity.getDeviceModel().location);
        }
        // The map is configured once per map instance; onDestroyView sets baiduMap to null, so a
        // recreated view configures its new map.
        if (baiduMap == null) {
            baiduMap = mapView.getMap();
            baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            mapView.showZoomControls(false);
            baiduMap.setIndoorEnable(true);
            baiduMap.showMapIndoorPoi(true);
        }
        // A map tap closes the device list and the more-functions panel, then flips the function
        // layout between shown and hidden, with isShowFunction recording the current state.
        BaiduMapUtils.setOnMapClickListener(baiduMap, (point, name) -> {
            mainActivity.hideDeviceListLayout(null);
            hideMoreFunctionLayout();
            if(isShowFunction) {
                isShowFunction = false;
                hideLayoutFunction(mainActivity);
            } else {
                isShowFunction = true;
                showLayoutFunction(mainActivity);
            }
            MyLog.im(" --------------- setOnMapClickListener -- " + isShowFunction);
        });
        showLocation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // The refresh runs only when the host's current index is 1, and in that case the host must
        // be a NewMainActivity for the cast below.
        if(mainActivity != null && mainActivity.getCurrentIndex() == 1) {
            MyLog.im("BaiduLocationFragment -----------------onResume ----- " + isShowFunction);
            showMapAvatar(mainActivity.getDeviceModel().online);
            startGetDevLocationAndOnLineInfo(false);
            ((NewMainActivity) mainActivity).getBatteryInfo();
        }
    }

    /**
     * 显示定位信息，包括百度地址信息
     */
    @Override
    public void showLocation() {
        // Without a parsed location, nothing is drawn and no address request is sent.
        if(mLocInfoModel == null) {
            return;
        }
        showMapAvatar(mainActivity.getDeviceModel().online);
        // A fence name is shown at once as the location text; the address lookup below may replace
        // it when its event arrives.
        if(mLocInfoModel != null && !TextUtils.isEmpty(mLocInfoModel.getFence())) {
            poi = mLocInfoModel.getFence();
            showLocationMessage(poi, "");
        }
        // When offline, the marker and any fence text remain, but no reverse-geocoding request is
        // sent.
        if(!NetworkUtil.isNetworkConnect(mainActivity)) {
            return;
        }
        // Longitude is passed before latitude. The result comes back through
        // onGetBaiduAddressEvent, which accepts only the WATCH_LOCATION type passed here.
        BaiduMapUtils.getBaiduAddress(mainActivity, mLocInfoModel.getBdlng(), mLocInfoModel.getBdlat(),
                GetBaiduLocationEvent.Type.WATCH_LOCATION);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void norrow() {
        // baiduMap is null before initMap and after onDestroyView, and in those periods the zoom
        // and map-type actions do nothing.
        if(baiduMap == null) {
            return;
        }
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomOut();
        baiduMap.setMapStatus(mapStatusUpdate);
    }

    @Override
    protected void enlarge() {
        if(baiduMap == null) {
            return;
        }
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomIn();
        baiduMap.setMapStatus(mapStatusUpdate);
    }

    @Override
    protected void updateGpsView() {
        if(baiduMap == null) {
            return;
        }
        // Any map type other than satellite switches to satellite; satellite switches back to
        // normal.
        if (baiduMap.getMapType() == BaiduMap.MAP_TYPE_SATELLITE) {
            baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        } else {
            baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        }
    }

    @Override
    protected void navi() {
        if (mLocInfoModel != null) {
            try {
                Intent intent = new Intent();
                LatLng latLng = new LatLng(mLocInfoModel.getBdlat(),
                        mLocInfoModel.getBdlng());
                // Builds a driving-direction link from the Baidu coordinates. For example, bdlat
                // 39.9 and bdlng 116.4 give destination=39.9,116.4&mode=driving.
                intent.setData(Uri.parse("baidumap://map/direction?" +
                        "destination=" + latLng.latitude + "," + latLng.longitude +
                        "&mode=driving"));
                startActivity(intent);
            } catch (Exception e) {
                MyToast.showLongToast(mainActivity, "尚未安装百度地图或地图版本过低", null);
            }
            hideMoreFunctionLayout();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Events are unregistered before the map is destroyed, so no subscriber runs against a
        // destroyed map; the map, map view and marker references are then set to null.
        EventBus.getDefault().unregister(this);
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        if(baiduMap != null) {
            baiduMap.clear();
            baiduMap = null;
            baiduAvatarMarker = null;
        }
        BaiduStatUtils.onPageEnd(mainActivity, "百度定位界面");
    }

    /**
	 * 更新手表模拟头像信息
	 */
	@Override
	public void updateBabyAvatar(int online) {
		// Unlike showMapAvatar, this only swaps the marker's icon; if no marker exists yet,
		// nothing is drawn.
		baiduAvatarBitmapDescriptor = BitmapDescriptorFactory
				.fromView(MyResUtil.createAvatarForAMap(mainActivity,
						online == 1, mainActivity.getDeviceModel().deviceId, true));
		if (baiduAvatarMarker != null) {
			baiduAvatarMarker.setIcon(baiduAvatarBitmapDescriptor);
		}
	}

    /**
     * 获取位置信息，更新位置信息显示
     * @param event 百度地图位置对象
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBaiduAddressEvent(GetBaiduLocationEvent event) {
        // Ignores events of other lookup types, failed lookups, and events that arrive before a
        // location has been parsed.
        if(event == null || event.getType() != GetBaiduLocationEvent.Type.WATCH_LOCATION || !event.isSuc() || mLocInfoModel == null) {
            return;
        }
        if (event.isSuc()) {
            String adddress = event.getAddress();
            String detailAddr = event.getDetailAddress();
            String nearbyPoi = event.getNearByPoi();
            // Only a non-empty address overwrites the stored Baidu address.
            if(!TextUtils.isEmpty(adddress)) {
                mLocInfoModel.setBaiduAddress(adddress);
            }
            String fence = mLocInfoModel.getFence();
            // With no fence and the address "X Road", the text becomes ("X Road", detail); with
            // the fence "School", it becomes ("School", address).
            if(TextUtils.isEmpty(fence) && !TextUtils.isEmpty(adddress)) {
                showLocationMessage(event.getAddress(), event.getDetailAddress());
            } else {
                showLocationMessage(fence, event.getAddress());
            }
            // poi uses the nearby point of interest and falls back to the fence name; address
            // keeps its previous value when the detail is empty.
            if(!TextUtils.isEmpty(nearbyPoi)) {
                poi = nearbyPoi;
            } else {
                poi = mLocInfoModel.getFence();
            }
            if(!TextUtils.isEmpty(detailAddr)) {
                address = detailAddr;
            }
        } else if(!TextUtils.isEmpty(mLocInfoModel.getFence())){
            poi = mLocInfoModel.getFence();
            address = poi;
            showLocationMessage(poi, address);
        }
    }

    /**
     * 切换设备后，更新本界面数据
     * @param switchDeviceEvent 切换设备事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchDeviceEvent(SwitchDeviceEvent switchDeviceEvent) {
        if(switchDeviceEvent == null) {
            return;
        }
        // The refresh for the newly selected device runs only when the current index is 1. It also
        // forces the function layout visible and resets the push-request flag.
        if (mainActivity.getCurrentIndex() == 1) {
            sendCommandToWatchNotifyUploadLocation(true);
            getLocationInfo();
            getOnlineInfo();
            startGetDevLocationAndOnLineInfo(true);
            updateTrackViewVisible();
            if(!isShowFunction) {
                isShowFunction = true;
                showLayoutFunction(mainActivity);
            }
            hideMoreFunctionLayout();
            setIsSendPushRequest(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyLocationEvent(NotifyEvent notifyEvent) {
        if(notifyEvent != null && notifyEvent.type == NotifyEvent.EventType.LOCATION) {
            // arg1 is cast to a String device id, so a LOCATION event must carry one there.
            String deviceId = (String) notifyEvent.arg1;
            getNotifyLocationInfo(deviceId);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        MyLog.im("BaiduLocationFragment ---------------- onHiddenChanged " + hidden);
        // Before the view exists, a hidden change skips the polling changes but still hides the
        // panel and updates the track view below.
        if(isViewCreate) {
            if (!hidden) {
                if(mainActivity != null && !mainActivity.isFinishing()) {
                    processLocAndShow(mainActivity.getDeviceModel().location);
                    mainActivity.showMapAvatarLayout();
                    showMapAvatar(mainActivity.getDeviceModel().online);
                }
                // Showing the fragment starts polling and sends the upload command; hiding it
                // stops both.
                sendCommandToWatchNotifyUploadLocation(false);
                startGetDevLocationAndOnLineInfo(true);
                if(!isShowFunction) {
                    showLayoutFunction(mainActivity);
                    isShowFunction = true;
                }
                processLocAndShow(mainActivity.getDeviceModel().location);
            } else {
                if(mainActivity != null && !mainActivity.isFinishing()) {
                    mainActivity.hideMapAvatarLayout();
                }
                stopGetDevLocationAndOnLineInfo();
                stopSendUploadLocationCommand();
            }
        }
        hideMoreFunctionLayout();
        updateTrackViewVisible();
    }

	/**
	 * 更新连接状态
	 */
	@Override
	public void updateConnectStatus(int status) {
		// -1 shows the disconnected text and -2 the connecting text; any other value shows the
		// normal location title.
		if (status == -1) {
			title.setText(R.string.status_disconnect);
		} else if (status == -2) {
			title.setText(R.string.status_connecting);
		} else {
			title.setText(R.string.main_item_location);
		}
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardEvent(SchoolGuardEvent event) {
        if(event != null && event.result) {
            // A successful guard event rebuilds the protection settings from the device model's
            // reserve2 string.
            mProtection = new Protection(mainActivity.getDeviceModel().reserve2);
        }
    }
}
