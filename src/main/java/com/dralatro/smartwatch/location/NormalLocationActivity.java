/*
 * Shows the watch's saved favourite places, home and school, in a list and opens the edit page for
 * adding or changing one. onCreate builds placeLists from the place JSON cached on the device
 * model and binds it to the adapter. Each onResume then asks the device over the push channel for
 * its "place" entry. A non-empty reply is cached and posted as a NormalAddressEvent, which this
 * activity receives itself on the main thread to rebuild placeLists. When there is no data, two
 * placeholder rows ("家" home, "学校" school, address "未设置") are shown, and a lone entry of type 1 or
 * 2 is padded with the other one.
 */
package com.dralatro.smartwatch.location;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.adapter.LocationAdapter;
import com.dralatro.event.NormalAddressEvent;
import com.dralatro.model.LocInfoModel;
import com.dralatro.model.NormalLocation;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 常用位置设置页面
 */

public class NormalLocationActivity extends SwipeBackAppCompatActivity implements LocationAdapter.OnItemClickListener{

    private static final String TAG = NormalLocationActivity.class.getName();

    @ViewInject(R.id.location_list)
    private RecyclerView mLocationList;

    private LocationAdapter mAdapter;
    /**
     * The adapter holds this same list object, so every refresh clears and refills it in place and
     * then calls notifyDataSetChanged. Assigning a new list after initView would leave the adapter
     * showing the old one.
     */
    private List<NormalLocation> placeLists;
    /**
     * Read from the "LocInfoModel" intent extra and passed on unchanged to every
     * ModifyNormalLocationActivity launch; it stays null if the caller left it out.
     */
    private LocInfoModel mLocInfoModel;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_location);
        x.view().inject(this);
        // Registration lasts until onDestroy, so the NormalAddressEvent that getDevicePlace posts
        // comes back to onEvent here even while another page is in front.
        EventBus.getDefault().register(this);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        mLocInfoModel = getIntent().getParcelableExtra("LocInfoModel");
        // Must come after x.view().inject, because initView uses the injected mLocationList.
        initView();
    }

    /**
     * 获取设备上的“家”“学校”位置
     */
    private void getDevicePlace() {
        // While the push service is unbound, this call only starts binding and makes no query; the
        // query waits for the next call, which comes from onResume.
        if (pushService == null) {
            bindPushService();
            return;
        }

        // With no network the page keeps showing whatever initView or an earlier event built.
        if (!NetworkUtil.isNetworkConnect(this)) {
            return;
        }

        // Queries the "place" key for the device selected in the user model (current).
        PushApi.newInstance().getDeviceInfoWithNewKey(pushService.getPushManager(), swApplication.getUserModel().current, "place", new PushInterface() {
            @Override
            public void pushSuc(String cmd, String serial, int code, String Jsondata, String result) {
                MyLog.i(TAG, "NormalLocation -- getPlaceInfo --- result = " + result);
                try {
                    JSONArray jsonArray = new JSONObject(result).optJSONArray("data");
                    // A reply with null Jsondata or with no entries in "data" resets the list to
                    // the two placeholders. Unlike the branch below, nothing is cached here, so
                    // the old cached value stays in the device model.
                    if (Jsondata == null || jsonArray == null || jsonArray.length() == 0) {
                        placeLists.clear();
                        NormalLocation normalLocation = new NormalLocation();  // 表示家
                        normalLocation.name = "家";
                        normalLocation.address = "未设置";
                        normalLocation.type = 1;
                        normalLocation.coordType = 1;
                        placeLists.add(normalLocation);
                        NormalLocation normalLocation1 = new NormalLocation();
                        normalLocation1.name = "学校";
                        normalLocation1.address = "未设置";
                        normalLocation1.type = 2;
                        normalLocation1.coordType = 1;
                        placeLists.add(normalLocation1);
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-empty reply is not applied to the list here. It is cached in
                        // memory and through the push service so that initView can use it next
                        // time, and it is posted as an event so that onEvent does the parsing,
                        // filtering and padding.
                        swApplication.getDeviceModel().place = result;
                        pushService.saveDevInfo(swApplication.getUserModel().current, "place", result);
                        EventBus.getDefault().post(new NormalAddressEvent(result));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored; the list keeps its current rows.
            @Override
            public void pushFail(String cmd, String serial, int code, String errorMsg) {

            }
        });
    }

    /**
     * 初始化recycleview 界面
     */
    private void initView() {

        // Cached JSON from an earlier fetch; it may be empty on first use, before any reply has
        // arrived.
        String place = swApplication.getDeviceModel().place;
        MyLog.i(TAG, "-------------- local place = " + place);


        placeLists = new ArrayList<>();
        try {
            //解析常用位置的返回数据
            if (TextUtils.isEmpty(place) || place.contains("[]")) {

                NormalLocation normalLocation = new NormalLocation();  // 表示家
                normalLocation.name = "家";
                normalLocation.address = "未设置";
                normalLocation.type = 1;
                normalLocation.coordType = 1;
                placeLists.add(normalLocation);
                NormalLocation normalLocation1 = new NormalLocation();
                normalLocation1.name = "学校";
                normalLocation1.address = "未设置";
                normalLocation1.type = 2;
                normalLocation1.coordType = 1;
                placeLists.add(normalLocation1);
            } else {
                JSONObject jsonObject = new JSONObject(place);
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsoninfo = jsonArray.getJSONObject(i);
                        NormalLocation nLocation = new NormalLocation(jsoninfo);
                        placeLists.add(nLocation);
                    }

                    // Example: data holds one entry of type 2 (school), so a home placeholder is
                    // appended, giving [school, home]. A single entry of any other type is left
                    // alone.
                    if (placeLists.size() == 1) {  // 如果只返回了一条数据，强制构造"家"或者"学校"数据
                        NormalLocation normalLocation = placeLists.get(0);
                        if (normalLocation.type == 2) {  // 表示学校
                            NormalLocation normalLocation1 = new NormalLocation();  // 表示家
                            normalLocation1.name = "家";
                            normalLocation1.address = "未设置";
                            normalLocation1.type = 1;
                            normalLocation1.coordType = 1;
                            placeLists.add(normalLocation1);    // 强制构造表示家的数据
                        } else if (normalLocation.type == 1) {
                            NormalLocation normalLocation1 = new NormalLocation();
                            normalLocation1.name = "学校";
                            normalLocation1.address = "未设置";
                            normalLocation1.type = 2;
                            normalLocation1.coordType = 1;
                            placeLists.add(normalLocation1);    // 强制构造表示学校的数据
                        }
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mLocationList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LocationAdapter(this, placeLists);
        mLocationList.setAdapter(mAdapter);
        mAdapter.setItemClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the page becomes visible, so the list is fetched again after returning
        // from ModifyNormalLocationActivity.
        getDevicePlace();
    }

    /**
     * 点击返回键
     * @param view
     */
    @Event(value = R.id.title_left_btn, type = View.OnClickListener.class)
    private void tvbackOnClick(View view){
        finish();
    }

    @Event(value = R.id.add_btn, type = View.OnClickListener.class)
    private void addBtnOnClick(View view){
        // The add button opens the editor in "add" mode without an existing place.
        Intent intent = new Intent(this, ModifyNormalLocationActivity.class);
        intent.putExtra("addressType", "add");
        intent.putExtra("LocInfoModel", mLocInfoModel);
        startActivity(intent);
    }

    @Override
    public void onNormalLocationItemClick(NormalLocation normalLocation) {
        Intent intent = new Intent(this, ModifyNormalLocationActivity.class);
        // Placeholder rows carry the address "未设置", so tapping one opens the editor in add mode.
        // Real entries open in edit mode; in both cases the tapped row is sent as
        // "action_normal_address".
        if (normalLocation.address.equals("未设置")) {
            intent.putExtra("addressType", "add");
        } else {
            intent.putExtra("addressType", "edit");
        }
        intent.putExtra("LocInfoModel", mLocInfoModel);
        intent.putExtra("action_normal_address", normalLocation);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NormalAddressEvent event) {
        // Empty or missing "data" leaves the list untouched here; the empty case is handled where
        // the reply arrives in getDevicePlace.
        if (event != null) {
            MyLog.i(TAG, "-------------- normallocation -------- result = " + event.data);
            try {
                JSONArray jsonArray = new JSONObject(event.data).optJSONArray("data");
                if (jsonArray != null && jsonArray.length() != 0) {
                    placeLists.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsoninfo = jsonArray.getJSONObject(i);
                        NormalLocation nLocation = new NormalLocation(jsoninfo);
                        // 只保留名称不为空的位置
                        if (!TextUtils.isEmpty(nLocation.name)) {
                            placeLists.add(nLocation);
                        }
                    }

                    // Padding is applied after the empty-name filter. For example, two entries
                    // where one has an empty name leave a single row, which is then padded.
                    if (placeLists.size() == 1) {  // 如果只返回了一条数据，强制构造"家"或者"学校"数据
                        NormalLocation normalLocation = placeLists.get(0);
                        if (normalLocation.type == 2) {  // 表示学校
                            NormalLocation normalLocation1 = new NormalLocation();  // 表示家
                            normalLocation1.name = "家";
                            normalLocation1.address = "未设置";
                            normalLocation1.type = 1;
                            normalLocation1.coordType = 1;
                            placeLists.add(normalLocation1);    // 强制构造表示家的数据
                        } else if (normalLocation.type == 1) {
                            NormalLocation normalLocation1 = new NormalLocation();
                            normalLocation1.name = "学校";
                            normalLocation1.address = "未设置";
                            normalLocation1.type = 2;
                            normalLocation1.coordType = 1;
                            placeLists.add(normalLocation1);    // 强制构造表示学校的数据
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
