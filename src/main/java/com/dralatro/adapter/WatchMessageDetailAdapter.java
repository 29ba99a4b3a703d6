/*
 * Fills a ListView with the messages of one conversation as chat bubbles, reusing row views
 * through a ViewHolder cached in each row's tag. For each row, getView picks the send or receive
 * bubble from the message's "type" attribute and shows a sending spinner or failure icon from its
 * "isSending" attribute. It also shows a timestamp header on the first row and wherever the gap to
 * the previous message exceeds 60 seconds. In select mode, clicks on the bubble or the check icon
 * toggle the row's position in a string list that the host reads through getSelectItems.
 * enterSelectMode, exitSelectMode and selectAllOnClick reset or fill that list and redraw.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralatro.model.WatchMessage;
import com.dralatro.smartwatch.R;
import com.dralatro.util.MyTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class WatchMessageDetailAdapter extends BaseAdapter {
    private List<WatchMessage> data = new ArrayList<>();
    Context mContext;
    private LayoutInflater mInflater;

    private boolean isSelectMode = false;
    /**
     * Selected positions are kept as decimal strings, so remove(Object) drops the entry instead of
     * treating the number as an index.
     */
    private List<String> selectPositions = new ArrayList<>();

    public WatchMessageDetailAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public List<String> getSelectItems() {
        return selectPositions;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller must refresh. The list
     * must be non-null because getCount calls size() on it.
     */
    public void setData(List<WatchMessage> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Recycled rows keep whatever the previous binding set, so every visibility, text, tag and
        // listener below is set on both branches.
        ViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_phone_charge, null);
            viewHolder = new ViewHolder();
            viewHolder.timeView = (TextView) view.findViewById(org.litepal.R.id.time);
            viewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.item);
            viewHolder.sendView = (TextView) view.findViewById(R.id.send);
            viewHolder.receiveView = (TextView) view.findViewById(R.id.receive);
            viewHolder.select = (ImageView) view.findViewById(R.id.tv_check);
            viewHolder.sendProgress = view.findViewById(R.id.sending_progress);
            viewHolder.sendFail = view.findViewById(R.id.send_fail);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.sendProgress.setVisibility(View.GONE);
        viewHolder.sendFail.setVisibility(View.GONE);

        if (isSelectMode) {
            viewHolder.select.setVisibility(View.VISIBLE);
            if (selectPositions.contains(String.valueOf(position))) {
                viewHolder.select.setImageResource(R.drawable.select_message);
            } else {
                viewHolder.select.setImageResource(R.drawable.none_select_message);
            }
        } else {
            viewHolder.select.setVisibility(View.GONE);
        }

        WatchMessage conversation = data.get(position);
        // The type attribute may be stored as an Integer or a String, and both are turned into a
        // string. A missing value gives the default 0, which renders as a received message.
        Object typeValue = conversation.getValueInAttr("type", 0);
        String type = typeValue instanceof Integer ? String.valueOf(typeValue) : (String) typeValue;
        // 1: 发送中，2: 发送失败
        int isSending = (Integer) conversation.getValueInAttr("isSending", 0);
        if (isSending == 1) {
            viewHolder.sendFail.setVisibility(View.GONE);
            viewHolder.sendProgress.setVisibility(View.VISIBLE);
        } else if (isSending == 2) {
            viewHolder.sendFail.setVisibility(View.VISIBLE);
            viewHolder.sendProgress.setVisibility(View.GONE);
        } else {
            viewHolder.sendFail.setVisibility(View.GONE);
            viewHolder.sendProgress.setVisibility(View.GONE);
        }
        // Type "2" uses the send bubble and any other type uses the receive bubble. The listener
        // is removed from the hidden bubble so a recycled row does not keep one from an earlier
        // binding.
        if (type.equals("2")) {
            viewHolder.sendView.setText(conversation.getContent());
            viewHolder.sendView.setVisibility(View.VISIBLE);
            viewHolder.receiveView.setVisibility(View.GONE);
            viewHolder.sendView.setTag(position);
            viewHolder.sendView.setOnClickListener(mItemSelectOnClickListener);
            viewHolder.receiveView.setOnClickListener(null);

        } else {
            viewHolder.receiveView.setText(conversation.getContent());
            viewHolder.sendView.setVisibility(View.GONE);
            viewHolder.sendView.setOnClickListener(null);
            viewHolder.receiveView.setVisibility(View.VISIBLE);
            viewHolder.receiveView.setTag(position);
            viewHolder.receiveView.setOnClickListener(mItemSelectOnClickListener);
        }

        // The check icon and the visible bubble carry the same position tag, so a click on either
        // toggles the same entry.
        viewHolder.select.setTag(position);
        viewHolder.select.setOnClickListener(mItemSelectOnClickListener);


        if (position != 0) {
            // 不是第一条
            final WatchMessage last = data.get(position - 1);
            // Times are compared in seconds. For example, 100 and 170 differ by 70 and show a
            // header, while 100 and 160 differ by exactly 60 and hide it.
            if (Math.abs(conversation.getTimeSecond() - last.getTimeSecond()) > 60) {
                // 大于一分钟显示时间
                viewHolder.timeView.setVisibility(View.VISIBLE);
                String time = MyTimeUtils.getChatTime(conversation.getTimeSecond());
                viewHolder.timeView.setText(time);
            } else {
                viewHolder.timeView.setVisibility(View.GONE);
                viewHolder.timeView.setText("");
            }
        } else {
            // The first row has no previous message to compare with, so its time always shows.
            viewHolder.timeView.setVisibility(View.VISIBLE);
            viewHolder.timeView.setText(MyTimeUtils.getChatTime(conversation.getTimeSecond()));
        }
        view.setClickable(true);
        return view;
    }

    // 点击选择
    private View.OnClickListener mItemSelectOnClickListener = view -> {
        // Outside select mode these clicks do nothing.
        if (isSelectMode) {
            int position = (int) view.getTag();

            if (selectPositions.contains(String.valueOf(position))) {
                selectPositions.remove(String.valueOf(position));
            } else {
                selectPositions.add(String.valueOf(position));
            }
            notifyDataSetChanged();
        }
    };

    public boolean getIsSelectMode() {
        return isSelectMode;
    }

    public void enterSelectMode() {
        isSelectMode = true;
        selectPositions.clear();
        notifyDataSetChanged();
    }

    public void exitSelectMode() {
        isSelectMode = false;
        selectPositions.clear();
        notifyDataSetChanged();
    }

    /**
     * isCancel true empties the selection; false selects positions 0 to getCount()-1, e.g. 4
     * messages give "0" through "3".
     */
    public void selectAllOnClick(boolean isCancel) {
        if (isCancel) {
            selectPositions.clear();
            notifyDataSetChanged();
        } else {
            selectPositions.clear();
            for (int i = 0; i < getCount(); i++) {
                selectPositions.add(String.valueOf(i));
            }
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        TextView timeView;
        RelativeLayout itemLayout;
        TextView sendView;
        TextView receiveView;
        ImageView select;
        ProgressBar sendProgress;
        ImageButton sendFail;
    }
}
