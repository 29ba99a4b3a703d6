/*
 * Shows the listening-study schedule for the current device's book and keeps it in step with the
 * device through push calls. onCreate registers for EventBus, binds views, and fills the header
 * and list from intent extras and the cached zwtData. getData then asks the device for its
 * versions and calls getZWTData when nothing is cached, the reported "zwting" version is newer, or
 * the version call fails. Fetched data and switch edits are written to the device model and
 * database, and the adapter is rebuilt from the device model's zwtData on resume. A NotifyEvent of
 * type ZWT triggers another fetch.
 */
package com.dralatro.smartwatch.zwt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.adapter.ZWTAdapter;
import com.dralatro.event.NotifyEvent;
import com.dralatro.model.ZWT;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.SPUtil;

import java.nio.BufferUnderflowException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WordStudyDetailActivity extends SwipeBackAppCompatActivity {

    @ViewInject(value = R.id.title_text)
    private TextView titleView;
    @ViewInject(value = R.id.listen_list)
    private RecyclerView mZwtList;
    @ViewInject(value = R.id.version_content)
    private TextView mVersionContent;
    @ViewInject(value = R.id.btn)
    private TextView mAddBtn;
    @ViewInject(value = R.id.page_content)
    private TextView pageContent;

    /**
     * Kept as a string because it fills the "第N页" label directly; it must hold an integer when the
     * page picker parses it.
     */
    private String pageNum;
    private int bookId;
    private String bookName;
    private String cover;
    private List<ZWT> mData;
    private ZWTAdapter mAdapter;
    // Version response kept until the data it announces has been fetched.
    private String pendingVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        setContentView(R.layout.activity_word_detail);
        // Registered before any view exists, so an early ZWT event could reach getZWTData first;
        // the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // Injection must come before any view field is used, and it also wires the @Event click
        // handlers below.
        x.view().inject(this);
        titleView.setText(R.string.listen_study);
        setImmerseLayout(findViewById(R.id.detail_layout));
        // initView creates mAdapter, so it has to run before getData, whose callbacks call
        // mAdapter.updateZWT.
        initView();
        getData();
    }

    private void getData() {
        // Without a push service nothing is fetched and the screen keeps showing the cached
        // zwtData.
        if (pushService == null) return;
        try {
            PushApi.newInstance().getDeviceVersions(pushService.getPushManager(), swApplication.getDeviceModel().deviceId, new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    try {
                        JSONObject jsonObject;
                        JSONObject versionData;
                        int version;
                        jsonObject = new JSONObject(result);
                        versionData = jsonObject.optJSONObject("data");
                        // optInt gives 0 when "zwting" is absent. For example, a device value of 3
                        // against a cached 2 triggers a reload, while 2 against 2 does not.
                        version = versionData.optInt("zwting");
                        // The cached version response is keyed by "v" followed by the user id and
                        // the device id, so each user and device pair compares separately.
                        String ver = SPUtil.getString(WordStudyDetailActivity.this, "v" + swApplication.getUserModel().userId + swApplication.getDeviceModel().deviceId);
                        // Reload only when nothing is cached or the device reports a newer version
                        pendingVersion = null;
                        if (TextUtils.isEmpty(ver)) {
                            pendingVersion = result;
                            getZWTData();
                        } else {
                            JSONObject object = new JSONObject(ver);
                            JSONObject local = object.optJSONObject("data");
                            int localVer = local.optInt("zwting");
                            if (version > localVer) {
                                pendingVersion = result;
                                getZWTData();
                            }
                        }
                        // When a reload is needed, the new response is saved once the reload
                        // succeeds; otherwise it is saved here, so the next visit compares
                        // against this version.
                        if (pendingVersion == null) {
                            SPUtil.setString(WordStudyDetailActivity.this, "v" + swApplication.getUserModel().userId + swApplication.getDeviceModel().deviceId, result);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On a parse failure no reload is started, but the raw response is still
                        // cached as the new baseline.
                        SPUtil.setString(WordStudyDetailActivity.this, "v" + swApplication.getUserModel().userId + swApplication.getDeviceModel().deviceId, result);

                    }

                }

                @Override
                public void pushFail(String cmd, String serial, int code, String errorMsg) {
                    // If the version query fails, the data is fetched anyway rather than trusting
                    // the cache.
                    getZWTData();
                }
            });
        } catch (NoClassDefFoundError | NullPointerException | BufferUnderflowException error) {
            error.printStackTrace();
            getZWTData();
        }
    }

    private void getZWTData() {
        mData = new ArrayList<>();

        if (pushService == null) return;
        try {
            PushApi.newInstance().getZWTData(pushService.getPushManager(), swApplication.getDeviceModel().deviceId, new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    // An empty reply changes nothing and leaves pendingVersion set, so the version
                    // is not recorded and the next visit will try the reload again.
                    if (!TextUtils.isEmpty(data)){
                        swApplication.getDeviceModel().zwtData = data;
                        SWApplication.getMyDbUtils().updateDeviceKey(swApplication.getDeviceModel().deviceId, "zwt_data", data);
                        // The version is recorded only after the data itself is stored. If a
                        // reload fails, the older cached version stays in place and the next visit
                        // compares against it again.
                        if (pendingVersion != null) {
                            SPUtil.setString(WordStudyDetailActivity.this, "v" + swApplication.getUserModel().userId + swApplication.getDeviceModel().deviceId, pendingVersion);
                            pendingVersion = null;
                        }
                        // The mData field is not set here and stays the empty list set above.
                        ZWT zwt = new ZWT(data);
                        mAdapter.updateZWT(zwt);
                        // The header is overwritten with the device's book and page, replacing the
                        // values that came from the intent.
                        pageNum =zwt.pageNum;
                        bookName =zwt.bookName;
                        pageContent.setText("第" + pageNum + "页");
                        mVersionContent.setText(bookName);
                    }
                }

                @Override
                public void pushFail(String cmd, String serial, int code, String errorMsg) {

                }
            });
        } catch (NoClassDefFoundError | NullPointerException error) {
            error.printStackTrace();
        }
    }

    private void initView() {
        Intent intent = getIntent();
        pageNum = intent.getStringExtra("pagenum");
        bookName = intent.getStringExtra("name");
        cover = intent.getStringExtra("cover");
        // Requires an "id" extra that parses as an integer, otherwise Integer.parseInt throws and
        // the screen fails to open.
        bookId = Integer.parseInt(intent.getStringExtra("id"));

        mAddBtn.setVisibility(View.VISIBLE);
        mAddBtn.setEnabled(true);
        mAddBtn.setText(R.string.add);
        pageContent.setText("第" + pageNum + "页");
        mVersionContent.setText(bookName);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mZwtList.setLayoutManager(layoutManager);

        // The list first shows the locally cached schedule so it is not empty while the device is
        // queried.
        ZWT cur = new ZWT(swApplication.getDeviceModel().zwtData);
        mAdapter = new ZWTAdapter(this);
        mZwtList.setAdapter(mAdapter);
        mAdapter.updateZWT(cur);
        mAdapter.setOnSwitchChangeListener(new ZWTAdapter.SwitchStateChangeListener() {
            @Override
            public void onSwitchChange(boolean isChecked, ZWT.ZWTItemTime timeItem, int position) {
                // The toggled item is written back into the adapter's current ZWT at the same
                // position. The whole time list is then serialized and sent to the device.
                timeItem.enabled = isChecked;
                ZWT zwt = mAdapter.getZWT();
                if (zwt == null) {
                    return;
                }
                List<ZWT.ZWTItemTime> times = zwt.getTimeItems();
                times.set(position, timeItem);
                JSONArray array = new JSONArray();
                for (ZWT.ZWTItemTime t : times) {
                    array.put(t.toJson());
                }
                // times holds the full set of time items as one JSON array string, one object per
                // item.
                zwt.times = array.toString();
                try {
                    PushApi.newInstance().setZWTData(pushService.getPushManager(), swApplication.getDeviceModel().deviceId, zwt.toJson(), new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            // On success the in-memory copy takes the JSON that was sent, while
                            // the database stores the data string returned by the device. The list
                            // is then rebuilt from the in-memory copy.
                            swApplication.getDeviceModel().zwtData = zwt.toJson().toString();
                            SWApplication.getMyDbUtils().updateDeviceKey(swApplication.getDeviceModel().deviceId, "zwt_data", data);
                            mAdapter.updateZWT(new ZWT(swApplication.getDeviceModel().zwtData));
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String errorMsg) {

                        }
                    });
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                    // When the send cannot be made, the list is rebuilt from the unchanged cached
                    // data, so the switch returns to its stored state.
                    mAdapter.updateZWT(new ZWT(swApplication.getDeviceModel().zwtData));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mAdapter.updateZWT(new ZWT(swApplication.getDeviceModel().zwtData));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up any change to the device model's zwtData made while
        // this screen was hidden.
        mAdapter.updateZWT(new ZWT(swApplication.getDeviceModel().zwtData));
    }

    @Event(value = {R.id.back_layout})
    private void backOnClick(View v) {
        finish();
    }

    @Event(value = {R.id.version_layout})
    private void selectBookOnClick(View v) {
        Intent intent = new Intent(WordStudyDetailActivity.this, WordStudyActivity.class);
        // "edit" tells the book picker it is changing an existing setting.
        intent.putExtra("type", "edit");
        startActivity(intent);
    }

    @Event(value = {R.id.page_layout})
    private void selectPageOnClick(View v) {
        Intent intent = new Intent(WordStudyDetailActivity.this, WordStudyPageActivity.class);
        intent.putExtra("id", bookId);
        intent.putExtra("cover", cover);
        intent.putExtra("type", "edit");
        intent.putExtra("name", bookName);
        // Assumes pageNum holds an integer string, whether it came from the intent or from the
        // last fetch.
        intent.putExtra("pagenum", Integer.parseInt(pageNum));
        startActivity(intent);
    }

    @Event(value = {R.id.btn})
    private void addSettingOnClick(View v) {

        // At most five time items are allowed. With five or more, a toast is shown and the add
        // screen is not opened.
        if (mAdapter.getZWT().getTimeItems().size() >= 5) {
            MyToast.showShortToast(WordStudyDetailActivity.this, R.string.out_of_time,null);
            return;
        }
        Intent intent = new Intent(WordStudyDetailActivity.this, ModifyListenActivity.class);
        intent.putExtra("type", "add");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onNotifyEvent(NotifyEvent event) {
        // Only ZWT notifications cause a refetch, and other event types are ignored.
        if (event != null && event.type == NotifyEvent.EventType.ZWT) {
            getZWTData();
        }
    }

}
