/*
 * Runs the repair-request form for one device. The form shows the device and its warranty state,
 * example damage photos, fault types, the contact, the service point, the sending option and the
 * invoice choice, and submits them through RepairAddPresenter. Pressing confirm first runs a
 * dispatch check (getExpFilter). When that passes, each picked photo is uploaded one at a time,
 * its server path is collected through EventBus, and repairAdd is sent only after the queue is
 * empty. Results come back through the IRepairAddView callbacks, which use mType to resend the
 * last request after a token refresh. Contact, invoice and file-path changes arrive as EventBus
 * events, which are registered in initListener.
 */
package com.dralatro.rbmanager.jixiu.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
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
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.base.BaseActivity;
import com.dralatro.rbmanager.jixiu.mode.entity.ContactListItem;
import com.dralatro.rbmanager.jixiu.mode.entity.FaultType;
import com.dralatro.rbmanager.jixiu.mode.entity.SendingType;
import com.dralatro.rbmanager.jixiu.mode.event.UpdateContactInfoEvent;
import com.dralatro.rbmanager.jixiu.mode.event.UpdateInvoiceInfoEvent;
import com.dralatro.rbmanager.jixiu.mode.event.UpdatePeriodFilePathEvent;
import com.dralatro.rbmanager.jixiu.mode.response.DevicePeriodInfoResponse;
import com.dralatro.rbmanager.jixiu.mode.response.ExpFilterResponse;
import com.dralatro.rbmanager.jixiu.mode.response.OauthTokenResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RefreshTokenResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RepairAddResponse;
import com.dralatro.rbmanager.jixiu.mode.response.UploadPeriodFileResponse;
import com.dralatro.rbmanager.jixiu.presenter.RepairAddPresenter;
import com.dralatro.rbmanager.jixiu.presenter.view.IRepairAddView;
import com.dralatro.rbmanager.jixiu.ui.adapter.FaultTypeRvAdapter;
import com.dralatro.rbmanager.jixiu.ui.adapter.SendingTypeRvAdapter;
import com.dralatro.rbmanager.jixiu.ui.adapter.UploadPeriodImageAdapter;
import com.dralatro.rbmanager.jixiu.ui.widget.SendingTypeDialog;
import com.dralatro.rbmanager.statusbar.Eyes;
import com.dralatro.rbmanager.statusbar.StatusBarUtil;
import com.dralatro.rbmanager.ui.widget.BaseProgressDialog;
import com.dralatro.rbmanager.ui.widget.CirView;
import com.dralatro.rbmanager.ui.widget.ScaleCircleNavigator;
import com.dralatro.rbmanager.util.GlideUtil;
import com.dralatro.rbmanager.util.UIUtils;
import com.dralatro.rbmanager.util.Util;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view, as the click listener for its own buttons and as the item
 * listener of the photo grid, so callbacks from all three sources land in this one instance.
 */
