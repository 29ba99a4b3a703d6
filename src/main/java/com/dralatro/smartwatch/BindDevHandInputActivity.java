/*
 * Screen for typing a device's IMEI by hand to start binding it. On confirm, or Go or Enter on the
 * keyboard, the text must be exactly 15 characters; it is stored in iMei and sent through PushApi
 * over the push service to fetch the device's bind info. The JSON reply decides the next step: a
 * bindable device with no admin ID goes to the activation code screen, one with an admin ID goes
 * straight to relation choice, and either way this screen finishes. A progress dialog covers the
 * request and is replaced by a tip on each failure path.
 */
package com.dralatro.smartwatch;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatro.dialog.TaskDialog;
import com.dralatro.smartwatch.contact.ChoseRelationActivity;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.InputMethodUtil;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BindDevHandInputActivity extends SwipeBackAppCompatActivity {

    private boolean nextScene = false;

    //手动输入界面


    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.edittext)
    private EditText editText;
    @ViewInject(R.id.btn_delete)
    private ImageView deleteBtn;
    @ViewInject(R.id.btn)
    private TextView confirmBtn;

    /**
     * Set only after the length check passes, then read by the request and copied into the next
     * screen's intent.
     */
    private String iMei;            //设备编号

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binddev_handinput);

        MyStatusBarUtil.setDarkStatusGray(this, true);
        x.view().inject(this);          //注入view和事件

        titleView.setText(R.string.imei_number);
        confirmBtn.setText(R.string.confirm);
        setImmerseLayout(findViewById(R.id.binddev_layout));

        //回车键激活
        editText.setOnEditorActionListener((v, actionId, event) -> {
                    // Empty text is ignored but the event is still consumed, so the keyboard
                    // action does nothing else.
                    if ((actionId == EditorInfo.IME_ACTION_GO
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                        String str = v.getText().toString();
                        if (!StringUtil.isEmpty(str)) {
                            excuteGoNext(str);
                        }
                        return true;
                    }
                    return false;
                }
        );

        //编辑框变化侦测
        editText.addTextChangedListener(editWatcher);
        editText.requestFocus();

        //显示输入键盘
        InputMethodUtil.showInputMethod(editText, this);
        confirmBtn.setEnabled(false);
        confirmBtn.setVisibility(View.VISIBLE);
    }


    private void excuteGoNext(String num) {

        // With no push service yet, this press only starts a bind and sends nothing; the user has
        // to confirm again once the service is connected.
        if (pushService == null) {
            bindPushService();
            return;
        }

        // Only the length is checked, not the characters: 15 characters pass, while 14 or 16 show
        // a toast.
        if (num != null && num.length() == 15) {
            iMei = num;
            getDeviceInfo(1);
        } else {
            MyToast.showShortToast(this, R.string.input_imei_error, null);
        }
    }

    private void getDeviceInfo(final int flag) {
        // The progress dialog shown here is replaced on every outcome below, by success before
        // navigating or by successGapTips with a message otherwise.
        TaskDialog.getInstance(this).startProgress(R.string.get_child_info_wait);

        try {
            PushApi.newInstance().getDeviceBindInfo(pushService.getPushManager(), iMei, new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    MyLog.i("------------------------getDeviceBindInfo pushSuc" + " com = " + cmd + "---data = " + data);
                    try {
                        // optBoolean gives false and optString gives an empty string for a missing
                        // key, so a reply without bindable counts as not bindable.
                        JSONObject json = new JSONObject(data);
                        boolean bindable = json.optBoolean("bindable");
                        String adminPhone = json.optString("adminPhone");
                        String adminId = json.optString("adminId");
                        String type = json.optString("type");

                        if (bindable) {
                            TaskDialog.getInstance(BindDevHandInputActivity.this).success();
                            nextScene = true;
                            Intent intent = new Intent();
                            // An empty adminId, such as the "" returned for a missing key, sends
                            // the user to the activation code screen first.
                            if (StringUtil.isEmpty(adminId)) {
                                intent.setClass(BindDevHandInputActivity.this, BindDevActivateActivity.class);
                            } else {
                                intent.setClass(BindDevHandInputActivity.this, ChoseRelationActivity.class);
                            }
                            intent.putExtra("sceneId", 112);
                            intent.putExtra("imei", iMei);
                            intent.putExtra("adminPhone", adminPhone);
                            intent.putExtra("adminId", adminId);
                            intent.putExtra("type", type);
                            startActivity(intent);
                            // Finishing removes this screen, so back from the next one does not
                            // return to the IMEI entry.
                            finish();
                        } else {
                            // A device reported as not bindable shows the already-bound tip and
                            // the user stays on this screen.
                            TaskDialog.getInstance(BindDevHandInputActivity.this).successGapTips(R.string.youHasBindedThisDev);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unparseable data shows a generic failure tip instead of crashing the
                        // callback.
                        TaskDialog.getInstance(BindDevHandInputActivity.this).successGapTips(R.string.get_info_fail);
                    }

                }

                @Override
                public void pushFail(String cmd, String serial, int code, String errorMsg) {
                    Log.i("", "------------------------getDeviceBindInfo pushFail" + "--errorMsg = " + errorMsg);
                    // The error text from the reply is shown as the tip as it stands.
                    TaskDialog.getInstance(BindDevHandInputActivity.this).successGapTips(errorMsg);
                }
            });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            TaskDialog.getInstance(this).successGapTips(R.string.systemBusyTryAgainLater);
        }
    }

    //--------------------------------------
    //---baseActivity接口实现
    //--------------------------------------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                tvbackOnClick(null);
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    //--------------------------------------
    //---事件响应
    //--------------------------------------
    @Event(value= R.id.btn_delete)
    private void deleteOnClick(View view) {
        editText.setText("");
    }

    @Event(value= R.id.btn)
    private void ensureOnClick(View view) {
        excuteGoNext(editText.getText().toString());
    }

    @Event(value = R.id.tvback)
    private void tvbackOnClick(View view) {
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

    /**
     * 监听输入框的变化
     */
    TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only emptiness is checked here; the 15-character rule is applied when confirming.
            if (s.toString().isEmpty()) {
                deleteBtn.setVisibility(View.INVISIBLE);
                confirmBtn.setEnabled(false);
            } else {
                deleteBtn.setVisibility(View.VISIBLE);
                confirmBtn.setEnabled(true);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TaskDialog.getInstance(this).success();
    }
}
