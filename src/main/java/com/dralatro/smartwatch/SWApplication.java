/*
 * Application singleton that holds the process-wide session state: the logged-in user, the focused
 * watch device, that device's contact list with remark names, and the list of bound devices. Each
 * of these loads lazily from the database, model files or shared preferences, and is cached until
 * it is reset. It reaches PushService in two ways: by binding to it for a direct reference, and by
 * starting it with action intents. It also shows the forced-logout and force-tips dialogs on the
 * current activity. When a session ends, it clears stored account keys and posts EventBus events
 * so screens refresh. onCreate must run first, because the static helpers dereference the instance
 * it sets.
 */
package com.dralatro.smartwatch;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.StrictMode;
import android.util.Log;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import com.heytap.msp.push.HeytapPushManager;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.OneBtnDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.ConversationUpdateEvent;
import com.dralatro.event.UpdateAvatarEvent;
import com.dralatro.event.WatchContactChangeEvent;
import com.dralatro.event.WatchInfoUpdateEvent;
import com.dralatro.model.BindDeviceModel;
import com.dralatro.model.ContactsModel;
import com.dralatro.model.DeviceModel;
import com.dralatro.model.ModelUtil;
import com.dralatro.model.UserModel;
import com.dralatro.rbmanager.app.MyApp;
import com.dralatro.smartwatch.login.LoginActivity;
import com.dralatro.smartwatch.login.NewForgetActivity;
import com.dralatro.smartwatch.login.NewRegActivity;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.ResultCode;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.util.AppManager;
import com.dralatro.util.MyDbUtils;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyTelephonyManager;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.MyToast;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

public class SWApplication extends MyApp {

    public static final boolean CAN_USE_TEST_SERVER = false;
    public static final boolean IS_SHOW_LOG = false;
    /**
     * Mirrors the code written by setServerCode. It stays -1 until that method stores a code that
     * differs from the persisted one.
     */
    public static int serverCode = -1;

    /**
     * Assigned in onCreate. getMyDbUtils and initMyDbUtils dereference it directly, so calling
     * them before onCreate throws a NullPointerException.
     */
    private static SWApplication instance;

    public static final boolean USE_NEW_APP_STORE_URL = true;

    public static final int PROTOCOL_VERSION = 4;
    public static int MIN_PROTOCOL_VERSION = 4;

    public static final boolean QQ_MODE = false;                        //QQ版本

    private UserModel mUserModel;
    private DeviceModel mDeviceModel;
    private PushService pushService;

    /**
     * When a device is focused, getContactsList puts a placeholder at index 0 and the device entry
     * at index 1. modifyDevRemarkName and modifyPhone write to index 1, and updateContactsModel
     * starts searching at index 2.
     */
    private List<ContactsModel> contactsList = new ArrayList<>();
    /**
     * Maps a contact id to its remark name. It is filled while contacts load or change, and
     * emptied together with the contact list.
     */
    private HashMap<String, String> remarkHMap = new HashMap<>();
    private List<BindDeviceModel> bindDeviceModels;
    /**
     * Cached remark name of the focused device. When it is empty, getDevRemarkName(false) queries
     * the database again.
     */
    private String remarkName;

    private MyDbUtils myDbUtils;
    /**
     * Reset to -1 when the user confirms a forced logout.
     */
    public int connectStatus = -1;
    public boolean isAutoLoginConnecting = false;
    public boolean isManager = false;
    public boolean isLoginUIAction;
    public boolean isForeGroundGetInfo;

    private OneBtnDialog forceLogoutDialog;
    private TwoBtnDialog forceTipsDialog;
    /**
     * Pending force-tips state. The values -1 and "" mean nothing is pending, and
     * dismissForceTipsDialog restores them. Types 1 to 3 get the bind-device and change-user
     * buttons.
     */
    private int forceTipsType = -1;
    private String forceTips = "";
    public boolean isVideoCallRunning = false;

