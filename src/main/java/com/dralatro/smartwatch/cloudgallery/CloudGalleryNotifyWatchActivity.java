/*
 * Drives the screen that links the phone app to a watch's cloud photo album. On creation it asks
 * the server for the device's cloud status and then either shows a tip, offers to notify the watch
 * over push, or, when the watch has already opened the service, prefetches and validates a cloud
 * token. The cloudToken field is the shared state: getWatchAndAppCloudToken fills it, the
 * authorization event updates its admintoken, and the join methods read it to check family
 * membership, join through an invitation code and open CloudGalleryActivity. Server results arrive
 * through CloudGalleryNetUtils listeners, and EventBus delivers authorization tokens and watch
 * messages, so registration spans onCreate to onDestroy.
 */
package com.dralatro.smartwatch.cloudgallery;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dralatro.dialog.TaskDialog;
import com.dralatro.smartwatch.BaseActivity;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.cloudgallery.bean.CMCCToken;
import com.dralatro.smartwatch.cloudgallery.bean.CloudGalleryEvent;
import com.dralatro.smartwatch.cloudgallery.bean.CloudLoginEvent;
import com.dralatro.smartwatch.cloudgallery.bean.CloudMessageEvent;
import com.dralatro.smartwatch.cloudgallery.bean.CloudToken;
import com.dralatro.smartwatch.cloudgallery.bean.DeviceCloudStatus;
import com.dralatro.smartwatch.cloudgallery.bean.Invitation;
import com.dralatro.smartwatch.cloudgallery.net.CloudGalleryNetUtils;
import com.dralatro.smartwatch.databinding.ActivityNotifyWatchCloudGalleryBinding;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.util.AppManager;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener only for the title back button; the main button gets its own lambda
 * listener in onCreate.
 */
public class CloudGalleryNotifyWatchActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "CloudGallery";

    /**
     * Device and user ids are read once from swApplication in onCreate and reused for every server
     * call this screen makes.
     */
    private String deviceId;
    private String userId;
    private ActivityNotifyWatchCloudGalleryBinding viewBinding;

    /**
     * Token set returned by getCloudAccountToken. It stays null until that call succeeds, which is
     * why a tap on the main button fetches it first when it is absent.
     */
    private CloudToken cloudToken;
    /**
     * Becomes true when the status call reports 1 or a watch message says the service is open. It
     * switches the main button from notifying the watch to joining the album.
     */
    private boolean watchIsOpenCloud = false;
    /**
     * Time of the last accepted tap on the main button, in milliseconds since the epoch, used for
     * the 1500 ms debounce.
     */
    private long clickTime = 0;

    /**
     * Set when the status is 3 and passed to the watch notification, so the watch receives a
     * re-open request rather than a first-time one.
     */
    private boolean isReOpen = false;//是否是重新开通的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        // Registered before any request starts, so login and watch-message events posted while the
        // status call is pending still reach this activity.
        EventBus.getDefault().register(this);
        deviceId = swApplication.getDeviceModel().deviceId;
        userId = swApplication.getUserModel().userId;

        viewBinding = ActivityNotifyWatchCloudGalleryBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        viewBinding.titleLeftBtn.setOnClickListener(this);

        // equalsIgnoreCase makes "Y3" and "y3" both pick the y3 tip text; every other device type
        // gets the general tip.
        viewBinding.cloudWarmTip.setText((swApplication.getDeviceModel().deviceType.equalsIgnoreCase("y3")
                ? getResources().getString(R.string.y3_cloud_warm_tip2)
                : getResources().getString(R.string.cloud_warm_tip2)));

        // Branches on the numeric status. 0 or 4 shows the warm tip dialog, 3 marks a re-open and
        // prompts for it, and 5 changes nothing. 1 marks the service open and prefetches the
        // token. Any other value leaves the screen in its default notify state.
        CloudGalleryNetUtils.getDeviceCloudStatus(this, deviceId, new CloudGalleryNetUtils.ResultListener<DeviceCloudStatus>() {

            @Override
            public void onSucceed(DeviceCloudStatus data) {
                // Exceptions from showing the dialog are swallowed, so a failure there leaves the
                // screen usable.
                if (data.status == 0 || data.status == 4) {
                    try {
                        CloudGalleryNetUtils.showCloudGalleryWarmTipDialog(CloudGalleryNotifyWatchActivity.this, deviceId);
                    } catch (Exception e) {
                    }
                } else if (data.status == 5 || data.status == 3) {
                    if (data.status == 3) {
                        isReOpen = true;
                        // For y3 devices the exit-server screen opens instead of the rejoin
                        // dialog. Only the dialog's button calls notifyWatchToOpenCloud(true).
                        if (swApplication.getDeviceModel().deviceType.equalsIgnoreCase("y3")) {
                            startActivity(new Intent(CloudGalleryNotifyWatchActivity.this, ActivityWatchExitServer.class));
                        } else {
                            CloudGalleryNetUtils.showReJoinCloudDialog(CloudGalleryNotifyWatchActivity.this,
                                    swApplication.getDeviceModel().nickname, view -> notifyWatchToOpenCloud(true));
                        }

                        // runOnUiThread runs the label change on the main thread, whatever thread
                        // delivers the callback. A later tap still calls notifyWatchToOpenCloud
                        // with isReOpen true.
                        runOnUiThread(() -> viewBinding.notifyWatchBtn.setText("通知手表重新开通"));
                    }
                } else if (data.status == 1) {
                    watchIsOpenCloud = true;
                    runOnUiThread(() -> viewBinding.notifyWatchBtn.setText("加入" + swApplication.getDeviceModel().nickname + "的云相册"));
                    // false means the token chain only validates the family and the album.
                    // realJoinCloudGallery does nothing when its flag is false, so the user is not
                    // moved to the album until they tap.
                    getWatchAndAppCloudToken(false);
                }
            }

            @Override
            public void onFail(String response, boolean isHttp) {
                MyToast.showShortToast(CloudGalleryNotifyWatchActivity.this, "获取状态异常，请重试", null);
                // Without a status the screen cannot choose a button action, so it closes.
                finish();
            }
        });

        viewBinding.notifyWatchBtn.setOnClickListener(view -> {
            // Drops taps within 1500 ms of the last accepted one. A tap at 10,000 ms followed by
            // one at 11,200 ms leaves a 1,200 ms gap, so the second is ignored. A tap at 11,600 ms
            // would pass and reset clickTime.
            if (System.currentTimeMillis() - clickTime < 1500) {
                return;
            }
            clickTime = System.currentTimeMillis();
            if (watchIsOpenCloud) {
                //跳转到云相册
                TaskDialog.getInstance(this).startProgress(R.string.sync_pedometer_ing);
                // A null token means the prefetch has not finished or has failed. The full chain
                // then runs with joinCloud true so it ends in realJoinCloudGallery; otherwise
                // membership is checked directly.
                if (cloudToken == null) {
                    getWatchAndAppCloudToken(true);
                } else {
                    joinCloudGallery();
                }
            } else {
                // The watch has not opened the service yet, so it is sent a push, as a re-open
                // when status 3 was seen.
                notifyWatchToOpenCloud(isReOpen);
            }
        });
    }

    /**
     * Sends the push that asks the watch to open the album service, with a progress dialog shown
     * until the push reports back. Both push outcomes end the dialog with the same success() call
     * and differ only in their toast.
     */
    private void notifyWatchToOpenCloud(boolean isReOpen) {
        // Binding is requested when no push service is held. If pushService is still null at the
        // call below, the resulting NullPointerException is caught and the busy tip is shown.
        if (pushService == null) {
            bindPushService();
        }
        TaskDialog.getInstance(this).startProgress(R.string.onekey_listen_ing);
        //未开通，通知手表开通
        try {
            PushApi.newInstance().notifyWatchToOpenCloudGallery(pushService.getPushManager(),
                    swApplication.getDeviceModel().deviceId, isReOpen, new PushInterface() {
                        @Override
                        public void pushSuc(String report_requestId, String key, int percentage, String data, String report_result) {
                            TaskDialog.getInstance(CloudGalleryNotifyWatchActivity.this).success();
                            MyToast.showShortToast(CloudGalleryNotifyWatchActivity.this, "已发送通知，请在手表上查看", null);
                        }

                        @Override
                        public void pushFail(String report_requestId, String key, int percentage, String errMsg) {
                            TaskDialog.getInstance(CloudGalleryNotifyWatchActivity.this).success();
                            MyToast.showShortToast(CloudGalleryNotifyWatchActivity.this, "通知异常，请重试", null);
                        }
                    });
        } catch (NoClassDefFoundError | NullPointerException e) {
            // A NoClassDefFoundError from the push library and a NullPointerException during the
            // call both end the progress with the busy-try-later tip instead of crashing.
            e.printStackTrace();
            TaskDialog.getInstance(CloudGalleryNotifyWatchActivity.this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
        }
    }

    /**
     * Fetches the token set for this device, type and user, then runs checks in a fixed order:
     * family status, a non-empty albumid, then album status. Any failed check shows the
     * album-invalid toast and switches the button to the re-open label. Only when all checks pass
     * does it call realJoinCloudGallery with joinCloud.
     */
    private void getWatchAndAppCloudToken(boolean joinCloud) {
        CloudGalleryNetUtils.getCloudAccountToken(CloudGalleryNotifyWatchActivity.this, deviceId, swApplication.getDeviceModel().deviceType, userId, new CloudGalleryNetUtils.ResultListener<CloudToken>() {
            @Override
            public void onSucceed(CloudToken data) {
                TaskDialog.getInstance(CloudGalleryNotifyWatchActivity.this).success();
                Log.i(TAG, "getWatchCloudToken: " + data);
                // Stored before the checks, so a later tap can skip the fetch even when a check
                // below fails.
                cloudToken = data;

                CloudGalleryNetUtils.checkFamilyStatus(CloudGalleryNotifyWatchActivity.this, deviceId, userId, cloudToken.accessToken,
                        cloudToken.familyid, new CloudGalleryNetUtils.ResultListener<Boolean>() {
                            @Override
                            public void onSucceed(Boolean data) {
                                if (data) {
                                    //检查相册是否存在
                                    if (TextUtils.isEmpty(cloudToken.albumid)) {
                                        runOnUiThread(() -> {
                                            MyToast.showLongToast(CloudGalleryNotifyWatchActivity.this, swApplication.getDeviceModel().nickname + "的云相册已失效\n请在手表端相册重新激活！", null);
                                            viewBinding.notifyWatchBtn.setText("通知手表重新开通");
                                        });
                                        return;
                                    }
                                    CloudGalleryNetUtils.checkCloudAlbumStatus(CloudGalleryNotifyWatchActivity.this, deviceId,
                                            userId, cloudToken.accessToken, cloudToken.familyid, cloudToken.albumid,
                                            new CloudGalleryNetUtils.ResultListener<Boolean>() {
                                                @Override
                                                public void onSucceed(Boolean data) {
                                                    if (data) {
                                                        // Passes the caller's flag through, so the prefetch
                                                        // path ends here with no navigation.
                                                        realJoinCloudGallery(joinCloud);
                                                    } else {
                                                        runOnUiThread(() -> {
                                                            MyToast.showLongToast(CloudGalleryNotifyWatchActivity.this, swApplication.getDeviceModel().nickname + "的云相册已失效\n请在手表端相册重新激活！", null);
                                                            viewBinding.notifyWatchBtn.setText("通知手表重新开通");
                                                        });
                                                    }
                                                }

                                                @Override
                                                public void onFail(String response, boolean isHttp) {
                                                    runOnUiThread(() -> {
                                                        MyToast.showLongToast(CloudGalleryNotifyWatchActivity.this, swApplication.getDeviceModel().nickname + "的云相册已失效\n请在手表端相册重新激活！", null);
                                                        viewBinding.notifyWatchBtn.setText("通知手表重新开通");
                                                    });
                                                }
                                            });
                                } else {
                                    //未获取到云相册状态
                                    runOnUiThread(() -> {
                                        MyToast.showLongToast(CloudGalleryNotifyWatchActivity.this, swApplication.getDeviceModel().nickname + "的云相册已失效\n请在手表端相册重新激活！", null);
                                        viewBinding.notifyWatchBtn.setText("通知手表重新开通");
                                    });
                                }
                            }

                            @Override
                            public void onFail(String response, boolean isHttp) {
                                //未获取到云相册状态
                                runOnUiThread(() -> {
                                    MyToast.showLongToast(CloudGalleryNotifyWatchActivity.this, swApplication.getDeviceModel().nickname + "的云相册已失效\n请在手表端相册重新激活！", null);
                                    viewBinding.notifyWatchBtn.setText("通知手表重新开通");
                                });
                            }
                        });
            }

            @Override
            public void onFail(String response, boolean isHttp) {
                TaskDialog.getInstance(CloudGalleryNotifyWatchActivity.this).success();
                // Shows the server's "data" text when the body is JSON; a non-JSON body raises
                // JSONException and the raw response is kept. For {"code":0,"data":"no token"} the
                // toast reads "no token". A JSON body without data gives an empty string from
                // optString, so no toast is shown. In every case the type 0 CloudGalleryActivity
                // opens.
                String message = response;
                try {
                    JSONObject tempObj = new JSONObject(response);
                    message = tempObj.optString("data");
                } catch (JSONException e) {
                }
                Log.i(TAG, "getWatchCloudToken: " + message);
                if (!TextUtils.isEmpty(message)) {
                    MyToast.showShortToast(CloudGalleryNotifyWatchActivity.this, message, null);
                }
                startLoginPage();
            }
        });
    }

    private void realJoinCloudGallery(boolean joinCloud) {
        // Runs only when the watch has opened the service and the caller asked to join. With an
        // admintoken it checks membership: code 1 with data 1 opens the album, code 1 with any
        // other data falls to joinCloudGallery, and code -2 shows a mapped message and opens the
        // type 0 screen. With no admintoken it goes straight to joinCloudGallery.
        if (watchIsOpenCloud && joinCloud) {
            //跳转到云相册
            if (!TextUtils.isEmpty(cloudToken.admintoken)) {
                CloudGalleryNetUtils.checkFamilyMember(deviceId, cloudToken.admintoken, cloudToken.familyid, new CloudGalleryNetUtils.ResultListener<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        int result = data.optInt("code");
                        if (result == 1) {
                            if (data.optInt("data") == 1) {
                                //如果是家庭成员，直接跳转
                                Intent intent = new Intent(CloudGalleryNotifyWatchActivity.this, CloudGalleryActivity.class);
                                intent.putExtra("type", 1);
                                intent.putExtra("token", cloudToken);
                                // Starts CloudGalleryActivity only when AppManager holds none.
                                // Otherwise the token is handed to the existing instance by a
                                // CloudGalleryEvent, so two instances are not stacked.
                                if (AppManager.getAppManager().getActivity(CloudGalleryActivity.class) == null) {
                                    startActivity(intent);
                                } else {
                                    EventBus.getDefault().post(new CloudGalleryEvent(cloudToken));
                                }
                                finish();
                            } else {
                                //不是家庭成员，开始好友加入
                                joinCloudGallery();
                            }
                        } else if (result == -2) {
                            //跳转至登录页面
                            String message = data.optString("data");
                            // Maps "token expire" to a re-authorize text and an empty data field
                            // to a generic retry text; any other data string is shown as it is.
                            if ("token expire".equals(message)) {
                                message = "token已过期，请重新授权登录";
                            } else if (TextUtils.isEmpty(data.optString("data"))) {
                                message = "获取信息异常，请重试";
                            }
                            MyToast.showShortToast(CloudGalleryNotifyWatchActivity.this, message, null);
                            startLoginPage();
                        }
                    }

                    @Override
                    public void onFail(String response, boolean isHttp) {
                        // Falls back to the raw response when it is not JSON, and to a generic
                        // retry text when the extracted message is empty.
                        String message = response;
                        try {
                            JSONObject tempObj = new JSONObject(response);
                            message = tempObj.optString("data");
                        } catch (JSONException e) {
                        }
                        if (TextUtils.isEmpty(message)) {
                            message = "获取信息异常，请重试";
                        }
                        MyToast.showShortToast(CloudGalleryNotifyWatchActivity.this, message, null);
                        startLoginPage();
                    }
                });
            } else {
                //第三方token为空
                joinCloudGallery();
            }
        }
    }

    //校验家庭成员，是成员则跳转相册，否则开始好友加入
    private void joinCloudGallery() {
        // Needs a fetched token. A null token ends the progress with a token-failure toast. A
        // token without an admintoken opens the type 0 screen, because the membership check needs
        // that value.
        if (cloudToken != null) {
            if (!TextUtils.isEmpty(cloudToken.admintoken)) {
                CloudGalleryNetUtils.checkFamilyMember(deviceId, cloudToken.admintoken, cloudToken.familyid, new CloudGalleryNetUtils.ResultListener<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        // Every reply to the membership call ends the progress first.
                        TaskDialog.getInstance(CloudGalleryNotifyWatchActivity.this).success();
                        int result = data.optInt("code");
                        if (result == 1) {
                            if (data.optInt("data") == 1) {
                                //直接跳转至相册
                                if (cloudToken != null) {
                                    swApplication.getDeviceModel().deviceType.toLowerCase();
                                    Intent intent = new Intent(CloudGalleryNotifyWatchActivity.this, CloudGalleryActivity.class);
                                    intent.putExtra("type", 1);
                                    intent.putExtra("token", cloudToken);
                                    startActivity(intent);
                                    // Unlike realJoinCloudGallery, this path always starts
                                    // CloudGalleryActivity, and it also posts the
                                    // CloudGalleryEvent when AppManager already tracks an
                                    // instance.
                                    if (AppManager.getAppManager().getActivity(CloudGalleryActivity.class) != null) {
                                        EventBus.getDefault().post(new CloudGalleryEvent(cloudToken));
                                    }
                                    finish();
                                }
                            } else {
                                //开始好友加入流程
                                startJoinGalleryProcess();
                            }
                        } else if (result == -2) {
                            //跳转至登录页面
                            String message = data.optString("data");
                            if ("token expire".equals(message)) {
                                message = "token已过期，请重新授权登录";
                            } else if (TextUtils.isEmpty(data.optString("data"))) {
                                message = "获取信息异常，请重试";
                            }
                            MyToast.showShortToast(CloudGalleryNotifyWatchActivity.this, message, null);
                            startLoginPage();
                        } else {
                            // Any other code shows the raw JSON reply and leaves the screen and
                            // the button as they are.
                            MyToast.showShortToast(CloudGalleryNotifyWatchActivity.this, data.toString(), null);
                        }
                    }

                    @Override
                    public void onFail(String response, boolean isHttp) {
                        TaskDialog.getInstance(CloudGalleryNotifyWatchActivity.this).success();
                        // Uses the same JSON "data" extraction as the token failure, then toasts
                        // the message and opens the type 0 screen.
                        String message = response;
                        try {
                            JSONObject tempObj = new JSONObject(response);
                            message = tempObj.optString("data");
                        } catch (JSONException e) {
                        }
                        MyToast.showShortToast(CloudGalleryNotifyWatchActivity.this, message, null);
                        startLoginPage();
                    }
                });
            } else {
                TaskDialog.getInstance(CloudGalleryNotifyWatchActivity.this).success();
                startLoginPage();
            }
        } else {
            // Reached when no token was ever fetched, for example when an authorization event
            // arrives before the token call has succeeded.
            MyToast.showShortToast(this, "获取token失败，请重试", null);
            TaskDialog.getInstance(this).success();
        }
    }

    /**
     * Joins in two steps: it reads the family's invitation code with the accessToken, then joins
     * with the admintoken and that code. Only a reply with code 1 and data "success" opens the
     * album. Every other reply, failure or missing code closes this screen with a join-failed
     * toast.
     */
    private void startJoinGalleryProcess() {
        //获取家庭邀请码
        CloudGalleryNetUtils.getInvitationCode(deviceId, cloudToken.accessToken, cloudToken.familyid, new CloudGalleryNetUtils.ResultListener<Invitation>() {
            @Override
            public void onSucceed(Invitation data) {
                //开始加入云相册
                CloudGalleryNetUtils.joinFamily(deviceId, cloudToken.admintoken, data.invitationcode, new CloudGalleryNetUtils.ResultListener<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        int result = data.optInt("code");
                        if (result == 1) {
                            String message = data.optString("data");
                            if ("success".equals(message)) {
                                //添加成功
                                MyToast.showShortToast(CloudGalleryNotifyWatchActivity.this, "加入成功", null);
                                if (cloudToken != null) {
                                    //直接跳转至相册
                                    Intent intent = new Intent(CloudGalleryNotifyWatchActivity.this, CloudGalleryActivity.class);
                                    intent.putExtra("type", 1);
                                    intent.putExtra("token", cloudToken);
                                    startActivity(intent);
                                    if (AppManager.getAppManager().getActivity(CloudGalleryActivity.class) != null) {
                                        EventBus.getDefault().post(new CloudGalleryEvent(cloudToken));
                                    }
                                    finish();
                                }
                            } else {
                                //添加失败，提交异常
                                MyToast.showShortToast(CloudGalleryNotifyWatchActivity.this, "加入失败，请重试", null);
                                finish();
                            }
                        } else {
                            //添加失败，提交异常
                            MyToast.showShortToast(CloudGalleryNotifyWatchActivity.this, "加入失败，请重试", null);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(String response, boolean isHttp) {
                        //添加失败，提交异常
                        MyToast.showShortToast(CloudGalleryNotifyWatchActivity.this, "加入失败，请重试", null);
                        finish();
                    }
                });
            }

            @Override
            public void onFail(String response, boolean isHttp) {
                MyToast.showShortToast(CloudGalleryNotifyWatchActivity.this, "获取邀请码失败，请重试", null);
                finish();
            }
        });
    }

    //授权验证
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCloudLoginEvent(CloudLoginEvent event) {
        Log.i("cloud_test", "cloud activity ------------ receiveCloudLoginEvent " + event);
        // EventBus delivers this on the main thread. A non-null CMCCToken is saved to the server
        // for this device and user. On code 1 its accessToken replaces cloudToken.admintoken, so
        // the membership check in joinCloudGallery runs with the new authorization. A null token
        // or a failed save closes the screen.
        CMCCToken cmccToken = event.getToken();
        if (cmccToken != null) {
            TaskDialog.getInstance(CloudGalleryNotifyWatchActivity.this).startProgress("正在加入云相册");
            //token获取成功，存储至后台，并登录至相册
            CloudGalleryNetUtils.setCloudAccountToken(this, deviceId, userId, cmccToken.accessToken,
                    new CloudGalleryNetUtils.ResultListener<JSONObject>() {
                        @Override
                        public void onSucceed(JSONObject data) {
                            int result = data.optInt("code");
                            if (result == 1) {
                                // When the token prefetch never succeeded, cloudToken stays null
                                // and joinCloudGallery shows the token-failure toast instead.
                                if (cloudToken != null) {
                                    cloudToken.admintoken = cmccToken.accessToken;
                                }
                                //成功后，校验家庭成员
                                joinCloudGallery();
                            } else {
                                MyToast.showShortToast(CloudGalleryNotifyWatchActivity.this, "同步授权状态异常，请重试", null);
                                finish();
                            }
                        }

                        @Override
                        public void onFail(String response, boolean isHttp) {
                            MyToast.showShortToast(CloudGalleryNotifyWatchActivity.this, "同步授权状态异常，请重试", null);
                            finish();
                        }
                    });
        } else {
            MyToast.showShortToast(this, "获取授权失败，请重试", null);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the title back button is registered with this listener, so any other id is ignored.
        if (view.getId() == viewBinding.titleLeftBtn.getId()) {
            finish();
        }
    }

    private void startLoginPage() {
        // Opens CloudGalleryActivity with type 0 and no token, the screen every authorization
        // failure here leads to. This activity is not finished and stays behind it.
        Intent intent = new Intent(this, CloudGalleryActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it EventBus would keep a reference to
        // the destroyed activity and keep calling its subscriber methods.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Scans pushed messages for the phrase the watch sends once it has opened the service, then
     * does what status 1 does in onCreate: it marks the service open, relabels the button and
     * prefetches the token without joining.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCloudMessageEvent(CloudMessageEvent event) {
        MyLog.i("CloudNotify onReceiveCloudMessageEvent --------------- " + event.data);
        if (!TextUtils.isEmpty(event.data)) {
            //消息为JSON对象
            try {
                // The text is tried as a JSON object first, with the phrase looked for in its "m"
                // field. Text that is not an object, such as an array, throws JSONException and
                // falls through to the array form.
                JSONObject jsonObject = new JSONObject(event.data);
                if (jsonObject.has("m") && jsonObject.optString("m").contains("已开通云相册服务")) {
                    watchIsOpenCloud = true;
                    runOnUiThread(() -> viewBinding.notifyWatchBtn.setText("加入" + swApplication.getDeviceModel().nickname + "的云相册"));
                    getWatchAndAppCloudToken(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                //消息为JSON数组
                if (!TextUtils.isEmpty(event.data)) {
                    try {
                        // In the array form only the first element is read, and the phrase must
                        // appear in the text field of its Content object, as in
                        // [{"Content":{"text":"...phrase..."}}]. A string that matches neither
                        // form is only logged.
                        JSONArray array = new JSONArray(event.data);
                        if (array.length() > 0) {
                            JSONObject json = array.optJSONObject(0);
                            if (json != null && json.has("Content")) {
                                JSONObject content = json.optJSONObject("Content");
                                if (content != null) {
                                    if (content.optString("text").contains("已开通云相册服务")) {
                                        watchIsOpenCloud = true;
                                        runOnUiThread(() -> viewBinding.notifyWatchBtn.setText("加入" + swApplication.getDeviceModel().nickname + "的云相册"));
                                        getWatchAndAppCloudToken(false);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }
}
