/*
 * Shows a device's alarm list, lets the user add, edit and swipe-delete entries, and keeps the
 * list in step with the watch through push calls. On start it compares the server's alarm version
 * with one cached in preferences. If the cache is current, the list is rebuilt from the alarm
 * string already in the device model; otherwise getData fetches the "clock" string and caches the
 * version only afterwards. Both successful and failed fetches end in completeRefresh, which also
 * switches off expired one-time alarms by pushing a corrected list. Edits happen in
 * AlarmEditActivity, whose returned list replaces the local one; deletions push the remaining list
 * and put the entry back if the push fails.
 */
package com.dralatro.smartwatch.watchfunction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dralatro.adapter.AlarmAdapter;
import com.dralatro.adapter.SwipeListItemCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.model.AlarmModel;
import com.dralatro.model.DeviceModel;
import com.dralatro.model.ModelUtil;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.MyToast;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.DividerItemDecoration;
import com.dralatro.widget.NodataTipsLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmListActivity extends SwipeBackAppCompatActivity implements View.OnClickListener,
		OnRefreshListener{
	private final static String TAG = "com.dralatro.smartwatch.watchfunction.AlarmListActivity";

	private LRecyclerView mLRecyclerView ;
	private DeviceModel mDeviceModel;

	private AlarmAdapter mAlarmAdapter = null;

	private NodataTipsLayout noDataView;
	/**
	 * Set true by the first completeRefresh, whether the fetch before it succeeded or failed;
	 * judgeManager only reveals the add button and enables manager mode once it is set.
	 */
	private boolean getDataSuc = false;
	/**
	 * The alarm removed by the latest deleteItem, kept so its push callbacks can clear its
	 * one-time fire time or put it back in the list.
	 */
	private AlarmModel oldAlarmModel;
	/**
	 * Version JSON from the server, written to preferences only after getData has fetched the
	 * matching alarm string, so a failed fetch leaves the old cached version in place and the next
	 * start fetches again.
	 */
	private String pendingVersion;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyStatusBarUtil.setDarkStatusGray(this, true);
		setContentView(R.layout.activity_alarmlist);

		TextView titleText = findViewById(R.id.title_text);
		mLRecyclerView = findViewById(R.id.alarm_list);

		View addBtn = findViewById(R.id.add_btn);
		addBtn.setOnClickListener(this);
		View backBtn = findViewById(R.id.title_left_btn);
		backBtn.setOnClickListener(this);

		noDataView = findViewById(R.id.rl_nodata_tips);
		TextView tvNodataTips = noDataView.findViewById(R.id.tv_nodata_tips);
		tvNodataTips.setText(R.string.goto_add_alarm);

		titleText.setText(R.string.babyAlarm);
		mDeviceModel = swApplication.getDeviceModel();
		initRecyclerView();
		// Binding happens only when no service is present; if it is still null below, the push
		// call throws a NullPointerException and the catch falls back to getData.
		if(pushService == null) {
			bindPushService();
		}
		getDeviceVersionData();
	}

	/**
	 * 获取设备数据的版本信息
	 */
	private void getDeviceVersionData() {
		TaskDialog.getInstance( this).startProgress( R.string.getdata_ing);
		try {
			PushInterface pushInterface = new PushInterface() {
				@Override
				public void pushSuc(String cmd, String serial, int code, String data, String result) {
					TaskDialog.getInstance( AlarmListActivity.this).success();
					try {
						JSONObject object = new JSONObject(result);
						JSONObject dataJsonObj = object.optJSONObject("data");
						int serverAlarmVersion = dataJsonObj.optInt("clock");
						// The cached version JSON is keyed by "v" followed by the user id and the
						// device id.
						String localVersionStr = SPUtil.getString( _this,"v"+swApplication.getUserModel().userId+mDeviceModel.deviceId);
						if (TextUtils.isEmpty(localVersionStr)) {
							// No cache yet: keep the server result so getData can store it once
							// the alarm list has loaded.
							pendingVersion = result;
							getData();
						} else {
							JSONObject object1 = new JSONObject(localVersionStr);
							JSONObject dataJsonObj1 = object1.optJSONObject("data");
							int localAlarmVersion = dataJsonObj1.optInt("clock");
							// The cache counts as current only if it holds a nonzero version, the
							// server version is not newer, and the device model already has an
							// alarm string. With local 7, server 7 reuses the cache and server 8
							// refetches; optInt gives 0 for a missing "clock", which forces a
							// refetch.
							if(localAlarmVersion != 0 && serverAlarmVersion <= localAlarmVersion
									&& !TextUtils.isEmpty(mDeviceModel.alarm) ) {
								alarmModels = ModelUtil.getAlarmModels( _this, mDeviceModel.alarm, mDeviceModel.deviceId);
								mAlarmAdapter.setUpdateData( AlarmListActivity.this.alarmModels,true);
								SPUtil.setString( _this,"v"+ AlarmListActivity.this.swApplication.getUserModel().userId+ AlarmListActivity.this.mDeviceModel.deviceId,result);
								completeRefresh();
							} else {
								pendingVersion = result;
								getData();
							}
						}
					} catch (JSONException ex) {
						// Unparsable JSON skips caching: pendingVersion is left as it was and the
						// list is fetched directly.
						ex.printStackTrace();
						getData();
					}

				}

				@Override
				public void pushFail(String cmd, String serial, int code, String errorMsg) {
					// As in the success path, success() is called before getData; here there is no
					// version to cache.
					TaskDialog.getInstance( AlarmListActivity.this).success();
					getData();
				}
			};
			PushApi.newInstance().getDeviceVersions(pushService.getPushManager(), mDeviceModel.deviceId, pushInterface);

		}catch (NoClassDefFoundError | NullPointerException e) {
			TaskDialog.getInstance(this).success();
			e.printStackTrace();
			getData();
		}
	}

	private void initRecyclerView() {
		// The adapter forwards row taps to clickItem and swipe deletions to deleteItem, passing
		// the row position.
		mAlarmAdapter = new AlarmAdapter(swApplication, _this,mDeviceModel.deviceId, true, new SwipeListItemCallback.SwipeListDelCallback() {
			@Override
			public void itemClick(int pos) {
				clickItem(pos);
			}

			@Override
			public void delete(int pos) {
				deleteItem(pos);
			}
		});
		LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(mAlarmAdapter);
		mLRecyclerView.setAdapter(lRecyclerViewAdapter);
		mLRecyclerView.setLayoutManager(new LinearLayoutManager(_this));
		mLRecyclerView.setRefreshProgressStyle(9);
		mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
		// Only pull-to-refresh is used. It reaches onRefresh through the listener set below, and
		// tapping the empty-state view takes the same path.
		mLRecyclerView.setLoadMoreEnabled(false);
		mLRecyclerView.addItemDecoration(new DividerItemDecoration( _this, LinearLayoutManager.VERTICAL));
		mLRecyclerView.setOnRefreshListener(this);
		noDataView.setEmptyClickCallback(() -> {
			MyLog.i("-----------------nodata do load data");
			onRefresh();
		});
	}

	/**
	 * Called from completeRefresh right after getDataSuc is set, so the add button appears and
	 * rows become manageable only after the first load attempt.
	 */
	private void judgeManager() {
		if(getDataSuc) {
			mAlarmAdapter.setIsManager(true);
			findViewById(R.id.add_btn).setVisibility(View.VISIBLE);
		}else {
			findViewById(R.id.add_btn).setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// Returns RESULT_OK to the caller and finishes without calling super; the title back
		// button also routes here.
		Intent intent = new Intent( this, NewMainActivity.class);
		setResult(RESULT_OK,intent);
		this.finish();
	}


	/**
	 * The working copy of the alarms shown. It is replaced wholesale on each load, after an
	 * accepted expiry push and by results from AlarmEditActivity.
	 */
	private List<AlarmModel> alarmModels = new ArrayList<>();

	/**
	 * Builds a copy of the list in which each open one-time alarm is switched off if its stored
	 * fire time is nonzero and not after now. The copy is pushed only if at least one alarm
	 * changed. Example: A is a one-time alarm, open, with fire time 1000, and B is weekly; at now
	 * 1500 the copy is [A closed, B open], and A's fire time is removed after the device accepts.
	 * A failed push is ignored, so the next completeRefresh tries again.
	 */
	private void judgeOnceAlarmExpire() {
		MyLog.i(TAG, "judgeOnceAlarmExpire");
		int size = alarmModels.size();
		long nowTime = MyTimeUtils.getTimestamp( );
		List<AlarmModel> tempList = new ArrayList<>();
		final List<AlarmModel> expiredModels = new ArrayList<>();
		AlarmModel tempModel;
		AlarmModel alarmModel;
		// Despite its name, this is set when any alarm has expired and a push is needed.
		boolean open = false;
		for (int i = 0; i < size; i++) {
			alarmModel = alarmModels.get(i);
			// A fresh model per entry leaves the displayed list untouched until the device accepts
			// the change.
			tempModel = new AlarmModel(alarmModel.isOpen, alarmModel.time, alarmModel.week);
			MyLog.i(TAG, "alarmModel.time ----------- " + alarmModel.time);
			// 判断一次性闹钟是否过期
			if (alarmModel.isOpen && StringUtil.isOnceAlarm(alarmModel.week)) {
				long time = SPUtil.getOnceAlarmTime(_this, mDeviceModel.deviceId, alarmModel.time );
				// 0 means no fire time is stored for this alarm, so it is left as it is.
				if( time != 0) {
					MyLog.i(TAG, "----------nowTime = " + nowTime + "----time = " + time);
					if (nowTime >= time) {//当前时间 >= 一次性闹钟
						open = true;
						tempModel.isOpen = false;
						// The stored fire time is dropped only after the device accepts the
						// change.
						expiredModels.add(alarmModel);
					}
				}
			}
			tempList.add(tempModel);
		}
		if (open) {//只响一次的闹钟过期了需要关闭

			final String alarmString = ModelUtil.alarmToString(tempList);
			MyLog.i(TAG, "==============关闭只响一次的闹钟");
			try {
				PushApi.newInstance().setDeviceAlarm(swApplication.getPushService().getPushManager(),
						mDeviceModel.deviceId, alarmString, new PushInterface() {
							@Override
							public void pushSuc(String cmd, String serial, int code, String data, String result) {
								swApplication.getDeviceModel().alarm = alarmString;
								pushService.saveDevInfo( mDeviceModel.deviceId, "alarm", alarmString);
								for (AlarmModel expired : expiredModels) {
									SPUtil.removeOnceAlarmTime(_this, mDeviceModel.deviceId, expired.time );
								}
								// The list is rebuilt from the pushed string rather than taken
								// from tempList.
								alarmModels = ModelUtil.getAlarmModels( _this, alarmString,mDeviceModel.deviceId);
								mAlarmAdapter.setUpdateData( alarmModels,true);
								MyLog.i("==============刷新列表");
							}

							@Override
							public void pushFail(String cmd, String serial, int code, String errorMsg) {

							}
						});
			}catch (NoClassDefFoundError | NullPointerException e) {
				e.printStackTrace();
				TaskDialog.getInstance(_this).success();
				TaskDialog.getInstance(_this).startGapTips( R.string.systemBusyTryAgainLater);
			}
		}
	}

	/**
	 * @return true 已达到最大
	 */
	private boolean isAlarmCountMax() {
		// Five or more alarms block adding. For example, with 5 entries the add button shows a
		// toast instead of opening the editor.
		return alarmModels != null && alarmModels.size() >= 5;
	}

	/*****************闹钟列表item点击/删除**************************/

	private void clickItem(int p) {
		MyLog.i("--------------index = " + p);
		// Bounds-checked against the adapter's list, which is the list the row position refers to.
		if(p < mAlarmAdapter.getDataList().size()){
			AlarmModel alarmModel = mAlarmAdapter.getDataList().get(p);
			Intent intent = new Intent( this, AlarmEditActivity.class);
			// Mode 2 with request code 2 edits the entry at p. The full list goes along, and a
			// returned list replaces it in onActivityResult.
			intent.putExtra("mode", 2);
			intent.putExtra("itemCount", p);
			intent.putExtra("alarmModel", alarmModel);
			intent.putExtra("list", (Serializable) alarmModels);
			startActivityForResult(intent, 2);
		}
	}

	/**
	 * Removes the entry from alarmModels before the push, so the remaining alarms can be
	 * serialized and sent as the device's new full set. The row leaves the adapter only after the
	 * device accepts and the success tip finishes.
	 */
	public void deleteItem(final int position) {
		MyLog.i("------------p = " + position
				+ "---activity.areaModels.size = " + alarmModels.size());
		try {
			if (alarmModels != null && alarmModels.size() > position) {
				TaskDialog.getInstance( _this).startProgress( R.string.delete_alarm_wait);
				oldAlarmModel = alarmModels.remove(position);
				final String alarmString = ModelUtil.alarmToString(alarmModels);
				Log.i("", "==============删除闹钟 ");
				try {
					PushApi.newInstance().setDeviceAlarm(swApplication.getPushService().getPushManager(),
							mDeviceModel.deviceId, alarmString, new PushInterface() {
								@Override
								public void pushSuc(String cmd, String serial, int code, String data, String result) {
									Log.i("", "==============删除成功---data = " +data);
									swApplication.getDeviceModel().alarm = alarmString;
									pushService.saveDevInfo( mDeviceModel.deviceId, "alarm", alarmString);

									// Only one-time alarms have a stored fire time to clean up.
									if( StringUtil.isOnceAlarm( oldAlarmModel.week)) {
										SPUtil.removeOnceAlarmTime( _this, mDeviceModel.deviceId, oldAlarmModel.time );
									}

									TaskDialog.getInstance( _this).successGapTips( R.string.delete_alarm_suc, () -> {
                                        // Example with 4 rows, deleting position 1: the size
                                        // becomes 3, notifyItemRemoved(1) runs, then rows 1 to 2
                                        // are rebound so their positions stay right. Deleting the
                                        // last row (position 3) skips the range update because
                                        // position equals the new size.
                                        if(position < mAlarmAdapter.getDataList().size()) {
                                            mAlarmAdapter.getDataList().remove(position);
                                            if(mAlarmAdapter.getDataList().size() == 0){
                                                mAlarmAdapter.notifyDataSetChanged();
                                            }else{
                                                mAlarmAdapter.notifyItemRemoved(position);
                                                if(position != mAlarmAdapter.getDataList().size()){
                                                    mAlarmAdapter.notifyItemRangeChanged(position,
                                                            mAlarmAdapter.getDataList().size()-position);
                                                }
                                            }
                                        }else{
                                            mAlarmAdapter.notifyDataSetChanged();
                                        }
                                        // The empty state follows alarmModels, which lost the
                                        // entry before the push.
                                        noDataView.setVisibility(alarmModels.size() == 0 ? View.VISIBLE : View.GONE);
                                    });
								}

								@Override
								public void pushFail(String cmd, String serial, int code, String errorMsg) {
									Log.i("", "==============删除失败---errorMsg = " + errorMsg);
									TaskDialog.getInstance(_this).success();
									TaskDialog.getInstance(_this).startGapTips(errorMsg);
									// Reinserts the entry at its old index; a position equal to
									// the size is allowed and appends it.
									if(position <= alarmModels.size()){
										alarmModels.add(position,oldAlarmModel);
										mAlarmAdapter.notifyDataSetChanged();
									}
								}
							});
				}catch (NoClassDefFoundError | NullPointerException e) {
					e.printStackTrace();
					TaskDialog.getInstance(_this).success();
					TaskDialog.getInstance(_this).startGapTips( R.string.systemBusyTryAgainLater);
					// Puts the removed entry back so the local list matches the device again.
					alarmModels.add(position,oldAlarmModel);
				}
			}
		}catch (Exception e){
			// Any other failure ends the progress and redraws the adapter from its current data.
			e.printStackTrace();
			TaskDialog.getInstance(_this).success();
			mAlarmAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Asks the device only for its "clock" value. On success the string replaces the device
	 * model's alarm, is saved through the push service and is rebuilt into alarmModels, and the
	 * pending version is cached at that point. Both callbacks end in completeRefresh.
	 */
	private void getData() {

 		try {
			PushInterface pushInterface = new PushInterface() {
				@Override
				public void pushSuc(String cmd, String serial, int code, String data, String result) {
					MyLog.i("----------result = " + result);
					try {
						// The alarm string is read from data, unlike the version call, which reads
						// result.
						JSONObject object = new JSONObject(data);
						String alarmString = object.optString("clock");
						MyLog.i("----------string = " + alarmString);
						mDeviceModel.alarm = alarmString;
						pushService.saveDevInfo( mDeviceModel.deviceId, "alarm",alarmString);
						if (pendingVersion != null) {
							SPUtil.setString( _this,"v"+ swApplication.getUserModel().userId+ mDeviceModel.deviceId, pendingVersion);
							pendingVersion = null;
						}
						alarmModels = ModelUtil.getAlarmModels( _this, mDeviceModel.alarm, mDeviceModel.deviceId);
						mAlarmAdapter.setUpdateData( alarmModels,true);
					} catch (JSONException ex) {
						ex.printStackTrace();
					}
					completeRefresh();}

				@Override
				public void pushFail(String cmd, String serial, int code, String errorMsg) {
					completeRefresh();
				}
			};
			PushApi.newInstance().getDeviceInfoWithKey(pushService.getPushManager(), mDeviceModel.deviceId,"clock", pushInterface);
		} catch (NoClassDefFoundError | NullPointerException e) {
			// Reached with no push service or a missing library class; only a busy tip is shown.
			e.printStackTrace();
			TaskDialog.getInstance(_this).success();
			TaskDialog.getInstance(_this).startGapTips( R.string.systemBusyTryAgainLater);
		}
	}

	@Override
	public void onRefresh() {
		// Without a push service nothing is fetched, but completeRefresh still ends the
		// pull-to-refresh animation and rechecks expiry.
		if(pushService != null){
			getData();
		}else{
			completeRefresh();
		}
	}

	private void completeRefresh(){

		// Expiry is checked first because it may start a push whose success later replaces the
		// list again.
		judgeOnceAlarmExpire();
		if( !getDataSuc ){
			getDataSuc = true;
			judgeManager();
		}
		mAlarmAdapter.notifyDataSetChanged();
		mLRecyclerView.refreshComplete();
		if(alarmModels.size() == 0){
			noDataView.setVisibility(View.VISIBLE);
		}else{
			noDataView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data == null)return;
		// Result codes 1 to 3 all carry the editor's full list in "list". requestCode is not
		// checked, and a missing list becomes an empty one.
		if (resultCode == 1 || resultCode == 2|| resultCode == 3) {
			if (data != null) {
				try {
					alarmModels = (List<AlarmModel>) data.getSerializableExtra("list");
					if(alarmModels == null)
						alarmModels = new ArrayList<>();
					else
						Log.i("", "==============---notifyDataSetChanged");
					mAlarmAdapter.setUpdateData( alarmModels,true);
					noDataView.setVisibility(alarmModels.size() == 0 ? View.VISIBLE : View.GONE);
				}catch (Exception e){
					e.printStackTrace();
				}

			}
		}
	}

	/*****************添加闹钟*****************************/
	private long clickTime = 0;
	@Override
	public void onClick(View v) {
		// Taps within 800 ms of the previous accepted tap are ignored, which stops the editor from
		// opening twice.
		if(System.currentTimeMillis() - clickTime < 800) {
			return;
		}
		clickTime = System.currentTimeMillis();
		switch (v.getId()) {

		case R.id.add_btn:
			if(isAlarmCountMax()){
				MyToast.showLongToast( _this, R.string.alarm_count_max, null);
				return;
			}
			Intent intent = new Intent( this, AlarmEditActivity.class);
			// Mode 1 adds a new alarm. itemCount is the current size (for example 3 with three
			// alarms), where clickItem passes the row index instead.
			intent.putExtra("mode", 1);
			intent.putExtra("list", (Serializable)alarmModels);
			intent.putExtra("itemCount", alarmModels.size() );
			startActivityForResult(intent, 1);
			break;
		case R.id.title_left_btn:
			onBackPressed();
			break;
		default:
			break;
		}

	}

}
