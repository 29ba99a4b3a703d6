/*
 * Shows one watch contact's details and lets the user edit them: the remark name in the title, the
 * relation, the phone, the family phone, a hidden QQ-number row, the important-contact switch and
 * the avatar. Edits come back from child activities through onActivityResult, are written into the
 * shared mContactsModel, and are pushed through pushService.updateContacts; onDestroy sends the
 * model once more if isModifyContacts is set. An avatar change runs camera or album, then a
 * 256x256 crop, compression, upload, a rename of the local file and a fresh download. That path
 * passes its state through headPath, headBitmap and isUpdateAvatar. onCreate must obtain the model
 * before findView and initView run.
 */
package com.dralatro.smartwatch.contact;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TakePhotoDialog;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.UpdateAvatarEvent;
import com.dralatro.model.ContactsModel;
import com.dralatro.model.ModelUtil;
import com.dralatro.net.util.FileRequestCallback;
import com.dralatro.net.util.XHttpApi;
import com.dralatro.net.util.XImageLoader;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.minapush.ServerConfig;
import com.dralatro.smartwatch.watchfunction.InputClassActivity;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.FileUtil;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.ReplaceImageByCrop;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.CircleImageView;
import com.dralatro.widget.ShSwitchView;
import com.wgd.gdcp.gdcplibrary.GDCompressImageListener;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 联系人电话
 */
public class ContactsPhoneActivity extends SwipeBackAppCompatActivity {
    private static final String TAG = "ContactsPhoneActivity";

    /**
     * Request codes for the three InputClassActivity screens. Their results are dispatched in
     * onActivityResult next to 117 and the ReplaceImageByCrop codes, so the values must not
     * collide with those.
     */
    private static final int REQUEST_PHONE = 292;
    private static final int REQUEST_FAMILY_PHONE = 293;
    private static final int REQUEST_QQ_NUM = 294;