    public boolean isNormalLogin;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here lets classes in secondary dex files load before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        MyLog.im("---------SWApplication onCreate");
        super.onCreate();
        // Replacing the VM policy with an empty one removes any VM checks already set. On API 24+
        // this includes the file-Uri exposure check on intents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // Must be set before initMyDbUtils, which reads the instance.
        instance = this;

        x.Ext.init(this);
        x.Ext.setDebug(false);

        initMyDbUtils();

        // Push SDK initialisation runs only when the lower-cased manufacturer string contains one
        // of the listed brand names.
        String manufacturer = android.os.Build.MANUFACTURER;
        manufacturer = manufacturer.toLowerCase();
        if(manufacturer.contains("oppo") || manufacturer.contains("realme") || manufacturer.contains("oneplus")) {
            HeytapPushManager.init(this ,true);
        }
    }



    public static SWApplication getInstance() {
        return instance;
    }

    /**
     * Reopens the database when either the helper or its manager is missing, so callers always get
     * the shared instance back.
     */
    public static MyDbUtils getMyDbUtils() {
        if (instance.myDbUtils == null || instance.myDbUtils.getDbManager() == null) {
            initMyDbUtils();
        }
        return instance.myDbUtils;
    }

    /**
     * Takes the database name from preferences at call time. The first call builds the helper;
     * later calls reopen the same object under the current name, so references that callers
     * already hold stay valid.
     */
    public static void initMyDbUtils() {
        MyLog.v("--------------------initMyDbUtils--dbName = "
                + SPUtil.getDbName(instance));
        if (instance.myDbUtils == null) {
            instance.myDbUtils = new MyDbUtils(instance, SPUtil.getDbName(instance));
        } else {
            instance.myDbUtils.openDb(instance, SPUtil.getDbName(instance));
        }
    }

    /**
     * Binding is asynchronous: the first call returns null, and the field is only filled when
     * onServiceConnected fires. Callers must handle null. Each call made while the field is still
     * null issues another bindService.
     */
    public PushService getPushService() {
        if (pushService == null) {
            try {
                Log.i("hwj_test",  this + " ------- 4 bindPushService --------------- ");
                bindService(new Intent(this, PushService.class),
                        mServiceConnection, Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);
            } catch (IllegalStateException | SecurityException e) {
                e.printStackTrace();
            }
        }
        return pushService;
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only a PushService.PushBinder is unwrapped; any other binder leaves pushService
            // null.
            if (service instanceof PushService.PushBinder) {
                MyLog.im("------------bind service suc = " +
                        service.toString() + "---time = " + MyTimeUtils.timestampToDateString(System.currentTimeMillis() / 1000,
                        "yyyy/MM/dd HH:mm:ss"));
                PushService.PushBinder pushBinder = (PushService.PushBinder) service;
                pushService = pushBinder.getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            MyLog.im("------------onServiceDisconnected service suc = ");
            // Clearing the reference makes the next getPushService call bind again.
            pushService = null;
        }
    };

    /**
     * Compares against the persisted value first. For example, stored -1 and code 3 persists 3 and
     * updates the static field. Passing the same code again changes nothing, including the static
     * field.
     */
    public void setServerCode(Context context, int code) {
        int serverCodeOld = SPUtil.getInt(context, "serverCode", -1);
        if(code != serverCodeOld) {
            MyLog.i("----------code = " + code);
            SPUtil.setInt(context, "serverCode", code);
            serverCode = code;
        }
    }

    public static int getServerCode() {
        return 0;
    }

    public void setUserModel(UserModel userModel) {
        this.mUserModel = userModel;
    }

    /**
     * Loaded from the model file keyed by the stored user id. After setUserModel(null), the next
     * call reloads it.
     */
    public UserModel getUserModel() {
        if(mUserModel == null) {
            mUserModel = UserModel.getModelFromFile(SWApplication.this,
                    SPUtil.getUserId(SWApplication.this));
        }
        return mUserModel;
    }

    /**
     * Always re-reads from the database, using the focused-device id stored for the current user,
     * and opens the database first if needed.
     */
    public DeviceModel refreshDeviceModel() {
        if (myDbUtils == null || myDbUtils.getDbManager() == null) {
            initMyDbUtils();
        }
        mDeviceModel = myDbUtils.getDeviceModel(SPUtil.getFocusDev(SWApplication.this,
                SPUtil.getUserId(SWApplication.this)));
        return mDeviceModel;
    }

    public void setDeviceModel(DeviceModel mDeviceModel) {
        this.mDeviceModel = mDeviceModel;
    }

    /**
     * Returns the cached model and only falls back to a database read when nothing is cached.
     */
    public DeviceModel getDeviceModel() {
        if (mDeviceModel == null) {
            mDeviceModel = refreshDeviceModel();
        }
        return mDeviceModel;
    }

    /**
     * Emptying the list first is what makes getContactsList reload, because that method only loads
     * when the list is null or empty.
     */
    public void refreshContactsList() {
        clearContacts();
        getContactsList();
    }

    public void clearContacts() {
        if (contactsList != null) {
            contactsList.clear();
        }
        clearRemarkMap();
    }

    /**
     * Reloads only when the list is null or empty, so an empty database result is queried again on
     * every call. With a focused device, it registers each contact's remark name and adds the
     * header entries. The list is sorted in all cases, using the device's admin id. It uses the
     * myDbUtils field directly rather than getMyDbUtils.
     */
    public List<ContactsModel> getContactsList() {
        if (contactsList == null || contactsList.size() == 0) {
            String deviceId = SPUtil.getFocusDev(SWApplication.this,
                    SPUtil.getUserId(SWApplication.this));
            contactsList = myDbUtils.getDeviceContacts(deviceId);
            if (!StringUtil.isEmpty(deviceId)) {
                int size = contactsList.size();
                for (int i = 0; i < size; i++) {
                    ContactsModel contactsModel = contactsList.get(i);
                    setRemarkWithContactsId(contactsModel.getContactsId(), contactsModel.gettRemarkName());
                }
                contactsList = addContactsHeader(contactsList);
            }
            contactsList = ModelUtil.sortContactsList(contactsList, true, getDeviceModel().adminId);
        }
        return contactsList;
    }

    /**
     * Takes the device remark from the contact whose id equals the current user id. The loop has
     * no break, so the last match wins. With no match, it queries the database through
     * getDevRemarkName(true). The placeholder and device entries are inserted only when a remark
     * name results. The list is returned unchanged when no device id is set.
     */
    public List<ContactsModel> addContactsHeader(List<ContactsModel> list) {
        int size = list.size();
        String userId = getUserModel().userId;
        String devRemarkName = "";
        try {
            for (int i = 0; i < size; i++) {
                if (userId.equals(list.get(i).getContactsId())) {
                    devRemarkName = list.get(i).getsRemarkName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DeviceModel deviceModel = getDeviceModel();
        String devPhone = deviceModel.phone;
        String devType = deviceModel.deviceType;
        String deviceId = deviceModel.deviceId;
        if (StringUtil.isEmpty(deviceId)) {
            return list;
        }
        if (StringUtil.isEmpty(devRemarkName)) {
            devRemarkName = getDevRemarkName(true);
        }
        if (!StringUtil.isEmpty(devRemarkName)) {
            setDevRemarkName(devRemarkName);
            ContactsModel contacts = new ContactsModel(deviceId);
            ContactsModel device = new ContactsModel(deviceId, devRemarkName, devPhone, devType);
            list.add(0, contacts);
            list.add(1, device);
        }
        return list;
    }

    /**
     * Uses only the device nickname as the remark, and inserts a single device entry at index 0.
     * Nothing is added when the nickname is empty.
     */
    public List<ContactsModel> addContactsDeviceHeader(List<ContactsModel> list) {
        int size = list.size();
        String userId = getUserModel().userId;
        DeviceModel deviceModel = getDeviceModel();
        String devPhone = deviceModel.phone;
        String devType = deviceModel.deviceType;
        String deviceId = deviceModel.deviceId;
        if (StringUtil.isEmpty(deviceId)) {
            return list;
        }
        String devRemarkName =  deviceModel.nickname;
        if (!StringUtil.isEmpty(devRemarkName)) {
            setDevRemarkName(devRemarkName);
            ContactsModel contacts = new ContactsModel(deviceId, devRemarkName, devPhone, devType);
            list.add(0, contacts);
        }
        return list;
    }

    /**
     * Loads the list first. An empty list stays empty, because the new contact is only appended to
     * a non-empty list. The list is then re-sorted.
     */
    public void addContactsToList(ContactsModel contactsModel) {
        if (contactsModel == null) {
            return;
        }
        try {
            getContactsList();
            if (contactsList == null || contactsList.size() <= 0) {
                return;
            }
            setRemarkWithContactsId(contactsModel.getContactsId(), contactsModel.gettRemarkName());
            contactsList.add(contactsModel);
            contactsList = ModelUtil.sortContactsList(contactsList,
                    true, getDeviceModel().adminId);
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches on getId and starts at index 2 to skip the two header entries, replacing the first
     * match in place. The remark is registered and the change event is posted even when nothing
     * matched.
     */
    public void updateContactsModel(ContactsModel contactsModel, boolean isSort) {
        if (contactsModel == null) {
            return;
        }
        int size = contactsList.size();
        int position = contactsModel.getId();
        setRemarkWithContactsId(contactsModel.getContactsId(), contactsModel.gettRemarkName());
        for (int i = 2; i < size; i++) {
            if (position == contactsList.get(i).getId()) {
                contactsList.remove(i);
                contactsList.add(i, contactsModel);
                break;
            }
        }
        EventBus.getDefault().post(new WatchContactChangeEvent(true));
    }

    public void refreshBindDevModels() {
        if (bindDeviceModels != null) {
            bindDeviceModels.clear();
        }
        getBindDevModels();
    }

    public void setBindDevModels(List<BindDeviceModel> binDevList) {
        bindDeviceModels = binDevList;
    }

    /**
     * Synchronized, and it reuses the existing list object: callers that hold an earlier reference
     * see the reloaded contents.
     */
    public synchronized List<BindDeviceModel> getBindDevModels() {
        if (bindDeviceModels == null) {
            bindDeviceModels = new ArrayList<>(ModelUtil.getBindDevModels(this,
                    SPUtil.getUserId(this)));
        } else {
            bindDeviceModels.clear();
            bindDeviceModels.addAll(ModelUtil.getBindDevModels(this,
                    SPUtil.getUserId(this)));
        }
        return bindDeviceModels;
    }

    /**
     * The focused device's id resolves to the device remark name. Any other id is looked up in the
     * map. A null or empty id, or a missing or empty remark, yields "".
     */
    public String getRemarkWithContactsId(String contactsId) {
        if (StringUtil.isEmpty(contactsId)) {
            return "";
        }
        if (contactsId.equals(getDeviceModel().deviceId)) {
            return getDevRemarkName(false);
        }
        String remark = "";
        remark = remarkHMap.get(contactsId);
        if (!StringUtil.isEmpty(remark)) {
            return remark;
        }
        return "";
    }

    /**
     * A null nickname is stored as is; getRemarkWithContactsId then returns "" for it.
     */
    public void setRemarkWithContactsId(String contactsId, String nickname) {
        remarkHMap.remove(contactsId);
        remarkHMap.put(contactsId, nickname);
    }

    public void clearRemarkMap() {
        remarkHMap.clear();
    }

    /**
     * Fallback order: the contact's s-remark for the current user, then the device nickname. For
     * example, a contact row with an empty remark and a device nickname of "Tom" gives "Tom". Any
     * exception, such as a missing device model, sets the result to "".
     */
    public String getDevRemarkName(boolean isQueryDb) {
        try {
            if (isQueryDb || StringUtil.isEmpty(remarkName)) {
                ContactsModel contactsModel = SWApplication.getMyDbUtils().
                        getDeviceOneContacts(getDeviceModel().deviceId, getUserModel().userId);

                MyLog.i("------------getDevRemarkName------contactsModel = " + contactsModel);
                if (contactsModel != null) {
                    remarkName = contactsModel.getsRemarkName();
                    if (StringUtil.isEmpty(remarkName)) {
                        remarkName = getDeviceModel().nickname;
                    }
                    MyLog.i("------------getDevRemarkName------remarkName = " + remarkName);
                } else {
                    remarkName = getDeviceModel().nickname;
                }
            }
        } catch (Exception e) {
            remarkName = "";
        }
        return remarkName;
    }

    public void setDevRemarkName(String name) {
        remarkName = name;
    }

    /**
     * Updates the cache, then the first bound-device entry with the focused device id. The
     * bound-device file is saved only when such an entry was found. Last, it updates the t-remark
     * of the list entry at index 1.
     */
    public void modifyDevRemarkName(String name) {
        remarkName = name;
        getBindDevModels();
        try {
            boolean isModify = false;
            String deviceId = getDeviceModel().deviceId;
            int size = bindDeviceModels.size();
            for (int i = 0; i < size; i++) {
                BindDeviceModel bindModel = bindDeviceModels.get(i);
                if (bindModel.deviceId.equals(deviceId)) {
                    bindModel.nickname = name;
                    isModify = true;
                    break;
                }
            }
            if (isModify) {
                ModelUtil.saveBindDevModlesToFile(this,
                        getUserModel().userId, bindDeviceModels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getContactsList();
            if (contactsList.size() > 1) {
                contactsList.get(1).settRemarkName(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes to index 1, the device entry, and only when the list has more than one entry.
     */
    public void modifyPhone(String phone) {
        try {
            getContactsList();
            if (contactsList.size() > 1) {
                contactsList.get(1).settPhone(phone);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getForceTipsType() {
        return forceTipsType;
    }

    public String getForceTips() {
        return forceTips;
    }

    /**
     * On API 26+ the service is started as a foreground service, which the platform requires to
     * call startForeground soon after. The platform's refusal to start it surfaces as an
     * IllegalStateException or SecurityException, which is caught here.
     */
    public void startPushService() {
        MyLog.i("com.dralatro.rbmanager", "-------startPushService------ ");
        try {
            Log.i("hwj_test",  this + " ------- 5 startPushService --------------- ");
            Intent intent = new Intent(this, PushService.class);
            intent.setAction("startService");
            Log.i("service_test", "start push service --- 4");
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        } catch (IllegalStateException | SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each pair in objs is a key and a value. An odd count aborts silently: ("a", "1", "b") has
     * length 3 and returns. Varargs called with no extras pass an empty array, not null, so that
     * path adds no extras and starts the service. On devices whose name contains the listed
     * string, the intent goes straight to the bound service's executeAction. It is dropped if the
     * service is not bound.
     */
    public void startActionService(String action, String... objs) {
        MyLog.i("com.dralatro.rbmanager", "-------startActionService------ " + action);
        try {
            boolean isAsus = MyTelephonyManager.getDeviceName().toLowerCase().contains("asus");
            if (StringUtil.isEmpty(action)) {
                return;
            }
            Log.i("hwj_test",  this + " ------- 1 startAction PushService --------------- ");
            Intent intent = new Intent(this, PushService.class);
            intent.setAction(action);
            if (objs == null) {
                if (isAsus) {
                    if (pushService != null) {
                        pushService.executeAction(intent);
                    }
                } else {
                    Log.i("service_test", "start push service --- 3");
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                }
                return;
            }
            if (objs.length % 2 != 0) {
                return;
            }
            try {
                int length = objs.length;
                for (int i = 0; i < length; i = i + 2) {
                    MyLog.i("-------startActionService--key = " + objs[i]
                            + "----value = " + objs[i + 1]);
                    intent.putExtra(objs[i], objs[i + 1]);
                }
                if (isAsus) {
                    if (pushService != null) {
                        pushService.executeAction(intent);
                    }
                } else {
                    Log.i("service_test", "start push service --- 2");
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IllegalStateException | SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when a process name found by getTopPackageName equals this package name. An empty
     * result or any exception gives false.
     */
    public static boolean isAppOnForeground(Context context) {
        try {
            boolean isAppOnForeground = false;
            String topActivityPackageName = getTopPackageName(context);
            if (!StringUtil.isEmpty(topActivityPackageName)) {
                isAppOnForeground = context.getPackageName().equals(topActivityPackageName);
            }
            return isAppOnForeground;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the processState field by reflection. It picks the first foreground-importance process
     * whose state equals 2 and returns its process name. If the field lookup fails, the state
     * stays null, nothing matches and "" is returned. A null context also gives "".
     */
    public static String getTopPackageName(Context context) {
        String pn = "";
        RunningAppProcessInfo processInfo = null;
        if (context != null) {
            Field field = null;
            try {
                field = RunningAppProcessInfo.class.getDeclaredField("processState");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
                if (list != null) {
                    for (RunningAppProcessInfo app : list) {
                        if (app.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            Integer processState = null;
                            if (field != null) {
                                try {
                                    processState = field.getInt(app);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (processState != null && processState == 2) {
                                processInfo = app;
                                break;
                            }
                        }
                    }
                }
            }
            if (processInfo != null) {
                pn = processInfo.processName;
            }
        }
        return pn;
    }

    /**
     * Only the forced-logout dialog is dismissed; the force-tips dialog is left alone.
     */
    public void hideAllDialog() {
        if (forceLogoutDialog != null && forceLogoutDialog.isShowing()) {
            forceLogoutDialog.dismiss();
        }
    }

    public void showDialogContent(final Activity lastActivity, String string) {
        try {
            if (forceLogoutDialog != null && forceLogoutDialog.isShowing()) {
                forceLogoutDialog.dismiss();
                forceLogoutDialog = null;
            }
            // On confirm, the server is told about the forced logout while the push manager is
            // still reachable. The code then opens the login screen and wipes the stored account
            // keys, scene state, comeOut value and auth token.
            forceLogoutDialog = new OneBtnDialog(lastActivity, new MyDialogCallback() {

                @Override
                public void confirm() {
                    if (pushService != null) {
                        PushApi.newInstance().logoutForce(pushService.getPushManager(), null);
                    }
                    forceLogoutDialog.dismiss();
                    try {
                        connectStatus = -1;
                        SPUtil.setBoolean(instance, "factory_log_out", true);
                        Intent intent = new Intent(lastActivity, LoginActivity.class);
                        intent.putExtra("type", 0);
                        lastActivity.startActivity(intent);
                        lastActivity.overridePendingTransition(R.anim.push_up_in, R.anim.keep);
                        clearAccountSp(lastActivity);
                        clearAllScene();
                        SPUtil.saveComeOut(SWApplication.this, "");
                        SPUtil.saveAuthToken(SWApplication.this, "");
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                }
            });
            forceLogoutDialog.setBackDismiss(false);
            forceLogoutDialog.setCancelable(false);
            // When the app is not in front, the dialog window becomes a system-level overlay so it
            // can appear above other apps.
            if (!isAppOnForeground(getApplicationContext())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //android.permission.SYSTEM_ALERT_WINDOW
                    forceLogoutDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    forceLogoutDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }

            forceLogoutDialog.setCanceledOnTouchOutside(false);
            forceLogoutDialog.setTitle(R.string.prompt);
            // Picks the message from the stored forced-logout code, which defaults to
            // CODE_LOGOUT_FORCED. A non-empty string is kept as given. An empty string is replaced
            // by the ResultCode message for the no-permission and version-low codes, and by the
            // other-login text for every other code.
            int errorCode = SPUtil.getInt(SWApplication.instance, "forcedLogoutCode", ResultCode.CODE_LOGOUT_FORCED);
            if (errorCode == ResultCode.CODE_NO_PERMISSION || errorCode == ResultCode.CODE_VERSION_LOW) {
                if (StringUtil.isEmpty(string)) {
                    string = ResultCode.getMsgWithCode(errorCode);
                }
            } else {
                if (StringUtil.isEmpty(string)) {
                    string = lastActivity.getString(R.string.login_fail_timeout_otherLogin);
                }
            }
            forceLogoutDialog.setContent(string);
            // The field keeps the new dialog even when the activity is finishing and it is not
            // shown.
            if(!lastActivity.isFinishing()) {
                forceLogoutDialog.show();
            }
            MyLog.i("SWApplication ---------------- forcedLogout -- showLogoutDialog show = " + string);
        } catch (Exception e) {
            // Any failure falls back to a toast of the message, possibly the one substituted
            // above.
            e.printStackTrace();
            MyToast.showShortToast(getApplicationContext(), string, null);
        }

    }

    /**
     * From a Service, it shows the dialog on the activity AppManager reports as current. From an
     * Activity, it uses that activity. Any other context shows nothing.
     */
    public void showLogoutDialog(Context context, String string) {
        hideAllDialog();
        Activity lastActivity;
        if (context instanceof Service) {
            lastActivity = AppManager.getAppManager().currentActivity();
            if (lastActivity != null) {
                if (!lastActivity.isFinishing()) {
                    showDialogContent(lastActivity, string);
                }
            }
        } else if (context instanceof Activity) {
            lastActivity = (Activity) context;
            if (!lastActivity.isFinishing()) {
                showDialogContent(lastActivity, string);
            }
        }
    }

    public void showForceTipsDialogInMainActivity(final Activity lastActivity, String string, int type) {

        try {
            if (forceTipsDialog != null && forceTipsDialog.isShowing()) {
                forceTipsDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        forceTipsDialog = null;


        try {
            // Type and text are recorded before the checks below. getForceTipsType and
            // getForceTips therefore return them even when no dialog is shown, such as on the
            // start or login screens.
            forceTipsType = type;
            forceTips = string;

            MyLog.i("----------------forceTipsDialog--lastActivity = " + lastActivity);
            if (lastActivity == null) {
                return;
            }
            if (lastActivity instanceof StartActivity
                    || lastActivity instanceof LoginActivity
                    || lastActivity instanceof NewForgetActivity
                    || lastActivity instanceof NewRegActivity) {
                return;
            }

            forceTipsDialog = new TwoBtnDialog(lastActivity, new MyDialogCallback() {
                @Override
                public void confirm() {
                    // Types 1 to 3 lead to binding a device: NewMainActivity requests the camera
                    // permission itself, and other screens open the scan page. The dialog stays
                    // open because it does not dismiss itself.
                    if (forceTipsType == 1 || forceTipsType == 2 || forceTipsType == 3) {
                        //跳转到绑定设备界面
                        if (lastActivity instanceof NewMainActivity) {
                            ((NewMainActivity) lastActivity).getCameraPermission();
                        } else {
                            Intent intent = new Intent(lastActivity, BindDevScanActivity.class);
                            intent.putExtra("title", getString(R.string.tdc));
                            lastActivity.startActivity(intent);
                            lastActivity.overridePendingTransition(R.anim.push_left_in, R.anim.keep);
                        }
                    }
                }

                @Override
                public void cancel() {
                    // For types 1 to 3, the account is cleared and the dialog dismissed. Push is
                    // then disconnected directly if a manager exists, otherwise through the
                    // "disconnect" service action, and the login screen opens.
                    if (forceTipsType == 1 || forceTipsType == 2 || forceTipsType == 3) {
                        clearAccountSp(lastActivity);
                        dismissForceTipsDialog();
                        if (pushService != null && pushService.getPushManager() != null) {
                            MyLog.i("PushService", "---------- swapplication --- disconnect 2");
                            pushService.getPushManager().disConnect();
                        } else {
                            startActionService("disconnect");
                        }
                        Intent intent = new Intent(lastActivity, LoginActivity.class);
                        intent.putExtra("type", 0);
                        lastActivity.startActivity(intent);
                        lastActivity.overridePendingTransition(R.anim.push_up_in, R.anim.keep);
                    }
                }

                @Override
                public void back() {
                    // Back dismissal is disabled, so Back sends the task to the background instead
                    // of closing the dialog.
                    lastActivity.moveTaskToBack(true);
                }
            });
            if (forceTipsType == 1 || forceTipsType == 2 || forceTipsType == 3) {
                forceTipsDialog.setBtnText(R.string.gotoBindDev, R.string.changeUser);
            }

            forceTipsDialog.setBackDismiss(false);
            forceTipsDialog.setCancelable(false);

            forceTipsDialog.setCanceledOnTouchOutside(false);
            // Neither button closes the dialog by itself; only the callbacks or
            // dismissForceTipsDialog do.
            forceTipsDialog.setSureDismissSelf(false);
            forceTipsDialog.setCancelDismissSelf(false);
            forceTipsDialog.setTitle(R.string.prompt);
            forceTipsDialog.setContent(string);
            forceTipsDialog.show();

            MyLog.i("----------------forceTipsDialog show ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the pending tip to its empty state: type -1 and text "".
     */
    public void dismissForceTipsDialog() {
        if (forceTipsDialog != null && forceTipsDialog.isShowing()) {
            try {
                forceTipsDialog.dismiss();
            } catch (Exception e) {
                MyLog.i("----------catch ForceTipsDialog dismiss exception");
                e.printStackTrace();
            }
        }
        forceTipsDialog = null;
        forceTips = "";
        forceTipsType = -1;
    }

    /**
     * The per-user bind tag needs the user id, so it is removed before the user model is nulled.
     * Calling getUserModel after clearing would reload the model from file.
     */
    public void clearAccountSp(Context context) {
        SPUtil.removeKey(context, "comeOut");
        SPUtil.removeKey(context, "istanbul");
        SPUtil.removeKey(context, "dbName");
        try {
            SPUtil.removeKey(context, "bindDevTag_" + getUserModel().userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setUserModel(null);
        setDeviceModel(null);
    }

    /**
     * getBindDevModels reloads from file and then the loaded list is emptied. Only in-memory state
     * is cleared here; the four events make listening screens refresh their avatar, watch info,
     * contacts and conversations.
     */
    public void clearAllScene() {
        try {
            clearContacts();
            getBindDevModels().clear();
            setDeviceModel(null);
            setDevRemarkName("");
            EventBus.getDefault().post(new UpdateAvatarEvent(UpdateAvatarEvent.Type.DEVICE_AVATAR));
            EventBus.getDefault().post(new WatchInfoUpdateEvent());
            EventBus.getDefault().post(new WatchContactChangeEvent(true));
            EventBus.getDefault().post(new ConversationUpdateEvent(ConversationUpdateEvent.Type.LOGOUT_CLEAR_ALL_MSG));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the device's database rows and its bound entry, and blanks the user's focused
     * device. It then clears the per-device keys, for example "v" + "u1" + "d9" gives "vu1d9",
     * before resetting the in-memory scene.
     */
    public void clearDeviceAllData(String userId, String deviceId) {
        getMyDbUtils().clearDeviceData(deviceId);
        ModelUtil.removeBindDevModel(this,
                userId, deviceId, getBindDevModels());

        SPUtil.saveFocusDev(this, userId, "");
        SPUtil.setString(this, "v" + userId + deviceId, "");
        SPUtil.removeKey(this, "contactsTag_" + userId + deviceId);

        clearAllScene();
    }

}
