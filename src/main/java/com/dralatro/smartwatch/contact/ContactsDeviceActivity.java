/*
 * Shows one watch contact's profile (avatar, nickname, phone, family phone and a hidden QQ row)
 * and lets the user edit fields, dial numbers or delete the contact. The ContactsModel comes from
 * the intent or from saved state, and the screen finishes at once if neither has one. Each
 * editable row starts InputClassActivity with its own request code. onActivityResult writes the
 * returned value into the model, refreshes the row, pushes the change through updateContactsInfo
 * and sets isModifyContacts. Deleting goes through a confirmation dialog and a push call.
 * onDestroy cancels the avatar download, closes the dialog and, if edits were made, sends the
 * model once more with syncSql true.
 */
package com.dralatro.smartwatch.contact;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.UpdateAvatarEvent;
import com.dralatro.event.WatchContactChangeEvent;
import com.dralatro.model.ContactsModel;
import com.dralatro.model.ModelUtil;
import com.dralatro.net.util.XImageLoader;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.watchfunction.InputClassActivity;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.CircleImageView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 联系人资料界面，增加删除好友按钮
 */

public class ContactsDeviceActivity extends SwipeBackAppCompatActivity {

	@ViewInject(R.id.avatar_img)
	private CircleImageView avatarView;

	@ViewInject(R.id.title_text)
	private TextView titleView;

	@ViewInject(R.id.unbind_btn)
	private View deleteBtn;

	/**
	 * These four row texts are found by hand in findView, because every row reuses the same child
	 * ids (icon, item_name, content) inside its own container.
	 */
	private TextView remarkText;
	private TextView phoneText;
	private TextView qqPhoneText;
	private TextView familyPhoneText;

	/**
	 * The contact being shown; edits change it in place, and onSaveInstanceState stores it so
	 * recreation keeps unsaved edits.
	 */
	private ContactsModel mContactsModel;
	/**
	 * Decoded from the first downloaded avatar file and reused by any later success callback.
	 */
	private Bitmap headBitmap;
	/**
	 * Handle to the running avatar download, cancelled before a new one starts and in onDestroy.
	 */
	private Callback.Cancelable cancelable;
	/**
	 * The delete confirmation dialog; deleteContact dismisses any earlier one before building a
	 * new one.
	 */
	private TwoBtnDialog mTwoBtnDialog;

	/**
	 * Copied from the model in onCreate before initView, which needs it for the avatar lookup and
	 * download; deletion uses it too.
	 */
	private String contactsId = "";

	/**
	 * Request codes that tell onActivityResult which row's editor returned; they must stay
	 * distinct.
	 */
	private static final int REQUEST_NICKNAME = 291;
	private static final int REQUEST_FAMILY_PHONE = 292;
	private static final int REQUEST_QQ_NUM = 293;
	private static final int REQUEST_PHONE = 4644;

