/*
 * Shows one watch contact's profile (avatar, relation name, mobile and family numbers, a hidden QQ
 * row and the important-contact switch) and lets the viewer edit only what their role allows.
 * onCreate takes a ContactsModel from the intent or from saved state, and judgeManagerAndSetScene
 * then decides which rows, buttons and the avatar picker are enabled, depending on whether the
 * contact is the viewer, the device admin or another member. Edits return through
 * onActivityResult, change mContactsModel in place, refresh the views and push the contact at
 * once; isModifyContacts and isModifyInfo make onDestroy push them once more with progress shown.
 * An avatar change runs crop, compress, decode, upload and re-download, and these callbacks share
 * headPath, headBitmap and isUpdateAvatar. Transferring the manager role and unbinding go through
 * push calls behind confirmation dialogs.
 */
package com.dralatro.smartwatch.contact;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TakePhotoDialog;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.UpdateAvatarEvent;
import com.dralatro.event.WatchContactChangeEvent;
import com.dralatro.model.ContactsModel;
import com.dralatro.model.ModelUtil;
import com.dralatro.net.util.FileRequestCallback;
import com.dralatro.net.util.XHttpApi;
import com.dralatro.net.util.XImageLoader;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.minapush.ServerConfig;
import com.dralatro.smartwatch.watchfunction.InputClassActivity;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.task.TaskInterface;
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
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation lets the permissions dispatcher library generate
 * ContactsUserActivityPermissionsDispatcher, which the camera path and onRequestPermissionsResult
 * call into.
 */
@RuntimePermissions
public class ContactsUserActivity extends SwipeBackAppCompatActivity {

    private static final String TAG = "ContactsUserActivity";

    //请求QQ号输入框
    private static final int REQUEST_QQ_NUM = 2344;

