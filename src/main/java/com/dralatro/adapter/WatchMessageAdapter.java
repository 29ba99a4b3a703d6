/*
 * Shows a watch's text messages in a RecyclerView, one row per WatchMessage, and lets the host
 * switch into a multi-select mode. Each row shows a contact name, the content and a list-formatted
 * time, and the constructor loads the device's contacts once so a row's number can be shown as a
 * remark name. Row clicks go through one shared listener that reads the row position from the view
 * tag. In select mode it toggles that position in a string list and reports through
 * SelectAllCallback whether every row is selected; otherwise it opens MessageDetailActivity for
 * the sender. The host drives mode and bulk selection through enterOrExitSelectMode and
 * selectOrCancelAllItem and reads the result from getSelectPositions.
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

import com.dralatro.model.ContactsModel;
import com.dralatro.model.WatchMessage;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.sms.MessageDetailActivity;
import com.dralatro.util.MyTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class WatchMessageAdapter extends RecyclerView.Adapter<WatchMessageAdapter.ViewHolder> {
    private Context mContext;
    private List<WatchMessage> mData;

    private boolean mIsSelectMode = false;
    private SelectAllCallback callback;
    /**
     * Selected row positions are kept as decimal strings, so List.remove(Object) removes the
     * matching entry rather than treating the position as an index.
     */
    private List<String> mSelectPosition;
    private List<ContactsModel> contactsModels;

    public WatchMessageAdapter(Context context, String deviceId, List<WatchMessage> list) {
        mContext = context;
        mData = list;
        mSelectPosition = new ArrayList<>();
        // Contacts are read once here, so contact changes made later are not reflected until a new
        // adapter is built.
        contactsModels = SWApplication.getMyDbUtils().getDeviceContacts(deviceId);
    }

    public void setSelectAllCallback(SelectAllCallback callback) {
        this.callback = callback;
    }

    public interface SelectAllCallback {
        void onSelectAllChange(boolean isSelectAll);
    }

    private View.OnClickListener mItemClick =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();
            WatchMessage msg = mData.get(pos);

            if (mIsSelectMode) {
                // A second click on the same row removes its entry, so clicks never leave
                // duplicates in the list.
                if (mSelectPosition.contains(String.valueOf(pos))) {
                    mSelectPosition.remove(String.valueOf(pos));
                } else {
                    mSelectPosition.add(String.valueOf(pos));
                }
                // Select-all is judged by count, e.g. 5 entries for 5 messages reports true; the
                // whole list is redrawn so every check icon updates.
                callback.onSelectAllChange(mSelectPosition.size() == mData.size());
                notifyDataSetChanged();
            } else {
                Intent intent = new Intent(mContext, MessageDetailActivity.class);
                intent.putExtra("chatType", 0);
                intent.putExtra("watchMsgSenderNumber", msg.getAddress());
                mContext.startActivity(intent);
            }
        }
    };

    /**
     * Strips every "+86" occurrence from the number, e.g. "+86123" becomes "123". It then returns
     * the remark name of the first contact whose phone equals the stripped number, or the stripped
     * number when no contact matches or none are loaded.
     */
    public String getContactsNameByNumber(String number) {
        String nickName = number;
        if (nickName.contains("+86")) {
            nickName = nickName.replace("+86", "");
        }
        if (contactsModels == null || contactsModels.size() == 0) {
            return nickName;
        }

        for (ContactsModel model : contactsModels) {
            if (!TextUtils.isEmpty(model.gettPhone()) && model.gettPhone().equals(nickName)) {
                return model.gettRemarkName();
            }
        }
        return nickName;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sms, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mData == null || mData.size() == 0) {
            return;
        }

        WatchMessage bean = mData.get(position);

        if (mIsSelectMode) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.check.setVisibility(View.GONE);
        }

        // The check icon is set even while hidden, so it is already correct when select mode shows
        // it.
        if (isPositionSelect(position)) {
            holder.check.setImageResource(R.drawable.select_message);
        } else {
            holder.check.setImageResource(R.drawable.none_select_message);
        }

        holder.point.setVisibility(View.INVISIBLE);
        holder.name.setText(getContactsNameByNumber(bean.getAddress()));
        holder.content.setText(bean.getContent());
        // This position tag is what mItemClick reads to find the message and its selection entry.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(mItemClick);
        holder.time.setText(MyTimeUtils.getListTime(bean.getTimeSecond()));
    }

    @Override
    public int getItemCount() {
        return null == mData ? 0 : mData.size();
    }


    private boolean isPositionSelect(int position) {
        return null != mSelectPosition && mSelectPosition.size() != 0 && mSelectPosition.contains(String.valueOf(position));
    }

    /**
     * true replaces the selection with every position from 0 to getItemCount()-1; false empties
     * it. Unlike a row click, this does not call SelectAllCallback.
     */
    public void selectOrCancelAllItem(boolean b) {
        if (b) {
            mSelectPosition.clear();
            for (int i = 0; i < getItemCount(); i++) {
                mSelectPosition.add(String.valueOf(i));
            }
        } else {
            mSelectPosition.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Entering and leaving select mode both start from an empty selection.
     */
    public void enterOrExitSelectMode(boolean b) {
        mIsSelectMode = b;
        mSelectPosition.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so later toggles show up in it and any change the caller
     * makes affects the adapter.
     */
    public List<String> getSelectPositions() {
        return mSelectPosition;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private View point;
        private TextView name;
        private TextView content;
        private TextView time;
        private ImageView check;

        public ViewHolder(View itemView) {
            super(itemView);
            point = itemView.findViewById(R.id.tv_cs);
            name = (TextView) itemView.findViewById(R.id.tv_nickname);
            content = (TextView) itemView.findViewById(com.dralatro.rbmanager.R.id.tv_content);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            check = (ImageView) itemView.findViewById(R.id.tv_check);
        }
    }

}
