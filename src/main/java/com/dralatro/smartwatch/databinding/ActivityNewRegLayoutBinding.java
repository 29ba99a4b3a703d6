/*
 * Holds typed references to the views of the activity_new_reg_layout layout. These are phone,
 * password and check-code inputs with their rows and dividers, two buttons, privacy views and
 * title views. inflate builds the tree and hands the root to bind, which finds each child by id
 * and passes them to a private constructor that stores them in final fields. pvLayout and
 * tvPrivacyChild are looked up without a check, so a binding is still built when they are absent,
 * and those fields are then null. Every other child must exist, and regKeyboardLayout is the root
 * itself.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

/**
 * A utility class that provides view binding for layout {@code R.layout.activity_new_reg_layout}.
 */
public final class ActivityNewRegLayoutBinding implements ViewBinding {
    /**
     * Top of the tree and the same object as regKeyboardLayout. bind casts its argument to
     * LinearLayout, so the layout's top element must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    public final RelativeLayout backTitle;

    @NonNull
    public final Button btnCheckCode;

    public final Button btnOk;

    public final ImageView deleteAccount;

    /**
     * Typed as plain View, so bind accepts any view class under div_1, div_2 and div_3.
     */
    public final View div1;

    public final View div2;

    public final View div3;

    @NonNull
    public final EditText etCheckCode;

    public final EditText etPassword;

    public final EditText etPhone;

    public final RelativeLayout itemAccount;

    public final RelativeLayout itemCode;

    public final RelativeLayout itemPsw;

    public final ImageView privacyCb;

    public final TextView privacyTv;

    public final ImageView pswVisibleCb;

    /**
     * May be null: bind stores whatever the lookup for R.id.pv_layout returns, so callers must
     * check it before use.
     */
    public final LinearLayout pvLayout;

    public final LinearLayout regKeyboardLayout;

    public final ImageView titleLeftBtn;

    public final TextView titleText;

    public final TextView tvPrivacy;

    /**
     * May be null for the same reason as pvLayout: its lookup has no check and never breaks out.
     */
    public final TextView tvPrivacyChild;

    public final TextView tvUserPrivacy;

