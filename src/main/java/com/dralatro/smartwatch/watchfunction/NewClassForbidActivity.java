/*
 * Shows a device's class-time forbid schedules as a list of switches, lets the user open an editor
 * to add one, and sends switch changes to the watch. On creation it asks the server for the
 * schedules, stores the returned JSON array on the device model and persists it, then rebuilds the
 * list from that cached string. onResume and CLASS_FORBID notify events rebuild the list from the
 * same cache. A switch flip changes the entry at once, sends it through the push API, and then
 * either writes the whole list back to the cache or reverts the flag. Leaving the activity reports
 * whether any entry is enabled.
 */
package com.dralatro.smartwatch.watchfunction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.adapter.NewClassForbidAdapter;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.event.NotifyEvent;
import com.dralatro.model.ClassForbid;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;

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

public class NewClassForbidActivity extends SwipeBackAppCompatActivity
        implements NewClassForbidAdapter.SwitchStateChangeListener {

    private static final String TAG = "com.dralatro.smartwatch.watchfunction.NewClassForbidActivity";

    /**
     * Result flag for onBackPressed; it is set to true when any listed entry is enabled.
     */
    private boolean isEnable = false;
    /**
     * The same list instance is handed to the adapter in initView, so getData and the switch
     * callbacks change it in place and call notifyDataSetChanged instead of giving the adapter a
     * new list.
     */
    private List<ClassForbid> mClassData;
    private NewClassForbidAdapter mAdapter;

    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.btn)
    private TextView mAddBtn;
    @ViewInject(R.id.class_forbid_list)
    private RecyclerView classList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        setContentView(R.layout.activity_new_class_forbid);
        // Registered here and unregistered in onDestroy, so onNotifyEvent only receives events
        // between these two points.
        EventBus.getDefault().register(this);
        // Injection fills the @ViewInject fields and binds the @Event handler, and the title and
        // initView below use those fields, so it must run first.
        x.view().inject(this);
        titleView.setText(R.string.forbid_class);
        setImmerseLayout(findViewById(R.id.class_layout));
        initView();
        // Runs after initView because its success callback calls getData, which needs mClassData,
        // mAdapter and mAddBtn to be set up.
        getDataFromServer();
    }

    /**
     * A failed request is only logged, so the list keeps whatever getData last built from the
     * cache. A NoClassDefFoundError or NullPointerException raised while reaching the push service
     * or device model is caught and printed.
     */
    private void getDataFromServer() {
        try {
            PushApi.newInstance().
                    getDeviceClassForbid(pushService.getPushManager(),
                            swApplication.getDeviceModel().deviceId,
                            new PushInterface() {
                                @Override
                                public void pushSuc(String cmd, String serial, int code, String body, String result) {
                                    MyLog.i(TAG, "class info ----- " + result);
                                    try {
                                        JSONObject jsonParams = new JSONObject(result);
                                        JSONArray data = jsonParams.optJSONArray("data");
                                        // A missing "data" array leaves the cached forbidClass
                                        // as it was; any list replaces it, an empty one too. The
                                        // list is then rebuilt from that cache.
                                        if (data != null) {
                                            String newClassInfo = data.toString();
                                            swApplication.getDeviceModel().forbidClass = newClassInfo;
                                            pushService.saveDevInfo(swApplication.getDeviceModel().deviceId, "forbidClass", newClassInfo);
                                        }
                                        getData();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void pushFail(String cmd, String serial, int code, String errorMsg) {
                                    MyLog.i(TAG, "class info fail ----- " + errorMsg);
                                }
                            });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mAddBtn.setVisibility(View.VISIBLE);
        mAddBtn.setText(R.string.add);
        mAddBtn.setEnabled(true);
        mClassData = new ArrayList<>();
        mAdapter = new NewClassForbidAdapter(this, mClassData);
        mAdapter.setOnSwitchChangeListener(this);
        classList.setLayoutManager(new LinearLayoutManager(this));
        classList.setAdapter(mAdapter);
    }

    /**
     * Rebuilds the list from the cached forbidClass JSON string and decides what the add button
     * does. A missing or empty string, an empty array, or a parse failure leaves the button
     * opening the editor in add mode. Each lambda reads mClassData.size() when clicked, so "loc"
     * is the count at click time: with 3 entries, the new one gets loc 3.
     */
    private void getData() {
        if (TextUtils.isEmpty(swApplication.getDeviceModel().forbidClass)) {
            mAddBtn.setOnClickListener(view -> {
                Intent intent = new Intent(NewClassForbidActivity.this, NewModifyClassForbidActivity.class);
                intent.putExtra("loc", mClassData.size());
                intent.putExtra("mode", "add");
                startActivity(intent);
            });
            return;
        }
        try {
            JSONArray classArray = new JSONArray(swApplication.getDeviceModel().forbidClass);
            if (classArray.length() == 0) {
                mClassData.clear();
                mAdapter.notifyDataSetChanged();
                mAddBtn.setOnClickListener(view -> {
                    Intent intent = new Intent(NewClassForbidActivity.this, NewModifyClassForbidActivity.class);
                    intent.putExtra("loc", mClassData.size());
                    intent.putExtra("mode", "add");
                    startActivity(intent);
                });
                return;
            }
            mClassData.clear();
            // Ten entries is the cap. With 9 cached entries, add still opens the editor with loc
            // 9; with 10 or more, the button only shows the max_class_forbid toast.
            if (classArray.length() < 10) {
                mAddBtn.setOnClickListener(view -> {
                    Intent intent = new Intent(NewClassForbidActivity.this, NewModifyClassForbidActivity.class);
                    intent.putExtra("loc", mClassData.size());
                    intent.putExtra("mode", "add");
                    startActivity(intent);
                });
            } else {
                mAddBtn.setOnClickListener(view -> MyToast.showShortToast
                        (_this, R.string.max_class_forbid, null));
            }
            // Each array element is turned back into a string and handed to the ClassForbid string
            // constructor, keeping the array's order.
            for (int i = 0; i < classArray.length(); ++i) {
                JSONObject classJson = classArray.optJSONObject(i);
                ClassForbid aClassForbid = new ClassForbid(classJson.toString());
                mClassData.add(aClassForbid);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mAddBtn.setOnClickListener(view -> {
                Intent intent = new Intent(NewClassForbidActivity.this, NewModifyClassForbidActivity.class);
                intent.putExtra("loc", mClassData.size());
                intent.putExtra("mode", "add");
                startActivity(intent);
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the cache each time the activity comes to the foreground, including on return
        // from the editor, so the list matches whatever forbidClass holds at that moment.
        getData();
    }

    @Event(R.id.tv_back)
    private void tvbackOnClick(View view) {
        onBackPressed();
    }

    /**
     * Sets isEnable if at least one entry is enabled, then finishes with RESULT_OK and the flag
     * under "state", so the caller can tell whether any forbid schedule is active.
     */
    @Override
    public void onBackPressed() {
        for (ClassForbid aClassForbid : mClassData) {
            if (aClassForbid.isEnabled()) {
                isEnable = true;
            }
        }
        MyLog.i(TAG, "new class state === " + isEnable);
        Intent intent = new Intent(this, NewMainActivity.class);
        intent.putExtra("state", isEnable);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Called by the adapter when a row's switch flips. Without a push service it starts binding
     * and returns, so nothing is sent. Otherwise it sets the entry's flag before the request so
     * the row already shows the new state. Each failure path sets the flag back to !isChecked and
     * refreshes the adapter.
     */
    @Override
    public void onSwitchChange(boolean isChecked, final ClassForbid aClassForbid) {
        if (pushService == null) {
            bindPushService();
            return;
        }
        MyLog.i(TAG, "old string ------- " + swApplication.getDeviceModel().forbidClass);
        // The progress dialog is closed by successGapTipsProgress on success, on failure and in
        // the catch block.
        TaskDialog.getInstance(_this).startProgress(R.string.set_remind);
        try {
            aClassForbid.setEnabled(isChecked);
            PushApi.newInstance().modifyDeviceClassForbid(pushService.getPushManager(),
                    swApplication.getDeviceModel().deviceId,
                    aClassForbid, true, new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            MyLog.i(TAG, "modify class forbid succeed ------ " + result);
                            // The change is still accepted. When the device model's online value
                            // is not 1, the user is shown watch_online_tip, unless the activity is
                            // finishing.
                            if (swApplication.getDeviceModel().online != 1 && !NewClassForbidActivity.this.isFinishing()) {
                                MyToast.showShortToast(NewClassForbidActivity.this, R.string.watch_online_tip, null);
                            }
                            TaskDialog.getInstance(_this).successGapTipsProgress
                                    (getResources().getString(R.string.set_remind_succeed), true);
                            // Replace the stored entry with the same id by the modified one
                            int position = 0;
                            // Stops at the first entry with the same id, so position counts the
                            // entries before it. For example, with ids 5, 8, 9 and a modified id
                            // of 8, position is 1.
                            for (ClassForbid classForbid : mClassData) {
                                if (classForbid.getId() == aClassForbid.getId()) {
                                    break;
                                }
                                ++position;
                            }
                            // Removing and then inserting at the same index keeps the entry's
                            // place in the list order.
                            mClassData.remove(position);
                            mClassData.add(position, aClassForbid);
                            // Serialises the whole list, not just the changed entry, as the new
                            // forbidClass string and persists it, so later getData calls rebuild
                            // the updated state.
                            JSONArray array = new JSONArray();
                            for (ClassForbid classForbid : mClassData) {
                                array.put(classForbid.toJson());
                            }
                            String newString = array.toString();
                            swApplication.getDeviceModel().forbidClass = newString;
                            pushService.saveDevInfo(swApplication.getDeviceModel().
                                    deviceId, "forbidClass", newString);
                            MyLog.i(TAG, "new string ------- " + swApplication.getDeviceModel().forbidClass);
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String errorMsg) {
                            MyLog.i(TAG, "modify class forbid fail ------ " + errorMsg);
                            TaskDialog.getInstance(_this).successGapTipsProgress(R.string.set_remind_fail, false);
                            // Undoes the change made before the request, so the switch shows the
                            // watch's last accepted state again.
                            aClassForbid.setEnabled(!isChecked);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            TaskDialog.getInstance(_this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
            aClassForbid.setEnabled(!isChecked);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onNotifyEvent(NotifyEvent event) {
        // Every other event type is ignored. A CLASS_FORBID notification rebuilds the list from
        // the current cached string without a new server request.
        if (event != null && event.type == NotifyEvent.EventType.CLASS_FORBID) {
            MyLog.i(TAG, "上课禁用界面收到BC_NOTIFY_GET_CLASS_FORBID广播");
            getData();
        }
    }
}
