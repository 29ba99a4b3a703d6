/*
 * Lets the user enter a phone number and a message of at most 64 characters, then sends them as an
 * "sms" command to the current device through the push service. The send button and the ENTER key
 * both go through sendQueryCmd. That method checks the inputs, sets isSending, builds the JSON
 * payload and hands it to PushApi, and the push callbacks clear the flag and show the outcome. On
 * success the activity sets RESULT_OK with the number and text as extras and finishes once the tip
 * dialog completes.
 */
package com.dralatro.smartwatch.sms;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dralatro.dialog.TaskDialog;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.chat.PhoneChargeActivity;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.minapush.ResultCode;
import com.dralatro.swipebacklayout.lib.app.SwipeBackEditActivity;
import com.dralatro.util.InputMethodUtil;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SendMessageActivity extends SwipeBackEditActivity {

    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.receiver)
    private EditText receiverInput;
    @ViewInject(R.id.message_content)
    private EditText contentInput;

    /**
     * True from the moment a validated send starts until its outcome is known. Both send triggers
     * check it, so a second tap or ENTER press cannot start a duplicate command.
     */
    private boolean isSending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        MyStatusBarUtil.setDarkStatusGray(SendMessageActivity.this, true);
        // Injection runs after setContentView so the @ViewInject fields resolve against this
        // layout, and before titleView or initView use them.
        x.view().inject(this);
        titleView.setText(R.string.phone_charge_edit);

        setImmerseLayout(findViewById(R.id.message_layout));

        initView();
    }

    private void initView() {
        // Only a key event carrying ENTER triggers a send, and that event is consumed even while a
        // send is in flight. An editor action delivered with a null event returns false, so
        // default handling still runs.
        contentInput.setOnEditorActionListener((v, actionId, event) -> {
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (!isSending) {
                    sendQueryCmd(receiverInput.getText().toString().trim(), contentInput.getText().toString().trim());
                }
                return true;
            }
            return false;
        });

        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the content at 64 characters: pasting 70 characters keeps the first 64,
                // shows a warning toast and moves the cursor to the end. The setText call
                // re-enters this watcher, but the text is then exactly 64 long, so the branch is
                // skipped and no loop occurs.
                String content = s.toString();
                if (content.length() > 64) {
                    MyToast.showShortToast(SendMessageActivity.this, R.string.out_of_limit, null);
                    content = content.substring(0, 64);
                    contentInput.setText(content);
                    contentInput.setSelection(content.length());
                }
            }
        });
    }

    @Event(R.id.send_btn)
    private void sendMessageOnClick(View view) {
        if (!isSending) {
            sendQueryCmd(receiverInput.getText().toString().trim(), contentInput.getText().toString().trim());
        }
    }

    /**
     * An empty phone or content (both trimmed by the callers) aborts with a toast before isSending
     * is set, so nothing needs resetting on those paths.
     */
    private void sendQueryCmd(final String phone, final String content) {
        if (TextUtils.isEmpty(phone)) {
            MyToast.showShortToast(SendMessageActivity.this, R.string.please_enter_correct_phone, null);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            MyToast.showShortToast(SendMessageActivity.this, R.string.please_enter_correct_content, null);
            return;
        }

        InputMethodUtil.hideInputMethod(SendMessageActivity.this);

        // Blocks further sends from the button and the ENTER key until one of the push callbacks,
        // the catch block, or an unbound push service clears it.
        isSending = true;

        InputMethodUtil.hideInputMethod(this);
        MyLog.i("hwj", "receive phone :" + phone + " send content : " + content);
        // pushService is inherited. When it is not bound yet, the flag is cleared and a bind is
        // started, and this call sends nothing, so the user has to trigger the send again.
        if (pushService == null) {
            isSending = false;
            bindPushService();
            return;
        }
        TaskDialog.getInstance(SendMessageActivity.this).startProgress(R.string.send_charge_cmd_wait);
        // The same two-element array, phone then content, is placed under each of the keys cmcc,
        // unicomm and telcomm. For example, phone 123 and content hi give
        // {"cmcc":["123","hi"],"unicomm":["123","hi"],"telcomm":["123","hi"]}.
        JSONObject object = new JSONObject();
        JSONArray cmcc = new JSONArray();
        JSONArray unicomm = new JSONArray();
        JSONArray telcomm = new JSONArray();
        cmcc.put(phone);
        cmcc.put(content);
        unicomm.put(phone);
        unicomm.put(content);
        telcomm.put(phone);
        telcomm.put(content);
        try {
            object.put("cmcc", cmcc);
            object.put("unicomm", unicomm);
            object.put("telcomm", telcomm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PushApi.newInstance().sendCmdToDev(pushService.getPushManager(), swApplication.getDeviceModel().deviceId, "sms",
                    object, new PushInterface() {
                        @Override
                        public void pushSuc(final String cmd, String serial, int code, String data, String result) {
                            MyLog.i("----------ACTION_SMS----result = " + result);
                            isSending = false;
                            try {
                                JSONObject json = new JSONObject(result);
                                if (json != null) {
                                    int errorCode = json.optInt("n");
                                    if (errorCode == ResultCode.CODE_SERVER_BUSY) {
                                        TaskDialog.getInstance(SendMessageActivity.this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The success tip finishes the activity through its callback.
                            // setResult supplies the message text under m and the number under
                            // sphone with RESULT_OK.
                            TaskDialog.getInstance(SendMessageActivity.this).successGapTipsProgress(R.string.send_flow_cmd_suc, true, () -> finish());
                            Intent intent = new Intent(SendMessageActivity.this, PhoneChargeActivity.class);
                            intent.putExtra("m", content);
                            intent.putExtra("sphone", phone);
                            setResult(RESULT_OK, intent);
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String errorMsg) {
                            MyLog.i("----------ACTION_SMS----errorMsg = " + errorMsg);
                            isSending = false;
                            TaskDialog.getInstance(SendMessageActivity.this).successGapTipsProgress(errorMsg, false);
                        }
                    });
        } catch (NoClassDefFoundError | NullPointerException e) {
            isSending = false;
            TaskDialog.getInstance(SendMessageActivity.this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
        }
    }

    @Event(R.id.back_text)
    private void backOnClick(View view) {
        finish();
    }

    @Event(R.id.charge_info_tip)
    private void SendChargeInfoOnClick(View view) {
    }
}
