/*
 * Lists the timed periods of one ZWT record in a RecyclerView, followed by a single footer row
 * with a tip. updateZWT parses the record's times field, a JSON array, into ZWTItemTime entries
 * and redraws. Each row then shows the period's name, start time, weekday repeat text and an
 * on/off switch. Switch changes go to the registered SwitchStateChangeListener with the bound
 * entry and position, and a row tap opens ModifyListenActivity in edit mode for that index. The
 * footer is always the last position, so the item count is the number of periods plus one.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.model.ZWT;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.zwt.ModifyListenActivity;
import com.dralatro.widget.ShSwitchView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ZWTAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Weekday labels indexed Monday first, matching the character order of a repeat string.
     */
    private static final String[] WEEKS = {"周一 ", "周二 ", "周三 ", "周四 ", "周五 ", "周六 ", "周日 "};
    private final int FOOTER_INDEX = 0;
    private final int NORMAL_INDEX = 1;
    private Context mContext;
    private ZWT mZWT;
    private List<ZWT.ZWTItemTime> mData; // 由 times 解析出的时段列表

    /**
     * Set only while updateZWT rebuilds the list; a call that arrives while it is set is ignored.
     */
    private boolean isUpdating = false;
    private SwitchStateChangeListener mListener;

    public ZWTAdapter(Context mContext) {
        this.mContext = mContext;
        mData = new ArrayList<>();
    }

    public ZWT getZWT() {
        return mZWT;
    }

    public void setOnSwitchChangeListener(SwitchStateChangeListener listener) {
        mListener = listener;
    }

    public void updateZWT(ZWT zwt) {
        // An empty times field returns early and keeps the previous record and rows.
        if (TextUtils.isEmpty(zwt.times) || isUpdating) {
            return;
        }
        isUpdating = true;
        mZWT = zwt;
        mData.clear();
        // On a JSON error the list stays cleared or holds the entries parsed before the error, and
        // the adapter still redraws.
        try {
            JSONArray array = new JSONArray(zwt.times);
            if (array.length() != 0) {
                ZWT.ZWTItemTime zwtItemTime;
                for (int i = 0; i < array.length(); i++) {
                    zwtItemTime = new ZWT.ZWTItemTime(array.optJSONObject(i));
                    mData.add(zwtItemTime);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
        isUpdating = false;
    }

    /**
     * Each '1' in the repeat string adds the weekday at that index, e.g. "1010000" gives the
     * Monday and Wednesday labels. The exact strings "1111100" and "1111111" show the working-day
     * text and "every day" instead. A string with no '1' shows "no repeat".
     */
    private void showRepeat(String repeat, ZWTViewHolder holder) {
        char[] cs = repeat.toCharArray();
        StringBuilder sb = new StringBuilder();
        try {
            // A '1' after the seventh character overruns WEEKS; the exception is caught and the
            // days collected so far are kept.
            for (int i = 0; i < cs.length; i++) {
                if (cs[i] == '1') {
                    sb.append(WEEKS[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result = sb.toString();

        if (!TextUtils.isEmpty(result)) {
            switch (repeat) {
                case "1111100":
                    holder.repeat.setText(R.string.working_day_title);
                    break;
                case "1111111":
                    holder.repeat.setText("每天");
                    break;
                default:
                    holder.repeat.setText(result);
                    break;
            }
        } else {
            holder.repeat.setText("无重复");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 位置在数据末尾之后时为尾部
        if (position == mData.size()) {
            return FOOTER_INDEX;
        } else {
            return NORMAL_INDEX;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == FOOTER_INDEX) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_list_footer, parent, false);
            return new FooterViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_zwt, parent, false);
            return new ZWTViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case FOOTER_INDEX:
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.content.setText(R.string.zwt_tip);
                break;
            case NORMAL_INDEX:
                ZWT.ZWTItemTime zwtItemTime = mData.get(position);
                ZWTViewHolder viewHolder = (ZWTViewHolder) holder;
                viewHolder.enable.setOn(zwtItemTime.enabled);
                viewHolder.name.setText(zwtItemTime.name);
                viewHolder.start_time.setText("开始时间：" + zwtItemTime.time);
                showRepeat(zwtItemTime.repeat, viewHolder);
                // The lambda captures the bound entry and position, so the listener reports the
                // values from this binding.
                viewHolder.enable.setOnSwitchStateChangeListener(isOn -> {
                    if (mListener != null) {
                        mListener.onSwitchChange(isOn, zwtItemTime, position);
                    }
                });
                // This tag is the index mOnClickListener passes to ModifyListenActivity.
                viewHolder.itemView.setTag(position);
                viewHolder.itemView.setOnClickListener(mOnClickListener);
                break;
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();
            // Only indexes within the current list open the editor.
            if (pos >= mData.size()) {
                return;
            }
            Intent intent = new Intent(mContext, ModifyListenActivity.class);
            intent.putExtra("type", "edit");
            intent.putExtra("position", pos);
            mContext.startActivity(intent);
        }
    };


    @Override
    public int getItemCount() {
        // One extra slot for the footer.
        return mData.size() + 1;
    }

    class ZWTViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView repeat;
        TextView start_time;
        ShSwitchView enable;
        ImageView arrow;

        public ZWTViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(com.dralatro.rbmanager.R.id.tip1);
            enable = (ShSwitchView) itemView.findViewById(R.id.enable);
            start_time = (TextView) itemView.findViewById(R.id.start_time);
            arrow = (ImageView) itemView.findViewById(R.id.arrow);
            repeat = (TextView) itemView.findViewById(R.id.repeat_content);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        public FooterViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(org.litepal.R.id.content);
        }
    }

    public interface SwitchStateChangeListener {
        void onSwitchChange(boolean isOn, ZWT.ZWTItemTime item, int position);
    }
}