    /**
     * Private; only bind calls it. pvLayout and tvPrivacyChild are the only parameters marked
     * Nullable, matching the two unchecked lookups.
     */
    private ActivityNewRegLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout backTitle, @NonNull Button btnCheckCode, @NonNull Button btnOk,
            @NonNull ImageView deleteAccount, @NonNull View div1, @NonNull View div2,
            @NonNull View div3, @NonNull EditText etCheckCode, @NonNull EditText etPassword,
            @NonNull EditText etPhone, @NonNull RelativeLayout itemAccount,
            @NonNull RelativeLayout itemCode, @NonNull RelativeLayout itemPsw,
            @NonNull ImageView privacyCb, @NonNull TextView privacyTv,
            @NonNull ImageView pswVisibleCb, @Nullable LinearLayout pvLayout,
            @NonNull LinearLayout regKeyboardLayout, @NonNull ImageView titleLeftBtn,
            @NonNull TextView titleText, @NonNull TextView tvPrivacy,
            @Nullable TextView tvPrivacyChild, @NonNull TextView tvUserPrivacy) {
        this.rootView = rootView;
        this.backTitle = backTitle;
        this.btnCheckCode = btnCheckCode;
        this.btnOk = btnOk;
        this.deleteAccount = deleteAccount;
        this.div1 = div1;
        this.div2 = div2;
        this.div3 = div3;
        this.etCheckCode = etCheckCode;
        this.etPassword = etPassword;
        this.etPhone = etPhone;
        this.itemAccount = itemAccount;
        this.itemCode = itemCode;
        this.itemPsw = itemPsw;
        this.privacyCb = privacyCb;
        this.privacyTv = privacyTv;
        this.pswVisibleCb = pswVisibleCb;
        this.pvLayout = pvLayout;
        this.regKeyboardLayout = regKeyboardLayout;
        this.titleLeftBtn = titleLeftBtn;
        this.titleText = titleText;
        this.tvPrivacy = tvPrivacy;
        this.tvPrivacyChild = tvPrivacyChild;
        this.tvUserPrivacy = tvUserPrivacy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewRegLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewRegLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the returned view is the layout root; addView attaches
        // it only on request, and then parent must be non-null.
        View root = inflater.inflate(R.layout.activity_new_reg_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Uses the same fail-fast lookup as the modify-class binding, except that two views are
     * fetched without a check. A missing required view throws a NullPointerException naming the
     * first one found absent.
     */
    @NonNull
    public static ActivityNewRegLayoutBinding bind(@NonNull View rootView) {
        // A missing required view breaks out of the block with its id left in {@code id}.
        int id;
        missingId: {
            id = R.id.back_title;
            RelativeLayout backTitle = ViewBindings.findChildViewById(rootView, id);
            if (backTitle == null) {
                break missingId;
            }

            id = R.id.btn_checkCode;
            Button btnCheckCode = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckCode == null) {
                break missingId;
            }

            id = R.id.btn_ok;
            Button btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.delete_account;
            ImageView deleteAccount = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccount == null) {
                break missingId;
            }

            id = R.id.div_1;
            View div1 = ViewBindings.findChildViewById(rootView, id);
            if (div1 == null) {
                break missingId;
            }

            id = R.id.div_2;
            View div2 = ViewBindings.findChildViewById(rootView, id);
            if (div2 == null) {
                break missingId;
            }

            id = R.id.div_3;
            View div3 = ViewBindings.findChildViewById(rootView, id);
            if (div3 == null) {
                break missingId;
            }

            id = R.id.et_checkCode;
            EditText etCheckCode = ViewBindings.findChildViewById(rootView, id);
            if (etCheckCode == null) {
                break missingId;
            }

            id = R.id.et_password;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.et_phone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.item_account;
            RelativeLayout itemAccount = ViewBindings.findChildViewById(rootView, id);
            if (itemAccount == null) {
                break missingId;
            }

            id = R.id.item_code;
            RelativeLayout itemCode = ViewBindings.findChildViewById(rootView, id);
            if (itemCode == null) {
                break missingId;
            }

            id = R.id.item_psw;
            RelativeLayout itemPsw = ViewBindings.findChildViewById(rootView, id);
            if (itemPsw == null) {
                break missingId;
            }

            id = R.id.privacy_cb;
            ImageView privacyCb = ViewBindings.findChildViewById(rootView, id);
            if (privacyCb == null) {
                break missingId;
            }

            id = R.id.privacy_tv;
            TextView privacyTv = ViewBindings.findChildViewById(rootView, id);
            if (privacyTv == null) {
                break missingId;
            }

            id = R.id.psw_visible_cb;
            ImageView pswVisibleCb = ViewBindings.findChildViewById(rootView, id);
            if (pswVisibleCb == null) {
                break missingId;
            }

            // Optional view; may be null.
            LinearLayout pvLayout = ViewBindings.findChildViewById(rootView, R.id.pv_layout);

            // The root itself fills regKeyboardLayout, so this step cannot break. id still holds
            // R.id.psw_visible_cb here, which is harmless because id is set again before the next
            // check.
            LinearLayout regKeyboardLayout = (LinearLayout) rootView;

            id = R.id.title_left_btn;
            ImageView titleLeftBtn = ViewBindings.findChildViewById(rootView, id);
            if (titleLeftBtn == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_privacy;
            TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacy == null) {
                break missingId;
            }

            // Optional view; may be null.
            TextView tvPrivacyChild = ViewBindings.findChildViewById(rootView, R.id.tv_privacy_child);

            // id is reassigned before this check, so a missing tv_user_privacy is reported under
            // its own name. The optional tv_privacy_child lookup above never touched id.
            id = R.id.tv_user_privacy;
            TextView tvUserPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (tvUserPrivacy == null) {
                break missingId;
            }

            return new ActivityNewRegLayoutBinding((LinearLayout) rootView, backTitle, btnCheckCode,
                    btnOk, deleteAccount, div1, div2, div3, etCheckCode, etPassword, etPhone,
                    itemAccount, itemCode, itemPsw, privacyCb, privacyTv, pswVisibleCb, pvLayout,
                    regKeyboardLayout, titleLeftBtn, titleText, tvPrivacy, tvPrivacyChild,
                    tvUserPrivacy);
        }
        // Example: if every view up to item_account is found but item_code is not, id is
        // R.id.item_code here and the message names it. An absent pv_layout or tv_privacy_child
        // never leads to this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
