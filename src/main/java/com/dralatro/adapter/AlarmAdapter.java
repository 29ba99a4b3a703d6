/*
 * Shows one device's alarms as a RecyclerView list, one row per AlarmModel, with its time, its
 * repeat days and an on/off switch. Flipping a switch changes isOpen in the shared mDataList,
 * turns the whole list into one string with ModelUtil.alarmToString and pushes it to the device
 * through PushApi. On success that string becomes the device model's alarm value and is written to
 * the database; on a push failure the flag is put back once the error tip closes. Deletion and
 * item clicks are handed to the SwipeListDelCallback, and progress and results are shown through
 * the TaskDialog singleton.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.model.AlarmModel;
import com.dralatro.model.ModelUtil;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.ShSwitchView;

import java.util.List;

public class AlarmAdapter extends RVListBaseAdapter<AlarmModel> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Day labels, where index i matches character i of AlarmModel.week.
     */
    private String[] weekStrings;
    /**
     * Holds at most one delete dialog; showDeleteDialog dismisses the previous one first.
     */
    private TwoBtnDialog mTwoBtnDialog;
    private String mDeviceId = "";
    private boolean isManager = false;
    private SwipeListItemCallback.SwipeListDelCallback mSwipeListDelCallback;
    private SWApplication swApplication;

    public AlarmAdapter(SWApplication swApplication, Context ctx, String deviceId, boolean isManager,
                        SwipeListItemCallback.SwipeListDelCallback swipeListDelCallback) {
        this.swApplication = swApplication;
        mContext = ctx;
        // Rows are inflated with the application context, while mContext is kept for the dialogs
        // and TaskDialog.
        mInflater = LayoutInflater.from(swApplication);
        this.mDeviceId = deviceId;
        this.isManager = isManager;
        weekStrings = swApplication.getResources().getStringArray(R.array.week);
        setSwipeBtnCallback(swipeListDelCallback);
    }

    /**
     * Sets the manager flag, which redraws the list, and then replaces the rows through the base
     * class.
     */
    public void setUpdateData(List<AlarmModel> list, boolean isManager) {
        setIsManager(isManager);
        setDataList(list);
    }

    public void setIsManager(boolean isManager) {
        this.isManager = isManager;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_alarm, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder myHolder = (ViewHolder) holder;
        final AlarmModel alarm = getDataList().get(position);


        // Switch state and time colour come only from the model, so a recycled row shows the state
        // of its new alarm.
        if (alarm.isOpen) {//如果打开了闹钟
            myHolder.timeView.setTextColor(Color.parseColor("#12b7f5"));
            myHolder.alarmSwitch.setOn(true, false, false);
        } else {
            myHolder.timeView.setTextColor(Color.parseColor("#de010101"));
            myHolder.alarmSwitch.setOn(false, false, false);
        }

        // Picks the card shape by position: a lone row gets the full card; otherwise the first is
        // the top, the last the bottom, and the rest the middle. With 3 rows, positions 0, 1 and 2
        // get the top, middle and bottom backgrounds.
        if (getDataList().size() == 1) {
            myHolder.itemLayout.setBackgroundResource(R.drawable.white_card_bg_sel);
        } else {
            if (position == 0) {
                myHolder.itemLayout.setBackgroundResource(R.drawable.white_card_bg_top_sel);
            } else if (position == getDataList().size() - 1) {
                myHolder.itemLayout.setBackgroundResource(R.drawable.white_card_bg_bottom_sel);
            } else {
                myHolder.itemLayout.setBackgroundResource(R.drawable.white_bg_sel);
            }
        }
        // week holds '0'/'1' characters; each '1' at index i adds weekStrings[i] plus two spaces
        // and counts one day. For "1010000" the text is weekStrings[0] and weekStrings[2], with
        // num = 2. If week is longer than weekStrings, the index exception ends the loop and keeps
        // the labels found so far.
        char[] chars = alarm.week.toCharArray();
        String s = "";
        int num = 0;
        try {
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] == '1') {
                    s = s + weekStrings[i] + "  ";
                    num++;
                }
            }
        } catch (Exception e) {

        }
        // No selected day means a one-time alarm. When num equals the number of labels, the
        // everyday text replaces the list of days.
        if (num == 0 || StringUtil.isEmpty(s)) {
            s = swApplication.getResources().getString(R.string.alarm_once);
        } else {
            if (num == weekStrings.length) {
                s = swApplication.getResources().getString(R.string.alarm_everyday);
            }
        }
        myHolder.timeView.setText(alarm.time);
        myHolder.weekView.setText(s);
        myHolder.alarmSwitch.setEnabled(true);
        myHolder.itemLayout.setEnabled(true);

        //长按删除闹钟
        myHolder.itemLayout.setOnLongClickListener(v -> {
            showDeleteDialog(position);
            return true;
        });

        //闹钟开关的监听
        myHolder.alarmSwitch.setOnSwitchStateChangeListener(isOpen -> {
            if (isOpen) {
                openAlarm(position);
            } else {
                closeAlarm(position);
            }
        });

        //item点击的监听
        myHolder.itemLayout.setOnClickListener(view -> {
            if (mSwipeListDelCallback != null) {
                mSwipeListDelCallback.itemClick(position);
            }
        });
    }

    /**
     * 删除dialog
     */
    private void showDeleteDialog(final int position) {
        if (this.mTwoBtnDialog != null) {
            this.mTwoBtnDialog.dismiss();
            this.mTwoBtnDialog = null;
        }
        mTwoBtnDialog = new TwoBtnDialog(mContext, R.layout.widget_delete_dialog_twobtn, new MyDialogCallback() {
            @Override
            public void confirm() {
                super.confirm();
                // The adapter does not remove the alarm itself; the callback owner does the
                // deletion.
                if (mSwipeListDelCallback != null) {
                    mSwipeListDelCallback.delete(position);
                }
                mTwoBtnDialog.dismiss();
            }
        });
        mTwoBtnDialog.setContent(R.string.areYouSureToDeleteAlarm);
        mTwoBtnDialog.setBtnText(R.string.delete, R.string.cancel);
        mTwoBtnDialog.show();
    }

    //打开闹钟
    private void openAlarm(int position) {
        // Ignores a position past the end of the list, such as one captured before the list
        // shrank.
        if (mDataList != null && mDataList.size() > position) {
            //先更改本地的
            TaskDialog.getInstance(mContext).startProgress(R.string.open_alarm);
            MyLog.i("==============打开");
            // The flag is changed before serializing, so the string carries the new state; the
            // whole alarm list is sent, not only this alarm.
            mDataList.get(position).isOpen = true;
            String alarmData = ModelUtil.alarmToString(mDataList);
            try {
                PushApi.newInstance().setDeviceAlarm(swApplication.getPushService().getPushManager(),
                        mDeviceId, alarmData, new PushInterface() {
                            @Override
                            public void pushSuc(String cmd, String serial, int code, String msg, String result) {
                                MyLog.i("==============打开成功---data = " + msg);
                                // The same string that the device accepted becomes the cached
                                // device value and the database "alarm" column, so the two stay in
                                // step.
                                swApplication.getDeviceModel().alarm = alarmData;
                                SWApplication.getMyDbUtils().updateDeviceKey(mDeviceId, "alarm", alarmData);
                                notifyDataSetChanged();
                                TaskDialog.getInstance(mContext).success();

                                try {
                                    //如果是一次性闹钟，需要记录成功确认的时间
                                    final AlarmModel model = mDataList.get(position);
                                    if (StringUtil.isOnceAlarm(model.week)) {//是一次性闹钟
                                        long time = MyTimeUtils.getOnceAlarmTimestamp(model.time);
                                        SPUtil.saveOnceAlarmTime(mContext, mDeviceId, model.time, time, true);
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void pushFail(String cmd, String serial, int code, String msg) {
                                MyLog.i("==============打开失败---errorMsg = " + msg);
                                // Ends the progress state, then shows the error for 2000 ms. Only
                                // when that tip is dismissed is isOpen put back to false, after
                                // the position is checked again.
                                TaskDialog.getInstance(mContext).success();
                                TaskDialog.getInstance(mContext).startGapTips(msg, 2000L, new TaskDialog.TaskDialogCallback() {
                                    @Override
                                    public void dismiss() {
                                        if (mDataList != null && mDataList.size() > position) {
                                            mDataList.get(position).isOpen = false;
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        });
            } catch (NoClassDefFoundError | NullPointerException e) {
                e.printStackTrace();
                mDataList.get(position).isOpen = false;
                notifyDataSetChanged();
                TaskDialog.getInstance(mContext).successGapTips(R.string.systemBusyTryAgainLater);
            }

        }
    }

    //关闭闹钟
    private void closeAlarm(int position) {
        // Mirrors openAlarm with the flag reversed: it is set to false before the push and put
        // back to true on failure.
        if (mDataList != null && mDataList.size() > position) {
            TaskDialog.getInstance(mContext).startProgress(R.string.close_alarm);
            mDataList.get(position).isOpen = false;
            String alarmData = ModelUtil.alarmToString(mDataList);
            MyLog.i("==============关闭");
            try {
                PushApi.newInstance().setDeviceAlarm(swApplication.getPushService().getPushManager(),
                        mDeviceId, alarmData, new PushInterface() {
                            @Override
                            public void pushSuc(String cmd, String serial, int code, String msg, String result) {
                                MyLog.i("==============关闭成功---data = " + msg);
                                swApplication.getDeviceModel().alarm = alarmData;
                                SWApplication.getMyDbUtils().updateDeviceKey(mDeviceId, "alarm", alarmData);
                                notifyDataSetChanged();
                                TaskDialog.getInstance(mContext).success();

                                //如果是一次性闹钟，关闭后，则需要清除标志
                                if (StringUtil.isOnceAlarm(mDataList.get(position).week)) {//是一次性闹钟
                                    SPUtil.removeOnceAlarmTime(mContext, mDeviceId, mDataList.get(position).time);
                                }

                            }

                            @Override
                            public void pushFail(String cmd, String serial, int code, String msg) {
                                MyLog.i("==============关闭失败---errorMsg = " + msg);
                                TaskDialog.getInstance(mContext).success();
                                // After the 2000 ms error tip closes, the row is shown as on
                                // again, if it still exists.
                                TaskDialog.getInstance(mContext).startGapTips(msg, 2000L, new TaskDialog.TaskDialogCallback() {
                                    @Override
                                    public void dismiss() {
                                        if (mDataList != null && mDataList.size() > position) {
                                            mDataList.get(position).isOpen = true;
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        });
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
                TaskDialog.getInstance(mContext).successGapTips(R.string.systemBusyTryAgainLater);
            } catch (NullPointerException e) {
                e.printStackTrace();
                mDataList.get(position).isOpen = true;
                notifyDataSetChanged();
                TaskDialog.getInstance(mContext).successGapTips(R.string.systemBusyTryAgainLater);
            }
        }
    }

    public void setSwipeBtnCallback(SwipeListItemCallback.SwipeListDelCallback swipeListDelCallback) {
        this.mSwipeListDelCallback = swipeListDelCallback;
    }


    /**
     * Uses the position as the id, so ids follow the row position rather than the alarm.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Caches the row views from item_alarm so binding does not look them up again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        View itemLayout;
        TextView timeView, weekView;
        ShSwitchView alarmSwitch;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            weekView = (TextView) itemView.findViewById(R.id.tv_week);
            alarmSwitch = (ShSwitchView) itemView.findViewById(R.id.switch_alarm);
        }
    }
}
