/*
 * Lets a user cancel their account by typing a verification code, after which the local session is
 * cleared and the login screen opens. The account name comes in with the launching intent. A text
 * watcher gates the confirm button on input length. A click checks the network and then calls
 * removeUser, which sends the request and reads the JSON reply. On success, a delayed step runs
 * dealLogoutSuc; every failure path shows a tip in the shared TaskDialog.
 */
package com.dralatro.smartwatch.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dralatro.dialog.TaskDialog;
import com.dralatro.net.util.XHttpApi;
import com.dralatro.smartwatch.R;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.NetworkUtil;
import com.dralatro.util.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PswLogoutActivity extends SwipeBackAppCompatActivity {
    private static final String TAG = PswLogoutActivity.class.getName();

    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.btn_ok)
    private Button logoutBtn;
    @ViewInject(R.id.et_checkCode)
    private EditText inputEd;

    /**
     * Read from the "user_name" intent extra in onCreate and sent as the account identifier in
     * removeUser; it is null if the extra was not supplied.
     */
    private String phone;

    /**
     * The alternate-method link only closes this screen, so the user goes back to whichever screen
     * launched it.
     */
    @Event(R.id.tv_otherway)
    private void otherWayOnClick(View v) {
        finish();
    }

    @Event(R.id.tv_back)
    private void finishOnClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psw_logout);
        // Injection fills the @ViewInject fields and binds the @Event handlers, so it must run
        // after setContentView and before any field below is used.
        x.view().inject(this);
        titleView.setText(R.string.settingWatchLogout);
        phone = getIntent().getStringExtra("user_name");
        MyStatusBarUtil.setDarkStatusWhite(this, true);

        inputEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The confirm button is enabled only with six or more characters: five typed gives
                // false, six gives true; deleting back below six disables it again.
                if (s.length() < 6) {
                    logoutBtn.setEnabled(false);
                } else {
                    logoutBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        logoutBtn.setOnClickListener(v -> {
            // With no connection, only a toast is shown and no request is made.
            if (NetworkUtil.isNetworkConnect(this)) {
                removeUser();
            } else {
                MyToast.showShortToast(this, R.string.network_down, null);
            }
        });

        // Focus is requested 200 ms later rather than at once, after the layout has been set up.
        inputEd.postDelayed(() -> inputEd.requestFocus(), 200);
    }


    @Event(R.id.tv_back)
    private void tvbackOnClick(View v) {
        finish();
    }


    /**
     * Runs 3.5 s after a confirmed removal; it disconnects push, clears the stored session and
     * opens the login screen.
     */
    private void dealLogoutSuc() {
        TaskDialog.getInstance(PswLogoutActivity.this)
                .success();
        swApplication.getPushService().getPushManager().disConnect();
        // The per-user key is built from the current user id, before the account-clearing calls
        // that follow.
        SPUtil.removeKey(PswLogoutActivity.this, "contact_protocol" + swApplication.getUserModel().userId);
        swApplication.connectStatus = -1;
        swApplication.clearAccountSp(PswLogoutActivity.this);
        swApplication.clearAllScene();
        // Token and username are saved as empty strings rather than removed.
        SPUtil.saveAuthToken(PswLogoutActivity.this, "");
        SPUtil.saveUsername(PswLogoutActivity.this, "");
        Intent intent = new Intent(PswLogoutActivity.this, LoginActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }


    /**
     * Shows a progress tip, then posts the phone and typed code; the result callbacks below
     * replace that tip.
     */
    private void removeUser() {
        TaskDialog.getInstance(PswLogoutActivity.this)
                .startProgress("正在注销帐号，请稍候...");
        XHttpApi.removeUser(PswLogoutActivity.this, phone, "", inputEd.getText().toString(),
                true, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        MyLog.i(TAG, " ------------- removeUser  onSuccess " + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A reply without "ok" defaults to -1, so only an explicit 1 counts as
                            // success.
                            int res = jsonObject.optInt("ok", -1);
                            if (res == 1) {
                                TaskDialog.getInstance(PswLogoutActivity.this)
                                        .successGapTipsProgress("注销成功！\n期待您继续使用知行鸟产品", true);
                                //这里让程序延时再走退出流程
                                new Handler().postDelayed(() -> dealLogoutSuc(), 3500);
                            } else {
                                // optString gives an empty string when "data" is absent, so the
                                // tip then shows just the failure line.
                                String msg = jsonObject.optString("data");
                                TaskDialog.getInstance(PswLogoutActivity.this)
                                        .successGapTipsProgress("注销失败" + "\n" + msg, false);
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON gets the same retry tip as a network
                            // error.
                            e.printStackTrace();
                            TaskDialog.getInstance(PswLogoutActivity.this)
                                    .successGapTipsProgress("注销失败，请稍后重试", false);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        MyLog.i(TAG, " ------------- removeUser  onError " + throwable.getMessage());
                        TaskDialog.getInstance(PswLogoutActivity.this)
                                .successGapTipsProgress("注销失败，请稍后重试", false);
                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                        MyLog.i(TAG, " ------------- removeUser  onCancelled ");
                        // Cancelling closes out the progress tip with no failure text and does not
                        // clear the session.
                        TaskDialog.getInstance(PswLogoutActivity.this)
                                .success();
                    }

                    @Override
                    public void onFinished() {
                        // Only logs; success and failure handling is already done in the callbacks
                        // above.
                        MyLog.i(TAG, " ------------- removeUser  onFinished ");
                    }
                });
    }

}