    /**
     * Filled by the xUtils injection in onCreate, so it and the other injected views are null
     * until x.view().inject(this) has run.
     */
    @ViewInject(R.id.avatar_img)
    private CircleImageView avatarView;
    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.set_btn_layout)
    private View setBtnLayout;
    /**
     * Blinks when the caller passes showPhoneTip. Otherwise it is made INVISIBLE, so it still
     * keeps its space in the layout.
     */
    @ViewInject(R.id.circle_tip)
    private View shortPhoneCircleTip;

    /**
     * The row views share the icon, item_name and content ids, so findView reaches each text
     * through its row view rather than through the activity.
     */
    private TextView relationText;
    private TextView phoneText;
    private TextView familyPhoneText;
    private TextView qqPhoneText;
    private View importantLayout;

    private ShSwitchView importantSwitch;

    /**
     * Id of the shown contact. It is compared with userId and the device adminId to pick the
     * scene, names the local avatar file, and is the key for avatar upload and download.
     */
    private String contactsId = "";
    private String userId;
    private String deviceId;

    private TwoBtnDialog mTwoBtnDialog;

    /**
     * Relation labels from resources; setRelationView falls back to the last entry.
     */
    private String[] relationName;

    /**
     * True when the contact is the viewer, or when the viewer is manager and the contact is the
     * device admin. It sets the title text and whether avatar and family phone can be edited.
     */
    private boolean isMe = false;

    /**
     * Set after a relation change so that onDestroy sends the user info again with progress shown.
     */
    private boolean isModifyInfo = false;

    /**
     * Set by every successful edit of a contact field so that onDestroy pushes the whole contact
     * once more.
     */
    private boolean isModifyContacts = false;

    /**
     * Raised by a successful avatar upload. The first callback that ends the progress dialog
     * clears it, so success or failure is shown only once.
     */
    private boolean isUpdateAvatar = false;

    /**
     * Local avatar path. During an upload it holds the compressed crop, and downloadAvatar resets
     * it to the avatar folder plus contactsId.
     */
    private String headPath;
    private Bitmap headBitmap;
    private TakePhotoDialog mTakePhotoDialog;
    /**
     * Pending avatar download. It is cancelled before a new one starts and in onDestroy, so at
     * most one callback set is live.
     */
    private Callback.Cancelable cancelable;

    /**
     * Edited in place by every handler and sent whole by updateContactsInfo, so fields not changed
     * here are sent back unchanged.
     */
    private ContactsModel mContactsModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_user);
        x.view().inject(this);
        MyStatusBarUtil.setStatusBarFullTransparent(this);
        Intent intent = getIntent();
        // The intent is read first. A saved state below overrides it, so edits made before the
        // process was killed survive.
        mContactsModel = intent.getParcelableExtra("contactsModel");

        if (savedInstanceState != null) {
            //如果是系统杀死，重新获取数据
            mContactsModel = savedInstanceState.getParcelable("contactsModel");
        }

        // Null here means neither source held the model. Returning after finish keeps the rest of
        // onCreate from dereferencing it.
        if(mContactsModel == null) {
            //获取联系人失败
            MyToast.showLongToast(this,R.string.get_contacts_info_fail,null);
            finish();
            return;
        }

        userId = swApplication.getUserModel().userId;
        deviceId = swApplication.getDeviceModel().deviceId;
        contactsId = mContactsModel.getContactsId();

        relationName = getResources().getStringArray(R.array.relation_name);

        // findView must run before initView, because initView writes into the text views and the
        // switch that findView looks up.
        findView();
        initView();

        if (intent.getBooleanExtra("showPhoneTip", false)) {
            showShortPhoneTipAnimator();
        } else {
            shortPhoneCircleTip.setVisibility(View.INVISIBLE);
        }

        // Logs the model id, which is separate from the contactsId used elsewhere.
        MyLog.i("--------------id = " + mContactsModel.getId());
        //小寻没有切换管理员权限
        if(StringUtil.isXiaoXun(SWApplication.getInstance().getDeviceModel().deviceType)){
            // INVISIBLE rather than GONE keeps the button layout in place while hiding the
            // transfer option for isXiaoXun device types.
            findViewById(R.id.ib_change_manager).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Alpha goes 0, 1, 0, 1, 0 across 3000 ms, so the tip blinks twice, about 1.5 s per blink, and
     * ends fully transparent.
     */
    private void showShortPhoneTipAnimator() {
        ObjectAnimator.ofFloat(shortPhoneCircleTip, "alpha", 0.0f, 1.0f, 0.0f, 1.0f, 0.0f)
                .setDuration(3000).start();
    }

    /**
     * Sets up each included row's icon, label and content view. The relation row's label is
     * overwritten later by setRemarkView, and the QQ row is filled but hidden with GONE.
     */
    private void findView() {
        findViewById(R.id.relationName).setBackgroundResource(R.drawable.white_card_bg_top_sel);
        ((ImageView) findViewById(R.id.relationName).findViewById(R.id.icon)).setImageResource(R.drawable.icon_info_relation);
        ((TextView) findViewById(R.id.relationName).findViewById(R.id.item_name)).setText(R.string.watchAvatar);
        relationText = (TextView) findViewById(R.id.relationName).findViewById(R.id.content);

        findViewById(R.id.phone).setBackgroundResource(R.drawable.white_bg_sel);
        ((ImageView) findViewById(R.id.phone).findViewById(R.id.icon)).setImageResource(R.drawable.icon_info_phone);
        ((TextView) findViewById(R.id.phone).findViewById(R.id.item_name)).setText(R.string.mobilePhoneNumber);
        phoneText = (TextView) findViewById(R.id.phone).findViewById(R.id.content);
        findViewById(R.id.familyPhone).setBackgroundResource(R.drawable.white_bg_sel);
        ((ImageView) findViewById(R.id.familyPhone).findViewById(R.id.icon)).setImageResource(R.drawable.icon_info_familyphone);
        ((TextView) findViewById(R.id.familyPhone).findViewById(R.id.item_name)).setText(R.string.familyPhone);
        familyPhoneText = (TextView) findViewById(R.id.familyPhone).findViewById(R.id.content);

        findViewById(R.id.qqNumPhone).setBackgroundResource(R.drawable.white_bg_sel);
        ((ImageView) findViewById(R.id.qqNumPhone).findViewById(R.id.icon)).setImageResource(R.drawable.icon_info_qq);
        ((TextView) findViewById(R.id.qqNumPhone).findViewById(R.id.item_name)).setText(R.string.qqNumPhone);
        qqPhoneText = (TextView) findViewById(R.id.qqNumPhone).findViewById(R.id.content);
        findViewById(R.id.qqNumPhone).setVisibility(View.GONE);

        findViewById(R.id.important).setBackgroundResource(R.drawable.white_card_bg_bottom_sel);
        importantLayout = findViewById(R.id.important);
        ((ImageView) importantLayout.findViewById(R.id.icon)).setImageResource(R.drawable.icon_info_sos);
        ((ImageView) importantLayout.findViewById(R.id.icon)).setVisibility(View.VISIBLE);
        ((TextView) importantLayout.findViewById(R.id.textview)).setText(R.string.importantContacts);

        importantSwitch = (ShSwitchView) importantLayout.findViewById(R.id.switchview);
        // Reacts to switch changes. The new important flag goes into the model and is pushed
        // straight away without progress.
        importantSwitch.setOnSwitchStateChangeListener(isOn -> {
            if (isOn) {
                // 重要联系人已满时提示用户，
                // 并将切换框恢复成关闭状态
                if (ModelUtil.isImportContactsFull(swApplication.getContactsList(), contactsId)) {
                    MyToast.showLongToast(ContactsUserActivity.this, R.string.importantContactsIsFull, null);
                    // Turns the switch back off and returns before the dirty flag is set, so a
                    // refused toggle pushes nothing.
                    importantSwitch.setOn(false, true, false);
                    return;
                }

                mContactsModel.setImportant(1);
            } else {
                mContactsModel.setImportant(0);
            }
            isModifyContacts = true;
            // Pushed now without a dialog; isModifyContacts makes onDestroy send it again with
            // progress.
            updateContactsInfo(false);
        });

        // A long press dials the mobile number. An empty number is ignored, and returning true
        // consumes the press in both cases.
        findViewById(R.id.phone).setOnLongClickListener(v -> {
            if (!TextUtils.isEmpty(mContactsModel.gettPhone())) {
                call(mContactsModel.gettPhone());
            }
            return true;
        });

        findViewById(R.id.familyPhone).setOnLongClickListener(v -> {
            if (!TextUtils.isEmpty(mContactsModel.gettSPhone())) {
                call(mContactsModel.gettSPhone());
            }
            return true;
        });
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call. If no app
     * can handle it, startActivity throws and a toast is shown instead.
     */
    private void call(String number) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            MyToast.showShortToast(this, R.string.no_phone_app, null);
        }
    }

    /**
     * Draws the avatar from the loader, then downloadAvatar(false) shows any local copy and
     * fetches the server one. judgeManagerAndSetScene must run before setRemarkView, because that
     * method reads isMe.
     */
    private void initView() {
        ServerConfig.getAvatarMiddleUrl(contactsId);
        MyLog.i("---------------url = " + ServerConfig.getAvatarMiddleUrl(contactsId));
        XImageLoader.displayUserAvatar(this,avatarView, contactsId,
                mContactsModel.getRelation(), swApplication.getDeviceModel().deviceType);
        downloadAvatar(false);
        judgeManagerAndSetScene();
        setRemarkView();
        setRelationView(mContactsModel.gettRemarkName());
        setPhoneView();
        setFamilyPhoneView();
        setImportantView();
        setQQPhone();
    }

    /**
     * Example: the viewer is manager and the contact is another member. The relation row becomes
     * editable, the important row is shown with an enabled switch, the transfer and unbind buttons
     * appear, and avatar and family phone stay locked. It runs again after a transfer, so isMe is
     * reset first.
     */
    private void judgeManagerAndSetScene() {
        isMe = false;
        //默认不可修改关系
        setRelationNameEnable(false);
        if (userId.equals(contactsId)) {
            //自己
            isMe = true;
            setBtnLayout.setVisibility(View.GONE);
            setRelationNameEnable(true);
            setItemEnable(R.id.relationName, true);
            setImportantAble(false, true);
        } else if (swApplication.isManager) {
            //是管理员
            setRelationNameEnable(true);
            // A manager viewing the device admin's own entry is treated like viewing themselves.
            if (swApplication.getDeviceModel().adminId.equals(contactsId)) {
                //是设备管理员
                isMe = true;
                setItemEnable(R.id.relationName, true);
                setImportantAble(false, true);
                setBtnLayout.setVisibility(View.GONE);
            } else {
                //管理其他人
                setItemEnable(R.id.relationName, true);
                //是否是重要联系人
                setImportantAble(true, true);
                // Only a manager viewing a non-admin member gets the transfer and unbind buttons.
                setBtnLayout.setVisibility(View.VISIBLE);
            }
        } else {
            //其他人
            //不能显示任何按钮
            setBtnLayout.setVisibility(View.GONE);
            //是否显示重要联系人
            if (swApplication.getDeviceModel().adminId.equals(contactsId)) {
                //是管理员
                setImportantAble(false, false);
            } else {
                //不是管理员
                setImportantAble(true, false);
            }
            //关系是否可设置
            setItemEnable(R.id.relationName, false);
        }

        //设置是否可修改头像
        if (isMe) {
            //自己
            findViewById(R.id.avatar_effect).setEnabled(true);
            //设置是否可修改家长电话
            setItemEnable(R.id.familyPhone, true);
        } else {
            //管理或普通
            findViewById(R.id.avatar_effect).setEnabled(false);
            //设置是否可修改家长电话
            setItemEnable(R.id.familyPhone, false);
        }

        //手机号一栏不显示箭头
        findViewById(R.id.phone).findViewById(R.id.arrow).setVisibility(View.GONE);
    }

    /**
     * Both branches set enabled the same way. Only the arrow visibility differs, and it shows
     * whether the row opens an editor.
     */
    private void setItemEnable(int itemId, boolean isEnable) {
        if (isEnable) {
            findViewById(itemId).setEnabled(isEnable);
            findViewById(itemId).findViewById(R.id.arrow).setVisibility(View.VISIBLE);
        } else {
            findViewById(itemId).setEnabled(isEnable);
            findViewById(itemId).findViewById(R.id.arrow).setVisibility(View.GONE);
        }
    }


    /**
     * Uses isMe, so it must follow judgeManagerAndSetScene. Other contacts show their remark name
     * as the title.
     */
    private void setRemarkView() {
        if (isMe) {
            titleView.setText(R.string.me);
            ((TextView) findViewById(R.id.relationName).findViewById(R.id.item_name)).setText(R.string.mine);
        } else {
            titleView.setText(mContactsModel.gettRemarkName());
            ((TextView) findViewById(R.id.relationName).findViewById(R.id.item_name)).setText(R.string.his);
        }
    }

    /**
     * If setting the text throws, the last relation_name entry is shown instead.
     */
    private void setRelationView(String name) {
        try {
            relationText.setText(name);
        } catch (Exception e) {
            e.printStackTrace();
            relationText.setText(relationName[relationName.length - 1]);
        }
    }

    private void setPhoneView() {
        phoneText.setText(mContactsModel.gettPhone());
    }


    private void setFamilyPhoneView() {
        familyPhoneText.setText(mContactsModel.gettSPhone());
    }

    private void setQQPhone() {
        qqPhoneText.setText(mContactsModel.getReserve1());
    }

    /**
     * When the important row is hidden, the family and QQ rows take the bottom-card background, so
     * the card ends on the last visible row. isAdmin only decides whether the switch reacts.
     */
    private void setImportantAble(boolean isEnable, boolean isAdmin) {
        if (isEnable) {
            importantLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.qqNumPhone).setBackgroundResource(R.drawable.white_bg_sel);
            findViewById(R.id.familyPhone).setBackgroundResource(R.drawable.white_bg_sel);
            if (isAdmin) {
                importantSwitch.setEnabled(true);
            } else {
                importantSwitch.setEnabled(false);
            }
        } else {
            importantLayout.setVisibility(View.GONE);
            findViewById(R.id.qqNumPhone).setBackgroundResource(R.drawable.white_card_bg_bottom_sel);
            findViewById(R.id.familyPhone).setBackgroundResource(R.drawable.white_card_bg_bottom_sel);
        }
    }


    private void setRelationNameEnable(boolean isEnable) {
        if (isEnable) {
            // Opens the relation picker with the current relation and device type. Its answer
            // comes back with result code 117, which onActivityResult matches.
            findViewById(R.id.relationName).setOnClickListener(v -> {
                Intent intent = new Intent(this, ChoseRelationActivity.class);
                intent.putExtra("sceneId", 117);
                intent.putExtra("rel", mContactsModel.getRelation());
                intent.putExtra("type", swApplication.getDeviceModel().deviceType);
                startActivityForResult(intent, 117);
            });
        } else {
            // Only locks the row and hides its arrow. A click listener set earlier is not removed
            // here.
            setItemEnable(R.id.relationName, false);
        }
    }

    private void setImportantView() {
        // Any value other than 1 shows as off.
        importantSwitch.setOn(mContactsModel.getImportant() == 1 ? true : false, false, false);
    }

    /**
     * Replaces any open picker dialog. Camera goes through a permission tip and the generated
     * permission check; album goes through a tip and then opens the album. The dialog is pinned to
     * the bottom, dimmed at 0.4 and stretched to the screen width.
     */
    @Event(R.id.avatar_effect)
    private void avatarOnClick(View view) {
        if (mTakePhotoDialog != null) {
            mTakePhotoDialog.dismiss();
        }
        mTakePhotoDialog = new TakePhotoDialog(this, new MyDialogCallback() {
            @Override
            public void takePhoto() {
                showPermissionTipDialog("我们将申请相机权限，提供拍照功能",
                        new String[]{Manifest.permission.CAMERA},
                        () -> {
                            ContactsUserActivityPermissionsDispatcher.getCameraPermissionWithPermissionCheck(ContactsUserActivity.this);
                        });
            }

            @Override
            public void takeAlbum() {
                showPermissionTipDialog("我们将申请读取存储权限，提供修改头像功能",
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        () -> {
                            ReplaceImageByCrop.CallAlbum.startForResult(ContactsUserActivity.this, 1);
                        });
            }
        });
        mTakePhotoDialog.getWindow().setGravity(Gravity.BOTTOM);
        mTakePhotoDialog.getWindow().setDimAmount(0.4f);
        mTakePhotoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mTakePhotoDialog.getWindow().setWindowAnimations(R.style.DialogStyle);
        mTakePhotoDialog.getWindow().getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        mTakePhotoDialog.show();
    }


    /**
     * Asks to confirm, then pushes a "transfer" operation. On success the viewer stops being
     * manager, adminId becomes this contact, the scene is rebuilt so the manager buttons
     * disappear, the admin is saved to device info and a contact-change event is posted.
     */
    @Event(R.id.ib_change_manager)
    private void changeManagerOnClick(View view) {
        if (mTwoBtnDialog != null) {
            mTwoBtnDialog.dismiss();
            mTwoBtnDialog = null;
        }
        mTwoBtnDialog = new TwoBtnDialog(this, R.layout.widget_dialog_twobtn, new MyDialogCallback() {
            @Override
            public void confirm() {
                TaskDialog.getInstance(ContactsUserActivity.this).startProgress(R.string.changemanager_wait);
                try {
                    PushApi.newInstance().operateContacts(pushService.getPushManager(), "transfer",
                            deviceId, contactsId, null, new PushInterface() {
                                @Override
                                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                    TaskDialog.getInstance(ContactsUserActivity.this)
                                            .successGapTips(R.string.changemanager_suc);
                                    swApplication.isManager = false;
                                    swApplication.getDeviceModel().adminId = contactsId;
                                    judgeManagerAndSetScene();
                                    pushService.saveDevInfo(deviceId, "adminId", contactsId);
                                    EventBus.getDefault().post(new WatchContactChangeEvent(true));
                                }

                                @Override
                                public void pushFail(String cmd, String serial, int code, String errMsg) {
                                    TaskDialog.getInstance(ContactsUserActivity.this)
                                            .successGapTips(errMsg);
                                }
                            });
                }catch (NoClassDefFoundError | NullPointerException e){
                    e.printStackTrace();
                    TaskDialog.getInstance(ContactsUserActivity.this)
                            .successGapTips(R.string.systemBusyTryAgainLater);
                }
            }
        });
        String remark = mContactsModel.gettRemarkName();
        // Without a remark name the generic confirmation text is shown; otherwise the remark fills
        // the format string.
        if (StringUtil.isEmpty(remark)) {
            mTwoBtnDialog.setContent(R.string.areYouSureToChangeManager_default);
        } else {
            String content = String.format(getString(R.string.areYouSureToChangeManager), remark);
            mTwoBtnDialog.setContent(content);
        }
        mTwoBtnDialog.show();
    }

    @Event(R.id.ib_unbind)
    private void unbindOnClick(View view) {
        unbind();
    }

    /**
     * Confirms and then pushes an unbind of this contact from the device. After success the
     * contact list is fetched again; if that fetch fails, the local row is deleted and the cached
     * list is refreshed so the removed contact does not linger. Both paths finish the activity
     * after the success tip.
     */
    private void unbind() {
        if (mTwoBtnDialog != null) {
            mTwoBtnDialog.dismiss();
            mTwoBtnDialog = null;
        }
        mTwoBtnDialog = new TwoBtnDialog(this, R.layout.widget_delete_dialog_twobtn, new MyDialogCallback() {
            @Override
            public void confirm() {

                TaskDialog.getInstance(ContactsUserActivity.this).startTips(R.string.relieve_dev_wait);
                try {
                    PushApi.newInstance().unbindDevice(pushService.getPushManager(),
                            swApplication.getDeviceModel().deviceId, contactsId, new PushInterface() {
                                @Override
                                public void pushSuc(String cmd, String serial, int code,
                                                    String data, String result) {
                                    //解绑成功后重新获取联系人列表
                                    pushService.getDeviceContacts(swApplication.getDeviceModel().deviceId,
                                            new TaskInterface() {
                                                @Override
                                                public void taskSuc(String cmd, int type, boolean isUpdate) {
                                                    TaskDialog.getInstance(ContactsUserActivity.this).successGapTips(R.string.relieve_dev_suc, ContactsUserActivity.this::finish);
                                                }

                                                @Override
                                                public void taskFail(String cmd, int type, String errorMsg) {
                                                    MyLog.i("====================解绑用户，获取联系人失败，强制更新本地数据库");
                                                    SWApplication.getMyDbUtils().deleteOneContacts(swApplication.getDeviceModel().deviceId, contactsId);
                                                    swApplication.refreshContactsList();
                                                    TaskDialog.getInstance(ContactsUserActivity.this).successGapTips(R.string.relieve_dev_suc, ContactsUserActivity.this::finish);
                                                }
                                            });
                                }

                                @Override
                                public void pushFail(String cmdId, String serial, int stateCode,
                                                     String errorMsg) {
                                    TaskDialog.getInstance(ContactsUserActivity.this).successGapTips(errorMsg);
                                }
                            });
                }catch (NoClassDefFoundError | NullPointerException e){
                    e.printStackTrace();
                    TaskDialog.getInstance(ContactsUserActivity.this)
                            .successGapTips(R.string.systemBusyTryAgainLater);
                }
            }
        });
        mTwoBtnDialog.setContent(getString(R.string.areYouSureToRelieveDevice));
        mTwoBtnDialog.setTitle(R.string.relieve);
        mTwoBtnDialog.show();
    }

    @Event(R.id.familyPhone)
    private void familyPhoneOnClick(View view) {
        showInputDialog();
    }

    @Event(R.id.qqNumPhone)
    private void qqPhoneOnClick(View view) {
        showQQInputDialog();
    }

    /**
     * Opens the shared input screen with the current family number under "m". The result comes
     * back under request 119 and is read from the same "m" extra.
     */
    private void showInputDialog() {
        Intent intent = new Intent(this, InputClassActivity.class);
        intent.putExtra("state", "info");
        intent.putExtra("m", mContactsModel.gettSPhone());
        intent.putExtra("title", getString(R.string.familyPhone));
        startActivityForResult(intent, 119);
    }

    private void showQQInputDialog() {
        Intent intent = new Intent(this, InputClassActivity.class);
        intent.putExtra("state", "info");
        intent.putExtra("m", mContactsModel.getReserve1());
        intent.putExtra("title", getString(R.string.qqNumPhone));
        startActivityForResult(intent, REQUEST_QQ_NUM);
    }

    /**
     * The outer switch is on the result code. RESULT_OK results are routed by request code, while
     * the relation picker is recognised by result code 117 whatever the request was. Other results
     * are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.i("--------------------resultCode = " + resultCode);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    //裁剪完成，修改头像
                    case ReplaceImageByCrop.REQUESTCODE_CROP:
                        // Shows progress, then compresses the cropped file. Both listener paths
                        // decode on the UI thread and upload only when decoding gives a bitmap.
                        try {
                            TaskDialog.getInstance(this).startProgress(R.string.avatar_updateing);
                            String path = ReplaceImageByCrop.out_uri.getPath();
                            if (!StringUtil.isEmpty(path) && new File(path).exists()) {
                                MyLog.i("-------------path = " + path);
                                compressImage(this, path, new GDCompressImageListener() {

                                    @Override
                                    public void OnSuccess(String newImagePath) {
                                        ContactsUserActivity.this.runOnUiThread(() -> {
                                            headBitmap = BitmapFactory.decodeFile(newImagePath);
                                            if (headBitmap == null) {
                                                TaskDialog.getInstance(ContactsUserActivity.this).startGapTips(R.string.avatar_create_error);
                                            } else {
                                                headPath = newImagePath;
                                                updateAvatar();
                                            }
                                        });
                                    }

                                    @Override
                                    public void OnError(int statusCode, String errorMessage) {
                                        // If compression fails, the uncompressed crop at the
                                        // original path is decoded and uploaded instead.
                                        ContactsUserActivity.this.runOnUiThread(() -> {
                                            headBitmap = BitmapFactory.decodeFile(path);
                                            if (headBitmap == null) {
                                                TaskDialog.getInstance(ContactsUserActivity.this).startGapTips(R.string.avatar_create_error);
                                            } else {
                                                headPath = path;
                                                updateAvatar();
                                            }
                                        });
                                    }
                                });
                            } else {
                                TaskDialog.getInstance(this).startGapTips(R.string.avatar_create_error);
                            }
                        }catch (Exception e) {
                            TaskDialog.getInstance(this).startGapTips(R.string.avatar_create_error);
                        }
                        break;
                    //修改亲情号码
                    case 119:
                        MyLog.i("--------------------MODIFY_FAMILYPHONE_SCENE");
                        // A missing result, an unchanged number, or a number another contact
                        // already uses each leave the model untouched; only the duplicate case
                        // shows a toast.
                        if (data == null) {
                            return;
                        }
                        String phone = data.getStringExtra("m");
                        if (phone.equals(mContactsModel.gettSPhone())) {
                            return;
                        }
                        if (ModelUtil.isPhoneNumberExist(swApplication.getContactsList(), phone, 0)) {
                            MyToast.showLongToast(ContactsUserActivity.this, R.string.thisPhoneIsExist, null);
                            return;
                        }
                        isModifyContacts = true;
                        mContactsModel.settSPhone(phone);
                        setFamilyPhoneView();
                        updateContactsInfo(false);
                        break;

                    case REQUEST_QQ_NUM://修改qq号码
                        String qqNum = data.getStringExtra("m");
                        if (qqNum.equals(mContactsModel.getReserve1())) return;
                        isModifyContacts = true;
                        mContactsModel.setReserve1(qqNum);
                        setQQPhone();
                        // Unlike the family phone, the QQ change is pushed with progress shown.
                        updateContactsInfo(true);
                        break;

                    //相册选图后裁剪
                    case ReplaceImageByCrop.REQUESTCODE_ALBUM:
                        Log.i("onActivityResult", "data=" + data);
                        if(data == null) {
                            TaskDialog.getInstance(this).startGapTips(R.string.avatar_create_error);
                            return;
                        }
                        // Only the first selected image is cropped, to 256 by 256, into the
                        // contact's avatar uri. The crop result comes back under REQUESTCODE_CROP.
                        List<Uri> mSelected = Matisse.obtainResult(data);
                        MyLog.d("hwj_test", "更新头像图片 -------- " + FileUtil.getPath(this, mSelected.get(0)));
                        ReplaceImageByCrop.startCrop(this, mSelected.get(0), 256, 256, ReplaceImageByCrop.getAvatarUri(contactsId));
                        break;

                    //按返回的图片路径裁剪
                    case ReplaceImageByCrop.REQUESTCODE_CAMERA:
                        // The camera screen returns a file path in "path"; an empty path ends the
                        // flow without cropping.
                        String filePath = data.getStringExtra("path");
                        if (!TextUtils.isEmpty(filePath)) {
                            ReplaceImageByCrop.startCrop(this, Uri.fromFile(new File(filePath)), 256, 256, ReplaceImageByCrop.getAvatarUri(contactsId));
                        }
                        break;
                    default:
                        break;
                }
                break;

            //修改关系
            case 117:
                if (data == null) {
                    break;
                }
                // -1 is the default when "rel" is missing, so nothing changes in that case.
                int relation = data.getIntExtra("rel", -1);
                String name = data.getStringExtra("name");
                MyLog.i("hwj", " ----------- relation -- " + relation + "   name -- " + name);
                if (relation == -1) {
                    return;
                }
                isModifyContacts = true;
                mContactsModel.setRelation(relation);
                setRelationView(name);
                // The chosen name becomes the relation text, the remark name and the nickname
                // together, and setRemarkView then updates the title.
                mContactsModel.settRemarkName(name);
                mContactsModel.setNickname(name);
                setRemarkView();
                updateContactsInfo(false);

                isModifyInfo = true;
                // Only the viewer's own entry also renames the signed-in user; updateUserInfo
                // makes the same check before pushing.
                if (mContactsModel.getContactsId().equals(swApplication.getUserModel().userId)) {
                    swApplication.getUserModel().nickname = name;
                }
                updateUserInfo(false);
                // Redrawn with the new relation, which displayUserAvatar takes as an argument.
                XImageLoader.displayUserAvatar(this, avatarView, contactsId,
                        relation, swApplication.getDeviceModel().deviceType);
                break;
            default:
                break;
        }
    }

    /**
     * Pushes the user model only when the shown contact is the signed-in user.
     */
    private void updateUserInfo(boolean showProgress) {
        if (swApplication.getUserModel().userId.equals(mContactsModel.getContactsId())) {
            pushService.updateUserInfo(swApplication.getUserModel(), showProgress);
        }
    }

    /**
     * Sends the whole model with the "update" operation, so every edited field goes in one call.
     */
    private void updateContactsInfo(boolean showProgress) {
        pushService.updateContacts("update", mContactsModel, showProgress);
    }

    /**
     * Uploads headPath under contactsId. A failure ends the progress with the avatar-fail tip. A
     * success raises isUpdateAvatar, shows the new bitmap through updateXImageCache and then
     * fetches the server copy with loadNew set.
     */
    private void updateAvatar() {
        XHttpApi.uploadAvatar(contactsId, headPath, new FileRequestCallback() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                MyLog.i("------error = " + throwable.getMessage());
                if (throwable instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) throwable;
                    httpEx.getCode();
                    httpEx.getMessage();
                    httpEx.getResult();
                }
                TaskDialog.getInstance(ContactsUserActivity.this).successGapTips(R.string.avatar_update_fail);
            }

            @Override
            public void onSuccess(String s) {
                MyLog.i("ContactUserActivity ------suc = " + s);
                isUpdateAvatar = true;
                updateXImageCache();
                downloadAvatar(true);
            }
        });
    }

    /**
     * Renames the uploaded file to its path cut at ".jpg"; for example "/a/b/img.jpg" becomes
     * "/a/b/img". It then shows headBitmap, ends the progress if an upload is pending, and after
     * 300 ms posts an avatar event for other screens.
     */
    private void updateXImageCache() {
        try {
            boolean ok = false;
            File src = new File(headPath);
            File dest = new File(headPath.substring(0, headPath.indexOf(".jpg")));
            if (src.exists()) {
                ok = src.renameTo(dest);
            }
            if (ok) headPath = headPath.substring(0, headPath.indexOf(".jpg"));
            if (headBitmap == null && !TextUtils.isEmpty(headPath)) {
                headBitmap = BitmapFactory.decodeFile(headPath);
            }
            avatarView.setImageBitmap(headBitmap);

            if (isUpdateAvatar) {
                isUpdateAvatar = false;
                TaskDialog.getInstance(ContactsUserActivity.this).success();
            }
            new Handler().postDelayed(() -> {
                EventBus.getDefault().post(new UpdateAvatarEvent(UpdateAvatarEvent.Type.CONTACT_AVATAR));
            }, 300);
        } catch (Exception e) {
        }
    }

    /**
     * headPath becomes the avatar folder plus contactsId. On the first load a local file is shown
     * at once if no bitmap is held yet, and any earlier download is cancelled before a new one
     * starts.
     */
    private void downloadAvatar(boolean loadNew) {
        try {
            headPath = FileUtil.getFolderWithName("avatar") + contactsId;
            File headFile = new File(headPath);
            if(!loadNew) {
                if (headFile.exists() && null ==  headBitmap) {
                    headBitmap = BitmapFactory.decodeFile(headPath);
                    avatarView.setImageBitmap(headBitmap);
                }
            }

            if (cancelable != null) {
                cancelable.cancel();
                cancelable = null;
            }
            cancelable = XImageLoader.loadAvatarFile(contactsId, new Callback.CacheCallback<File>() {
                @Override
                public boolean onCache(File file) {
                    MyLog.i("-------------onCache drawable = " + file);
                    if (isUpdateAvatar) {
                        isUpdateAvatar = false;
                        if (loadNew) {
                            avatarView.setImageBitmap(headBitmap);
                        }
                        TaskDialog.getInstance(ContactsUserActivity.this).success();
                    }
                    return false;
                }

                @Override
                public void onSuccess(File file) {
                    try {
                        // After an upload, the bitmap just uploaded wins over the downloaded
                        // file; on the first load the downloaded file replaces the local copy.
                        // The chosen bitmap is then written to the local cache under the contact id.
                        if ((headBitmap == null || !loadNew) && null != file) {
                            headBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        }
                        // The chosen bitmap is written to the avatar folder under contactsId, the
                        // same path downloadAvatar reads when the screen next opens.
                        FileUtil.saveBitmapToLocal(ContactsUserActivity.this, headBitmap,
                                FileUtil.getFolderWithName("avatar"), contactsId, true);
                        if (loadNew) {
                            avatarView.setImageBitmap(headBitmap);
                        }

                        if (isUpdateAvatar) {
                            isUpdateAvatar = false;
                            TaskDialog.getInstance(ContactsUserActivity.this).success();
                        }

                        // Delayed by 300 ms, as in updateXImageCache, before other screens are
                        // told to reload contact avatars.
                        new Handler().postDelayed(() -> {
                            EventBus.getDefault().post(new UpdateAvatarEvent(UpdateAvatarEvent.Type.CONTACT_AVATAR));
                        }, 300);
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    MyLog.i("-------------onError = " + throwable.getMessage());
                    // Download errors show the fail tip only while an upload result is still
                    // pending.
                    if (isUpdateAvatar) {
                        isUpdateAvatar = false;
                        TaskDialog.getInstance(ContactsUserActivity.this).successGapTips(R.string.avatar_update_fail);
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {
                }

                @Override
                public void onFinished() {
                    MyLog.i("-------------onFinished");
                }
            });
        }catch (RuntimeException e){
            e.printStackTrace();
        }

    }

    /**
     * Saves the model, including unpushed edits, under the same key that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("contactsModel", mContactsModel);
        super.onSaveInstanceState(outState);
    }

    @Event(R.id.tv_back)
    private void tvbackOnClick(View view) {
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

    /**
     * Cancelling the download keeps its callbacks from touching this screen after it closes.
     * Pending edits are then pushed once more with progress shown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cancelable != null) {
            cancelable.cancel();
            cancelable = null;
        }

        if (isModifyContacts) {
            updateContactsInfo(true);
        }

        if (isModifyInfo) {
            updateUserInfo(true);
        }
    }

    /**
     * Called through the generated dispatcher once the camera permission is granted; it opens the
     * camera screen, whose result arrives as REQUESTCODE_CAMERA.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void getCameraPermission() {
        ReplaceImageByCrop.CallCamera.startForResult(this);
    }

    /**
     * Passes the grant results to the generated dispatcher, which calls either getCameraPermission
     * or getCameraPermissionFail.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ContactsUserActivityPermissionsDispatcher.onRequestPermissionsResult(ContactsUserActivity.this, requestCode, grantResults);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void getCameraPermissionFail() {
        MyToast.showShortToast(this, R.string.get_permission_fail, null);
    }

}