public class RepairActivity extends BaseActivity<RepairAddPresenter>  implements IRepairAddView,
        View.OnClickListener, UploadPeriodImageAdapter.OnRecyclerViewItemClickListener{

    private ViewPager mViewPager;

    /**
     * Full-screen overlay that holds the example pager. While it is visible, a back press hides it
     * instead of closing the activity.
     */
    private RelativeLayout mImgsLayout;

    private TextView mbtnExample;

    private MagicIndicator mMagicIndicator;

    private LinearLayout mContentLayout;

    private TextView mBtnReturn;

    private TextView mBtnRepairExplain;

    /**
     * Always true here, so the photo grid shows its add tile and tapping that tile opens the
     * camera or gallery dialog.
     */
    private boolean isEditAble = true;

    private TextView mDeviceName;

    private TextView mDeviceSN;

    private TextView mInperiodInfo;

    private TextView mBtnCard;

    private RecyclerView mFaultTypeRV;

    private EditText mEditText;

    private TextView mCountText;

    private TextView mBtnUploadImg;

    private TextView mBtnPriceAccessory;

    /**
     * Device record passed in as the "dataBean" extra or restored from saved state. Almost every
     * init and request method reads it and expects it to be non-null.
     */
    private DevicePeriodInfoResponse.DataBean mDataBean;

    /**
     * Passed in as the "code" extra and sent unchanged as the "serial" field of the repair
     * request.
     */
    private String mCode;

    private LinearLayout mContactContent;

    private TextView mBtnAdressChoice;

    private TextView mUserName;

    private TextView mUserPhone;

    private TextView mUserAddress;

    private TextView mCenterName;

    private TextView mCenterPhone;

    private TextView mCenterAddress;

    private TextView mExpress_fee_description;

    private TextView mBtnChangeSendingType;

    private RecyclerView mInvoiceTypeRV;

    private TextView mBtnInvoice;

    private CheckBox mCheckBox;

    private LinearLayout mBtnAgreement;

    private TextView mBtnConfirm;

    /**
     * Replaced on every showProgressDialog call. The response callbacks dismiss whichever instance
     * is current at that moment.
     */
    private BaseProgressDialog mBaseProgressDialog;

    /**
     * Stored token, read in initData and again after a refresh. Its access token goes into every
     * request and its refresh token into refreshToken.
     */
    private OauthTokenResponse mOauthTokenResponse;

    /**
     * Server paths of warranty files, sent as period_file. updatePeriodFilePathEvent fills it from
     * events whose flag is true.
     */
    private ArrayList<String> mPeriodFilePathList;

    /**
     * Server paths of uploaded fault photos, sent as upload_file. updatePeriodFilePathEvent fills
     * it from events whose flag is false, including those posted by onUploadPeriodFileSuccess.
     * onActivityResult trims it when a photo is deleted in preview.
     */
    private ArrayList<String> mFilePathList;

    private ArrayList<FaultType> mFaultTypeArrayList;

    /**
     * Its items are read in onGetExpFilter and repairAdd to build the comma-joined damage string.
     */
    private FaultTypeRvAdapter mFaultTypeRvAdapter;

    private RxPermissions mRxPermissions;

    private UploadPeriodImageAdapter adapter;

    /**
     * Queue of picked photos that are not uploaded yet. Only the head is uploaded at a time, and a
     * success removes it and starts the next, so uploads follow the order of picking.
     */
    private ArrayList<ImageItem> mUploadList;

    /**
     * Local path of each picked image already uploaded, mapped to its server path.
     */
    private Map<String, String> mUploadedPathMap = new HashMap<>();

    /**
     * Contact chosen in the contact list screen. When set, it takes priority over the contact in
     * mDataBean for the display, the dispatch check and the repair request.
     */
    private ContactListItem mContactListItem;

    /**
     * Records which request was sent last: 1 is repairAdd, 2 is uploadPeriodFile and 3 is
     * getExpFilter. onRefreshTokenSuccess reads it to resend that request once the token is
     * renewed.
     */
    private int mType;

    /**
     * Set to 1 when the confirm button starts the dispatch check, which then goes on to upload and
     * submit. Set to 0 when a contact change starts it, so only the route is checked.
     */
    private int mCallingType;

    /**
     * Position the photo adapter reports for its add tile, told apart from real image positions in
     * onItemClick.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * Request code for ImageGridActivity. Its result carries the newly picked images.
     */
    public static final int REQUEST_CODE_SELECT = 100;

    /**
     * Request code for ImagePreviewDelActivity. Its result carries the image list left after
     * deletions.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;

    /**
     * Holds the image list from the last picker or preview result.
     */
    private ArrayList<ImageItem> images = null;

    private ArrayList<ImageItem> selImageList; //当前选择的所有图片

    /**
     * Either 0 or 1, set from SendingTypeDialog. repairAdd sends 0 as come_exp_type 1 and 1 as
     * come_exp_type 2, and onGetExpFilter compares it with the self and visit flags.
     */
    private int mSendingTypeIndex;

    private ArrayList<SendingType> mInvoiceTypeArrayList;

    private SendingTypeRvAdapter mInvoiceTypeRvAdapter;

    /**
     * Defaults to 1 and is replaced by updateInvoiceInfoEvent. It is sent with the invoice title,
     * tax id and email in every repair request.
     */
    private int mInvoiceType = 1;

    /**
     * Like the tax id and email below, it is restored from state or set by updateInvoiceInfoEvent,
     * passed to the invoice screen and sent as it stands.
     */
    private String mInvoiceTitle;

    private String mInvoiceTaxId;

    private String mInvoiceEmail;

    /**
     * Upper bound on the description length, enforced by mTextWather and shown in the counter.
     */
    private static final int MAX_EDIT_LENTH = 200;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("dataBean", mDataBean);
        outState.putString("code", mCode);
        outState.putParcelable("contactlistitem", mContactListItem);
        outState.putStringArrayList("periodfilepathlist", mPeriodFilePathList);
        outState.putStringArrayList("filepathlist", mFilePathList);
        outState.putInt("invoice_type", mInvoiceType);
        outState.putString("invoice_title", mInvoiceTitle);
        outState.putString("invoice_tax_id", mInvoiceTaxId);
        outState.putString("invoice_email", mInvoiceEmail);
    }

    @Override
    protected RepairAddPresenter createPresenter() {
        return new RepairAddPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_repair;
    }

    @Override
    public void onBackPressed() {
        if (mImgsLayout.getVisibility() == View.VISIBLE) {
            showImgsLayout(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void initView() {
        if (savedInstanceState != null) {
            mDataBean = savedInstanceState.getParcelable("dataBean");
            mCode = savedInstanceState.getString("code");
            mPeriodFilePathList = savedInstanceState.getStringArrayList("periodfilepathlist");
            mFilePathList = savedInstanceState.getStringArrayList("filepathlist");
            mContactListItem = savedInstanceState.getParcelable("contactlistitem");
            mInvoiceType = savedInstanceState.getInt("invoice_type");
            mInvoiceTitle = savedInstanceState.getString("invoice_title");
            mInvoiceTaxId = savedInstanceState.getString("invoice_tax_id");
            mInvoiceEmail = savedInstanceState.getString("invoice_email");
        } else {
            mDataBean = getIntent().getParcelableExtra("dataBean");
            mCode = getIntent().getStringExtra("code");
        }
        mImgsLayout = findViewById(R.id.imgs_layout);
        mContentLayout = findViewById(R.id.content_layout);
        mViewPager = findViewById(R.id.view_pager);
        mMagicIndicator = findViewById(R.id.magic_indicator);
        mBtnReturn = findViewById(R.id.btn_return);
        mBtnRepairExplain = findViewById(R.id.btn_repair_explain);
        mDeviceName = findViewById(R.id.model_name);
        mDeviceSN = findViewById(R.id.pr_sn);
        mInperiodInfo = findViewById(R.id.create_time);
        mBtnCard = findViewById(R.id.btn_card);
        mFaultTypeRV = findViewById(R.id.fault_type_recyclerview);
        mEditText = findViewById(R.id.edittext);
        mCountText = findViewById(R.id.count_text);
        mBtnUploadImg = findViewById(R.id.btn_upload_img);
        mbtnExample = findViewById(R.id.btn_example);
        mBtnPriceAccessory = findViewById(R.id.btn_price_accessory);
        mBtnAdressChoice = findViewById(R.id.btn_address_choice);
        mContactContent = findViewById(R.id.contact_content);
        mUserName = findViewById(R.id.user_name);
        mUserPhone = findViewById(R.id.user_phone);
        mUserAddress = findViewById(R.id.address);
        mCenterName = findViewById(R.id.center_name);
        mCenterPhone = findViewById(R.id.center_phone);
        mCenterAddress = findViewById(R.id.center_address);
        mExpress_fee_description = findViewById(R.id.express_fee_description);
        mBtnChangeSendingType = findViewById(R.id.btn_change_sendingtype);
        mInvoiceTypeRV = findViewById(R.id.invoice_recyclerview);
        mBtnInvoice = findViewById(R.id.btn_invoice);
        // These layouts are local to this method and set to GONE, so the invoice detail area stays
        // hidden.
        View mInvoiceSpaceLayout = findViewById(R.id.invoice_space_layout);
        View mInvoiceInfoLayout = findViewById(R.id.invoice_info_layout);
        mInvoiceSpaceLayout.setVisibility(View.GONE);
        mInvoiceInfoLayout.setVisibility(View.GONE);
        mCheckBox = findViewById(R.id.agreement_checkbox);
        mBtnAgreement = findViewById(R.id.btn_agreement);
        mBtnConfirm = findViewById(R.id.btn_confirm);
    }

    @Override
    public void initData() {
        mOauthTokenResponse = Util.getOauthTokenResponse();
        if (mOauthTokenResponse == null) {
            Util.enterJiXiuActivity(mContext);
        }
        // The lists are only created when initView did not restore them, so restored paths survive
        // a recreation.
        if (mPeriodFilePathList == null) {
            mPeriodFilePathList = new ArrayList<>();
        }
        if (mFilePathList == null) {
            mFilePathList = new ArrayList<>();
        }
        mRxPermissions = new RxPermissions(this);
        mUploadList = new ArrayList<>();
        initImgsLayout();
        initDeviceInfoLayout();
        initContactInfo();
        initCenterInfo();
        initFaultTypeRV();
        initSendingTypeRV();
        initInvoiceTypeRV();
        updateBtnInvoiceText();
    }

    @Override
    public void initListener() {
        mBtnReturn.setOnClickListener(this);
        mBtnRepairExplain.setOnClickListener(this);
        mBtnCard.setOnClickListener(this);
        mEditText.addTextChangedListener(mTextWather);
        mBtnUploadImg.setOnClickListener(this);
        mbtnExample.setOnClickListener(this);
        mBtnPriceAccessory.setOnClickListener(this);
        mBtnAdressChoice.setOnClickListener(this);
        mBtnChangeSendingType.setOnClickListener(this);
        mBtnInvoice.setOnClickListener(this);
        mBtnAgreement.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        initWidget();
        registerEventBus(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_return) {
            finish();
        } else if (id == R.id.btn_repair_explain) {
            Util.enterExplainActivity(mContext, 3);
        } else if (id == R.id.btn_card) {
            enterUploadPeriodFileActivity(true);
        } else if (id == R.id.btn_upload_img) {
            enterUploadPeriodFileActivity(false);
        } else if (id == R.id.btn_address_choice) {
            // With no contact at all, the user goes straight to creating one. Otherwise the
            // contact list opens with the id of the current choice. mContactListItem is preferred
            // over the mDataBean contact, and -1 is used if neither has one.
            if (mDataBean.getContact() == null && mContactListItem == null) {
                Util.enterNewContactActivity(mContext, null, true, false, null);
            } else {
                if(mDataBean.getContact() == null && mContactListItem != null) {
                    updateContactInfo(mContactListItem);
                } else if (mDataBean.getContact() == null && mContactListItem == null) {
                    mContactContent.setVisibility(View.GONE);
                }
                int contactId = -1;
                if (mContactListItem != null) {
                    contactId = mContactListItem.getId();
                } else if (mDataBean.getContact() != null){
                    contactId = mDataBean.getContact().getId();
                }
                enterContactListActivity(contactId);
            }
        } else if (id == R.id.btn_invoice) {
            enterInvioceInfoActivity();
        } else if (id == R.id.btn_agreement) {
            Util.enterExplainActivity(mContext, 2);
        } else if (id == R.id.btn_confirm) {
            // Confirm starts with the dispatch check. The upload and the submit only follow from
            // onGetExpFilter while mCallingType is 1.
            mCallingType = 1;
            getExpFilter(mCallingType);
        } else if (id == R.id.btn_price_accessory) {
            Util.enterPriceAccessoryActivity(mContext, mDataBean.getModel_id(), mDataBean.getModel_name(), false);
        } else if (id == R.id.btn_example) {
            // Makes the status bar translucent before showing the example overlay. Tapping a photo
            // in the overlay restores the colour.
            Eyes.translucentStatusBar(this, true);
            showImgsLayout(true);
        } else if (id == R.id.btn_change_sendingtype) {
            // The dialog opens with the current index selected. Picking an item stores the new
            // index and redraws the sending texts through initSendingTypeRV.
            SendingTypeDialog dialog = SendingTypeDialog.newInstance(new SendingTypeDialog.ItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    mSendingTypeIndex = index;
                    initSendingTypeRV();
                }
            }, mSendingTypeIndex);
            // commitNowAllowingStateLoss adds the dialog synchronously and does not throw if the
            // state has already been saved.
            getSupportFragmentManager().beginTransaction().add(dialog, "sendingtype_dialog")
                    .commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                if (isEditAble) {
                    showDialog(mContext);
                }
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(RepairActivity.this, ImagePreviewDelActivity.class);
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick appends the new images to both the shown list and the upload queue. A preview
        // return replaces the shown list with the one the preview sends back, so deleted images
        // drop out of the queue and their uploaded paths drop out of mFilePathList.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // New picks are appended, so earlier picks stay. Before launch, the picker's
                    // select limit was set to six minus the current count.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    mUploadList.addAll(images);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK){
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    // Matching is done on path strings. For example, if a was uploaded as s1 while
                    // b and c are still queued, a preview that returns only b and c leaves the
                    // queue unchanged. It drops the map entry for a and removes s1 from
                    // mFilePathList.
                    List<String> keptPaths = new ArrayList<>();
                    for (ImageItem item : images) {
                        keptPaths.add(item.path);
                    }
                    for (Iterator<ImageItem> it = mUploadList.iterator(); it.hasNext(); ) {
                        if (!keptPaths.contains(it.next().path)) {
                            it.remove();
                        }
                    }
                    for (Iterator<Map.Entry<String, String>> it = mUploadedPathMap.entrySet().iterator(); it.hasNext(); ) {
                        Map.Entry<String, String> entry = it.next();
                        if (!keptPaths.contains(entry.getKey())) {
                            mFilePathList.remove(entry.getValue());
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateContactInfoEvent(UpdateContactInfoEvent event) {
        mContactListItem = event.getContactListItem();
        updateContactInfo(mContactListItem);
        mCallingType = 0;
        getExpFilter(mCallingType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePeriodFilePathEvent(UpdatePeriodFilePathEvent event) {
        String strPath = event.getFilePath();
        boolean isUploadPeriodFile = event.getUploadPeriodFile();
        if (isUploadPeriodFile) {
            mPeriodFilePathList.add(strPath);
        } else {
            mFilePathList.add(strPath);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateInvoiceInfoEvent(UpdateInvoiceInfoEvent event) {
        mInvoiceType = event.getInvoiceType();
        mInvoiceTitle = event.getInvoiceTitle();
        mInvoiceTaxId = event.getInvoiceTaxId();
        mInvoiceEmail = event.getInvoiceEmail();
        updateBtnInvoiceText();
    }

    @Override
    public void onRepairAddSuccess(RepairAddResponse response) {
        mBaseProgressDialog.dismissAllowingStateLoss();
        if (response.getOk() == 1) {
            UIUtils.showToast(R.string.repair_add_repair_success);
            enterRepairSubmitActivity();
        } else if (response.getOk() == 0) {
            UIUtils.showToast(response.getMsg());
            if (response.getErrno() == 6003 || response.getErrno() == 7200) {
                refreshToken();
            }
        }
    }

    @Override
    public void onUploadPeriodFileSuccess(UploadPeriodFileResponse response) {
        if (response.getOk() == 1) {
            if (mUploadList.size() > 0) {
                EventBus.getDefault().post(new UpdatePeriodFilePathEvent(false, response.getData()));
                // Keying by local path lets onActivityResult drop this server path later if the
                // photo is deleted in preview.
                mUploadedPathMap.put(mUploadList.get(0).path, response.getData());
                mUploadList.remove(0);
                if (mUploadList.size() > 0) {
                    String filePath = mUploadList.get(0).path;
                    uploadPeriodFile(filePath);
                } else if (mUploadList.size() == 0) {
                    mBaseProgressDialog.dismissAllowingStateLoss();
                    repairAdd();
                }
            }
        } else if (response.getOk() == 0) {
            mBaseProgressDialog.dismissAllowingStateLoss();
            UIUtils.showToast(response.getMsg());
            if (response.getErrno() == 6003 || response.getErrno() == 7200) {
                refreshToken();
            }
        }
    }

    @Override
    public void onGetExpFilter(ExpFilterResponse response, int callingType) {
        mBaseProgressDialog.dismissAllowingStateLoss();
        if (response.getOk() == 1) {
            if (response.getData().isSelf() == false && response.getData().isVisit() == false) {
                showDiloag(mContext, UIUtils.getString(R.string.repair_invoice_dialog_title),
                        UIUtils.getString(R.string.repair_exp_filter_dialog_no_repair_body));
                return;
            } else if (response.getData().isSelf() == true && response.getData().isVisit() == false) {
                if (mSendingTypeIndex == 0) {
                    showDiloag(mContext, UIUtils.getString(R.string.repair_invoice_dialog_title),
                            UIUtils.getString(R.string.repair_exp_filter_dialog_no_shunfeng_body));
                    return;
                }
            } else if (response.getData().isSelf() == false && response.getData().isVisit() == true) {
                if (mSendingTypeIndex == 1) {
                    showDiloag(mContext, UIUtils.getString(R.string.repair_invoice_dialog_title),
                            UIUtils.getString(R.string.repair_exp_filter_dialog_no_self_body));
                    return;
                }
            }
            if (mCallingType == 1) {
                if (mUploadList.size() > 0) {
                    // Validating here stops the uploads from starting when repairAdd would reject
                    // the form anyway.
                    if (mCheckBox.isChecked() == false) {
                        UIUtils.showToast(R.string.bind_device_click_checkbox_tip);
                        return;
                    }
                    // Selected fault titles are joined with commas in list order, so selecting "A"
                    // and "C" gives "A,C". No selection leaves the string empty and stops with a
                    // toast.
                    String damage = "";
                    for (FaultType f : mFaultTypeRvAdapter.getData()) {
                        if (f.getIsSelect()) {
                            if (TextUtils.isEmpty(damage)) {
                                damage += f.getDamageBean().getTitle();
                            } else {
                                damage += "," + f.getDamageBean().getTitle();
                            }

                        }
                    }
                    if (TextUtils.isEmpty(damage)) {
                        UIUtils.showToast(R.string.repair_choose_default_type_first);
                        return;
                    }
                    String description = mEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(description)) {
                        UIUtils.showToast(R.string.repair_input_description_first);
                        return;
                    }

                    if (mDataBean.getContact() == null && mContactListItem == null) {
                        UIUtils.showToast(R.string.repair_choose_contact_info_first);
                        return;
                    }
                    // The progress dialog stays open across all uploads. onUploadPeriodFileSuccess
                    // closes it when the queue empties or a response fails.
                    showProgressDialog();
                    String filePath = mUploadList.get(0).path;
                    uploadPeriodFile(filePath);
                } else {
                    repairAdd();
                }
            }
        } else if (response.getOk() == 0) {
            UIUtils.showToast(response.getMsg());
            if (response.getErrno() == 6003 || response.getErrno() == 7200) {
                refreshToken();
            }
        }
    }

    @Override
    public void onRefreshTokenSuccess(RefreshTokenResponse response) {
        mBaseProgressDialog.dismissAllowingStateLoss();
        if (response.getOk() == 1) {
            Util.refreshToken(response);
            mOauthTokenResponse = Util.getOauthTokenResponse();
            if(mOauthTokenResponse == null) {
                Util.enterJiXiuActivity(mContext);
            }
            if (mType == 1) {
                repairAdd();
            } else if (mType == 2) {
                // Only resends while a file is still queued.
                if (mUploadList.size() > 0) {
                    showProgressDialog();
                    String filePath = mUploadList.get(0).path;
                    uploadPeriodFile(filePath);
                }
            } else if (mType == 3) {
                getExpFilter(mCallingType);
            }
        } else {
            UIUtils.showToast(response.getMsg());
            if (response.getOk() == -3) {
                Util.enterJiXiuActivity(mContext);
            }
        }
    }

    @Override
    public void onError(Throwable e, int type) {
        if (type == 1) {
            mBaseProgressDialog.dismissAllowingStateLoss();
            UIUtils.showToast(R.string.repair_add_repair_fail);
        } else if (type == 2) {
            mBaseProgressDialog.dismissAllowingStateLoss();
            UIUtils.showToast(R.string.repair_add_repair_fail);
        } else if (type == 3) {
            mBaseProgressDialog.dismissAllowingStateLoss();
            UIUtils.showToast(R.string.repair_add_repair_fail);
        } else if (type == 4) {
            mBaseProgressDialog.dismissAllowingStateLoss();
            UIUtils.showToast(R.string.repair_add_repair_exp_filter_fail);
        }

        if (e instanceof UnknownHostException) {
            UIUtils.showToast(UIUtils.getString(R.string.tip_no_net));
        } else if (e instanceof SSLHandshakeException) {
            UIUtils.showToast(R.string.ssl_handshake_exception_tip_text);
        }
    }

    /**
     * Hiding uses INVISIBLE, which onBackPressed treats as hidden because it only checks for
     * VISIBLE.
     */
    private void showImgsLayout(boolean isVisible) {
        if (isVisible) {
            mImgsLayout.setVisibility(View.VISIBLE);
        } else {
            mImgsLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Gathers every example image from all damage entries, in order, into one list for the pager,
     * so two entries with two and three images give five pages. The example button is hidden when
     * the list is empty.
     */
    private void initImgsLayout() {
        showImgsLayout(false);
        final ArrayList<String> exampleImgList = new ArrayList<>();
        List<DevicePeriodInfoResponse.DataBean.DamageBean> datas = mDataBean.getDamage();
        for(DevicePeriodInfoResponse.DataBean.DamageBean d : datas) {
            List<String> list = d.getImage();
            for(String strImg : list) {
                exampleImgList.add(strImg);
            }
        }

        if (exampleImgList.size() == 0) {
            mbtnExample.setVisibility(View.INVISIBLE);
        } else if (exampleImgList.size() > 0) {
            mbtnExample.setVisibility(View.VISIBLE);
        }

        // Pages are inflated on demand, and each one shows a spinner until Glide reports success
        // or failure.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return exampleImgList.size();
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.imgs_viewpager_item_layout, null);
                view.setTag(position);
                final CirView circleView = view.findViewById(R.id.cirview);
                PhotoView mPhotoView = view.findViewById(R.id.photoview);
                mPhotoView.enable();
                // Tapping a photo restores the form's status bar colour and mode, then hides the
                // overlay.
                mPhotoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Eyes.setStatusBarColor((Activity)mContext, UIUtils.getColor(R.color.screen_shot_status_color));
                        StatusBarUtil.setStatusBarMode((Activity)mContext, true, R.color.tranclent);
                        showImgsLayout(false);
                    }
                });

                String imgPath = exampleImgList.get(position);

                GlideUtil.loadPhotoView(mContext, imgPath, mPhotoView,
                        GlideUtil.getScreenShotPhotoViewOptions(),
                        new RequestListener() {
                            // Both callbacks return false, so Glide still sets the image or the
                            // error drawable itself; they only hide the spinner.
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                circleView.setVisibility(View.INVISIBLE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                circleView.setVisibility(View.INVISIBLE);
                                return false;
                            }
                        }
                );

                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View)object);
            }
            // POSITION_NONE makes the pager rebuild every page on a data change instead of reusing
            // old ones.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        });
        // The offscreen limit equals the page count, so pages are kept once they have been
        // created.
        mViewPager.setOffscreenPageLimit(exampleImgList.size());
        initMagicIndicator(exampleImgList);
    }

    /**
     * Draws one dot per example image and binds the indicator to the pager, so the selected dot
     * follows swipes. Clicks on a dot do nothing.
     */
    private void initMagicIndicator(ArrayList<String> list) {
        ScaleCircleNavigator circleNavigator = new ScaleCircleNavigator(this);
        circleNavigator.setCircleCount(list.size());
        circleNavigator.setNormalCircleColor(Color.LTGRAY);
        circleNavigator.setSelectedCircleColor(Color.DKGRAY);
        circleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {

            }
        });
        mMagicIndicator.setNavigator(circleNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /**
     * has_warranty 0 shows the no-warranty-file text and the card button that opens the warranty
     * upload. has_warranty 1 hides that button and shows the in-period or not-in-period text for
     * in_period 1 or 2. Any other value leaves the layout's defaults in place.
     */
    private void initDeviceInfoLayout() {
        mDeviceName.setText(mDataBean.getModel_name());
        mDeviceSN.setText(mDataBean.getBarcode());
        if (mDataBean.getHas_warranty() == 0) {
            mInperiodInfo.setText(UIUtils.getString(R.string.repair_not_have_inperiod_file_text));
            mInperiodInfo.setTextColor(UIUtils.getColor(R.color.repair_not_inperiod_text_color));
            mBtnCard.setVisibility(View.VISIBLE);
        } else if (mDataBean.getHas_warranty() == 1) {
            mBtnCard.setVisibility(View.INVISIBLE);
            if (mDataBean.getIn_period() == 1) {
                mInperiodInfo.setText(UIUtils.getString(R.string.repair_inperiod_text));
                mInperiodInfo.setTextColor(UIUtils.getColor(R.color.repair_inperiod_text_color));
            } else if (mDataBean.getIn_period() == 2) {
                mInperiodInfo.setText(UIUtils.getString(R.string.repair_not_inperiod_text));
                mInperiodInfo.setTextColor(UIUtils.getColor(R.color.repair_not_inperiod_text_color));
            }
        }
    }

    private void initContactInfo() {
        mBtnAdressChoice.setText(R.string.repair_btn_contact_address_choice_text);
        // A restored mContactListItem is shown when present. Otherwise the mDataBean contact is
        // shown when present.
        if (mDataBean.getContact() == null || mContactListItem != null) {
            if (mContactListItem != null) {
                updateContactInfo(mContactListItem);
            } else {
                mContactContent.setVisibility(View.GONE);
            }
        } else {
            mContactContent.setVisibility(View.VISIBLE);
            mUserName.setText(mDataBean.getContact().getName());
            mUserPhone.setText(mDataBean.getContact().getPhone());
            String strProvince = mDataBean.getContact().getProvince_name();
            String strCity = mDataBean.getContact().getCity_name();
            String strDistrict = mDataBean.getContact().getDistrict_name();
            String strAddress= mDataBean.getContact().getAddress();
            // Address parts are joined with no separator, in province, city, district, then
            // address order.
            String allStrAddress = strProvince + strCity + strDistrict + strAddress;
            mUserAddress.setText(allStrAddress);
        }
    }

    /**
     * Only the first endpoint is shown, which is the same one whose id repairAdd sends as
     * repair_endpoint. With no endpoint, the fields keep their layout text.
     */
    private void initCenterInfo() {
        if (mDataBean.getEndpoint() != null) {
            if (mDataBean.getEndpoint().size() > 0) {
                mCenterName.setText(mDataBean.getEndpoint().get(0).getName());
                mCenterPhone.setText(mDataBean.getEndpoint().get(0).getPhone());
                mCenterAddress.setText(mDataBean.getEndpoint().get(0).getAddress());
            }

        }
    }

    /**
     * Shows a contact list item the same way initContactInfo shows the mDataBean contact, and
     * makes the contact block visible.
     */
    public void updateContactInfo(ContactListItem item) {
        mContactContent.setVisibility(View.VISIBLE);
        mUserName.setText(item.getName());
        mUserPhone.setText(item.getPhone());
        String strProvince = item.getProvince_name();
        String strCity = item.getCity_name();
        String strDistrict = item.getDistrict_name();
        String strAddress= item.getAddress();
        String allStrAddress = strProvince + strCity + strDistrict + strAddress;
        mUserAddress.setText(allStrAddress);
    }

    private void updateBtnInvoiceText() {
        // The button switches to the have-data text once either the title or the email is
        // non-empty.
        if (TextUtils.isEmpty(mInvoiceTitle) && TextUtils.isEmpty(mInvoiceEmail)) {
            mBtnInvoice.setText(R.string.repair_invoice_layout_btn_choice);
        } else {
            mBtnInvoice.setText(R.string.repair_invoice_layout_btn_choice_have_data);
        }
    }

    /**
     * Also resets the counter to "0/200". It builds one unselected FaultType per damage entry, and
     * each tap toggles one entry, so any number can be selected. The grid has two columns and does
     * not scroll vertically itself.
     */
    private void initFaultTypeRV() {
        mCountText.setText("0/" + MAX_EDIT_LENTH);
        mFaultTypeArrayList = new ArrayList<>();
        List<DevicePeriodInfoResponse.DataBean.DamageBean> list = mDataBean.getDamage();
        for (DevicePeriodInfoResponse.DataBean.DamageBean d : list) {
            FaultType f = new FaultType(d, false);
            mFaultTypeArrayList.add(f);
        }
        mFaultTypeRvAdapter = new FaultTypeRvAdapter(mFaultTypeArrayList);
        mFaultTypeRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FaultType f = (FaultType) adapter.getItem(position);
                f.setSelect(!f.getIsSelect());
                adapter.notifyDataSetChanged();
            }
        });
        mFaultTypeRV.setLayoutManager(new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mFaultTypeRV.setHasFixedSize(true);
        mFaultTypeRV.setAdapter(mFaultTypeRvAdapter);
    }

    /**
     * Enforces MAX_EDIT_LENTH after each edit and updates the counter. A paste that reaches 230
     * characters is cut to the first 200, a toast appears and the counter reads "200/200". The
     * delete fires this callback again, which then only updates the counter.
     */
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
            if(s.length() > maxNum){
                s.delete(maxNum, s.length());
                UIUtils.showToast(UIUtils.getString(R.string.edit_personal_edittext_more_text));
            }
            mCountText.setText(String.valueOf(s.length()) + "/" + MAX_EDIT_LENTH);
        }
    };

    private void initWidget() {
        // Creates selImageList and a photo adapter capped at six items in a three-column grid.
        // This must run before any picker result or grid click arrives.
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        selImageList = new ArrayList<>();
        adapter = new UploadPeriodImageAdapter(this, selImageList, 6);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        adapter.setShowAddItem(isEditAble);
    }

    /**
     * Item 0 takes a photo and item 1 picks from the gallery, each behind its own permission
     * request.
     */
    private void showDialog(final Context context) {
        String []items = new String[]{UIUtils.getString(R.string.join_activity_camara), UIUtils.getString(R.string.join_activity_gallery)};

        new CircleDialog.Builder()
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.backgroundColorPress = context.getResources().getColor(R.color.confirm_dialog_button_press_color);
                        params.animStyle = R.style.dialogWindowAnim;
                    }
                })
                .setItems(items, new OnLvItemClickListener() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(position == 0) {//拍照
                            cameraPermission();
                        } else if(position == 1) {//相册
                            pickPicPermission();
                        }
                        return true;
                    }
                })
                .setNegative(UIUtils.getString(R.string.join_activity_image_picker_dialog_cancel), null)
                .show(getSupportFragmentManager());
    }

    private void cameraPermission() {
        // When camera access is not yet granted, an explanation dialog comes first, and the system
        // request follows only its positive button. RxPermissions emits true only when both camera
        // and storage are granted. The picker then opens in camera mode with a limit of six minus
        // the images already shown, so 4 shown leaves 2. A refusal offers the app settings dialog.
        List<String> permissionList = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (!permissionList.isEmpty()) {
            AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
            mAlertDialog.setTitle(UIUtils.getString(R.string.permission_dialog_title));
            mAlertDialog.setMessage("我们将申请使用相机权限，提供拍摄图片服务");
            mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (dialog, which) -> {
                mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    ImagePicker.getInstance().setSelectLimit(6 - selImageList.size());
                                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                                    intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
                                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                                } else {
                                    Util.showOpenAppSettingDiloag(mContext,UIUtils.getString(R.string.permission_dialog_title),
                                            UIUtils.getString(R.string.permission_dialog_body));
                                }
                            }});
            });
            mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                    (dialog, which) -> mAlertDialog.dismiss());
            mAlertDialog.show();
        } else {

            mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                ImagePicker.getInstance().setSelectLimit(6 - selImageList.size());
                                Intent intent = new Intent(mContext, ImageGridActivity.class);
                                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                            } else {
                                Util.showOpenAppSettingDiloag(mContext, UIUtils.getString(R.string.permission_dialog_title),
                                        UIUtils.getString(R.string.permission_dialog_body));
                            }
                        }});
        }
    }

    private void pickPicPermission() {
        // Works like the camera path but asks for storage read and write, turns on multi-select
        // and opens the gallery grid without the camera flag.
        mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ImagePicker.getInstance().setMultiMode(true);
                            ImagePicker.getInstance().setSelectLimit(6 - selImageList.size());
                            Intent intent = new Intent(mContext, ImageGridActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                        } else {
                            Util.showOpenAppSettingDiloag(mContext, UIUtils.getString(R.string.permission_dialog_title),
                                    UIUtils.getString(R.string.permission_dialog_body));
                        }
                    }});
    }

    /**
     * Redraws the two sending texts from mSendingTypeIndex: 0 picks the item0 strings and any
     * other value the item1 strings. It runs at start and after each dialog choice.
     */
    private void initSendingTypeRV() {
        mExpress_fee_description.setText(mDataBean.getExpress_fee_description());
        TextView mTextView1 = findViewById(R.id.text1);
        TextView mTextView2 = findViewById(R.id.text2);
        String strTextView1 = "";
        String strTextView2 = "";
        if(mSendingTypeIndex == 0) {
            strTextView1 = UIUtils.getString(R.string.repair_sending_type_item0_text0);
            strTextView2 = UIUtils.getString(R.string.repair_sending_type_item0_text1);
        } else {
            strTextView1 = UIUtils.getString(R.string.repair_sending_type_item1_text0);
            strTextView2 = UIUtils.getString(R.string.repair_sending_type_item1_text1);
        }
        mTextView1.setText(strTextView1);
        mTextView2.setText(strTextView2);
    }

    /**
     * Builds two unselected options and makes them single choice. Tapping a selected option does
     * nothing; tapping another selects it and clears the rest.
     */
    private void initInvoiceTypeRV() {
        mInvoiceTypeArrayList = new ArrayList<>();
        for (int i = 0; i < 2; i ++) {
            SendingType s = new SendingType(false);
            mInvoiceTypeArrayList.add(s);
        }
        mInvoiceTypeRvAdapter = new SendingTypeRvAdapter(mInvoiceTypeArrayList, false);
        mInvoiceTypeRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SendingType s = (SendingType) adapter.getItem(position);
                boolean isSelect = s.getIsSelect();
                if (isSelect) {
                    return;
                }
                ArrayList<SendingType> list = (ArrayList<SendingType>) adapter.getData();
                for (int i = 0; i < list.size(); i ++) {
                    SendingType ss = list.get(i);
                    if (position == i) {
                        ss.setSelect(!ss.getIsSelect());
                    } else if (ss.getIsSelect()) {
                        ss.setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        mInvoiceTypeRV.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mInvoiceTypeRV.setHasFixedSize(true);
        mInvoiceTypeRV.setAdapter(mInvoiceTypeRvAdapter);
    }

    private void enterContactListActivity(int contactId) {
        // This screen receives contact choices through updateContactInfoEvent rather than as an
        // activity result.
        Intent intent = new Intent(mContext, ContactListActivity.class);
        intent.putExtra("contactId", contactId);
        startActivity(intent);
    }

    private void enterInvioceInfoActivity() {
        // Passes the current invoice fields as extras. This screen takes invoice changes through
        // updateInvoiceInfoEvent.
        Intent intent = new Intent(mContext, InvioceInfoActivity.class);
        intent.putExtra("invoice_type", mInvoiceType);
        intent.putExtra("invoice_title", mInvoiceTitle);
        intent.putExtra("invoice_tax_id", mInvoiceTaxId);
        intent.putExtra("invoice_email", mInvoiceEmail);
        startActivity(intent);
    }

    private void enterUploadPeriodFileActivity(boolean isUploadPeriod) {
        // Passes the flag and the current warranty paths as extras. New paths arrive through
        // updatePeriodFilePathEvent, whose flag picks the list they join.
        Intent intent = new Intent(mContext, UploadPeriodFileActivity.class);
        intent.putExtra("isUploadPeriodFile", isUploadPeriod);
        intent.putStringArrayListExtra("periodfilepathlist", mPeriodFilePathList);
        startActivity(intent);
    }

    private void enterRepairSubmitActivity() {
        Intent intent = new Intent(mContext, RepairSubmitActivity.class);
        startActivity(intent);
        // Finishing removes this form from the back stack once the request has been accepted.
        finish();
    }

    private void showDiloag(final Context context, String title, String text) {
        // Shows a notice that back and outside taps cannot cancel. Its only button has no click
        // listener, so pressing it starts no further action.
        final String content = text;
        final String contentTitle = title;
        new CircleDialog.Builder()
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.backgroundColor = context.getResources().getColor(R.color.confirm_dialog_bg_color);
                        params.radius = context.getResources().getInteger(R.integer.confirm_dialog_bg_radius);
                        params.canceledOnTouchOutside = false;
                        params.cancelable = false;
                    }
                })
                .configTitle(new ConfigTitle() {
                    @Override
                    public void onConfig(TitleParams params) {
                        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        params.height = 0;
                        params.textSize = context.getResources().getInteger(R.integer.confirm_dialog_title_textsize);
                        params.styleText = Typeface.BOLD;
                        params.textColor = context.getResources().getColor(R.color.confirm_dialog_title_color);
                        params.text = contentTitle;
                        int paddingLeft =  (int)context.getResources().getDimension(R.dimen.confirm_dialog_title_padding_left);
                        int paddingTop =  (int)context.getResources().getDimension(R.dimen.confirm_dialog_title_padding_top);
                        int paddingRight =  (int)context.getResources().getDimension(R.dimen.confirm_dialog_title_padding_right);
                        int paddingBottom =  (int)context.getResources().getDimension(R.dimen.confirm_dialog_title_padding_bottom);
                        params.padding = new int[]{paddingLeft, paddingTop, paddingRight, paddingBottom};
                    }
                })
                .setWidth(0.70f)
                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        int minHeight = (int) context.getResources().getDimension(R.dimen.confirm_dialog_body_textview_min_height);
                        params.height = minHeight;
                        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        params.textSize = context.getResources().getInteger(R.integer.confirm_dialog_body_textview_textsize);
                        int paddingLeft =  (int)context.getResources().getDimension(R.dimen.confirm_dialog_body_textview_padding_left);
                        int paddingTop =  (int)context.getResources().getDimension(R.dimen.confirm_dialog_body_textview_padding_top);
                        int paddingRight =  (int)context.getResources().getDimension(R.dimen.confirm_dialog_body_textview_padding_right);
                        int paddingBottom =  (int)context.getResources().getDimension(R.dimen.confirm_dialog_body_textview_padding_bottom);
                        params.padding = new int[]{paddingLeft, paddingTop, paddingRight, paddingBottom};
                        params.textColor = context.getResources().getColor(R.color.confirm_dialog_body_text_color);
                        params.text = content;
                    }
                })
                .setPositive("", null)
                .configPositive(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        int mHeight = (int)context.getResources().getDimension(R.dimen.confirm_dialog_button_height);
                        params.height = mHeight;
                        params.textSize = context.getResources().getInteger(R.integer.confirm_dialog_button_textsize);
                        params.textColor = context.getResources().getColor(R.color.confirm_dialog_button_text_color);
                        params.backgroundColor = context.getResources().getColor(R.color.confirm_dialog_button_normal_color);
                        params.backgroundColorPress = context.getResources().getColor(R.color.confirm_dialog_button_press_color);
                        params.text = context.getResources().getString(R.string.confirm_dialog_button_postive_text);
                    }
                })
                .show(getSupportFragmentManager());
    }

    private void showProgressDialog() {
        // Any dialog still attached is removed first, so only one "progress" fragment exists. Both
        // commits run synchronously, so a later dismissAllowingStateLoss finds the new dialog.
        if(mBaseProgressDialog != null && mBaseProgressDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(mBaseProgressDialog).commitNowAllowingStateLoss();
            mBaseProgressDialog = null;
        }
        mBaseProgressDialog = BaseProgressDialog.newInstance(UIUtils.getString(R.string.repair_detail_dialog_text));
        getSupportFragmentManager().beginTransaction().add(mBaseProgressDialog, "progress")
                .commitNowAllowingStateLoss();
    }

    private void repairAdd() {
        // Validates the form, builds the request and sends it. Each failed check shows a toast and
        // returns before mType or the progress dialog change; a missing endpoint only logs.
        // Contact fields prefer mContactListItem over the mDataBean contact.
        if (mOauthTokenResponse == null) {
            return;
        }
        if (mCheckBox.isChecked() == false) {
            UIUtils.showToast(R.string.bind_device_click_checkbox_tip);
            return;
        }
        String damage = "";
        for (FaultType f : mFaultTypeRvAdapter.getData()) {
            if (f.getIsSelect()) {
                if (TextUtils.isEmpty(damage)) {
                    damage += f.getDamageBean().getTitle();
                } else {
                    damage += "," + f.getDamageBean().getTitle();
                }
            }
        }
        if (TextUtils.isEmpty(damage)) {
            UIUtils.showToast(R.string.repair_choose_default_type_first);
            return;
        }
        String description = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
            UIUtils.showToast(R.string.repair_input_description_first);
            return;
        }

        String name = "";
        String phone = "";
        String province_name = "";
        String city_name = "";
        String district_name = "";
        String address = "";
        if (mDataBean.getContact() == null && mContactListItem == null) {
            UIUtils.showToast(R.string.repair_choose_contact_info_first);
            return;
        } else {
            if (mContactListItem != null) {
                province_name = mContactListItem.getProvince_name();
                city_name = mContactListItem.getCity_name();
                district_name = mContactListItem.getDistrict_name();
                address = mContactListItem.getAddress();
                name = mContactListItem.getName();
                phone = mContactListItem.getPhone();
            } else if (mDataBean.getContact() != null) {
                province_name = mDataBean.getContact().getProvince_name();
                city_name = mDataBean.getContact().getCity_name();
                district_name = mDataBean.getContact().getDistrict_name();
                address = mDataBean.getContact().getAddress();
                name = mDataBean.getContact().getName();
                phone = mDataBean.getContact().getPhone();
            }
        }
        // Sending index 0 maps to 1 and index 1 to 2; any other index keeps 1.
        int come_exp_type = 1;
        if (mSendingTypeIndex == 0) {
            come_exp_type = 1;
        } else if (mSendingTypeIndex == 1) {
            come_exp_type = 2;
        }
        // With no endpoint there is no repair_endpoint id to send, so the request is dropped with
        // a log line only.
        if (mDataBean.getEndpoint().size() == 0) {
            KLog.e("endpoint size is 0, error!");
            return;
        }
        int repair_endpoint = mDataBean.getEndpoint().get(0).getId();
        // mType is set before sending, so a token error in onRepairAddSuccess resends this request
        // after the refresh.
        mType = 1;
        showProgressDialog();
        String ua = Util.getOauthUA(mContext);
        String t = Util.getTimestamp();
        String sn = Util.getOauthSN(mContext);

        // The map carries the client fields and the access token. The form itself goes as one JSON
        // string under "content".
        Map<String, Object> map = new HashMap<>();
        map.put("ua", ua);
        map.put("t", t);
        map.put("sn", sn);
        map.put("access_token", mOauthTokenResponse.getData().getAccess_token());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("barcode", mDataBean.getBarcode());
            jsonObject.put("model_name", mDataBean.getModel_name());
            jsonObject.put("model_id", mDataBean.getModel_id());
            jsonObject.put("serial", mCode);
            jsonObject.put("in_period", mDataBean.getIn_period());
            jsonObject.put("has_warranty", mDataBean.getHas_warranty());
            // reason is fixed at 2 and need_invoice at 0, while the invoice fields are still sent
            // as they stand.
            int reason = 2;
            jsonObject.put("reason", reason);
            jsonObject.put("damage", damage);
            JSONArray period_file_array = new JSONArray();
            // Paths keep the order in which their events arrived.
            for(String path : mPeriodFilePathList) {
                period_file_array.put(path);
            }
            jsonObject.put("period_file", period_file_array);
            JSONArray upload_file_array = new JSONArray();
            for(String path : mFilePathList) {
                upload_file_array.put(path);
            }
            jsonObject.put("upload_file", upload_file_array);
            jsonObject.put("description", description);
            jsonObject.put("name", name);
            jsonObject.put("phone", phone);
            jsonObject.put("province", province_name);
            jsonObject.put("city", city_name);
            jsonObject.put("district", district_name);
            jsonObject.put("address", address);
            jsonObject.put("come_exp_type", come_exp_type);
            jsonObject.put("repair_endpoint", repair_endpoint);
            int need_invoice = 0;
            jsonObject.put("need_invoice", need_invoice);
            jsonObject.put("invoice_type", mInvoiceType);
            jsonObject.put("invoice_title", mInvoiceTitle);
            jsonObject.put("invoice_tax_id", mInvoiceTaxId);
            jsonObject.put("invoice_email", mInvoiceEmail);
        } catch (JSONException e) {
            // A JSON failure only prints the trace, and the partly filled object is still sent.
            e.printStackTrace();
        }
        map.put("content", jsonObject.toString());
        mPresenter.repairAdd(map);
    }

    /**
     * Sends one file as a multipart part named "images" with type image/jpeg, whatever its
     * extension, plus the same auth fields as the other requests.
     */
    private void uploadPeriodFile(String filePath) {
        if (mOauthTokenResponse == null) {
            return;
        }
        File file = new File(filePath);
        // A missing file logs, closes the progress dialog and returns without a request.
        if (!file.exists()) {
            KLog.e("upload period file filepath is not exit !");
            mBaseProgressDialog.dismissAllowingStateLoss();
            UIUtils.showToast(R.string.repair_add_repair_fail);
            return;
        }
        // mType 2 lets a token refresh upload the same queue head again.
        mType = 2;
        String ua = Util.getOauthUA(mContext);
        String t = Util.getTimestamp();
        String sn = Util.getOauthSN(mContext);

        Map<String, Object> map = new HashMap<>();
        map.put("ua", ua);
        map.put("t", t);
        map.put("sn", sn);
        map.put("access_token", mOauthTokenResponse.getData().getAccess_token());
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("images", file.getName(), requestFile);
        mPresenter.uploadFile(map, body);
    }

    /**
     * Sends the contact's address as the origin and the first endpoint's address as the
     * destination (the d_ fields), with callingType passed through. Without a contact or with no
     * endpoint, it shows a toast and returns without a request.
     */
    private void getExpFilter(int callingType) {
        if (mOauthTokenResponse == null) {
            return;
        }

        if (mDataBean.getContact() == null && mContactListItem == null) {
            UIUtils.showToast(R.string.repair_choose_contact_info_first);
            return;
        }

        String province_name = "";
        String city_name = "";
        String district_name = "";
        String address = "";
        if (mContactListItem != null) {
            province_name = mContactListItem.getProvince_name();
            city_name = mContactListItem.getCity_name();
            district_name = mContactListItem.getDistrict_name();
            address = mContactListItem.getAddress();
        } else if (mDataBean.getContact() != null) {
            province_name = mDataBean.getContact().getProvince_name();
            city_name = mDataBean.getContact().getCity_name();
            district_name = mDataBean.getContact().getDistrict_name();
            address = mDataBean.getContact().getAddress();
        }

        if (mDataBean.getEndpoint().size() == 0) {
            UIUtils.showToast(R.string.repair_endpoint_size_0);
            return;
        }
        // mType 3 makes a refreshed token rerun this check.
        mType = 3;
        showProgressDialog();
        String ua = Util.getOauthUA(mContext);
        String t = Util.getTimestamp();
        String sn = Util.getOauthSN(mContext);

        Map<String, Object> map = new HashMap<>();
        map.put("ua", ua);
        map.put("t", t);
        map.put("sn", sn);
        map.put("access_token", mOauthTokenResponse.getData().getAccess_token());
        map.put("province", province_name);
        map.put("city", city_name);
        map.put("district", district_name);
        map.put("address", address);

        map.put("d_province", mDataBean.getEndpoint().get(0).getProvince_name());
        map.put("d_city", mDataBean.getEndpoint().get(0).getCity_name());
        map.put("d_district", mDataBean.getEndpoint().get(0).getDistrict_name());
        map.put("d_address", mDataBean.getEndpoint().get(0).getAddress());
        mPresenter.getExpFilter(map, callingType);
    }

    /**
     * Sends the stored refresh token with grant_type refresh_token, and onRefreshTokenSuccess then
     * resends the request recorded in mType. Without a stored token, no request is made.
     */
    private void refreshToken() {
        if(mOauthTokenResponse == null) {
            return;
        }
        showProgressDialog();
        String strRrefresh_token = mOauthTokenResponse.getData().getRefresh_token();
        String ua = Util.getOauthUA(mContext);
        String t = Util.getTimestamp();
        String sn = Util.getOauthSN(mContext);

        Map<String, Object> map = new HashMap<>();
        map.put("ua", ua);
        map.put("t", t);
        map.put("sn", sn);
        map.put("grant_type", "refresh_token");
        map.put("refresh_token", strRrefresh_token);
        mPresenter.refreshToken(map);
    }
}
