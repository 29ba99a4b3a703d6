/*
 * Keeps one long-lived foreground service with a socket session to the push server, logs in over
 * it, and turns every server reply and server push into app state, saved preferences, database
 * writes, notifications and EventBus events. A login starts from an Intent action or a reconnect
 * alarm, runs connectAndLogin on a worker thread, and ends when executePushReceived sees the login
 * reply; success then loads the user's bound watches, focuses one, and loads its info and messages
 * through callables on a fixed pool. Connection state lives in swApplication.connectStatus (1
 * connecting, 0 logged in, -1 failed, -2 forced out), and it changes through postConnecting,
 * postConnectionSucceed and postConnectionFailed, which run on the main-thread Handler. A
 * heartbeat alarm every three minutes sends a ping with a 15-second timeout. A failure schedules a
 * reconnect alarm whose delay grows from 3 to at most 15 seconds, and video-call pushes drive a
 * call notification, a 60-second timeout and call events.
 */
package com.dralatro.smartwatch;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.dralatro.event.AppStateUpdateEvent;
import com.dralatro.event.BindAcceptEvent;
import com.dralatro.event.ForceBindEvent;
import com.dralatro.event.GetAllMessageEvent;
import com.dralatro.event.HealthDataUpdateEvent;
import com.dralatro.event.LoginStateEvent;
import com.dralatro.event.NormalAddressEvent;
import com.dralatro.event.NotifyEvent;
import com.dralatro.event.SchoolGuardEvent;
import com.dralatro.event.SwitchDeviceEvent;
import com.dralatro.event.VideoCallEvent;
import com.dralatro.event.VideoCallSdkEvent;
import com.dralatro.event.VideoCallWakeUpBackgroundEvent;
import com.dralatro.event.VideoCallWakeUpEvent;
import com.dralatro.event.WatchAppInstallStateEvent;
import com.dralatro.event.WatchInfoUpdateEvent;
import com.dralatro.event.WatchSettingChangeEvent;
import com.dralatro.model.BindDeviceModel;
import com.dralatro.model.ContactsModel;
import com.dralatro.model.UserModel;
import com.dralatro.smartwatch.cloudgallery.bean.CloudMessageEvent;
import com.dralatro.smartwatch.minapush.BaseService;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushEventListener;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.minapush.PushManager;
import com.dralatro.smartwatch.minapush.ResultCode;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.xiaoxunfunction.bean.ScheduleUpdateEvent;
import com.dralatro.task.GetAllMessageCallable;
import com.dralatro.task.GetBindDevCallable;
import com.dralatro.task.GetDevContactsCallable;
import com.dralatro.task.GetDevInfoCallable;
import com.dralatro.task.MsgManager;
import com.dralatro.task.SaveDevInfoCallable;
import com.dralatro.task.SimpleTaskInterface;
import com.dralatro.task.TaskInterface;
import com.dralatro.util.FileUtil;
import com.dralatro.util.InWakeLock;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.NetworkUtil;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;

import java.nio.BufferUnderflowException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 推送服务
 */
public class PushService extends BaseService {

    private static final String TAG = "PushService";

    /**
     * Self reference set in onCreate. Inner classes, lambdas and the Handler use it as the Context
     * for SPUtil, PushApi and PushManager calls.
     */
    private PushService _this;
    private PushBinder mPushBinder = new PushBinder();
    private AlarmReceiver alarmReceiver;

    /**
     * Message codes for mHandler; SET_DEVICE_FOC_SUC is the next value. GET_BIND_DEV_SUC is sent
     * after the bound-device list loads, and SET_DEVICE_FOC_SUC after the server accepts a focused
     * device.
     */
    private static final int GET_BIND_DEV_SUC = 291;
    private static final int SET_DEVICE_FOC_SUC = GET_BIND_DEV_SUC + 1;
    private static final String RECONNECT_ALARM = "com.dralatro.smartwatch.RECONNECT_ALARM";
    private static final String HEART_ALARM = "com.dralatro.smartwatch.HEART_ALARM";
    /**
     * Reconnect delays in seconds. connectionFailed schedules the first retry RECONNECT_AFTER
     * seconds out, then doubles the delay and caps it at RECONNECT_MAXIMUM. That gives 3, 6, 12,
     * 15, 15 and so on, until connectionSucceed resets it.
     */
    private static final int RECONNECT_MAXIMUM = 15;
    private static final int RECONNECT_AFTER = 3;

    /**
     * Time from a login or a pong to the next heartbeat ping: 3 * 60 * 1000 = 180000 ms.
     */
    private static final long KEEP_ALIVE_INTERVAL = 3 * 60 * 1000; //3min
    /**
     * Total setDeviceFocused attempts before giving up: the first call plus retries while the
     * pre-incremented setFocusCount stays below this value, so four sends at most.
     */
    private static final int SET_FOCUS_MAX = 4;

    private PushManager pushManager = null;
    /**
     * Failure counter for setDeviceFocused retries. setFocusDev resets it to 0 before each new
     * focus request, and each pushFail callback increments it.
     */
    private int setFocusCount = 0;
    /**
     * Current reconnect delay in seconds. It is read when RECONNECT_ALARM is scheduled, doubled
     * after each scheduled retry, and reset to RECONNECT_AFTER on login success.
     */
    private int mReconnectTimeout = RECONNECT_AFTER;
    /**
     * Login worker started by connectAndLogin. While it is non-null, further connectAndLogin calls
     * only repost the connecting state; the worker clears it in its finally block.
     */
    private Thread mConnectingThread;
    /**
     * Broadcast intents told apart by action only. Both PendingIntents use request code 0, and the
     * different actions keep them separate, so cancelling one leaves the other set.
     */
    private Intent mAlarmIntent = new Intent(RECONNECT_ALARM);
    private Intent mHeartAlarmIntent = new Intent(HEART_ALARM);
    private PendingIntent mPAlarmIntent, mHeartPAlarmIntent;
    private AlarmManager mAlarmManager;
    /**
     * mInWakeLock is held for each heartbeat round, keyed by wakeLockObject, from HEART_ALARM
     * until the pong arrives or connectionFailed resets it. In this class mWakeLock is only reset,
     * in onDestroy.
     */
    private InWakeLock mWakeLock;
    private InWakeLock mInWakeLock;
    private final Object wakeLockObject = new Object();
    private HandlerThread mHandlerThread;
    /**
     * Eight-thread pool that runs the server callables, device-setting requests and contact
     * updates. getExecutorService recreates it when onDestroy has set it to null.
     */
    private ExecutorService executorService;

