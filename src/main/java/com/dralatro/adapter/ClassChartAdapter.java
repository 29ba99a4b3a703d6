/*
 * Backs a timetable grid where each cell is one string of mData, with five cells per row for
 * Monday to Friday, and lets the user edit those cells in place. Binding highlights the column for
 * today's weekday. A tap opens a bottom dialog listing the subjects stored as one comma-joined
 * preference string, but taps are wired only after setApplication has been called. Picking a
 * subject writes it into the tapped cell, refreshes the grid and posts DATA_CHANGE to the handler
 * set by setDataHandler. The custom entry starts InputClassActivity for a result instead, and a
 * long press on a filled cell asks before blanking it.
 */
package com.dralatro.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.watchfunction.ClassChartActivity;
import com.dralatro.smartwatch.watchfunction.InputClassActivity;
import com.dralatro.util.SPUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ClassChartAdapter extends RecyclerView.Adapter<ClassChartAdapter.ViewHolder> {

    /**
     * Cell texts in grid order, where an empty string marks an empty cell. The list passed to the
     * constructor is kept by reference, so the set calls made by the dialogs change the caller's
     * list directly.
     */
    private List<String> mData;
    private Context mContext;
    /**
     * The subject picker that is currently shown, if any. It is replaced on each tap and dismissed
     * by hideDialog or by a selection.
     */
    private Dialog mSubjectDialog;
    /**
     * Receives a DATA_CHANGE message after each selection or deletion. When it is null, nothing is
     * notified.
     */
    private Handler mHandler;
    /**
     * Subject names for the picker, rebuilt from preferences by initClasses each time the picker
     * opens. ChooseClassDialogListAdapter and selectListener both index into it.
     */
    private List<String> mClasses;
    /**
     * Only checked for null: while it is null, bound cells get no click or long-click listeners.
     */
    private SWApplication mApplication;
    /**
     * Grid index of the last tapped cell. selectListener writes into this cell, and
     * getCurrentClickPosition exposes it to the owner.
     */
    private int mClickPosition = 0;

    /**
     * 当天课程的背景颜色
     */
    private int[] mContentColors = new int[]{R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent};
    // 字体颜色 0橙(当天)  1黑
    private int[] mTextColors = new int[]{Color.parseColor("#ff9500"), Color.parseColor("#de000000")};
    // 背景颜色
    private int[] mBgColors = new int[]{R.color.transparent, R.color.transparent};

    public ClassChartAdapter(Context context, List<String> data) {
        this.mData = data;
        this.mContext = context;
    }

    /**
     * Lets the owner close the picker from outside, for example after the custom subject screen
     * returns, since choosing the custom entry leaves the picker open.
     */
    public void hideDialog() {
        if (mSubjectDialog != null) {
            mSubjectDialog.dismiss();
        }
    }

    /**
     * 初始化课程列表
     */
    private void initClasses(Context context) {

        // Drops the previous list so the picker reflects the stored preference, including subjects
        // added since it was last opened.
        if (mClasses != null) {
            mClasses.clear();
            mClasses = null;
        }

        mClasses = new ArrayList<>();

        // The stored value is one string of names joined by commas.
        String subject = SPUtil.getString(context, "add_subject");

        if (TextUtils.isEmpty(subject)) { // 如果第一次获取，把默认课程保存起来
            mClasses.add("语文");
            mClasses.add("数学");
            mClasses.add("英语");
            mClasses.add("物理");
            mClasses.add("化学");
            mClasses.add("生物");
            mClasses.add("政治");
            mClasses.add("历史");
            mClasses.add("地理");
            mClasses.add("科学");

            mClasses.add("品德");
            mClasses.add("信息");
            mClasses.add("美术");
            mClasses.add("体育");
            mClasses.add("音乐");
            mClasses.add("书法");
            mClasses.add("作文");
            mClasses.add("综合");
            mClasses.add("班会");
            mClasses.add("活动");

            mClasses.add("自习");
            mClasses.add("第二课堂");
            mClasses.add("无课");
            // "!&&" 标记自定义课程的入口
            mClasses.add("自定义" + "!&&");

            // 如果是第一次就直接保存
            StringBuilder sb = new StringBuilder().append(subject);
            // Joins the names with commas and no trailing comma: i counts items, so the last one
            // (where i equals size) gets no separator. For example, the 24 default names give 23
            // commas.
            int i = 0;
            int size = mClasses.size();
            for (String item : mClasses) {
                i++;
                if (i != size) {
                    sb.append(item).append(",");
                } else {
                    sb.append(item);
                }
            }
            subject = sb.toString();
            SPUtil.setString(mContext, "add_subject", subject);
        }else {
            // A value without a comma is taken as a single subject; otherwise each comma-separated
            // piece becomes one entry.
            if (subject.contains(",")){
                String[] subjects = subject.split(",");
                if (subjects.length != 0) {
                    for (String s : subjects) {
                        mClasses.add(s);
                    }
                }
            }else {
                mClasses.add(subject);
            }
        }
    }

    /**
     * 获取今天是周几
     *
     * @return 2为星期一  ..
     */
    private int getCurrentWeek() {
        // Formats the current time as yyyy-MM-dd and parses it back, leaving the calendar at
        // midnight today. The weekday is the same either way. If parsing fails, the calendar still
        // holds the current instant from getInstance, so the result is today's DAY_OF_WEEK either
        // way: 1 for Sunday through 7 for Saturday.
        int week;
        String current_time = times(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        Date dt;
        try {
            dt = sdf.parse(current_time);
            calendar.setTime(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        week = calendar.get(Calendar.DAY_OF_WEEK);
        return week;
    }

    /**
     * Returns a color resource id for setBackgroundResource, not a color value. Today's column is
     * the set of positions whose remainder mod 5 equals week minus 2, up to index 39 (eight rows).
     * For example, on Wednesday (week 4) positions 2, 7 … 37 match, and position 7 takes
     * mContentColors[7 % 4], index 3. Weekend days and all other cells get mBgColors[1].
     */
    private int getSubjectBackgroundColor(int position) {
        int week = getCurrentWeek();
        switch (week) {
            case 2:
                if (position == 0 || position == 5 || position == 10 || position == 15 || position == 20 || position == 25 || position == 30 || position == 35) {

                    return mContentColors[position % (mContentColors.length)];
                }
                break;
            case 3:
                if (position == 1 || position == 6 || position == 11 || position == 16 || position == 21 || position == 26 || position == 31 || position == 36) {

                    return mContentColors[position % (mContentColors.length)];
                }
                break;
            case 4:
                if (position == 2 || position == 7 || position == 12 || position == 17 || position == 22 || position == 27 || position == 32 || position == 37) {

                    return mContentColors[position % (mContentColors.length)];
                }
                break;
            case 5:
                if (position == 3 || position == 8 || position == 13 || position == 18 || position == 23 || position == 28 || position == 33 || position == 38) {

                    return mContentColors[position % (mContentColors.length)];
                }
                break;
            case 6:
                if (position == 4 || position == 9 || position == 14 || position == 19 || position == 24 || position == 29 || position == 34 || position == 39) {

                    return mContentColors[position % (mContentColors.length)];
                }
                break;
        }
        return mBgColors[1];
    }

    /**
     * Uses the same column test as getSubjectBackgroundColor but returns an ARGB value for
     * setTextColor. Today's column gets the orange first entry of mTextColors; every other cell,
     * and every cell on Saturday or Sunday, gets the dark second entry. For example, on Monday
     * (week 2) position 10 is orange and position 11 is not.
     */
    private int getSubjectColor(int position) {

        int week = getCurrentWeek();
        switch (week) {
            case 2:
                if (position == 0 || position == 5 || position == 10 || position == 15 || position == 20 || position == 25 || position == 30 || position == 35) {
                    return mTextColors[0];
                }
                break;
            case 3:
                if (position == 1 || position == 6 || position == 11 || position == 16 || position == 21 || position == 26 || position == 31 || position == 36) {
                    return mTextColors[0];
                }
                break;
            case 4:
                if (position == 2 || position == 7 || position == 12 || position == 17 || position == 22 || position == 27 || position == 32 || position == 37) {
                    return mTextColors[0];
                }
                break;
            case 5:
                if (position == 3 || position == 8 || position == 13 || position == 18 || position == 23 || position == 28 || position == 33 || position == 38) {
                    return mTextColors[0];
                }
                break;
            case 6:
                if (position == 4 || position == 9 || position == 14 || position == 19 || position == 24 || position == 29 || position == 34 || position == 39) {
                    return mTextColors[0];
                }
                break;
        }
        return mTextColors[1];
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to parent, because RecyclerView adds the view itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_class, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An empty string hides the label while the cell itself stays tappable, so a blank slot
        // can still be filled.
        if (!TextUtils.isEmpty(mData.get(position))) {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(mData.get(position));
            holder.name.setBackgroundResource(getSubjectBackgroundColor(position));
            holder.name.setTextColor(getSubjectColor(position));
        } else {
            holder.name.setVisibility(View.GONE);
        }

        // The tag carries the adapter position that the click and long-click listeners read back.
        holder.item.setTag(position);
        if (mApplication != null) {
            holder.item.setOnClickListener(listener);
            holder.item.setOnLongClickListener(longClickListener);
            holder.item.setEnabled(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as an empty grid.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDataHandler(Handler handler) {
        this.mHandler = handler;
    }

    public void setApplication(SWApplication application) {
        this.mApplication = application;
    }

    /**
     * Feeds the picker's GridView from mClasses. It relies on initClasses having filled that list,
     * which showSelectClassDialog does before creating it.
     */
    private class ChooseClassDialogListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mClasses.size();
        }

        @Override
        public Object getItem(int position) {
            return mClasses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_class, parent, false);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.class_item);
            String item = mClasses.get(position);
            // The marker is hidden from the label. An entry carrying it opens the custom subject
            // screen instead of selecting a subject.
            if (item.contains("!&&")) {
                tv.setText("自定义");
            } else {
                tv.setText(item);
            }

            // The tag is the index in mClasses that selectListener reads back.
            tv.setTag(position);
            if (!item.contains("!&&")) {
                tv.setOnClickListener(selectListener);
            } else {
                tv.setOnClickListener(v -> addSubject());
            }
            return convertView;
        }
    }


    /**
     * 显示选择课程的dialog
     */
    private void showSelectClassDialog(int position) {
        // Stored before the dialog opens, because the dialog's item listener only learns which
        // subject was picked, not which cell it belongs to.
        mClickPosition = position;

        initClasses(mContext);

        // Closes any earlier picker so only one is shown at a time.
        if (mSubjectDialog != null) {
            mSubjectDialog.dismiss();
            mSubjectDialog = null;
        }
        mSubjectDialog = new Dialog(mContext, R.style.mdialog);
        mSubjectDialog.setContentView(R.layout.widget_dialog_choose_class);
        if (mSubjectDialog.getWindow() != null) {
            mSubjectDialog.getWindow().setGravity(Gravity.BOTTOM);
            mSubjectDialog.getWindow().setDimAmount(0.4f);
            mSubjectDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mSubjectDialog.getWindow().setWindowAnimations(R.style.DialogStyle);

            // Setting the minimum width to the screen width makes the bottom dialog span the full
            // display.
            View contentView = mSubjectDialog.getWindow().getDecorView();
            contentView.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels);

        }

        GridView classList = mSubjectDialog.findViewById(R.id.dialog_class_list);
        mSubjectDialog.findViewById(R.id.cancel).setOnClickListener(v -> mSubjectDialog.dismiss());

        ChooseClassDialogListAdapter chooseClassDialogListAdapter = new ChooseClassDialogListAdapter();
        classList.setAdapter(chooseClassDialogListAdapter);
        mSubjectDialog.setCancelable(true);
        mSubjectDialog.setCanceledOnTouchOutside(true);
        mSubjectDialog.show();
    }

    private void addSubject() {
        // mContext is cast to Activity, so this path needs the adapter to be built with an
        // Activity. The result returns to that Activity under REQUEST_CUSTOM_SUBJECT, and it can
        // call getCurrentClickPosition to find the target cell.
        Intent intent = new Intent(mContext, InputClassActivity.class);
        intent.putExtra("state", "schedule");
        ((Activity) mContext).startActivityForResult(intent, ClassChartActivity.REQUEST_CUSTOM_SUBJECT);
        ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, com.dralatro.rbmanager.R.anim.push_left_out);
    }

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // The position comes from the tag set in onBindViewHolder and is checked against the
            // current size. Returning true consumes the press so no click follows. For an empty
            // cell it returns false, so the normal click runs and opens the picker.
            int position = (int) v.getTag();
            if (position < mData.size()) {
                if (!TextUtils.isEmpty(mData.get(position))) {
                    showDeleteDialog(mContext, (int) v.getTag());
                    return true;
                }
            }
            return false;
        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the picker for the tapped cell, whether it is empty or filled.
            int position = (int) v.getTag();
            showSelectClassDialog(position);
        }
    };

    private View.OnClickListener selectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // position indexes the picker list and mClickPosition indexes the grid. Both are
            // range-checked before the write, and the picker closes even if the write is skipped.
            int position = (int) v.getTag();

            if (mClickPosition < mData.size() && position < mClasses.size()) {
                mData.set(mClickPosition, mClasses.get(position));
                // notifyDataSetChanged rebinds every cell, and the handler message then tells the
                // owner that the timetable changed.
                notifyDataSetChanged();
                if (mHandler != null) {
                    mHandler.obtainMessage(ClassChartActivity.DATA_CHANGE).sendToTarget();
                }
            }
            if (mSubjectDialog != null) {
                mSubjectDialog.dismiss();
            }
        }
    };

    /**
     * Formats epoch milliseconds as a yyyy-MM-dd date in the default time zone; getCurrentWeek
     * parses this same pattern back.
     */
    public static String times(long time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(time);
        String times = sdr.format(date);
        return times;
    }

    /**
     * Lets the owner find which cell the picker or the custom subject screen is editing.
     */
    public int getCurrentClickPosition() {
        return mClickPosition;
    }

    /**
     * position is fixed when the dialog is built, and confirm re-checks it against the current
     * size. It then stores an empty string, which onBindViewHolder shows as a hidden label and the
     * long-click listener ignores from then on.
     */
    private void showDeleteDialog(Context context, final int position) {
        TwoBtnDialog dialog = new TwoBtnDialog(context, R.layout.widget_dialog_twobtn, new MyDialogCallback() {
            @Override
            public void confirm() {
                if (position < mData.size()) {
                    mData.set(position, "");
                    notifyDataSetChanged();
                    if (mHandler != null) {
                        mHandler.obtainMessage(ClassChartActivity.DATA_CHANGE).sendToTarget();
                    }
                }
            }

        });
        dialog.setContent(R.string.delete_subject);
        dialog.show();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View item;
        View add;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            // item is the click target whose tag holds the position, and name shows the subject
            // text.
            item = itemView.findViewById(R.id.item_class);
            add = itemView.findViewById(R.id.add_bg);
            name = (TextView) itemView.findViewById(R.id.item_class_name);
        }
    }
}
