/*
 * Shows the stored broadcast messages for the current device in a pull-to-refresh list, with a
 * select mode for deleting chosen messages and a dialog for clearing all of them. Each load runs
 * the database query on a worker thread and hands the result to the main thread through mHandler.
 * The activity subscribes to ConversationUpdateEvent before it posts one, so the event posted
 * after marking the conversation read, and the one posted after a clear, both come back to it on
 * the main thread and trigger reloadDataToList.
 */
package com.dralatro.smartwatch.message;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dralatro.adapter.SystemMsgAdapter;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.ConversationUpdateEvent;
import com.dralatro.model.AllMessageModel;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.Constant;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SystemMsgListActivity extends SwipeBackAppCompatActivity implements View.OnClickListener{

	/**
	 * Wrapped in an LRecyclerViewAdapter in initRecyclerView; its rows come from setDataList after
	 * each load.
	 */
	private SystemMsgAdapter mSystemMsgAdapter = null;
	private LRecyclerView mLRecyclerView;
	private View noData;
	/**
	 * Replaced as a whole by each load rather than changed in place.
	 */
	private List<AllMessageModel> allMessageModels  = new ArrayList<>();

	/**
	 * Set once in onCreate to the broadcast type code and used for marking read, loading and
	 * saving state.
	 */
	private int msgType = 0;
	@ViewInject(R.id.clean)
	private View cleanBtn;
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
		MyStatusBarUtil.setDarkStatusGray(this, true);
		setContentView(R.layout.activity_system_msg_list);
		x.view().inject(this);
		// Registration must come before the worker thread below posts its event, because that
		// event is what drives the first load: nothing else in onCreate fills the list.
		EventBus.getDefault().register(this);

		msgType = Constant.MessageType.BROADCAST.getCode();
		MyLog.i("================msgType = " + msgType);

		noData = findViewById(R.id.no_data);
		findViewById(R.id.title_left_btn).setOnClickListener(this);
		findViewById(R.id.clean).setOnClickListener(this);

		setImmerseLayout(findViewById(R.id.system_msg_layout));
		mLRecyclerView = findViewById(R.id.recycleView);
		initRecyclerView();

		// The database update stays off the main thread; the event it posts is delivered to
		// onConversationUpdateEvent on the main thread, which performs the initial load.
		new Thread(() -> {
			// Mark the broadcast conversation as read
			SWApplication.getMyDbUtils().updateConversationWithGroup(
					swApplication.getDeviceModel().deviceId, null, msgType, 0);

			// Notify subscribers that the broadcast conversation changed
			ConversationUpdateEvent event = new ConversationUpdateEvent(ConversationUpdateEvent.Type.BROAD_MSG);
			EventBus.getDefault().post(event);
		}).start();

		// Deletes the selected rows first, then leaves select mode and hides the bar.
		findViewById(R.id.delete_selected).setOnClickListener(v -> {
			mSystemMsgAdapter.deleteSelectMsg();
			mSystemMsgAdapter.exitSelectMode();
			selectModeLayout.setVisibility(View.GONE);
		});

		findViewById(R.id.cancel).setOnClickListener(v -> {
			mSystemMsgAdapter.exitSelectMode();
			selectModeLayout.setVisibility(View.GONE);
		});

		// Replaces the listener set on the same view above, so taps on clean call cleanDslMsg
		// directly instead of going through onClick.
		findViewById(R.id.clean).setOnClickListener(v -> cleanDslMsg());
	}

	/**
	 * The field initializer runs on the main thread, so tasks that worker threads post here run on
	 * the main thread.
	 */
	private Handler mHandler = new Handler();

	private void initRecyclerView(){
		mSystemMsgAdapter = new SystemMsgAdapter(this);
		LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(mSystemMsgAdapter);
		mLRecyclerView.setAdapter(lRecyclerViewAdapter);
		mLRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mLRecyclerView.setRefreshProgressStyle(9);
		mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
		mLRecyclerView.setLoadMoreEnabled(false);
		// Pull-to-refresh reruns the same full load; load-more is off, and each refresh fetches
		// the whole list for the type.
		mLRecyclerView.setOnRefreshListener(() -> {
			reloadDataToList();
			MyLog.i("----------------------------onRefresh");
		});
	}

	public void reloadDataToList(){
		new Thread(() -> {
			try {
				MyLog.i("-------------deviceId = " + swApplication.getDeviceModel().deviceId + "---type = " + msgType);
				// Runs on the worker thread; the view updates below are posted to the main thread.
				final List<AllMessageModel> loaded = SWApplication.getMyDbUtils().getMessageWithType(swApplication.getDeviceModel().deviceId, msgType);
				final int size = loaded.size();

				MyLog.i("-------------allMessageModels.size = " + size);
				mHandler.post(() -> {
					// Skips view updates once the activity is finishing, since the query can
					// complete after the user has left.
					if (!isFinishing()) {
						// An empty result shows the no-data view and hides the clear button; a
						// non-empty one reverses both.
						if (size == 0) {
							noData.setVisibility(View.VISIBLE);
							cleanBtn.setVisibility(View.GONE);
						} else {
							noData.setVisibility(View.GONE);
							cleanBtn.setVisibility(View.VISIBLE);
						}



						allMessageModels = loaded;
						mSystemMsgAdapter.setDataList(allMessageModels);
						// Ends the refresh indicator started by a pull; it is also called after
						// event-driven loads.
						mLRecyclerView.refreshComplete();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	public int getMsgType() {
		return msgType;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("AllMessageType", msgType);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_btn) {
            finish();
        } else if (id == R.id.clean) {
            cleanDslMsg();
        }
	}


	private TwoBtnDialog clearMsgDialog;
	/**
	 * Creates the confirmation dialog once and reuses it on later taps; the labels and content are
	 * set again before each show.
	 */
	private void cleanDslMsg() {
		if (clearMsgDialog == null) {
			clearMsgDialog = new TwoBtnDialog(this, R.layout.widget_delete_dialog_twobtn, R.style.mdialog, new MyDialogCallback() {
				@Override
				public void cancel() {
					// Progress is started on the main thread before the worker begins the delete.
					TaskDialog.getInstance(SystemMsgListActivity.this).startProgress(R.string.clear_message_wait);
					new Thread(() -> {
						// Clears by the broadcast type code, the same value msgType holds.
						SWApplication.getMyDbUtils().clearMessageWithType(swApplication.getDeviceModel().deviceId, Constant.MessageType.BROADCAST.getCode());

						// notify subscribers that the broadcast conversation changed
						ConversationUpdateEvent event = new ConversationUpdateEvent(ConversationUpdateEvent.Type.BROAD_MSG);
						// The event reaches onConversationUpdateEvent, which reloads the now-empty
						// list and shows the no-data view.
						EventBus.getDefault().post(event);

						// The worker posts through mHandler, so the success tip shows on the main
						// thread 800 ms after the delete and event.
						mHandler.postDelayed(() ->
								TaskDialog.getInstance(SystemMsgListActivity.this).successGapTips(R.string.clear_chargemessage_suc), 800);
					}).start();
				}
			});
		}
		((TextView)(clearMsgDialog.findViewById(R.id.dialog_btn_cancel))).setText(R.string.empty_message);
		((TextView)(clearMsgDialog.findViewById(R.id.dialog_btn_sure))).setText(R.string.cancel);
		clearMsgDialog.setContent(R.string.areYouSureToDeleteSystemAllMsg);

		clearMsgDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register in onCreate, so events stop reaching a destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onConversationUpdateEvent(ConversationUpdateEvent conversationUpdateEvent) {
		if (conversationUpdateEvent != null) {
			reloadDataToList();
		}
	}
}
