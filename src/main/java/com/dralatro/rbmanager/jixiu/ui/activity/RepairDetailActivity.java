/*
 * Shows one repair order, identified by the "sn" intent extra or the saved-state value, and runs
 * the follow-up actions on it: shipment tracking, WeChat or Alipay payment, confirming receipt,
 * cancelling, and changing the contact or service details. Every network call goes through the
 * presenter with a map holding ua, t, sn and the access token, and each result comes back through
 * an IRepairDetailView callback. Each request method first records its kind in mType. When a reply
 * carries errno 6003 or 7200, refreshToken runs, and onRefreshTokenSuccess uses mType to replay
 * the same request. The last detail reply is kept in mRepairDetailResponse, and click handlers,
 * dialogs and the pay flow read it later. EventBus events from other screens either reload the
 * detail or close the activity.
 */
package com.dralatro.rbmanager.jixiu.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.params.TitleParams;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.app.MyApp;
import com.dralatro.rbmanager.base.BaseActivity;
import com.dralatro.rbmanager.constants.Constant;
import com.dralatro.rbmanager.jixiu.mode.entity.RepairLogItem;
import com.dralatro.rbmanager.jixiu.mode.event.CancelRepairEvent;
import com.dralatro.rbmanager.jixiu.mode.event.ChangeContactEvent;
import com.dralatro.rbmanager.jixiu.mode.event.FinishRepairDetailEvent;
import com.dralatro.rbmanager.jixiu.mode.event.UpdatePayInfoEvent;
import com.dralatro.rbmanager.jixiu.mode.response.AliPayResponse;
import com.dralatro.rbmanager.jixiu.mode.response.CancelRepairResponse;
import com.dralatro.rbmanager.jixiu.mode.response.FinishInfoResponse;
import com.dralatro.rbmanager.jixiu.mode.response.LogisticInformationResponse;
import com.dralatro.rbmanager.jixiu.mode.response.OauthTokenResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RefreshTokenResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RepairDetailResponse;
import com.dralatro.rbmanager.jixiu.mode.response.WXPayResponse;
import com.dralatro.rbmanager.jixiu.presenter.RepairDetailPresenter;
import com.dralatro.rbmanager.jixiu.presenter.view.IRepairDetailView;
import com.dralatro.rbmanager.jixiu.ui.adapter.LogRvAdapter;
import com.dralatro.rbmanager.jixiu.ui.adapter.UploadImageAdapter;
import com.dralatro.rbmanager.jixiu.ui.widget.LogisticInformationDialog;
import com.dralatro.rbmanager.jixiu.ui.widget.PayChoiceDialog;
import com.dralatro.rbmanager.jixiu.ui.widget.ReportDialog;
import com.dralatro.rbmanager.jixiu.util.PayResult;
import com.dralatro.rbmanager.ui.widget.BaseProgressDialog;
import com.dralatro.rbmanager.util.UIUtils;
import com.dralatro.rbmanager.util.Util;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepairDetailActivity extends BaseActivity<RepairDetailPresenter>
        implements IRepairDetailView, View.OnClickListener, UploadImageAdapter.OnRecyclerViewItemClickListener,
        ReportDialog.ReportListener {

    /**
     * Position that onItemClick ignores. Any other position opens the preview screen for that
     * image.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Request code for ImagePreviewDelActivity. onActivityResult takes the returned image list
     * only when the request code matches this one and the result code is
     * ImagePicker.RESULT_CODE_BACK.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;

    /**
     * The three page states. updateLayoutState shows exactly one of them for each of the Success,
     * Fail and Loading states.
     */
    private View mContentView, mLoadingView, mFailView;
    private TextView mBtnRetry;

    /**
     * mBtnChange and mBtnCancel have no fixed action. onClick compares their current text with
     * string resources, and updateElement sets that text from the order status.
     */
    private TextView mBtnReturn, mBtnService, mBtnKnow, mBtnChange;
    private TextView mReviewText, mInPeriodText, mReviewDescription;
    private TextView mSN;
    private RecyclerView mLogRv;
    private LogRvAdapter mLogRvAdapter;
    /**
     * Backing list for mLogRvAdapter. It is cleared and refilled from the log array on every
     * successful detail load, and the same instance is handed to setNewData each time.
     */
    private ArrayList<RepairLogItem> mRepairLogItemArrayList;
    private TextView mModelName, mSnCode, mInperiod, mReason, mRecieveCase, mDamage, mMalfunction;
    private RecyclerView mUploadRv;
    private TextView mUserName, mUserPhone, mUserAddress;
    private TextView mServiceName, mServicePhone, mServiceAddress;
    /**
     * The same list instance is given to the upload adapter. updateUploadRV and onActivityResult
     * refill it in place rather than replacing it, so the adapter and this class keep sharing one
     * list.
     */
    private ArrayList<ImageItem> selImageList; //当前已选中的图片路径集合
    private UploadImageAdapter adapter;
    /**
     * Order number taken from saved state or the intent. It is sent as order_sn by the detail,
     * pay, finish and cancel requests, and saved again under "sn" in onSaveInstanceState.
     */
    private String mOrderSn;
    private LinearLayout mCancelContent;
    private TextView mBtnCancel;
    /**
     * Invoice rows. updateInvoice picks between the have and no-invoice layouts, and shows the
     * tax-id row only for invoice type 2.
     */
    private LinearLayout mHaveInvoiceLayout,mNoInvoiceLayout,mTaxIdLayout;
    private TextView mInvoiceType, mInvoiceTitle, mInvoiceTaxId, mInvoiceEmail;

    /**
     * Kind of the last request started: 1 detail, 2 logistics, 3 WeChat pay, 4 Alipay, 5 finish, 6
     * cancel. refreshToken leaves it unchanged, so onRefreshTokenSuccess replays whatever request
     * asked for the refresh.
     */
    private int mType;
    /**
     * Token read in initData and reread after a refresh. While it is null, every request method
     * returns at once without sending anything.
     */
    private OauthTokenResponse mOauthTokenResponse;
    /**
     * Points at the newest progress dialog that showProgressDialog added. The callbacks for
     * requests 2 to 6, the token refresh and most onError branches dismiss it.
     */
    private BaseProgressDialog mBaseProgressDialog;
    /**
     * Set just before a logistics request and read when its result arrives, to choose between the
     * come and go company and number. On a token replay it also picks which number is resent.
     */
    private boolean isCome;
    /**
     * Tracking number of the last logistics request. onRefreshTokenSuccess passes it again when
     * mType is 2.
     */
    private String exp_sn;
    private boolean isEditAble;
    /**
     * Last detail reply, stored even when ok is not 1. Handlers for the service, change, cancel,
     * pay and report buttons dereference it, so they rely on an earlier detail load having
     * returned data.
     */
    private RepairDetailResponse mRepairDetailResponse;

    /**
     * Saves the order number under the same "sn" key that initView reads first, so a recreated
     * activity reloads the same order.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("sn", mOrderSn);
    }

    @Override
    protected RepairDetailPresenter createPresenter() {
        return new RepairDetailPresenter(this);
    }

    /**
     * Pairs with registerEventBus in initListener, so the subscribers below stop receiving events
     * once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_repair_detail;
    }

    @Override
    public void initView() {
        // Saved state takes priority over the intent. After recreation the order number therefore
        // comes from onSaveInstanceState.
        if (savedInstanceState != null) {
            mOrderSn = savedInstanceState.getString("sn");
        } else {
            mOrderSn = getIntent().getStringExtra("sn");
        }
        // Runs before the other lookups so the retry button in the fail container gets this
        // activity as its click listener.
        initContainer();
        mBtnReturn = findViewById(R.id.btn_return);
        mBtnService = findViewById(R.id.btn_service);
        mBtnKnow = findViewById(R.id.btn_know);
        mBtnChange = findViewById(R.id.btn_change);
        mReviewText = findViewById(R.id.review_text);
        mInPeriodText = findViewById(R.id.inperiod_text);
        mReviewDescription = findViewById(R.id.review_description);
        mSN = findViewById(R.id.sn_text);
        mLogRv = findViewById(R.id.log_recyclerview);
        mModelName = findViewById(R.id.model_name);
        mSnCode = findViewById(R.id.sn);
        mInperiod = findViewById(R.id.inperiod);
        mReason = findViewById(R.id.reason);
        mRecieveCase = findViewById(R.id.recieve_case);
        mDamage = findViewById(R.id.damage);
        mMalfunction = findViewById(R.id.malfunction);
        mUploadRv = findViewById(R.id.upload_file_recyclerview);
        mUserName = findViewById(R.id.user_name);
        mUserPhone = findViewById(R.id.user_phone);
        mUserAddress = findViewById(R.id.address);
        mServiceName = findViewById(R.id.service_name);
        mServicePhone = findViewById(R.id.service_phone);
        mServiceAddress = findViewById(R.id.service_address);
        mHaveInvoiceLayout = findViewById(R.id.have_invoice_layout);
        mNoInvoiceLayout = findViewById(R.id.no_invoice_layout);
        mTaxIdLayout = findViewById(R.id.taxid_layout);
        mInvoiceType = findViewById(R.id.invoice_type);
        mInvoiceTitle = findViewById(R.id.invoice_title);
        mInvoiceTaxId = findViewById(R.id.invoice_taxid);
        mInvoiceEmail = findViewById(R.id.invoice_email);
        mCancelContent = findViewById(R.id.btn_cancel_content);
        mBtnCancel = findViewById(R.id.btn_cancel);
    }

    @Override
    public void initData() {
        // Without a stored token the user is sent to another screen. The request methods then
        // return early because they check this field for null.
        mOauthTokenResponse = Util.getOauthTokenResponse();
        if (mOauthTokenResponse == null) Util.enterJiXiuActivity(mContext);
        // Set to false here; no other line shown in this class reads or writes it.
        isEditAble = false;

        // Both lists and adapters must exist before the first detail reply arrives, because the
        // update methods clear and refill them.
        initLogRV();
        initUploadRV();
    }

    @Override
    public void initListener() {
        mBtnReturn.setOnClickListener(this);
        mBtnService.setOnClickListener(this);
        mBtnKnow.setOnClickListener(this);
        mBtnChange.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        // Subscribes for finish, pay-info and contact-change events. onDestroy unregisters.
        registerEventBus(this);
        // First detail load. It needs the token read in initData and the adapters built there, and
        // it returns silently if the token is null.
        getRepairDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;

            // The retry button in the fail container reruns the detail load, which switches the
            // page back to the loading view.
            case R.id.btn_retry:
                getRepairDetail();
                break;

            case R.id.btn_service:
                // The phone number comes from the service endpoint of the last detail reply and is
                // passed to the call-confirmation dialog.
                String phone = mRepairDetailResponse.getData().getEndpoint().getPhone();
                Util.showCallDiloag(mContext,
                        UIUtils.getString(R.string.permission_dialog_title),
                        UIUtils.getString(R.string.permission_dialog_call_body), phone);
                break;

            case R.id.btn_know:
                finish();
                break;

            case R.id.btn_change:
                // The button text was set in updateElement. With status -300 it holds the change
                // text and opens RepairChangeActivity with isChange true. With status 200 and
                // come_exp_type 2 it holds the change-info text and opens it with isChange false.
                // Any other text does nothing.
                if (mBtnChange.getText().equals(UIUtils.getString(R.string.repair_detail_btn_change_text))) {
                    enterRepairChangeActivity(true,
                            mRepairDetailResponse.getData().getInfo().getSn(),
                            mRepairDetailResponse.getData().getEndpoint());
                } else if (mBtnChange.getText().equals(UIUtils.getString(R.string.repair_detail_btn_change_info_text))) {
                    enterRepairChangeActivity(false,
                            mRepairDetailResponse.getData().getInfo().getSn(),
                            mRepairDetailResponse.getData().getEndpoint());
                }
                break;

            case R.id.btn_cancel:
                // Status 300 to 700 sets the change-address text, which opens the new-contact
                // screen for this order's sn. Status 200 or -300 sets the cancel text, which opens
                // a confirmation whose positive button calls cancelRepair.
                if (mBtnCancel.getText().toString().equals(UIUtils.getString(
                        R.string.repair_detail_btn_change_address_text))) {
                    String sn = mRepairDetailResponse.getData().getInfo().getSn();
                    Util.enterNewContactActivity(mContext, null, true, true, sn);
                } else if (mBtnCancel.getText().toString().equals(UIUtils.getString(
                        R.string.repair_detail_btn_change_cancel_text))) {
                    showCancelDialog(mContext.getResources().getString(R.string.contact_list_delete_dialog_title),
                            mContext.getResources().getString(R.string.repair_wait_cancel_dialog_body));
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Hands the adapter's current images and the tapped position to the preview screen. Its
        // returned list comes back through onActivityResult with REQUEST_CODE_PREVIEW.
        if (position != IMAGE_ITEM_ADD) {
            Intent intent = new Intent(RepairDetailActivity.this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a back result from the preview screen is handled. The returned list replaces the
        // contents of selImageList, and the adapter is pointed at the same list again.
        if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    /**
     * Another screen can close this one by posting this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishRepairDetailEvent(FinishRepairDetailEvent event) {
        finish();
    }

    /**
     * Reloads the order so the price and payment state shown come from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePayInfoEvent(UpdatePayInfoEvent event) {
        getRepairDetail();
    }

    /**
     * Reloads the order after contact details change elsewhere, so the address block and buttons
     * reflect the new data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeContactEvent(ChangeContactEvent event) {
        getRepairDetail();
    }

    @Override
    public void onGetRepairDetailSuccess(RepairDetailResponse response) {
        // Stored before the ok check, so a failed reply also replaces the previous one that click
        // handlers read.
        mRepairDetailResponse = response;
        // With ok 1, the content view is shown and every section is rebuilt from the reply. With
        // ok 0, the fail view and the server message are shown. Any other ok value changes
        // nothing, so the loading view set by getRepairDetail stays visible.
        if (response.getOk() == 1) {
            updateLayoutState(Constant.NetLoadState.Success);
            updateElement(response);
            updateRepairLogInfo(response);
            updateDeviceInfo(response);
            updateContactInfo(response);
            updateUploadRV(response);
            updateServiceCenter(response);
            updateInvoice(response);
        } else if (response.getOk() == 0) {
            updateLayoutState(Constant.NetLoadState.Fail);
            UIUtils.showToast(response.getMsg());
            // These two error codes start a token refresh. Because getRepairDetail set mType to 1,
            // a successful refresh reloads the detail.
            if (response.getErrno() == 6003 || response.getErrno() == 7200) {
                refreshToken();
            }
        }
    }

    @Override
    public void onGetLogisticInformationSuccess(LogisticInformationResponse response) {
        // The dialog shown by getLogisticInformation is closed first, whatever the outcome.
        mBaseProgressDialog.dismissAllowingStateLoss();
        if (response.getOk() == 1) {
            String companyName;
            String companySN;
            // isCome was set by the log-list click that started this request. It picks the come
            // company and number or the go company and number from the stored detail reply, and
            // those are passed to the tracking dialog.
            if (isCome) {
                companyName = mRepairDetailResponse.getData().getInfo().getCome_exp_com();
                companySN = mRepairDetailResponse.getData().getInfo().getCome_exp_sn();
            } else {
                companyName = mRepairDetailResponse.getData().getInfo().getGo_exp_com();
                companySN = mRepairDetailResponse.getData().getInfo().getGo_exp_sn();
            }
            // Copies the route entries into a fresh ArrayList, the type that
            // LogisticInformationDialog.newInstance takes.
            ArrayList<LogisticInformationResponse.DataBean> dataBeans = new ArrayList<>();
            dataBeans.addAll(response.getData());
            LogisticInformationDialog fragment = LogisticInformationDialog.newInstance(dataBeans,
                    companyName, companySN);
            // commitNowAllowingStateLoss adds the dialog at once and still succeeds if the
            // activity state has already been saved.
            getSupportFragmentManager().beginTransaction()
                    .add(fragment, "logistic_dialog")
                    .commitNowAllowingStateLoss();
        } else if (response.getOk() == 0) {
            // Errno 7013 gets the no-tracking-data message. Every other failure code gets the
            // generic fail message, and 6003 or 7200 also start a token refresh.
            if (response.getErrno() == 7013) UIUtils.showToast(
                    R.string.repair_detail_get_logistic_information_empty);
            else UIUtils.showToast(
                    R.string.repair_detail_get_logistic_information_fail);
            if (response.getErrno() == 6003 || response.getErrno() == 7200) {
                refreshToken();
            }
        }
    }

    @Override
    public void onRefreshTokenSuccess(RefreshTokenResponse response) {
        mBaseProgressDialog.dismissAllowingStateLoss();
        // Util.refreshToken stores the new tokens, and the field is reread from storage. If that
        // still yields null, the user is sent to the other screen.
        if (response.getOk() == 1) {
            Util.refreshToken(response);
            mOauthTokenResponse = Util.getOauthTokenResponse();
            if (mOauthTokenResponse == null) {
                Util.enterJiXiuActivity(mContext);
            }
            // Replays the request that asked for the refresh, using mType. For example, a WeChat
            // pay request (mType 3) that got errno 7200 reruns getWXPayInfo once the new token is
            // stored, and a logistics request (mType 2) reruns with the saved exp_sn.
            if (mType == 1) getRepairDetail();
            else if (mType == 2) getLogisticInformation(exp_sn);
            else if (mType == 3) getWXPayInfo();
            else if (mType == 4) getAliPayInfo();
            else if (mType == 5) getFinishInfo();
            else if (mType == 6) cancelRepair();
        } else {
            UIUtils.showToast(response.getMsg());
            // Only an ok value of -3 sends the user to the other screen. Other failures just show
            // the server message.
            if (response.getOk() == -3) {
                Util.enterJiXiuActivity(mContext);
            }
        }
    }

    @Override
    public void onGetWXPayInfoSuccess(WXPayResponse response) {
        mBaseProgressDialog.dismissAllowingStateLoss();
        if (response.getOk() == 1) {
            // Payment goes ahead only if WeChat is installed and its supported API level is at
            // least the fixed minimum below. Otherwise a toast explains why, and nothing is sent.
            if (!MyApp.getInstance().api.isWXAppInstalled()) {
                UIUtils.showToast(UIUtils.getString(R.string.tip_weixin_not_install));
                return;
            }
            boolean isPaySupported = MyApp.getInstance().api.getWXAppSupportAPI() >= 570425345;
            if (!isPaySupported) {
                UIUtils.showToast(UIUtils.getString(R.string.repair_detail_wx_app_version_too_low));
                return;
            }

            // The PayReq is filled field by field from the server's pay data. The numeric
            // timestamp becomes a string by concatenation with an empty string, and the request
            // goes out through the app-wide WeChat API object.
            PayReq req = new PayReq();
            req.appId = response.getData().getAppid();
            req.partnerId = response.getData().getPartnerid();
            req.prepayId = response.getData().getPrepayid();
            req.nonceStr = response.getData().getNoncestr();
            req.timeStamp = response.getData().getTimestamp() + "";
            req.packageValue = response.getData().getPackageX();
            req.sign = response.getData().getSign();
            req.extData = "app data";
            MyApp.getInstance().api.sendReq(req);
        } else if (response.getOk() == 0) {
            UIUtils.showToast(response.getMsg());
            if (response.getErrno() == 6003 || response.getErrno() == 7200) {
                refreshToken();
            }
        }
    }

    @Override
    public void onGetAliPayInfoSuccess(AliPayResponse response) {
        mBaseProgressDialog.dismissAllowingStateLoss();
        // The order string is read before the ok check. It is used only when ok is 1.
        final String orderInfo = response.getData();
        if (response.getOk() == 1) {
            // PayTask.payV2 blocks until the payment finishes, so it runs on a new thread. Its
            // result map is sent to mHandler as an SDK_PAY_FLAG message, so the toast and the
            // reload run on the handler's thread rather than the worker thread.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(RepairDetailActivity.this);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    KLog.d("msp", result.toString());

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else if (response.getOk() == 0) {
            UIUtils.showToast(response.getMsg());
            if (response.getErrno() == 6003 || response.getErrno() == 7200) {
                refreshToken();
            }
        }
    }

    @Override
    public void onGetFinishInfoSuccess(FinishInfoResponse response) {
        mBaseProgressDialog.dismissAllowingStateLoss();
        // After the server accepts the receipt confirmation, the order is reloaded so the page
        // shows its new status.
        if (response.getOk() == 1) {
            getRepairDetail();
        } else if (response.getOk() == 0) {
            UIUtils.showToast(response.getMsg());
            if (response.getErrno() == 6003 || response.getErrno() == 7200) {
                refreshToken();
            }
        }
    }

    @Override
    public void onCancelRepairSuccess(CancelRepairResponse response) {
        mBaseProgressDialog.dismissAllowingStateLoss();
        if (response.getOk() == 1) {
            // On success, other screens get a CancelRepairEvent, and this screen closes.
            UIUtils.showToast(R.string.repair_wait_cancel_repair_success);
            EventBus.getDefault().post(new CancelRepairEvent());
            finish();
        } else if (response.getOk() == 0) {
            // Failure codes: 6003 or 7200 refresh the token and then replay the cancel (mType 6).
            // Errno 7015 shows the server's own message. Any other code shows a generic error
            // toast.
            if (response.getErrno() == 6003 || response.getErrno() == 7200) {
                refreshToken();
            } else if (response.getErrno() == 7015) {
                UIUtils.showToast(response.getMsg());
            } else {
                UIUtils.showToast(R.string.repair_detail_refresh_token_error);
            }
        }
    }

    @Override
    public void onError(Throwable t, int type) {
        // The presenter supplies type. Type 1 switches the page to the fail view. Each of types 2
        // to 7 dismisses the progress dialog and shows its own toast. Afterwards, an unknown-host
        // or SSL handshake failure adds a second, network-specific toast, whatever the type.
        if (type == 1) updateLayoutState(Constant.NetLoadState.Fail);
        else if (type == 2) {
            mBaseProgressDialog.dismissAllowingStateLoss();
            UIUtils.showToast(R.string.repair_detail_get_logistic_information_fail);
        } else if (type == 3) {
            mBaseProgressDialog.dismissAllowingStateLoss();
            UIUtils.showToast(R.string.repair_detail_refresh_token_error);
        } else if (type == 4) {
            mBaseProgressDialog.dismissAllowingStateLoss();
            UIUtils.showToast(R.string.repair_detail_get_wxpay_info_error);
        } else if (type == 5) {
            mBaseProgressDialog.dismissAllowingStateLoss();
            UIUtils.showToast(R.string.repair_detail_get_alipay_info_error);
        } else if (type == 6) {
            mBaseProgressDialog.dismissAllowingStateLoss();
            UIUtils.showToast(R.string.repair_detail_refresh_token_error);
        } else if (type == 7) {
            mBaseProgressDialog.dismissAllowingStateLoss();
            UIUtils.showToast(R.string.repair_detail_refresh_token_error);
        }
        if (t instanceof UnknownHostException)
            UIUtils.showToast(UIUtils.getString(R.string.tip_no_net));
        else if (t instanceof SSLHandshakeException)
            UIUtils.showToast(R.string.ssl_handshake_exception_tip_text);
    }

    /**
     * Looks up the three page-state containers, and wires the retry button to onClick.
     */
    private void initContainer() {
        mContentView = findViewById(R.id.content_container);
        mLoadingView = findViewById(R.id.loading_container);
        mFailView = findViewById(R.id.fail_container);
        mBtnRetry = findViewById(R.id.btn_retry);
        mBtnRetry.setOnClickListener(this);
    }

    /**
     * Any state other than these three leaves all three containers as they are.
     */
    private void updateLayoutState(Constant.NetLoadState netLoadState) {
        if (netLoadState == Constant.NetLoadState.Success) {
            mContentView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            mFailView.setVisibility(View.GONE);
        } else if (netLoadState == Constant.NetLoadState.Fail) {
            mContentView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);
            mFailView.setVisibility(View.VISIBLE);
        } else if (netLoadState == Constant.NetLoadState.Loading) {
            mContentView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
            mFailView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the log list. Child buttons inside each log row drive tracking, paying, confirming
     * receipt and opening the repair report, all from the stored detail reply.
     */
    private void initLogRV() {
        mRepairLogItemArrayList = new ArrayList<>();
        mLogRvAdapter = new LogRvAdapter();
        mLogRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_exp_route:
                        // The tapped row's isCome flag picks the come or go rb_ tracking number.
                        // isCome and exp_sn are kept in fields so the result callback and a token
                        // replay can use them.
                        isCome = ((ArrayList<RepairLogItem>) adapter.getData()).get(position).isCome();
                        if (isCome) exp_sn = mRepairDetailResponse.getData().getInfo().getRb_come_exp_sn();
                        else exp_sn = mRepairDetailResponse.getData().getInfo().getRb_go_exp_sn();
                        getLogisticInformation(exp_sn);
                        break;
                    // Opens the same pay-choice dialog as the report dialog's pay button.
                    case R.id.btn_price:
                        showPayChoiceDialog();
                        break;
                    // This button always asks for the go tracking number and sets isCome to
                    // false.
                    case R.id.btn_go_route:
                        isCome = false;
                        exp_sn = mRepairDetailResponse.getData().getInfo().getRb_go_exp_sn();
                        getLogisticInformation(exp_sn);
                        break;
                    case R.id.btn_received:
                        // The confirmation dialog's positive button calls getFinishInfo. A success
                        // there reloads the detail.
                        showReceivedDialog(UIUtils.getString(R.string.repair_detail_received_dialog_title),
                                UIUtils.getString(R.string.repair_detail_received_dialog_body));
                        break;
                    case R.id.btn_baogao:
                        // Builds the report's seven entries in a fixed order: period, reason,
                        // audit decision, replaced-part titles, part cost, labour cost, remark. A
                        // period outside 0, 1 and 2 or a reason outside 1 and 2 leaves an empty
                        // string in that slot.
                        ArrayList<String> dataArray = new ArrayList<>();
                        String inperiod = "";
                        if (mRepairDetailResponse.getData().getInfo().getIn_period() == 1) {
                            inperiod = UIUtils.getString(R.string.repair_detail_device_inperiod_in);
                        } else if (mRepairDetailResponse.getData().getInfo().getIn_period() == 2) {
                            inperiod = UIUtils.getString(R.string.repair_detail_device_inperiod_not_in);
                        } else if (mRepairDetailResponse.getData().getInfo().getIn_period() == 0) {
                            inperiod = UIUtils.getString(R.string.repair_detail_device_no_period_info);
                        }
                        dataArray.add(inperiod);

                        String reason = "";
                        if (mRepairDetailResponse.getData().getInfo().getReason() == 1) {
                            reason = UIUtils.getString(R.string.repair_detail_device_reason_by_person);
                        } else if (mRepairDetailResponse.getData().getInfo().getReason() == 2) {
                            reason = UIUtils.getString(R.string.repair_detail_device_reason_by_device);
                        }
                        dataArray.add(reason);

                        String shenhe = UIUtils.getString(R.string.repair_detail_audit_opinion_empty);
                        if (!TextUtils.isEmpty(mRepairDetailResponse.getData().getInfo().getDeal())) {
                            shenhe = mRepairDetailResponse.getData().getInfo().getDeal();
                        }
                        dataArray.add(shenhe);

                        String huanjian = UIUtils.getString(R.string.repair_detail_audit_opinion_empty);
                        // Joins the replaced-part titles with a full-width comma after every title
                        // but the last. For example, titles A, B and C give "A，B，C". A null or
                        // empty list keeps the placeholder text.
                        if (mRepairDetailResponse.getData().getAccessory() != null &&
                                mRepairDetailResponse.getData().getAccessory().size() > 0) {
                            huanjian = "";
                            for (int i = 0; i < mRepairDetailResponse.getData().getAccessory().size(); i++) {
                                if (i < (mRepairDetailResponse.getData().getAccessory().size() - 1))
                                    huanjian += (mRepairDetailResponse.getData().getAccessory().get(i).getTitle() + "，");
                                else huanjian += mRepairDetailResponse.getData().getAccessory().get(i).getTitle();
                            }
                        }
                        dataArray.add(huanjian);

                        // The two costs become strings by concatenation, in whatever form the
                        // getters' types print.
                        dataArray.add(mRepairDetailResponse.getData().getInfo().getAccessory_cast() + "");
                        dataArray.add(mRepairDetailResponse.getData().getInfo().getStaff_cast() + "");
                        String beizhu = UIUtils.getString(R.string.repair_detail_audit_opinion_empty);
                        if (!TextUtils.isEmpty(mRepairDetailResponse.getData().getInfo().getDeal_remark())) {
                            beizhu = mRepairDetailResponse.getData().getInfo().getDeal_remark();
                        }
                        dataArray.add(beizhu);

                        // Marks the order finished when it is paid or when the absolute status is
                        // above 500. For example, status -600 counts as finished, while 450 counts
                        // only if is_paid is 1.
                        boolean isFinish = (mRepairDetailResponse.getData().getInfo().getIs_paid() == 1 ||
                                Math.abs(mRepairDetailResponse.getData().getInfo().getStatus()) > 500);

                        // This activity is passed as the report dialog's listener, so its pay
                        // button lands in onClickBtnPay.
                        ReportDialog fragment = ReportDialog.newInstance(dataArray, RepairDetailActivity.this, isFinish);
                        getSupportFragmentManager().beginTransaction().add(fragment, "report_dialog").commitNowAllowingStateLoss();
                        break;
                }
            }
        });
        // Nested scrolling is turned off, so this list does not dispatch nested scroll events to a
        // scrolling parent.
        mLogRv.setNestedScrollingEnabled(false);
        mLogRv.setLayoutManager(new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        // setHasFixedSize tells RecyclerView that adapter changes do not alter the list's own
        // size.
        mLogRv.setHasFixedSize(true);
        mLogRv.setAdapter(mLogRvAdapter);
    }

    private void initUploadRV() {
        // The adapter is built on selImageList itself, which later updates refill in place. Taps
        // reach onItemClick through this activity.
        selImageList = new ArrayList<>();
        adapter = new UploadImageAdapter(this, selImageList, 6);
        adapter.setOnItemClickListener(this);
        // Three-column grid whose layout manager refuses vertical scrolling, so the grid itself
        // never scrolls.
        mUploadRv.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mUploadRv.setHasFixedSize(true);
        mUploadRv.setAdapter(adapter);
    }

    private void updateElement(RepairDetailResponse response) {
        View path2Layout = findViewById(R.id.path2_layout);
        View path3Layout = findViewById(R.id.path3_layout);
        TextView btnEdit = findViewById(R.id.btn_edit);
        // A status strictly between -800 and 600 shows path2 and the normal title. Anything else
        // shows path3 and the paid title. For example, 599 gives path2, while 600 and -800 give
        // path3.
        if (response.getData().getInfo().getStatus() < 600 &&
                response.getData().getInfo().getStatus() > -800) {
            path2Layout.setVisibility(View.VISIBLE);
            path3Layout.setVisibility(View.GONE);
            btnEdit.setText(R.string.repair_detail_top_title);
        } else {
            path2Layout.setVisibility(View.GONE);
            path3Layout.setVisibility(View.VISIBLE);
            btnEdit.setText(R.string.repair_detail_payed_top_title);
        }

        View detailLayout = findViewById(R.id.detail_layout);
        View reviewLayout = findViewById(R.id.review_laout);
        View serviceLayout = findViewById(R.id.service_layout);
        View changeLayout = findViewById(R.id.change_layout);
        View noticeLayout = findViewById(R.id.notice_layout);
        View editContent = findViewById(R.id.edit_content);
        View remarkLayout = findViewById(R.id.remark_layout);

        // Defaults before the status checks: the review block is hidden and the remark block
        // shown. Statuses other than -200, -300, and 200 with come_exp_type 2 leave the detail,
        // service, change and notice layouts as the layout file or an earlier load set them.
        reviewLayout.setVisibility(View.GONE);
        remarkLayout.setVisibility(View.VISIBLE);

        if (response.getData().getInfo().getStatus() == -200) {
            detailLayout.setVisibility(View.GONE);
            reviewLayout.setVisibility(View.VISIBLE);
            serviceLayout.setVisibility(View.VISIBLE);
            changeLayout.setVisibility(View.GONE);
        } else if (response.getData().getInfo().getStatus() == -300) {
            detailLayout.setVisibility(View.GONE);
            reviewLayout.setVisibility(View.VISIBLE);
            serviceLayout.setVisibility(View.GONE);
            changeLayout.setVisibility(View.VISIBLE);
            noticeLayout.setVisibility(View.VISIBLE);
            // This text is what onClick matches to open RepairChangeActivity with isChange true.
            mBtnChange.setText(R.string.repair_detail_btn_change_text);
        } else if (response.getData().getInfo().getStatus() == 200 &&
                response.getData().getInfo().getCome_exp_type() == 2) {
            detailLayout.setVisibility(View.GONE);
            reviewLayout.setVisibility(View.VISIBLE);
            serviceLayout.setVisibility(View.GONE);
            changeLayout.setVisibility(View.VISIBLE);
            noticeLayout.setVisibility(View.GONE);
            // This text is what onClick matches to open RepairChangeActivity with isChange false.
            mBtnChange.setText(R.string.repair_detail_btn_change_info_text);
        }

        String auditStatus = "";
        // Audit status 1 or 2 sets both the label and its background. Any other value clears the
        // label and keeps the previous background.
        if (response.getData().getInfo().getAudit_status() == 1) {
            auditStatus = UIUtils.getString(R.string.repair_detail_audit_granted_text);
            mReviewText.setBackgroundResource(R.drawable.review_text_in_period_background_shape);
        } else if (response.getData().getInfo().getAudit_status() == 2) {
            auditStatus = UIUtils.getString(R.string.repair_detail_audit_not_granted_text);
            mReviewText.setBackgroundResource(R.drawable.review_text_not_in_period_background_shape);
        }
        mReviewText.setText(auditStatus);

        String inPeriod = "";
        if (response.getData().getInfo().getIn_period() == 1) {
            inPeriod = UIUtils.getString(R.string.repair_detail_in_period_text);
        } else if (response.getData().getInfo().getIn_period() == 2) {
            inPeriod = UIUtils.getString(R.string.repair_detail_not_in_period_text);
        }else if (response.getData().getInfo().getIn_period() == 0) {
            inPeriod = UIUtils.getString(R.string.repair_detail_device_no_period_info);
        }
        mInPeriodText.setText(inPeriod);

        TextView mRemarkTv = findViewById(R.id.remark_tv);
        // The audit opinion fills both the review description and the remark text. When it is
        // empty, both show the same placeholder.
        if (TextUtils.isEmpty(response.getData().getInfo().getAudit_opinion())) {
            mReviewDescription.setText(R.string.repair_detail_audit_opinion_empty);
            mRemarkTv.setText(R.string.repair_detail_audit_opinion_empty);
        } else {
            mReviewDescription.setText(response.getData().getInfo().getAudit_opinion());
            mRemarkTv.setText(response.getData().getInfo().getAudit_opinion());
        }

        // The cancel area's text chooses what mBtnCancel does in onClick. Status 200 or -300
        // offers cancel. Status 300 to 700 inclusive offers an address change. Any other status
        // hides the area.
        if (response.getData().getInfo().getStatus() == 200 ||
                response.getData().getInfo().getStatus() == -300) {
            mCancelContent.setVisibility(View.VISIBLE);
            mBtnCancel.setText(R.string.repair_detail_btn_change_cancel_text);
        } else if (response.getData().getInfo().getStatus() >= 300 &&
                response.getData().getInfo().getStatus() <= 700) {
            mCancelContent.setVisibility(View.VISIBLE);
            mBtnCancel.setText(R.string.repair_detail_btn_change_address_text);
        } else {
            mCancelContent.setVisibility(View.GONE);
        }
    }

    private void updateRepairLogInfo(RepairDetailResponse response) {
        // Fills the order number into the formatted sn string resource.
        String sn = String.format(getResources().getString(R.string.repair_detail_sn_text),
                response.getData().getInfo().getSn());
        mSN.setText(sn);
        boolean isFinish = (response.getData().getInfo().getIs_paid() == 1 ||
                Math.abs(response.getData().getInfo().getStatus()) > 500);

        boolean btnReceivedAble = false;
        // Only go_received equal to 1 enables the received button on every log item.
        if (response.getData().getInfo().getGo_received() == 1) {
            btnReceivedAble = true;
        }

        // Rebuilt from scratch on each load, so rows never pile up across reloads.
        mRepairLogItemArrayList.clear();
        for (RepairDetailResponse.DataBean.LogBean bean : response.getData().getLog()) {
            // Every row carries the order-wide amount and paid amount, not per-log figures.
            double logPrice = response.getData().getInfo().getAmount();
            double logPayedPrice = response.getData().getInfo().getPay_amount();
            boolean btnAggrerdAble = true;
            // A row's agree flag is false when its log status is above 700 or below -300. For
            // example, log status 800 or -400 gives false, while -300 and 700 give true.
            if (bean.getLog_status() > 700 || bean.getLog_status() < -300) {
                btnAggrerdAble = false;
            }
            RepairLogItem item = new RepairLogItem(bean,
                    response.getData().getInfo().getCome_exp_type(),
                    logPrice, logPayedPrice, btnAggrerdAble, isFinish, btnReceivedAble);
            mRepairLogItemArrayList.add(item);
        }
        // The same list instance is passed every time. Its contents were just replaced above.
        mLogRvAdapter.setNewData(mRepairLogItemArrayList);
    }

    private void updateDeviceInfo(RepairDetailResponse response) {
        mModelName.setText(response.getData().getInfo().getModel_name());
        mSnCode.setText(response.getData().getInfo().getBarcode());
        // Period 1, 2 and 0 each map to their own text. Any other value leaves mInperiod showing
        // its previous text, and the same holds for reason values other than 1 and 2.
        if (response.getData().getInfo().getIn_period() == 1) {
            mInperiod.setText(R.string.repair_detail_device_inperiod_in);
        } else if (response.getData().getInfo().getIn_period() == 2) {
            mInperiod.setText(R.string.repair_detail_device_inperiod_not_in);
        }else if (response.getData().getInfo().getIn_period() == 0) {
            mInperiod.setText(R.string.repair_detail_device_no_period_info);
        }
        if (response.getData().getInfo().getReason() == 1) {
            mReason.setText(R.string.repair_detail_device_reason_by_person);
        } else if (response.getData().getInfo().getReason() == 2) {
            mReason.setText(R.string.repair_detail_device_reason_by_device);
        }
        // An empty receive case shows a placeholder instead of a blank field.
        if (TextUtils.isEmpty(response.getData().getInfo().getReceive_case())) {
            mRecieveCase.setText(R.string.repair_detail_device_info_recieve_case_empty);
        } else {
            mRecieveCase.setText(response.getData().getInfo().getReceive_case());
        }
        mDamage.setText(response.getData().getInfo().getDamage());
        // The malfunction text is hidden entirely when the description is empty, rather than
        // showing a blank line.
        if (TextUtils.isEmpty(response.getData().getInfo().getDescription())) {
            mMalfunction.setVisibility(View.GONE);
        } else {
            mMalfunction.setVisibility(View.VISIBLE);
            mMalfunction.setText(response.getData().getInfo().getDescription());
        }
    }

    private void updateContactInfo(RepairDetailResponse response) {
        mUserName.setText(response.getData().getInfo().getName());
        mUserPhone.setText(response.getData().getInfo().getPhone());
        // Province, city, district and street are joined with no separators. Java string
        // concatenation writes "null" for any part that is null.
        String address = "";
        address += response.getData().getInfo().getProvince();
        address += response.getData().getInfo().getCity();
        address += response.getData().getInfo().getDistrict();
        address += response.getData().getInfo().getAddress();
        mUserAddress.setText(address);
    }

    private void updateUploadRV(RepairDetailResponse response) {
        List<ImageItem> imageItems = new ArrayList<>();
        // Skips empty paths, so only real uploads become grid items, and then replaces
        // selImageList's contents in place.
        for (String path : response.getData().getInfo().getUpload_file()) {
            if (!TextUtils.isEmpty(path)) {
                ImageItem imageItem = new ImageItem();
                imageItem.path = path;
                imageItems.add(imageItem);
            }
        }
        selImageList.clear();
        selImageList.addAll(imageItems);
        adapter.setImages(selImageList);
    }

    private void updateServiceCenter(RepairDetailResponse response) {
        // Service-centre name, phone and address come from the endpoint object. btn_service and
        // enterRepairChangeActivity read the same object.
        mServiceName.setText(response.getData().getEndpoint().getName());
        mServicePhone.setText(response.getData().getEndpoint().getPhone());
        mServiceAddress.setText(response.getData().getEndpoint().getAddress());
    }

    private void updateInvoice(RepairDetailResponse response) {
        // need_invoice 0 shows the no-invoice layout. 1 shows the invoice block with type, title,
        // tax id and email. Any other value changes neither layout.
        switch (response.getData().getInfo().getNeed_invoice()) {
            case 0:
                mHaveInvoiceLayout.setVisibility(View.GONE);
                mNoInvoiceLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                mHaveInvoiceLayout.setVisibility(View.VISIBLE);
                mNoInvoiceLayout.setVisibility(View.GONE);
                // Invoice type 1 hides the tax-id row, and 2 shows it. Other values leave the row
                // and the type text as they were, while title, tax id and email are still filled.
                switch (response.getData().getInfo().getInvoice_type()) {
                    case 1:
                        mTaxIdLayout.setVisibility(View.GONE);
                        mInvoiceType.setText(R.string.invoice_type_item0);
                        break;
                    case 2:
                        mTaxIdLayout.setVisibility(View.VISIBLE);
                        mInvoiceType.setText(R.string.invoice_type_item1);
                        break;
                }
                mInvoiceTitle.setText(response.getData().getInfo().getInvoice_title());
                mInvoiceTaxId.setText(response.getData().getInfo().getInvoice_tax_id());
                mInvoiceEmail.setText(response.getData().getInfo().getInvoice_email());
                break;
        }
    }

    /**
     * Passes the change flag, order sn and the service centre's name, phone and address as extras
     * to RepairChangeActivity.
     */
    private void enterRepairChangeActivity(boolean isChange, String sn, RepairDetailResponse.DataBean.EndpointBean bean) {
        Intent intent = new Intent(mContext, RepairChangeActivity.class);
        intent.putExtra("isChange", isChange);
        intent.putExtra("sn", sn);
        intent.putExtra("service_name", bean.getName());
        intent.putExtra("service_phone", bean.getPhone());
        intent.putExtra("service_address", bean.getAddress());
        startActivity(intent);
    }

    /**
     * The report dialog's pay button, also after the dialog is recreated (it then finds this
     * activity as its listener); the order may still be loading then.
     */
    @Override
    public void onClickBtnPay() {
        if (mRepairDetailResponse != null) {
            showPayChoiceDialog();
        }
    }

    /**
     * Reads amount and pay_amount from the stored detail reply, so it needs a loaded detail. The
     * chosen payType 0 starts the WeChat request, 1 starts the Alipay request, and any other value
     * does nothing.
     */
    private void showPayChoiceDialog() {
        PayChoiceDialog fragment = PayChoiceDialog.newInstance(
                new PayChoiceDialog.ReportListener() {
                    @Override
                    public void onClickBtnPay(int payType) {
                        if (payType == 0) getWXPayInfo();
                        else if (payType == 1) getAliPayInfo();
                    }
                }, mRepairDetailResponse.getData().getInfo().getAmount(),
                mRepairDetailResponse.getData().getInfo().getPay_amount());
        // The dialog is added immediately through commitNowAllowingStateLoss, even if state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().add(fragment, "pay_dialog")
                .commitNowAllowingStateLoss();
    }

    /**
     * Confirmation for receiving the returned device. The dialog cannot be dismissed by touching
     * outside or with back. The positive button calls getFinishInfo, and the negative button's
     * listener does nothing of its own.
     */
    private void showReceivedDialog(final String titleString, final String bodyString) {
        new CircleDialog.Builder()
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        // Colours, radius, sizes and padding all come from the shared
                        // confirm_dialog resources, so this dialog matches the cancel dialog
                        // below.
                        params.backgroundColor = mContext.getResources().getColor(R.color.confirm_dialog_bg_color);
                        params.radius = mContext.getResources().getInteger(R.integer.confirm_dialog_bg_radius);
                        params.canceledOnTouchOutside = false;
                        params.cancelable = false;
                    }
                })
                .configTitle(new ConfigTitle() {
                    @Override
                    public void onConfig(TitleParams params) {
                        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        params.height = 0;
                        params.textSize = mContext.getResources().getInteger(R.integer.confirm_dialog_title_textsize);
                        params.styleText = Typeface.BOLD;
                        params.textColor = mContext.getResources().getColor(R.color.confirm_dialog_title_color);
                        params.text = titleString;
                        params.padding = new int[]{
                                (int) mContext.getResources().getDimension(R.dimen.confirm_dialog_title_padding_left),
                                (int) mContext.getResources().getDimension(R.dimen.confirm_dialog_title_padding_top),
                                (int) mContext.getResources().getDimension(R.dimen.confirm_dialog_title_padding_right),
                                (int) mContext.getResources().getDimension(R.dimen.confirm_dialog_title_padding_bottom)
                        };
                    }
                })
                .setWidth(0.7f)
                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        params.height = (int) mContext.getResources().getDimension(R.dimen.confirm_dialog_body_textview_min_height);
                        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        params.textSize = mContext.getResources().getInteger(R.integer.confirm_dialog_body_textview_textsize);
                        params.padding = new int[]{
                                (int) mContext.getResources().getDimension(R.dimen.confirm_dialog_body_textview_padding_left),
                                (int) mContext.getResources().getDimension(R.dimen.confirm_dialog_body_textview_padding_top),
                                (int) mContext.getResources().getDimension(R.dimen.confirm_dialog_body_textview_padding_right),
                                (int) mContext.getResources().getDimension(R.dimen.confirm_dialog_body_textview_padding_bottom)
                        };
                        params.textColor = mContext.getResources().getColor(R.color.confirm_dialog_body_text_color);
                        params.text = bodyString;
                    }
                })
                .setPositive("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the finish request. Its success callback reloads the detail.
                        getFinishInfo();
                    }
                })
                .configPositive(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.height = (int) mContext.getResources().getDimension(R.dimen.confirm_dialog_button_height);
                        params.textSize = mContext.getResources().getInteger(R.integer.confirm_dialog_button_textsize);
                        params.textColor = mContext.getResources().getColor(R.color.confirm_dialog_button_text_color);
                        params.backgroundColor = mContext.getResources().getColor(R.color.confirm_dialog_button_normal_color);
                        params.backgroundColorPress = mContext.getResources().getColor(R.color.confirm_dialog_button_press_color);
                        params.text = mContext.getResources().getString(R.string.confirm_dialog_button_postive_text);
                    }
                })
                .setNegative("", new View.OnClickListener() {
                    // Empty listener, so choosing the negative button triggers no request.
                    @Override
                    public void onClick(View v) {
                    }
                })
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.height = (int) mContext.getResources().getDimension(R.dimen.confirm_dialog_button_height);
                        params.textSize = mContext.getResources().getInteger(R.integer.confirm_dialog_button_textsize);
                        params.textColor = mContext.getResources().getColor(R.color.confirm_dialog_button_text_color);
                        params.backgroundColor = mContext.getResources().getColor(R.color.confirm_dialog_button_normal_color);
                        params.backgroundColorPress = mContext.getResources().getColor(R.color.confirm_dialog_button_press_color);
                        params.text = mContext.getResources().getString(R.string.confirm_dialog_button_negative_text);
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * Same dialog style as the received confirmation, but its positive button calls cancelRepair,
     * whose success finishes this activity after posting CancelRepairEvent.
     */
    private void showCancelDialog(final String titleString, final String bodyString) {
        new CircleDialog.Builder()
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.backgroundColor = mContext.getResources().getColor(R.color.confirm_dialog_bg_color);
                        params.radius = mContext.getResources().getInteger(R.integer.confirm_dialog_bg_radius);
                        params.canceledOnTouchOutside = false;
                        params.cancelable = false;
                    }
                })
                .configTitle(new ConfigTitle() {
                    @Override
                    public void onConfig(TitleParams params) {
                        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        params.height = 0;
                        params.textSize = mContext.getResources().getInteger(R.integer.confirm_dialog_title_textsize);
                        params.styleText = Typeface.BOLD;
                        params.textColor = mContext.getResources().getColor(R.color.confirm_dialog_title_color);
                        params.text = titleString;
                        params.padding = new int[]{
                                (int) mContext.getResources().getDimension(R.dimen.confirm_dialog_title_padding_left),
                                (int) mContext.getResources().getDimension(R.dimen.confirm_dialog_title_padding_top),
                                (int) mContext.getResources().getDimension(R.dimen.confirm_dialog_title_padding_right),
                                (int) mContext.getResources().getDimension(R.dimen.confirm_dialog_title_padding_bottom)
                        };
                    }
                })
                .setWidth(0.7f)
                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        params.height = (int) mContext.getResources().getDimension(R.dimen.confirm_dialog_body_textview_min_height);
                        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        params.textSize = mContext.getResources().getInteger(R.integer.confirm_dialog_body_textview_textsize);
                        params.padding = new int[]{
                                (int) mContext.getResources().getDimension(R.dimen.confirm_dialog_body_textview_padding_left),
                                (int) mContext.getResources().getDimension(R.dimen.confirm_dialog_body_textview_padding_top),
                                (int) mContext.getResources().getDimension(R.dimen.confirm_dialog_body_textview_padding_right),
                                (int) mContext.getResources().getDimension(R.dimen.confirm_dialog_body_textview_padding_bottom)
                        };
                        params.textColor = mContext.getResources().getColor(R.color.confirm_dialog_body_text_color);
                        params.text = bodyString;
                    }
                })
                .setPositive("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets mType to 6 before sending, so a token refresh triggered by the
                        // reply replays the cancel.
                        cancelRepair();
                    }
                })
                .configPositive(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.height = (int) mContext.getResources().getDimension(R.dimen.confirm_dialog_button_height);
                        params.textSize = mContext.getResources().getInteger(R.integer.confirm_dialog_button_textsize);
                        params.textColor = mContext.getResources().getColor(R.color.confirm_dialog_button_text_color);
                        params.backgroundColor = mContext.getResources().getColor(R.color.confirm_dialog_button_normal_color);
                        params.backgroundColorPress = mContext.getResources().getColor(R.color.confirm_dialog_button_press_color);
                        params.text = mContext.getResources().getString(R.string.confirm_dialog_button_postive_text);
                    }
                })
                .setNegative("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.height = (int) mContext.getResources().getDimension(R.dimen.confirm_dialog_button_height);
                        params.textSize = mContext.getResources().getInteger(R.integer.confirm_dialog_button_textsize);
                        params.textColor = mContext.getResources().getColor(R.color.confirm_dialog_button_text_color);
                        params.backgroundColor = mContext.getResources().getColor(R.color.confirm_dialog_button_normal_color);
                        params.backgroundColorPress = mContext.getResources().getColor(R.color.confirm_dialog_button_press_color);
                        params.text = mContext.getResources().getString(R.string.confirm_dialog_button_negative_text);
                    }
                })
                .show(getSupportFragmentManager());
    }

    private void showProgressDialog() {
        // A progress dialog still attached from an earlier request is removed before the new one
        // is added. Only one "progress" fragment exists at a time, and the field always points at
        // the one the next callback will dismiss.
        if (mBaseProgressDialog != null && mBaseProgressDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(mBaseProgressDialog).commitNowAllowingStateLoss();
            mBaseProgressDialog = null;
        }
        mBaseProgressDialog = BaseProgressDialog.newInstance(UIUtils.getString(R.string.repair_detail_dialog_text));
        // Committed immediately, so the dialog is attached before the request below starts and a
        // fast callback can dismiss it.
        getSupportFragmentManager().beginTransaction().add(mBaseProgressDialog, "progress").commitNowAllowingStateLoss();
    }

    /**
     * Detail load. It shows the loading view instead of a progress dialog, and sets mType to 1
     * before sending so a token refresh replays it.
     */
    private void getRepairDetail() {
        // Without a token nothing is sent and the page state is not changed.
        if (mOauthTokenResponse == null) return;
        mType = 1;
        updateLayoutState(Constant.NetLoadState.Loading);
        // Every request body carries the same ua, timestamp and device sn values from Util, plus
        // the current access token.
        String ua = Util.getOauthUA(mContext);
        String t = Util.getTimestamp();
        String sn = Util.getOauthSN(mContext);
        Map<String, Object> body = new HashMap<>();
        body.put("ua", ua);
        body.put("t", t);
        body.put("sn", sn);
        body.put("access_token", mOauthTokenResponse.getData().getAccess_token());
        body.put("order_sn", mOrderSn);
        mPresenter.getRepairDetail(body);
    }

    /**
     * Logistics request. It sends the tracking number as exp_sn instead of order_sn, and sets
     * mType to 2 so a replay reuses the saved exp_sn.
     */
    private void getLogisticInformation(String exp_sn) {
        if (mOauthTokenResponse == null) return;
        mType = 2;
        showProgressDialog();
        String ua = Util.getOauthUA(mContext);
        String t = Util.getTimestamp();
        String sn = Util.getOauthSN(mContext);
        Map<String, Object> body = new HashMap<>();
        body.put("ua", ua);
        body.put("t", t);
        body.put("sn", sn);
        body.put("access_token", mOauthTokenResponse.getData().getAccess_token());
        body.put("exp_sn", exp_sn);
        mPresenter.getLogisticInformation(body);
    }

    /**
     * WeChat pay request (mType 3). Its reply is turned into a PayReq in onGetWXPayInfoSuccess.
     */
    private void getWXPayInfo() {
        if (mOauthTokenResponse == null) return;
        mType = 3;
        showProgressDialog();
        String ua = Util.getOauthUA(mContext);
        String t = Util.getTimestamp();
        String sn = Util.getOauthSN(mContext);
        Map<String, Object> body = new HashMap<>();
        body.put("ua", ua);
        body.put("t", t);
        body.put("sn", sn);
        body.put("access_token", mOauthTokenResponse.getData().getAccess_token());
        body.put("order_sn", mOrderSn);
        mPresenter.getWXPayInfo(body);
    }

    /**
     * Alipay request (mType 4). The returned order string is handed to PayTask on a worker thread.
     */
    private void getAliPayInfo() {
        if (mOauthTokenResponse == null) return;
        mType = 4;
        showProgressDialog();
        String ua = Util.getOauthUA(mContext);
        String t = Util.getTimestamp();
        String sn = Util.getOauthSN(mContext);
        Map<String, Object> body = new HashMap<>();
        body.put("ua", ua);
        body.put("t", t);
        body.put("sn", sn);
        body.put("access_token", mOauthTokenResponse.getData().getAccess_token());
        body.put("order_sn", mOrderSn);
        mPresenter.getAliPayInfo(body);
    }

    /**
     * Confirm-receipt request (mType 5), started from the received dialog's positive button.
     */
    private void getFinishInfo() {
        if (mOauthTokenResponse == null) return;
        mType = 5;
        showProgressDialog();
        String ua = Util.getOauthUA(mContext);
        String t = Util.getTimestamp();
        String sn = Util.getOauthSN(mContext);
        Map<String, Object> body = new HashMap<>();
        body.put("ua", ua);
        body.put("t", t);
        body.put("sn", sn);
        body.put("access_token", mOauthTokenResponse.getData().getAccess_token());
        body.put("order_sn", mOrderSn);
        mPresenter.getFinishInfo(body);
    }

    /**
     * Cancel request (mType 6), started from the cancel dialog's positive button.
     */
    private void cancelRepair() {
        if (mOauthTokenResponse == null) return;
        mType = 6;
        showProgressDialog();
        String ua = Util.getOauthUA(mContext);
        String t = Util.getTimestamp();
        String sn = Util.getOauthSN(mContext);
        Map<String, Object> body = new HashMap<>();
        body.put("ua", ua);
        body.put("t", t);
        body.put("sn", sn);
        body.put("access_token", mOauthTokenResponse.getData().getAccess_token());
        body.put("order_sn", mOrderSn);
        mPresenter.cancelRepair(body);
    }

    /**
     * Token refresh. It uses the stored refresh token with grant_type refresh_token in place of an
     * access token, and leaves mType alone so the success callback can replay the request that
     * failed.
     */
    private void refreshToken() {
        if (mOauthTokenResponse == null) return;
        showProgressDialog();
        String refresh_token = mOauthTokenResponse.getData().getRefresh_token();
        String ua = Util.getOauthUA(mContext);
        String t = Util.getTimestamp();
        String sn = Util.getOauthSN(mContext);
        Map<String, Object> body = new HashMap<>();
        body.put("ua", ua);
        body.put("t", t);
        body.put("sn", sn);
        body.put("grant_type", "refresh_token");
        body.put("refresh_token", refresh_token);
        mPresenter.refreshToken(body);
    }

    /**
     * Message code for the Alipay result that the payment thread posts to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * The Handler has no explicit Looper, so it binds to the thread that created the activity.
     * Alipay results are therefore handled there, not on the payment thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult wraps the map returned by payV2, and its result status decides the
                    // toast.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        UIUtils.showToast(R.string.wxpay_success);
                    } else {
                        UIUtils.showToast(R.string.wxpay_fail);
                    }
                    // The order is reloaded whether payment succeeded or failed, so the page shows
                    // the server's view of the payment.
                    getRepairDetail();
                    break;
                }
                default:
                    break;
            }
        }
    };
}
