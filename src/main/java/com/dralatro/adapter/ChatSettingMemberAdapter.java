/*
 * Shows chat members in a RecyclerView, plus an add entry, recognised by the contacts id "isAdd",
 * that opens DeviceTdcActivity. A real member gets an avatar chosen by id: an empty id or one
 * starting with "U" goes to displayUserAvatar with relation and device type, and any other id to
 * displayBabyAvatar. Tapping a member runs clickItem, which opens DeviceInfoActivity for ids
 * starting with "D" and ContactsUserActivity with the model for the rest. The context must be an
 * Activity, since each navigation casts it to apply the slide transition.
 */
package com.dralatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.model.ContactsModel;
import com.dralatro.net.util.XImageLoader;
import com.dralatro.smartwatch.DeviceTdcActivity;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.contact.ContactsUserActivity;
import com.dralatro.smartwatch.contact.DeviceInfoActivity;
import com.dralatro.util.MyLog;
import com.dralatro.widget.CircleImageView;

import java.util.List;

public class ChatSettingMemberAdapter extends RecyclerView.Adapter<ChatSettingMemberAdapter.MemberViewHolder> {

    /**
     * Held as given, not copied; may be null, which getItemCount treats as an empty list.
     */
    private List<ContactsModel> contactsModels;

    private Context mContext;
    /**
     * Passed through to displayUserAvatar only; baby avatars do not use it.
     */
    private String mDeviceType;

    class MemberViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        CircleImageView avatar;
        View managerSign;
        View member;

        /**
         * Views are looked up once per holder; member is the clickable row area that gets the
         * listeners.
         */
        MemberViewHolder(View itemView) {
            super(itemView);
            member = itemView.findViewById(R.id.member_layout);
            name = (TextView) itemView.findViewById(R.id.item_member_name);
            avatar = (CircleImageView) itemView.findViewById(R.id.item_member_avatar);
            managerSign = itemView.findViewById(R.id.item_member_manager_sign);
        }
    }

    public ChatSettingMemberAdapter(Context context, List<ContactsModel> data, String deviceType){
        mContext = context;
        contactsModels = data;
        mDeviceType = deviceType;
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_member, parent
                , false));
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, final int position) {
        ContactsModel model = contactsModels.get(position);
        String contactsId = model.getContactsId();
        // Only the add entry hides the manager sign and opens the add screen; its label is fixed
        // text rather than a model name.
        if(contactsId.equals("isAdd")) {
            holder.avatar.setImageResource(R.drawable.add_member);
            holder.name.setText("添加");
            holder.managerSign.setVisibility(View.GONE);
            holder.member.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, DeviceTdcActivity.class);
                intent.putExtra("from",mContext.getString(R.string.add_member));
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.push_left_in,R.anim.keep);
            });
        } else {
            if (TextUtils.isEmpty(contactsId)) {
                // An empty id still goes to displayUserAvatar, with an empty id string, so
                // relation and device type alone choose the picture.
                XImageLoader.displayUserAvatar(mContext, holder.avatar, "", model.getRelation(), mDeviceType);
            } else if (contactsId.startsWith("U")) {
                XImageLoader.displayUserAvatar(mContext, holder.avatar, contactsId, model.getRelation(), mDeviceType);
            } else {
                XImageLoader.displayBabyAvatar(mContext, holder.avatar, contactsId);
            }
            holder.name.setText(model.gettRemarkName());
            // The first position is always marked as manager, whatever the model holds; the else
            // branch clears the mark left by a recycled holder.
            if (position == 0) {
                holder.managerSign.setVisibility(View.VISIBLE);
            } else {
                holder.managerSign.setVisibility(View.GONE);
            }
            // position is fixed at bind time, so clickItem checks it against the current list size
            // in case the list shrank before the tap.
            holder.member.setOnClickListener(v -> clickItem(position));
        }
    }

    private void clickItem(int pos) {
        MyLog.i("ChatSettingMemberAdapter","click ----------- "+pos);
        if (pos < contactsModels.size()) {
            ContactsModel tempModel = contactsModels.get(pos);

            if (tempModel.getContactsId().startsWith("D")) {// 智能设备
                Intent tempIntent = new Intent(mContext, DeviceInfoActivity.class);
                // Both screens get sceneId 120; only the person screen also receives the model.
                tempIntent.putExtra("sceneId", 120);
                mContext.startActivity(tempIntent);
                ((Activity)mContext).overridePendingTransition(R.anim.push_left_in,R.anim.keep);
            } else {// 人
                // Exceptions from building or starting the contact screen are printed and the tap
                // is dropped.
                try {
                    Intent tempIntent = new Intent();
                    tempIntent.setClass(mContext, ContactsUserActivity.class);
                    tempIntent.putExtra("sceneId", 120);
                    tempIntent.putExtra("contactsModel", tempModel);
                    mContext.startActivity(tempIntent);
                    ((Activity)mContext).overridePendingTransition(R.anim.push_left_in,R.anim.keep);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return contactsModels == null ? 0 : contactsModels.size();
    }
}
