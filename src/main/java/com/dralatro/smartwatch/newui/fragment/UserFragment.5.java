package com.dralatro.smartwatch.newui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.OneBtnDialog;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.NotifyEvent;
import com.dralatro.event.SwitchDeviceEvent;
import com.dralatro.event.WatchUpdateCompleteEvent;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.model.AlarmModel;
import com.dralatro.model.DeviceModel;
import com.dralatro.model.ModelUtil;
import com.dralatro.smartwatch.BindDevScanActivity;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.chat.CheckCaptureActivity;
import com.dralatro.smartwatch.cloudgallery.bean.Config;
import com.dralatro.smartwatch.cloudgallery.net.CloudGalleryNetUtils;
import com.dralatro.smartwatch.contact.ContactActivity;
import com.dralatro.smartwatch.contact.SelectManagerActivity;
import com.dralatro.smartwatch.login.LoginActivity;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.newui.activity.BaseMainActivity;
import com.dralatro.smartwatch.xiaoxunfunction.bean.AutoShutDown;
import com.dralatro.util.AppManager;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyToast;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment extends BaseFragment implements View.OnClickListener, BaseMainActivity.CameraPermissionCallBack {

    private static final String TAG = UserFragment.class.getSimpleName();

    private BaseMainActivity mainActivity;//所在的activity
    private String deviceId;
    private DeviceModel deviceModel;
    private List<AlarmModel> alarmModels;//闹钟列表
    private OneBtnDialog mOneBtnDialog;
    private TwoBtnDialog mTwoBtnDialog;

    private View popMenuLayout, maskView, menuSwitchItem, menuChargeView;
    private View menuRealView, menuUpdateView;
    private TextView menuUpdateTextView;
    private ImageView titleSign;
    private int userCount;
    private ImageView watchUpdateSign;
    private int btState = 0;
    private boolean clickOpenBt = false;
    private ScrollView scrollView;
    private boolean isIccidCard = false;
    private int getCameraPermissionType = 0;
    private TextView deviceType;//类型
    private boolean supportCloud;
    private View.OnTouchListener listener;
    /**
     * A manager cannot unbind while other users are bound (userCount > 1), so the dialog sends
     * them to hand over first. Otherwise the plain unbind confirmation is shown. userCount is only
     * refreshed in onHiddenChanged and onSwitchDeviceEvent.
     */
    private void unbind(){
        if (((BaseMainActivity) mainActivity).swApplication.isManager
                && userCount > 1 ){
            // Drop any earlier dialog so only one is on screen.
            if (mOneBtnDialog != null) {
                mOneBtnDialog.dismiss();
                mOneBtnDialog = null;
            }
            mOneBtnDialog = new OneBtnDialog(mainActivity, new MyDialogCallback(){
                @Override
                public void confirm() {
                    super.confirm();
                    Intent intent = new Intent(mainActivity, SelectManagerActivity.class);
                    // XiaoXun types hand over through the contact list instead of the manager
                    // picker.
                    if(StringUtil.isXiaoXun(getDeviceType())){
                        intent = new Intent(mainActivity, ContactActivity.class);
                    }
                    startActivity(intent);
                }
            });
            mOneBtnDialog.setContent(StringUtil.isXiaoXun(getDeviceType())? R.string.unbind_other_parent : R.string.pleaseChangeManagerFirst);
            mOneBtnDialog.show();
        } else {
            unbindDevice();
        }
    }

    private void unbindDevice(){
        if(mTwoBtnDialog != null){
            mTwoBtnDialog.dismiss();
            mTwoBtnDialog = null;
        }
        // Captured as a final local, which shadows the field, so the callbacks unbind the device
        // that was current when the dialog was built, even if the device is switched meanwhile.
        final String deviceId = mainActivity.getDeviceModel().deviceId;
        mTwoBtnDialog = new TwoBtnDialog(mainActivity, R.layout.widget_delete_dialog_twobtn, new MyDialogCallback(){
            @Override
            public void confirm() {
                TaskDialog.getInstance(mainActivity).startTips(R.string.unbind_dev_wait);
                try {
                    // On success, local data is cleared before LoginActivity starts. The push
                    // connection is closed last, after the reply has been handled.
                    PushApi.newInstance().unbindDevice(mainActivity.pushService.getPushManager(), deviceId, "", new PushInterface() {
                        @Override
                        public void pushSuc(String action, String type, int length, String message, String result) {
                            MyLog.i(TAG, "----unbindDev----result = " + result);
                            TaskDialog.getInstance(mainActivity).success();
                            // 清除相关数据
                            ((BaseMainActivity) mainActivity).swApplication.clearDeviceAllData(mainActivity.getUserModel().userId, deviceId);
                            ((BaseMainActivity) mainActivity).swApplication.connectStatus = -1;//重置改变连接状态
                            //清除目标设备
                            SPUtil.saveComeOut(mainActivity, "");
                            //清除当前设备
                            SPUtil.saveIstanbul(mainActivity, "");
                            MyLog.i(TAG, "--------------DeviceInfoActivity - unbindSucceed");
                            Intent intent = new Intent(mainActivity, LoginActivity.class);
                            intent.putExtra("type", 0);
                            startActivity(intent);
                            //解绑成功后断开推送连接
                            ((BaseMainActivity) mainActivity).swApplication.getPushService().getPushManager().disConnect();
                        }

                        @Override
                        public void pushFail(String action, String type, int length, String errorMsg) {
                            MyLog.i(TAG, "----unbindDev----errorMsg = " + errorMsg);
                            // success() closes the waiting tip first, then the error text shows
                            // for 2500 ms.
                            TaskDialog.getInstance(mainActivity).success();
                            TaskDialog.getInstance(mainActivity).startGapTips(errorMsg, 2500L, null);
                        }
                    });
                }
                catch (NoClassDefFoundError | NullPointerException e){
                    e.printStackTrace();
                    TaskDialog.getInstance(mainActivity).successGapTips(R.string.systemBusyTryAgainLater);
                }
            }
        });
        mTwoBtnDialog.setBtnText("解绑", "取消");
        // getDeviceType() is lower-cased, so "A2" also skips the lost-device warning.
        if (mainActivity.getDeviceModel().lost == 1 && !getDeviceType().equals("a2")) {
            mTwoBtnDialog.setTitle(R.string.settingWarmPrompt);
            mTwoBtnDialog.setContent(R.string.unbind_losk_tip);
        }
        else {
            mTwoBtnDialog.setTitle(R.string.unbind);
            if(((BaseMainActivity) mainActivity).swApplication.isManager){
                mTwoBtnDialog.setContent(R.string.areYouSureToUnbindDeviceManager);
            } else {
                mTwoBtnDialog.setContent(R.string.areYouSureToUnbindDevice);
            }
        }
        mTwoBtnDialog.show();
    }

    public void showOrHideMoreFunctionLayout(){
        if(!popMenuLayout.isShown()){
            showMenuPopLayout();
        } else {
            hideMenuPopLayout();
        }
    }

    /**
     * 拍摄权限回调：成功
     */
    @Override
    public void getCameraPermissionSuc() {
        Intent mIntent = new Intent(mainActivity, BindDevScanActivity.class);
        // Type 1 titles the scanner add_book and type 0 titles it tdc. Any other value opens it
        // with no title extra.
        if (getCameraPermissionType == 1){
            mIntent.putExtra("title", getString(R.string.add_book));
        }
        else if (getCameraPermissionType == 0){
            mIntent.putExtra("title", getString(R.string.tdc));
        }
        startActivity(mIntent);
    }

    /**
     * 拍摄权限回调：拒绝
     */
    @Override
    public void getCameraPermissionDenied() {
        MyToast.showShortToast(mainActivity, R.string.open_camera_fail, null);
    }

    public void showWatchUpdateSign() {
        // Title badge and menu badge always change together. INVISIBLE keeps their layout space.
        titleSign.setVisibility(View.VISIBLE);
        watchUpdateSign.setVisibility(View.VISIBLE);
        menuUpdateTextView.setText(R.string.find_watch_update);
    }

    public void hideHasWatchUpdateSign() {
        titleSign.setVisibility(View.INVISIBLE);
        watchUpdateSign.setVisibility(View.INVISIBLE);
        menuUpdateTextView.setText(R.string.firmwareVersion);
    }

    /**
     * The mask gets the touch listener only while the menu is visible, so touches pass through
     * once it closes.
     */
    private void showMenuPopLayout(){
        if(!popMenuLayout.isShown()){
            popMenuLayout.setVisibility(View.VISIBLE);
            maskView.setOnTouchListener(listener);
        }
    }

    public void hideMenuPopLayout(){
        if(popMenuLayout.isShown()){
            popMenuLayout.setVisibility(View.GONE);
            maskView.setOnTouchListener(null);
        }
    }

    /**
     * 是否有已开启的闹钟
     */
    private boolean getAlarmState(){
        boolean isAlarmy = false;
        //W7 isnot support show
        if (StringUtil.isW7OrMore(deviceModel.deviceType))
            return isAlarmy;

        for (AlarmModel model : alarmModels){
            if (model.isOpen) {
                isAlarmy = true;
                break;
            }
        }
        return isAlarmy;
    }

    /**
     * 获取闹钟列表
     */
    private void getClockData(){
        try{
            // Skip the request when the activity is gone or the push service is not ready yet.
            if(mainActivity == null || mainActivity.isFinishing())
                return;
            if(mainActivity.pushService == null)
                return;
            //获取闹钟数据
            PushApi.newInstance().getDeviceInfoWithKey(mainActivity.pushService.getPushManager(),
                    mainActivity.getDeviceModel().deviceId, "clock", new PushInterface() {

                        @Override
                        public void pushSuc(String action, String type, int length, String message, String result) {
                            //返回设备信息成功
                            MyLog.i("----------result = " + result);
                            try {
                                JSONObject object = new JSONObject(message);
                                // optString gives "" when "clock" is missing, and that empty value
                                // is still stored.
                                String string = object.optString("clock");
                                MyLog.i("----------string = " + string);
                                // Update the in-memory model, then the local deviceInfo row, then
                                // rebuild alarmModels from the same string so all three agree.
                                mainActivity.getDeviceModel().alarm = string;
                                mainActivity.pushService.saveDevInfo(mainActivity.getDeviceModel().deviceId, "alarm", string);//保存到本地数据库的deviceInfo
                                alarmModels = ModelUtil.getAlarmModels(mainActivity, string, mainActivity.getDeviceModel().deviceId);
                                getAlarmState();//获取闹钟状态
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void pushFail(String action, String type, int length, String errorMsg) {
                            //返回设备信息失败
                        }
                    });
        }
        catch (NoClassDefFoundError | NullPointerException e){
            e.printStackTrace();
            TaskDialog.getInstance(mainActivity).successGapTips(R.string.systemBusyTryAgainLater);
        }
    }

    /**
     * 检测步数获取是否打开(1.打开（本地蓝牙OPENID存在）；2.打开（本地蓝牙OPENID存在，但服务器关闭）；3.关闭（本地OPENID不存在，提直接示关闭即可）)
     */
    private void checkBtWalk(){
        try {
            PushApi.newInstance().sendCmdToDev(mainActivity.pushService.getPushManager(), mainActivity.getDeviceModel().deviceId, "btcheck", null, new PushInterface() {
                @Override
                public void pushSuc(String action, String type, int length, String message, String result) {
                    // Replies are ignored after the user switched Bluetooth manually (clickOpenBt)
                    // or while the activity is finishing.
                    if(!clickOpenBt && (mainActivity == null || !mainActivity.isFinishing())){
                        try {
                            JSONObject object = new JSONObject(message);
                            // optInt gives 0 when "n" is missing. Only states 1 and 2 keep the
                            // uuid and return early.
                            int n = object.optInt("n");
                            if(n == 2){
                                String uuid = object.optString("uuid");
                                saveBtOpenId(uuid);
                                saveBtState(n);
                                return;
                            }
                            else if(n == 1){
                                String uuid = object.optString("uuid");
                                saveBtOpenId(uuid);
                                saveBtState(n);
                                return;
                            }
                            // Any other state is saved as 0 and the stored open id is removed
                            // below. A parse error skips saveBtState but still removes the id.
                            saveBtState(0);
                        } catch (Exception e) {}
                        removeBtOpenId();
                    }
                }

                @Override
                public void pushFail(String action, String type, int length, String errorMsg) {
                    MyLog.i("------KEY_BT_CHECK-errorMsg = " + errorMsg);
                    if(clickOpenBt){
                        //用户手动打开，此处返回错误,不对状态做处理
                    }
                    else {
                        //获取状态异常
                        removeBtOpenId();
                        // Only when the check was not user-initiated is the state reset to 0.
                        saveBtState(0);//无连接
                    }
                }
            });
        }
        catch (NoClassDefFoundError | NullPointerException e){
            e.printStackTrace();
            TaskDialog.getInstance(mainActivity).successGapTips(R.string.systemBusyTryAgainLater);
        }
    }

    private void saveBtOpenId(String uuid){
        // Keys are per device, e.g. deviceId "123" gives "btWalkOpen_123". They rely on the
        // deviceId field being current.
        SPUtil.setString(mainActivity, "btWalkOpen_" + deviceId, uuid);
    }

    private void saveBtState(int n){
        // Kept in memory and in preferences so both stay in step.
        btState = n;
        SPUtil.setInt(mainActivity, "btWalkState_" + deviceId, n);
    }

    private void removeBtOpenId(){
        SPUtil.removeKey(mainActivity, "btWalkOpen_" + deviceId);
    }

    private String getDeviceType(){
        // Returns "" without an activity, so the equals("a2") checks are simply false.
        if(mainActivity == null){
            return "";
        }
        return mainActivity.getDeviceModel().deviceType.toLowerCase();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //EventBus解绑事件
        EventBus.getDefault().unregister(this);

        BaiduStatUtils.onPageEnd(mainActivity, "我的用户界面");
    }

    /**
     * 手表升级完成的事件回调
     * @param event 更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchUpdateCompleteChangeEvent(WatchUpdateCompleteEvent event) {
        // Only a successful update clears the update badges.
        if(event != null && event.isSuc){
            hideHasWatchUpdateSign();
        }
    }

    /**
     * 返回到当前界面的刷新回调
     * @param hidden hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Recount bound users each time the page reappears so unbind() decides on current
            // data. Then scroll back to the top.
            userCount = ModelUtil.getBindDevUserCount(((BaseMainActivity) mainActivity).swApplication.getContactsList());
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    /**
     * 切换手表的时候的事件回调
     * @param event 更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchDeviceEvent(SwitchDeviceEvent event) {
        if(event != null){
            // Set first: checkBtWalk below stores its results under keys built from this id.
            deviceId = event.switchDeviceId;
            userCount = ModelUtil.getBindDevUserCount(((BaseMainActivity) mainActivity).swApplication.getContactsList());
            // Alarm and Bluetooth checks apply only to models that are neither W7-or-later nor
            // XiaoXun.
            if(!StringUtil.isW7OrMore(((BaseMainActivity) mainActivity).swApplication.getDeviceModel().deviceType)
                    && !StringUtil.isXiaoXun(((BaseMainActivity) mainActivity).swApplication.getDeviceModel().deviceType)){//不是W7以上及小寻设备时获取闹钟和蓝牙状态
                getClockData();
                checkBtWalk();
            }
            if(((BaseMainActivity) mainActivity).swApplication.getDeviceModel().deviceType.toLowerCase().equals("a2")){
                getIccidState();
            } else {
                // Reset so a previous a2 device's ICCID state does not carry over.
                isIccidCard = false;
            }
            // The config arrives asynchronously. The list is built right away with the previous
            // supportCloud, then rebuilt when the config comes in, if the activity is still alive.
            // On failure the previous value stays.
            CloudGalleryNetUtils.getCloudGalleryConfig(mainActivity, mainActivity.swApplication.getDeviceModel().iMei,
                    new CloudGalleryNetUtils.ResultListener<Config>(){
                        @Override
                        public void onSucceed(Config config) {
                            // get config
                            supportCloud = config.showCloudAlbum;
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                setupFunctionListView();
                            }
                        }

                        @Override
                        public void onFail(String errorMsg, boolean netWorkError) {

                        }
                    });
            setupFunctionListView();
            // The switch entry appears only with more than one bound device.
            if(mainActivity.getBindDevModels().size() <= 1){
                menuSwitchItem.setVisibility(View.GONE);
            }
            else {
                menuSwitchItem.setVisibility(View.VISIBLE);
            }
            // a2 shows the real-time and charge entries and hides update. XiaoXun also hides
            // update, and all other types show it.
            if(getDeviceType().equals("a2")) {
                menuUpdateView.setVisibility(View.GONE);
                menuRealView.setVisibility(View.VISIBLE);
                menuChargeView.setVisibility(View.VISIBLE);
            }
            else{
                if(StringUtil.isXiaoXun(getDeviceType())){
                    menuUpdateView.setVisibility(View.GONE);
                } else {
                    menuUpdateView.setVisibility(View.VISIBLE);
                }
                menuRealView.setVisibility(View.GONE);
                menuChargeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 界面更新回调
     * @param event 通知类型
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(NotifyEvent event){
        if(event != null){
            switch (event.type){
                case CAPTURE:
                case SMS:
                case SMSMS:
                case ZWT:
                case CLASS_FORBID:
                case SETTINGS://手表设置更新
                    MyLog.i(TAG, "-------------- Receiver -- NOTIFY UPDATE SETTING");//更新手表设置
                    //如果不是CheckCaptureActivity，就判断；如果是CheckCaptureActivity，不用判断
                    if (!(AppManager.getAppManager().currentActivity() instanceof CheckCaptureActivity) && mainActivity.getUserModel().current.equals(event.notifyDeviceId)) {
                        setupFunctionListView();//更新设置的信息
                    }
                    break;
                case INFO://婴儿信息更新
                    // INFO refreshes only the avatar and name, not the function list.
                    updateBabyAvatar(mainActivity.getDeviceId_2());
                    updateBabyName(mainActivity.getDeviceModel().nickname);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 定时关机更新事件
     */
    @Subscribe
    public void onAutoShutDownUpdate(AutoShutDown event) {
    }

    private boolean checkIsWatchShutDownTime() {
        return false;
    }
}
