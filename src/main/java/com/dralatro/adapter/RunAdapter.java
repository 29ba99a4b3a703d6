/*
 * Binds a list of RunModel records into a timeline: each row shows the start time, distance,
 * duration and pace. The axis line above is hidden on the first row and the line below on the
 * last, so a list of one row hides both. The data list and context live in RVListBaseAdapter as
 * mDataList and mContext.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.model.RunModel;
import com.dralatro.smartwatch.R;
import com.dralatro.util.MyTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RunAdapter extends RVListBaseAdapter<RunModel> {

    private LayoutInflater mLayoutInflater;

    public RunAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_run, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RunModel model = mDataList.get(position);
        final ViewHolder vh = ((ViewHolder) holder);
        // Hiding the outer halves of the axis makes the timeline start at the first row and end at
        // the last row.
        if (position == 0) {
            vh.axisLineUpView.setVisibility(View.INVISIBLE);
        } else {
            vh.axisLineUpView.setVisibility(View.VISIBLE);
        }
        if (position == getItemCount() - 1) {
            vh.axisLineDownView.setVisibility(View.INVISIBLE);
        } else {
            vh.axisLineDownView.setVisibility(View.VISIBLE);
        }

        // model.start is taken as seconds since the epoch; times() scales it to milliseconds.
        String timeStr = times(String.valueOf(model.start));
        vh.timeView.setText(timeStr);
        vh.distanceView.setText(model.distance + "");
        //运动时间时分秒展现
        vh.runTimeView.setText(MyTimeUtils.secToTime(model.duration));
        // Pace is seconds per distance unit, truncated to int. For example, duration 1800 and
        // distance 5 gives 360.
        // A run with zero distance shows a pace of 0.
        int speed = model.distance == 0 ? 0 : (int) (model.duration / model.distance);
        vh.runSpeedView.setText(MyTimeUtils.secToTimeSuperscript(speed));
    }
//时间戳
    public static String times(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日\nHH:mm");
        String time = str;
        int i = Integer.parseInt(time);
        time = sdf.format(new Date(i * 1000L));
        return time;
    }
     //数据展示（时间、距离、用时、均速）
    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView timeView;
        private TextView distanceView;
        private TextView runTimeView;
        private TextView runSpeedView;
        private View axisLineUpView;
        private View axisLineDownView;

        public ViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            distanceView = (TextView) itemView.findViewById(R.id.tv_distance);
            runTimeView = (TextView) itemView.findViewById(R.id.tv_run_time);
            runSpeedView = (TextView) itemView.findViewById(R.id.tv_run_speed);
            axisLineUpView = itemView.findViewById(R.id.iv_axis_line_up);
            axisLineDownView = itemView.findViewById(R.id.iv_axis_line_down);
        }
    }
}