	/**
	 * Set by every accepted edit and cleared after a successful delete; onDestroy resends the
	 * model only while it is true.
	 */
	private boolean isModifyContacts = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_device);
		x.view().inject(this);
		MyStatusBarUtil.setStatusBarFullTransparent(this);

		mContactsModel = getIntent().getParcelableExtra("contactsModel");
		// Saved state wins over the intent extra, so a recreated screen keeps edits instead of
		// rereading the original model.
		if (savedInstanceState != null) {
			mContactsModel = savedInstanceState.getParcelable("contactsModel");
		}
		// Without a model nothing can be shown; the return stops findView and initView from
		// reading a null model.
		if (mContactsModel == null) {
			MyToast.showLongToast(this, R.string.get_contacts_info_fail, null);
			finish();
			return;
		}
		contactsId = mContactsModel.getContactsId();
		findView();
		initView();
	}

	/**
	 * 绑定界面控件
	 */

	private void findView() {
		// Rows get top, middle and bottom card backgrounds so the visible group looks like one
		// card.
		findViewById(R.id.remark).setBackgroundResource(R.drawable.white_card_bg_top_sel);
		((ImageView)findViewById(R.id.remark).findViewById(R.id.icon)).setImageResource(R.drawable.icon_info_nickname);
		((TextView)findViewById(R.id.remark).findViewById(R.id.item_name)).setText(R.string.babyNickname);
		remarkText = (TextView)findViewById(R.id.remark).findViewById(R.id.content);
		// TextView applies its filters to setText too, so a remark longer than 6 characters shows
		// only its first 6.
		remarkText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		findViewById(R.id.phone).setBackgroundResource(R.drawable.white_bg_sel);
		((ImageView)findViewById(R.id.phone).findViewById(R.id.icon)).setImageResource(R.drawable.icon_info_phone);
		((TextView)findViewById(R.id.phone).findViewById(R.id.item_name)).setText(R.string.phoneInfo);
		phoneText = (TextView)findViewById(R.id.phone).findViewById(R.id.content);

		((ImageView)findViewById(R.id.familyPhone).findViewById(R.id.icon)).setImageResource(R.drawable.icon_info_familyphone);
		((TextView)findViewById(R.id.familyPhone).findViewById(R.id.item_name)).setText(R.string.familyPhone);
		familyPhoneText = (TextView)findViewById(R.id.familyPhone).findViewById(R.id.content);

		findViewById(R.id.qqNumPhone).setBackgroundResource(R.drawable.white_card_bg_bottom_sel);
		((ImageView)findViewById(R.id.qqNumPhone).findViewById(R.id.icon)).setImageResource(R.drawable.icon_info_qq);
		((TextView)findViewById(R.id.qqNumPhone).findViewById(R.id.item_name)).setText(R.string.qqNumPhone);
		qqPhoneText = (TextView)findViewById(R.id.qqNumPhone).findViewById(R.id.content);
		// The QQ row is hidden although setQQPhone still fills its text; the family phone row
		// becomes the visible last row and takes the bottom background below.
		findViewById(R.id.qqNumPhone).setVisibility(View.GONE);
		// 最后一栏的背景为另一个样式
		findViewById(R.id.familyPhone).setBackgroundResource(R.drawable.white_card_bg_bottom_sel);

		findViewById(R.id.avatar_effect).setEnabled(false);
		// A long press dials the number if there is one; returning true consumes the press so no
		// click follows.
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

		// Only XiaoXun device types can edit the phone number; for others the row has no click
		// handler and judgeManagerAndSetScene hides its arrow.
		if (StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)) {
			findViewById(R.id.phone).setOnClickListener(v -> {
				Intent intentInput = new Intent(ContactsDeviceActivity.this, InputClassActivity.class);
				intentInput.putExtra("state", "info");
				intentInput.putExtra("m", mContactsModel.gettPhone());
				intentInput.putExtra("title", getString(R.string.mobilePhoneNumber));
				startActivityForResult(intentInput, REQUEST_PHONE);
			});
		}
	}

	private void initView() {
		// Shows the locally loaded avatar first, then downloadAvatar fetches the file and replaces
		// it on success.
		XImageLoader.displayUserAvatar(this, avatarView, contactsId);
		downloadAvatar();
		judgeManagerAndSetScene();
		setRemarkView();
		setPhoneView(mContactsModel.gettPhone());
		setFamilyPhoneView();
		setQQPhone();
	}

	private void showQQInputDialog() {
		Intent intentInput = new Intent(ContactsDeviceActivity.this, InputClassActivity.class);
		intentInput.putExtra("state", "info");
		intentInput.putExtra("m", mContactsModel.getReserve1());
		intentInput.putExtra("title", getString(R.string.qqNumPhone));
		startActivityForResult(intentInput, REQUEST_QQ_NUM);
	}

	@Event(R.id.qqNumPhone)
	private void qqPhoneOnClick(View v) {
		showQQInputDialog();
	}

	/*
	 * 设置各栏的可编辑状态并显示删除按钮
	 */
	private void judgeManagerAndSetScene() {

		// Remark and family phone are always editable and show arrows; the phone arrow is always
		// hidden, even when XiaoXun devices make the row clickable.
		setItemEnable(R.id.remark, true);
		setItemEnable(R.id.familyPhone, true);
		deleteBtn.setVisibility(View.VISIBLE);

		findViewById(R.id.phone).findViewById(R.id.arrow).setVisibility(View.GONE);

		findViewById(R.id.avatar_effect).setEnabled(false);
	}

	private void call(String phone) {
		try {
			// ACTION_DIAL only opens the dialer with the number filled in; if starting it throws,
			// for example with no dialer app, a toast is shown.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}catch (Exception e) {
			MyToast.showShortToast(this, R.string.no_phone_app, null);
		}
	}

	private void setRemarkView() {
		remarkText.setText(mContactsModel.gettRemarkName());
		titleView.setText(mContactsModel.gettRemarkName());
	}

	private void setPhoneView(String phone) {
		phoneText.setText(phone);
	}

	private void setFamilyPhoneView() {
		familyPhoneText.setText(mContactsModel.gettSPhone());
	}

	private void setItemEnable(int id, boolean enable) {
		// Both branches set the enabled state; the arrow is shown only for enabled rows.
		if (enable) {
			findViewById(id).setEnabled(enable);
			findViewById(id).findViewById(R.id.arrow).setVisibility(View.VISIBLE);
		}else {
			findViewById(id).setEnabled(enable);
			findViewById(id).findViewById(R.id.arrow).setVisibility(View.GONE);
		}
	}

	private void showInputRemarkDialog() {
		Intent intentInput = new Intent(ContactsDeviceActivity.this, InputClassActivity.class);
		intentInput.putExtra("state", "info");
		intentInput.putExtra("m", mContactsModel.gettRemarkName());
		intentInput.putExtra("title", getString(R.string.babyNickname));
		startActivityForResult(intentInput, REQUEST_NICKNAME);
	}

	private void showFamilyInputDialog() {
		Intent intentInput = new Intent(ContactsDeviceActivity.this, InputClassActivity.class);
		intentInput.putExtra("state", "info");
		intentInput.putExtra("m", mContactsModel.gettSPhone());
		intentInput.putExtra("title", getString(R.string.familyPhone));
		startActivityForResult(intentInput, REQUEST_FAMILY_PHONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled editors change nothing, and their data is not read.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case REQUEST_NICKNAME:
				// An empty nickname or one equal to the current name is ignored; otherwise the
				// model, title and row update and the change syncs with syncSql false.
				String nickName = data.getStringExtra("m");
				if (!TextUtils.isEmpty(nickName)) {
					if (nickName.equals(mContactsModel.gettRemarkName())) {
						break;
					}
					isModifyContacts = true;
					mContactsModel.settRemarkName(nickName);
					setRemarkView();
					updateContactsInfo(false);
				}
				break;

			case REQUEST_FAMILY_PHONE:
				String familyPhone = data.getStringExtra("m");
				// An unchanged family number is skipped; a number that ModelUtil reports as
				// already in the contact list is refused with a toast and leaves the model
				// unchanged.
				if (familyPhone.equals(mContactsModel.gettSPhone())) {
					break;
				}
				if (ModelUtil.isPhoneNumberExist(
						swApplication.getContactsList(), familyPhone, 0)) {
					MyToast.showLongToast(this, R.string.thisPhoneIsExist, null);
				}else {
					isModifyContacts = true;
					mContactsModel.settSPhone(familyPhone);
					setFamilyPhoneView();
					updateContactsInfo(false);
				}
				break;

			case REQUEST_QQ_NUM:
				String qqPhone = data.getStringExtra("m");
				// QQ号并不要求唯一
				if (qqPhone.equals(mContactsModel.getReserve1())) {
					break;
				}
				// The QQ value goes into the reserve1 field and syncs with syncSql false.
				isModifyContacts = true;
				mContactsModel.setReserve1(qqPhone);
				setQQPhone();
				updateContactsInfo(false);
				break;

			case REQUEST_PHONE:
				String phone = data.getStringExtra("m");
				// Only a non-empty number equal to the current one is skipped; an empty or null
				// result is still stored, shown and synced.
				if (!TextUtils.isEmpty(phone)) {
					if (phone.equals(mContactsModel.gettPhone())) {
						break;
					}
				}
				MyLog.i(TAG, "new phone --- " + phone);
				isModifyContacts = true;
				setPhoneView(phone);
				mContactsModel.settPhone(phone);
				// Unlike the other fields, a phone change posts WatchContactChangeEvent and syncs
				// with syncSql true at once.
				EventBus.getDefault().post(new WatchContactChangeEvent(true));
				updateContactsInfo(true);
				break;
		}
	}

	private void setQQPhone() {
		qqPhoneText.setText(mContactsModel.getReserve1());
	}

	@Event(R.id.unbind_btn)
	private void deleteOnClick(View view) {
		deleteContact();
	}

	private void deleteContact() {
		// Closes a still-open earlier dialog so repeated taps never stack two confirmations.
		if (mTwoBtnDialog != null) {
			mTwoBtnDialog.dismiss();
			mTwoBtnDialog = null;
		}
		mTwoBtnDialog = new TwoBtnDialog(this, R.layout.widget_delete_dialog_twobtn, new MyDialogCallback() {
			@Override
			public void confirm() {
				// The progress shown here is replaced by the tip from whichever push callback
				// runs.
				TaskDialog.getInstance(ContactsDeviceActivity.this).startProgress(R.string.delete_friend_wait);
				try {
					PushApi.newInstance().deleteContacts(pushService.getPushManager(),
							swApplication.getDeviceModel().deviceId, contactsId, new PushInterface() {
								@Override
								public void pushSuc(String cmd, String serial, int code, String data, String result) {
									// Cleared so onDestroy does not resend a contact that was just
									// deleted.
									isModifyContacts = false;
									// Asks for the device's contact list again, then finishes the
									// screen once the success tip is done.
									pushService.getDeviceContacts(swApplication.getDeviceModel().deviceId, null);
									TaskDialog.getInstance(ContactsDeviceActivity.this).successGapTips(R.string.delete_friend_suc, () -> finish());
								}

								@Override
								public void pushFail(String cmd, String serial, int code, String errorMsg) {
									TaskDialog.getInstance(ContactsDeviceActivity.this).successGapTips(R.string.delete_friend_fail);
								}
							});
				} catch (NoClassDefFoundError | NullPointerException e) {
					// Reached when the push call throws NoClassDefFoundError or
					// NullPointerException, for example when pushService is null; the user gets a
					// try-again tip and the contact stays.
					e.printStackTrace();
					TaskDialog.getInstance(ContactsDeviceActivity.this).successGapTips(R.string.systemBusyTryAgainLater);
				}
			}
		});
		mTwoBtnDialog.setContent(R.string.areYouSureToDeleteFriend);
		mTwoBtnDialog.setTitle(R.string.deleteFriend);
		mTwoBtnDialog.show();
	}

	@Event(R.id.remark)
	private void remarkOnClick(View v) {
		showInputRemarkDialog();
	}

	@Event(R.id.familyPhone)
	private void familyPhoneOnClick(View v) {
		showFamilyInputDialog();
	}

	/*
	 * 同步修改后的联系人信息
	 */
	private void updateContactsInfo(boolean syncSql){

		// With no push service it only starts binding and returns, so this edit is not sent now;
		// isModifyContacts stays set, so onDestroy tries again.
		if ( pushService == null ){
			bindPushService();
			return;
		}
		try {
			// XiaoXun devices use updateXXContacts, others updateContacts; both send the whole
			// model with the "update" action.
			if (StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)) {
				pushService.updateXXContacts("update", mContactsModel, syncSql);
			}else {
				pushService.updateContacts("update", mContactsModel, syncSql);
			}
		}catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	private void downloadAvatar() {
		try {
			// Cancels a download still in flight so only one callback can write the avatar.
			if (cancelable != null) {
				cancelable.cancel();
				cancelable = null;
			}
			cancelable = XImageLoader.loadAvatarFile(
					contactsId,
					new Callback.CacheCallback<File>() {
						@Override
						public boolean onCache(File arg0) {
							MyLog.i("-------------onCache drawable = " + arg0);
							return false;
						}

						@Override
						public void onCancelled(Callback.CancelledException arg0) {
						}

						@Override
						public void onError(Throwable arg0, boolean arg1) {
							MyLog.i("-------------onError = " + arg0.getMessage());
						}

						@Override
						public void onFinished() {
						}

						@Override
						public void onSuccess(File arg0) {
							try {
								// Clears the image memory cache before showing the new file, then
								// posts UpdateAvatarEvent for contact avatars 300 ms later.
								x.image().clearMemCache();
								// The file is decoded only when no bitmap exists yet; a null file
								// leaves headBitmap null, and the view is then set to no image.
								if (headBitmap == null) {
									if (arg0 != null) {
										headBitmap = BitmapFactory.decodeFile(arg0.getAbsolutePath());
									}
								}
								avatarView.setImageBitmap(headBitmap);
								new Handler().postDelayed(() ->
										EventBus.getDefault().post(new UpdateAvatarEvent(UpdateAvatarEvent.Type.CONTACT_AVATAR)), 300);
							} catch (Exception e) {
							}
						}
					});
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onSaveInstanceState(Bundle outState){
		// Stores the current, possibly edited, model; onCreate reads it back in place of the
		// intent extra.
		outState.putParcelable("contactsModel", mContactsModel);
		super.onSaveInstanceState(outState);
	}

	@Event(R.id.tvback)
	private void tvbackOnClick(View v){
		this.finish();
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
		// Cleanup runs after super.onDestroy: the download and dialog go first, then the final
		// sync.
		super.onDestroy();
		if ( cancelable != null ){
			cancelable.cancel();
			cancelable = null;
		}
		if (mTwoBtnDialog != null) {
			mTwoBtnDialog.dismiss();
			mTwoBtnDialog = null;
		}
		// Final sync so edits made on this screen are written with syncSql true, unless the
		// contact was deleted.
		if (isModifyContacts) {
			updateContactsInfo(true);
		}
	}
}
