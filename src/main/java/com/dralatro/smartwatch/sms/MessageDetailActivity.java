/*
 * Shows one SMS thread between the current watch and a phone number, loads it from the local
 * database, and lets the user send a new SMS to the watch or select and delete messages. initView
 * reads the "chatType" extra: show mode loads the thread for receiverNumber, and new-message mode
 * shows a receiver field that switches to show mode once a number is entered. A send adds a
 * pending item and sets isSending until a NotifyEvent for this device reloads the list. Deletion
 * removes the server copy first, then the local row, and a handler reloads the list.
 * isGettingMessageData keeps list loads from overlapping, and EventBus registration runs from
 * onCreate to onDestroy.
 */
package com.dralatro.smartwatch.sms;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatro.adapter.WatchMessageDetailAdapter;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.ConversationUpdateEvent;
import com.dralatro.event.NotifyEvent;
import com.dralatro.model.AllMessageModel;
import com.dralatro.model.ContactsModel;
import com.dralatro.model.WatchMessage;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.Constant;
import com.dralatro.util.InputMethodUtil;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyTelephonyManager;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.MyToast;
import com.dralatro.util.NetworkUtil;
import com.dralatro.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implements OnClickListener only for the select-all icon and text, which initView wires to this
 * activity.
 */
public class MessageDetailActivity extends SwipeBackAppCompatActivity implements View.OnClickListener{
	private static final String TAG = MessageDetailActivity.class.getName();

	private Context mContext;

	@ViewInject(R.id.title_text)
	private TextView titleView;

	@ViewInject(R.id.btn)
	private TextView editBtn;//编辑按钮

	@ViewInject(R.id.manage_message_layout)
	private View mManagerMessageLayout;// 管理页面

	@ViewInject(R.id.msg_div)
	private View mMsgDiv;//分割线

	@ViewInject(R.id.message_content)
	private EditText contentInput;

	@ViewInject(R.id.message_list)
	private ListView mMessageList;// 短信消息列表视图

	@ViewInject(R.id.send_message_layout)
	private View mSendMessageLayout;// 发送短信区域

	@ViewInject(R.id.no_data)
	private View mNoDataView;


	@ViewInject(R.id.receiver_ed)
	private EditText receiverInput;

	@ViewInject(R.id.select_message_state_icon)
	private ImageView mSelectAllStateIcon;

	@ViewInject(R.id.select_message_state_text)
	private TextView mSelectAllStateTv;// 全选

	private WatchMessageDetailAdapter mAdapter;

	private String sendMessageContent;

	/**
	 * Values of chatType, read from the "chatType" intent extra; a missing extra gives
	 * SHOW_MESSAGE.
	 */
	private final int NEW_MESSAGE = 1;
	private final int SHOW_MESSAGE = 0;

	private int chatType ;

	private String receiverName = "";
	private String receiveId = "";
	private String receiverNumber = "";
	/**
	 * Set when a send starts; cleared by a matching NotifyEvent, a failed push call or an unbound
	 * push service; while true, further sends are ignored.
	 */
	private boolean isSending = false;

	private GetWatchMessageTask mGetMessageTask;

	/**
	 * The same list object is handed to the adapter in initView and is only ever changed in place;
	 * the adapter's selected positions index into it.
	 */
	private List<WatchMessage> mData = new ArrayList<>();//获取到的message 列表
	
	/**
	 * Set in doInBackground and cleared in onPostExecute; each reload path starts a new task only
	 * while this is false.
	 */
	private boolean isGettingMessageData = false;

	/**
	 * Message code posted by the deleteLocalMsg thread once a database delete finishes.
	 */
	private final int DELETE_FINISH = 0x0202;

	private boolean isIccidState = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		MyStatusBarUtil.setDarkStatusWhite(this,true);
		setImmerseLayout(findViewById(R.id.sms_layout));

		// Injection must run before initView, because the @ViewInject fields are null until then.
		x.view().inject(this);
		// Needed for onNotifySmsEvent; the matching unregister is in onDestroy.
		EventBus.getDefault().register(this);

		mContext = this;

		initView();

