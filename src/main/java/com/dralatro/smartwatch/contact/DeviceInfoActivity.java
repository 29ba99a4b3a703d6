/*
 * Shows and edits the profile of the watch the app currently has selected: nickname, phone
 * numbers, sex, birthday, grade, height, weight and avatar. It can also unbind that watch. On
 * create it fills the rows from the application's device model. It then asks the push service for
 * the watch's version numbers and refetches the full info only when the info version has moved on.
 * Each edit writes into the shared device model, updates its row and, once isModifyDeviceInfo is
 * set, starts the "setDeviceInfo" action. Text fields go through InputClassActivity and come back
 * in onActivityResult. Sex, birthday and grade use bottom wheel dialogs. The avatar runs capture
 * or pick, then crop, compress, upload and download.
 */
package com.dralatro.smartwatch.contact;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dralatro.dialog.MyBaseDialog;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.OneBtnDialog;
import com.dralatro.dialog.TakePhotoDialog;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.UpdateAvatarEvent;
import com.dralatro.event.WatchContactChangeEvent;
import com.dralatro.model.ContactsModel;
import com.dralatro.model.DeviceModel;
import com.dralatro.model.ModelUtil;
import com.dralatro.net.util.AsyncHttpUtil;
import com.dralatro.net.util.FileRequestCallback;
import com.dralatro.net.util.XHttpApi;
import com.dralatro.net.util.XImageLoader;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.login.LoginActivity;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.watchfunction.InputClassActivity;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.task.TaskInterface;
import com.dralatro.util.FileUtil;
import com.dralatro.util.MathUtils;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.MyToast;
import com.dralatro.util.ReplaceImageByCrop;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.CircleImageView;
import com.dralatro.widget.wheelview.ArrayWheelAdapter;
import com.dralatro.widget.wheelview.NumericWheelAdapter;
import com.dralatro.widget.wheelview.OnWheelChangedListener;
import com.dralatro.widget.wheelview.OnWheelScrollListener;
import com.dralatro.widget.wheelview.WheelView;
import com.wgd.gdcp.gdcplibrary.GDCompressImageListener;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class DeviceInfoActivity extends SwipeBackAppCompatActivity {
    private static final String TAG = DeviceInfoActivity.class.getName();

    /**
     * These views are filled by x.view().inject(this) in onCreate, so they stay null until that
     * call has run.
     */
    @ViewInject(R.id.avatar_img)
    private CircleImageView avatarView;
    @ViewInject(R.id.title_layout)
    private View titleLayout;
    @ViewInject(R.id.scrollView)
    private ScrollView scrollView;
    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.unbind_btn)
    private View unbindBtn;

    /**
     * Each row is an included layout that has icon, item_name and content children. setupView
     * looks these content TextViews up, and initContent and the set*View methods write to them.
     */
    private TextView nicknameText;
    private TextView phoneText;
    private TextView familyPhoneText;
    private TextView sexText;
    private TextView birthdayText;
    private TextView gradeText;
    private TextView heightText;
    private TextView weightText;
    private TextView qqPhoneText;

    /**
     * Last avatar bitmap decoded, either from the compressed or cropped file before upload or from
     * the downloaded file.
     */
    private Bitmap headBitmap;
    /**
     * Local reference to the application's device model. It is refreshed in onCreate, onResume and
     * after a successful info fetch, while the set*View methods and the unbind paths go through
     * swApplication.getDeviceModel() directly.
     */
    private DeviceModel mDeviceModel;
    // Version response kept until the info it announces has been fetched.
    private String pendingVersion;
    /**
     * Dialogs are kept in fields so a repeated tap can dismiss the previous one before a new one
     * is built.
     */
    private TwoBtnDialog mTwoBtnDialog;
    private OneBtnDialog mOneBtnDialog;
    private TakePhotoDialog mTakePhotoDialog;

    /**
     * Request codes for InputClassActivity edits. They share one switch in onActivityResult with
     * the ReplaceImageByCrop codes, so a clash with those constants would not compile.
     */
    private static final int REQUEST_NICKNAME = 291;
    private static final int REQUEST_PHONE = 292;
    private static final int REQUEST_FAMILY_PHONE = 293;
    private static final int REQUEST_HEIGHT = 294;
    private static final int REQUEST_WEIGHT = 295;
    private static final int REQUEST_QQ = 296;

    /**
     * Assigned from the birthday dialog each time it opens. The wheel listeners and getSettingBir
     * read whichever set was assigned last.
     */
    private WheelView yearView;
    private WheelView monthView;
    private WheelView dayView;

    /**
     * The defaults apply only until initDateTimePicker replaces them with currentYear - 18 and
     * currentYear. getSettingBir turns a year wheel index back into a year by adding startYear.
     */
    private int startYear = 1900;
    private int endYear = 2100;

    /**
     * Comes from the "sceneId" intent extra (default 111) or from saved state. The values 116 and
     * 120 switch the page to the remark-as-title layout with the unbind button shown.
     */
    private int lastSceneId = 0;

    /**
     * Display name set by setRemarkView. updateContacts sends it as "sname" and as the contact's
     * remark name.
     */
    private String remark = "";

    //是否更新过性别身高体重等信息
    private boolean isModifyDeviceInfo = false;
    /**
     * Both flags are saved and restored with the instance state. isUpdateAvatar marks that the
     * next avatar download finishes an upload and should report to the TaskDialog.
     */
    private boolean isModifyRemark = false;
    private boolean isUpdateAvatar = false;

    /**
     * headPath holds the file last uploaded or downloaded. newGrade holds the grade wheel's
     * settled index until the grade confirm button applies it.
     */
    private String headPath;
    private int newGrade = 0;

    /**
     * Confirm buttons of the grade and birthday dialogs. They are enabled only while the selection
     * differs from the stored value.
     */
    private View mSaveGradeBtn;
    private View saveBirthdayBtn;

    /**
     * Number of users bound to this watch, counted from the contacts list. unbind uses it to
     * decide whether a manager must hand over first.
     */
    private int userCount;

    /**
     * Date string from the last judgeBirChange call. The birthday confirm button saves exactly
     * this value.
     */
    private String date = "";

    /**
     * Reached only through the generated DeviceInfoActivityPermissionsDispatcher once CAMERA is
     * granted. It then opens the capture screen whose result returns as REQUESTCODE_CAMERA.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void getCameraPermission() {
        ReplaceImageByCrop.CallCamera.startForResult(_this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result is forwarded to the generated dispatcher, which calls getCameraPermission or
        // getCameraPermissionFail for the camera request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DeviceInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void getCameraPermissionFail() {
        // Called by the dispatcher when CAMERA is refused. It only shows a toast, so the avatar
        // stays unchanged.
        MyToast.showShortToast(this, R.string.get_permission_fail, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: injection must run before titleView and the other injected views are
        // touched, and setupView must run before initContent writes to the row TextViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        x.view().inject(this);
        MyStatusBarUtil.setStatusBarFullTransparent(this);
        // Saved state overrides the intent extra below, so a recreated activity keeps its scene
        // even though the intent is the same.
        lastSceneId = getIntent().getIntExtra("sceneId", 111);
        if (savedInstanceState != null){
            lastSceneId = savedInstanceState.getInt("sceneId");
            isModifyDeviceInfo = savedInstanceState.getBoolean("isModifyDevInfo");
            isModifyRemark = savedInstanceState.getBoolean("isModifyRemark");
            isUpdateAvatar = savedInstanceState.getBoolean("isAvatarUpdate");
        }
        titleView.setText(R.string.babyInfo);

        // Without a current device model nothing can be shown, so the screen closes before any
        // view setup runs.
        mDeviceModel = swApplication.getDeviceModel();
        if(mDeviceModel == null){
            MyToast.showLongToast(_this, R.string.getDeviceInfoFail, null);
            finish();
            return;
        }
        setupView();
        initContent();
        // Scenes 116 and 120 hide the lv_some_sex block, show mask_bg and expose the unbind
        // button.
        if (lastSceneId == 116 || lastSceneId == 120) {
            findViewById(R.id.lv_some_sex).setVisibility(View.GONE);
            findViewById(R.id.mask_bg).setVisibility(View.VISIBLE);
            unbindBtn.setVisibility(View.VISIBLE);
        }
        XImageLoader.displayBabyAvatar(this, avatarView, mDeviceModel.deviceId);
        // Avatar downloads are throttled per device: a download runs only when more than 30 * 1000
        // has passed on the "download_avatar_time" + deviceId stamp that downloadAvatar sets.
        if (SPUtil.isOverTime(this, "download_avatar_time" + mDeviceModel.deviceId, 30 *1000)) {
            downloadAvatar();
        }

        // Counted here and again in onResume, so unbind sees the count after returning from a
        // manager or contact screen.
        userCount = ModelUtil.getBindDevUserCount(swApplication.getContactsList());
        MyLog.i(TAG, "---------------------- onCreate userCount " + userCount);

        // When the push service is not bound yet, binding starts and onCreate returns, so the
        // version check and info refetch are skipped for this creation.
        if (pushService == null){
            bindPushService();
            return;
        }
        try {
            // Asks the watch for its version numbers. The push callbacks decide whether
            // getDeviceInfo must run, and only the "info" entry of the response is compared.
            PushApi.newInstance().getDeviceVersions(pushService.getPushManager(), swApplication.getDeviceModel().deviceId, new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    MyLog.i(TAG, "----------device info get watch versions result = " + result);
                    try {
                        JSONObject versions = new JSONObject(result);
                        versions = versions.optJSONObject("data");
                        int infoVersion = versions.optInt("info");
                        // Stored versions live under "v" + userId + deviceId, so each user keeps a
                        // separate record per device.
                        String oldVersionsString = SPUtil.getString(_this, "v" + swApplication.getUserModel().userId + mDeviceModel.deviceId);
                        MyLog.i(TAG, "----------device info get watch versions oldVersionsString = " + oldVersionsString);
                        if (!TextUtils.isEmpty(oldVersionsString)){
                            JSONObject oldVersions = new JSONObject(oldVersionsString);
                            oldVersions = oldVersions.optJSONObject("data");
                            int oldInfoVersion = oldVersions.optInt("info");
                            MyLog.i(TAG, "getDeviceInfo ---------- v " + infoVersion + "  old v " + oldInfoVersion);
                            // A refetch happens when the stored info version is 0 or lower than
                            // the new one. For example, stored 3 and received 4 refetches, while
                            // stored 4 and received 4 keeps the shown data. pendingVersion is
                            // cached only after the fetch succeeds.
                            if (oldInfoVersion == 0 || infoVersion > oldInfoVersion){
                                pendingVersion = result;
                                getDeviceInfo();
                            }
                        } else {
                            pendingVersion = result;
                            getDeviceInfo();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // When the response cannot be parsed it is stored immediately instead of
                        // through pendingVersion, and the info is fetched anyway.
                        SPUtil.setString(_this, "v" + swApplication.getUserModel().userId + mDeviceModel.deviceId, result);
                        getDeviceInfo();
                    }
                }

                @Override
                public void pushFail(String cmd, String serial, int code, String errorMsg) {
                    MyLog.i(TAG, "----------device info get watch versions fail error message = " + errorMsg);
                    // On failure the info is still fetched, but nothing is stored, so the next
                    // visit queries the versions again.
                    getDeviceInfo();
                }
            });
        } catch (NoClassDefFoundError | NullPointerException e){
            // Errors from the push stack are only logged, and no info fetch follows in that case.
            e.printStackTrace();
        }
    }

    /**
     * Asks the push service for the device's full info. On success it reloads the model and
     * redraws every row. taskFail does nothing, so the previously shown values stay.
     */
    private void getDeviceInfo(){
        pushService.getDeviceInfo(swApplication.getDeviceModel().deviceId, true, new TaskInterface() {
            @Override
            public void taskSuc(String msg, int type, boolean isNotify) {
                // The version response is cached once the info it announces has been fetched.
                if (pendingVersion != null && type == 0) {
                    SPUtil.setString(_this, "v" + swApplication.getUserModel().userId + mDeviceModel.deviceId, pendingVersion);
                    pendingVersion = null;
                }
                // A local edit made while the fetch was in flight wins: returning here keeps the
                // fetched model from overwriting the rows the user has just changed.
                if (_this.isFinishing() || isModifyDeviceInfo){
                    return;
                }
                // The push service updates the application's model, so the fresh copy is read back
                // from swApplication rather than from the callback arguments.
                mDeviceModel = swApplication.getDeviceModel();
                if (mDeviceModel == null) {
                    MyToast.showLongToast(_this, R.string.getDeviceInfoFail, null);
                    finish();
                    return;
                }
                // The fetched nickname also becomes the device's remark name. It is stored in the
                // application, shown in the title for scenes 116 and 120, and pushed to the
                // contact entry.
                isModifyRemark = true;
                swApplication.modifyDevRemarkName(mDeviceModel.nickname);
                setRemarkView(mDeviceModel.nickname);
                updateContacts();
                initContent();
            }

            @Override
            public void taskFail(String cmd, int code, String errorMsg) {

            }
        });
    }
    /**
     * Opens the dialer prefilled with the number rather than placing a call, so no CALL_PHONE
     * permission is involved. A missing dialer app shows a toast.
     */
    private void call(String phone) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            MyToast.showShortToast(this, R.string.no_phone_app, null);
        }
    }
    /**
     * Configures each included row's background, icon and label, and keeps its content TextView.
     * Row backgrounds alternate top, middle and bottom card shapes to form two grouped cards.
     */
    private void setupView(){
        findViewById(R.id.nickname).setBackgroundResource(R.drawable.white_card_bg_top_sel);
        findViewById(R.id.nickname).findViewById(R.id.icon).setBackgroundResource(R.drawable.icon_info_nickname);
        ((TextView)findViewById(R.id.nickname).findViewById(R.id.item_name)).setText(R.string.babyNickname);
        nicknameText = (TextView)findViewById(R.id.nickname).findViewById(R.id.content);
        // Limits the nickname text to 6 characters on display; the edit itself happens in
        // InputClassActivity.
        nicknameText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        findViewById(R.id.phone).setBackgroundResource(R.drawable.white_bg_sel);
        findViewById(R.id.phone).findViewById(R.id.icon).setBackgroundResource(R.drawable.icon_info_phone);
        ((TextView)findViewById(R.id.phone).findViewById(R.id.item_name)).setText(R.string.phoneNumber);
        phoneText = (TextView)findViewById(R.id.phone).findViewById(R.id.content);
        findViewById(R.id.familyPhone).findViewById(R.id.icon).setBackgroundResource(R.drawable.icon_info_familyphone);
        ((TextView)findViewById(R.id.familyPhone).findViewById(R.id.item_name)).setText(R.string.familyPhone);
        familyPhoneText = (TextView)findViewById(R.id.familyPhone).findViewById(R.id.content);
        findViewById(R.id.qqNumPhone).setBackgroundResource(R.drawable.white_card_bg_bottom_sel);
        findViewById(R.id.qqNumPhone).findViewById(R.id.icon).setBackgroundResource(R.drawable.icon_info_qq);
        ((TextView)findViewById(R.id.qqNumPhone).findViewById(R.id.item_name)).setText(R.string.qqNumPhone);
        qqPhoneText = (TextView)findViewById(R.id.qqNumPhone).findViewById(R.id.content);
        // The QQ row is configured but hidden, so familyPhone gets the bottom card background and
        // closes the first card.
        findViewById(R.id.qqNumPhone).setVisibility(View.GONE);
        findViewById(R.id.familyPhone).setBackgroundResource(R.drawable.white_card_bg_bottom_sel);
        findViewById(R.id.sex).setBackgroundResource(R.drawable.white_card_bg_top_sel);
        findViewById(R.id.sex).findViewById(R.id.icon).setBackgroundResource(R.drawable.icon_info_sex);
        ((TextView)findViewById(R.id.sex).findViewById(R.id.item_name)).setText(R.string.sex);
        sexText = (TextView)findViewById(R.id.sex).findViewById(R.id.content);
        findViewById(R.id.birthday).setBackgroundResource(R.drawable.white_bg_sel);
        findViewById(R.id.birthday).findViewById(R.id.icon).setBackgroundResource(R.drawable.icon_info_birthday);
        ((TextView)findViewById(R.id.birthday).findViewById(R.id.item_name)).setText(R.string.birthday);
        birthdayText = (TextView)findViewById(R.id.birthday).findViewById(R.id.content);
        findViewById(R.id.grade).setBackgroundResource(R.drawable.white_bg_sel);
        findViewById(R.id.grade).findViewById(R.id.icon).setBackgroundResource(R.drawable.icon_info_grade);
        ((TextView)findViewById(R.id.grade).findViewById(R.id.item_name)).setText(R.string.grade);
        gradeText = (TextView)findViewById(R.id.grade).findViewById(R.id.content);
        findViewById(R.id.height).setBackgroundResource(R.drawable.white_bg_sel);
        findViewById(R.id.height).findViewById(R.id.icon).setBackgroundResource(R.drawable.icon_info_height);
        ((TextView)findViewById(R.id.height).findViewById(R.id.item_name)).setText(R.string.height);
        heightText = (TextView)findViewById(R.id.height).findViewById(R.id.content);
        findViewById(R.id.weight).setBackgroundResource(R.drawable.white_card_bg_bottom_sel);
        findViewById(R.id.weight).findViewById(R.id.icon).setBackgroundResource(R.drawable.icon_info_weight);
        ((TextView)findViewById(R.id.weight).findViewById(R.id.item_name)).setText(R.string.weight);
        weightText = (TextView)findViewById(R.id.weight).findViewById(R.id.content);
        // Long-press dials the watch's number unless it is empty or contains "1111111". That is
        // the same pattern initContent replaces with the no-number text.
        findViewById(R.id.phone).setOnLongClickListener(view -> {
            if (!TextUtils.isEmpty(mDeviceModel.phone) && !mDeviceModel.phone.contains("1111111")) {
                call(mDeviceModel.phone);
            }
            return true;
        });
        findViewById(R.id.familyPhone).setOnLongClickListener(view -> {
            if (!TextUtils.isEmpty(mDeviceModel.familyPhone)) {
                call(mDeviceModel.familyPhone);
            }
            return true;
        });
        // View.setOnScrollChangeListener exists only from API 23, so older devices keep the title
        // bar's default alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener((view, scrollX, scrollY,oldScrollX, oldScrollY) -> {
                // The alpha comes from scrollY divided through MathUtils.div by 200.0, so the
                // title bar becomes more opaque as the page scrolls down.
                titleLayout.setAlpha((float) MathUtils.div(scrollY, 200.0));
            });
        }
    }
    /**
     * Copies every model field into its row. The remark is read from the application with
     * getDevRemarkName(false), and scenes 116 and 120 put it in the title.
     */
    private void initContent(){
        nicknameText.setText(mDeviceModel.nickname);
        // A phone containing "1111111" is shown as the no-phone-number string instead of the raw
        // value.
        if (!mDeviceModel.phone.contains("1111111")) {
            phoneText.setText( mDeviceModel.phone);
        } else {
            phoneText.setText( R.string.no_phone_number);
        }
        familyPhoneText.setText( mDeviceModel.familyPhone);
        qqPhoneText.setText( mDeviceModel.qq);
        setSexView(mDeviceModel.sex);
        birthdayText.setText( mDeviceModel.birthday);
        setGradeView(mDeviceModel.grade);
        heightText.setText( mDeviceModel.height + getString(R.string.heightUnit));
        weightText.setText( mDeviceModel.weight + getString(R.string.weightUnit));
       setRemarkView(swApplication.getDevRemarkName(false));
        if (lastSceneId == 116 || lastSceneId == 120) {
            titleView.setText(remark);
        }
    }
    /**
     * Selects which field modifyInfo edits; each constant maps to one request code.
     */
    private enum type{
        NICKNAME,
        PHONE,
        FAMILY_PHONE,
        HEIGHT,
        WEIGHT,
        QQ_NUM
    }
     /**
      * Each set*View method writes the value into the application's device model before updating
      * the row, so updateInfo later sends what the screen shows.
      */
     private void setNicknameView(String mNickname){
         swApplication.getDeviceModel().nickname = mNickname;
         nicknameText.setText( mNickname);
     }
     private void setRemarkView(String mremark){
         remark = mremark;
         if (lastSceneId == 116 || lastSceneId == 120){
             titleView.setText(mremark);
         }
     }
     /**
      * The placeholder check reads mDeviceModel.phone after the application's model has been
      * written, and applies the same "1111111" rule as initContent.
      */
     private void setPhoneView(String mPhone){
         swApplication.getDeviceModel().phone = mPhone;
        if (!mDeviceModel.phone.contains("1111111")) {
             phoneText.setText( mPhone);
        } else {
            phoneText.setText( R.string.no_phone_number);
        }
     }
     private void setFamilyPhoneView(String mFamilyPhone){
         swApplication.getDeviceModel().familyPhone = mFamilyPhone;
         familyPhoneText.setText( mFamilyPhone);
     }
    private void setQQPhoneView(String qq){
        swApplication.getDeviceModel().qq = qq;
        qqPhoneText.setText( qq);
    }
     private void setSexView(int mSex){
         swApplication.getDeviceModel().sex = mSex;
         // Only 0 maps to male; any other value, including unexpected ones, is shown as female.
         if (mSex == 0) {
             sexText.setText(R.string.male);
         } else {
             sexText.setText(R.string.female);
         }
     }
     private void setBirthdayView(String mBirthday){
         swApplication.getDeviceModel().birthday = mBirthday;
         birthdayText.setText(mBirthday);
     }
     private void setGradeView(int mGrade){
         swApplication.getDeviceModel().grade = mGrade;
         String[] grade = getResources().getStringArray(R.array.grade);
         // An index outside the grade array shows grade[0]. For example, -1 or grades.length both
         // display the first entry, while the model keeps the raw value.
         if(mGrade >=0 && mGrade < grade.length){
            gradeText.setText( grade[mGrade]);
         }else{
             gradeText.setText(grade[0]);
         }
     }
     private void setHeightView(int height){
         swApplication.getDeviceModel().height = height;
         heightText.setText( height + getString(R.string.heightUnit));
     }
     private void setWeightView(float weight){
         swApplication.getDeviceModel().weight  = weight;
         weightText.setText(weight+ getString(R.string.weightUnit));
     }
     //sw头像更换
     @Event(value = R.id.avatar_img)
     private void avatarOnClick(View arg0){
         // A dialog still showing from an earlier tap is dismissed before a new one replaces the
         // field.
         if(mTakePhotoDialog != null){
             mTakePhotoDialog.dismiss();
         }
         mTakePhotoDialog = new TakePhotoDialog(_this, new MyDialogCallback(){
             @Override
             public void takePhoto() {
                 // The tip dialog runs first, then the generated dispatcher checks CAMERA and
                 // calls getCameraPermission or getCameraPermissionFail.
                 showPermissionTipDialog("我们将申请相机权限，提供拍照功能", new String[]{Manifest.permission.CAMERA}, () -> DeviceInfoActivityPermissionsDispatcher.getCameraPermissionWithPermissionCheck(DeviceInfoActivity.this));
             }

             @Override
             public void takeAlbum() {
                 // The album path starts the picker after the tip dialog with no dispatcher check.
                 // Its result returns as REQUESTCODE_ALBUM.
                 showPermissionTipDialog("我们将申请读取存储权限，提供修改头像功能", new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, () -> ReplaceImageByCrop.CallAlbum.startForResult(_this, 1));
             }
         });
         // Full-width dialog anchored at the bottom with a 0.4 dim and a transparent background.
         // The minimum width is set to the screen width in pixels.
         if(mTakePhotoDialog.getWindow() != null){
             mTakePhotoDialog.getWindow().setGravity(Gravity.BOTTOM);
             mTakePhotoDialog.getWindow().setDimAmount(0.4f);
             mTakePhotoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
             mTakePhotoDialog.getWindow().setWindowAnimations(R.style.DialogStyle);
             mTakePhotoDialog.getWindow().getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
         }
         mTakePhotoDialog.show();
     }
     //修改设备名称
     @Event(value = R.id.nickname)
     private void nicknameOnClick(View arg0){
        modifyInfo(type.NICKNAME);
     }
    @Event(value = R.id.qqNumPhone)
    private void qqNumOnClick(View arg0){
        modifyInfo(type.QQ_NUM);
    }
     /**
      * Every text edit opens InputClassActivity with state "info", the current value as "m" and a
      * title. The edited value must come back under "m", which onActivityResult reads for the
      * matching request code.
      */
     private void modifyInfo(final type infoType){
         Intent intent = new Intent(this, InputClassActivity.class);
         intent.putExtra("state", "info");
         switch (infoType){
             case NICKNAME:
                 intent.putExtra("m",mDeviceModel.nickname );
                 intent.putExtra("title",getString(R.string.babyNickname ));
                 startActivityForResult(intent, REQUEST_NICKNAME);
                 break;
             case PHONE:
                 intent.putExtra("m",mDeviceModel.phone );
                 intent.putExtra("title",getString(R.string.mobilePhoneNumber ));
                 startActivityForResult(intent, REQUEST_PHONE);
                 break;
             case HEIGHT:
                 // Height and weight are sent as strings. The result is parsed back as int and
                 // float in onActivityResult.
                 intent.putExtra("m",String.valueOf( mDeviceModel.height));
                 intent.putExtra("title",getString(R.string.height ));
                 startActivityForResult(intent, REQUEST_HEIGHT);
                 break;
             case WEIGHT:
                 intent.putExtra("m",String.valueOf( mDeviceModel.weight));
                 intent.putExtra("title",getString(R.string.weight));
                 startActivityForResult(intent, REQUEST_WEIGHT);
                 break;
             case FAMILY_PHONE:
                 intent.putExtra("m",mDeviceModel.familyPhone );
                 intent.putExtra("title",getString(R.string.familyPhone ));
                 startActivityForResult(intent, REQUEST_FAMILY_PHONE);
                 break;
             case QQ_NUM:
                 intent.putExtra("m",mDeviceModel.qq );
                 intent.putExtra("title",getString(R.string.qqNumPhone ));
                 startActivityForResult(intent, REQUEST_QQ);
                 break;
             default:
                 break;
         }
     }
     //设备手机号修改
    @Event(value = R.id.phone)
    private void phoneOnClick(View arg0){
        modifyInfo(type.PHONE);
    }
    //亲情号修改
    @Event(value = R.id.familyPhone)
    private void familyPhoneOnClick(View arg0){
         modifyInfo(type.FAMILY_PHONE);
    }
    //性别修改
    @Event(value = R.id.sex)
    private void sexOnClick(View arg0){
        // Sex is chosen directly from buttons, with no confirm step: a tap applies the choice,
        // sends it and closes the dialog.
        final MyBaseDialog modifySexDialog = getModifyDialog(R.layout.widget_dialog_sex);
        modifySexDialog.findViewById(R.id.dialog_btn_male).setOnClickListener(v -> {
            // The flag must be set before updateInfo, which does nothing while it is false. The
            // flag also blocks later info fetches from overwriting the edit.
            isModifyDeviceInfo = true;
            setSexView(0);
            updateInfo();
            modifySexDialog.dismiss();
        });
        modifySexDialog.findViewById(R.id.dialog_btn_female).setOnClickListener(v -> {
            isModifyDeviceInfo = true;
            setSexView(1);
            updateInfo();
            modifySexDialog.dismiss();
        });
        modifySexDialog.findViewById(R.id.dialog_btn_cancel).setOnClickListener(v -> modifySexDialog.dismiss());
        modifySexDialog.show();
    }
    /**
     * Builds a full-width bottom dialog from a layout, matching the avatar dialog's dim and
     * animation.
     */
    private MyBaseDialog getModifyDialog(int layoutResId){
        MyBaseDialog dialog = new MyBaseDialog(this,layoutResId);
        if(dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setDimAmount(0.4f);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog.getWindow().setWindowAnimations(R.style.DialogStyle);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every dialog but the sex one gets a minimum height of half the screen width. For
            // example, a width of 1080 pixels gives a minimum of 540.
            if(layoutResId != R.layout.widget_dialog_sex)
                dialog.getWindow().getDecorView().setMinimumHeight((int)(getResources().getDisplayMetrics().widthPixels * 0.5));
        }
        return dialog;
    }
    //生日修改
    @Event(value = R.id.birthday)
    private void birthdayOnClick(View arg0){
         showBirthdayDialog();
    }
    private void showBirthdayDialog(){
        // Opens the birthday wheels at the stored date. If the stored string cannot be split into
        // year, month and day, the wheels are not initialised.
        String toSetDate = mDeviceModel.birthday;
        final MyBaseDialog modifyBirthdayDialog =  getModifyDialog(R.layout.widget_dialog_modify_birthday);
        yearView = modifyBirthdayDialog.findViewById(R.id.year);
        monthView = modifyBirthdayDialog.findViewById(R.id.month);
        dayView = modifyBirthdayDialog.findViewById(R.id.day);
        int[] birthdayArray = MyTimeUtils.getBirthdayArray(toSetDate,true);
        if(birthdayArray != null && birthdayArray.length >=3){
            initDateTimePicker(birthdayArray[0],birthdayArray[1],birthdayArray[2]);
        }
        saveBirthdayBtn = modifyBirthdayDialog.findViewById(R.id.dialog_btn_confirm);
        // Checked once before showing, so an unchanged date opens with the confirm button
        // disabled.
        judgeBirChange();
        saveBirthdayBtn.setOnClickListener(v -> {
            // The saved value is the date field from the last judgeBirChange, which each wheel's
            // scroll-finish listener refreshes.
            setBirthdayView(date);
            isModifyDeviceInfo = true;
            updateInfo();
            modifyBirthdayDialog.dismiss();
        });
        modifyBirthdayDialog.show();
    }

    /**
     * Rebuilds the date string from the wheels and enables confirm only when it differs from the
     * stored birthday. The comparison is on exact strings, so the stored format must match
     * getSettingBir's zero-padded output.
     */
    private void judgeBirChange(){
        date = getSettingBir();
        if(date.equals(mDeviceModel.birthday)){
            saveBirthdayBtn.setEnabled(false);
        }else{
            saveBirthdayBtn.setEnabled(true);
        }
    }

    /**
     * Wheel indices are zero-based. For example, month index 2 becomes 3 and is padded to "03",
     * day index 11 becomes "12", and the year is startYear plus its index.
     */
    private String getSettingBir(){
        int year = yearView.getCurrentItem() + startYear;
        int month = monthView.getCurrentItem() + 1;
        int day = dayView.getCurrentItem() + 1;
        return year + "-" + (month >= 10? month:("0" + month)) + "-"+(day>=10?day:("0"+day));
    }

    /**
     * Sets up the three wheels for the given date and keeps the day range consistent with the
     * chosen month and year. Text sizes scale with screen height.
     */
    public void initDateTimePicker(int year, int month,int day) {

        // Months with 31 days and months with 30 days, kept as strings because the checks compare
        // String.valueOf(month). Any other month is February.
        String[] str = { "1", "3", "5", "7", "8", "10", "12" };
        String[] str2 = {"4","6","9","11"};
        final List<String> list = Arrays.asList(str);
        final List<String> list2 = Arrays.asList(str2);
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // The year wheel covers only the last 18 years plus the current one, 19 entries in all.
        startYear = currentYear-18;
        endYear = currentYear;
        yearView.setAdapter(new NumericWheelAdapter(startYear, endYear));
        yearView.setLabel(getString(R.string.time_year));
        // The year index is year - startYear, so a stored year outside the 19-year range gives an
        // index off that range.
        yearView.setCurrentItem(year - startYear);
        yearView.setCyclic(true);

        monthView.setAdapter(new NumericWheelAdapter(1, 12));
        monthView.setCyclic(true);
        monthView.setLabel(getString(R.string.time_month));
        monthView.setCurrentItem(month -1);

        dayView.setLabel(getString(R.string.time_day));
        dayView.setCyclic(true);
        // Integer division comes first. For example, a height of 1920 pixels gives 19 * 4 = 76 for
        // the selected text and 38 for the other items.
        int SCALE = (getWindow().getWindowManager().getDefaultDisplay().getHeight()/100) * 4;
        dayView.VALUE_TEXT_SIZE = SCALE;
        dayView.ITEMS_TEXT_SIZE = SCALE/2;
        monthView.VALUE_TEXT_SIZE = SCALE;
        monthView.ITEMS_TEXT_SIZE = SCALE/2;
        yearView.VALUE_TEXT_SIZE = SCALE;
        yearView.ITEMS_TEXT_SIZE = SCALE/2;
        // Day count for the initial month: 31 or 30 from the lists, otherwise 29 or 28 by the
        // Gregorian leap rule.
        if (list.contains(String.valueOf(month))) {
            dayView.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list2.contains(String.valueOf(month))) {
            dayView.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // Divisible by 4 but not by 100, or divisible by 400. A year divisible by 100 but not
            // by 400 gets 28 days, while one divisible by 400 gets 29.
            if (((year % 4 == 0) && (year % 100 != 0)) || ((year % 400) == 0)) {
                dayView.setAdapter(new NumericWheelAdapter(1, 29));
            } else {
                dayView.setAdapter(new NumericWheelAdapter(1, 28));
            }
        }
        // The day wheel is positioned after its adapter is set, so the index refers to the range
        // chosen above.
        dayView.setCurrentItem(day -1);

        // 添加change事件
        final OnWheelChangedListener wheelListener_year = (wheel, oldValue, newValue) -> {
            // year_num comes from newValue, which is the new position, while year1 and month1 read
            // the wheels' current items for the range-end checks.
            int year_num = newValue + startYear;
            int year1 = yearView.getCurrentItem();
            int month1 = monthView.getCurrentItem();
            // 判断大小月及是否闰年,用来确定 day 的数据
            if (year1 == 0 || year1 == endYear - startYear) {
                monthView.setCyclic(false);
             } else {
                 monthView.setCyclic(true);
             }

            // The day wheel stops wrapping at the very first month of the range and at the last
            // month of the last year.
            if ((year1 == 0 && month1 == 0) || (year1 == endYear - startYear && month1 == monthView.getAdapter().getItemsCount() - 1)) {
                dayView.setCyclic(false);
            } else {
                dayView.setCyclic(true);
            }

            // The day adapter is rebuilt on every year change, because February's length depends
            // on the year.
            if (list.contains(String.valueOf(monthView.getCurrentItem() + 1))) {
                dayView.setAdapter(new NumericWheelAdapter(1, 31));
            } else if (list2.contains(String.valueOf(monthView.getCurrentItem() + 1))) {
                dayView.setAdapter(new NumericWheelAdapter(1, 30));
            } else {
                if (((year_num % 4 == 0) && (year_num % 100 != 0)) || (year_num % 400) == 0) {
                    dayView.setAdapter(new NumericWheelAdapter(1, 29));
                } else {
                    dayView.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
        };
        // Same range-end and day-count logic as the year listener, but month_num comes from
        // newValue and the year from the year wheel's current item.
        final OnWheelChangedListener wheelListener_month = (wheel, oldValue, newValue) -> {
            int month_num = newValue + 1;
            int year1 = yearView.getCurrentItem();
            int month1 = monthView.getCurrentItem();
            if ((year1 == 0 && month1 == 0) || (year1 == endYear - startYear && month1 == monthView.getAdapter()
                    .getItemsCount() - 1)) {
                dayView.setCyclic(false);
            } else {
                dayView.setCyclic(true);
            }
            if (list.contains(String.valueOf(month_num))) {
                dayView.setAdapter(new NumericWheelAdapter(1, 31));
            } else if (list2.contains(String.valueOf(month_num))) {
                dayView.setAdapter(new NumericWheelAdapter(1, 30));
            } else {
                if ((((yearView.getCurrentItem() + startYear) % 4 == 0) && ((yearView.getCurrentItem() + startYear) % 100 != 0)) || ((yearView.getCurrentItem() + startYear) % 400) == 0) {
                    dayView.setAdapter(new NumericWheelAdapter(1, 29));
                } else {
                    dayView.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
        };
        final OnWheelChangedListener wheelListener_day = (wheel, oldValue, newValue) -> { };
        final OnWheelScrollListener scrollListener_year = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Each wheel re-checks the confirm button once its scroll settles, not on every
                // intermediate change.
                judgeBirChange();
            }
        };
        final OnWheelScrollListener scrollListener_month = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The day wheel is redrawn after a month scroll, since its adapter may have just
                // been swapped.
                dayView.invalidate();
                judgeBirChange();
            }
        };
        final OnWheelScrollListener scrollListener_day = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                judgeBirChange();
            }
        };
        // Listeners are added each time the dialog opens; each open creates new wheel views from
        // the dialog layout.
        yearView.addChangingListener(wheelListener_year);
        monthView.addChangingListener(wheelListener_month);
        dayView.addChangingListener(wheelListener_day);

        yearView.addScrollingListener(scrollListener_year);
        monthView.addScrollingListener(scrollListener_month);
        dayView.addScrollingListener(scrollListener_day);
    }

    @Event(value = R.id.grade)
    private void gradeOnClick(View arg0){
        showGradeDialog();
    }

    /**
     * Grade wheel over the grade string array. newGrade follows the settled position, and confirm
     * applies it.
     */
    private void showGradeDialog(){
        final MyBaseDialog modifyGradeDialog = getModifyDialog(R.layout.widget_dialog_modify_grade);
        WheelView gradeView = modifyGradeDialog.findViewById(R.id.dialog_grade);
        final String[] grades = getResources().getStringArray(R.array.grade);
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(grades);
        gradeView.setAdapter(arrayWheelAdapter);
        gradeView.setCyclic(true);
        gradeView.setDrawMask(true);
        gradeView.setDrawLine(true);
        // Starts at the stored grade. A value outside the array is not clamped here, unlike in
        // setGradeView.
        gradeView.setCurrentItem(mDeviceModel.grade);
        gradeView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int grade = wheel.getCurrentItem();
                // Positions beyond the array are ignored, so newGrade always stays a valid index.
                if (grade >= grades.length) {
                    return;
                }
                newGrade = grade;
                // The listener is registered before mSaveGradeBtn is assigned below, so the null
                // check covers a scroll ending before that assignment on first use.
                if (mSaveGradeBtn == null) {
                    return;
                }
                if (grade == mDeviceModel.grade) {
                    mSaveGradeBtn.setEnabled(false);
                } else {
                    mSaveGradeBtn.setEnabled(true);
                }
            }
        });
        mSaveGradeBtn = modifyGradeDialog.findViewById(R.id.dialog_btn_confirm);
        // Saves newGrade as last set by the wheel. The button's enabled state is driven only by
        // the scroll listener.
        mSaveGradeBtn.setOnClickListener(v -> {
            isModifyDeviceInfo = true;
            setGradeView(newGrade);
            updateInfo();
            modifyGradeDialog.dismiss();
        });
        modifyGradeDialog.show();
    }

    @Event(value = R.id.height)
    private void heightOnClick(View arg0){
        modifyInfo(type.HEIGHT);
    }

    @Event(value = R.id.weight)
    private void weightOnClick(View arg0){
        modifyInfo(type.WEIGHT);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code, including the avatar
        // steps.
        if (resultCode ==RESULT_OK) {
            switch (requestCode) {
                case REQUEST_NICKNAME:  //设备微聊名称
                    String nickname =  data.getStringExtra("m");
                    // A non-empty result equal to the current value returns with no update. An
                    // empty result is not compared and goes on to be saved.
                    if (!TextUtils.isEmpty(nickname) && nickname.equals(swApplication.getDeviceModel().nickname)){
                        return;
                    }
                    MyLog.i(TAG, "new nickname --- " + nickname);
                    // A nickname change also renames the remark, pushes the contact update and
                    // posts WatchContactChangeEvent so other screens reload their contact list.
                    isModifyDeviceInfo = true;
                    setNicknameView(nickname);
                    updateInfo();
                    isModifyRemark = true;
                    setRemarkView(nickname);
                    swApplication.modifyDevRemarkName(nickname);
                    updateContacts();
                    EventBus.getDefault().post(new WatchContactChangeEvent(true));
                    break;
                case REQUEST_PHONE:     //设备手机号
                    String phone = data.getStringExtra("m");
                    if (!TextUtils.isEmpty(phone) && phone.equals(swApplication.getDeviceModel().phone)){
                        return;
                    }
                    MyLog.i(TAG, "new phone --- " + phone);
                    isModifyDeviceInfo = true;
                    setPhoneView(phone);
                    // The phone is also passed to swApplication.modifyPhone besides the device
                    // model. Listeners get WatchContactChangeEvent as for the nickname.
                    swApplication.modifyPhone(phone);
                    updateInfo();
                    EventBus.getDefault().post(new WatchContactChangeEvent(true));

                    break;
                case REQUEST_FAMILY_PHONE:   //设备小号
                    String familyPhone =  data.getStringExtra("m");
                    MyLog.i(TAG, "new family phone --- " + familyPhone);
                    // Same rule as above: an unchanged non-empty value is skipped, and an empty
                    // one is saved.
                    if (!TextUtils.isEmpty(familyPhone) && familyPhone.equals(swApplication.getDeviceModel().familyPhone)){
                        return;
                    }
                    isModifyDeviceInfo = true;
                    setFamilyPhoneView(familyPhone);
                    updateInfo();
                    break;
                case REQUEST_QQ:   //设备QQ号
                    String qq =  data.getStringExtra("m");
                    MyLog.i(TAG, "new qq number --- " + qq);
                    if (!TextUtils.isEmpty(qq) && qq.equals(swApplication.getDeviceModel().qq)){
                        return;
                    }
                    isModifyDeviceInfo = true;
                    setQQPhoneView(qq);
                    updateInfo();
                    break;
                case REQUEST_HEIGHT:       //设备身高
                    String height = data.getStringExtra("m");
                    MyLog.i(TAG, "new height --- " + height);
                    try {
                        // A non-numeric height throws and is caught, so the row and model stay
                        // unchanged.
                        int heightInt = Integer.valueOf(height);
                        if(heightInt == swApplication.getDeviceModel().height){
                            return;
                        }
                        isModifyDeviceInfo = true;
                        setHeightView(heightInt);
                        updateInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_WEIGHT:        //设备体重
                    String weight = data.getStringExtra("m");
                    MyLog.i(TAG, "new weight --- " + weight);
                    try {
                        float weightF = Float.valueOf(weight);
                        // Exact float equality: re-entering the same number skips the update,
                        // while any other value, such as 30.1 against 30.0, saves it.
                        if(weightF == swApplication.getDeviceModel().weight){
                            return;
                        }
                        isModifyDeviceInfo = true;
                        setWeightView(weightF);
                        updateInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case ReplaceImageByCrop.REQUESTCODE_CAMERA:// 调用照相机返回图片文件
                    String path = data.getStringExtra("path");
                    if(!TextUtils.isEmpty(path)) {
                        // The captured file is cropped to 256 by 256 into the device's avatar URI.
                        // The crop returns as REQUESTCODE_CROP.
                        ReplaceImageByCrop.startCrop(_this, Uri.fromFile(new File(path)), 256, 256, ReplaceImageByCrop.getAvatarUri(mDeviceModel.deviceId));
                    }
                    break;
                case ReplaceImageByCrop.REQUESTCODE_ALBUM:// 相册选图返回
                    if (data == null) {
                        TaskDialog.getInstance(_this).startGapTips(R.string.avatar_create_error);
                        break;
                    }
                    // Only the first selected item is used; the picker result comes from
                    // Matisse.obtainResult.
                    List<Uri> mURLs = Matisse.obtainResult(data);
                    MyLog.d("hwj_test", "更新头像图片 -------- " + FileUtil.getPath(this,mURLs.get(0)));
                    ReplaceImageByCrop.startCrop(_this, mURLs.get(0), 256, 256, ReplaceImageByCrop.getAvatarUri(mDeviceModel.deviceId));
                    break;
                case ReplaceImageByCrop.REQUESTCODE_CROP:// 裁剪返回
                    try {
                        // The progress tip stays until the upload path calls success() or shows a
                        // gap tip.
                        TaskDialog.getInstance(_this).startProgress(R.string.avatar_updateing);
                        String cropPath = ReplaceImageByCrop.out_uri.getPath();
                        MyLog.d("hwj_test", "裁剪之后的头像图片 -------- " + cropPath);
                        if(!StringUtil.isEmpty(cropPath) && new File(cropPath).exists()) {
                            // Compression success uploads the compressed file. On compression
                            // error the uncompressed crop is decoded and uploaded instead.
                            compressImage(this, cropPath, new GDCompressImageListener() {
                                @Override
                                public void OnSuccess(String path) {
                                    // Bitmap decoding, headPath and the dialogs are handled inside
                                    // runOnUiThread, so the UI is touched on the main thread
                                    // whatever thread the listener uses.
                                    runOnUiThread(() -> {
                                        headBitmap = BitmapFactory.decodeFile(path);
                                        if (headBitmap == null){
                                            TaskDialog.getInstance(_this).startGapTips(R.string.avatar_create_error);
                                        } else {
                                            headPath = path;
                                            updateAvatar();
                                        }
                                    });
                                }

                                @Override
                                public void OnError(int code, String errMsg) {
                                    runOnUiThread(() -> {
                                        headBitmap = BitmapFactory.decodeFile(cropPath);
                                        if (headBitmap == null){
                                            TaskDialog.getInstance(_this).startGapTips(R.string.avatar_create_error);
                                        } else {
                                            headPath = cropPath;
                                            updateAvatar();
                                        }
                                    });
                                }
                            });
                        } else {
                           TaskDialog.getInstance(_this).startGapTips(R.string.avatar_create_error);
                        }
                    } catch (Exception e) {
                        TaskDialog.getInstance(_this).startGapTips(R.string.avatar_create_error);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Starts the "setDeviceInfo" action only after an edit has set isModifyDeviceInfo. The action
     * sends the model values that the set*View methods wrote.
     */
    private void updateInfo(){
        if(isModifyDeviceInfo)
            swApplication.startActionService("setDeviceInfo");
    }
    private void updateContacts() {
        // Pushes the current remark to this device's contact entry, as "sname" in the extra JSON
        // and as the model's remark name. Nothing is sent when the push service or the contact is
        // missing.
        JSONObject extra = new JSONObject();
        try {
            extra.put("sname", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ContactsModel model = ModelUtil.getContactsModelWithId(swApplication.getContactsList(), mDeviceModel.deviceId);
        if (pushService != null && model != null) {
            model.setsRemarkName(remark);
            pushService.updateContacts("update", model, extra, true, swApplication.getUserModel().userId, true, false);
        }
    }
    @Override
    public void onSaveInstanceState(Bundle state) {
        // These keys must match the ones onCreate reads when restoring.
        state.putInt("sceneId", lastSceneId);
        state.putBoolean("isModifyDevInfo", isModifyDeviceInfo);
        state.putBoolean("isModifyRemark", isModifyRemark);
        state.putBoolean("isAvatarUpdate", isUpdateAvatar);
        super.onSaveInstanceState(state);
    }
    //返回
    @Event(value = R.id.tvback)
    private void tvbackOnClick(View arg0){
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The model and bound-user count are refreshed on every return to the screen, for example
        // after SelectManagerActivity, so unbind decides on current data.
        mDeviceModel = swApplication.getDeviceModel();
        userCount = ModelUtil.getBindDevUserCount(swApplication.getContactsList());
        MyLog.i(TAG, "---------------------- onResume userCount " + userCount);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Uploads headPath for this device. Success marks the update and downloads the server's copy,
     * so the view shows what was stored. Failure shows the fail tip.
     */
    private void updateAvatar() {
        XHttpApi.uploadAvatar(mDeviceModel.deviceId, headPath, new FileRequestCallback() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                MyLog.i(TAG, "------onError = " + throwable.getMessage());
                TaskDialog.getInstance(_this).successGapTips(R.string.avatar_update_fail);
            }

            @Override
            public void onSuccess(String s) {
                MyLog.i(TAG, "------onSuccess = " + s);
                isUpdateAvatar = true;
                downloadAvatar();
            }
        });
    }

    private void downloadAvatar(){
        // The image memory cache is cleared so views do not keep showing the old avatar.
        x.image().clearMemCache();
        // Stamps the throttle key that onCreate checks, whether the download is throttled or
        // follows an upload.
        SPUtil.setActionTime(this,"download_avatar_time"+mDeviceModel.deviceId);
        AsyncHttpUtil.downloadAvatarFile(mDeviceModel.deviceId, new AsyncHttpUtil.DownloadFileCallback(){

            @Override
            public void onSucceed(File file) {
                if (null != file) {
                    headPath = file.getPath();
                    headBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    avatarView.setImageBitmap(headBitmap);
                    MyLog.i(TAG, "download bitmap === " + headBitmap);
                    // Other screens are told to reload the device avatar after a 300 ms delay.
                    new Handler().postDelayed(() -> {
                        EventBus.getDefault().post(new UpdateAvatarEvent(UpdateAvatarEvent.Type.DEVICE_AVATAR));
                    }, 300);
                }
                try {
                    // Only a download that follows an upload reports to the TaskDialog, and the
                    // flag is reset so this happens once.
                    if (isUpdateAvatar) {
                        isUpdateAvatar = false;
                        TaskDialog.getInstance(_this).success();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                MyLog.i(TAG, "downloadAvatar ------------- onError =  " + error);
                // Throttled background downloads fail silently apart from the log. Only an
                // upload-driven download shows the error.
                if (isUpdateAvatar) {
                    isUpdateAvatar = false;
                    TaskDialog.getInstance(_this).successGapTips(error);
                }
            }

        });
    }
    //解绑
    @Event(value = R.id.unbind_btn)
    private void unbindOnClick(View view) {
        unbind();
    }

    /**
     * A manager with more than one bound user must hand the role over first. Everyone else goes
     * straight to the unbind confirmation.
     */
    private void unbind() {
        MyLog.i(TAG, "---------------------- unbind userCount " + userCount + "  swApplication.isManager " +swApplication.isManager );
        if (swApplication.isManager && userCount > 1){
            if (mOneBtnDialog != null){
                mOneBtnDialog.dismiss();
                mOneBtnDialog = null;
            }
            mOneBtnDialog = new OneBtnDialog(_this, new MyDialogCallback() {
                @Override
                public void confirm() {
                    super.confirm();
                    Intent intent = new Intent(DeviceInfoActivity.this, SelectManagerActivity.class);
                    // Device types matched by StringUtil.isXiaoXun go to ContactActivity with
                    // unbind_other_parent text; all others go to SelectManagerActivity with the
                    // change-manager text.
                    if(StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)){
                        intent = new Intent(DeviceInfoActivity.this, ContactActivity.class);
                    }
                    startActivity(intent);
                }
            });
            mOneBtnDialog.setContent(StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)? R.string.unbind_other_parent : R.string.pleaseChangeManagerFirst);
            mOneBtnDialog.show();
            return;
        }
        unbindDevice();
    }

    /**
     * Confirms and performs the unbind. Success wipes the device's local data and the stored auth
     * token and comeOut value, then opens LoginActivity.
     */
    private void unbindDevice(){
        if (mTwoBtnDialog != null){
            mTwoBtnDialog.dismiss();
            mTwoBtnDialog = null;
        }
        // The device ID is captured before the dialog opens, so the confirm callback unbinds the
        // device shown now.
        final String deviceId = swApplication.getDeviceModel().deviceId;
        mTwoBtnDialog = new TwoBtnDialog(this, R.layout.widget_delete_dialog_twobtn, new MyDialogCallback() {
            @Override
            public void confirm() {
                TaskDialog.getInstance(DeviceInfoActivity.this).startTips(R.string.unbind_dev_wait);
                try {
                    // The unbind request is sent with an empty third argument. Both callbacks stop
                    // when the activity is already finishing.
                    PushApi.newInstance().unbindDevice(pushService.getPushManager(), deviceId, "", new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serialNo, int code, String data, String result) {
                            MyLog.i(TAG, "----unbindDev----result = " + result);
                            if (isFinishing()) {
                                return ;
                            }
                            swApplication.clearDeviceAllData(swApplication.getUserModel().userId,deviceId);
                            TaskDialog.getInstance(DeviceInfoActivity.this).success();
                            // connectStatus is set to -1 and the saved comeOut value and auth
                            // token are cleared before LoginActivity starts with type 0.
                            swApplication.connectStatus = -1;
                            SPUtil.saveComeOut(DeviceInfoActivity.this, "");
                            SPUtil.saveAuthToken(DeviceInfoActivity.this, "");
                            MyLog.i(TAG, "--------------DeviceInfoActivity - unbindSucceed");
                            Intent intent = new Intent(DeviceInfoActivity.this, LoginActivity.class);
                            intent.putExtra("type", 0);
                            startActivity(intent);
                        }

                        @Override
                        public void pushFail(String cmd, String serialNo, int errCode, String errorMsg) {
                            if (isFinishing()) {
                                return;
                            }
                            MyLog.i(TAG, "----unbindDev----errorMsg = " + errorMsg);
                            // success() is called on the TaskDialog before the push error message
                            // is shown with a 2500L duration.
                            TaskDialog.getInstance(DeviceInfoActivity.this).success();
                            TaskDialog.getInstance(DeviceInfoActivity.this).startGapTips(errorMsg, 2500L, null);
                        }
                    });
                } catch (NoClassDefFoundError | NullPointerException e){
                    e.printStackTrace();
                    TaskDialog.getInstance(DeviceInfoActivity.this).successGapTips(R.string.systemBusyTryAgainLater);
                }
            }
        });
        mTwoBtnDialog.setBtnText("解绑","取消");
        // A device with lost == 1 gets the warm-prompt title and the lost-device text, unless its
        // type is "a2" in any letter case.
        if(swApplication.getDeviceModel().lost == 1 && !swApplication.getDeviceModel().deviceType.toLowerCase().equals("a2")){
            mTwoBtnDialog.setTitle(R.string.settingWarmPrompt);
            mTwoBtnDialog.setContent(R.string.unbind_losk_tip);
        } else {
            mTwoBtnDialog.setTitle(R.string.unbind);
            mTwoBtnDialog.setContent(R.string.areYouSureToUnbindDevice);
        }
        mTwoBtnDialog.show();
    }
}
