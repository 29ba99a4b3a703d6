/*
 * Lets the user edit invoice details (type, title, taxpayer ID and receiving email) and hands the
 * result back through EventBus rather than an activity result. Starting values come from saved
 * instance state when present, otherwise from intent extras, and are copied into the three
 * EditTexts. Changing the type goes through InvioceTypeActivity, which reports back with an
 * UpdateInvoiceTypeEvent. This activity receives that event on the main thread because it
 * registers with EventBus in initListener and unregisters in onDestroy. Confirm validates the
 * inputs, posts an UpdateInvoiceInfoEvent and closes the page.
 */
package com.dralatro.rbmanager.jixiu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.base.BaseActivity;
import com.dralatro.rbmanager.base.BasePresenter;
import com.dralatro.rbmanager.jixiu.mode.event.UpdateInvoiceInfoEvent;
import com.dralatro.rbmanager.jixiu.mode.event.UpdateInvoiceTypeEvent;
import com.dralatro.rbmanager.util.UIUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 模块名称：发票信息编辑页面
 * 模块描述：编辑发票信息
 */
public class InvioceInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each limit is enforced by the matching TextWatcher below, which cuts longer text back to
     * this many characters and shows a toast.
     */
    private static final int INVOICE_TITLE_MAX_LENGTH = 100;    //发票抬头的最大长度
    private static final int INVOICE_TAX_ID_MAX_LENGTH = 50;    //纳税识别号的最大长度
    private static final int INVOICE_EMAIL_MAX_LENGTH = 100;    //接收邮箱的最大长度

    private TextView mBtnReturn;
    private LinearLayout mBtnInvoiceType;   //更改发票类型按钮
    private TextView mInvoiceTypeTip;   //更改发票类型提示
    private LinearLayout mTaxIdLayout;  //纳税识别号布局
    private EditText mInvoiceTitleEV;  //编辑抬头
    private EditText mInvoiceTaxIdEV;  //编辑纳税识别号
    private EditText mInvoiceEmailEV;  //编辑接收邮箱
    private TextView mBtnConfirm;   //确认按钮

    /**
     * Type 1 hides the taxpayer ID row and type 2 shows it (see updateInvoiceTypeTip); 1 is also
     * the value used when the intent carries no invoice_type extra.
     */
    private int mInvoiceType = 1;   //发票类型，默认类型为1
    /**
     * These three strings only seed the EditTexts in initView; confirmDeal reads the EditTexts
     * directly, not these fields.
     */
    private String mInvoiceTitle;  //发票抬头
    private String mInvoiceTaxId;  //发票纳税识别号
    private String mInvoiceEmail;  //发票接收邮箱

    /**
     * 页面重时按下Home键或切换到其它App，保存数据
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The keys written here must match the ones initView reads back when savedInstanceState is
        // non-null.
        super.onSaveInstanceState(outState);
        outState.putInt("invoice_type",mInvoiceType);
        outState.putString("invoice_title",mInvoiceTitle);
        outState.putString("invoice_tax_id",mInvoiceTaxId);
        outState.putString("invoice_email",mInvoiceEmail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initListener so the destroyed activity stops receiving
        // UpdateInvoiceTypeEvent.
        unregisterEventBus(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_invoice_info;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // Restored state wins over intent extras, so a recreated page keeps the values saved in
        // onSaveInstanceState instead of the caller's originals.
        if (savedInstanceState != null) {
            mInvoiceType = savedInstanceState.getInt("invoice_type");
            mInvoiceTitle = savedInstanceState.getString("invoice_title");
            mInvoiceTaxId = savedInstanceState.getString("invoice_tax_id");
            mInvoiceEmail = savedInstanceState.getString("invoice_email");
        }else {
            mInvoiceType = getIntent().getIntExtra("invoice_type",1);
            mInvoiceTitle = getIntent().getStringExtra("invoice_title");
            mInvoiceTaxId = getIntent().getStringExtra("invoice_tax_id");
            mInvoiceEmail = getIntent().getStringExtra("invoice_email");
        }

        mBtnReturn = findViewById(R.id.btn_return);
        mBtnInvoiceType = findViewById(R.id.chang_type_item);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mInvoiceTypeTip = findViewById(R.id.chang_invoice_type_tip);
        mTaxIdLayout = findViewById(R.id.taxid_layout);
        mInvoiceTitleEV = findViewById(R.id.title_edit);
        mInvoiceTaxIdEV = findViewById(R.id.taxid_edit);
        mInvoiceEmailEV = findViewById(R.id.email_edit);
        // A missing extra gives null, and setText(null) leaves the field empty.
        mInvoiceTitleEV.setText(mInvoiceTitle);
        mInvoiceTaxIdEV.setText(mInvoiceTaxId);
        mInvoiceEmailEV.setText(mInvoiceEmail);
    }

    /**
     * Relies on initView having already looked up mTaxIdLayout and mInvoiceTypeTip, which
     * updateInvoiceTypeTip dereferences.
     */
    @Override
    public void initData() {
        //初始化发票类型提示
        updateInvoiceTypeTip();
    }

    @Override
    public void initListener() {
        mBtnReturn.setOnClickListener(this);
        mBtnInvoiceType.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        // The watchers are attached after initView has filled the fields, so the preset values are
        // not passed through the length check until the user edits them.
        mInvoiceTitleEV.addTextChangedListener(mInvoiceTitleWather);
        mInvoiceTaxIdEV.addTextChangedListener(mInvoiceTaxIdWather);
        mInvoiceEmailEV.addTextChangedListener(mInvoiceEmailWather);
        //注册订阅事件
        registerEventBus(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_return) {   //返回按钮
            finish();
        } else if (id == R.id.chang_type_item) {  //更改发票类型
            // InvioceTypeActivity uses a zero-based row index, so type 2 opens with row 1 selected
            // and type 1 or any other value opens with row 0.
            enterInvioceTypeActivity(mInvoiceType == 2 ? 1 : 0);
        } else if (id == R.id.btn_confirm) {  //确认按钮
            confirmDeal();
        }
    }

    /* 发票抬头的输入监听 */
    private TextWatcher mInvoiceTitleWather = new TextWatcher() {

        private int maxNum = INVOICE_TITLE_MAX_LENGTH;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: pasting text that makes the title 120 characters long deletes characters
            // 100 to 119, leaving 100, and shows a toast. The delete fires afterTextChanged again,
            // but 100 is not greater than 100, so it stops there.
            if (s.length() > maxNum) {
                s.delete(maxNum, s.length());
                UIUtils.showToast(UIUtils.getString(R.string.edit_personal_edittext_more_text));
            }
        }
    };

    /* 纳税识别号的输入监听 */
    private TextWatcher mInvoiceTaxIdWather = new TextWatcher() {

        private int maxNum = INVOICE_TAX_ID_MAX_LENGTH;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same truncation as the title watcher, with a 50-character limit.
            if (s.length() > maxNum) {
                s.delete(maxNum, s.length());
                UIUtils.showToast(UIUtils.getString(R.string.edit_personal_edittext_more_text));
            }
        }
    };

    /* 接收邮箱的输入监听 */
    private TextWatcher mInvoiceEmailWather = new TextWatcher() {

        private int maxNum = INVOICE_EMAIL_MAX_LENGTH;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same truncation with a 100-character limit.
            if (s.length() > maxNum) {
                s.delete(maxNum, s.length());
                UIUtils.showToast(UIUtils.getString(R.string.edit_personal_edittext_more_text));
            }
        }
    };

    /**
     * EventBus：更改发票类型
     * @param updateInvoiceTypeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateInvoiceTypeEvent(UpdateInvoiceTypeEvent updateInvoiceTypeEvent){
        // Posted by InvioceTypeActivity when it is destroyed; ThreadMode.MAIN makes the view
        // updates in updateInvoiceTypeTip run on the UI thread.
        mInvoiceType = updateInvoiceTypeEvent.getInvoiceType();
        updateInvoiceTypeTip();
    }

    /* 刷新发票类型提示 */
    private void updateInvoiceTypeTip() {
        // Any type other than 1 or 2 leaves the tip blank and the tax-ID row visibility as it was.
        String invoiceTypeTip = "";
        if (mInvoiceType == 1){ //类型一
            invoiceTypeTip = UIUtils.getString(R.string.invoice_info_type_one);
            mTaxIdLayout.setVisibility(View.GONE);
        }else if (mInvoiceType == 2){   //类型二
            invoiceTypeTip = UIUtils.getString(R.string.invoice_info_type_two);
            mTaxIdLayout.setVisibility(View.VISIBLE);
        }
        mInvoiceTypeTip.setText(invoiceTypeTip);
    }

    /* 确认按钮事件处理 */
    private void confirmDeal() {
        //处理发票抬头
        String title = mInvoiceTitleEV.getText().toString().trim();
        // Checks run in screen order and stop at the first failure, so one tap shows at most one
        // toast. Each value is trimmed first, so whitespace-only input counts as empty.
        if (TextUtils.isEmpty(title)){
            UIUtils.showToast(R.string.invoice_info_name_hint_text);
            return;
        }
        //处理纳税识别号
        String taxId = mInvoiceTaxIdEV.getText().toString().trim();
        // The taxpayer ID is required only for type 2; for type 1, whatever is in the hidden field
        // is still passed on in the event.
        if (mInvoiceType == 2) {
            if (TextUtils.isEmpty(taxId)){
                UIUtils.showToast(R.string.invoice_info_acount_hint_text);
                return;
            }
        }
        //处理接收邮箱
        String email = mInvoiceEmailEV.getText().toString().trim();
        if (TextUtils.isEmpty(email)){
            UIUtils.showToast(R.string.invoice_info_mail_hint_text);
            return;
        }
        //检测邮箱是否正确
        String str="[\\w.%+-]+@([\\w-]+\\.)+[A-Za-z]{2,}";
        Pattern pattern=Pattern.compile(str);
        Matcher matcher=pattern.matcher(email);
        if (!matcher.matches()){
            UIUtils.showToast(R.string.invoice_info_mail_type_error);
            return;
        }
        //发送EventBus：修改发票信息
        UpdateInvoiceInfoEvent updateInvoiceInfoEvent = new UpdateInvoiceInfoEvent();
        updateInvoiceInfoEvent.setInvoiceType(mInvoiceType);
        updateInvoiceInfoEvent.setInvoiceTitle(title);
        updateInvoiceInfoEvent.setInvoiceTaxId(taxId);
        updateInvoiceInfoEvent.setInvoiceEmail(email);
        // Delivered to subscribers of UpdateInvoiceInfoEvent; this page then finishes without
        // setting an activity result.
        EventBus.getDefault().post(updateInvoiceInfoEvent);
        //结束此页面
        finish();
    }

    /* 进入更改发票类型页面 */
    private void enterInvioceTypeActivity(int index) {
        // The index extra is the zero-based selected row that InvioceTypeActivity reads in
        // initView.
        Intent intent = new Intent(mContext, InvioceTypeActivity.class);
        intent.putExtra("index",index);
        startActivity(intent);
    }
}
