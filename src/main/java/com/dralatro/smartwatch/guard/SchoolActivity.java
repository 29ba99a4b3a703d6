/*
 * Shows a watch's school protection setting and its list of guard messages. onCreate reads the
 * location and Protection extras, builds the list and calls initProtectionStateView, which
 * switches between the off-state tip and the on-state message list. In the on state it clears the
 * unread guard conversation on a worker thread and posts ConversationUpdateEvent; this activity
 * also receives that event and reloads the messages from the database through reloadDataToList.
 * The state button flips the enabled flag and sends it through PushApi. On success the JSON goes
 * into the device model's reserve2 and is saved; on failure the flag is put back. onResume and
 * SchoolGuardEvent rebuild Protection from reserve2, and ModifySchoolActivity results replace it.
 */
package com.dralatro.smartwatch.guard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.adapter.GuardMessageAdapter;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.event.ConversationUpdateEvent;
import com.dralatro.event.SchoolGuardEvent;
import com.dralatro.model.AllMessageModel;
import com.dralatro.model.LocInfoModel;
import com.dralatro.model.Protection;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.Constant;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.ScreenUtils;
import com.dralatro.util.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SchoolActivity extends SwipeBackAppCompatActivity {

    private static final String TAG = SchoolActivity.class.getName();

    @ViewInject(R.id.title_text)
    private TextView titleView;

    @ViewInject(R.id.btn)
    private TextView mSettingBtn;

    @ViewInject(R.id.school_item_state_btn)
    private TextView mSateBtn;

    @ViewInject(R.id.school_protection_tip_layout)
    private View mTipLayout;

    @ViewInject(R.id.img)
    private ImageView img;

    @ViewInject(R.id.school_msg_list)
    private RecyclerView mMsgList;

    @ViewInject(R.id.no_data)
    private View mNoDataLayout;

    @ViewInject(R.id.tv_nodata_tips)
    private TextView mNoDataTip;

    /**
     * Passed on unchanged to ModifySchoolActivity in both the edit and create flows.
     */
    private LocInfoModel mLocInfoModel;
    /**
     * Current guard settings: getEnabled 0 means off and 1 means on. It is replaced in onResume,
     * in onActivityResult and on a successful SchoolGuardEvent.
     */
    private Protection mProtection;
    /**
     * Carries database results from worker threads back to the main thread.
     */
    private WeakHandler weakHandler;
    private GuardMessageAdapter guardMessageAdapter;
    /**
     * Reset to an empty list on each initProtectionStateView call and replaced by the loaded rows
     * in reloadDataToList.
     */
    private List<AllMessageModel> allMessageModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school);
        x.view().inject(this);
        EventBus.getDefault().register(this);
        MyStatusBarUtil.setDarkStatusGray(this,true);
        setImmerseLayout(findViewById(R.id.school_layout));
        titleView.setText(R.string.school_protection);
        mSettingBtn.setText(R.string.setting);
        mSettingBtn.setEnabled(true);
        mNoDataTip.setText(R.string.no_school_data);

        // The log call two lines down calls a method on the "guard" extra, so callers must supply
        // it.
        mLocInfoModel = getIntent().getParcelableExtra("LocInfoModel");
        mProtection = getIntent().getParcelableExtra("guard");
        MyLog.i(TAG, "------SchooldActivity --- " + mProtection.getJsonString());
        MyLog.i(TAG, "------SchooldActivity mLocInfoModel --- " + mLocInfoModel);
        // The adapter is built with the device model's loc_sdk value.
        guardMessageAdapter = new GuardMessageAdapter(this
                ,swApplication.getDeviceModel().loc_sdk);
        mMsgList.setLayoutManager(new LinearLayoutManager(this));
        mMsgList.setAdapter(guardMessageAdapter);
        // Created before any reload can run: the update event is posted from a worker thread and
        // delivered on the main thread, so it arrives only after onCreate returns.
        weakHandler = new WeakHandler();
        initProtectionStateView();
    }

    private void initProtectionStateView() {
        // Sizes the illustration from the screen width using the given width and height pair.
        ScreenUtils.fixImageSizeByScreenWidth(552, 1015, img);

        allMessageModels = new ArrayList<>();

        // With no Protection the views stay as the layout inflated them, and the list is left
        // empty.
        if (mProtection == null) {
            return;
        }

        // Only 0 shows the off state; any other value falls into the enabled branch.
        if (mProtection.getEnabled() == 0) {
            //未开启
            mTipLayout.setVisibility(View.VISIBLE);
            mMsgList.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.GONE);
            mSettingBtn.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            mSateBtn.setText(R.string.open_school_protect);
            mSateBtn.setBackgroundResource(R.drawable.setting_btn_sel);
        } else {
            //已开启
            mSettingBtn.setVisibility(View.VISIBLE);
            mSateBtn.setText(R.string.close_school_protect);
            mSateBtn.setBackgroundResource(R.drawable.setting_btn_close_sel);
            mMsgList.setVisibility(View.VISIBLE);
            mTipLayout.setVisibility(View.GONE);
            img.setVisibility(View.GONE);

            //清除未读消息
            new Thread(() -> {
                SWApplication.getMyDbUtils().updateConversationWithGroup(swApplication.getDeviceModel().deviceId,
                        null, Constant.MessageType.GUARD.getCode(), 0);
                EventBus.getDefault().post(new ConversationUpdateEvent(ConversationUpdateEvent.Type.SCHOOL_GUARD));
            }).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate too, so the toggle button works on the settings saved in reserve2
        // rather than the intent copy. The view itself is not redrawn here.
        mProtection = new Protection(swApplication.getDeviceModel().reserve2);
    }

    /**
     * Kept as the event handler's entry point for loading messages.
     */
    private void getGuardMessage() {
        reloadDataToList();
    }

    @Event(R.id.tvback)
    private void tvbackOnClick(View view) {
        // Avoids calling finish twice if the activity is already closing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Event(R.id.btn)
    private void settingBtnOnClick(View view) {
        // Mode 2 with request code 291 edits the existing guard, which is passed along with the
        // location.
        Intent intent = new Intent(this, ModifySchoolActivity.class);
        intent.putExtra("LocInfoModel", mLocInfoModel);
        intent.putExtra("guard", mProtection);
        intent.putExtra("mode", 2);
        startActivityForResult(intent, 291);
    }

    @Event(R.id.school_item_state_btn)
    private void operateSchoolGuardOnClick(View view) {
        if (mProtection == null) {
            return;
        }
        // An empty reserve2 means no guard has been saved yet. Mode 1 with code 292 creates one,
        // and no guard extra is sent.
        if (TextUtils.isEmpty(swApplication.getDeviceModel().reserve2)) {
            Intent intent = new Intent(this, ModifySchoolActivity.class);
            intent.putExtra("LocInfoModel", mLocInfoModel);
            intent.putExtra("mode", 1);
            startActivityForResult(intent, 292);
        } else {
            if (mProtection.getEnabled() == 1) {
                // If the push service is not bound yet, binding starts and the tap is dropped, so
                // the user has to tap again.
                if (pushService == null) {
                    bindPushService();
                    return;
                }
                TaskDialog.getInstance(SchoolActivity.this).startProgress(R.string.close_bluetoothwalk_ing);
                // The flag is changed before sending so the request carries the new state.
                // pushFail and the catch block restore 1.
                mProtection.setEnabled(0);
                MyLog.i(TAG, "关闭安全守护 --------- " + mProtection.getJsonString());
                try {
                    PushApi.newInstance().updateDeviceGuard(pushService.getPushManager(),
                            swApplication.getDeviceModel().deviceId, mProtection, true, new PushInterface() {
                                @Override
                                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                    MyLog.i(TAG, "SchoolActivity -- getGuardInfo --- result = " + result);
                                    mSettingBtn.setVisibility(View.GONE);
                                    // The request succeeded, so the new JSON becomes the saved
                                    // state in memory and in stored device info, and the view is
                                    // redrawn from mProtection.
                                    swApplication.getDeviceModel().reserve2 = mProtection.getJsonString();
                                    pushService.saveDevInfo(swApplication.getDeviceModel().deviceId,
                                            "reserve2", swApplication.getDeviceModel().reserve2);
                                    initProtectionStateView();
                                    TaskDialog.getInstance(SchoolActivity.this).
                                            successGapTipsProgress(R.string.close_bluetoothwalk_suc, true);
                                }

                                @Override
                                public void pushFail(String cmd, String serial, int code, String errorMsg) {
                                    mProtection.setEnabled(1);
                                    TaskDialog.getInstance(SchoolActivity.this)
                                            .successGapTipsProgress(R.string.close_bluetoothwalk_fail, false);
                                }
                            });
                } catch (NoClassDefFoundError | NullPointerException e) {
                    e.printStackTrace();
                    mProtection.setEnabled(1);
                    TaskDialog.getInstance(SchoolActivity.this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
                }
            } else if (mProtection.getEnabled() == 0) {
                if (pushService == null) {
                    bindPushService();
                    return;
                }
                TaskDialog.getInstance(SchoolActivity.this).startProgress(R.string.start_bluetoothwalk_ing);
                // As when closing: the flag is set first, and pushFail or the catch block resets
                // it to 0.
                mProtection.setEnabled(1);
                MyLog.i(TAG, "开启安全守护 --------- " + mProtection.getJsonString());
                try {
                    PushApi.newInstance().updateDeviceGuard(pushService.getPushManager(),
                            swApplication.getDeviceModel().deviceId, mProtection, true, new PushInterface() {
                                @Override
                                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                    mSettingBtn.setVisibility(View.VISIBLE);
                                    swApplication.getDeviceModel().reserve2 = mProtection.getJsonString();
                                    pushService.saveDevInfo(swApplication.getDeviceModel().deviceId,
                                            "reserve2", swApplication.getDeviceModel().reserve2);
                                    initProtectionStateView();
                                    TaskDialog.getInstance(SchoolActivity.this).
                                            successGapTipsProgress(R.string.start_bluetoothwalk_suc, true);
                                }

                                @Override
                                public void pushFail(String cmd, String serial, int code, String errorMsg) {
                                    mProtection.setEnabled(0);
                                    TaskDialog.getInstance(SchoolActivity.this)
                                            .successGapTipsProgress(R.string.start_bluetoothwalk_fail, false);
                                }
                            });
                } catch (NoClassDefFoundError | NullPointerException e) {
                    e.printStackTrace();
                    mProtection.setEnabled(0);
                    TaskDialog.getInstance(SchoolActivity.this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for the two edit requests apply. A null intent leaves the current
        // settings unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 291 || requestCode == 292) {
                if (data != null) {
                    mProtection = data.getParcelableExtra("guard");
                    initProtectionStateView();
                }
            }
        }
    }

    /**
     * Queries this device's GUARD messages on a new thread, then hands the rows to the adapter on
     * the main thread and shows the no-data view when there are none.
     */
    public void reloadDataToList(){
        new Thread(() -> {
            try {
                final List<AllMessageModel> models = SWApplication.getMyDbUtils().getMessageWithType(swApplication.getDeviceModel().deviceId, Constant.MessageType.GUARD.getCode());
                // The size is taken on the worker thread, so the posted block does not need to
                // read the list length again. A null result throws here and is caught below,
                // leaving the list unchanged.
                final int size = models.size();
                MyLog.i(TAG,"-------------allMessageModels.size = "+size);

                weakHandler.post(() -> {
                    // Skips touching views once the activity is finishing. For example, a query
                    // that ends after the back button was pressed is dropped.
                    if(!isFinishing()){
                        allMessageModels = models;
                        guardMessageAdapter.setData(models);
                        if(size > 0){
                            mNoDataLayout.setVisibility(View.GONE);
                        } else {
                            mNoDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }catch (Exception e){
                // Any failure in the query is only printed, and the current list stays as it was.
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationUpdateEvent(ConversationUpdateEvent event) {
        // Any non-null update reloads the list, whatever its type.
        if (event != null) {
            getGuardMessage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardEvent(SchoolGuardEvent event) {
        // Only a successful guard event rebuilds Protection from reserve2 and redraws the state
        // views.
        if (event != null && event.result) {
            mProtection = new Protection(swApplication.getDeviceModel().reserve2);
            initProtectionStateView();
        }
    }
}
