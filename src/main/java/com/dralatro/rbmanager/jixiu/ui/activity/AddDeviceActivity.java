/*
 * Android screen where the user types or scans a device code, looks up the device's repair-period
 * info through PeroidPresenter, and then either opens the repair request screen or shows the
 * device's existing repair record or a no-permission panel. A lookup starts from the confirm
 * button or a CancelRepairEvent. getDevicePeriodInfo sends the stored OAuth access token with the
 * code under the key chosen in the type popup, and the result arrives in onGetPeriodSuccess or
 * onError. Token errors trigger refreshToken, and a successful refresh repeats the lookup. Each
 * request first replaces mBaseProgressDialog, which the callbacks dismiss.
 */
package com.dralatro.rbmanager.jixiu.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.base.BaseActivity;
import com.dralatro.rbmanager.jixiu.mode.entity.TypeInfo;
import com.dralatro.rbmanager.jixiu.mode.event.CancelRepairEvent;
import com.dralatro.rbmanager.jixiu.mode.event.UpdateBarCodeEvent;
import com.dralatro.rbmanager.jixiu.mode.response.DevicePeriodInfoResponse;
import com.dralatro.rbmanager.jixiu.mode.response.EquipInfoResponse;
import com.dralatro.rbmanager.jixiu.mode.response.OauthTokenResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RefreshTokenResponse;
import com.dralatro.rbmanager.jixiu.presenter.PeroidPresenter;
import com.dralatro.rbmanager.jixiu.presenter.view.IPeriodView;
import com.dralatro.rbmanager.jixiu.ui.widget.TypePopupWindow;
import com.dralatro.rbmanager.jixiu.util.JixiuUtil;
import com.dralatro.rbmanager.ui.widget.BaseProgressDialog;
import com.dralatro.rbmanager.util.UIUtils;
import com.dralatro.rbmanager.util.Util;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddDeviceActivity extends BaseActivity<PeroidPresenter> implements IPeriodView, View.OnClickListener {
    /**
     * Upper limit that mTextWather enforces on the code input.
     */
    private static final int MAX_EDIT_LENTH = 25;
    private TextView mBtnReturn;
    private ImageView mBtnSaomiao;
    private TextView mBtnFind;
    private TextView mBtnConfirm;
    private TextView mBtnType;
    private TextView mBtnHistory;
    private EditText mEditText;
    private TypePopupWindow mTypePopupWindow;
    private View mDeviceInfoContent;
    private View mHistoryContent;
    private View mNoPermissionContent;
    private ImageView mModelTypeIcon;
    private TextView mModelName;
    private TextView mPrSn;
    private TextView mCreateTime;
    private OauthTokenResponse mOauthTokenResponse;
    /**
     * Request keys for the typed code, looked up by the position TypePopupWindow reports in
     * onItemSelect; pos is used directly as the index, so a position outside 0 to 2 throws.
     */
    private String[] mTypeParamArray = {"barcode", "imei", "number"};
    /**
     * Key under which getDevicePeriodInfo sends the code; initData sets it to "barcode", index 0.
     */
    private String mCurType;
    private RxPermissions mRxPermissions;
    private BaseProgressDialog mBaseProgressDialog;
    /**
     * Latest lookup result; the history click branch reads its history, so it relies on
     * onGetPeriodSuccess having stored a response first.
     */
    private DevicePeriodInfoResponse mDevicePeriodInfoResponse;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_device;
    }

    @Override
    protected PeroidPresenter createPresenter() {
        return new PeroidPresenter(this);
    }

    @Override
    public void initView() {
        mBtnReturn = findViewById(R.id.btn_return);
        mBtnSaomiao = findViewById(R.id.btn_saomiao);
        mBtnFind = findViewById(R.id.btn_find);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mBtnType = findViewById(R.id.btn_type);
        mEditText = findViewById(R.id.edittext);
        mDeviceInfoContent = findViewById(R.id.device_info_content);
        mHistoryContent = findViewById(R.id.history_content);
        mNoPermissionContent = findViewById(R.id.no_permission_content);
        mBtnHistory = findViewById(R.id.btn_history);
        mModelTypeIcon = findViewById(R.id.model_type_icon);
        mModelName = findViewById(R.id.model_name);
        mPrSn = findViewById(R.id.pr_sn);
        mCreateTime = findViewById(R.id.create_time);
    }

    @Override
    public void initData() {
        // With no stored token the user is sent to the JiXiu entry screen, but setup still
        // continues; getDevicePeriodInfo and refreshToken then return early while the token is
        // null.
        mOauthTokenResponse = Util.getOauthTokenResponse();
        if (mOauthTokenResponse == null) {
            Util.enterJiXiuActivity(mContext);
        }
        mRxPermissions = new RxPermissions(this);
        mDeviceInfoContent.setVisibility(View.GONE);
        // Default search type is index 0, and the label and hint set next match that default.
        mCurType = mTypeParamArray[0];
        updateType("S/N码");
        updateBtnTypeDrawableRight(false);
    }

    @Override
    public void initListener() {
        mBtnReturn.setOnClickListener(this);
        mBtnSaomiao.setOnClickListener(this);
        mBtnFind.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mBtnType.setOnClickListener(this);
        mEditText.addTextChangedListener(mTextWather);
        // This is the same view as mHistoryContent, so tapping either the record panel or the
        // history button opens the record.
        findViewById(R.id.history_content).setOnClickListener(this);
        mBtnHistory.setOnClickListener(this);
        // Needed for the two @Subscribe handlers below; onDestroy unregisters it.
        registerEventBus(this);
    }

    private TextWatcher mTextWather = new TextWatcher() {
        private int maxNum = MAX_EDIT_LENTH;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: pasting 30 characters keeps the first 25 and shows a toast. The delete
            // fires afterTextChanged again, but the length is then 25, so it does not repeat.
            if (s.length() > maxNum) {
                s.delete(maxNum, s.length());
                UIUtils.showToast(UIUtils.getString(R.string.edit_personal_edittext_more_text));
            }
        }
    };

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_return) {
            finish();
        } else if (viewId == R.id.btn_saomiao) {
            qrcodePermission();
        } else if (viewId == R.id.btn_find) {
            Util.enterExplainActivity(mContext, 4);
        } else if (viewId == R.id.btn_confirm) {
            getDevicePeriodInfo();
        } else if (viewId == R.id.btn_history || viewId == R.id.history_content) {
            // 状态为100时跳转到等待界面，否则跳转到维修详情
            if (mDevicePeriodInfoResponse.getData().getHistory().getStatus() == 100) {
                String sn = mDevicePeriodInfoResponse.getData().getHistory().getSn();
                Util.enterRepairWaitActivity(mContext, sn);
            } else {
                Util.enterRepairDetailActivity(mContext,
                        mDevicePeriodInfoResponse.getData().getHistory().getSn());
            }
        } else if (viewId == R.id.btn_type) {
            showTypePopupWindow(v);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBarCodeEvent(UpdateBarCodeEvent updateBarCodeEvent) {
        String barCode = updateBarCodeEvent.getBarCode();
        // Fills in the scanned code only; the user still has to press confirm to run the lookup.
        mEditText.setText(barCode);
    }

    /**
     * 取消报修，刷新设备信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCancelRepairEvent(CancelRepairEvent cancelRepairEvent) {
        // Repeats the lookup with whatever code and type are currently selected, so the panel
        // reflects the cancelled repair.
        getDevicePeriodInfo();
    }

    @Override
    public void onGetPeriodSuccess(DevicePeriodInfoResponse devicePeriodInfoResponse) {
        // Every request opens the dialog in showProgressDialog first, so it is dismissed here
        // before the result is handled.
        mBaseProgressDialog.dismissAllowingStateLoss();
        mDevicePeriodInfoResponse = devicePeriodInfoResponse;
        // Success requires both ok == 1 and msg exactly "success". Any other combination goes to
        // the failure branch, which only acts when ok is 0.
        if (devicePeriodInfoResponse.getOk() == 1 && devicePeriodInfoResponse.getMsg().equals("success")) {
            // 获取成功，可以进行维修
            if (devicePeriodInfoResponse.getData().isCan()) {
                mDeviceInfoContent.setVisibility(View.GONE);
                // RepairActivity finishes this screen, so the info panel is hidden first.
                enterRepairActivity(devicePeriodInfoResponse.getData());
            } else {
                // Device cannot take a new repair request, so its existing record is shown: status
                // text, model name, S/N and creation time, each taken from history.
                mDeviceInfoContent.setVisibility(View.VISIBLE);
                setShowHistoryContent(true);
                mBtnHistory.setText(JixiuUtil.getStatusString(
                        devicePeriodInfoResponse.getData().getHistory().getStatus()));
                mModelName.setText(devicePeriodInfoResponse.getData().getHistory().getModel_name());
                // 设置S/N码
                String snText = String.format(getResources().getString(R.string.add_device_sn_text),
                        devicePeriodInfoResponse.getData().getHistory().getSn());
                mPrSn.setText(snText);
                // 设置创建时间
                String timeText = String.format(getResources().getString(R.string.add_device_create_time_text),
                        devicePeriodInfoResponse.getData().getHistory().getCreated_at());
                mCreateTime.setText(timeText);
            }
        } else {
            // 失败
            if (devicePeriodInfoResponse.getOk() == 0) {
                // 7006 shows the no-permission panel. 7013 and 7008 hide the panel and show a
                // toast. 6003 and 7200 start a token refresh, whose success repeats this lookup.
                // Any other errno leaves the screen unchanged apart from the dismissed dialog.
                if (devicePeriodInfoResponse.getErrno() == 7006) {
                    mDeviceInfoContent.setVisibility(View.VISIBLE);
                    setShowHistoryContent(false);
                } else if (devicePeriodInfoResponse.getErrno() == 7013) {
                    mDeviceInfoContent.setVisibility(View.GONE);
                    UIUtils.showToast(R.string.add_device_find_no_device_info_text);
                } else if (devicePeriodInfoResponse.getErrno() == 7008) {
                    mDeviceInfoContent.setVisibility(View.GONE);
                    UIUtils.showToast(R.string.choice_bind_device_no_repair_service_text);
                } else if (devicePeriodInfoResponse.getErrno() == 6003
                        || devicePeriodInfoResponse.getErrno() == 7200) {
                    refreshToken();
                }
            }
        }
    }

    @Override
    public void onRefreshTokenSuccess(RefreshTokenResponse refreshTokenResponse) {
        // Closes the dialog that refreshToken opened.
        mBaseProgressDialog.dismissAllowingStateLoss();
        if (refreshTokenResponse.getOk() == 1) {
            Util.refreshToken(refreshTokenResponse);
            // Re-read after Util.refreshToken so the repeated lookup sends the new access token;
            // if it is null, the user is sent to the JiXiu entry screen and getDevicePeriodInfo
            // then returns without a request.
            mOauthTokenResponse = Util.getOauthTokenResponse();
            if (mOauthTokenResponse == null) {
                Util.enterJiXiuActivity(mContext);
            }
            // 重新获取设备信息
            getDevicePeriodInfo();
        } else {
            UIUtils.showToast(refreshTokenResponse.getMsg());
            // Only ok == -3 forces a return to the JiXiu entry screen; other failures just show
            // the server message.
            if (refreshTokenResponse.getOk() == -3) {
                Util.enterJiXiuActivity(mContext);
            }
        }
    }

    /**
     * Not used by this screen; the body is empty only to satisfy IPeriodView.
     */
    @Override
    public void onGetEquipInoSuccess(EquipInfoResponse equipInfoResponse) {

    }

    @Override
    public void onError(Throwable throwable, int type) {
        // Types 1 and 2 both close the dialog and show the generic lookup error; any other type
        // leaves the dialog open. The network-specific toast below is added for any type.
        if (type == 1) {
            mBaseProgressDialog.dismissAllowingStateLoss();
            UIUtils.showToast(R.string.add_device_find_device_info_error);
        } else if (type == 2) {
            mBaseProgressDialog.dismissAllowingStateLoss();
            UIUtils.showToast(R.string.add_device_find_device_info_error);
        }
        if (throwable instanceof UnknownHostException) {
            UIUtils.showToast(UIUtils.getString(R.string.tip_no_net));
        } else if (throwable instanceof SSLHandshakeException) {
            UIUtils.showToast(R.string.ssl_handshake_exception_tip_text);
        }
    }

    /**
     * 获取设备周期信息
     */
    private void getDevicePeriodInfo() {
        // Without a token no request or dialog is started, so no callback follows.
        if (mOauthTokenResponse == null) {
            return;
        }
        // 获取条形码，S/N码或IMEI码
        String editString = mEditText.getText().toString().trim();
        // Trimmed, so input of only spaces counts as empty and no request is sent.
        if (TextUtils.isEmpty(editString)) {
            UIUtils.showToast(R.string.add_device_edittext_hint);
            return;
        }
        // Opened before the request; onGetPeriodSuccess or onError dismisses it.
        showProgressDialog();
        // 构建请求参数
        String ua = Util.getOauthUA(mContext);
        String time = Util.getTimestamp();
        String sn = Util.getOauthSN(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("ua", ua);
        params.put("t", time);
        params.put("sn", sn);
        params.put("access_token", mOauthTokenResponse.getData().getAccess_token());
        // Example: after picking the popup item at position 1, mCurType is "imei", so the code
        // goes out as params["imei"].
        params.put(mCurType, editString);
        mPresenter.getDevicePeriodInfo(params);
    }

    /**
     * 刷新access_token
     */
    private void refreshToken() {
        // Same guard as the lookup: without a token there is no refresh token to send.
        if (mOauthTokenResponse == null) {
            return;
        }
        showProgressDialog();
        // 构建请求参数
        String refresh_token = mOauthTokenResponse.getData().getRefresh_token();
        String ua = Util.getOauthUA(mContext);
        String time = Util.getTimestamp();
        String sn = Util.getOauthSN(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("ua", ua);
        params.put("t", time);
        params.put("sn", sn);
        // Marks this as a refresh-token grant; the rest of the parameters mirror the lookup
        // request, without access_token.
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", refresh_token);
        mPresenter.refreshToken(params);
    }

    /**
     * 检查扫码权限
     */
    private void qrcodePermission() {
        List<String> permissionList = new ArrayList<>();
        // Only camera permission decides whether the explanation dialog is shown, though the
        // request below also asks for storage.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        // If the camera is not yet granted, an explanation is shown first and the request runs
        // only after the positive button; otherwise the request runs directly.
        if (!permissionList.isEmpty()) {
            AlertDialog permissionDialog = new AlertDialog.Builder(this).create();
            permissionDialog.setTitle(UIUtils.getString(R.string.permission_dialog_title));
            permissionDialog.setMessage("我们将申请使用相机权限，提供扫描条码服务");
            permissionDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (dialog, which) -> {
                // RxPermissions emits true only when every requested permission is granted, so a
                // storage denial also blocks the scanner.
                mRxPermissions.request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    enterBarCodeActivity();
                                } else {
                                    // Any denial offers a dialog that points the user to the app
                                    // settings instead of opening the scanner.
                                    Util.showOpenAppSettingDiloag(mContext,
                                            UIUtils.getString(R.string.permission_dialog_title),
                                            UIUtils.getString(R.string.permission_dialog_body));
                                }
                            }
                        });
            });
            permissionDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialog, which) -> {
                permissionDialog.dismiss();
            });
            permissionDialog.show();
        } else {
            mRxPermissions.request(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                enterBarCodeActivity();
                            } else {
                                Util.showOpenAppSettingDiloag(mContext,
                                        UIUtils.getString(R.string.permission_dialog_title),
                                        UIUtils.getString(R.string.permission_dialog_body));
                            }
                        }
                    });
        }
    }

    /**
     * 进入条码页面
     */
    private void enterBarCodeActivity() {
        Intent intent = new Intent(mContext, BarCodeActivity.class);
        startActivity(intent);
    }

    /**
     * 设置要显示维修记录内容还是无设备权限内容
     */
    private void setShowHistoryContent(boolean isShowHistoryContent) {
        if (isShowHistoryContent) {
            mHistoryContent.setVisibility(View.VISIBLE);
            mNoPermissionContent.setVisibility(View.GONE);
        } else {
            mHistoryContent.setVisibility(View.GONE);
            mNoPermissionContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 进入维修申请页面
     */
    private void enterRepairActivity(DevicePeriodInfoResponse.DataBean dataBean) {
        Intent intent = new Intent(mContext, RepairActivity.class);
        // putExtra only accepts this object if DataBean is Serializable or Parcelable.
        intent.putExtra("dataBean", dataBean);
        // Trimmed code, matching the value sent in the lookup request.
        intent.putExtra("code", mEditText.getText().toString().trim());
        startActivity(intent);
        // Closed so that going back from the repair screen skips this lookup screen.
        finish();
    }

    private void showProgressDialog() {
        // Removes a dialog that is still attached, so only one "progress" fragment exists;
        // commitNow finishes the removal before the new dialog is added.
        if (mBaseProgressDialog != null && mBaseProgressDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .remove(mBaseProgressDialog)
                    .commitNowAllowingStateLoss();
            mBaseProgressDialog = null;
        }
        // A fresh instance is created for every request, not reused.
        mBaseProgressDialog = BaseProgressDialog.newInstance(UIUtils.getString(R.string.add_device_find_dialog_text));
        getSupportFragmentManager()
                .beginTransaction()
                .add(mBaseProgressDialog, "progress")
                .commitNowAllowingStateLoss();
    }

    /**
     * 更新输入设备短文本提示
     */
    private void updateType(String type) {
        mBtnType.setText(type);
        // Hint follows the label, e.g. "S/N码" gives "请输入设备S/N码".
        mEditText.setHint("请输入设备" + type);
    }

    /**
     * 更新下拉列表按钮选中和未选中时的右侧图标
     */
    private void updateBtnTypeDrawableRight(boolean isSelected) {
        Drawable drawableRight;
        // Selected state shows while the popup is open; unselected is the resting state.
        if (isSelected) {
            drawableRight = getResources().getDrawable(R.drawable.btn_type_drawable_right_select);
        } else {
            drawableRight = getResources().getDrawable(R.drawable.btn_type_drawable_right_unselect);
        }
        mBtnType.setCompoundDrawablesWithIntrinsicBounds(null,
                null,
                drawableRight,
                null);
    }

    /**
     * 显示搜索类型下拉列表弹窗
     */
    private void showTypePopupWindow(View view) {
        if (mTypePopupWindow == null) {
            // Popup and its listener are created once on first use and then reused.
            mTypePopupWindow = new TypePopupWindow(mContext);
            mTypePopupWindow.setTypeListener(new TypePopupWindow.TypeListener() {
                @Override
                public void onItemSelect(TypeInfo typeInfo, int pos) {
                    // Picking the type that is already shown changes nothing.
                    if (typeInfo.getTypeString().equals(mBtnType.getText())) {
                        return;
                    }
                    // Position maps straight to the request key, so the popup's item order must
                    // follow mTypeParamArray.
                    mCurType = mTypeParamArray[pos];
                    updateType(typeInfo.getTypeString());
                    updateBtnTypeDrawableRight(false);
                }
            });
        }
        // Dropped 20 pixels below the type button, and the arrow switches to selected; it switches
        // back only after a new type is chosen.
        mTypePopupWindow.showAsDropDown(view, 0, 20);
        updateBtnTypeDrawableRight(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initListener so events stop reaching this destroyed
        // screen.
        unregisterEventBus(this);
    }
}
