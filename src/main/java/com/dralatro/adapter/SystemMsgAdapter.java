/*
 * Shows system messages in a RecyclerView and lets the user delete them one at a time or several
 * at once. A long press on a row opens a small popup with two choices: delete that row's message,
 * or enter select mode. In select mode every row shows a check icon, and taps add or remove that
 * row's position in `selectPos`. `deleteSelectMsg` removes the chosen messages from the database
 * and the list. Entering or leaving select mode also tells the owning `SystemMsgListActivity` to
 * show or hide its delete controls.
 */
package com.dralatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.model.AllMessageModel;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.message.SystemMsgListActivity;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.widget.CenterPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgAdapter extends RVListBaseAdapter<AllMessageModel> {

    private SystemMsgListActivity msgListActivity;
    private LayoutInflater mInflater;
    private Context mContext;
    private boolean isSelectMode = false;
    /**
     * Selected rows are kept as positions turned into decimal strings, so `contains` and `remove`
     * match by string equality. Positions are shifted down in `deleteLocalMsg` so they keep
     * pointing at the same messages.
     */
    private List<String> selectPos = new ArrayList<>();

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView contentView;
        ImageView check;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            timeView = itemView.findViewById(R.id.tv_time);
            contentView = itemView.findViewById(com.dralatro.rbmanager.R.id.tv_content);
            check = itemView.findViewById(R.id.left_check);
        }

    }

    public SystemMsgAdapter(Activity activity) {
        mInflater = LayoutInflater.from(activity);
        // The cast means the adapter can only be built from a `SystemMsgListActivity`; any other
        // activity throws `ClassCastException` here.
        this.msgListActivity = (SystemMsgListActivity) activity;
        this.mContext = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_system_msg,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        AllMessageModel entity = getDataList().get(position);
        mHolder.contentView.setText(entity.getContent());
        mHolder.timeView.setText(MyTimeUtils.timestampToDateString(entity.getTimeSecond(),"yyyy/MM/dd HH:mm:ss"));
        // Visibility and icon are both set on every bind because recycled holders keep whatever
        // the previous row left on them.
        if (isSelectMode) {
            mHolder.check.setVisibility(View.VISIBLE);
        }else {
            mHolder.check.setVisibility(View.GONE);
        }
        if (selectPos.contains(String.valueOf(position))) {
            mHolder.check.setImageResource(R.drawable.select_message);
        }else {
            mHolder.check.setImageResource(R.drawable.none_select_message);
        }

        // The click listeners read the position back from this tag. It stays correct because every
        // change to the list or the selection ends in `notifyDataSetChanged`, which rebinds every
        // visible row.
        mHolder.itemView.setTag(position);
        mHolder.itemView.setOnClickListener(v -> {
            // Outside select mode a plain tap does nothing.
            if (isSelectMode) {
                int pos = (int) v.getTag();
                if (selectPos.contains(String.valueOf(pos))) {
                    selectPos.remove(String.valueOf(pos));
                }else {
                    selectPos.add(String.valueOf(pos));
                }
                notifyDataSetChanged();
            }
        });

        mHolder.itemView.setOnLongClickListener(v -> {
            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            showPopupDeleteView(v,(Integer) v.getTag());
            return true;
        });
    }

    /**
     * Any earlier selection is dropped, so select mode always starts with nothing checked.
     */
    public void enterSelectMode(){
        isSelectMode = true;
        selectPos.clear();
        notifyDataSetChanged();
        msgListActivity.showDeleteLayout();
    }

    public void exitSelectMode(){
        isSelectMode = false;
        selectPos.clear();
        notifyDataSetChanged();
        msgListActivity.hideDeleteLayout();
    }

    /**
     * Each selected index is removed in turn, so `selectPos` ends up empty. Select mode itself
     * stays on until `exitSelectMode` is called.
     */
    public void deleteSelectMsg(){
        // collect first: deleting shifts the positions of the remaining items
        List<AllMessageModel> msgs = new ArrayList<>();
        for (String s: selectPos) {
            msgs.add(getDataList().get(Integer.parseInt(s)));
        }
        for (AllMessageModel msg : msgs) {
            deleteLocalMsg(msg);
        }
    }

    private void deleteLocalMsg(final AllMessageModel msgModel) {
        // The index is taken before removal because the renumbering below needs the row's old
        // position.
        int index = getDataList().indexOf(msgModel);
        SWApplication.getMyDbUtils().deleteEntity(msgModel);
        getDataList().remove(msgModel);
        // Selected positions after the deleted row move up by one, and the deleted row's own entry
        // is dropped; for example, with `selectPos` of ["1","3","4"] and index 3, the result is
        // ["1","3"]. A message not found in the list (index -1) leaves the selection alone.
        if (index >= 0) {
            List<String> shifted = new ArrayList<>();
            for (String s : selectPos) {
                int p = Integer.parseInt(s);
                if (p != index) {
                    shifted.add(String.valueOf(p > index ? p - 1 : p));
                }
            }
            selectPos = shifted;
        }

        notifyDataSetChanged();
    }

    private void showPopupDeleteView(View anchorView, int pos){
        View popView = LayoutInflater.from(mContext).inflate(R.layout.long_click_delete_chat_msg_view,null,false);
        CenterPopupWindow popupWindow = new CenterPopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // The popup is measured before it is shown so its height is known and can be used to place
        // it.
        popView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        int width = popView.getMeasuredWidth();
        int height = popView.getMeasuredHeight();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // The popup goes at x=20 and with its bottom edge at the anchor row's top on screen, so it
        // sits just above the long-pressed row.
        popupWindow.showAtLocation(anchorView,Gravity.NO_GRAVITY,20,location[1]-height);
        popView.findViewById(R.id.delete).setOnClickListener(v -> {
            // `pos` is the position at the moment of the long press, not read again when the
            // button is tapped.
            deleteLocalMsg(getDataList().get(pos));
            popupWindow.dismiss();
        });
        popView.findViewById(R.id.selected).setOnClickListener(v -> {
            enterSelectMode();
            popupWindow.dismiss();
        });
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the adapter position, so ids move whenever rows are removed.
        return position;
    }
}
