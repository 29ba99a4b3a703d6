/*
 * Shows and edits a lock code stored on the paired watch, read from and written to the device
 * through PushApi calls on the bound push service. onCreate wires one code field whose text is
 * mirrored into code and enables the save button, then calls getAliPayLockCode. The reply to that
 * call picks the button label and can prefill the field. Tapping the button sends the current code
 * with setAliPayLockCode and closes the screen after a success tip. Each request opens a
 * TaskDialog progress dialog first, and each push callback closes it.
 */
package com.dralatro.smartwatch.newui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dralatro.dialog.TaskDialog;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.widget.PasteEditText;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AppLockActivity extends SwipeBackAppCompatActivity {

    @ViewInject(R.id.title_text)
    private TextView titleText;

    @ViewInject(R.id.setting_item_state_btn)
    private TextView modifyBtn;

    /**
     * Kept equal to the field's text by the TextWatcher, so it is the value getCode returns and
     * the save button sends. It starts empty, so the button starts disabled once updateStateBtn
     * runs.
     */
    private String code = "";

    private PasteEditText codeEd;

    /**
     * True only when the fetch reply held JSON with a non-empty password. An empty reply, JSON
     * without a password or JSON that fails to parse sets it to false, and a failed fetch leaves
     * it unchanged.
     */
    private boolean alreadySetCode = false;

    /**
     * Moves focus to inputNext when the delete key is released in inputPrev. Returning false
     * leaves the key event to inputPrev's own handling, so the deletion itself still happens.
     */
    private void setOnKeyListener(EditText inputPrev, EditText inputNext) {
        inputPrev.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                    inputNext.requestFocus();
                }
                return false;
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        setContentView(R.layout.activity_app_lock);

        x.view().inject(this);

        // Keeps the soft keyboard hidden when the window first opens; the field gets focus
        // separately through the delayed request below.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
        MyStatusBarUtil.setDarkStatusWhite(this, true);
        titleText.setText("手表支付宝密码");

        codeEd = (PasteEditText) findViewById(R.id.input_code);
        // Focus is requested 200 ms later instead of at once, so it happens after onCreate has
        // returned.
        codeEd.postDelayed(() -> codeEd.requestFocus(), 200);

        // A paste reads only the first clipboard item and replaces the whole field with its text.
        // A missing clipboard service, an empty clip, a null item, non-text content or an empty
        // string leave the field unchanged. setText fires the TextWatcher, so code and the button
        // state follow the pasted value.
        codeEd.setOnIClickCallback(() -> {
            ClipboardManager clipHoard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipHoard != null) {
                ClipData clipData = clipHoard.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    ClipData.Item item = clipData.getItemAt(0);//get first
                    if (item != null) {
                        CharSequence text = item.getText();
                        if (text != null) {
                            String string = text.toString();
                            if (!TextUtils.isEmpty(string)) {
                                codeEd.setText(string);
                            }
                        }
                    }
                }
            }
        });

        codeEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change passes through here, including the setText calls from paste and
                // from the fetched password, so code never lags behind the field.
                code = s.toString();
                updateStateBtn();
            }
        });

        getAliPayLockCode();
    }

    /**
     * Asks the watch identified by the current device model's deviceId for its stored code. A
     * non-empty password in the reply is placed in the field with the cursor after its last
     * character. Any other successful reply labels the button for setting a new code. A failed
     * fetch only closes the dialog and sets that label.
     */
    private void getAliPayLockCode() {
        if (pushService == null) {
            bindPushService();
        }
        TaskDialog.getInstance(this).startProgress("正在获取密码");

        try {
            PushApi.newInstance().getAliPayLockCode(pushService.getPushManager(), swApplication.getDeviceModel().deviceId, new PushInterface() {

                @Override
                public void pushSuc(String cmdId, String serial, int method, String data, String error) {
                    TaskDialog.getInstance(AppLockActivity.this).success();
                    if (TextUtils.isEmpty(data)) {
                        modifyBtn.setText("设置密码");
                        alreadySetCode = false;
                    } else {
                        modifyBtn.setText("修改密码");
                        alreadySetCode = true;

                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String password = jsonObject.optString("password");

                            if (TextUtils.isEmpty(password) || password.length() <= 0) {
                                modifyBtn.setText("设置密码");
                                alreadySetCode = false;
                            } else {
                                // setText triggers the TextWatcher, so a fetched password of four
                                // or more characters enables the button at once.
                                codeEd.setText(password);
                                codeEd.setSelection(password.length());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            modifyBtn.setText("设置密码");
                            alreadySetCode = false;
                        }
                    }

                }

                @Override
                public void pushFail(String cmdId, String serial, int method, String error) {
                    TaskDialog.getInstance(AppLockActivity.this).success();
                    modifyBtn.setText("设置密码");
                }
            });
        } catch (NoClassDefFoundError e) {
            // A NoClassDefFoundError raised while building or sending the request is only logged
            // here.
            e.printStackTrace();
        }
    }

    /**
     * Enables the button only for a code of at least four characters, and an empty code disables
     * it. For example, "123" disables it and "1234" enables it. No upper length limit is checked.
     */
    private void updateStateBtn() {
        if (!TextUtils.isEmpty(code) && code.length() >= 4) {
            modifyBtn.setEnabled(true);
        } else {
            modifyBtn.setEnabled(false);
        }
    }

    @Event(R.id.tvback)
    private void tvbackOnClick(View v) {
        finish();
    }

    /**
     * Sends code as it stands. Because the button is enabled only from four characters up, that is
     * the shortest code a tap can send. On success a 2500 ms tip is shown and the activity
     * finishes from the tip's dismiss callback. On failure the dialog is only closed and the
     * screen stays open.
     */
    @Event(R.id.setting_item_state_btn)
    private void modifyBtnOnClick(View v) {
        TaskDialog.getInstance(this).startProgress("设置中");
        try {
            PushApi.newInstance().setAliPayLockCode(pushService.getPushManager(), swApplication.getDeviceModel().deviceId, getCode(),
                    new PushInterface() {
                        @Override
                        public void pushSuc(String cmdId, String serial, int method, String data, String error) {
                            TaskDialog.getInstance(AppLockActivity.this).success();
                            TaskDialog.getInstance(AppLockActivity.this).startGapTips("设置成功", 2500, new TaskDialog.TaskDialogCallback() {
                                @Override
                                public void dismiss() {
                                    AppLockActivity.this.finish();
                                }
                            });
                            // Runs right after the tip starts, before dismiss finishes the
                            // activity.
                            modifyBtn.setText("修改密码");
                        }

                        @Override
                        public void pushFail(String cmdId, String serial, int method, String error) {
                            TaskDialog.getInstance(AppLockActivity.this).success();
                        }
                    });
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            // The progress dialog is closed in this error path as well, so it does not stay on
            // screen.
            TaskDialog.getInstance(this).success();
        }
    }

    private String getCode() {
        return code;
    }
}