    /**
     * The contact being edited. Each edit mutates it in place, and updateContactsInfo always sends
     * the whole model. It is saved in onSaveInstanceState so edits survive recreation.
     */
    private ContactsModel mContactsModel;
    /**
     * Set once in onCreate. It keys the avatar URL, the local avatar file name, the crop output
     * URI and the upload.
     */
    private String contactsId = "";
    /**
     * Only the last entry is read, as the fallback text in setRelationView.
     */
    private String[] relationName;
    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.avatar_img)
    private CircleImageView avatarView;
    @ViewInject(R.id.unbind_btn)
    private View deleteBtn;
    /**
     * Looked up in findView rather than injected, because it sits inside an included row.
     */
    private ShSwitchView importantSwitch;
    private TwoBtnDialog mTwoBtnDialog;
    private TakePhotoDialog mTakePhotoDialog;
    private EditText mDialogInput;
    /**
     * Set by every edit. The only place it is cleared is a successful delete, and onDestroy reads
     * it.
     */
    private boolean isModifyContacts = false;
    /**
     * Raised when an upload succeeds. The first code that reports the outcome (updateXImageCache,
     * or a download callback) shows the result and clears it, so the success or fail dialog
     * appears once.
     */
    private boolean isUpdateAvatar = false;
    private TextView relationText;
    private TextView phoneText;
    private TextView familyPhoneText;
    private TextView qqPhoneText;
    /**
     * Handle for the avatar download in flight. It is cancelled before a new download starts and
     * in onDestroy.
     */
    private Callback.Cancelable cancelable;
    /**
     * Bitmap shown in avatarView. It comes from the local avatar file, from the compressed or
     * cropped image, or from the downloaded file.
     */
    private Bitmap headBitmap;
    /**
     * Reassigned along the avatar path. downloadAvatar sets it to the avatar folder plus
     * contactsId, the crop branch sets it to the compressed or cropped file, and updateXImageCache
     * strips its ".jpg" suffix.
     */
    private String headPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_phone);
        x.view().inject(this);
        MyStatusBarUtil.setStatusBarFullTransparent(this);

        mContactsModel = getIntent().getParcelableExtra("contactsModel");
        // A saved copy overrides the intent extra, so edits made before recreation are not lost.
        if (savedInstanceState != null) {
            mContactsModel = savedInstanceState.getParcelable("contactsModel");
        }

        // Without a model there is nothing to show. Finishing and returning here also keeps the
        // code below from reading contactsId through a null model.
        if (mContactsModel == null) {
            MyToast.showLongToast(_this, R.string.get_contacts_info_fail, null);
            finish();
            return;
        }
        contactsId = mContactsModel.getContactsId();
        relationName = getResources().getStringArray(R.array.relation_name);
        // findView must come first, because initView's setters use the text views and the switch
        // that findView looks up.
        findView();
        initView();
    }

    private void findView() {
        // Each row is an included layout that reuses the child ids icon, item_name, content and
        // arrow, so children are looked up inside the row's root. The first row gets the card's
        // top background and the last row gets the bottom one.
        findViewById(R.id.relationName).setBackgroundResource(R.drawable.white_card_bg_top_sel);
        ((ImageView) findViewById(R.id.relationName).findViewById(R.id.icon)).setImageResource(R.drawable.icon_info_relation);
        ((TextView) findViewById(R.id.relationName).findViewById(R.id.item_name)).setText(R.string.his);
        relationText = (TextView) findViewById(R.id.relationName).findViewById(R.id.content);
        findViewById(R.id.phone).setBackgroundResource(R.drawable.white_bg_sel);
        ((ImageView) findViewById(R.id.phone).findViewById(R.id.icon)).setImageResource(R.drawable.icon_info_phone);
        ((TextView) findViewById(R.id.phone).findViewById(R.id.item_name)).setText(R.string.phoneInfo);
        phoneText = (TextView) findViewById(R.id.phone).findViewById(R.id.content);
        findViewById(R.id.familyPhone).setBackgroundResource(R.drawable.white_bg_sel);
        ((ImageView) findViewById(R.id.familyPhone).findViewById(R.id.icon)).setImageResource(R.drawable.icon_info_familyphone);
        ((TextView) findViewById(R.id.familyPhone).findViewById(R.id.item_name)).setText(R.string.familyPhone);
        familyPhoneText = (TextView) findViewById(R.id.familyPhone).findViewById(R.id.content);
        findViewById(R.id.qqNumPhone).setBackgroundResource(R.drawable.white_bg_sel);
        ((ImageView) findViewById(R.id.qqNumPhone).findViewById(R.id.icon)).setImageResource( R.drawable.icon_info_qq);
        ((TextView) findViewById(R.id.qqNumPhone).findViewById(R.id.item_name)).setText(R.string.qqNumPhone);
        qqPhoneText = (TextView) findViewById(R.id.qqNumPhone).findViewById(R.id.content);
        // The QQ row stays hidden, but setQQPhone still fills its text view.
        findViewById(R.id.qqNumPhone).setVisibility(View.GONE);
        findViewById(R.id.important).setBackgroundResource(R.drawable.white_card_bg_bottom_sel);
        ((ImageView) findViewById(R.id.important).findViewById(R.id.icon)).setImageResource(R.drawable.icon_info_sos);
        ((ImageView) findViewById(R.id.important).findViewById(R.id.icon)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.important).findViewById(R.id.textview)).setText(R.string.importantContacts);
        importantSwitch = (ShSwitchView) findViewById(R.id.important).findViewById(R.id.switchview);
        importantSwitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                // Turning the switch on is refused when ModelUtil reports the important list full
                // for this contact. In that case the switch is set back off and the method returns
                // before the model is marked modified or pushed.
                if (isOn) {
                    if (ModelUtil.isImportContactsFull(swApplication.getContactsList(), contactsId)) {
                        MyToast.showLongToast(_this, R.string.importantContactsIsFull, null);
                        importantSwitch.setOn(false, true, false);
                        return;
                    } else {
                        mContactsModel.setImportant(1);
                    }
                } else {
                    mContactsModel.setImportant(0);
                }
                // Both accepted directions mark the model modified and push it at once with
                // isNeedID false.
                isModifyContacts = true;
                updateContactsInfo(false);
            }
        });
    }

    private void initView() {
        MyLog.i("-----------url = " + ServerConfig.getAvatarMiddleUrl(contactsId));
        // Draws the avatar image that XImageLoader picks from the relation and device type.
        // downloadAvatar(false) then replaces it with the local file if one exists, and later with
        // the downloaded file.
        XImageLoader.displayUserAvatar(this, avatarView, contactsId,
                mContactsModel.getRelation(),
                swApplication.getDeviceModel().deviceType);
        downloadAvatar(false);
        judgeManagerAndSetScene();
        setRemarkNameView();
        // The relation row shows the remark name, not a relation_name entry. The relation chooser
        // result sets both fields to the same name.
        setRelationView(mContactsModel.gettRemarkName());
        setPhoneView();
        setFamilyPhoneView();
        setImportantView();
        setQQPhone();
        // A long press opens the dialer with the stored number. Returning true consumes the press,
        // so the row's click handler does not also fire. An empty number does nothing.
        findViewById(R.id.phone).setOnLongClickListener(v ->{
            if (!TextUtils.isEmpty(mContactsModel.gettPhone())) {
                call(mContactsModel.gettPhone());
            }
            return true;
        });

        findViewById(R.id.familyPhone).setOnLongClickListener(v ->{
            if (!TextUtils.isEmpty(mContactsModel.gettSPhone())) {
                call(mContactsModel.gettSPhone());
            }
            return true;
        });
    }

    /**
     * Only the important switch depends on isManager. The relation and family rows are always
     * enabled, the delete button is always visible, and the phone row's arrow is always hidden.
     */
    private void judgeManagerAndSetScene() {
        findViewById(R.id.phone).findViewById(R.id.arrow).setVisibility(View.GONE);
        if (swApplication.isManager) {
            importantSwitch.setEnabled(true);
        } else {
            importantSwitch.setEnabled(false);
        }
        setItemEnable(R.id.relationName, true);
        setItemEnable(R.id.familyPhone, true);
        findViewById(R.id.avatar_effect).setEnabled(true);
        deleteBtn.setVisibility(View.VISIBLE);
    }

    private void setRemarkNameView() {
        titleView.setText(mContactsModel.gettRemarkName());
    }

    /**
     * If setText throws, the row shows the last relation_name entry instead.
     */
    private void setRelationView(String relName) {
        try {
            relationText.setText(relName);
        }catch (Exception e) {
            e.printStackTrace();
            relationText.setText(relationName[relationName.length - 1]);
        }
    }

    private void setPhoneView() {
        phoneText.setText(mContactsModel.gettPhone());
    }

    private void setQQPhone() {
        qqPhoneText.setText(mContactsModel.getReserve1());
    }

    private void setFamilyPhoneView() {
        familyPhoneText.setText(mContactsModel.gettSPhone());
    }

    private void setImportantView() {
        // Maps an important value of 1 to on and any other value to off.
        if (mContactsModel.getImportant() == 1) {
            importantSwitch.setOn(true, false, false);
        } else {
            importantSwitch.setOn(false, false, false);
        }
    }

    /**
     * 设置启用表项
     *
     * @param itemId
     * @param able
     */
    private void setItemEnable(int itemId, boolean able) {
        // Both branches pass able through. An enabled row also shows its arrow, and a disabled row
        // hides it.
        if (able) {
            findViewById(itemId).setEnabled(able);
            findViewById(itemId).findViewById(R.id.arrow).setVisibility(View.VISIBLE);
        } else {
            findViewById(itemId).setEnabled(able);
            findViewById(itemId).findViewById(R.id.arrow).setVisibility(View.GONE);
        }
    }

    // 删除联系人
    @Event(R.id.unbind_btn)
    private void deleteOnClick(View v) {
        deletePhone();
    }

    private void deletePhone() {
        // With no push service bound, this tap only starts the binding and returns. The user must
        // tap again once the service is bound.
        if (pushService == null) {
            bindPushService();
            return;
        }
        // Dismisses any earlier dialog first, so two confirmation dialogs never stack.
        if (mTwoBtnDialog != null) {
            mTwoBtnDialog.dismiss();
            mTwoBtnDialog = null;
        }
        mTwoBtnDialog = new TwoBtnDialog(_this, R.layout.widget_delete_dialog_twobtn, new MyDialogCallback() {
            @Override
            public void confirm() {
                TaskDialog.getInstance(_this).startTips(R.string.delete_phone_wait);
                try {
                    // On success, isModifyContacts is cleared so onDestroy does not push the
                    // deleted contact again. The device contact list is then refetched, and the
                    // screen finishes after the success tips. A failure shows the server's
                    // errorMsg.
                    PushApi.newInstance().deleteContacts(pushService.getPushManager(),
                            swApplication.getDeviceModel().deviceId, mContactsModel.getContactsId(), new PushInterface() {
                                @Override
                                public void pushSuc(String cmd, String serialNum, int code, String data, String result) {
                                    isModifyContacts = false;
                                    pushService.getDeviceContacts(swApplication.getDeviceModel().deviceId, null);
                                    TaskDialog.getInstance(_this).successGapTips(R.string.delete_phone_suc, () -> finish());
                                }

                                @Override
                                public void pushFail(String cmd, String serialNum, int errorCode, String errorMsg) {
                                    TaskDialog.getInstance(_this).successGapTips(errorMsg);
                                }
                            });
                }catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                    TaskDialog.getInstance(_this).successGapTips(R.string.systemBusyTryAgainLater);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
        mTwoBtnDialog.setContent(R.string.areYouSureToDeletePhone);
        mTwoBtnDialog.setTitle(R.string.deletePhone);
        mTwoBtnDialog.show();
    }

    /***
     * 更换头像
     *
     * @param v
     */
    @Event(R.id.avatar_img)
    private void avatarOnClick(View v) {
        if (mTakePhotoDialog != null) {
            mTakePhotoDialog.dismiss();
        }
        mTakePhotoDialog = new TakePhotoDialog(_this, new MyDialogCallback() {
            @Override
            public void takePhoto() {
                // Each choice first shows a tip explaining the permission. Only after that does it
                // request CAMERA through the permissions dispatcher, or open the album picker.
                showPermissionTipDialog("我们将申请相机权限，提供拍照功能",
                        new String[]{
                                Manifest.permission.CAMERA,
                        }, () -> {
                            ContactsPhoneActivityPermissionsDispatcher.getCameraPermissionWithPermissionCheck(ContactsPhoneActivity.this);
                        });
            }

            @Override
            public void takeAlbum() {
                showPermissionTipDialog("我们将申请读取存储权限，提供修改头像功能",
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                        }, () -> ReplaceImageByCrop.CallAlbum.startForResult(_this, 1));
            }
        });

        // Styles the dialog as a dimmed bottom sheet with a transparent background and its own
        // animation.
        mTakePhotoDialog.getWindow().setGravity(Gravity.BOTTOM);
        mTakePhotoDialog.getWindow().setDimAmount(0.4f);
        mTakePhotoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mTakePhotoDialog.getWindow().setWindowAnimations(R.style.DialogStyle);
        // TakePhotoDialog's window spans the display's width; this minimum width alone left the sheet at
        // its content's width.
        mTakePhotoDialog.getWindow().getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        mTakePhotoDialog.show();
    }

    /**
     * 与我的关系
     *
     * @param v
     */
    @Event(R.id.relationName)
    private void relationOnClick(View v) {
        // Opens the relation chooser with the current relation and device type. The outer switch
        // in onActivityResult is keyed on the result code, so the reply is handled by its case
        // 117.
        Intent it = new Intent(_this, ChoseRelationActivity.class);
        it.putExtra("sceneId", 117);
        it.putExtra("rel", mContactsModel.getRelation());
        it.putExtra("type", swApplication.getDeviceModel().deviceType);
        startActivityForResult(it, 117);
    }

    /**
     * QQ号码
     *
     * @param v
     */
    @Event(R.id.qqNumPhone)
    private void qqPhoneOnClick(View v) {
        showQQInputDialog();
    }

    private void call(String phone) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed. Any failure to start it, such as no dialer app, shows a toast.
            Intent intent = new Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            MyToast.showShortToast(ContactsPhoneActivity.this, R.string.no_phone_app, null);
        }
    }

    @Event(R.id.familyPhone)
    private void familyPhoneOnClick(View v) {
        // 家庭手机
        showFamilyInputDialog();
    }

    private void showPhoneInputDialog() {
        // The input screens all open InputClassActivity in "info" state, with the current value in
        // extra "m" and a title. The edited value comes back in extra "m".
        Intent intent = new Intent(this, InputClassActivity.class);
        intent.putExtra("state", "info");
        intent.putExtra("m", mContactsModel.gettSPhone());
        intent.putExtra("title", getString(R.string.mobilePhoneNumber));
        startActivityForResult(intent, REQUEST_PHONE);
    }

    private void showFamilyInputDialog() {
        Intent intent = new Intent(this, InputClassActivity.class);
        intent.putExtra("state", "info");
        intent.putExtra("m", mContactsModel.gettSPhone());
        intent.putExtra("title", getString(R.string.familyPhone));
        startActivityForResult(intent, REQUEST_FAMILY_PHONE);
    }

    private void showQQInputDialog() {
        Intent intent = new Intent(this, InputClassActivity.class);
        intent.putExtra("state", "info");
        intent.putExtra("m", mContactsModel.getReserve1());
        intent.putExtra("title", getString(R.string.qqNumPhone));
        startActivityForResult(intent, REQUEST_QQ_NUM);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.i("--------------------resultCode = " + resultCode);
        // The outer switch is on the result code. RESULT_OK dispatches by request code, while
        // result codes 117 and 125 carry the relation and watch remark replies. Anything else,
        // such as a cancel, is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_PHONE:
                        String phone = data.getStringExtra("m");
                        // An empty value is ignored. A value equal to the stored one returns with
                        // no push. A number that ModelUtil finds elsewhere in the contact list is
                        // rejected with a toast.
                        if (!TextUtils.isEmpty(phone)) {
                            if (phone.equals(mContactsModel.gettSPhone())) {
                                return;
                            }
                            if (ModelUtil.isPhoneNumberExist(swApplication.getContactsList(), phone, 0)) {
                                MyToast.showLongToast(_this, R.string.thisPhoneIsExist, null);
                                return;
                            }
                            isModifyContacts = true;
                            mContactsModel.settSPhone(phone);
                            setPhoneView();
                            updateContactsInfo(false);
                        }
                        break;
                    case REQUEST_FAMILY_PHONE:
                        phone = data.getStringExtra("m");
                        if (phone.equals(mContactsModel.gettSPhone())) {
                            return;
                        }
                        if (ModelUtil.isPhoneNumberExist(swApplication.getContactsList(), phone, 0)) {
                            MyToast.showLongToast(_this, R.string.thisPhoneIsExist, null);
                            return;
                        }
                        isModifyContacts = true;
                        mContactsModel.settSPhone(phone);
                        setFamilyPhoneView();
                        updateContactsInfo(false);
                        break;
                    case REQUEST_QQ_NUM:
                        phone = data.getStringExtra("m");
                        // The QQ value gets no duplicate check, and it is pushed with isNeedID
                        // true.
                        if (phone.equals(mContactsModel.getReserve1())) {
                            return;
                        }
                        isModifyContacts = true;
                        mContactsModel.setReserve1(phone);
                        setQQPhone();
                        //更新服务器
                        updateContactsInfo(true);
                        break;
                    case ReplaceImageByCrop.REQUESTCODE_CAMERA:
                        // The camera screen returns the photo path. It is cropped to 256x256 into
                        // this contact's avatar URI, and the crop's result comes back as
                        // REQUESTCODE_CROP.
                        String path = data.getStringExtra("path");
                        if (!TextUtils.isEmpty(path)) {
                            ReplaceImageByCrop.startCrop(_this, Uri.fromFile(new File(path))
                                    , 256, 256,
                                    ReplaceImageByCrop.getAvatarUri(contactsId));
                        }
                        break;
                    case ReplaceImageByCrop.REQUESTCODE_CROP://裁剪成功
                        // Shows progress and then compresses the cropped file. On success the
                        // compressed file is used; on error the uncompressed crop is the fallback.
                        // In both cases an undecodable file shows the error tips and a decoded one
                        // is uploaded. runOnUiThread keeps bitmap and dialog work on the UI thread
                        // whatever thread the listener uses.
                        try {
                            TaskDialog.getInstance(_this).startProgress(R.string.avatar_updateing);
                            String imagePath = ReplaceImageByCrop.out_uri.getPath();
                            Log.i("onActivityResult", "crop image path = " + imagePath);
                            if (!StringUtil.isEmpty(imagePath) && new File(imagePath).exists()) {
                                compressImage(this, imagePath, new GDCompressImageListener() {
                                    @Override
                                    public void OnSuccess(String result) {
                                        runOnUiThread(() ->{
                                            headBitmap = BitmapFactory.decodeFile(result);
                                            if (headBitmap == null) {
                                                TaskDialog.getInstance(_this).startGapTips(R.string.avatar_create_error);
                                            } else {
                                                headPath = result;
                                                updateAvatar();
                                            }
                                        });
                                    }

                                    @Override
                                    public void OnError(int code, String msg) {
                                        runOnUiThread(() ->{
                                            headBitmap = BitmapFactory.decodeFile(imagePath);
                                            if (headBitmap == null) {
                                                TaskDialog.getInstance(_this).startGapTips(R.string.avatar_create_error);
                                            } else {
                                                headPath = imagePath;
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
                    case ReplaceImageByCrop.REQUESTCODE_ALBUM:
                        Log.i("onActivityResult", "data" + "=" + data);
                        // A missing intent or an empty Matisse list shows the error tips.
                        // Otherwise only the first picked image is cropped, the same way as a
                        // camera photo.
                        if (data == null) {
                            TaskDialog.getInstance(_this).startGapTips(R.string.avatar_create_error);
                            return;
                        }
                        List<Uri> back_list = Matisse.obtainResult(data);
                        if (back_list == null || back_list.size() == 0) {
                            TaskDialog.getInstance(this).startGapTips(R.string.avatar_create_error);
                            return;
                        }

                        ReplaceImageByCrop.startCrop(_this, back_list.get(0), 256, 256,
                                ReplaceImageByCrop.getAvatarUri(contactsId));
                        break;
                }
                break;
            case 117:
                // A rel of -1 means the reply carried no relation. The returned name becomes both
                // the remark name and the nickname, and the default avatar is redrawn for the new
                // relation.
                if (data != null) {
                    int relation = data.getIntExtra("rel", -1);
                    if (relation == -1) {
                        break;
                    }

                    isModifyContacts = true;
                    String name = data.getStringExtra("name");
                    mContactsModel.setRelation(relation);
                    isModifyContacts = true;
                    mContactsModel.settRemarkName(name);
                    mContactsModel.setNickname(name);
                    setRelationView(name);
                    setRemarkNameView();

                    updateContactsInfo(false);
                    XImageLoader.displayUserAvatar(this, avatarView, contactsId,
                            relation,
                            swApplication.getDeviceModel().deviceType);
                }
                break;
            case 125:
                MyLog.i("--------------------MODIFY_WATCHREMARK_SCENE");
                // An empty remark is ignored. A non-empty one replaces the title and is pushed at
                // once.
                if (data != null) {
                    String watchRemark = data.getStringExtra("remark");
                    if (!StringUtil.isEmpty(watchRemark)) {
                        isModifyContacts = true;
                        mContactsModel.settRemarkName(watchRemark);
                        setRemarkNameView();
                        updateContactsInfo(false);
                    }
                }
                break;
            default:
                break;

        }

    }

    /**
     * Does nothing when no push service is bound. When one is, it sends the whole model as an
     * "update", passing isNeedID through.
     */
    private void updateContactsInfo(boolean isNeedID) {
        if (pushService != null) {
            pushService.updateContacts("update", mContactsModel, isNeedID);
        }
    }

    // 更换头像
    private void updateAvatar() {
        // Uploads the file at headPath for this contact. On success it refreshes the local copy
        // and shown bitmap through updateXImageCache, then downloads the server copy with isNeed
        // true. A failure shows the fail tips.
        XHttpApi.uploadAvatar(contactsId, headPath, new FileRequestCallback() {
            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                MyLog.i("------error = " + e.getMessage());
                TaskDialog.getInstance(_this).successGapTips(R.string.avatar_update_fail);
            }

            @Override
            public void onSuccess(String filePath) {
                MyLog.i("------suc = " + filePath);
                isUpdateAvatar = true;
                updateXImageCache();
                downloadAvatar(true);
            }
        });
    }

    //更新XUtils缓存
    private void updateXImageCache() {
        try {
            // Renames the file by cutting headPath at its first ".jpg", so "a/b_c.jpg" becomes
            // "a/b_c"; headPath follows only if the rename worked. A path without ".jpg" gives
            // indexOf -1, so substring throws and the empty catch skips the rest, including the
            // success dialog and the event.
            File oldFile = new File(headPath);
            File newFile = new File(headPath.substring(0, headPath.indexOf(".jpg")));
            boolean success = false;
            if (oldFile.exists()) {
                success = oldFile.renameTo(newFile);
            }
            if (success) {
                headPath = headPath.substring(0, headPath.indexOf(".jpg"));
            }
            // headBitmap is normally already set by the crop branch. Decoding only happens when it
            // is null.
            if (headBitmap == null && !TextUtils.isEmpty(headPath)) {
                headBitmap = BitmapFactory.decodeFile(headPath);
            }
            avatarView.setImageBitmap(headBitmap);
            // This is normally the first code to see the flag after an upload, so the success
            // dialog is shown here and the download callbacks find it cleared.
            if (isUpdateAvatar) {
                isUpdateAvatar = false;
                TaskDialog.getInstance(_this).success();
            }
            // Subscribers are told about the new contact avatar 300 ms later.
            new Handler().postDelayed(() -> {
                EventBus.getDefault().post(new UpdateAvatarEvent(UpdateAvatarEvent.Type.CONTACT_AVATAR));
            }, 300);
        } catch (Exception e) {

        }
    }


    private void downloadAvatar(boolean isNeed) {
         /*
       本地保存
         */
        headPath = FileUtil.getFolderWithName("avatar") + contactsId;
        // headPath is reset to the shared local avatar file, replacing any compressed path. On the
        // first load the local copy is shown straight away if it exists and nothing is decoded
        // yet.
        final File headFile = new File(headPath);
        if (!isNeed && headFile.exists() && headBitmap == null) {
            headBitmap = BitmapFactory.decodeFile(headPath);
            avatarView.setImageBitmap(headBitmap);
        }

        try {
            // Only one download runs at a time. The previous one is cancelled before a new one
            // starts.
            if (cancelable != null) {
                cancelable.cancel();
                cancelable = null;
            }

            cancelable = XImageLoader.loadAvatarFile(contactsId, new Callback.CacheCallback<File>() {
                @Override
                public void onFinished() {

                }

                @Override
                public void onCancelled(Callback.CancelledException cancelledException) {
                }

                @Override
                public void onError(Throwable e, boolean arg1) {
                    MyLog.i("-------------onError = " + e.getMessage());
                    // A failed download reports failure only if an upload is still waiting for its
                    // outcome.
                    if (isUpdateAvatar) {
                        isUpdateAvatar = false;
                        TaskDialog.getInstance(_this).successGapTips(R.string.avatar_update_fail);
                    }

                }

                @Override
                public boolean onCache(File arg0) {
                    MyLog.i("-------------onCache drawable = " + arg0);

                    // Returning false tells the xUtils cache callback not to trust the cached
                    // file, so the network download still goes ahead.
                    if (isUpdateAvatar) {
                        isUpdateAvatar = false;
                        if (isNeed) {
                            avatarView.setImageBitmap(headBitmap);
                        }
                        TaskDialog.getInstance(_this).success();
                    }
                    return false;
                }

                @Override
                public void onSuccess(File result) {
                    try {
                        // After an upload, the freshly uploaded bitmap in memory wins over the
                        // downloaded file; on the first load the downloaded file replaces the
                        // local copy. The bitmap is then saved under contactsId for the next
                        // local load.
                        if ((headBitmap == null || !isNeed) && result != null) {
                            headBitmap = BitmapFactory.decodeFile(result.getAbsolutePath());
                        }
                        FileUtil.saveBitmapToLocal(_this, headBitmap, FileUtil.getFolderWithName("avatar"), contactsId, true);
                        // Only a post-upload download redraws the avatar here. On the first load
                        // the bitmap was already shown earlier or by XImageLoader.
                        if (isNeed) {
                            avatarView.setImageBitmap(headBitmap);
                        }
                        if (isUpdateAvatar) {
                            isUpdateAvatar = false;
                            TaskDialog.getInstance(_this).success();
                        }
                        // As in updateXImageCache, subscribers are told about the changed contact
                        // avatar after 300 ms.
                        new Handler().postDelayed(() -> {
                            EventBus.getDefault().post(new UpdateAvatarEvent(UpdateAvatarEvent.Type.CONTACT_AVATAR));
                        }, 300);
                    } catch (Exception e) {

                    }
                }
            });
        } catch (RuntimeException e) {
            // A runtime failure while starting the download is only printed. The local copy, if
            // any, stays shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same key that onCreate reads back.
        outState.putParcelable("contactsModel", mContactsModel);
        super.onSaveInstanceState(outState);
    }

    /***
     * 点击返回
     *
     * @param v
     */
    @Event(R.id.tvback)
    private void tvbackOnClick(View v) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a late download callback from touching this screen's views after it is
        // destroyed.
        if (cancelable != null) {
            cancelable.cancel();
            cancelable = null;
        }
        // Changes are sent once more on exit, this time with isNeedID true, whenever any edit was
        // made while the screen was open and the contact was not deleted.
        if (isModifyContacts) {
            updateContactsInfo(true);
        }
    }

    void getCameraPermission() {
        // Starts the camera screen. Its result returns through the REQUESTCODE_CAMERA branch with
        // a "path" extra.
        ReplaceImageByCrop.CallCamera.startForResult(_this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permissions dispatcher must receive the result so it can carry on with the camera or
        // report denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        ContactsPhoneActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void getCameraPermissionFail() {
        // Denied camera permission only shows a toast, and no photo flow starts.
        MyToast.showShortToast(this, R.string.get_permission_fail, null);
    }
}
