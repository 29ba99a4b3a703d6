/*
 * Sends test pushes to a watch through the push service. One button sends sendWatchLocationTest
 * with a device id and a value taken from the radio group. The other sends a typed JSON command
 * stamped with a generated id. Both share isSend: each click clears it, pushSuc sets it, and a
 * three-second main-thread task calls success() on the dialog if it is still false.
 */
package com.dralatro.smartwatch.newui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dralatro.dialog.TaskDialog;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyTimeUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UploadWatchCorePushLog extends SwipeBackAppCompatActivity {

    @ViewInject(R.id.input)
    private EditText input;

    @ViewInject(R.id.user_cmd_input)
    private EditText userCmdInput;

    @ViewInject(R.id.type)
    private RadioGroup checkGroup;

    /**
     * Holds the checked radio id minus one; the default 2 equals 3 minus 1 for the radio checked
     * in onCreate before the listener exists.
     */
    private int checkId = 2;

    private boolean isSend = false;

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_watch_log);
        MyStatusBarUtil.setDarkStatusGray(this,true);
        x.view().inject(this);

        TextView titleText = findViewById(R.id.title_text);
        titleText.setText("手表Log");

        checkGroup.check(3);
        checkGroup.setOnCheckedChangeListener((group, checkedId) -> {
                // Selecting the radio with id 4, for example, makes the next send carry "3".
                checkId = checkedId - 1;
        });

        input.setText(swApplication.getDeviceModel().deviceId);
    }

    @Event(R.id.tvback)
    private void tvbackOnClick(View view) {
        finish();
    }

    @Event(R.id.send)
    private void sendOnClick(View view) {
        // Cleared on every click so that an earlier success cannot skip this send's timer check.
        isSend = false;
        String deviceId = input.getText().toString();
        // An empty id returns before any dialog or timer starts.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        TaskDialog.getInstance(this).startProgress(R.string.send_book_info);

        // If pushSuc has not set isSend within 3 seconds, the dialog closes with success(); a
        // pushSuc that arrives later still shows its own tip.
        handler.postDelayed(() -> {
            if (!isSend) {
                TaskDialog.getInstance(this).success();
            }
        }, 3000);

        try {
            PushApi.newInstance().sendWatchLocationTest(pushService.getPushManager(), deviceId, String.valueOf(checkId), new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    TaskDialog.getInstance(UploadWatchCorePushLog.this)
                            .successGapTipsProgress(R.string.send_book_succeed, true);
                    isSend = true;
                }

                @Override
                public void pushFail(String cmd, String serial, int code, String errorMsg) {
                    TaskDialog taskDialog = TaskDialog.getInstance(UploadWatchCorePushLog.this);
                    taskDialog.successGapTipsProgress(errorMsg, false);
                }
            });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            // Either error thrown while building or sending the push replaces the progress dialog
            // with a busy, try-again tip.
            TaskDialog.getInstance(this).successGapTips(R.string.systemBusyTryAgainLater);
        }
    }

    @Event(R.id.send_cmd)
    private void sendUserCmdOnClick(View view) {
        isSend = false;
        // Disabled for 5 seconds to block repeated sends; new Handler() takes the click thread's
        // looper, which is the main one.
        view.setEnabled(false);
        new Handler().postDelayed(() -> {
                view.setEnabled(true);
        },5000);
        handler.postDelayed(() -> {
            if (!isSend) {
                TaskDialog.getInstance(this).success();
            }
        }, 3000);

        try {
            String inputContent = userCmdInput.getText().toString();
            // The id is the millisecond string without its first three characters, followed by
            // "install". It is written into the JSON as o and also passed separately to the push
            // call.
            String o = MyTimeUtils.getMillisecondString().substring(3) + "install";
            try {
                // Input that is not a JSON object shows a format tip and sends nothing, although
                // the 3-second timer started above still runs.
                JSONObject cmdJson = new JSONObject(inputContent);
                cmdJson.put("o", o);
                PushApi.newInstance().sendWatchTestCmd(pushService.getPushManager(), cmdJson.toString(), o, new PushInterface() {
                    @Override
                    public void pushSuc(String cmd, String serial, int code, String data, String result) {
                        Toast.makeText(UploadWatchCorePushLog.this, "推送成功 : " + result, Toast.LENGTH_SHORT).show();
                        isSend = true;
                    }

                    @Override
                    public void pushFail(String cmd, String serial, int code, String errorMsg) {
                        Toast.makeText(UploadWatchCorePushLog.this, "推送失败 " + errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(this, "指令格式不对", Toast.LENGTH_SHORT).show();
            }

        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
        }
    }
}
