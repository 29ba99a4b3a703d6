/*
 * Screen for adding one contact to the current watch. The user enters a remark or relation, a
 * phone number and an optional family number, and can pick numbers from the local address book,
 * choose a relation, mark the contact important (managers only) and set a cropped, compressed
 * avatar. Every text change runs judgeConfirmEnable, which both gates the save button and copies
 * the field values into the fields that submitPhoneInfo later reads. A submit runs local checks
 * and then sends an "add" push command. Its reply supplies the contact id, after which the model
 * is saved, an avatar is optionally uploaded and downloaded, and addPhoneSuc closes the screen.
 * Avatar and relation choices come back through onActivityResult.
 */
package com.dralatro.smartwatch.contact;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatro.dialog.ChoosePhoneDialog;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TakePhotoDialog;
import com.dralatro.dialog.TaskDialog;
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
import com.dralatro.swipebacklayout.lib.app.SwipeBackEditActivity;
import com.dralatro.util.EmojiFilter;
import com.dralatro.util.InputMethodUtil;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyTelephonyManager;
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
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates AddPhoneActivityPermissionsDispatcher from this annotation. The
 * annotated methods below are reached through its ...WithPermissionCheck calls and the forwarded
 * onRequestPermissionsResult.
 */
@RuntimePermissions
public class AddPhoneActivity extends SwipeBackEditActivity implements View.OnClickListener {
    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.btn_confirm)
    private TextView confirmBtn;
    /**
     * These edit texts are not injected. setupView finds each one inside its own row container,
     * because every row reuses the same inner edittext id.
     */
    private EditText relationEt;
    private EditText phoneEt;
    private EditText familyPhoneEt;
    private EditText qqPhoneEt;
    @ViewInject(R.id.avatar_img)
    private CircleImageView avatarView;

    /**
     * Relation labels from resources; onCreate uses the last index as the default relation.
     */
    private String[] relationName;
    /**
     * 1 when the important switch is on, otherwise 0; sent as the contact's important flag.
     */
    private int isImportant;
    /**
     * Snapshots of the edit texts, refreshed only by judgeConfirmEnable. submitPhoneInfo reads
     * these values, not the views.
     */
    private String phone;
    private String familyPhone;
    private String qqPhone;
    private String remarkName;

    /**
     * The contact being built. Its relation is set at creation and by the relation picker, and all
     * other fields are filled just before the push command.
     */
    private ContactsModel mContactsModel;
    private ChoosePhoneDialog mChoosePhoneDialog;
    /**
     * Chooses which field a picked address-book number goes into: 0 is phoneEt, 1 is
     * familyPhoneEt. onClick sets it from the button tag.
     */
    private int chosePhone = 0;
    private String contactsId;// 设备返回的联系人ID
    /**
     * Set only when decoding the chosen image succeeds, together with headPath.
     */
    private Bitmap headBitmap;//实际为经过压缩后修改头像
    /**
     * Path of the chosen avatar image. When it is non-empty, the avatar is uploaded after the add,
     * and relation changes no longer swap in a default avatar.
     */
    private String headPath;
    private TakePhotoDialog mTakePhotoDialog;
    private String avatarId;

    /**
     * Three default-avatar tables of 13 entries each, indexed by relation 0 to 12. The device type
     * chooses the table in onActivityResult.
     */
    private int[] avatars = {R.drawable.new_relation_head_0, R.drawable.new_relation_head_1, R.drawable
            .new_relation_head_2, R.drawable.new_relation_head_3, R.drawable.new_relation_head_4, R.drawable
            .new_relation_head_5, R.drawable.new_relation_head_6, R.drawable.new_relation_head_7, R.drawable
            .new_relation_head_8, R.drawable.new_relation_head_9, R.drawable.new_relation_head_10, R.drawable
            .new_relation_head_11, R.drawable.new_relation_head_12};

    private static int[] w2h_avatars = {R.drawable.w2h_relation_head0, R.drawable.w2h_relation_head1, R.drawable
            .w2h_relation_head2, R.drawable.w2h_relation_head3, R.drawable.w2h_relation_head4, R.drawable
            .w2h_relation_head5, R.drawable.w2h_relation_head6, R.drawable.w2h_relation_head7,
            R.drawable.w2h_relation_head8, R.drawable.w2h_relation_head9, R.drawable.w2h_relation_head10, R
            .drawable.w2h_relation_head11,
            R.drawable.w2h_relation_head12};

    private static int[] w3_avatars = {R.drawable.relation_head0, R.drawable.relation_head1, R.drawable.relation_head2,
            R.drawable.relation_head3, R.drawable.relation_head4, R.drawable.relation_head5, R.drawable.relation_head6,
            R.drawable.relation_head7, R.drawable.relation_head8, R.drawable.relation_head9,
            R.drawable.relation_head10, R.drawable.relation_head11, R.drawable.relation_head12};
    /**
     * Handle of the running avatar download, so a new download can cancel the previous one first.
     */
    private Callback.Cancelable cancelable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStatusBarUtil.setStatusBarFullTransparent(this);
        setContentView(R.layout.activity_add_phone);
        // Injection must run before titleView and confirmBtn are used on the next lines.
        x.view().inject(this);
        titleView.setText(R.string.addPhone);
        mContactsModel = new ContactsModel();
        relationName = getResources().getStringArray(R.array.relation_name);
        // The default relation is the last label. For example, an array of 13 names gives relation
        // 12.
        mContactsModel.setRelation(relationName.length - 1);
        confirmBtn.setText(R.string.save);
        setupView();
    }

    private void setupView() {
        // The button stays disabled until judgeConfirmEnable finds a non-blank remark and an
        // acceptable phone.
        confirmBtn.setEnabled(false);
        ((ImageView) findViewById(R.id.relation).findViewById(R.id.icon)).setImageResource(R.drawable
                .icon_info_relation);

        findViewById(R.id.relation).findViewById(R.id.ib_chose_local_phone).setBackgroundResource(R
                .drawable.select_relation);

        // Opens the relation picker with request code 117. Its answer is handled by the resultCode
        // == 117 branch of onActivityResult, not by the RESULT_OK switch.
        findViewById(R.id.relation).findViewById(R.id.ib_chose_local_phone).setOnClickListener(view1 -> {
            Intent intent = new Intent(AddPhoneActivity.this, ChoseRelationActivity.class);
            intent.putExtra("sceneId", 117);
            intent.putExtra("rel", mContactsModel.getRelation());
            intent.putExtra("type", swApplication.getDeviceModel().deviceType);
            intent.putExtra("showRemark", true);
            startActivityForResult(intent, 117);
        });

        relationEt = findViewById(R.id.relation).findViewById(R.id.edittext);
        phoneEt = findViewById(R.id.phone).findViewById(R.id.edittext);
        ((ImageView) findViewById(R.id.phone).findViewById(R.id.icon)).setImageResource(R.drawable.icon_info_phone);
        familyPhoneEt = findViewById(R.id.familyPhone).findViewById(R.id.edittext);
        ((ImageView) findViewById(R.id.familyPhone).findViewById(R.id.icon)).setImageResource(R.drawable
                .icon_info_familyphone);

        ((ImageView) findViewById(R.id.qqNumPhone).findViewById(R.id.icon)).setImageResource(R.drawable
                .icon_info_qq);
        qqPhoneEt = findViewById(R.id.qqNumPhone).findViewById(R.id.edittext);
        // The QQ row and its pick button are hidden, but qqPhone is still read and stored as
        // reserve1 on submit.
        findViewById(R.id.qqNumPhone).findViewById(R.id.ib_chose_local_phone).setVisibility(View.GONE);

        qqPhoneEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        qqPhoneEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        qqPhoneEt.setHint(R.string.qq_num_tip);
        findViewById(R.id.qqNumPhone).setVisibility(View.GONE);

        relationEt.setHint(R.string.relation_or_name);
        relationEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // The remark is cut to 6 characters and filtered for emoji. setRelationView depends on
        // this length limit in its fallback case.
        relationEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6), new EmojiFilter()});
        phoneEt.setHint(getResources().getString(R.string.phone_tip));
        phoneEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Typing is capped at 15 digits, so together with the lower bound of 3 in
        // judgeConfirmEnable an accepted phone has 3 to 15 digits.
        phoneEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        phoneEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        familyPhoneEt.setHint(getResources().getString(R.string.home_phone_tip));
        familyPhoneEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The family number is capped at 11 digits; submitPhoneInfo also rejects a single digit.
        familyPhoneEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // GO on the last field lets the keyboard submit through the editor-action listener below.
        familyPhoneEt.setImeOptions(EditorInfo.IME_ACTION_GO);

        View choseLocalPhone1 = findViewById(R.id.phone).findViewById(R.id.ib_chose_local_phone);
        View choseLocalPhone2 = findViewById(R.id.familyPhone).findViewById(R.id.ib_chose_local_phone);
        // Tags 3 and 4 tell onClick which row's pick button was pressed, since both share this
        // activity as listener.
        choseLocalPhone1.setTag(3);
        choseLocalPhone2.setTag(4);
        choseLocalPhone1.setOnClickListener(this);
        choseLocalPhone2.setOnClickListener(this);

        // Only managers see the important row. For other users the switch cannot be reached, so
        // isImportant stays 0.
        if (swApplication.isManager) {
            findViewById(R.id.important).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.important).setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.important).findViewById(R.id.textview)).setText(R.string.importantContacts);
        if (swApplication.isManager) {
            findViewById(R.id.important).findViewById(R.id.icon).setVisibility(View.VISIBLE);
        }
        ((ImageView) findViewById(R.id.important).findViewById(R.id.icon)).setImageResource(R.drawable.icon_info_sos);
        ShSwitchView importantSwitch = findViewById(R.id.important).findViewById(R.id.switchview);

        // Runs before any text watcher is attached, so it does not call judgeConfirmEnable; the
        // empty remark keeps the button disabled.
        setRelationView("");
            relationEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    judgeConfirmEnable();
                }
            });

            phoneEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty phone disables the button at once; judgeConfirmEnable then reaches
                    // the same result.
                    if (s.toString().isEmpty()) {
                        confirmBtn.setEnabled(false);
                    }
                    judgeConfirmEnable();
                }
            });
            qqPhoneEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The empty check here is overridden straight away, because judgeConfirmEnable
                    // decides only from remark and phone. The hidden QQ field therefore never
                    // blocks saving.
                    if (s.toString().isEmpty()) {
                        confirmBtn.setEnabled(false);
                    }
                    judgeConfirmEnable();
                }
            });
            familyPhoneEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    judgeConfirmEnable();
                }
            });

            // Submits on GO or Enter only when the button is enabled. It returns true in both
            // cases, so the key is consumed even when nothing is sent.
            familyPhoneEt.setOnEditorActionListener((view, i, keyEvent) -> {
                if (i == EditorInfo.IME_ACTION_GO || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent
                        .KEYCODE_ENTER)) {
                    if (confirmBtn.isEnabled()) {
                        submitPhoneInfo();
                    }
                    return true;
                }
                return false;
            });

        // Maps the switch state to the 1/0 flag stored in isImportant.
        importantSwitch.setOnSwitchStateChangeListener(on -> {
            if (on) {
                isImportant = 1;
            } else {
                isImportant = 0;
            }
        });
    }

    /**
     * Puts the cursor after the given text. If the length filter shortened the text, setSelection
     * gets an index past the end and throws, and the catch writes the fixed fallback label
     * instead. For example, an 8-character remark is cut to 6, setSelection(8) fails, and the
     * fallback is shown. Null text also ends up in the catch.
     */
    private void setRelationView(String text) {
        try {
            relationEt.setText(text);
            relationEt.setSelection(text.length());
        } catch (Exception e) {
            e.printStackTrace();
            relationEt.setText("其他");
        }
    }

    /**
     * Refreshes all four snapshots, then enables the button only when the remark is non-blank
     * after trimming and the phone has 3 to 20 characters. For example, remark "Dad" with phone
     * "12" stays disabled, "123" enables it, and a remark of only spaces stays disabled.
     */
    private void judgeConfirmEnable() {
        phone = phoneEt.getText().toString();
        familyPhone = familyPhoneEt.getText().toString();
        qqPhone = qqPhoneEt.getText().toString();
        remarkName = relationEt.getText().toString();
        if (StringUtil.isEmpty(remarkName) || StringUtil.isEmpty(phone) || phone.length() < 3 || phone.length() > 20
                || TextUtils.isEmpty(relationEt.getText().toString().trim())) {
            confirmBtn.setEnabled(false);
        } else {
            confirmBtn.setEnabled(true);
        }
    }

    private void submitPhoneInfo() {
        // Without a bound push service, this only starts binding and returns. Nothing is queued,
        // so the user has to submit again.
        if (pushService == null) {
            bindPushService();
            return;
        }
        // A family number of exactly 1 digit is rejected; the argument 2 fills the minimum length
        // into the message.
        if (!StringUtil.isEmpty(familyPhone) && familyPhone.length() < 2) {
            MyToast.showShortToast(this, String.format(getString(R.string.familyPhoneIsLess), 2), null);
            return;
        }
        // Every capacity and duplicate check runs against the application's cached contact list,
        // before any network work starts.
        List<ContactsModel> contactsModels = swApplication.getContactsList();
        if (ModelUtil.isContactsFull(contactsModels)) {
            MyToast.showShortToast(AddPhoneActivity.this, R.string.contactsIsFull, null);
            return;
        }
        // For a new contact the model's id is still unset here, because the id only arrives in the
        // push reply.
        if (isImportant == 1 && ModelUtil.isImportContactsFull(contactsModels, mContactsModel.getContactsId())) {
            MyToast.showShortToast(AddPhoneActivity.this, R.string.importantContactsIsFull, null);
            return;
        }
        if (ModelUtil.isPhoneNumberExist(contactsModels, phone, 0)) {
            MyToast.showShortToast(AddPhoneActivity.this, R.string.thisPhoneIsExist, null);
            return;
        }
        if (ModelUtil.isPhoneNumberExist(contactsModels, familyPhone, 0)) {
            MyToast.showShortToast(AddPhoneActivity.this, R.string.thisPhoneIsExist, null);
            return;
        }

        // phone is non-empty thanks to the enable rule, so this comparison cannot throw. An empty
        // family number never matches.
        if (phone.equals(familyPhone)) {
            MyToast.showShortToast(this, R.string.phone_family_dup, null);
            return;
        }

        // The progress dialog opened here is closed on every exit path below, by success() plus a
        // tip or by successGapTips.
        TaskDialog.getInstance(AddPhoneActivity.this).startProgress(R.string.add_phone_wait);
        try {
            // Copies the snapshot values into the model just before sending. The relation was
            // already set by onCreate or the picker.
            mContactsModel.setDeviceId(swApplication.getDeviceModel().deviceId);
            mContactsModel.setImportant(isImportant);
            mContactsModel.settPhone(phone);
            mContactsModel.settSPhone(familyPhone);
            mContactsModel.settRemarkName(remarkName);
            mContactsModel.setReserve1(qqPhone);
            PushApi.newInstance().operateDeviceContacts(pushService.getPushManager(), "add", swApplication
                    .getDeviceModel().deviceId, null, mContactsModel, new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    MyLog.i("--------------result = " + result);
                    try {
                        // The reply's `data` argument carries the JSON with the new contact's id.
                        // A missing "id" gives an empty string, which is still stored.
                        JSONObject object = new JSONObject(data);
                        contactsId = object.optString("id");
                        MyLog.i("--------contactsId = " + contactsId);
                        mContactsModel.setContactsId(contactsId);
                        // The database save, adding to the in-memory list and the change event run
                        // on a new thread, at the same time as the avatar upload that may start
                        // next.
                        new Thread(() -> {
                            SWApplication.getMyDbUtils().saveEntity(mContactsModel);
                            swApplication.addContactsToList(mContactsModel);
                            EventBus.getDefault().post(new WatchContactChangeEvent(true));
                        }).start();
                        // With no custom avatar the flow ends here. Otherwise completion waits for
                        // the upload and download callbacks.
                        if (StringUtil.isEmpty(headPath)) {
                            addPhoneSuc();
                        } else {
                            updateAvatar(contactsId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        TaskDialog.getInstance(AddPhoneActivity.this).success();
                        TaskDialog.getInstance(AddPhoneActivity.this).startGapTips(R.string.add_phone_fail);
                    }

                }

                @Override
                public void pushFail(String cmd, String serial, int errorCode, String errorMsg) {
                    MyLog.i("----------add phone error = " + errorMsg);
                    TaskDialog.getInstance(AddPhoneActivity.this).success();
                    TaskDialog.getInstance(AddPhoneActivity.this).startGapTips(errorMsg);
                }
            });
        } catch (Exception e) {
            // Handles failures while filling the model or sending. NoClassDefFoundError is an
            // Error, not an Exception, so it needs its own catch.
            TaskDialog.getInstance(AddPhoneActivity.this).success();
            TaskDialog.getInstance(AddPhoneActivity.this).startGapTips(R.string.add_phone_fail);
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
            TaskDialog.getInstance(AddPhoneActivity.this).success();
            TaskDialog.getInstance(AddPhoneActivity.this).startGapTips(R.string.add_phone_fail);
        }
    }

    /**
     * Uploads the image at headPath under the new contact id. A failed upload still finishes as a
     * successful add, while a successful one goes on to downloadAvatar.
     */
    private void updateAvatar(String contactsId) {
        XHttpApi.uploadAvatar(contactsId, headPath, new FileRequestCallback() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyLog.i("------error = " + ex.getMessage());
                addPhoneSuc();
            }

            @Override
            public void onSuccess(String result) {
                MyLog.i("AddPhoneActivity------suc = " + result);
                downloadAvatar();
            }
        });
    }

    /**
     * Cancels any earlier download, then fetches the avatar file for contactsId.
     */
    private void downloadAvatar() {
        try {
            if (cancelable != null) {
                cancelable.cancel();
                cancelable = null;
            }
            cancelable = XImageLoader.loadAvatarFile(contactsId, new Callback.CacheCallback<File>() {

                @Override
                public boolean onCache(File result) {
                    MyLog.i("-------------onCache drawable = " + result);
                    return false;
                }

                @Override
                public void onSuccess(File result) {
                    if (result != null) {
                        MyLog.i("-------------onSuccess--file = " + result.getAbsolutePath());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    MyLog.i("-------------onError = " + ex.getMessage());
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                // Runs after success, error or cancellation alike, so every download outcome ends
                // in addPhoneSuc.
                @Override
                public void onFinished() {
                    MyLog.i("-------------onFinished");
                    addPhoneSuc();
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the success tip, which calls finish when it is done. If the device's online flag is
     * not 1, it also shows the watch-online toast, unless the activity is already finishing.
     */
    private void addPhoneSuc() {
        TaskDialog.getInstance(AddPhoneActivity.this).successGapTips(R.string.add_phone_suc, this::finish);
        if (!isFinishing()) {
            if (swApplication.getDeviceModel().online != 1) {
                MyToast.showShortToast(AddPhoneActivity.this, R.string.watch_online_tip, null);
            }
        }
    }

    /**
     * Hides the keyboard and replaces any open photo dialog with a new one that offers camera or
     * album.
     */
    @Event(value = R.id.avatar_img)
    private void avatarOnClick(View view) {
        InputMethodUtil.hideInputMethod(this);
        if (mTakePhotoDialog != null) {
            mTakePhotoDialog.dismiss();
        }
        mTakePhotoDialog = new TakePhotoDialog(this, new MyDialogCallback() {
            @Override
            public void takePhoto() {
                // The camera path shows a rationale first, then asks for CAMERA through the
                // dispatcher, which calls getCameraPermission once the permission is granted.
                showPermissionTipDialog("我们将申请相机权限，提供拍照功能", new String[]{Manifest.permission.CAMERA}, () -> {
                    AddPhoneActivityPermissionsDispatcher.getCameraPermissionWithPermissionCheck
                            (AddPhoneActivity.this);
                });
            }

            @Override
            public void takeAlbum() {
                showPermissionTipDialog("我们将申请读取存储权限，提供修改头像功能", new String[]{Manifest.permission
                        .READ_EXTERNAL_STORAGE}, () -> {
                    // After its rationale, the album path starts the picker directly rather than
                    // going through a dispatcher check.
                    ReplaceImageByCrop.CallAlbum.startForResult(AddPhoneActivity.this, 1);
                });
            }
        });
        // Pins the dialog to the bottom, dims the screen by 0.4, removes the window background and
        // stretches it to full screen width.
        mTakePhotoDialog.getWindow().setGravity(Gravity.BOTTOM);
        mTakePhotoDialog.getWindow().setDimAmount(0.4f);
        mTakePhotoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mTakePhotoDialog.getWindow().setWindowAnimations(R.style.DialogStyle);
        mTakePhotoDialog.getWindow().getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        mTakePhotoDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK results are handled by request code. The relation picker instead signals with
        // result code 117.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ReplaceImageByCrop.REQUESTCODE_ALBUM:
                    Log.i("onActivityResult", "data=" + data);
                    if (data == null) {
                        TaskDialog.getInstance(this).startGapTips(R.string.avatar_create_error);
                        return;
                    }
                    // Only the first selected image is used, and it is cropped to 256x256 into the
                    // avatar URI.
                    List<Uri> uriList = Matisse.obtainResult(data);
                    Uri result = uriList.get(0);
                    ReplaceImageByCrop.startCrop(this, result, 256, 256, ReplaceImageByCrop
                            .getAvatarUri(avatarId));
                    break;
                case 104:
                    // picked a contact from the local address book
                    if (data != null) {
                        try {
                            ContentResolver contentResolver = getContentResolver();
                            Uri contactData = data.getData();
                            // A null list means the numbers could not be read, which is shown as a
                            // contacts-permission toast. Two or more numbers open a chooser,
                            // exactly one is used directly, and zero does nothing.
                            if (contactData != null) {
                                @SuppressWarnings("deprecation") Cursor cursor = managedQuery(contactData, null, null,
                                        null, null);
                                if (cursor != null) {
                                    List<String> phoneNumList = MyTelephonyManager.getContactPhone(contentResolver,
                                            cursor);
                                    if (phoneNumList == null) {
                                        MyToast.showShortToast(AddPhoneActivity.this, R.string
                                                .no_permission_contacts, null);
                                        return;
                                    }
                                    int phoneNum = phoneNumList.size();
                                    MyLog.i("---------phoneNum size =" + phoneNum);
                                    if (phoneNum >= 2) {
                                        if (mChoosePhoneDialog != null) {
                                            mChoosePhoneDialog.dismiss();
                                            mChoosePhoneDialog = null;
                                        }
                                        mChoosePhoneDialog = new ChoosePhoneDialog(AddPhoneActivity.this, new
                                                MyDialogCallback() {
                                                    @Override
                                                    public void confirm(String phoneNumber) {
                                                        setPhoneToEdit(phoneNumber);
                                                    }
                                                });
                                        mChoosePhoneDialog.setPhone(phoneNumList);
                                        mChoosePhoneDialog.show();
                                    } else if (phoneNum == 1) {
                                        String phoneNumber = phoneNumList.get(0);
                                        setPhoneToEdit(phoneNumber);
                                    }
                                }
                            }
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;
                case ReplaceImageByCrop.REQUESTCODE_CROP: {
                    // cropped avatar is ready
                    try {
                        // Reads the crop output from ReplaceImageByCrop.out_uri and proceeds only
                        // if that file exists.
                        String path = ReplaceImageByCrop.out_uri.getPath();
                        if (!StringUtil.isEmpty(path) && new File(path).exists()) {
                            compressImage(AddPhoneActivity.this, path, new GDCompressImageListener() {
                                // Both compressor callbacks update the view on the UI thread.
                                // OnSuccess decodes the compressed file, and OnError falls back to
                                // the uncompressed crop path. headPath changes only when decoding
                                // succeeds.
                                @Override
                                public void OnSuccess(String path) {
                                    runOnUiThread(() -> {
                                        headBitmap = BitmapFactory.decodeFile(path);
                                        if (headBitmap != null) {
                                            headPath = path;
                                            avatarView.setImageBitmap(headBitmap);
                                        }
                                    });
                                }

                                @Override
                                public void OnError(int i, String s) {
                                    runOnUiThread(() -> {
                                        headBitmap = BitmapFactory.decodeFile(path);
                                        if (headBitmap != null) {
                                            headPath = path;
                                            avatarView.setImageBitmap(headBitmap);
                                        }
                                    });
                                }
                            });
                        } else {
                            TaskDialog.getInstance(_this).startGapTips(R.string.avatar_create_error);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case ReplaceImageByCrop.REQUESTCODE_CAMERA:
                    // The camera returns a file path extra, which is cropped the same way as an
                    // album image.
                    String path = data.getStringExtra("path");
                    if (!TextUtils.isEmpty(path)) {
                        ReplaceImageByCrop.startCrop(_this, Uri.fromFile(new File(path)), 256, 256,
                                ReplaceImageByCrop
                                        .getAvatarUri(avatarId));
                    }
                    break;
            }
        } else if (resultCode == 117 && data != null) {
            // The result is ignored when rel is -1 or the same as the current relation. So
            // choosing the same relation with a new name leaves the remark text unchanged.
            int relation = data.getIntExtra("rel", -1);
            String remark = data.getStringExtra("name");
            if (relation != -1 && relation != mContactsModel.getRelation()) {
                mContactsModel.setRelation(relation);
                setRelationView(remark);
                // Default avatars apply only while no custom image is chosen. An out-of-range
                // relation is clamped, so 20 or -1 becomes 12.
                if (TextUtils.isEmpty(headPath)) {
                    if (relation < 0 || relation > 12) {
                        relation = 12;
                    }
                    String deviceType = swApplication.getDeviceModel().deviceType;
                    // The table comes from the device type: isW7OrMore uses avatars, "w2h"
                    // (case-insensitive) uses w2h_avatars, and anything else uses w3_avatars.
                    if (StringUtil.isW7OrMore(deviceType)) {
                        avatarView.setImageResource(avatars[relation]);
                    } else if (deviceType.toLowerCase().equals("w2h")) {
                        avatarView.setImageResource(w2h_avatars[relation]);
                    } else {
                        avatarView.setImageResource(w3_avatars[relation]);
                    }
                }
            }
        }
    }

    /**
     * setText triggers the text watchers, so judgeConfirmEnable runs again. The selection uses the
     * length read back from the field, because the length filter may have shortened it; a 16-digit
     * number becomes 15 in phoneEt.
     */
    private void setPhoneToEdit(String phoneNumber) {
        if (chosePhone == 0) {
            if (phoneEt != null) {
                phoneEt.setText(phoneNumber);
                phoneEt.requestFocus();
                phoneEt.setSelection(phoneEt.getText().toString().length());
            }
        } else if (chosePhone == 1) {
            if (familyPhoneEt != null) {
                familyPhoneEt.setText(phoneNumber);
                familyPhoneEt.requestFocus();
                familyPhoneEt.setSelection(familyPhoneEt.getText().toString().length());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Bound to the save button through xUtils; takes the same path as the keyboard GO action.
     */
    @Event(value = R.id.btn_confirm)
    private void confirmOnClick(View view) {
        submitPhoneInfo();
    }

    @Event(value = R.id.tvback)
    private void tvbackOnClick(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        int tag;

        // A view without an int tag makes the cast or unboxing throw, and the click is then
        // ignored.
        try {
            tag = (int) v.getTag();
        } catch (Exception e) {
            return;
        }
        if (tag == 3) {
            chosePhone = 0;
        } else if (tag == 4) {
            chosePhone = 1;
        }
        // chosePhone is set before the permission request, so it is ready when the picked number
        // comes back later.
        AddPhoneActivityPermissionsDispatcher.getContactPermissionWithPermissionCheck(this);
    }


    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    void getContactPermission() {
        MyTelephonyManager.choseLocalPhone(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 及上面添加的注解一起用于权限申请回调
        AddPhoneActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    void getContactPermissionFail() {
        MyToast.showShortToast(this, R.string.get_contacts_permission_fail, null);
    }


    @NeedsPermission(Manifest.permission.CAMERA)
    void getCameraPermission() {
        ReplaceImageByCrop.CallCamera.startForResult(this);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void getCameraPermissionFail() {
        MyToast.showShortToast(this, R.string.open_camera_fail, null);
    }
}
