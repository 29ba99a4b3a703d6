/*
 * Builds ListView rows for a list of AllMessageModel messages shown like a chat. getView reuses
 * views through a tag-held ViewHolder, shows each message in a send or receive bubble by its
 * action attribute, and shows a time header above a message when its time is far from the previous
 * one.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralatro.model.AllMessageModel;
import com.dralatro.smartwatch.R;
import com.dralatro.util.MyTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneChargeAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount returns 0 before setData is called.
     */
    private List<AllMessageModel> data = new ArrayList<AllMessageModel>();
    private LayoutInflater mInflater;
    Context mContext;

    /**
     * Only swaps the list reference; no change notification is sent here.
     */
    public void setData(List<AllMessageModel> data) {
        this.data = data;
    }

    public PhoneChargeAdapter(Context con) {
        mInflater = LayoutInflater.from(con);
        mContext = con;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view gets its child views cached in a ViewHolder stored as the tag; a recycled
        // view reads that holder back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_phone_charge, null);
            holder = new ViewHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.sendView = (TextView) convertView.findViewById(R.id.send);
            holder.receiveView = (TextView) convertView.findViewById(R.id.receive);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int action;
        AllMessageModel allMessageModel = data.get(position);
        // Action 1 means a sent message; any other value, including the default 0 when the
        // attribute is absent, shows it as received.
        action = (int) allMessageModel.getValueInAttr("action", 0);
        if (action == 1) {
            holder.sendView.setText(allMessageModel.getContent());
            holder.sendView.setVisibility(View.VISIBLE);
            holder.receiveView.setVisibility(View.GONE);
        } else {
            holder.receiveView.setText(allMessageModel.getContent());
            holder.sendView.setVisibility(View.GONE);
            holder.receiveView.setVisibility(View.VISIBLE);
        }

        // The first message always shows its time. Later ones show it only when their
        // getTimeSecond differs from the previous message's by more than 60: 100 then 170 gives
        // 70, so the time shows, while 100 then 150 hides it.
        if (position != 0) {
            AllMessageModel allMessageModelPre = data.get(position - 1);
            if (Math.abs(allMessageModel.getTimeSecond() - allMessageModelPre.getTimeSecond()) > 60) {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(MyTimeUtils.getChatTime(allMessageModel.getTimeSecond()));
            } else {
                holder.timeView.setVisibility(View.GONE);
                // Clearing the text as well as hiding the view keeps a recycled row from carrying
                // an old time.
                holder.timeView.setText("");
            }
        } else {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(MyTimeUtils.getChatTime(allMessageModel.getTimeSecond()));
        }
        convertView.setClickable(true);

        return convertView;
    }

    class ViewHolder {
        RelativeLayout itemLayout;
        TextView sendView;
        TextView receiveView;
        TextView timeView;
    }
}