    /*
     * 处理获取绑定设备成功、设置关注设备成功的消息
     * */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper, because the no-argument Handler binds to the thread that
            // builds the service, and Android builds services on the main thread. Both messages
            // carry their data in msg.obj: a UserModel for GET_BIND_DEV_SUC and a device id for
            // SET_DEVICE_FOC_SUC.
            switch (msg.what) {
                case GET_BIND_DEV_SUC:
                    // Focused device saved for this user, either by an earlier setFocusDev success
                    // or by loginSucInit, which stores model.current.
                    String deviceId = SPUtil.getFocusDev(_this, ((UserModel) msg.obj).userId);
                    // arg1 258 comes from the bind-accepted push and 257 from loginSucGetAllInfo.
                    // On 258 the focus is set only when the user now has exactly one bound watch,
                    // falling back to that watch when nothing was saved. With two or more bound
                    // watches nothing happens here.
                    if (msg.arg1 == 258) {
                        if (swApplication.getBindDevModels().size() == 1) {
                            if (StringUtil.isEmpty(deviceId)) {
                                Log.w(TAG, "--------warning deviceId = null");
                                deviceId = swApplication.getBindDevModels().get(0).deviceId;
                                setFocusDev(deviceId);
                            } else {
                                setFocusDev(deviceId);
                            }
                        }
                    } else {
                        // Login path: focus the saved device, or stop when none is saved. In that
                        // case no device info or messages are loaded.
                        if (StringUtil.isEmpty(deviceId)) {
                            Log.w(TAG, "--------warning deviceId = null");
                            return;
                        }
                        setFocusDev(deviceId);
                    }
                    break;
                case SET_DEVICE_FOC_SUC:
                    String deviceId2 = (String) msg.obj;
                    // Loads the focused device's info with sendBind true. Only after that succeeds
                    // are all messages fetched and a sticky BIND event posted, so subscribers that
                    // register later still get it.
                    getDeviceInfo(deviceId2, true, new TaskInterface() {
                        @Override
                        public void taskSuc(String cmd, int requestCode, boolean sendEvent) {
                            getAllMessage(null);
                            EventBus.getDefault().postSticky(new ForceBindEvent(ForceBindEvent.State.BIND));
                        }

                        @Override
                        public void taskFail(String cmd, int code, String errorMsg) {
                            Log.e("PushService", errorMsg);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set when a cancel (operation 2) rtc push arrives, and cleared when a new call begins. The
     * delayed foreground wake-up checks it, so a call cancelled within 1.5 s is not announced.
     */
    private boolean isCancelVideoCall = false;

    /**
     * Builds either the background or the foreground wake-up event from an rtc push. For videoType
     * 2 the room id is kept as the string roomID, and ticket falls back to it when empty; other
     * types read roomID as an int. A push without data leaves only the caller id and serial set.
     */
    private void sendVideoCallWakeUpEvent(JSONObject info, boolean isBackground) {
        MyLog.i(TAG, "----------- KEY_WAKE_UP ------------- video call " + info);
        JSONObject roomInfo = info.optJSONObject("data");
        if (isBackground) {
            VideoCallWakeUpBackgroundEvent event = new VideoCallWakeUpBackgroundEvent();
            // startType 1 is set only on the background event.
            event.startType = 1;
            event.callingDeviceId = info.optString("id");
            if (roomInfo != null) {
                event.videoType = roomInfo.optInt("videoType");
                if (event.videoType == 2) {
                    event.juphoonRoomId = roomInfo.optString("roomID");
                    String ticket = roomInfo.optString("ticket");
                    event.ticket = TextUtils.isEmpty(ticket) ? event.juphoonRoomId : ticket;
                } else {
                    event.roomId = roomInfo.optInt("roomID");
                }
                event.channelId = roomInfo.optString("channelId");
                event.deviceToken = roomInfo.optString("deviceToken", "");
                // deviceUid defaults to -1 and deviceToken to empty when absent. mirror defaults
                // to 0.
                event.deviceUid = roomInfo.optLong("deviceUid", -1);
                event.needMirror = roomInfo.optInt("mirror", 0);//1需要反转
                event.nickName = roomInfo.optString("nickname");
            }
            event.serial = info.optString("o");
            EventBus.getDefault().post(event);

        } else {
            VideoCallWakeUpEvent wakeEvent = new VideoCallWakeUpEvent();
            wakeEvent.callingDeviceId = info.optString("id");

            if (roomInfo != null) {
                wakeEvent.videoType = roomInfo.optInt("videoType");
                if (wakeEvent.videoType == 2) {
                    wakeEvent.juphoonRoomId = roomInfo.optString("roomID");
                    String ticket = roomInfo.optString("ticket");
                    wakeEvent.ticket = TextUtils.isEmpty(ticket) ? wakeEvent.juphoonRoomId : ticket;
                } else {
                    wakeEvent.roomId = roomInfo.optInt("roomID");
                }

                wakeEvent.deviceToken = roomInfo.optString("deviceToken", "");
                wakeEvent.deviceUid = roomInfo.optLong("deviceUid", -1);
                wakeEvent.needMirror = roomInfo.optInt("mirror", 0);//1需要反转
                wakeEvent.nickName = roomInfo.optString("nickname");
                wakeEvent.channelId = roomInfo.optString("channelId");
            }
            wakeEvent.serial = info.optString("o");
            EventBus.getDefault().post(wakeEvent);
        }
    }

    /**
     * Sets up everything the later paths need: EventBus registration, the two alarm
     * PendingIntents, AlarmManager, wake locks, the broadcast receiver for both alarm actions, a
     * HandlerThread and the pool. On Android O and later the service also goes to the foreground
     * at once.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        Log.i(TAG, "service onCreate--" + android.os.Process.myPid()
                + "-" + android.os.Process.myTid() + "---time = " +
                MyTimeUtils.timestampToDateString(System.currentTimeMillis() / 1000, "yyyy/MM/dd HH:mm:ss"));

        _this = this;
        // FLAG_UPDATE_CURRENT reuses one PendingIntent per action. Setting an alarm again with the
        // same PendingIntent therefore replaces the pending one instead of adding a second.
        mPAlarmIntent = PendingIntent.getBroadcast(this, 0, mAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mHeartPAlarmIntent = PendingIntent.getBroadcast(this, 0, mHeartAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        mInWakeLock = new InWakeLock((PowerManager) getSystemService(Context.POWER_SERVICE));
        // Registered once per service instance; onDestroy unregisters it and sets the field to
        // null.
        if (alarmReceiver == null) {
            alarmReceiver = new AlarmReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(RECONNECT_ALARM);
            filter.addAction(HEART_ALARM);
            registerReceiver(alarmReceiver, filter);
        }

        mWakeLock = new InWakeLock((PowerManager) getSystemService(POWER_SERVICE));
        mHandlerThread = new HandlerThread("LqnPushServiceExecutorThread");
        mHandlerThread.start();
        executorService = Executors.newFixedThreadPool(8);
        // A new instance starts with a fresh focus retry count.
        setFocusCount = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    /**
     * Each start repeats the foreground call on O and later before dispatching the Intent action.
     */
    @Override
    public int onStartCommand(Intent pIntent, int flags, int startId) {
        super.onStartCommand(pIntent, flags, startId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        MyLog.im("service onStartCommand--" + android.os.Process.myPid() + "-" + android.os.Process.myTid());
        executeAction(pIntent);
        // START_STICKY lets the system recreate the service after it is killed, possibly with a
        // null Intent, which executeAction ignores.
        return START_STICKY;
    }

    /**
     * Creates a minimum-importance channel with lights, vibration and sound off. It then promotes
     * the service with an ongoing notification, id 293, whose tap opens NewMainActivity. Calling
     * createNotificationChannel with an existing id updates that channel rather than failing, so
     * the repeated calls from onStartCommand keep working.
     */
    private void createNotificationChannel() {
        Log.i("service_test", "start push service --- 5");
        NotificationManager mm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        CharSequence name = getString(R.string.notify_type_name);
        NotificationChannel channel = new NotificationChannel("dralatro_channel", name, NotificationManager.IMPORTANCE_MIN);
        channel.setDescription("");
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setSound(null, null);
        if (mm != null) {
            mm.createNotificationChannel(channel);
        }
        Intent intent = new Intent(this, NewMainActivity.class);
        startForeground(293,new Notification.Builder(this)
                .setChannelId("dralatro_channel")
                .setPriority(Notification.PRIORITY_MIN)
                .setContentText("和宝贝保持联系")
                .setContentTitle("星伴电话手表")
                .setContentIntent(PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_IMMUTABLE))
                .setCategory(Notification.CATEGORY_SERVICE).build());
    }

    /**
     * Lazily creates the push connection through initPushManager. Code that reads the pushManager
     * field directly instead sees null before the first connect.
     */
    public PushManager getPushManager() {
        if(pushManager == null) {
            initPushManager();
        }
        return pushManager;
    }

    /**
     * Recreates the pool after onDestroy has shut it down and set it to null, so later callers
     * still get an executor.
     */
    public ExecutorService getExecutorService() {
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(8);
        }
        return executorService;
    }

    /*
     * 处理通过 Intent 发给 service 的动作
     * */
    public void executeAction(Intent intent) {
        // Dispatches actions sent by startService Intents. A null Intent, a null or empty action,
        // or an unknown action does nothing. Any Exception thrown while dispatching is printed and
        // dropped.
        MyLog.i(TAG,"-------------executeAction " + intent);
        if (intent == null) {
            return;
        }

        try {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            if (StringUtil.isEmpty(action)) {
                return;
            }
            MyLog.i(TAG,"-------------executeAction " + action);
            switch (action) {
                // Auto-login starts only when the state is -1 and no auto-login is already
                // running. A service restarted while logged in, connecting or forced out ignores
                // this action.
                case "startService":
                    Log.i(TAG,"-------------executeAction Constant.START_SERVICE  --- " + swApplication.connectStatus + " isAutoLoginConnecting " + swApplication.isAutoLoginConnecting);
                    if (swApplication.connectStatus != -1) {
                         return;
                    }
                    if (swApplication.isAutoLoginConnecting) {
                        // 正在登录
                        return;
                    }
                    autoLogin();
                    break;
                case "login":
                    // A login from the UI. Both flags are set before connectAndLogin reads them,
                    // so failures go to the screen instead of scheduling a reconnect, and a
                    // forced-out state (-2) does not block the attempt.
                    swApplication.isLoginUIAction = true;
                    swApplication.isNormalLogin = true;
                    String phoneNumber = intent.getStringExtra("username");
                    String password = intent.getStringExtra("password");
                    String serial = intent.getStringExtra("serial");
                    connectAndLogin(swApplication.isLoginUIAction, swApplication.isNormalLogin, true, phoneNumber, password, serial, null);
                    break;
                case "setDeviceInfo":
                    setDeviceInfo();
                    break;
                case "modifyContacts":
                    // The contacts change arrives as the Bundle extras action, contactsModel and
                    // updateToServer (default false). Without extras nothing happens.
                    if (bundle != null) {
                        boolean updateToServer = bundle.getBoolean("updateToServer", false);
                        updateContacts(bundle.getString("action"),(ContactsModel) bundle.getParcelable("contactsModel"), updateToServer);
                    }
                    break;
                case "loginSucGetAllInfo":
                    loginSucGetAllInfo();
                    break;
                case "disconnect":
                    Log.i(TAG,"------------disconnect");
                    if (pushManager != null) {
                        Log.i(TAG,"------------service---Constant.ACTION_DISCONNECT disConnect");
                        pushManager.disConnect();
                    }
                    break;
                // 发起连接
                case "connect":
                    // Connects without logging in, on its own thread; the result is only logged.
                    new Thread() {
                        @Override
                        public void run() {
                            initPushManager();
                            boolean isConnect = pushManager.connect();
                            MyLog.i(TAG,"------------发起连接 成功：" + isConnect);
                        }
                    }.start();
                    break;
                case "setDeviceSettings":
                    // The key and value are passed to setDeviceSettings, which sends them together
                    // with the current device model.
                    String key = intent.getStringExtra("settings");
                    String value = intent.getStringExtra("settings_value");
                    setDeviceSettings(key, value);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 来自连接服务器的回调 这里处理所有业务
     * */
    private void executePushReceived(Object object) {
        // Every message from the push session ends up here. Messages that deKaTime cannot convert
        // are dropped.
        if (object == null) {
            return;
        }

        String receiveString = object.toString();
        try {
            receiveString = MyTimeUtils.deKaTime(receiveString);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        MyLog.i("---------receiveString = " + receiveString);
        // Any convertible message resets the stored push timeout counter.
        SPUtil.setInt(_this, "pushTimeoutCount", 0);
        // A heartbeat pong, handled without JSON parsing. It clears the heartbeat timeout task,
        // arms the next ping three minutes out and releases the heartbeat wake lock.
        if ("{\"r\":\"h\"}".equals(receiveString)) {
            //心跳回复
            MyLog.i("kkkkkk---------is heart pong");
            MsgManager.removeHeartTask();
            startHeartAlarm();
            this.mInWakeLock.release(this.wakeLockObject);
            return;
        }

        try {
            // Replies carry r (the command they answer), n (result code, 0 when absent), o
            // (request serial, "0" when absent) and data. Server pushes leave r empty and use q
            // and k instead.
            JSONObject jsonObject = new JSONObject(receiveString);
            String q = jsonObject.optString("r");
            String data = jsonObject.optString("data");
            int code = jsonObject.optInt("n", 0);
            String serial = jsonObject.optString("o", "0");

            // Token and verify errors force a logout only outside a UI login. The exception is an
            // unbind reply whose data contains 已解除 but not 被管理员解除, which goes to its waiting
            // callback as a success. Everything else removes the waiting callback and posts
            // CODE_LOGOUT_FORCED.
            if ((code == ResultCode.CODE_TOKEN_LOST || code == ResultCode.CODE_TOKEN_INVALID || code == ResultCode.CODE_VERIFY_ERROR) && !swApplication.isLoginUIAction) {
                MyLog.i("----------login----------code = " + code + "-----data = " + data);
                if (!q.equals("unbind") || !data.contains("已解除")  || data.contains("被管理员解除")) {
                    PushApi.newInstance().removeInterface(q, serial);
                    postConnectionFailed(false, serial, ResultCode.CODE_LOGOUT_FORCED, data);
                } else {
                    PushApi.newInstance().dealInterfaceSuc(q, serial, code,data, receiveString);
                }
                return;
            }

            // Permission and version errors remove the waiting callback and fail the connection
            // with their own code. connectionFailed turns that into state -2 without a reconnect.
            if (code == ResultCode.CODE_NO_PERMISSION || code == ResultCode.CODE_VERSION_LOW) {
                PushApi.newInstance().removeInterface(q, serial);
                postConnectionFailed(swApplication.isLoginUIAction, serial, code, data);
            } else if (StringUtil.isEmpty(q)) {
                // In this branch k holds the push's q field and kValue holds its k field. Pushes
                // without q are ignored.
                String k = jsonObject.optString("q");
                if (!StringUtil.isEmpty(k)) {
                    String kValue = jsonObject.optString("k");
                    MyLog.w("-----q = " + k + "---k = " + kValue + "---data = " + data);
                    // 推送消息 区别不同的事件处理
                    if (k.equals("notify")) {
                        // Most notify kinds below act only when this id equals the focused device
                        // in swApplication.
                        final String deviceId = jsonObject.optString("id");
                        switch (kValue) {
                            case "notify":
                                // A push whose data contains 云相册服务 is always shown, saved in
                                // preferences with its m text, and posted as a sticky
                                // CloudMessageEvent. It skips the checks below.
                                if (data.contains("云相册服务")) {
                                    MyLog.w("-----云相册 push =  ," + deviceId + "," + data);
                                    showNotification(data);
                                    CloudMessageEvent cloudEvent = new CloudMessageEvent();
                                    cloudEvent.data = data;
                                    SPUtil.setIsShowCloudPushMsg(this, true);
                                    try {
                                        SPUtil.setXXPushInfo(this, new JSONObject(data).optString("m"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    EventBus.getDefault().postSticky(cloudEvent);
                                    break;
                                }
                                // Integer division by 4: mute values 0 to 3 give 0 and allow the
                                // notification, while 4 and above suppress it (mute 5 gives 1).
                                // The notification is also skipped while the app is in the
                                // foreground, and for the video-call and photo pushes matched by
                                // their text.
                                int mute = swApplication.getUserModel().mute / 4;
                                if (!SWApplication.isAppOnForeground(_this) && mute == 0
                                        && !data.contains("邀请您视频通话")
                                        && !data.contains("的守护拍图片消息")
                                        && !data.contains("的监拍图片消息")) {
                                    showNotification(data);
                                }
                                // The data object's m text is checked for the factory reset
                                // notice, which opens the logout dialog.
                                String message = jsonObject.optJSONObject("data").optString("m");
                                if (message.contains("管理员正在恢复出厂设置")) {
                                    swApplication.showLogoutDialog(this, message);
                                }
                                break;
                            case "msg":
                                // 新的notify 消息到达
                                MyLog.v(TAG, "PushService notify ----------- getAllMessage");
                                getAllMessage(null);
                                break;
                            case "contact":
                                MyLog.i("---------------id = " + deviceId);
                                // For the focused device the contacts are reloaded. The device
                                // name is then taken from sname, or from tname when sname is
                                // empty. If either is set, it replaces nickname and remarkName,
                                // the stored row is replaced, and the bound list is refreshed.
                                if (StringUtil.isDeviceId(deviceId) && swApplication.getDeviceModel().deviceId.equals(deviceId)) {
                                    getDeviceContacts(deviceId, null);
                                    if (TextUtils.isEmpty(data)) {
                                        return;
                                    }
                                    JSONObject subData = jsonObject.optJSONObject("data");
                                    String deviceName = "";
                                    if (subData != null && subData.has("sname")) {
                                        deviceName = subData.optString("sname");
                                    }

                                    String endLessName = subData.optString("tname");
                                    if (TextUtils.isEmpty(deviceName) && !TextUtils.isEmpty(endLessName)) {
                                        deviceName = endLessName;
                                    }
                                    if (!TextUtils.isEmpty(deviceName)) {
                                        swApplication.getDeviceModel().nickname = deviceName;
                                        swApplication.getDeviceModel().remarkName = deviceName;
                                        SWApplication.getMyDbUtils().deleteDeviceModel(swApplication.getDeviceModel().deviceId);
                                        SWApplication.getMyDbUtils().saveEntity(swApplication.getDeviceModel());
                                        getUserBindDevice(swApplication.getUserModel().userId, null);
                                    }
                                } else {
                                    // For another device the bound list is refreshed, passing the
                                    // pushed id as the first argument when present and the user id
                                    // otherwise.
                                    if (StringUtil.isEmpty(deviceId)) {
                                        getUserBindDevice(swApplication.getUserModel().userId, null);
                                    } else {
                                        getUserBindDevice(deviceId, null);
                                    }
                                }
                                break;
                            case "info":
                                // Reloads info for the focused device, then posts a sticky
                                // WatchInfoUpdateEvent and a NotifyEvent INFO. Failures are
                                // ignored.
                                if (swApplication.getDeviceModel().deviceId.equals(deviceId)) {
                                    getDeviceInfo(deviceId, false, new TaskInterface() {
                                        @Override
                                        public void taskSuc(String cmd, int requestCode, boolean sendEvent) {
                                            WatchInfoUpdateEvent event = new WatchInfoUpdateEvent();
                                            event.deviceId = deviceId;
                                            EventBus.getDefault().postSticky(event);
                                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.EventType.INFO, deviceId));
                                        }

                                        @Override
                                        public void taskFail(String cmd, int code, String errorMsg) {

                                        }
                                    });
                                }
                                break;
                            // A bind request was accepted. The bound list is reloaded, then the
                            // handler gets GET_BIND_DEV_SUC with arg1 258. When the user does not
                            // have exactly one bound watch, a BindAcceptEvent carries the uuid and
                            // adminPhone from data; with one watch the handler focuses it instead.
                            case "accepted":
                                // 绑定成功
                                getUserBindDevice(swApplication.getUserModel().userId, new TaskInterface() {
                                    @Override
                                    public void taskSuc(String cmd, int code, boolean sendEvent) {
                                        mHandler.obtainMessage(GET_BIND_DEV_SUC, 258, 0, swApplication.getUserModel()).sendToTarget();
                                        if (swApplication.getBindDevModels().size() != 1) {
                                            JSONObject extraData = jsonObject.optJSONObject("data");
                                            if (extraData != null) {
                                                EventBus.getDefault().post(new BindAcceptEvent(extraData.optString("uuid"), extraData.optString("adminPhone")));
                                            }
                                        }
                                    }

                                    @Override
                                    public void taskFail(String cmd, int code, String errorMsg) {

                                    }
                                });
                                break;
                            case "refused":
                                // A refusal is reported only while no device is focused, as a
                                // sticky REFUSE event.
                                if (StringUtil.isEmpty(swApplication.getDeviceModel().deviceId)) {
                                    EventBus.getDefault().postSticky(new ForceBindEvent(ForceBindEvent.State.REFUSE));
                                }
                                break;
                            case "app":
                                // String.valueOf turns a missing data object into the text null.
                                JSONObject extraData = jsonObject.optJSONObject("data");
                                MyLog.i(TAG, " app notify  data : " + jsonObject);
                                WatchAppInstallStateEvent event = new WatchAppInstallStateEvent();
                                event.data = String.valueOf(extraData);
                                EventBus.getDefault().post(event);
                                break;
                            case "settings":
                                //设置信息
                                if (swApplication.getDeviceModel().deviceId.equals(deviceId)) {
                                    // Fetches the focused device's settings and copies each field
                                    // into the device model. The mapping is mode to workMode,
                                    // notrack to track, volte, lost, power to forbidShutdown,
                                    // nostrangercall to strangerCall, and track to trackTime. The
                                    // model is then saved and a NotifyEvent SETTINGS is posted.
                                    PushApi.newInstance().getDeviceSettings(pushManager, deviceId, new PushInterface() {
                                        @Override
                                        public void pushSuc(String cmd, String serial, int requestCode, String result, String originResult) {
                                            MyLog.i(TAG, "notify getDeviceSettings --- pushSuc -- " + originResult);
                                            try {
                                                JSONObject jsonObject = new JSONObject(originResult);
                                                JSONObject data = jsonObject.optJSONObject("data");

                                                if (data != null) {
                                                    try {
                                                        swApplication.getDeviceModel().workMode = data.optInt("mode");
                                                    } catch (Exception e) {
                                                        swApplication.getDeviceModel().workMode = Integer.parseInt(data.optString("mode"));
                                                    }

                                                    try {
                                                        swApplication.getDeviceModel().track = data.optInt("notrack");
                                                    } catch (Exception e) {
                                                        swApplication.getDeviceModel().track = Integer.parseInt(data.optString("notrack"));
                                                    }

                                                    try {
                                                        swApplication.getDeviceModel().volte = data.optInt("volte");
                                                    } catch (Exception e) {
                                                        swApplication.getDeviceModel().volte = Integer.parseInt(data.optString("volte"));
                                                    }

                                                    try {
                                                        swApplication.getDeviceModel().lost = data.optInt("lost");
                                                    } catch (Exception e) {
                                                        swApplication.getDeviceModel().lost = Integer.parseInt(data.optString("lost"));
                                                    }

                                                    try {
                                                        swApplication.getDeviceModel().forbidShutdown = data.optInt("power");
                                                    } catch (Exception e) {
                                                        swApplication.getDeviceModel().forbidShutdown = Integer.parseInt(data.optString("power"));
                                                    }
                                                    try {
                                                        swApplication.getDeviceModel().strangerCall = data.optInt("nostrangercall");
                                                    } catch (Exception e) {
                                                        swApplication.getDeviceModel().strangerCall = Integer.parseInt(data.optString("nostrangercall"));
                                                    }
                                                    try {
                                                        swApplication.getDeviceModel().trackTime = data.optInt("track");
                                                    } catch (Exception e) {
                                                        swApplication.getDeviceModel().trackTime = Integer.parseInt(data.optString("track"));
                                                    }
                                                    // reserve1 is rebuilt as JSON text. For example,
                                                    // dial 1, wifiapp 0 and wifiapps ["a"] give
                                                    // {"dialCommit":1,"wifiapp":0,"wifiapps":["a"]}.
                                                    // Absent ints become 0 and an absent array becomes
                                                    // null.
                                                    String reserve1 = "{\"dialCommit\":" + data.optInt("dial") + ",\"wifiapp\":" + data.optInt("wifiapp") + ",\"wifiapps\":" + data.optJSONArray("wifiapps") + "}";
                                                    swApplication.getDeviceModel().reserve1 = reserve1;
                                                }
                                                // Runs even when the reply has no data object; the
                                                // model is then saved unchanged and the event is
                                                // still posted.
                                                SWApplication.getMyDbUtils().updateDeviceBaseInfo(swApplication.getDeviceModel());
                                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.EventType.SETTINGS, deviceId));

                                            } catch (JSONException | NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void pushFail(String cmd, String serial, int requestCode, String result) {

                                        }
                                    });
                                }
                                break;
                            case "guard":
                                // For the focused device the guard rules are fetched. A non-empty
                                // data array stores the whole raw reply in reserve2, saves it and
                                // posts SchoolGuardEvent.
                                if (swApplication.getDeviceModel().deviceId.equals(deviceId)) {
                                    PushApi.newInstance().getDeviceInfoWithNewKey(pushManager, deviceId, "guard", new PushInterface() {
                                        @Override
                                        public void pushSuc(String cmd, String serial, int requestCode, String result, String originResult) {
                                            MyLog.i(TAG, "PushService -- getGuardInfo --- result = " + originResult);
                                            try {
                                                JSONArray jsonArray = new JSONObject(originResult).optJSONArray("data");
                                                if (result == null || jsonArray.length() == 0) {
                                                    return;
                                                }
                                                swApplication.getDeviceModel().reserve2 = originResult;
                                                saveDevInfo(deviceId, "reserve2", originResult);
                                                EventBus.getDefault().post(new SchoolGuardEvent(true));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void pushFail(String cmd, String serial, int requestCode, String result) {

                                        }
                                    });
                                }
                                break;
                            case "class":
                                try {
                                    // Fetches class-time rules for the focused device through
                                    // getPushManager, which creates the connection first if
                                    // needed.
                                    if (swApplication.getDeviceModel().deviceId.equals(deviceId)) {
                                        PushApi.newInstance().getDeviceClassForbid(getPushManager(), deviceId, new PushInterface() {
                                            @Override
                                            public void pushSuc(String cmd, String serial, int requestCode, String result, String originResult) {
                                                MyLog.i(TAG, "class info ----- " + originResult);
                                                try {
                                                    JSONObject jsonObject = new JSONObject(originResult);
                                                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                                                    // An empty list replaces a cached list (every period deleted), not an
                                                    // older watch's single rule, for which this request answers an empty list.
                                                    if (jsonArray == null || jsonArray.length() == 0
                                                            && !String.valueOf(swApplication.getDeviceModel().forbidClass).startsWith("[")) {
                                                        return;
                                                    } else {
                                                        // Reached for a non-empty array, or for an empty one
                                                        // only when the cached value already starts with [.
                                                        // Because && binds tighter than ||, a null array
                                                        // always returns above. For example, a cached
                                                        // [{...}] and a reply [] leave forbidClass as [].
                                                        swApplication.getDeviceModel().forbidClass = jsonArray.toString();
                                                        saveDevInfo(deviceId, "forbidClass", jsonArray.toString());
                                                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.EventType.CLASS_FORBID, deviceId));
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void pushFail(String cmd, String serial, int requestCode, String result) {
                                                MyLog.i(TAG, "class info fail ----- " + result);
                                            }
                                        });
                                    }
                                } catch (NoClassDefFoundError | NullPointerException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "zwting":
                                if (swApplication.getDeviceModel().deviceId.equals(deviceId)) {
                                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.EventType.ZWT, deviceId));
                                }
                                break;
                            case "loc":
                                // The raw data text travels in arg1 of the LOCATION event.
                                if (swApplication.getDeviceModel().deviceId.equals(deviceId)) {
                                    NotifyEvent event1 = new NotifyEvent(NotifyEvent.EventType.LOCATION, deviceId);
                                    event1.arg1 = data;
                                    EventBus.getDefault().post(event1);
                                }
                                break;
                            case "appctl":
                                if (swApplication.getDeviceModel().deviceId.equals(deviceId)) {
                                }
                                break;
                            case "healthmonitor":
                                // 健康值数据更新
                                if (swApplication.getDeviceModel().deviceId.equals(deviceId)) {
                                    HealthDataUpdateEvent event1 = new HealthDataUpdateEvent();
                                    event1.setMsg(data);
                                    EventBus.getDefault().post(event1);
                                }
                                break;
                            case "place":
                                // 常用地址变动
                                if (swApplication.getDeviceModel().deviceId.equals(deviceId)) {
                                    // Same flow as guard: a non-empty data array stores the raw
                                    // reply in place, saves it and posts it in a
                                    // NormalAddressEvent.
                                    PushApi.newInstance().getDeviceInfoWithNewKey(pushManager, deviceId, "place", new PushInterface() {
                                        @Override
                                        public void pushSuc(String cmd, String serial, int requestCode, String result, String originResult) {
                                            MyLog.i(TAG, "PushService -- getPlaceInfo --- result = " + originResult);
                                            try {
                                                JSONArray jsonArray = new JSONObject(originResult).optJSONArray("data");
                                                if (result == null || jsonArray == null || jsonArray.length() == 0) {
                                                    return;
                                                }
                                                swApplication.getDeviceModel().place = originResult;
                                                saveDevInfo(deviceId, "place", originResult);
                                                EventBus.getDefault().post(new NormalAddressEvent(originResult));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void pushFail(String cmd, String serial, int requestCode, String result) {

                                        }
                                    });
                                }
                                break;
                            case "appstat":
                                if (swApplication.getDeviceModel().deviceId.equals(deviceId)) {
                                    EventBus.getDefault().post(new AppStateUpdateEvent());
                                }
                                break;
                            // Shows data as a notification, then tries to parse it as an object;
                            // on success its m text is saved and a sticky CloudMessageEvent is
                            // posted. If data is not an object, the catch uses the data array
                            // instead. It then saves the text field of the first item's Content
                            // and posts a non-sticky event.
                            case "cmcc_status":
                                showNotification(data);
                                CloudMessageEvent loginEvent = new CloudMessageEvent();
                                try {
                                    JSONObject jo = new JSONObject(data);
                                    final String content = jo.optString("m");
                                    loginEvent.data = data;
                                    SPUtil.setIsShowCloudPushMsg(this, true);
                                    SPUtil.setXXPushInfo(this, content);
                                    EventBus.getDefault().postSticky(loginEvent);
                                } catch (Exception e) {
                                    JSONArray jsonDatas = jsonObject.optJSONArray("data");
                                    if (jsonDatas != null) {
                                        loginEvent.data = jsonDatas.toString();
                                        SPUtil.setIsShowCloudPushMsg(this, true);
                                        if (jsonDatas.length() > 0) {
                                            JSONObject jsonObj = jsonDatas.optJSONObject(0);
                                            if (jsonObj != null && jsonObj.has("Content")) {
                                                JSONObject content = jsonObj.optJSONObject("Content");
                                                if (content != null) {
                                                    final String msg = content.optString("text");
                                                    SPUtil.setXXPushInfo(this, msg);
                                                }
                                            }
                                        }
                                    }
                                    EventBus.getDefault().post(loginEvent);
                                }
                                break;
                            // The schedule event gets the whole push object, not only data.
                            case "scheremind":
                                showNotification(data);
                                ScheduleUpdateEvent event1 = new ScheduleUpdateEvent();
                                event1.setJson(jsonObject);
                                EventBus.getDefault().post(event1);
                                break;
                        }
                    } else if (k.equals("rtc")) {
                        // An rtc wakeup push. A push without a data object makes roomInfo null,
                        // and the resulting exception is caught at the end of this method, which
                        // drops the push.
                        kValue = jsonObject.optString("k");
                        if (kValue.equals("wakeup")) {
                            JSONObject roomInfo = jsonObject.optJSONObject("data");
                            MyLog.i(TAG, "KEY_WAKE_UP ------------- roomInfo " + roomInfo);
                            String deviceId = jsonObject.optString("id");
                            String serial1 = jsonObject.optString("o");
                            String nickname = roomInfo.optString("nickname", "宝贝");
                            int operation = roomInfo.optInt("operation", -1);
                            String needMirror = roomInfo.optString("mirror", "0"); //返回1需要反转预览,
                            long deviceUid = roomInfo.optLong("deviceUid", -1);
                            String deviceToken = roomInfo.optString("deviceToken", "");
                            // videoType 2 uses the string roomID, or channelName when roomID is
                            // empty. Other types read roomID as an int with default 100, so a type
                            // 1 push without roomID or ticket gets room "100" and ticket "100".
                            int videoType = roomInfo.optInt("videoType", -1);
                            String channelId = roomInfo.optString("channelId", "");
                            String roomId;
                            if (videoType == 2) {
                                roomId = roomInfo.optString("roomID", "");
                                if (TextUtils.isEmpty(roomId)) {
                                    roomId = roomInfo.optString("channelName");
                                }
                            } else {
                                roomId = String.valueOf(roomInfo.optInt("roomID", 100));
                            }
                            String ticket = roomInfo.optString("ticket");
                            ticket = TextUtils.isEmpty(ticket) ? roomId : ticket;
                            boolean isShowOuterView;
                            // operation -1 (absent) is a new incoming call and 6 goes to the call
                            // SDK. Any other value ends the call, and 2 also marks it cancelled.
                            if (operation == -1) {
                                isShowOuterView = SWApplication.isAppOnForeground(this);
                                MyLog.i(TAG, "KEY_WAKE_UP ------------- roomInfo " + roomInfo + "  isAppOnTop " + isShowOuterView);
                                if (isShowOuterView) {
                                    sendVideoCallWakeUpEvent(jsonObject, false);
                                } else {
                                    // In the background the call is announced three ways: a
                                    // foreground wake-up 1.5 s later unless a cancel arrives
                                    // first, a call notification, and an immediate background
                                    // event. A 60 s timeout is re-armed, and the caller id and
                                    // push are saved to preferences.
                                    isCancelVideoCall = false;
                                    if (mHandler != null) {
                                        // The delayed task clears the cancel flag after checking
                                        // it, so the next call starts clean.
                                        mHandler.postDelayed(() -> {
                                            if (!isCancelVideoCall) {
                                                sendVideoCallWakeUpEvent(jsonObject, false);
                                            }
                                            isCancelVideoCall = false;
                                        }, 1500);
                                    }
                                    showVideoNotification(roomId, deviceId, nickname, serial1, deviceUid, deviceToken, Integer.parseInt(needMirror), videoType, channelId, ticket);

                                    if (mHandler != null) {
                                        // Calling removeCallbacks first keeps a single timeout
                                        // pending when calls arrive back to back.
                                        mHandler.removeCallbacks(mVideoCallTimeoutRunnable);
                                        mHandler.postDelayed(mVideoCallTimeoutRunnable, 60000);
                                    }
                                    SPUtil.setString(getApplicationContext(), "rtc", deviceId);
                                    SPUtil.setVideoCallData(getApplicationContext(), deviceId, jsonObject.toString());
                                    sendVideoCallWakeUpEvent(jsonObject, true);
                                }
                            } else if (operation == 6) {
                                EventBus.getDefault().post(new VideoCallSdkEvent());
                            } else {
                                // End-of-call operations cancel the timeout and the notifications
                                // and clear the saved call, then post VideoCallEvent with the
                                // operation as its state.
                                if (operation == 2) {
                                    isCancelVideoCall = true;
                                }
                                initVideoCallData(operation, deviceId);
                            }
                        }
                    }
                }
            } else if (q.equals("login")) {
                MyLog.i("---------------------code = " + code + "---data = " + data);
                // Code 0 means login succeeded: the UI flag is cleared, the heartbeat restarts
                // from scratch, the connected state is posted, and the user data goes to
                // loginSucInit. Any other code fails the login, with a stock message when the
                // server sent none.
                if (code == 0) {
                    swApplication.isLoginUIAction = false;
                    MsgManager.removeHeartTask();
                    cancelHeartAlarm();
                    startHeartAlarm();
                    postConnectionSucceed();
                    loginSucInit(data);
                } else {
                    if (StringUtil.isEmpty(data)) {
                        data = getString(R.string.login_fail_try_again);
                    }
                    MyLog.i("----------login-----4---reason = " + data);
                    postConnectionFailed(true, serial, ResultCode.CODE_LOGIN_FAILED, data);
                }
            } else if (q.equals("rtc")) {
                // Replies to rtc requests. When the device is a bound x1 or y1 model (case
                // ignored) and the reply has a data object, only operations other than 0, 1 and 2
                // end the call. Without a data object, or for other devices, the reply goes to its
                // waiting callback like any other.
                String deviceId = jsonObject.optString("id");
                //判断视频号码
                List<BindDeviceModel> devs = SWApplication.getInstance().getBindDevModels();
                boolean isVideoDev = false;
                if (devs != null && !devs.isEmpty()) {
                    for (BindDeviceModel model : devs) {
                        if (model.deviceId.equals(deviceId)) {
                            isVideoDev = model.deviceType.equalsIgnoreCase("x1")
                                    || model.deviceType.equalsIgnoreCase("y1");
                            break;
                        }
                    }
                }

                if (isVideoDev) {
                    JSONObject roomInfo = jsonObject.optJSONObject("data");
                    MyLog.i(TAG, "KEY_WAKE_UP ------------- roomInfo " + roomInfo);
                    if (roomInfo != null) {
                        int operation = roomInfo.optInt("operation", -1);
                        if (operation != 2 && operation != 1 && operation != 0) {
                            initVideoCallData(operation, deviceId);
                        }
                    } else {
                        if (code >= 0) {
                            PushApi.newInstance().dealInterfaceSuc(q, serial, code,data, receiveString);
                        } else {
                            if (StringUtil.isEmpty(data)) {
                                data = ResultCode.getMsgWithCode(code);
                            }
                            PushApi.newInstance().dealInterfaceFail(q, serial, code, data);
                        }
                    }
                } else {
                    if (code >= 0) {
                        PushApi.newInstance().dealInterfaceSuc(q, serial, code,data, receiveString);
                    } else {
                        if (StringUtil.isEmpty(data)) {
                            data = ResultCode.getMsgWithCode(code);
                        }
                        PushApi.newInstance().dealInterfaceFail(q, serial, code, data);
                    }
                }
            } else {
                MyLog.i("normal callback ---------------------code = " + code + "---data = " + data);
                // Non-negative codes are success. Negative ones fail the waiting callback, using
                // ResultCode's message for the code when data is empty.
                if (code >= 0) {
                    PushApi.newInstance().dealInterfaceSuc(q, serial, code, data, receiveString);
                } else {
                    if (StringUtil.isEmpty(data)) {
                        data = ResultCode.getMsgWithCode(code);
                    }
                    PushApi.newInstance().dealInterfaceFail(q, serial, code, data);
                }
            }
        } catch (JSONException | NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposes mHandler to callers outside this class.
     */
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Stops the pending 60 s call timeout, so it no longer clears the notifications and the saved
     * call.
     */
    public void cancelNotifyVideoTimer() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mVideoCallTimeoutRunnable);
        }
    }

    /**
     * Fires 60 s after a background call that got no end-of-call push. It clears all
     * notifications, the saved call and its device id, then posts VideoCallEvent state 0 for that
     * device.
     */
    private Runnable mVideoCallTimeoutRunnable = () -> {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }

        String deviceId = SPUtil.getString(getApplicationContext(), "rtc");
        SPUtil.setVideoCallData(getApplicationContext(), deviceId, "");
        SPUtil.setString(getApplicationContext(), "rtc", "");

        VideoCallEvent event1 = new VideoCallEvent();
        event1.state = 0;
        event1.deviceId = deviceId;
        EventBus.getDefault().post(event1);
    };

    /**
     * Reports a failed connection (state -1) with the reason. Unlike the connecting event, this
     * one is not sticky.
     */
    private void sendLoginFailMessage(String msg) {
        LoginStateEvent event = new LoginStateEvent();
        event.connectStatus = -1;
        event.errorMsg = msg;
        EventBus.getDefault().post(event);
    }

    /**
     * Shared end-of-call cleanup. The device id passed in is cleared even if it differs from the
     * one saved under rtc.
     */
    private void initVideoCallData(int operation, String deviceId) {
        if (mHandler != null) {
            mHandler.removeCallbacks(mVideoCallTimeoutRunnable);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        SPUtil.setVideoCallData(getApplicationContext(), deviceId, "");
        SPUtil.setString(getApplicationContext(), "rtc", "");

        VideoCallEvent event1 = new VideoCallEvent();
        event1.state = operation;
        event1.deviceId = deviceId;
        EventBus.getDefault().post(event1);
    }

    /*
     *  一些回调
     * */
    private void initPushManager() {
        // A connected manager is kept as it is. Otherwise the singleton is fetched again, bound to
        // this service, opened and given a fresh listener, which replaces any older one.
        if (pushManager == null || !pushManager.isConnected()) {
            pushManager = PushManager.getInstance();
            pushManager.setPushService(_this);
            pushManager.openPush();
            // 注册监听
            pushManager.setPushEventListener(new PushEventListener() {

                @Override
                public void onPushSessionIdle(IoSession s, IdleStatus status) {
                    MyLog.i(TAG, "PushEventListener-Idle----sessionId = " + s.getId() + "---status = " + status.toString() + "----time = " +
                            MyTimeUtils.timestampToDateString(System.currentTimeMillis() / 1000, "yyyy/MM/dd HH:mm:ss"));
                }

                @Override
                public void onPushException(Exception e) {
                    MyLog.e(TAG, "PushEventListener----exception ");
                    e.printStackTrace();
                }

                @Override
                public void onPushConnected(IoSession s) {
                    MyLog.im("PushEventListener-Connected----s = " + s.getId());
                }

                // A closed session or a caught exception fails the connection with
                // CODE_CONNECT_CLOSED and the current serial; in a background login that leads to
                // a reconnect alarm. If that call throws, the auto-login flag is cleared so a
                // later RECONNECT_ALARM can proceed.
                @Override
                public void onPushDisConnected(IoSession s) {
                    MyLog.im("PushEventListener-DisConnected----s = " + s.getId());
                    try {
                        postConnectionFailed(swApplication.isLoginUIAction, PushApi.newInstance().getSerial(), ResultCode.CODE_CONNECT_CLOSED, "连接关闭了");
                    } catch (NoClassDefFoundError | NullPointerException e) {
                        swApplication.isAutoLoginConnecting = false;
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPushMessageReceived(IoSession s, Object message) {
                    // Replies and pushes are all handled by executePushReceived.
                    executePushReceived(message);
                }

                @Override
                public void onPushMessageSent(IoSession s, Object message) {
                }

                @Override
                public void onPushExceptionCaught(IoSession s, Throwable cause) {
                    MyLog.e(TAG, "PushEventListener-ExceptionCaught----sessionId = " + s.getId() + "---cause = " + cause.getMessage() + "\n" + cause);
                    try {
                        postConnectionFailed(swApplication.isLoginUIAction, PushApi.newInstance().getSerial(), ResultCode.CODE_CONNECT_CLOSED, "连接关闭了");
                    } catch (NoClassDefFoundError | NullPointerException e) {
                        swApplication.isAutoLoginConnecting = false;
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Starts one login attempt: connect, then send a password or token login, on a worker thread.
     * isUILogin decides whether failures are shown to the user or retried by alarm. isNormalLogin
     * lets a login go ahead after a forced logout.
     */
    private void connectAndLogin(final boolean isUILogin, final boolean isNormalLogin, final boolean isPwdLogin,
                                 final String phone, final String pwdOrToken, final String serial, final String userId) {
        if (!StringUtil.isEmpty(phone) && !StringUtil.isEmpty(pwdOrToken)) {

            Log.i(TAG,"------------connectAndLogin------mConnectingThread = " + mConnectingThread + "swApplication.connectStatus == " + swApplication.connectStatus);
            // Guards run on the caller's thread, in this order: a running worker, an established
            // login (reposts a sticky success event), a forced-out state (-2) that only a normal
            // login may pass, and a connection already in progress.
            if (mConnectingThread != null) {
                Log.i(TAG,"already mConnectingThread start connecting -------------- ");
                postConnecting();
                return;
            }
            if (swApplication.connectStatus == 0) {
                swApplication.isAutoLoginConnecting = false;
                Log.i(TAG,"already start login suc -------------- ");
                LoginStateEvent logEvent = new LoginStateEvent();
                logEvent.errorMsg ="登录成功";
                logEvent.connectStatus = 0;
                EventBus.getDefault().postSticky(logEvent);
                return;
            } else if (swApplication.connectStatus == -2) {
                swApplication.isAutoLoginConnecting = false;
                Log.i(TAG,"already start logout forced -------------- ");
                if (!isNormalLogin) {
                    return;
                }
            } else if (swApplication.connectStatus == 1) {
                Log.i(TAG,"already start connecting -------------- ");
                postConnecting();
                return;

            }

            mConnectingThread = new Thread() {
                @Override
                public void run() {
                    try {
                        postConnecting();

                        SPUtil.setInt(_this, "pushTimeoutCount", 0);
                        // Checks again for a login that completed while the worker was starting.
                        if (swApplication.connectStatus == 0) {
                            swApplication.isAutoLoginConnecting = false;
                            Log.i(TAG, "already start login suc -------------- ");
                            LoginStateEvent logEvent = new LoginStateEvent();
                            logEvent.errorMsg = "登录成功";
                            logEvent.connectStatus = 0;
                            EventBus.getDefault().postSticky(logEvent);
                            return;
                        }

                        // Registers a 15 s task under command login and this serial; its callback
                        // fails the login with CODE_LOGIN_TIMEOUT. connectionFailed stops it by
                        // the same pair.
                        MsgManager.startMsgTask("login" , serial, 1000 * 15, (cmd, serial2) -> {
                            Log.i(TAG,"----------login time out ----- -1009");
                            postConnectionFailed(isUILogin, serial2, ResultCode.CODE_LOGIN_TIMEOUT, "登录超时");
                        });

                        try {
                            // With no network the attempt fails with CODE_NO_NETWORK, which never
                            // schedules a reconnect.
                            if (!NetworkUtil.isNetworkConnect(SWApplication.getInstance().getApplicationContext())) {
                                Log.i(TAG,"----------login mConnectingThread ----- 无网络");
                                postConnectionFailed(isUILogin, serial, ResultCode.CODE_NO_NETWORK, "无网络");
                                return;
                            }
                        } catch (NullPointerException e) {
                            swApplication.isAutoLoginConnecting = false;
                            e.printStackTrace();
                        }

                            initPushManager();
                            //连接服务器
                            Log.i(TAG, "-------------connect to server");
                            // connect runs on this worker. Success moves on to Login; failure
                            // reports CODE_CONNECT_FAILED, as does any exception thrown here.
                            boolean isConnect = pushManager.connect();
                            if (isConnect) {
                                // 连接成功，执行登录
                                Login(isUILogin, isPwdLogin, phone, pwdOrToken, serial, userId);
                            } else {
                                Log.e(TAG, "-------------connect server fail");
                                postConnectionFailed(isUILogin, serial, ResultCode.CODE_CONNECT_FAILED, "连接服务器失败");
                            }
                    } catch (Exception e) {
                        Log.i(TAG,"----------login-----2");
                        postConnectionFailed(isUILogin, serial, ResultCode.CODE_CONNECT_FAILED, "连接服务器失败");
                        e.printStackTrace();
                    } finally {
                        // Clearing the field lets the next connectAndLogin start a new worker.
                        if (mConnectingThread != null) {
                            synchronized (mConnectingThread) {
                                mConnectingThread = null;
                            }
                        }
                    }
                }
            };

            mConnectingThread.start();
        } else {
            // Empty phone or password/token: only a UI login reports it. Setting state 1 first
            // makes connectionFailed take its connected-or-connecting branch, set -1 and
            // disconnect. CODE_PARAM_ERROR then sends the failure message and returns without a
            // reconnect.
            if (isUILogin) {
                swApplication.connectStatus = 1;
                postConnectionFailed(isUILogin, serial, ResultCode.CODE_PARAM_ERROR, "帐号、密码不能为空");
            }
        }
    }

    /**
     * Sends the login request over the open session; the answer arrives later as an r=login reply
     * in executePushReceived. A password login and a token login differ only in the JSON that
     * PushApi builds.
     */
    private void Login(boolean isUILogin, boolean isPwdLogin,
                       final String phone, final String pwdOrToken, String serial, String userId) {
        MyLog.im("-------------connect server suc, execute login");
        boolean isSendSuc = false;
        try {
            if (!NetworkUtil.isNetworkConnect(SWApplication.getInstance().getApplicationContext())) {
                postConnectionFailed(isUILogin, serial, ResultCode.CODE_NO_NETWORK, "无网络");
                return;
            }
        } catch (NullPointerException e) {
            swApplication.isAutoLoginConnecting = false;
            e.printStackTrace();
        }
        try {
            if (isPwdLogin) {
                // 使用密码登录
                JSONObject jsonObject = PushApi.newInstance().getLoginJson(_this, phone, pwdOrToken, serial, userId);
                isSendSuc = pushManager.sendMessage(jsonObject.toString());
            } else {
                // 使用token 登录
                JSONObject jsonObject = PushApi.newInstance().getTokenLoginJson(_this, phone, pwdOrToken, serial, userId);
                isSendSuc = pushManager.sendMessage(jsonObject.toString());
            }
        } catch (NoClassDefFoundError | NullPointerException e) {
            swApplication.isAutoLoginConnecting = false;
            e.printStackTrace();
        }

        // A send that fails, or an exception before sending, reports CODE_LOGIN_FAILED.
        if (!isSendSuc) {
            postConnectionFailed(isUILogin, serial, ResultCode.CODE_LOGIN_FAILED, "登录失败");
        }
    }

    /**
     * Bound clients reach the service itself through PushBinder.getService.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        MyLog.im("------------service---onBind()");
        return mPushBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        MyLog.im("------------service---onUnbind()");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        MyLog.im("------------service---onRebind()");
        super.onRebind(intent);
    }

    /**
     * Tears down in this order: EventBus, the auto-login flag, the pool, the alarm receiver, the
     * push session, the HandlerThread and the wake lock. Alarms already scheduled are not
     * cancelled here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        swApplication.isAutoLoginConnecting = false;
        MyLog.im("------------service---onDestroy()");
        try {
            if (executorService != null) {
                executorService.shutdownNow();
                executorService = null;
            }

            if (alarmReceiver != null) {
                unregisterReceiver(alarmReceiver);
                alarmReceiver = null;
            }

            if (pushManager != null) {
                MyLog.im("------------service---onDestroy disConnect");
                pushManager.disConnect();
            }
            if (mHandlerThread != null) {
                mHandlerThread.quit();
                mHandlerThread = null;
            }
            mWakeLock.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends raw text over the session, and does nothing before pushManager has been created.
     */
    public void sendMessage(String message) {
        if (pushManager != null) {
            pushManager.sendMessage(message);
        }
    }

    /**
     * EventBus subscriber: any GetAllMessageEvent queues a full message fetch on the pool.
     */
    @Subscribe
    public void onGetAllMessageEvent(GetAllMessageEvent event) {
        if (event != null) {
            getAllMessage(null);
        }
    }

    /**
     * State changes run on the main looper through mHandler, so connectStatus and the posted
     * events change in order.
     */
    private void postConnecting(){
        mHandler.post(this::connecting);
    }

    /**
     * State 1 is posted as a sticky event, so a login screen opened later still sees the attempt
     * in progress.
     */
    private void connecting(){
        swApplication.connectStatus = 1;
        MyLog.i(TAG,"-------------- connecting");
        LoginStateEvent event = new LoginStateEvent();
        event.connectStatus = 1;
        event.errorMsg = "连接中";
        EventBus.getDefault().postSticky(event);
    }

    /**
     * The auto-login flag is cleared at once on the calling thread; the rest runs on the main
     * thread.
     */
    private void postConnectionSucceed() {
        swApplication.isAutoLoginConnecting = false;
        mHandler.post(this::connectionSucceed);
    }


    /**
     * Sets state 0 and resets the reconnect delay to 3 s.
     */
    private void connectionSucceed() {
        swApplication.connectStatus = 0; //链接正常

        mReconnectTimeout = RECONNECT_AFTER; //重置
        LoginStateEvent event = new LoginStateEvent();
        event.connectStatus = 0;
        event.errorMsg =("登录成功" );
        EventBus.getDefault().post(event);
    }

    /**
     * Entry point for every failure. isUILogin decides whether a retry is scheduled, and serial
     * names the login timeout task to stop.
     */
    public  void postConnectionFailed(final boolean isUILogin, final String serial, final int code, final String reason) {
        swApplication.isAutoLoginConnecting = false;
        mHandler.post(()-> this.connectionFailed(isUILogin, serial, code, reason));
    }

    private void connectionFailed(boolean isUILogin,String serial, final int code, final String reason) {
        MyLog.e(TAG, "--------connectionFailed: isUIlogin = " + isUILogin + "----code = " + code + "----reason = " + reason);
        // From state 0 or 1, the state becomes -1 and the session is closed. From -1 or -2 the
        // session is closed again, and only codes -3 and -4 continue, so another failure for a
        // connection already at -1 schedules nothing.
        if (swApplication.connectStatus != 0 && swApplication.connectStatus != 1) {
            if (pushManager != null) {
                MyLog.i(TAG,"------------service---connectionFailed 2 disConnect");
                pushManager.disConnect();
            }
            if (-3 != code && -4 != code) {
                return;
            }
        }else {
            swApplication.connectStatus = -1;
            if (pushManager != null) {
                MyLog.i(TAG,"------------service---connectionFailed 1 disConnect");
                pushManager.disConnect();
            }

        }

        // Common cleanup before deciding on a retry: the heartbeat wake lock, the login timeout
        // task, any pending reconnect alarm, the heartbeat timeout task, and the heartbeat alarm.
        mInWakeLock.reset();
        MsgManager.stopMsgTask("login", serial);
        mAlarmManager.cancel(mPAlarmIntent);
        MsgManager.removeHeartTask();
        cancelHeartAlarm();

        // Codes that return here schedule no reconnect. No network, parameter error, forced
        // logout, no permission and low version always return. Connect failure, login failure,
        // deal timeout, closed connection, and login or heartbeat timeout return only for a UI
        // login; all other codes fall through to the reconnect alarm.
        switch (code){
            case ResultCode.CODE_CONNECT_FAILED://连接失败
                sendLoginFailMessage(reason);
                if(isUILogin){
                    return;
                }
                break;
            case ResultCode.CODE_NO_NETWORK:
                sendLoginFailMessage(reason);
                return;
            case ResultCode.CODE_LOGIN_FAILED://手机号码 或密码错误
                sendLoginFailMessage(reason);
                if(isUILogin){
                    return;
                }
                break;
            // Forced logout: state -2 blocks auto-login until a normal login. Notifications are
            // cleared, the reason and code are saved, and the saved token is erased before the
            // dialog opens.
            case ResultCode.CODE_LOGOUT_FORCED:
                swApplication.connectStatus = -2;
                clearAllNotification();
                SPUtil.setString(this, "forcedLogoutReason", reason);
                SPUtil.setInt(this, "forcedLogoutCode", code);
                SPUtil.saveAuthToken(this, "");
                MyLog.i(TAG, "PushService connectFail 1 --- showLogoutDialog");
                swApplication.showLogoutDialog(this, reason);
                return;
            case ResultCode.CODE_PARAM_ERROR:
                sendLoginFailMessage(reason);
                return;
            case ResultCode.CODE_DEAL_TIMEOUT://超时达到最大次数
                MyLog.e(TAG, "-------------deal timeout max reconnect--");
                if(isUILogin){
                    return;
                }
                break;
            case ResultCode.CODE_CONNECT_CLOSED://连接关闭了
                sendLoginFailMessage(reason);
                // Counts closed connections in preferences, so the count survives restarts.
                int count = SPUtil.getDisConnectCount(_this);
                SPUtil.saveDisConnectCount(_this, count + 1);
                if(isUILogin){
                    return;
                }
                break;
            case ResultCode.CODE_LOGIN_TIMEOUT://登录超时
            case ResultCode.CODE_HEART_TIMEOUT://心跳超时
                sendLoginFailMessage(reason);
                MyLog.e(TAG, "-------------login timeout--action");
                if (isUILogin) {
                    return;
                }
                break;
            // Same as a forced logout, except the token is kept. A UI login gets only the failure
            // message; otherwise the logout dialog opens on the main thread.
            case ResultCode.CODE_NO_PERMISSION:
            case ResultCode.CODE_VERSION_LOW:
                swApplication.connectStatus = -2;
                clearAllNotification();
                SPUtil.setString(this, "forcedLogoutReason", reason);
                SPUtil.setInt(this, "forcedLogoutCode", code);
                if(isUILogin){
                    sendLoginFailMessage(reason);
                }else{
                    MyLog.i(TAG, "PushService connectFail 2 --- showLogoutDialog");
                    mHandler.post(() -> swApplication.showLogoutDialog(this, reason));
                }
                return;
            default:
                break;
        }
        MyLog.v(TAG,"-------start reconnect alarm，"+mReconnectTimeout+"秒后执行重连");

        // Exact wake-up alarm mReconnectTimeout seconds from now; on M and later it also fires in
        // Doze. The receiver then calls autoLogin if the state is still -1.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + mReconnectTimeout * 1000, mPAlarmIntent);
            } else {
                mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + mReconnectTimeout * 1000, mPAlarmIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Doubling happens after scheduling, so the delay just used was the old value: 3, then 6,
        // then 12, then 24 capped to 15.
        mReconnectTimeout *= 2;
        if(mReconnectTimeout > RECONNECT_MAXIMUM){
            mReconnectTimeout = RECONNECT_MAXIMUM;
        }
    }

    /**
     * Schedules the next ping KEEP_ALIVE_INTERVAL from now. Reusing the same PendingIntent
     * replaces any pending heartbeat alarm.
     */
    private void startHeartAlarm() {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + KEEP_ALIVE_INTERVAL, mHeartPAlarmIntent);
            } else {
                mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + KEEP_ALIVE_INTERVAL, mHeartPAlarmIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyLog.w(TAG, "-------------alamr time gap = " + KEEP_ALIVE_INTERVAL / 1000);
    }

    /**
     * Cancels a pending heartbeat alarm; the timeout task of a ping already sent is removed
     * separately through MsgManager.
     */
    private void cancelHeartAlarm() {
        this.mAlarmManager.cancel(this.mHeartPAlarmIntent);
    }

    /**
     * Token login from saved credentials, used at service start and by the reconnect alarm. The
     * flag check stops a second attempt while one is running.
     */
    private void autoLogin() {
        if (swApplication.isAutoLoginConnecting) {
            return;
        }
        MsgManager.removeLoginTask();
        // 满足条件则执行登录
        if (!SPUtil.getBoolean(_this, "factory_log_out", false)) {
            // Auto-login runs only while factory_log_out is false. The connecting flag is raised
            // before the credentials check, and the early exit and failure paths below clear it
            // again.
            swApplication.isAutoLoginConnecting = true;
            SPUtil.setBoolean(_this, "factory_log_out", false);
            swApplication.isLoginUIAction = false;
            swApplication.isNormalLogin = false;
            String phone = SPUtil.getUsername(_this);
            String token = SPUtil.getAuthToken(_this);
            String userId = SPUtil.getUserId(_this);
            try {
                // A missing username, token or user id ends the attempt quietly, with no failure
                // event and no retry.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(token) || TextUtils.isEmpty(userId)) {
                    swApplication.isAutoLoginConnecting = false;
                    return;
                }
                String serial = PushApi.newInstance().getSerial();
                MyLog.i(TAG, "------------autoLogin-----phone = " + phone);
                // Neither a UI nor a normal login, so failures retry by alarm, and a forced-out
                // state (-2) stops the attempt inside connectAndLogin.
                connectAndLogin(swApplication.isLoginUIAction, swApplication.isNormalLogin, false, phone, token,  serial, userId);
            } catch (NoClassDefFoundError | NullPointerException e) {
                swApplication.isAutoLoginConnecting = false;
                e.printStackTrace();
            }
        }
    }

    /*
     * 登录成功初始化相关信息
     * */
    public void loginSucInit(final String data) {
        // Runs after a login reply. On the pool it parses data into a UserModel, saves it to file
        // and to preferences (including the token and focused device), and opens the user's
        // database.
        MsgManager.removeLoginTask();
        getExecutorService().submit(() -> {
            UserModel model = new UserModel(data);
            swApplication.setUserModel(model);
            MyLog.im("--------------------login suc  is foreground " + SWApplication.isAppOnForeground(_this));
            try {
                FileUtil.writeUserInfoFile(_this, model.userId, data, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            SPUtil.saveUserId(_this, model.userId);
            SPUtil.saveUsernameAll(_this, model.phone);
            SPUtil.saveAuthToken(_this, model.auth);
            SPUtil.saveDbName(_this, model.userId);
            SPUtil.saveFocusDev(_this, model.userId, model.current);

            // 初始化数据库
            SWApplication.initMyDbUtils();
            swApplication.getDeviceModel();
            // Device data is fetched now only while the app is in the foreground; otherwise only
            // isForeGroundGetInfo is set to true.
            if (SWApplication.isAppOnForeground(_this)) {
                swApplication.isForeGroundGetInfo = false;
                loginSucGetAllInfo();
            } else {
                swApplication.isForeGroundGetInfo = true;
            }
        });
    }

    /**
     * Synchronized on the service, so two fetches do not interleave. Resets the user's bind tag to
     * "0", then loads the bound list and passes the user to the handler with arg1 257, which
     * focuses the saved device.
     */
    public synchronized void loginSucGetAllInfo() {
        UserModel model = swApplication.getUserModel();
        if (model != null) {
            try {
                SPUtil.saveBindDevTag(swApplication, model.userId, "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (model == null) {
            return;
        }
        getUserBindDevice(model.userId, new TaskInterface() {
            @Override
            public void taskSuc(String cmd, int requestCode, boolean sendEvent) {
                mHandler.obtainMessage(GET_BIND_DEV_SUC, 257, 0, model).sendToTarget();
            }

            @Override
            public void taskFail(String cmd, int code, String errorMsg) {
            }
        });
    }

    /*
     * 获取当前设备位置
     * */
    public synchronized void getDeviceLocInfo(final String deviceId, final SimpleTaskInterface taskInterface) {
        // Fetches the device location. Success needs code 0 and the user's current device equal to
        // deviceId; the result is then stored in the model, in preferences under deviceId + "loc",
        // and through saveDevInfo, and taskSuc receives it. Every other outcome calls taskFail,
        // with an empty message unless pushFail supplied one.
        try {
            PushApi.newInstance().getDeviceLocationInfo(pushManager, deviceId, new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int requestCode, String result, String originResult) {
                    MyLog.i(TAG, taskInterface + " ---------------------KEY_LOCATION-----result = " + originResult+ "   currentDeviceId -- " + swApplication.getDeviceModel().deviceId + "   deviceId " + deviceId);
                    if (requestCode == 0) {
                        try {
                            if (swApplication.getUserModel().current.equals(deviceId)) {
                                swApplication.getDeviceModel().location = result;
                                SPUtil.setString(_this, deviceId + "loc", result);
                                saveDevInfo(deviceId, "location", result);
                                if (taskInterface != null) {
                                    taskInterface.taskSuc(result);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (taskInterface != null) {
                        taskInterface.taskFail(cmd, requestCode, "");
                    }
                }

                @Override
                public void pushFail(String cmd, String serial, int requestCode, String result) {
                    if (taskInterface != null) {
                        taskInterface.taskFail(cmd, requestCode, result);
                    }
                }
            });
        } catch (NoClassDefFoundError | NullPointerException | BufferUnderflowException e) {
            e.printStackTrace();
        }
    }

    /*
     * 获取设备电量
     * */
    public void getDeviceBatteryInfo(final String deviceId, final SimpleTaskInterface taskInterface) {
        // Works like the location fetch but checks against the focused device model. result is
        // parsed as JSON, and its battery int is stored and returned; any exception falls through
        // to taskFail.
        try {
            PushApi.newInstance().getDeviceInfoWithKey(pushManager, deviceId, "battery", new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int requestCode, String result, String originResult) {
                    MyLog.i(TAG, "------------KEY_BATTERY-----result = " + originResult);
                    if (requestCode == 0) {
                        try {
                            if (!StringUtil.isEmpty(deviceId)) {
                                if (deviceId.equals(swApplication.getDeviceModel().deviceId)) {
                                    JSONObject batteryJson = new JSONObject(result);
                                    int battery = batteryJson.optInt("battery");
                                    swApplication.getDeviceModel().battery = battery;
                                    saveDevInfo(deviceId, "battery", battery);
                                    if (taskInterface != null) {
                                        taskInterface.taskSuc(battery);
                                        return;
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    if (taskInterface != null) {
                        taskInterface.taskFail(cmd, requestCode, "");
                    }
                }

                @Override
                public void pushFail(String cmd, String serial, int requestCode, String result) {
                    MyLog.i(TAG, "------------KEY_BATTERY-----errorMsg = " + result);
                    if (taskInterface != null) {
                        taskInterface.taskFail(cmd, requestCode, result);
                    }
                }
            });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /*
     * 获取设备在线信息
     * */
    public void getDeviceOnlineInfo(final String deviceId, final SimpleTaskInterface taskInterface) {
        try {
            PushApi.newInstance().getDeviceOnline(pushManager, deviceId, new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int requestCode, String result, String originResult) {
                    MyLog.i(TAG, "------------KEY_ONLINE-----result = " + originResult + "----data = " + result);
                    if (requestCode == 0) {
                        try {
                            if (!StringUtil.isEmpty(deviceId)) {
                                if (deviceId.equals(swApplication.getDeviceModel().deviceId)) {
                                    if (!StringUtil.isEmpty(result)) {
                                        // result is the online flag as a number. 1 marks the
                                        // device online and stamps changeOfflineTime; any other
                                        // value stamps it only when moving from online, then
                                        // stores the value. With online 1 and result "0", the time
                                        // is stamped and online becomes 0; a second "0" leaves the
                                        // stamp unchanged.
                                        int value = Integer.valueOf(result);
                                        if (value == 1) {
                                            swApplication.getDeviceModel().online = 1;
                                            SPUtil.setLong(_this, swApplication.getDeviceModel().deviceId + "changeOfflineTime", System.currentTimeMillis());
                                        } else {
                                            if (swApplication.getDeviceModel().online == 1) {
                                                //在线转离线，刷新离线时间
                                                SPUtil.setLong(_this, swApplication.getDeviceModel().deviceId + "changeOfflineTime", System.currentTimeMillis());
                                            }
                                            swApplication.getDeviceModel().online = value;
                                        }
                                    }

                                    // An empty result keeps the old online value but still saves
                                    // and reports it.
                                    saveDevInfo(deviceId, "online", swApplication.getDeviceModel().online);
                                    if (taskInterface != null) {
                                        taskInterface.taskSuc(swApplication.getDeviceModel().online);
                                        return;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (taskInterface != null) {
                        taskInterface.taskFail(cmd, requestCode, "");
                    }
                }

                @Override
                public void pushFail(String cmd, String serial, int requestCode, String result) {
                    MyLog.i(TAG, "------------KEY_ONLINE-----errorMsg = " + result);
                    if (taskInterface != null) {
                        taskInterface.taskFail(cmd, requestCode, result);
                    }
                }
            });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The four loaders below only queue a callable on the pool; results reach the given
     * TaskInterface from that callable.
     */
    public void getUserBindDevice(String userId, TaskInterface taskInterface) {
        getExecutorService().submit(new GetBindDevCallable(swApplication, this, userId, taskInterface));
    }

    public void getDeviceContacts(String deviceId, TaskInterface taskInterface) {
        getExecutorService().submit(new GetDevContactsCallable(swApplication, deviceId, taskInterface));
    }

    public void getDeviceInfo(String deviceId, boolean sendBind, TaskInterface taskInterface) {
        getExecutorService().submit(new GetDevInfoCallable(swApplication, deviceId, sendBind, taskInterface));
    }

    public void getAllMessage(TaskInterface taskInterface) {
        getExecutorService().submit(new GetAllMessageCallable(swApplication, taskInterface));
    }

    /*
     * 存储设备信息
     * */
    public void saveDevInfo(String deviceId, String key, Object value) {
        // Skipped when deviceId or key is empty or value is null.
        if (!StringUtil.isEmpty(deviceId) && !StringUtil.isEmpty(key) && value != null) {
            getExecutorService().submit(new SaveDevInfoCallable(deviceId, key, value));
        }
    }

    /**
     * Starts a fresh focus request with the retry count at zero.
     */
    public void setFocusDev(String deviceId) {
        setFocusCount = 0;
        setDeviceFocused(deviceId);
    }

    /**
     * Runs on the pool. On success the user's current device, the saved focus and the device model
     * id all change, a sticky SwitchDeviceEvent is posted, and the handler goes on to load the
     * device.
     */
    private void setDeviceFocused(final String deviceId) {
        PushService.this.getExecutorService().submit(() -> {
            try {
                PushApi.newInstance().setDeviceFocused(pushManager, deviceId, new PushInterface() {
                    @Override
                    public void pushSuc(String cmd, String serial, int code, String data, String result) {
                        MyLog.v(TAG, "-----------设置focus device 成功 --------------- "+deviceId);
                        swApplication.getUserModel().current = deviceId;
                        SPUtil.saveFocusDev(_this, swApplication.getUserModel().userId, deviceId);
                        swApplication.getDeviceModel().deviceId = deviceId;
                        EventBus.getDefault().postSticky(new SwitchDeviceEvent(deviceId, SwitchDeviceEvent.Type.USER_SWITCH));
                        mHandler.obtainMessage(SET_DEVICE_FOC_SUC, deviceId).sendToTarget();
                    }

                    // Each failure increments the shared count and retries while it stays below
                    // SET_FOCUS_MAX. Failures 1, 2 and 3 retry and failure 4 stops, so at most
                    // four requests are sent.
                    @Override
                    public void pushFail(String cmd, String serial, int requestCode, String result) {
                        // 失败重发，SET_FOCUS_MAX 次
                        if (++setFocusCount < SET_FOCUS_MAX) {
                            MyLog.e(TAG, "-----------设置focus device 失败" + setFocusCount);
                            setDeviceFocused(deviceId);
                        } else {
                            MyLog.e(TAG, "-----------设置focus device 失败");
                        }
                    }
                });
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
        });
    }
    /*
     * 修改设置
     * */
    private void setDeviceSettings(final String key, final String settingsValue) {
        // Sends key and settingsValue together with the current device model. Either outcome posts
        // a WatchSettingChangeEvent that carries success or failure.
        PushService.this.getExecutorService().submit(() -> {
            try {
                PushApi.newInstance().setDeviceSettings(pushManager, swApplication.getDeviceModel(), new PushInterface() {
                    @Override
                    public void pushSuc(String cmd, String serial, int code, String data, String result) {
                        MyLog.v(TAG, "======result = " + data);

                        WatchSettingChangeEvent event = new WatchSettingChangeEvent(true);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void pushFail(String cmd, String serial, int requestCode, String result) {
                        MyLog.v(TAG, "======errorMsg = " + result);
                        WatchSettingChangeEvent event = new WatchSettingChangeEvent(false);
                        EventBus.getDefault().post(event);
                    }
                }, key, settingsValue);
            } catch (Exception | NoClassDefFoundError e) {
                e.printStackTrace();
            }
        });
    }

    private void setDeviceInfo() {
        // The local row is replaced (delete, then save) before the server request, so the local
        // copy changes even when the request fails.
        PushService.this.getExecutorService().submit(() -> {
            try {
                SWApplication.getMyDbUtils().deleteDeviceModel(swApplication.getDeviceModel().deviceId);
                SWApplication.getMyDbUtils().saveEntity(swApplication.getDeviceModel());
                PushApi.newInstance().setDeviceBaseInfo(pushManager, swApplication.getDeviceModel(), new PushInterface() {

                    @Override
                    public void pushSuc(String cmd, String serial, int code, String data, String result) {
                        MyLog.v(TAG, "======result = " + data);
                        WatchSettingChangeEvent event = new WatchSettingChangeEvent(true);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void pushFail(String cmd, String serial, int code, String errorMessage) {
                        MyLog.v(TAG, "======errorMsg = " + errorMessage);
                        WatchSettingChangeEvent event = new WatchSettingChangeEvent(false);
                        EventBus.getDefault().post(event);

                    }
                });
            } catch (Exception | NoClassDefFoundError e) {
                e.printStackTrace();
            }
        });
    }

    public void updateUserInfo(final UserModel userModel, final boolean updateToServer) {
        // The model is written to file first. The server update is optional, and its result is
        // only logged.
        PushService.this.getExecutorService().submit(() -> {
            try {
                userModel.writeModelToFile(_this);
                if (updateToServer) {
                    PushApi.newInstance().updateUserInfo(pushManager, userModel, new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            MyLog.v(TAG, "======result = " + data);

                        }

                        @Override
                        public void pushFail(String cmd, String serial, int requestCode, String result) {
                            MyLog.v(TAG, "======errorMsg = " + result);

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Saves the contact locally and in swApplication, then sends it with userId and data only when
     * both updateToServer and isModifyUserContact are true. needUpdateUI is passed on to
     * updateContactsModel.
     */
    public void updateContacts(final String action, final ContactsModel contactsModel, final JSONObject data, final boolean updateToServer, String userId, boolean isModifyUserContact, boolean needUpdateUI) {
        PushService.this.getExecutorService().submit(() -> {
            try {
                SWApplication.getMyDbUtils().updateContacts(contactsModel);
                swApplication.updateContactsModel(contactsModel, needUpdateUI);
                if (updateToServer && isModifyUserContact) {
                    PushApi.newInstance().operateContacts(pushManager, action, contactsModel.getDeviceId(), userId,  data, new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            MyLog.v(TAG, "=====modifyDeviceContacts=result = " + data);

                        }

                        @Override
                        public void pushFail(String cmd, String serial, int requestCode, String result) {
                            MyLog.v(TAG, "=====modifyDeviceContacts=errorMsg = " + result);

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Variant used by the modifyContacts action: it always updates the UI and sends through
     * operateDeviceContacts with the contact's own ids.
     */
    public void updateContacts(final String action, final ContactsModel contactsModel, final boolean updateToServer) {
        PushService.this.getExecutorService().submit(() -> {
            try {
                MyLog.i(TAG, "------id = " + contactsModel.getId() + "----remark = " + contactsModel.gettRemarkName());
                SWApplication.getMyDbUtils().updateContacts(contactsModel);
                swApplication.updateContactsModel(contactsModel, true);
                if (updateToServer) {
                    PushApi.newInstance().operateDeviceContacts(pushManager, action, contactsModel.getDeviceId(), contactsModel.getContactsId(), contactsModel, new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            MyLog.v(TAG, "=====modifyDeviceContacts=result = " + data);

                        }

                        @Override
                        public void pushFail(String cmd, String serial, int requestCode, String result) {
                            MyLog.v(TAG, "=====modifyDeviceContacts=errorMsg = " + result);

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Same as the three-argument updateContacts, but sends through operateXXDeviceContacts.
     */
    public void updateXXContacts(final String action, final ContactsModel contactsModel, final boolean updateToServer) {
        PushService.this.getExecutorService().submit(() -> {
            try {
                MyLog.i(TAG, "------id = " + contactsModel.getId() + "----remark = " + contactsModel.gettRemarkName());
                SWApplication.getMyDbUtils().updateContacts(contactsModel);
                swApplication.updateContactsModel(contactsModel, true);
                if (updateToServer) {
                    PushApi.newInstance().operateXXDeviceContacts(pushManager, action, contactsModel.getDeviceId(), contactsModel.getContactsId(), contactsModel, new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            MyLog.v(TAG, "=====modifyDeviceContacts=result = " + data);

                        }

                        @Override
                        public void pushFail(String cmd, String serial, int requestCode, String result) {
                            MyLog.v(TAG, "=====modifyDeviceContacts=errorMsg = " + result);

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Binder returned to bound clients; getService gives them the running service.
     */
    class PushBinder extends Binder {
        public PushService getService() {
            return PushService.this;
        }
    }

    /**
     * Receives both alarm actions; onCreate registers it.
     */
    public class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (StringUtil.isEmpty(action)) {
                return;
            }
            try {
                switch (action) {
                    case RECONNECT_ALARM:
                        // A reconnect alarm is dropped when the state is no longer -1 (connected,
                        // connecting or forced out), or when an auto-login is already running.
                        if (swApplication.connectStatus != -1 || swApplication.isAutoLoginConnecting) {
                            Log.d(TAG, "Reconnect attempt aborted: we are connected again!");
                            return;
                        }
                        Log.v(TAG, "----Reconnect Alarm Receiver---start reconnect");
                        autoLogin();
                        return;
                    case HEART_ALARM:
                        Log.e(TAG, "----HEART_ALARM send heart");
                        // Releasing and then acquiring on wakeLockObject starts each heartbeat
                        // round with the lock held. The pong handler or connectionFailed releases
                        // it.
                        PushService.this.mInWakeLock.release(PushService.this.wakeLockObject);
                        PushService.this.mInWakeLock.acquire(PushService.this.wakeLockObject);
                        // A 15 s timeout task for this ping, registered before the ping is sent.
                        // When it expires, the connection fails with CODE_HEART_TIMEOUT, which
                        // retries by alarm.
                        MsgManager.startMsgTask("q" , "h", 1000 * 15, (cmd, serial2) -> {
                            Log.i(TAG,"----------heart-----overTimeHandler");
                            postConnectionFailed(false, serial2, ResultCode.CODE_HEART_TIMEOUT, "心跳超时");
                        });
                        // The ping; its reply is matched by the pong check at the top of
                        // executePushReceived.
                        sendMessage("{\"q\":\"h\"}");
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
