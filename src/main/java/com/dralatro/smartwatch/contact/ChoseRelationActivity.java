/*
 * Lets the user pick their relation to a child's watch, either from a fixed list or as a typed
 * custom name. The sceneId extra picks the mode: in 112, tapping a row binds the watch at once; in
 * 117, the current relation is marked and returned through setResult when save is pressed. Row
 * taps go through onClick into setRelation, which keeps relName and choseRelation in step, and the
 * last row opens a custom-name dialog. bindDevice sends the request through PushApi and, on
 * success, stores the returned device and opens NewMainActivity.
 */
package com.dralatro.smartwatch.contact;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.OneEditDialog;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.event.ForceBindEvent;
import com.dralatro.event.InputImeiEvent;
import com.dralatro.model.DeviceModel;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.AppManager;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyResUtil;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.NetworkUtil;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChoseRelationActivity extends SwipeBackAppCompatActivity implements View.OnClickListener {

    private static final String TAG = ChoseRelationActivity.class.getName();

    @ViewInject(R.id.title_text)
    private TextView titleView;

    private SWApplication swApplication;

    @ViewInject(R.id.relationlist_layout)
    private LinearLayout listLayout;

    @ViewInject(R.id.other_relation)
    private Button otherButton;
    @ViewInject(R.id.btn)
    private TextView saveBtn;

    /**
     * One check-mark view per list row, indexed like relationName, so setRelation can show or hide
     * the mark of any row by its position.
     */
    private ImageView[] signArrays;

    /**
     * Index of the chosen row in relationName. It can equal relationName.length in scene 112,
     * where no row is marked yet.
     */
    private int choseRelation = 0;
    private String[] relationName;
    /**
     * Count of relation entries, taken from the string array in onCreate; relationSum1 holds the
     * same value and bounds the row loops.
     */
    private int relationSum;
    /**
     * Name sent with a bind or returned on save: either an entry of relationName or the text typed
     * in the custom dialog. Null or empty blocks the next and save buttons.
     */
    private String relName = null;

    @ViewInject(R.id.btn_next)
    private Button nextButton;
    private String adminPhone;// 激活手机
    private String adminId;//激活账号
    private int lastScene;
    private String iMei;
    private String devType = "W3";
    private int relationSum1;
    private String aCode;
    /**
     * Kept so that a second tap cannot stack a second dialog, and so that onDestroy can dismiss
     * it.
     */
    private OneEditDialog otherDialog;


    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_relation);
        x.view().inject(this);
        swApplication = (SWApplication) getApplication();
        MyStatusBarUtil.setDarkStatusGray(this,true);
        titleView.setText(R.string.relationWithBaby);
        saveBtn.setVisibility(View.VISIBLE);
        setImmerseLayout(findViewById(R.id.relation_layout));


        // Intent extras are read first; a restored state bundle then overrides them with the keys
        // written in onSaveInstanceState. A missing sceneId falls back to 112, the binding mode.
        Intent intent = getIntent();
        // 场景
        lastScene = intent.getIntExtra("sceneId", 112);
        adminPhone = intent.getStringExtra("adminPhone");
        adminId = intent.getStringExtra("adminId");
        iMei = intent.getStringExtra("imei");
        // Replaces the "W3" default with whatever the intent carries, so devType is null if the
        // extra is absent.
        devType = intent.getStringExtra("type");
        choseRelation = intent.getIntExtra("rel", 0);
        aCode = intent.getStringExtra("acode");
        if (null != savedInstanceState) {
            lastScene = savedInstanceState.getInt("sceneId", 112);
            adminPhone = savedInstanceState.getString("adminPhone", "");
            adminId = savedInstanceState.getString("adminId", "");
            iMei = savedInstanceState.getString("imei", "");
            devType = savedInstanceState.getString("type", "");
            choseRelation = savedInstanceState.getInt("rel", 0);
            aCode = savedInstanceState.getString("acode", "");
        }

        relationName = getResources().getStringArray(R.array.relation_name);
        relationSum = relationName.length;
        relationSum1 = relationSum;
        signArrays = new ImageView[relationSum];
        LayoutInflater inflater = getLayoutInflater();

        // The icon for row i is looked up by the resource name prefix + i. For row 3 this gives
        // "relation_head3", "w2h_relation_head3" for W2H, or "new_relation_head_3" for W7-or-later
        // and new ASR types.
        String headResIdPrefix = "W2H".equals(devType) ? "w2h_relation_head" : "relation_head";
        if (StringUtil.isW7OrMore(devType) || StringUtil.isNewASRWatch(devType)) {
            headResIdPrefix = "new_relation_head_";
        }

        // When showRemark is true, the last row is made INVISIBLE, not GONE, so it cannot be
        // tapped but still takes its space in the list.
        final boolean isShowOtherRelation = intent.getBooleanExtra("showRemark", false);
        MyLog.i(TAG, "show other relation ----------- " + isShowOtherRelation);

        for (int i = 0; i < relationSum1; i++) {
            LinearLayout listItem = (LinearLayout) inflater.inflate(R.layout.item_relation, null);
            RelativeLayout relationItem = listItem.findViewById(R.id.relation_item);
            CircleImageView relationIcon = relationItem.findViewById(R.id.thumb);
            TextView relationText = relationItem.findViewById(R.id.relation_text);
            ImageView chooseSign = relationItem.findViewById(R.id.chose_sign);


            relationItem.setOnClickListener(this);
            // The tag holds the row index, which onClick reads back to know which relation was
            // tapped.
            relationItem.setTag(i);
            relationText.setText(relationName[i]);
            relationIcon.setImageResource(MyResUtil.getPicId(this, headResIdPrefix + i));
            signArrays[i] = chooseSign;

            if (i == relationSum1 - 1) {
                if (isShowOtherRelation) {
                    listItem.setVisibility(View.INVISIBLE);
                }
            }


            View dividerLine = relationItem.findViewById(R.id.divider_line);
            if (dividerLine != null) {
                // The last row has no divider below it, because nothing follows it.
                if (i == relationSum1 - 1) {
                    dividerLine.setVisibility(View.GONE);
                }
            }

            listLayout.addView(listItem);
        }


        // In binding mode, setRelation(relationSum) marks no row, but it presets relName to the
        // last entry. The buttons are hidden, so picking a row is the only way to go on.
        if (lastScene == 112) {// 绑定设备
            setRelation(relationSum);
            EventBus.getDefault().post(new InputImeiEvent());
            nextButton.setVisibility(View.GONE);
            otherButton.setVisibility(View.GONE);
            saveBtn.setVisibility(View.GONE);
        } else if (lastScene == 117) {// 修改关系
            // In edit mode, the relation passed as "rel" is shown checked, and the header button
            // becomes the save action.
            setRelation(choseRelation);
            nextButton.setText(R.string.save);
            nextButton.setVisibility(View.GONE);
            findViewById(R.id.other_relation).setVisibility(View.GONE);
            saveBtn.setText(R.string.complete);
            saveBtn.setEnabled(true);
        }
    }

    /**
     * Sets choseRelation to pos and relName to relationName[pos]. Only scene 117 shows a check
     * mark; scene 112 leaves every mark hidden. A pos equal to the row count matches no row, and
     * it falls through to the last entry. For example, with 8 entries, pos 8 gives relName =
     * relationName[7] and choseRelation = 8.
     */
    private void setRelation(int pos) {
        if (lastScene == 117) {// 修改关系
            for (int i = 0; i < relationSum1; i++) {
                if (i == pos) {
                    relName = relationName[pos];
                    signArrays[i].setVisibility(View.VISIBLE);
                } else {
                    signArrays[i].setVisibility(View.INVISIBLE);
                }
            }
        } else if (lastScene == 112) {
            for (int i = 0; i < relationSum1; i++) {
                if (i == pos) {
                    relName = relationName[pos];
                    signArrays[i].setVisibility(View.INVISIBLE);
                } else {
                    signArrays[i].setVisibility(View.INVISIBLE);
                }
            }
        }
        if (pos == relationSum1) {
            relName = relationName[pos - 1];
        }
        choseRelation = pos;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The last row stands for a custom relation, so it opens the name dialog instead of
            // binding. Other rows bind right away, but only in scene 112. Any failure while
            // reading the tag is caught and only printed.
            case R.id.relation_item:
                try {
                    int pos = (Integer) v.getTag();
                    setRelation(pos);
                    if (pos == relationSum - 1) {
                        otherRelationOnClick(v);
                    } else {
                        if (lastScene == 112) {
                            autoBindDevice();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void otherRelationOnClick(final View view) {
        // Returns early while the dialog is up, so repeated taps reuse the same dialog.
        if (otherDialog != null && otherDialog.isShowing()) {
            return;
        }
        otherDialog = new OneEditDialog(this, new MyDialogCallback() {
            @Override
            public void confirm(String editName) {
                judgeEditRelation(view, otherDialog, editName);
            }
        });
        // The dialog stays open after confirm so that judgeEditRelation can reject empty or
        // too-long input and leave it showing. It closes only when the name is accepted.
        otherDialog.setSureDismissSelf(false);
        final EditText editText = otherDialog.getEditText();
        otherDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        otherDialog.setTitle(R.string.enter_relation);
        editText.setText("");
        editText.setHint(R.string.please_enter_relation);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_GO);
        // Input is capped at 5 characters, the same limit that judgeEditRelation enforces on the
        // confirmed text.
        InputFilter[] filters = {new InputFilter.LengthFilter(5)};
        editText.setFilters(filters);
        // The keyboard's Go action or the Enter key confirms the same way as the dialog's own
        // confirm button.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                judgeEditRelation(view, otherDialog, v.getText().toString());
                return true;
            }
            return false;
        });

        // Back and outside taps cannot close the dialog, so it ends only through a valid name.
        otherDialog.setCancelable(false);
        otherDialog.setBackDismiss(false);
        otherDialog.show();
    }

    /**
     * Shows a toast and keeps the dialog for empty names or names over 5 characters. Otherwise it
     * stores the name, writes it into the tapped row's label, and, outside scene 117, starts the
     * bind at once. In scene 117 the name waits until save is pressed.
     */
    private void judgeEditRelation(View view, Dialog myDialog, String editName) {
        if (TextUtils.isEmpty(editName)) { //输入内容为空
            MyToast.showShortToast(ChoseRelationActivity.this, R.string.relation_name_cant_null, null);
        } else {
            if (editName.length() > 5) {
                MyToast.showShortToast(ChoseRelationActivity.this, R.string.relation_name_more_length, null);
            } else {
                relName = editName;
                myDialog.dismiss();
                if (view != null) {
                    TextView textView = (TextView) view.findViewById(R.id.relation_text);
                    textView.setText(editName);
                }

                if (lastScene == 117) {
                    MyLog.i(TAG, "修改信息的关系选择 -------- " + choseRelation);
                } else {
                    bindDevice();
                }
            }
        }
    }

    @Event(R.id.other_relation)
    private void btnOtherRelationOnClick(View v) {
        otherRelationOnClick(v);
    }

    /**
     * Shared by the bottom button and the header button. Both are hidden in scene 112, so in
     * practice this runs the scene 117 save path after a network check.
     */
    @Event({R.id.btn_next, R.id.btn})
    private void btnNextOnClick(View v) {
        if (TextUtils.isEmpty(relName)) {
            MyToast.showShortToast(this, R.string.please_chose_relation, null);
            return;
        }

        if (lastScene == 117) {
            //修改/查看界面，孩子关系修改
            try {
                if (NetworkUtil.isNetworkConnect(this)) {
                    modifyRelation();
                } else {
                    MyToast.showShortToast(ChoseRelationActivity.this, getString(R.string.network_down), null);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            bindDevice();
        }
    }

    /**
     * Reached only from a row tap in scene 112. The scene 117 branch here is not reached from
     * onClick, because onClick calls this only when lastScene is 112.
     */
    private void autoBindDevice() {
        if (relName != null && relName.length() > 0) {
            if (lastScene == 117) {
                //修改/查看界面，孩子关系修改
                modifyRelation();
            } else {
                bindDevice();
            }
        } else {
            MyToast.showShortToast(this, R.string.please_chose_relation, null);
        }
    }

    /**
     * Returns the chosen index under "rel" and the name under "name". lastScene, 117 on this path,
     * is used as the result code.
     */
    private void modifyRelation() {
        Intent intent = new Intent();
        intent.putExtra("rel", choseRelation);
        intent.putExtra("name", relName);
        setResult(lastScene, intent);
        finish();
    }

    private void bindDevice() {
        // The progress dialog stays up until one of the push callbacks or the catch blocks below
        // replaces it with a tip.
        TaskDialog.getInstance(ChoseRelationActivity.this).startProgress(getString(R.string.binding_dev_wait));
        MyLog.i("--------------choseRelation = " + choseRelation + "-----relName = " + relName + "----devType = " + devType);
        try {
            //绑定设备
            PushApi.newInstance().bindDevice(pushService.getPushManager(), iMei, choseRelation,
                    relName, devType, aCode, new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data,
                                            String result) {
                            MyLog.i("------------------------bindDevice pushSuc com = " + cmd + "---result = " + result);
                            try {
                                // The success tip is skipped when the activity is already
                                // finishing. The device data is still stored either way.
                                if (!isFinishing()) {
                                    TaskDialog.getInstance(ChoseRelationActivity.this).success();
                                    TaskDialog.getInstance(ChoseRelationActivity.this).startGapTips(
                                            R.string.bind_dev_suc
                                    );
                                }
                                // Maps the bind reply's JSON keys onto DeviceModel fields.
                                // optString and optInt give defaults for absent keys, so only
                                // unparsable data reaches the JSONException branch.
                                JSONObject json = new JSONObject(data);
                                DeviceModel model = new DeviceModel();
                                model.nickname = json.optString("name");
                                model.deviceId = json.optString("sid");
                                model.remarkName = json.optString("sname");
                                model.relationName = json.optString("tname");
                                model.relation = json.optInt("rel");
                                model.phone = json.optString("sphone");
                                model.birthday = json.optString("birthday");
                                model.grade = json.optInt("grade");
                                model.sex = json.optInt("sex");
                                model.adminPhone = swApplication.getUserModel().phone;
                                model.adminId = swApplication.getUserModel().userId;
                                model.iMei = iMei;
                                model.deviceType = devType;
                                swApplication.dismissForceTipsDialog();

                                swApplication.clearAllScene();// 清空半成品场景

                                // Makes the new device the user's focused device in preferences,
                                // in the application state and in the push service, so every later
                                // screen targets it.
                                SPUtil.saveFocusDev(ChoseRelationActivity.this, swApplication.getUserModel().userId, model.deviceId);
                                swApplication.setDeviceModel(model);
                                swApplication.setDevRemarkName(model.remarkName);
                                swApplication.isManager = true;
                                // Deleting by deviceId before saving keeps a single stored row per
                                // device when the same watch is bound again.
                                SWApplication.getMyDbUtils().deleteDeviceModel(model.deviceId);
                                SWApplication.getMyDbUtils().saveEntity(model);

                                pushService.setFocusDev(model.deviceId);

                                // The sticky BIND event stays on the bus after this activity
                                // finishes, so a subscriber that registers later still receives
                                // it.
                                Intent intent = new Intent(ChoseRelationActivity.this, NewMainActivity.class);
                                ChoseRelationActivity.this.startActivity(intent);
                                ChoseRelationActivity.this.finish();
                                EventBus.getDefault().postSticky(new ForceBindEvent(ForceBindEvent.State.BIND));
                            } catch (JSONException e) {
                                // Malformed reply data leaves nothing stored and shows the
                                // bind-failed tip, even if the success tip was just shown.
                                e.printStackTrace();
                                TaskDialog.getInstance(ChoseRelationActivity.this).success();
                                TaskDialog.getInstance(ChoseRelationActivity.this).startGapTips(
                                        R.string.bind_dev_fail
                                );
                            }
                        }

                        @Override
                        public void pushFail(String cmd, String serial, final int code, String errorMsg) {
                            Log.i("", "------------------------bindDevice pushFail--errorMsg = " + errorMsg);
                            TaskDialog.getInstance(ChoseRelationActivity.this).success();
                            // The actions run only after the 2.5 s tip. Only code -2 moves on:
                            // it posts SEND_REQUEST when the user has no focused device yet, BIND
                            // otherwise, then closes everything but NewMainActivity.
                            TaskDialog.getInstance(ChoseRelationActivity.this).startGapTips(errorMsg, 2500, () -> {
                                if (code == -2) {
                                    if (StringUtil.isEmpty(SPUtil.getFocusDev(ChoseRelationActivity.this, swApplication.getUserModel().userId))) {
                                        EventBus.getDefault().postSticky(new ForceBindEvent(ForceBindEvent.State.SEND_REQUEST));
                                        MyLog.i("-----------------FORCE_TIPS_WAIT_BIND_VERIFY");
                                    } else {
                                        EventBus.getDefault().postSticky(new ForceBindEvent(ForceBindEvent.State.BIND));
                                    }
                                    AppManager.getAppManager().finishAllActivityExceptCls(NewMainActivity.class);
                                }
                            });
                        }
                    });
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
            TaskDialog.getInstance(this).success();
            TaskDialog.getInstance(this).startGapTips(R.string.systemBusyTryAgainLater);

        } catch (NullPointerException e) {
            e.printStackTrace();
            TaskDialog.getInstance(this).success();
            TaskDialog.getInstance(this).startGapTips(R.string.systemBusyTryAgainLater);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("sceneId", lastScene);
        savedInstanceState.putString("adminPhone", adminPhone);
        savedInstanceState.putString("adminId", adminId);
        savedInstanceState.putString("imei", iMei);
        savedInstanceState.putString("type", devType);
        savedInstanceState.putInt("rel", choseRelation);
        savedInstanceState.putString("acode", aCode);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Event(R.id.tv_back)
    private void tvbackOnClick(View v) {
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps it from outliving the activity's window.
        if (otherDialog != null) {
            otherDialog.dismiss();
            otherDialog = null;
        }
    }
}
