/*
 * Shows the focused watch's messages from the local database, lets the user delete or clear them,
 * and lets the user switch the focused device from a drop-down of bound devices. onCreate
 * registers with EventBus before initView runs. initView builds the device pop-up and the list,
 * marks the device's conversations read on a worker thread, and posts WATCH_MSG. This activity
 * receives that event and calls reloadDataToList. reloadDataToList always runs off the main thread
 * and posts its results through mHandler, where notifyList updates the views. Deleting, clearing
 * and switching all end in another reload and usually a ConversationUpdateEvent for other screens.
 */
package com.dralatro.smartwatch.message;

import android.app.NotificationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dralatro.adapter.AllMessageAdapter;
import com.dralatro.adapter.PopMenuDeviceAdapter;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.ConversationUpdateEvent;
import com.dralatro.event.SwitchDeviceEvent;
import com.dralatro.model.AllMessageModel;
import com.dralatro.model.BindDeviceModel;
import com.dralatro.model.ConversationModel;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.cloudgallery.net.CloudGalleryNetUtils;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.task.TaskInterface;
import com.dralatro.util.Constant;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.NetworkUtil;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import com.dralatro.util.WeakHandler;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 消息界面，展示当前设备的所有消息（消息缓存在本地数据库）
 */

public class NewMessageActivity extends SwipeBackAppCompatActivity implements OnRefreshListener,
		View.OnClickListener,PopMenuDeviceAdapter.DeviceItemClickListener, AllMessageAdapter.UserBindAdapterCallback, AllMessageAdapter.DeleteItemClickListener {

	private static final String TAG = NewMessageActivity.class.getName();

	@ViewInject(R.id.baby_name)
	private TextView titleView;

	private LRecyclerView mLRecyclerView;

	private AllMessageAdapter messageAdapter;

	@ViewInject(R.id.clean)
	private TextView mCleanBtn;//清空消息

	private View noDataView;

	/**
	 * Replaced as a whole by each reload on the mHandler side. notifyList and the clean button
	 * read it to decide whether there is anything to show or clear.
	 */
	private List<AllMessageModel> allMessageModels = new ArrayList<>();

	@ViewInject(R.id.mask)
	private View mMask;

	/* * 设备选择界面 */
	@ViewInject(R.id.pop_device_layout)
	private View popDeviceLayout;

	/**
	 * Carries results from worker threads back to view updates in reloadDataToList, and delays the
	 * reload after clearing all messages.
	 */
	private final WeakHandler mHandler = new WeakHandler();

	@ViewInject(R.id.device_list)
	private RecyclerView deviceList;

	/**
	 * Holds a copy of the application's bound devices. Positions in it are the positions used by
	 * the pop-up adapter and by onDeviceItemClick.
	 */
	private List<BindDeviceModel> bindDeviceModels;

	private PopMenuDeviceAdapter mDeviceAdapter;

	@ViewInject(R.id.arrow)
	private ImageView arrowImg;

	@ViewInject(R.id.corner_sign)
	private View cornerSign;

	/**
	 * Ids of other bound devices that have unread conversations. The same instance is handed to
	 * mDeviceAdapter, so it is only cleared and refilled, never replaced.
	 */
	private final List<String> hasNewDeviceIds = new ArrayList<>();

	/**
	 * Rollback target when a device switch fails after the new id was already stored. It starts as
	 * the saved focus device and advances only after a switch fully succeeds.
	 */
	private String oldFocusDeviceId;

	@ViewInject(R.id.select_mode_layout)
	private View selectModeLayout;

	public void showDeleteLayout(){
		selectModeLayout.setVisibility(View.VISIBLE);
	}

	public void hideDeleteLayout(){
		selectModeLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_message);
        x.view().inject(this);
		EventBus.getDefault().register(this);
		MyStatusBarUtil.setDarkStatusGray(this,true);//设置状态栏为黑色
		// The saved focus device must be read before any switch can happen, since switchDevice's
		// failure path restores it.
		oldFocusDeviceId = SPUtil.getFocusDev(this, swApplication.getUserModel().userId);
		// Clears every notification of this app once the message screen is open.
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if(manager != null) {
			manager.cancelAll();
		}
		initView();
	}

	/**
	 * Also called again after a successful device switch, so each step here must tolerate running
	 * twice on the same activity.
	 */
	private void initView(){
		titleView.setText(swApplication.getDeviceModel().nickname);

		mLRecyclerView = (LRecyclerView) findViewById(R.id.recyclerView_conversation);
		noDataView = findViewById(R.id.rl_nodata_tips);
		mCleanBtn.setOnClickListener(this);

		bindDeviceModels = new ArrayList<>();
		popDeviceLayout.setVisibility(View.GONE);
		arrowImg.setImageResource(R.drawable.arrow_down);

		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.delete_selected).setOnClickListener(this);

		// Copies the application's list instead of sharing it. If the copy hits a
		// ConcurrentModificationException, the activity falls back to using the application's own
		// list object.
		try {
			List<BindDeviceModel> deviceModels = new ArrayList<>(swApplication.getBindDevModels());
			if(bindDeviceModels != null){
				bindDeviceModels.clear();
			}else {
				bindDeviceModels = new ArrayList<>();
			}
			bindDeviceModels.addAll(deviceModels);
		} catch (ConcurrentModificationException e){
			e.printStackTrace();
			bindDeviceModels = swApplication.getBindDevModels();
		}
		// The drop-down only makes sense with two or more devices. With one device the arrow is
		// hidden and the title stops reacting to clicks.
		if(bindDeviceModels != null && bindDeviceModels.size() > 1) {
			deviceList.setLayoutManager(new LinearLayoutManager(this));
			mDeviceAdapter = new PopMenuDeviceAdapter(this, bindDeviceModels);
			deviceList.setAdapter(mDeviceAdapter);
			mDeviceAdapter.setRecyclerView(deviceList);
			mDeviceAdapter.setCurrentDevicePos(getCurrentDevicePos());
			mDeviceAdapter.setDeviceItemClickListener(this);
			titleView.setOnClickListener(this);
			arrowImg.setOnClickListener(this);
		}else {
			arrowImg.setVisibility(View.INVISIBLE);
			titleView.setClickable(false);
			arrowImg.setClickable(false);
		}

		initRecyclerView();

		/*更新当前孩子会话的消息为已读*/
		new Thread(() -> {
            // Runs on a worker thread to update each of the nine system-message groups of the
            // current device to read. The WATCH_MSG post at the end is what triggers this screen's
            // own first reload through onConversationUpdateEvent.
            SWApplication.getMyDbUtils().updateConversationWithGroup(swApplication.getDeviceModel().deviceId, null, Constant.MessageType.SYSTEM.getCode(), 0);
            SWApplication.getMyDbUtils().updateConversationWithGroup(swApplication.getDeviceModel().deviceId, null, Constant.MessageType.POWER.getCode(), 0);
            SWApplication.getMyDbUtils().updateConversationWithGroup(swApplication.getDeviceModel().deviceId, null, Constant.MessageType.BLUETOOTH.getCode(), 0);
            SWApplication.getMyDbUtils().updateConversationWithGroup(swApplication.getDeviceModel().deviceId, null, Constant.MessageType.FENCE.getCode(), 0);
            SWApplication.getMyDbUtils().updateConversationWithGroup(swApplication.getDeviceModel().deviceId, null, Constant.MessageType.SOS.getCode(), 0);
            SWApplication.getMyDbUtils().updateConversationWithGroup(swApplication.getDeviceModel().deviceId, null, Constant.MessageType.S0LOST.getCode(), 0);
            SWApplication.getMyDbUtils().updateConversationWithGroup(swApplication.getDeviceModel().deviceId, null, Constant.MessageType.GUARD.getCode(), 0);
            SWApplication.getMyDbUtils().updateConversationWithGroup(swApplication.getDeviceModel().deviceId, null, Constant.MessageType.FRIEND.getCode(), 0);
            SWApplication.getMyDbUtils().updateConversationWithGroup(swApplication.getDeviceModel().deviceId, null, Constant.MessageType.BROADCAST.getCode(), 0);
            EventBus.getDefault().post(new ConversationUpdateEvent(ConversationUpdateEvent.Type.WATCH_MSG, swApplication.getDeviceModel().deviceId));
        }).start();

		// Separately asks the server for all messages, so the local load and the server fetch run
		// side by side.
		onRefresh();
	}

	/**
	 * Created on first use and reused, so later calls only reset its texts and show it again.
	 */
	private TwoBtnDialog clearMsgDialog;
	private void showCleanConfirmDialog(){
		if(clearMsgDialog == null) {
			clearMsgDialog = new TwoBtnDialog(this, R.layout.widget_delete_dialog_twobtn,
					R.style.mdialog, new MyDialogCallback() {
				@Override
				public void cancel() {
					// The dialog's cancel button is relabelled as the clear action, so cancel()
					// performs the clearing.
					TaskDialog.getInstance(NewMessageActivity.this).startProgress(R.string.clear_message_wait);
					new Thread(() -> {
						// Deletes by the current device id, then waits 1500 ms before reloading on
						// a new worker thread and showing the success tip.
						SWApplication.getMyDbUtils().clearMessageWithOwnerId(swApplication.getUserModel().current);
						EventBus.getDefault().post(new ConversationUpdateEvent(ConversationUpdateEvent.Type.CLEAR_MSG));
						mHandler.postDelayed(() -> {
                            new Thread(NewMessageActivity.this::reloadDataToList).start();
                            TaskDialog.getInstance(NewMessageActivity.this).successGapTips(R.string.clear_chargemessage_suc);
                        },1500);
					}).start();
				}
			});
		}
		((TextView) clearMsgDialog.findViewById(R.id.dialog_btn_cancel)).setText(R.string.empty_message);
		((TextView) clearMsgDialog.findViewById(R.id.dialog_btn_sure)).setText(R.string.cancel);
		clearMsgDialog.setContent(R.string.areYouSureToDeleteWatchAllMsg);
		clearMsgDialog.show();
	}

	/**
	 * Returns the index of the first device whose id equals the user's current id, or the list
	 * size when none matches. For example, with devices A, B, C: current B gives 1, and a current
	 * id not in the list gives 3.
	 */
	private int getCurrentDevicePos(){
		String deviceId = swApplication.getUserModel().current;
		String currentDeviceId;
		int count = bindDeviceModels.size();
		int pos = 0;
		for(int i = 0; i < count; i++){
			currentDeviceId = bindDeviceModels.get(i).deviceId;
			if(TextUtils.isEmpty(currentDeviceId) || !currentDeviceId.equals(deviceId)){
				pos++;
			}else {
				break;
			}
		}
		return pos;
	}

	/**
	 * 读取数据库数据
	 */
	public synchronized void reloadDataToList(){
		// Synchronized because it is started from several worker threads (adapter callback,
		// deletes, events, clearing), and overlapping reads would race to overwrite the shown
		// list.
		MyLog.i(TAG,"---------------- reloadDataToList ----");
		try{
			final List<AllMessageModel> loaded = SWApplication.getMyDbUtils().getAllMessageWithoutGroupId(swApplication.getUserModel().userId, swApplication.getDeviceModel().deviceId, 1000);
			// Works on a copy of the bound devices. If the copy still throws
			// ConcurrentModificationException, the ids found so far are kept and the reload
			// continues.
			List<BindDeviceModel> deviceModels = new ArrayList<>(swApplication.getBindDevModels());
			final List<String> newDeviceIds = new ArrayList<>();
			try {
				int count = deviceModels.size(), i;
				String deviceId;
				ConversationModel model;
				for(i = 0; i < count; i++){
					deviceId = deviceModels.get(i).deviceId;
					// The current device is skipped, so the corner badge only reports unread
					// messages on other devices.
					if(StringUtil.isEmpty(deviceId) || deviceId.equals(swApplication.getDeviceModel().deviceId)){
						continue;
					}
					model = SWApplication.getMyDbUtils().getWatchLastConversation(deviceId);
					// A device counts as new only when its latest conversation exists and has a
					// non-zero unread count.
					if(model == null || model.getUnRead() == 0){
						continue;
					}
					newDeviceIds.add(deviceId);
				}
			}catch (ConcurrentModificationException e){
				e.printStackTrace();
			}
			// All fields and views are changed inside this posted block, never on the worker
			// thread that loaded the data.
			mHandler.post(() ->{
				allMessageModels = loaded;
				hasNewDeviceIds.clear();
				hasNewDeviceIds.addAll(newDeviceIds);
				notifyList();
				if(mDeviceAdapter != null){
					mDeviceAdapter.setHasNewDeviceIds(hasNewDeviceIds);
				}
			});
		} catch (Exception e){
			e.printStackTrace();
		}
	}

    /**
     * 更新消息到列表上
     */
	private void notifyList() {
		// A null or empty list hides the clean button and shows the no-data view, which can be
		// clicked to refresh.
		if(allMessageModels == null || allMessageModels.size() == 0){
			mCleanBtn.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
		}else{
			mCleanBtn.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
		}

		// The corner sign stays INVISIBLE rather than GONE, so it keeps its space in the layout.
		if(hasNewDeviceIds.size() != 0){
			cornerSign.setVisibility(View.VISIBLE);
		}else {
			cornerSign.setVisibility(View.INVISIBLE);
		}

		// completeRefresh runs after every data update, which also stops a pull-to-refresh spinner
		// that is still showing.
		messageAdapter.setDataList(allMessageModels);
		completeRefresh();
	}

	private void showOrHideBabyList(){
		if(!popDeviceLayout.isShown()){
			popDeviceLayout.setVisibility(View.VISIBLE);
			arrowImg.setImageResource(R.drawable.arrow_up);
			// While the pop-up is open, any touch on the mask closes it and is consumed. The
			// listener is removed again whenever the pop-up closes.
			mMask.setOnTouchListener((v, event) -> {
                hideBabyList();
                return true;
            });
		}else {
			popDeviceLayout.setVisibility(View.GONE);
			arrowImg.setImageResource(R.drawable.arrow_down);
			mMask.setOnTouchListener(null);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open device pop-up and only leaves the screen when the pop-up is
		// already hidden.
		if(popDeviceLayout.isShown()){
			hideBabyList();
		}else{
			super.onBackPressed();
		}
	}

	private void hideBabyList(){
		popDeviceLayout.setVisibility(View.GONE);
		arrowImg.setImageResource(R.drawable.arrow_down);
		mMask.setOnTouchListener(null);
	}

	private void initRecyclerView(){
		messageAdapter = new AllMessageAdapter(this, pushService, swApplication, this);
		LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(messageAdapter);
		mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
		mLRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mLRecyclerView.setRefreshProgressStyle(9);
		mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
		// Only pull-to-refresh is used. Load-more is disabled, so the whole list comes from a
		// single database read.
		mLRecyclerView.setLoadMoreEnabled(false);
		mLRecyclerView.setOnRefreshListener(this);
		// These touch listeners close the pop-up but return false, so scrolling and clicks on the
		// list still go through.
		mLRecyclerView.setOnTouchListener((v, event) -> {
            hideBabyList();
            return false;
        });
		noDataView.setOnTouchListener((v, event) -> {
            hideBabyList();
            return false;
        });

		messageAdapter.setDeleteItemClickListener(this);
		noDataView.setOnClickListener(v -> {
            //点击加载数据
            MyLog.i(TAG,"-----------------nodata do load data");
            onRefresh();
        });
	}

	/**
	 * 关闭消息activity
	 *
	 * @param view 被点击的返回按钮
	 */
	@Event(R.id.tvback)
	private void tvbackOnClick(View view) {
		finish();
	}

	/**
	 * Positions at or beyond the adapter's list size are ignored.
	 */
	private void deleteItem(int position){
		MyLog.i(TAG,"delete item ------------------ position = " + position + " messageAdapter.getDataList().size() = " + messageAdapter.getDataList().size());
		if(position >= messageAdapter.getDataList().size()){
			return;
		}
		//根据Id 删除数据库数据
		AllMessageModel model = (AllMessageModel) messageAdapter.getDataList().remove(position);
		// The row is removed from the adapter before the database work, so it disappears at once.
		// The later reload then replaces the list with what the database holds.
		messageAdapter.notifyDataSetChanged();
		// Runs both database deletes on the calling thread. Only the reload afterwards moves to a
		// worker thread.
		SWApplication.getMyDbUtils().deleteMessageWidthId(swApplication.getDeviceModel().deviceId, model.getMessageId());
		SWApplication.getMyDbUtils().deleteEntity(model);
		new Thread(this::reloadDataToList).start();
		// MODIFY_MSG is not among the types handled by onConversationUpdateEvent, so this post
		// does not start a second reload here.
		EventBus.getDefault().post(new ConversationUpdateEvent(ConversationUpdateEvent.Type.MODIFY_MSG, swApplication.getUserModel().current));
	}

	@Override
	public void onRefresh() {
		// Any non-zero connectStatus skips the server fetch and just stops the refresh indicator.
		if(swApplication.connectStatus != 0) {
			completeRefresh();
			return;
		}
		/*从服务器获取所有的消息*/
		if(pushService == null){
			// Without a push service this call only starts binding, and the refresh ends without
			// fetching. A later refresh performs the fetch.
			bindPushService();
			completeRefresh();
		}else {
			// Both callbacks only stop the spinner. The list itself changes through the reload
			// path.
			pushService.getAllMessage(new TaskInterface() {
				@Override
				public void taskSuc(String operation, int operationId, boolean isNotify) {
					completeRefresh();
				}

				@Override
				public void taskFail(String operation, int operationId, String errorMsg) {
					completeRefresh();
				}
			});
		}
	}

	private void completeRefresh(){
		mLRecyclerView.refreshComplete();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate, so events stop reaching this activity after it
		// is destroyed.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.baby_name:
			case R.id.arrow:
				showOrHideBabyList();
				break;
			case R.id.cancel:
				hideDeleteLayout();
				messageAdapter.exitSelectMode();
				break;
			case R.id.clean:
				// Opening the confirm dialog is skipped when nothing is loaded.
				if(allMessageModels != null && allMessageModels.size() != 0) {
					showCleanConfirmDialog();
				}
				break;
			// The adapter removes the selected messages itself. This screen only closes the
			// selection bar and notifies other listeners.
			case R.id.delete_selected:
				hideDeleteLayout();
				messageAdapter.deleteSelectMsg();
				EventBus.getDefault().post(new ConversationUpdateEvent(ConversationUpdateEvent.Type.MODIFY_MSG,swApplication.getUserModel().current));
				break;
			default:
				break;
		}
	}

	@Override
	public void onDeviceItemClick(int pos) {
		// Ignores clicks when there is no real choice or the position is out of range.
		if(bindDeviceModels == null || bindDeviceModels.size() <= 1 || pos >= bindDeviceModels.size()){
			return;
		}
		// A click on the device already focused does nothing. If the current id is not in the
		// list, getCurrentDevicePos returns the size, so every valid position counts as a switch.
		if(pos != getCurrentDevicePos()){
			if(mDeviceAdapter != null){
				mDeviceAdapter.setCurrentDevicePos(pos);
			}
			switchDevice(bindDeviceModels.get(pos).deviceId);
		}
	}

	/**
	 * Adapter callback. The reload is moved off the calling thread because it reads the database.
	 */
	@Override
	public void loadData() {
		MyLog.i(TAG,"loadData ---------------- reload data to list ");
		new Thread(this::reloadDataToList).start();
	}

	@Override
	public void deleteItemClick(int pos) {
		deleteItem(pos);
	}

	@Override
	public void clickItem() {
		hideBabyList();
	}

	/**
	 * Checks run in order: the push service is bound, the id is non-empty, and the network is up.
	 * Only then is the progress dialog shown and the focus request sent.
	 */
	private void switchDevice(final String deviceId){
		if(pushService == null){
			bindPushService();
			return;
		}
		if(TextUtils.isEmpty(deviceId)){
			return;
		}
		try{
			if(!NetworkUtil.isNetworkConnect(this)) {
				MyToast.showShortToast(this, R.string.network_down, null);
				return;
			}
		}catch (NullPointerException e){
			e.printStackTrace();
		}
		TaskDialog.getInstance(this).startProgress(R.string.change_dev);
		try {
			PushApi.newInstance().setDeviceFocused(pushService.getPushManager(), deviceId, new PushInterface() {
				@Override
				public void pushSuc(String cmd, final String serial, int code, final String data, String result) {
					/*切换成功后，需要从服务器获取设备信息*/
					MyLog.v(TAG,"-----------set focus device suc----deviceId = " + deviceId);
					// The new id is stored in memory and in preferences before device info is
					// fetched, which is why taskFail below must roll both back.
					swApplication.getUserModel().current = deviceId;
					SPUtil.saveFocusDev(NewMessageActivity.this, swApplication.getUserModel().userId, deviceId);
					pushService.getDeviceInfo(deviceId, true, new TaskInterface() {
						@Override
						public void taskSuc(String operation, int operationId, boolean isNotify) {
							// The rollback target advances only once device info has loaded.
							oldFocusDeviceId = deviceId;
							// After the success tip, a sticky SwitchDeviceEvent is posted and
							// initView rebuilds the screen for the new device. The rebuild also
							// marks that device's messages read and reloads the list.
							TaskDialog.getInstance(NewMessageActivity.this).successGapTipsProgress(R.string.switch_suc, true, () -> {
                                EventBus.getDefault().postSticky(new SwitchDeviceEvent(deviceId, SwitchDeviceEvent.Type.USER_SWITCH));
                                initView();
                            });
							//调用获取设备token接口
							if(StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)) {
								// Only runs when StringUtil.isXiaoXun accepts the type of the
								// device model held by swApplication.
								CloudGalleryNetUtils.setCloudAccountToken(NewMessageActivity.this, deviceId, swApplication.getUserModel().userId, "", null);
							}
						}

						@Override
						public void taskFail(String operation, int operationId, String errorMsg) {
							// Device info failed after the focus request itself succeeded.
							TaskDialog.getInstance(NewMessageActivity.this).successGapTipsProgress(R.string.change_dev_fail, false);
							// The stored preference and the in-memory current id are both restored
							// to the last focused device on failure.
							swApplication.getUserModel().current = oldFocusDeviceId;
							SPUtil.saveFocusDev(NewMessageActivity.this, swApplication.getUserModel().userId, oldFocusDeviceId);
							MyLog.e(TAG, errorMsg);
						}
					});
				}

				@Override
				public void pushFail(String cmd, String serial, int code, String errorMsg) {
					// On a failed focus request the current id and the saved preference were never
					// changed, so only the progress dialog is ended and a tip is shown.
					TaskDialog.getInstance(NewMessageActivity.this).success();
					TaskDialog.getInstance(NewMessageActivity.this).startGapTips(R.string.change_dev_fail);
					MyLog.i(TAG,"-----------set focus device fail----errorMsg = " + errorMsg);
				}
			});
		} catch (NoClassDefFoundError | NullPointerException e){
			// Errors thrown while building or sending the request end the progress with the
			// failure tip.
			TaskDialog.getInstance(this).successGapTipsProgress(R.string.change_dev_fail, false);
			e.printStackTrace();
		}
	}

	/**
	 * 接收到消息更新事件
	 * @param event 事件
     */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onConversationUpdateEvent(ConversationUpdateEvent event){
		// Only WATCH_MSG and GET_ALL_MSG_UPDATE cause a reload. Other types, including the ones
		// this screen posts after deletes and clearing, are ignored.
		if(event != null && (event.type == ConversationUpdateEvent.Type.WATCH_MSG || event.type == ConversationUpdateEvent.Type.GET_ALL_MSG_UPDATE)){
            MyLog.i(TAG, "------------------- onConversationUpdateEvent " + event.type);
			// Delivered on the main thread, so the database reload is pushed to a new worker
			// thread.
			new Thread(this::reloadDataToList).start();
		}
	}
}
