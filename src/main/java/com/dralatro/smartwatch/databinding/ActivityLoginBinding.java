/*
 * Binds the login layout to typed view fields. Each inflate overload builds
 * R.layout.activity_login and hands the root to bind. bind finds each child by id and passes them
 * all to the private constructor. Twenty-one child views are required: bind stops at the first one
 * that is missing and throws a NullPointerException naming its id. Five further views marked
 * @Nullable are looked up without any check, so those fields may hold null. All fields are final,
 * and getRoot returns the same RelativeLayout that bind received.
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

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView btnLoginForget;

  @NonNull
  public final Button btnLoginReg;

  @NonNull
  public final LinearLayout btnQQLogin;

  @NonNull
  public final TextView btnRemove;

  @NonNull
  public final LinearLayout changeServerLayout;

  @NonNull
  public final TextView companyNameTv;

  @NonNull
  public final ImageView deletePassword;

  @NonNull
  public final ImageView deleteUsername;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final RelativeLayout nameLayout;

  @NonNull
  public final Button normalServer;

  @NonNull
  public final RelativeLayout passwordLayout;

  @Nullable
  public final ImageView privacyCb;

  @Nullable
  public final TextView privacyTv;

  @NonNull
  public final ImageView pswVisibleCb;

  @Nullable
  public final LinearLayout pvLayout;

  @NonNull
  public final Button testServer;

  @NonNull
  public final TextView tip;

  @Nullable
  public final TextView tvPrivacy;

  @Nullable
  public final TextView tvPrivacyChild;

  @NonNull
  public final TextView tvTestServer;

  @NonNull
  public final EditText txtUserName;

  @NonNull
  public final EditText txtpassword;

  @NonNull
  public final TextView view;

  /**
   * Only bind calls this, and only after every required view was found. References are stored as
   * given, including nulls for the optional views.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLogin,
      @NonNull TextView btnLoginForget, @NonNull Button btnLoginReg,
      @NonNull LinearLayout btnQQLogin, @NonNull TextView btnRemove,
      @NonNull LinearLayout changeServerLayout, @NonNull TextView companyNameTv,
      @NonNull ImageView deletePassword, @NonNull ImageView deleteUsername,
      @NonNull View divider1, @NonNull View divider2, @NonNull RelativeLayout nameLayout,
      @NonNull Button normalServer, @NonNull RelativeLayout passwordLayout,
      @Nullable ImageView privacyCb, @Nullable TextView privacyTv, @NonNull ImageView pswVisibleCb,
      @Nullable LinearLayout pvLayout, @NonNull Button testServer, @NonNull TextView tip,
      @Nullable TextView tvPrivacy, @Nullable TextView tvPrivacyChild, @NonNull TextView tvTestServer,
      @NonNull EditText txtUserName, @NonNull EditText txtpassword, @NonNull TextView view) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnLoginForget = btnLoginForget;
    this.btnLoginReg = btnLoginReg;
    this.btnQQLogin = btnQQLogin;
    this.btnRemove = btnRemove;
    this.changeServerLayout = changeServerLayout;
    this.companyNameTv = companyNameTv;
    this.deletePassword = deletePassword;
    this.deleteUsername = deleteUsername;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.nameLayout = nameLayout;
    this.normalServer = normalServer;
    this.passwordLayout = passwordLayout;
    this.privacyCb = privacyCb;
    this.privacyTv = privacyTv;
    this.pswVisibleCb = pswVisibleCb;
    this.pvLayout = pvLayout;
    this.testServer = testServer;
    this.tip = tip;
    this.tvPrivacy = tvPrivacy;
    this.tvPrivacyChild = tvPrivacyChild;
    this.tvTestServer = tvTestServer;
    this.txtUserName = txtUserName;
    this.txtpassword = txtpassword;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always left to the explicit addView below, so attachToParent true with a null parent fails
    // with a NullPointerException on parent.addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a failed lookup that breaks out of the block
    // still identifies the missing view.
    int id;
    // Every required lookup sets id first and breaks out on null, so leaving this block other than
    // through the return at its end means a required view is absent. For example, if btnLogin is
    // found but nothing has id btnLogin_forget, id keeps R.id.btnLogin_forget and the code after
    // the block reports it.
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnLogin_forget;
      TextView btnLoginForget = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginForget == null) {
        break missingId;
      }

      id = R.id.btnLogin_reg;
      Button btnLoginReg = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginReg == null) {
        break missingId;
      }

      id = R.id.btnQQLogin;
      LinearLayout btnQQLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnQQLogin == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      TextView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.change_server_layout;
      LinearLayout changeServerLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeServerLayout == null) {
        break missingId;
      }

      id = R.id.company_name_tv;
      TextView companyNameTv = ViewBindings.findChildViewById(rootView, id);
      if (companyNameTv == null) {
        break missingId;
      }

      id = R.id.delete_password;
      ImageView deletePassword = ViewBindings.findChildViewById(rootView, id);
      if (deletePassword == null) {
        break missingId;
      }

      id = R.id.delete_username;
      ImageView deleteUsername = ViewBindings.findChildViewById(rootView, id);
      if (deleteUsername == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      RelativeLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.normalServer;
      Button normalServer = ViewBindings.findChildViewById(rootView, id);
      if (normalServer == null) {
        break missingId;
      }

      id = R.id.password_layout;
      RelativeLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      // Optional views: absent in some layout variants
      ImageView privacyCb = ViewBindings.findChildViewById(rootView, R.id.privacy_cb);

      // Like privacyCb, this lookup neither sets id nor checks for null. A missing optional view
      // is never reported; its field is simply null.
      TextView privacyTv = ViewBindings.findChildViewById(rootView, R.id.privacy_tv);

      id = R.id.psw_visible_cb;
      ImageView pswVisibleCb = ViewBindings.findChildViewById(rootView, id);
      if (pswVisibleCb == null) {
        break missingId;
      }

      // Does not touch id, so correct error reporting depends on each later required lookup
      // assigning id before its own null check, as each one does.
      LinearLayout pvLayout = ViewBindings.findChildViewById(rootView, R.id.pv_layout);

      id = R.id.testServer;
      Button testServer = ViewBindings.findChildViewById(rootView, id);
      if (testServer == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, R.id.tv_privacy);

      TextView tvPrivacyChild = ViewBindings.findChildViewById(rootView, R.id.tv_privacy_child);

      id = R.id.tv_test_server;
      TextView tvTestServer = ViewBindings.findChildViewById(rootView, id);
      if (tvTestServer == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      EditText txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      id = R.id.txtpassword;
      EditText txtpassword = ViewBindings.findChildViewById(rootView, id);
      if (txtpassword == null) {
        break missingId;
      }

      id = R.id.view;
      TextView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type fails here with a
      // ClassCastException, after all lookups succeeded. Argument order must match the constructor
      // exactly, because several neighbours share a type and a swap would still compile.
      return new ActivityLoginBinding((RelativeLayout) rootView, btnLogin, btnLoginForget,
          btnLoginReg, btnQQLogin, btnRemove, changeServerLayout, companyNameTv, deletePassword,
          deleteUsername, divider1, divider2, nameLayout, normalServer, passwordLayout, privacyCb,
          privacyTv, pswVisibleCb, pvLayout, testServer, tip, tvPrivacy, tvPrivacyChild,
          tvTestServer, txtUserName, txtpassword, view);
    }
    // getResourceName turns the stored id into a name of the form package:id/entry. In the example
    // above the message ends in id/btnLogin_forget.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