		// When StringUtil.isXiaoXun accepts the device type, both the send area and the input area
		// are hidden, so the page only displays messages.
		if(StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)){
			findViewById(R.id.send_message_layout).setVisibility(View.GONE);
			findViewById(R.id.input_message_layout).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.select_message_state_icon:
			case R.id.select_message_state_text:
				// Passes the inverse of "label reads select_all": a label of select_all passes
				// false, which switches the label to cancel_select_all, and the next tap passes
				// true and switches it back.
				selectAllOnClick(!mSelectAllStateTv.getText().toString().equals(getString(R.string.select_all)));
			break;
		}
	}

	/**
	 * Forwards the flag to the adapter, then sets the label and icon; deletion calls it with true
	 * to return the label to select_all.
	 */
	private void selectAllOnClick(boolean select) {
		mAdapter.selectAllOnClick(select);
		if(select){
			mSelectAllStateTv.setText(R.string.select_all);
			mSelectAllStateIcon.setImageResource(R.drawable.none_select_message);
		}else{
			mSelectAllStateTv.setText(R.string.cancel_select_all);
			mSelectAllStateIcon.setImageResource(R.drawable.select_message);
		}
	}

	/**
	 * An empty selection just closes the progress dialog. Otherwise each selected entry is a
	 * position in mData stored as a string, and each message is deleted on its own, so every
	 * completed local delete triggers its own reload.
	 */
	private void deleteMessage(){
		TaskDialog.getInstance(this).startProgress(R.string.delete_msg_ing);
		List<String> selectItems = mAdapter.getSelectItems();
		if(selectItems == null || selectItems.size() == 0){
			TaskDialog.getInstance(this).success();
			return;
		}
		for(String s : selectItems){
			WatchMessage watchMessage = mData.get(Integer.parseInt(s));
			deleteMessageData(watchMessage);
		}
	}

	/**
	 * Without a push service, only the dialog is closed and nothing is deleted. Offline, a toast
	 * is shown and nothing is deleted either.
	 */
	private void deleteMessageData(final AllMessageModel model) {
		if (swApplication.getPushService() == null) {
			TaskDialog.getInstance(mContext).success();
			return;
		}

		String messageId = model.getMessageId();
		MyLog.i("-----delete----messageId = " + messageId);
		// Ids that are non-empty and lack the "send" prefix are deleted on the server first, for
		// example "abc". An empty id or one such as "send12" skips the server and goes straight to
		// the local delete.
		if (!StringUtil.isEmpty(messageId) && (StringUtil.isEmpty(messageId) || !messageId.startsWith("send"))) {
			try {
				if (NetworkUtil.isNetworkConnect(mContext)) {
					TaskDialog.getInstance(mContext)
							.startProgress(R.string.delete_msg_ing);

					MyLog.i("-----delete-- server --messageId = " + messageId);
					try {
						PushApi.newInstance().delAllMessage(swApplication.getPushService().getPushManager(), messageId, new PushInterface() {
							@Override
							public void pushSuc(String cmd, String serial, int code, String data, String result) {
								MyLog.i("-----delete----result = " + result);
								TaskDialog.getInstance(mContext).success();
								// The local row is removed only after the server confirms; on
								// pushFail it stays and a failure tip is shown.
								deleteLocalMsg(messageId);
							}

							@Override
							public void pushFail(String cmd, String serial, int code, String errorMsg) {
								MyLog.i("-----delete----errorMsg = " + errorMsg);
								TaskDialog.getInstance(mContext).successGapTips(
										R.string.delete_msg_fail);
							}
						});
					} catch (NoClassDefFoundError | NullPointerException e) {
						e.printStackTrace();
						TaskDialog.getInstance(mContext).successGapTips(R.string.systemBusyTryAgainLater);
					}
				} else {
					TaskDialog.getInstance(mContext).success();
					MyToast.showShortToast(mContext, mContext.getString(R.string.no_network_please_check), null);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		} else {
			deleteLocalMsg(messageId);
		}
	}

	/**
	 * The database delete runs on a new thread, and the result goes through mDeleteMessageHandler
	 * so views are touched only on the thread that created the handler.
	 */
	private synchronized void deleteLocalMsg(final String messageId) {
		new Thread(() -> {
			SWApplication.getMyDbUtils().deleteSms(messageId);
			mDeleteMessageHandler.obtainMessage(DELETE_FINISH).sendToTarget();
		}).start();
	}

	/**
	 * Created during instance initialisation on the main thread, so the no-argument Handler binds
	 * to the main Looper. On DELETE_FINISH it leaves select mode, resets the select-all label and
	 * reloads unless a load is already running.
	 */
	private Handler mDeleteMessageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == DELETE_FINISH) {
				TaskDialog.getInstance(MessageDetailActivity.this).success();
				mManagerMessageLayout.setVisibility(View.GONE);
				editBtn.setText(R.string.edit);
				mAdapter.exitSelectMode();
				selectAllOnClick(true);
				if(!isGettingMessageData){
					mGetMessageTask = new GetWatchMessageTask();
					mGetMessageTask.execute();
				}
			}
		}
	};

	@Event(R.id.btn)
	private void editBtnOnClick(View btn){
		// Ignored until initView has created the adapter. Otherwise each tap toggles select mode
		// together with the manage bar and the button label.
		if(mAdapter == null){
			return;
		}

		if(mAdapter.getIsSelectMode()){
			editBtn.setText(R.string.edit);
			mManagerMessageLayout.setVisibility(View.GONE);
			mAdapter.exitSelectMode();
		}else{
			editBtn.setText(R.string.cancel);
			mManagerMessageLayout.setVisibility(View.VISIBLE);
			mAdapter.enterSelectMode();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initView() {
		Intent intent = getIntent();
		chatType = intent.getIntExtra("chatType",SHOW_MESSAGE);

		mAdapter = new WatchMessageDetailAdapter(this);
		mAdapter.setData(mData);
		mMessageList.setAdapter(mAdapter);

		// Show mode sets the title three times; the final title is the contact remark name, or the
		// number when no contact matches.
		if (chatType == SHOW_MESSAGE) {
			titleView.setText(R.string.sms_tip);
	        editBtn.setVisibility(View.VISIBLE);
	        editBtn.setText(R.string.edit);
	        editBtn.setEnabled(true);
			mSendMessageLayout.setVisibility(View.GONE);
			mMsgDiv.setVisibility(View.GONE);
			this.receiverNumber = getIntent().getStringExtra("watchMsgSenderNumber");//sender number
			titleView.setText(receiverNumber);
			receiverName = getContactsNameByNumber(receiverNumber);
			MyLog.i(TAG,"sms info ---------- receiveId : " + receiveId + " receiverName : " + receiverName + " receiverNumber : " + receiverNumber);
			titleView.setText(receiverName);
			loadMessageData();
		} else {//新建聊天
			titleView.setText(R.string.new_message);
	        mSendMessageLayout.setVisibility(View.VISIBLE);//显示发送短信的那个layout
			mMsgDiv.setVisibility(View.VISIBLE);
		}

		// Stores the "iccid" extra and branches on it in one step; when true, the content field is
		// hidden.
		if((isIccidState = getIntent().getBooleanExtra("iccid",false))){
			contentInput.setVisibility(View.GONE);
		}else{
			contentInput.setVisibility(View.VISIBLE);
		}

		findViewById(R.id.select_message_state_icon).setOnClickListener(this);
		findViewById(R.id.select_message_state_text).setOnClickListener(this);
        ((TextView)mNoDataView.findViewById(R.id.tv_nodata_tips)).setText(R.string.no_message_sms);

        //拦截触摸事件
        mManagerMessageLayout.setOnTouchListener((v, event) -> true);
		
		contentInput.setOnEditorActionListener((v, actionId, event) -> {
            // Only key events carrying Enter trigger a send; an IME action without a key event
            // returns false and gets default handling.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				if(isSending)
					return true;

				// Show mode sends to the stored number with "+86" stripped, e.g. "+86123" becomes
				// "123". New-message mode uses the trimmed receiver field.
				sendWatchSms(chatType == SHOW_MESSAGE ? receiverNumber.replace("+86", "") :receiverInput.getText().toString().trim(),
						contentInput.getText().toString().trim());
                return true;
            }
            return false;
        });

		findViewById(R.id.send_btn).setOnClickListener(v -> {
			if(isSending)
				return;

			sendWatchSms(chatType == SHOW_MESSAGE ? receiverNumber.replace("+86", "") :receiverInput.getText().toString().trim(),
					contentInput.getText().toString().trim());
		});

		contentInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				// Text over 64 characters is cut to 64. The setText call runs this watcher again
				// with exactly 64 characters, which passes the check, so it does not loop; the
				// caret is then moved to the end.
				if(text.length() > 64){
					MyToast.showShortToast(MessageDetailActivity.this,R.string.out_of_limit,null);
					String substring = text.substring(0, 64);
					contentInput.setText(substring);
					contentInput.setSelection(substring.length());
				}
			}
		});

		receiverInput.addTextChangedListener(mInputNumberTextWatcher);

		receiverInput.setOnEditorActionListener((v, actionId, event) -> {
			MyLog.i(TAG, "------------ actionId " + actionId + "  send sms load data "
					+ (event));
			// IME_ACTION_NEXT or Enter switches to show mode for the number captured by
			// mInputNumberTextWatcher and loads that thread. Any other action returns true and is
			// consumed.
			if (actionId == EditorInfo.IME_ACTION_NEXT
					|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

				chatType = SHOW_MESSAGE;
				editBtn.setVisibility(View.VISIBLE);
				editBtn.setText(R.string.edit);
				editBtn.setEnabled(true);
				mSendMessageLayout.setVisibility(View.GONE);
				mMsgDiv.setVisibility(View.GONE);
				titleView.setText(receiverNumber);
				receiverName = getContactsNameByNumber(receiverNumber);
				MyLog.i(TAG,"sms info ---------- receiveId : " + receiveId + " receiverName : " + receiverName + " receiverNumber : " + receiverNumber);
				titleView.setText(receiverName);
				loadMessageData();
				return false;
			}
			return true;
		});
	}

	/**
	 * Copies each non-empty receiver text into receiverNumber. Clearing the field keeps the last
	 * non-empty value.
	 */
	private TextWatcher mInputNumberTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String number = s.toString();
			if(!TextUtils.isEmpty(number)){
				receiverNumber = number;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Event(R.id.delete)
	private void deleteMessageOnClick(View v){
		// Asks for confirmation only when something is selected; the confirm callback runs
		// deleteMessage.
		if(mAdapter.getSelectItems() == null || mAdapter.getSelectItems().size() == 0){
			MyToast.showShortToast(this,R.string.no_sms_select,null);
			return;
		}

		TwoBtnDialog dialog = new TwoBtnDialog(this, new MyDialogCallback() {
			@Override
			public void confirm() {
				super.confirm();
				deleteMessage();
			}
		});
		dialog.setContent(R.string.delete_sms_tip);
		dialog.show();
	}

	private void loadMessageData() {
		// Skipped while a load is running, so a second call made during a load is dropped rather
		// than queued.
		if(!isGettingMessageData){
			mGetMessageTask = new GetWatchMessageTask();
			mGetMessageTask.execute();
		}
	}

	/**
	 *
	 * 根据电话号码从备注中返回备注名
	 *
	 */
	public String getContactsNameByNumber(String number) {
		// Stored contact phones are compared without the "+86" prefix. When no contact matches, or
		// the device has no contacts, the stripped number itself is returned.
		if(number.contains("+86"))
			number = number.replace("+86","");

		String result = number;

		String id = swApplication.getDeviceModel().deviceId;
		List<ContactsModel> list = SWApplication.getMyDbUtils().getDeviceContacts(id);
		if (list == null || list.size() == 0)
			return result;

		for (ContactsModel temp : list) {
			if (temp.gettPhone().equals(number)) {
				// The loop does not stop at a match, so when several contacts share a number, the
				// last one in the list supplies the name.
				result = temp.gettRemarkName();
			}
		}

		return result;
	}

	@Event(R.id.local_mobile_contact)
	private void localPhoneOnClick(View v){
		// The dispatcher calls getContactPermission directly when READ_CONTACTS is already
		// granted; otherwise it calls it after a successful permission request.
		MessageDetailActivityPermissionsDispatcher.getContactPermissionWithPermissionCheck(this);
	}

	private void sendWatchSms(final String receiverNumber, String content) {
		// Both checks run before isSending is set, so an invalid input leaves sending possible.
		if (TextUtils.isEmpty(receiverNumber)) {
			MyToast.showShortToast(this,R.string.please_enter_correct_phone,null);
			return;
		}
		if (TextUtils.isEmpty(content)) {
			MyToast.showShortToast(this, R.string.info_not_complete, null);
			return;
		}

		InputMethodUtil.hideInputMethod(this);

		isSending = true;
		InputMethodUtil.hideInputMethod(this);
		MyLog.i(TAG,"receive phone :" + receiverNumber + " send content : " + content);

		// Without a push service, this call only starts binding and drops the message; isSending
		// is reset so the user can send again.
		if (pushService == null)// 建立连接
		{
			bindPushService();
			isSending = false;
			return;
		}

		if (TextUtils.isEmpty(receiverNumber) || TextUtils.isEmpty(content)) {
			MyToast.showShortToast(this,R.string.input_right_msg,null);
			return;
		}

		// The field keeps the number without "+86" for the later reload and the title lookup. The
		// address attribute and the push call still receive the argument as passed in.
		this.receiverNumber = receiverNumber;

		if(receiverNumber.contains("+86"))
			this.receiverNumber = receiverNumber.replace("+86","");

		AllMessageModel allMessageModel = new AllMessageModel(swApplication.getDeviceModel().deviceId,
				swApplication.getUserModel().userId,
				swApplication.getUserModel().userId,
				MyTimeUtils.getAllMessageTime(),
				swApplication.getUserModel().nickname,
				StringUtil.msgTypeToGroup(Constant.MessageType.SMS.getCode()),
				Constant.MessageType.SMS.getCode());
		allMessageModel.setSendName(getString(R.string.messageSms));
		allMessageModel.setContentType("text");
		allMessageModel.updateAttrWithKey("phoneChargeType", Constant.MessageType.SMS.getCode());
		allMessageModel.updateAttrWithKey("ischahuafei", 0);
		allMessageModel.updateAttrWithKey("address", receiverNumber);
		allMessageModel.updateAttrWithKey("type", "2");
		// Marks the local copy as pending; updateMessageState sets this back to 0 for every
		// message read during a reload.
		allMessageModel.updateAttrWithKey("isSending", 1);
		allMessageModel.setContent(content);

		// The item is shown and scrolled to at once. It is replaced when a NotifyEvent for this
		// device reloads the list from the database.
		mData.add(new WatchMessage(allMessageModel));
		mAdapter.notifyDataSetChanged();
		mMessageList.setSelection(mData.size() - 1);

		contentInput.setText("");

		MyLog.i(TAG,"send message info ---------- " + allMessageModel.getAttr());

		try{
			PushApi.newInstance().sendWatchSms(pushService.getPushManager(), swApplication.getDeviceModel().deviceId,
					receiverNumber,allMessageModel.getContent(),null,null);
		}catch (NoClassDefFoundError | NullPointerException e){
			isSending = false;
		}
	}

	/**
	 * Writes the message into the conversation table through updateConverWithAllMessage, then
	 * posts SMS_MSG_UPDATE so EventBus subscribers refresh their conversation lists.
	 */
	public void updateConversation(AllMessageModel allMessageModel) {
		SWApplication.getMyDbUtils().updateConverWithAllMessage(allMessageModel,
				false, true);
		EventBus.getDefault().post(new ConversationUpdateEvent(ConversationUpdateEvent.Type.SMS_MSG_UPDATE));
	}

	/** 获取短信 */
	private void getMessageData() {
		// Puts the page into show mode the same way the receiver field does, also clearing the
		// content field and starting a load.
		titleView.setText(R.string.sms_tip);
        editBtn.setVisibility(View.VISIBLE);
     	editBtn.setText(R.string.edit);
     	editBtn.setEnabled(true);
     	contentInput.setText("");
		mSendMessageLayout.setVisibility(View.GONE);
		mMsgDiv.setVisibility(View.GONE);
		loadMessageData();

		receiverName = getContactsNameByNumber(receiverNumber);
		titleView.setText(receiverName);

		chatType = SHOW_MESSAGE;

	}

	@Event(R.id.back)
	private void backOnClick(View back){
		finish();
	}

	/**
	 * Reached only through the dispatcher once READ_CONTACTS is held; delegates to
	 * MyTelephonyManager.choseLocalPhone.
	 */
	void getContactPermission(){
		MyTelephonyManager.choseLocalPhone(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding lets a granted READ_CONTACTS request continue into getContactPermission.
		MessageDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled. For request 104, the first phone of the picked contact fills
		// the receiver field with the caret at the end. A null URI, cursor or phone list shows the
		// no_permission_contacts toast, and an empty list leaves the field unchanged.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
				case 104:
					if (data == null)
						return;

					try {
						ContentResolver reContentResolver = getContentResolver();

						Uri contactData = data.getData();
						if (contactData == null) {
							MyToast.showShortToast(this,
									R.string.no_permission_contacts, null);
							return;
						}
						// managedQuery returns a cursor whose lifecycle the activity manages, so
						// it is not closed here.
						Cursor cursor = managedQuery(contactData, null, null,
								null, null);
						if (cursor == null) {
							MyToast.showShortToast(this,
									R.string.no_permission_contacts, null);
							return;
						}

						List<String> list = MyTelephonyManager
								.getContactPhone(reContentResolver, cursor);
						if (list == null) {
							MyToast.showShortToast(this,
									R.string.no_permission_contacts, null);
							return;
						}
						if (list.size() != 0) {
							receiverInput.setText(list.get(0));
							receiverInput.setSelection(list.get(0).length());
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Reads every SMS stored for receiverNumber and the current device off the main thread;
	 * onPostExecute then refills mData on the main thread.
	 */
	private class GetWatchMessageTask extends AsyncTask<String,Integer,List<WatchMessage>>{
		@Override
		protected List<WatchMessage> doInBackground(String... strings) {
			isGettingMessageData = true;
			return SWApplication.getMyDbUtils().getAllWatchSmsWithSenderId(receiverNumber,
					swApplication.getDeviceModel().deviceId);
		}

		@Override
		protected void onPostExecute(List<WatchMessage> watchMessages) {
			// Clears and refills mData in place, keeping the same list object that initView handed
			// to the adapter.
			mData.clear();
			isGettingMessageData = false;
			// Runs before the add, so no message read from the database appears as pending.
			updateMessageState(watchMessages);
			mData.addAll(watchMessages);
			// An empty result shows the no-data view; in both cases the adapter is refreshed.
			if(mData.size() != 0){
				mNoDataView.setVisibility(View.GONE);
				mAdapter.notifyDataSetChanged();
				mMessageList.setSelection(mData.size() - 1);
			}else{
				mNoDataView.setVisibility(View.VISIBLE);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	private void updateMessageState(List<WatchMessage> watchMessages){
		for(WatchMessage item : watchMessages){
			item.updateAttrWithKey("isSending",0);
		}
	}

	/**
	 * Runs on the main thread and ignores events for other devices. For this device, it reloads
	 * the list. If a send was pending, it clears isSending, and for a new-message chat it also
	 * switches to show mode with the contact name as the title.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNotifySmsEvent(NotifyEvent event){
		if(event != null){
			MyLog.i(TAG,"notify sms info ---------- notifyDeviceId : " + event.notifyDeviceId + " receiverName : " + receiverName + " receiverNumber : " + receiverNumber);
			if(swApplication.getDeviceModel().deviceId.equals(event.notifyDeviceId)){
				if(!isGettingMessageData){
					mGetMessageTask = new GetWatchMessageTask();
					mGetMessageTask.execute();
				}

				if(isSending){
					isSending = false;
					if(chatType == NEW_MESSAGE){
						chatType = SHOW_MESSAGE;
						editBtn.setVisibility(View.VISIBLE);
						editBtn.setText(R.string.edit);
						editBtn.setEnabled(true);
						mSendMessageLayout.setVisibility(View.GONE);
						mMsgDiv.setVisibility(View.GONE);
						titleView.setText(receiverNumber);
						receiverName = getContactsNameByNumber(receiverNumber);
						titleView.setText(receiverName);
					}

				}
			}
		}
	}
}
