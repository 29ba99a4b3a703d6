/*
 * Lets the user create, edit or delete one alarm in a device's alarm list, and sends the whole
 * list to the watch. onCreate reads the mode, the list and the edited index from the intent. The
 * hour and minute wheels edit alarmModel.time as "HH:mm". A bottom dialog of seven day checkboxes
 * edits alarmModel.week, a string of '0'/'1' characters starting with Monday. Save and delete
 * change alarmModels in place, serialize it with ModelUtil.alarmToString and push it through
 * PushApi.setDeviceAlarm. On success the application's device model and the saved device info get
 * the new string, and the list goes back to the caller through setResult with the mode as result
 * code; on failure the list is put back as it was.
 */
package com.dralatro.smartwatch.watchfunction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dralatro.dialog.MyBaseDialog;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.model.AlarmModel;
import com.dralatro.model.DeviceModel;
import com.dralatro.model.ModelUtil;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.wheelview.NumericWheelAdapter;
import com.dralatro.widget.wheelview.OnWheelScrollListener;
import com.dralatro.widget.wheelview.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AlarmEditActivity extends SwipeBackAppCompatActivity implements View.OnClickListener {
	/**
	 * Day labels indexed like the week string, so position i of a week string maps to WEEKS[i];
	 * the trailing space separates labels when showRepeat joins them.
	 */
	private static final String[] WEEKS = new String[]{"周一 ", "周二 ", "周三 ", "周四 ", "周五 ", "周六 ", "周日 "};
	@ViewInject(R.id.title_text)
	private TextView mTitle;
	private AlarmModel alarmModel;
	/**
	 * Holds the entry that save removed from alarmModels, so a failed push can put it back at the
	 * same index.
	 */
	private AlarmModel oldAlarmModel;
	@ViewInject(R.id.btn_save)
	private View mSaveBtn;
	@ViewInject(R.id.btn_trash)
	private View deleteAlarmLayout;
	private MyBaseDialog dialog;
	/**
	 * Filled by initDialog in Monday-to-Sunday order; getWeekFromCB and getNewRepeatContent read
	 * them in this order to build the week string.
	 */
	private CheckBox[] mCbs = new CheckBox[7];
	@ViewInject(R.id.repeat_content)
	private TextView mRepeatContent;
	
	@ViewInject(R.id.pv_hour)
	private WheelView hourPView;
	@ViewInject(R.id.pv_minute)
	private WheelView minutePView;
	/**
	 * Two-digit hour and minute strings of the current wheel selection; setTime seeds them and
	 * each scroll listener rebuilds "hh:mm" from both, so a change to one wheel keeps the other's
	 * value.
	 */
	private String hh;
	private String mm;
	
	private List<AlarmModel> alarmModels = new ArrayList<>();
	// 1 = add, 2 = modify, 3 = delete
	private int mode = 1;
	/**
	 * Index of the edited alarm inside alarmModels; save and delete use it to remove and re-insert
	 * at the same position.
	 */
	private int itemCount = -1;
	
	private DeviceModel mDeviceModel;
	/**
	 * Recomputed by every getWeekFromCB call; true when no day is checked, which
	 * saveCloseOnceAlarmTime uses to decide whether to store a one-time timestamp.
	 */
	private boolean isOnceAlarm = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_edit);
		x.view()
				.inject(this);
		
		MyStatusBarUtil.setDarkStatusGray(this, true);
		setImmerseLayout(findViewById(R.id.linearLayout));
		Intent intent = getIntent();
		mode = intent.getIntExtra("mode", 1);
		alarmModels = (List<AlarmModel>) intent.getSerializableExtra("list");
		itemCount = intent.getIntExtra("itemCount", -1);
		if (mode == 1) {
			mTitle.setText(R.string.add_alarm);
			mSaveBtn.setEnabled(true);
			deleteAlarmLayout.setVisibility(View.GONE);
			alarmModel = new AlarmModel();
			alarmModel.isOpen = true;
			alarmModel.week = "0000000";
		} else if (mode == 2) {
			mTitle.setText(R.string.alarm_edit);
			alarmModel = intent.getParcelableExtra("alarmModel");
			// Editing always turns the alarm on, so saving an edited alarm also re-enables it.
			alarmModel.isOpen = true;
		} else {
			// Any mode other than add or modify closes the screen.
			finish();
		}
		findViewById(R.id.class_repeat)
				.setOnClickListener(this);
		showRepeat(alarmModel.week);
		
		mDeviceModel = swApplication.getDeviceModel();
		initTimePicker(alarmModel.time);
		initDialog();
	}
	
	/**
	 * Joins the labels of the days marked '1', e.g. "1010000" shows the Monday and Wednesday
	 * labels; when nothing is marked the no-repeat text is shown. A week string longer than WEEKS
	 * throws inside the loop, and the catch keeps the labels built so far.
	 */
	private void showRepeat(String week) {
		char[] chars = week.toCharArray();
		StringBuilder builder = new StringBuilder();
		try {
			for (int i = 0; i < chars.length; i++) {
				if (chars[i] == '1') {
					builder.append(WEEKS[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = builder.toString();
		if (TextUtils.isEmpty(content)) {
			mRepeatContent.setText("无重复");
		} else {
			mRepeatContent.setText(content);
		}
	}
	
	/**
	 * Builds the full-width bottom dialog for picking repeat days. It cannot be cancelled or
	 * closed with back, so the complete button is its only exit, and that button commits the
	 * choice through getNewRepeatContent.
	 */
	private void initDialog() {
		dialog = new MyBaseDialog(this, R.layout.setting_item_dialog);
		if (dialog.getWindow() != null) {
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.getWindow().setDimAmount(0.4f);
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialog.getWindow().setWindowAnimations(R.style.DialogStyle);//外部动画
			dialog.getWindow().getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
		}
		dialog.setCancelable(false);
		dialog.setBackDismiss(false);
		dialog.findViewById(R.id.repeat_layout)
				.setVisibility(View.VISIBLE);
		dialog.findViewById(R.id.title)
				.setVisibility(View.GONE);
		
		((TextView) dialog.findViewById(R.id.day_0)
				.findViewById(R.id.day_text)).setText(R.string.Monday);
		// Each row's checkbox is stored in mCbs at the row's day index, and tapping anywhere on
		// the row flips that checkbox; the same pattern repeats for every day below.
		mCbs[0] = (CheckBox) dialog.findViewById(R.id.day_0)
				.findViewById(R.id.check_btn);
		dialog.findViewById(R.id.day_0)
				.setOnClickListener(v -> {
					if (mCbs[0].isChecked()) {
						mCbs[0].setChecked(false);
					} else {
						mCbs[0].setChecked(true);
					}
				});
		
		((TextView) dialog.findViewById(R.id.day_1)
				.findViewById(R.id.day_text)).setText(R.string.Tuesday);
		mCbs[1] = (CheckBox) dialog.findViewById(R.id.day_1)
				.findViewById(R.id.check_btn);
		dialog.findViewById(R.id.day_1)
				.setOnClickListener(v -> {
					if (mCbs[1].isChecked()) {
						mCbs[1].setChecked(false);
					} else {
						mCbs[1].setChecked(true);
					}
				});
		
		((TextView) dialog.findViewById(R.id.day_2)
				.findViewById(R.id.day_text)).setText(R.string.Wednesday);
		mCbs[2] = (CheckBox) dialog.findViewById(R.id.day_2)
				.findViewById(R.id.check_btn);
		dialog.findViewById(R.id.day_2)
				.setOnClickListener(v -> {
					if (mCbs[2].isChecked()) {
						mCbs[2].setChecked(false);
					} else {
						mCbs[2].setChecked(true);
					}
				});
		
		((TextView) dialog.findViewById(R.id.day_3)
				.findViewById(R.id.day_text)).setText(R.string.Thursday);
		mCbs[3] = (CheckBox) dialog.findViewById(R.id.day_3)
				.findViewById(R.id.check_btn);
		dialog.findViewById(R.id.day_3)
				.setOnClickListener(v -> {
					if (mCbs[3].isChecked()) {
						mCbs[3].setChecked(false);
					} else {
						mCbs[3].setChecked(true);
					}
				});
		
		((TextView) dialog.findViewById(R.id.day_4)
				.findViewById(R.id.day_text)).setText(R.string.Friday);
		mCbs[4] = (CheckBox) dialog.findViewById(R.id.day_4)
				.findViewById(R.id.check_btn);
		dialog.findViewById(R.id.day_4)
				.setOnClickListener(v -> {
					if (mCbs[4].isChecked()) {
						mCbs[4].setChecked(false);
					} else {
						mCbs[4].setChecked(true);
					}
				});
		
		((TextView) dialog.findViewById(R.id.day_5)
				.findViewById(R.id.day_text)).setText(R.string.Saturday);
		mCbs[5] = (CheckBox) dialog.findViewById(R.id.day_5)
				.findViewById(R.id.check_btn);
		dialog.findViewById(R.id.day_5)
				.setOnClickListener(v -> {
					if (mCbs[5].isChecked()) {
						mCbs[5].setChecked(false);
					} else {
						mCbs[5].setChecked(true);
					}
				});
		
		((TextView) dialog.findViewById(R.id.day_6)
				.findViewById(R.id.day_text)).setText(R.string.Sunday);
		mCbs[6] = (CheckBox) dialog.findViewById(R.id.day_6)
				.findViewById(R.id.check_btn);
		dialog.findViewById(R.id.day_6)
				.setOnClickListener(v -> {
					if (mCbs[6].isChecked()) {
						mCbs[6].setChecked(false);
					} else {
						mCbs[6].setChecked(true);
					}
				});
		
		// Seeds the checkboxes from the current week before the dialog is first shown.
		initRepeatCb(alarmModel.week, mCbs);
		dialog.findViewById(R.id.complete)
				.setOnClickListener(v -> {
					getNewRepeatContent(mCbs, dialog);
				});
	}
	
	/**
	 * Builds the week string from the checkboxes, e.g. Monday and Friday checked gives "1000100".
	 * The model is changed and save enabled only when the string differs from the stored one; the
	 * label is then refreshed from the new string.
	 */
	private void getNewRepeatContent(CheckBox[] mCbs, MyBaseDialog dialog) {
		StringBuilder stringBuilder = new StringBuilder();
		for (CheckBox cb : mCbs) {
			if (cb.isChecked()) {
				stringBuilder.append("1");
			} else {
				stringBuilder.append("0");
			}
		}
		String newWeek = stringBuilder.toString();
		if (!alarmModel.week.equals(newWeek)) {
			alarmModel.week = newWeek;
			mSaveBtn.setEnabled(true);
		}
		dialog.dismiss();
		showRepeat(newWeek);
		MyLog.i("hwj", " ------- " + stringBuilder.toString());
	}
	
	/**
	 * Sets each checkbox from the matching character, '1' checked and anything else unchecked. A
	 * shorter string leaves the remaining boxes unchanged; a longer one throws past the seventh
	 * box and is caught.
	 */
	private void initRepeatCb(String week, CheckBox[] checkBoxs) {
		char[] chars = week.toCharArray();
		try {
			for (int i = 0; i < chars.length; i++) {
				if (chars[i] == '1') {
					checkBoxs[i].setChecked(true);
				} else {
					checkBoxs[i].setChecked(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Event(type = View.OnClickListener.class, value = R.id.btn_trash)
	private void btnTrashOnClick(View view) {
		// With no bound push service the click only starts binding and does nothing else; the user
		// has to tap again.
		if (pushService == null) {
			bindPushService();
			return;
		}
		TwoBtnDialog twoBtnDialog = new TwoBtnDialog(_this, R.layout.widget_delete_dialog_twobtn, new MyDialogCallback() {
			@Override
			public void confirm() {
				try {
					if (mode == 2) {
						// Stops when there is no list or the index is past its end, before any
						// progress dialog is shown.
						if (alarmModels == null || alarmModels.size() <= itemCount) return;
						TaskDialog.getInstance(_this)
								.startProgress(R.string.delete_alarm_wait);
						mode = 3;
						// Kept so a failed push can re-insert it at the same index, and so a
						// one-time alarm's stored time can be removed on success.
						final AlarmModel removedModel = alarmModels.remove(itemCount);
						String alarms = ModelUtil.alarmToString(alarmModels);
						Log.i("", "==============删除闹钟 ");
						try {
							PushApi.newInstance()
									.setDeviceAlarm(swApplication.getPushService()
											.getPushManager(), mDeviceModel.deviceId, alarms, new PushInterface() {
										@Override
										public void pushSuc(String cmd, String serial, int code, String data, String result) {
											Log.i("", "==============删除成功---data = " + data);
											swApplication.getDeviceModel().alarm = alarms;
											pushService.saveDevInfo(mDeviceModel.deviceId, "alarm", alarms);
											// Only alarms with a one-time week pattern have a
											// stored time entry, so only those are cleared.
											if (StringUtil.isOnceAlarm(removedModel.week)) {
												SPUtil.removeOnceAlarmTime(_this, mDeviceModel.deviceId, removedModel.time);
											}
											// The result is set and the screen finished only when
											// the success tip is dismissed.
											TaskDialog.getInstance(_this)
													.successGapTips(R.string.delete_alarm_suc, () -> {
														Intent intent = new Intent();
														intent.putExtra("list", (Serializable) alarmModels);
														setResult(mode, intent);
														finish();
													});
										}
				
										@Override
										public void pushFail(String cmd, String serial, int code, String errorMsg) {
											Log.i("", "==============删除失败---errorMsg = " + errorMsg);
											TaskDialog.getInstance(_this)
													.success();
											TaskDialog.getInstance(_this)
													.startGapTips(errorMsg);
											// Puts the removed model back at its old position, so the
											// local list matches the device again.
											alarmModels.add(itemCount, removedModel);
											mode = 2;
										}
									});
						} catch (NoClassDefFoundError | NullPointerException e) {
							e.printStackTrace();
							TaskDialog.getInstance(_this)
									.success();
							TaskDialog.getInstance(_this)
									.startGapTips(R.string.systemBusyTryAgainLater);
							alarmModels.add(itemCount, removedModel);
							mode = 2;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					TaskDialog.getInstance(_this)
							.success();
				}
			}
		});
		twoBtnDialog.setContent(R.string.areYouSureToDeleteAlarm);
		twoBtnDialog.show();
	}
	
	/**
	 * Reads the checkboxes directly and resets isOnceAlarm on every call; e.g. "0000000" leaves it
	 * true, while any checked day sets it false.
	 */
	private String getWeekFromCB() {
		isOnceAlarm = true;
		StringBuilder week = new StringBuilder();
		for (CheckBox checkBox : mCbs) {
			if (checkBox.isChecked()) {
				week.append('1');
				isOnceAlarm = false;
			} else {
				week.append('0');
			}
		}
		return week.toString();
	}
	

	@Event(R.id.btn_save)
	private void btnSaveOnClick(View view) {
		if (pushService == null) {
			bindPushService();
			return;
		}
		try {
			if (mode == 2) {
				if (alarmModels == null || alarmModels.size() <= itemCount) return;
				TaskDialog.getInstance(_this)
						.startProgress(R.string.modify_alarm_wait);
				mode = 2;
				// Removing and re-adding at the same index replaces the alarm without changing the
				// list order.
				oldAlarmModel = alarmModels.remove(itemCount);

				String week = getWeekFromCB();  //获取多选框中的选项
				alarmModel.week = week;
				alarmModels.add(itemCount, alarmModel);
				String alarmString = ModelUtil.alarmToString(alarmModels);
				Log.i("", "==============修改闹钟");
				try {
					PushApi.newInstance()
							.setDeviceAlarm(swApplication.getPushService()
									.getPushManager(), mDeviceModel.deviceId, alarmString, new PushInterface() {
								@Override
								public void pushSuc(String cmd, String serial, int code, String data, String result) {
									Log.i("", "==============修改成功---data = " + data);
									swApplication.getDeviceModel().alarm = alarmString;
									pushService.saveDevInfo(mDeviceModel.deviceId, "alarm", alarmString);
									// Depends on the isOnceAlarm value set by the getWeekFromCB
									// call above.
									saveCloseOnceAlarmTime();
									TaskDialog.getInstance(_this)
											.successGapTips(R.string.modify_alarm_suc, new TaskDialog.TaskDialogCallback() {
												@Override
												public void dismiss() {
													Intent intent = new Intent();
													intent.putExtra("list", (Serializable) alarmModels);
													setResult(mode, intent);
													finish();
												}
											});
								}

								@Override
								public void pushFail(String cmd, String serial, int code, String errorMsg) {
									Log.i("", "==============修改失败---errorMsg = " + errorMsg);
									TaskDialog.getInstance(_this)
											.success();
									TaskDialog.getInstance(_this)
											.startGapTips(errorMsg);
									// Swaps the new model back out for the old one at the same
									// index.
									alarmModels.remove(itemCount);
									alarmModels.add(itemCount, oldAlarmModel);
								}
							});
				} catch (NoClassDefFoundError | NullPointerException e) {
					e.printStackTrace();
					TaskDialog.getInstance(_this)
							.success();
					TaskDialog.getInstance(_this)
							.startGapTips(R.string.systemBusyTryAgainLater);
					alarmModels.remove(itemCount);
					alarmModels.add(itemCount, oldAlarmModel);
				}

			} else {
				// Add path: the new alarm goes at the end of the list and the result code stays 1.
				TaskDialog.getInstance(_this)
						.startProgress(R.string.add_alarm_wait);
				// The caller may pass no list, e.g. when the device has no alarms yet.
				if (alarmModels == null) {
					alarmModels = new ArrayList<>();
				}
				String week = getWeekFromCB();
				alarmModel.week = week; //更新闹钟对象
				alarmModels.add(alarmModel);  //添加闹钟
				String alarmString = ModelUtil.alarmToString(alarmModels); //将list数据封装为字符串
				Log.i("", "==============添加闹钟");
				try {
					PushApi.newInstance()
							.setDeviceAlarm(swApplication.getPushService()
											.getPushManager(), mDeviceModel.deviceId,
									alarmString, new PushInterface() {
										@Override
										public void pushSuc(String cmd, String serial, int code, String data, String result) {
											Log.i("", "==============添加成功---data = " + data);
											swApplication.getDeviceModel().alarm = alarmString;
											pushService.saveDevInfo(mDeviceModel.deviceId, "alarm", alarmString);
											saveCloseOnceAlarmTime();

											TaskDialog.getInstance(_this)
													.successGapTips(R.string.add_alarm_suc, new TaskDialog.TaskDialogCallback() {
														@Override
														public void dismiss() {
															Intent intent = new Intent();
															intent.putExtra("list", (Serializable) alarmModels);
															setResult(mode, intent);
															finish();
														}
													});

										}

										@Override
										public void pushFail(String cmd, String serial, int code, String errorMsg) {
											Log.i("", "==============关闭失败---errorMsg = " + errorMsg);
											TaskDialog.getInstance(_this)
													.success();
											TaskDialog.getInstance(_this)
													.startGapTips(errorMsg);
											// Removes by object lookup, taking back the model
											// appended above.
											alarmModels.remove(alarmModel);
										}
									});
				} catch (NoClassDefFoundError | NullPointerException e) {
					e.printStackTrace();
					TaskDialog.getInstance(_this)
							.success();
					TaskDialog.getInstance(_this)
							.startGapTips(R.string.systemBusyTryAgainLater);
					alarmModels.remove(alarmModel);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			TaskDialog.getInstance(_this)
					.success();
		}
	}

	/**
	 * For a one-time alarm, stores the timestamp MyTimeUtils computes from the "HH:mm" time, keyed
	 * by device id and time string, with a true flag.
	 */
	private void saveCloseOnceAlarmTime() {
		if (isOnceAlarm) {
			long time = MyTimeUtils.getOnceAlarmTimestamp(alarmModel.time);
			SPUtil.saveOnceAlarmTime(_this, mDeviceModel.deviceId, alarmModel.time, time, true);
		}
	}

	/**
	 * 初始化时间选择控件
	 */
	private void initTimePicker(String time) {
		// Both wheels wrap around; the adapters start at 0, so a wheel's item index equals the
		// hour (0-23) or minute (0-59) it shows as two digits.
		hourPView.setCyclic(true);
		hourPView.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
		minutePView.setCyclic(true);
		minutePView.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));

		OnWheelScrollListener wheelListener_hour = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				// The index is the hour itself, e.g. index 7 becomes "07" and the time becomes
				// "07:" plus the current mm; save is enabled only when the time really changed.
				int newh = wheel.getCurrentItem();
				hh = StringUtil.getDoubleIntString(newh);
				String time = hh + ":" + mm;
				if (!alarmModel.time.equals(time)) {
					alarmModel.time = time;
					mSaveBtn.setEnabled(true);
				}
			}
		};
		OnWheelScrollListener wheelListener_minute = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				int newm = wheel.getCurrentItem();
				mm = StringUtil.getDoubleIntString(newm);
				String time = hh + ":" + mm;
				if (!alarmModel.time.equals(time)) {
					alarmModel.time = time;
					mSaveBtn.setEnabled(true);
				}
			}
		};

		hourPView.addScrollingListener(wheelListener_hour);
		minutePView.addScrollingListener(wheelListener_minute);
		// Must run before any scroll so hh and mm hold values; without it the first scroll would
		// build the time from a null half.
		setTime(time);
	}

	/**
	 * 设置时间
	 *
	 * @param time "HH:mm"
	 */
	private void setTime(String time) {
		// Expects exactly "HH:mm", e.g. "07:30" gives hh "07" and mm "30", and wheel items 7 and
		// 30; a shorter or non-numeric string throws here.
		hh = time.substring(0, 2);
		mm = time.substring(3, 5);

		int hour = Integer.parseInt(hh);
		int minute = Integer.parseInt(mm);

		hourPView.setCurrentItem(hour);
		minutePView.setCurrentItem(minute);
	}
	
	@Event(R.id.tv_back)
	private void tvbackOnClick(View view) {
		finish();
	}


	@Override
	public void onResume () {
		super.onResume();
	}

	@Override
	public void onPause () {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		//重复
		if (dialog != null) {
			MyLog.i("hwj", "repeat click -------- ");
			dialog.show();
		}
	}
}
