/*
 * Shows the user's bound devices as a selectable list. Each row has the nickname and an avatar, a
 * check mark on the selected row and a red corner dot when the device id is in the "new" id list.
 * The owner changes the selected row with setCurrentDevicePos and the dot list with
 * setHasNewDeviceIds, and both cause rows to rebind. A row click sends the position stored in the
 * row view's tag to the DeviceItemClickListener. Avatars load from a local file named by device id
 * in the avatar folder, or from the server URL through Picasso when no such file exists.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.model.BindDeviceModel;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.ServerConfig;
import com.dralatro.util.FileUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PopMenuDeviceAdapter extends RecyclerView.Adapter<PopMenuDeviceAdapter.ViewHolder> {

    private List<BindDeviceModel> deviceModels;
    /**
     * Index of the row that shows the check mark; it starts at 0, so the first row is checked
     * until the owner sets another position.
     */
    private int currentDevicePos = 0;
    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * Device ids whose rows show the red corner dot, matched against deviceId during binding.
     */
    private List<String> hasNewDeviceIds;

    private DeviceItemClickListener listener;

    public PopMenuDeviceAdapter(Context context, List<BindDeviceModel> deviceModels) {
        this.mContext = context;
        this.deviceModels = deviceModels;
        hasNewDeviceIds = new ArrayList<>();
    }

    public void setRecyclerView(RecyclerView recyclerView){
        mRecyclerView = recyclerView;
    }

    /**
     * With a RecyclerView attached, every row rebinds and change animations are turned off first.
     * Without one, only the old and new rows are notified. Any exception, such as a
     * ClassCastException when the animator is not a DefaultItemAnimator, falls back to the two-row
     * path.
     */
    public void setCurrentDevicePos(int currentDevicePos) {
        try {
            if(mRecyclerView != null) {
                this.currentDevicePos = currentDevicePos;
                DefaultItemAnimator defaultItemAnimator = ((DefaultItemAnimator) mRecyclerView.getItemAnimator());
                defaultItemAnimator.setSupportsChangeAnimations(false);
                notifyItemRangeChanged(0, getItemCount());
            } else {
                // Both the previous and the new position are notified, so the old check mark is
                // hidden and the new one shown. For example, moving from 0 to 2 rebinds rows 0 and
                // 2.
                notifyItemChanged(this.currentDevicePos);
                this.currentDevicePos = currentDevicePos;
                notifyItemChanged(currentDevicePos);
            }
        }catch (Exception e){
            notifyItemChanged(this.currentDevicePos);
            this.currentDevicePos = currentDevicePos;
            notifyItemChanged(currentDevicePos);
        }
    }

    /**
     * Copies the given ids into the list the adapter holds, so later edits to the caller's list do
     * not change the dots. Null or empty input leaves no dots, then all rows rebind.
     */
    public void setHasNewDeviceIds(List<String> hasNewDeviceIds) {
        if(this.hasNewDeviceIds != null){
            this.hasNewDeviceIds.clear();
        }else {
            this.hasNewDeviceIds = new ArrayList<>();
        }
        if(hasNewDeviceIds != null && hasNewDeviceIds.size() != 0){
            this.hasNewDeviceIds.addAll(hasNewDeviceIds);
        } else {
            this.hasNewDeviceIds.clear();
        }
        notifyDataSetChanged();
    }

    public void setDeviceItemClickListener(DeviceItemClickListener listener){
        this.listener = listener;
    }

    /**
     * One listener is shared by all rows and reads the row position back from the view tag.
     * setDeviceItemClickListener must have been called before any row is clicked, because the
     * listener is used directly.
     */
    private View.OnClickListener onClickListener = v -> {
        int adapterPosition = (int) v.getTag();
        listener.onDeviceItemClick(adapterPosition);
    };

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(deviceModels != null && deviceModels.size() != 0){
            BindDeviceModel deviceModel = deviceModels.get(position);
            holder.name.setText(deviceModel.nickname);
            // Stores the position at bind time for onClickListener to read.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(onClickListener);
            if(position == currentDevicePos){
                holder.check.setVisibility(View.VISIBLE);
            }else {
                holder.check.setVisibility(View.INVISIBLE);
            }
            //显示红点
            if(hasNewDeviceIds.contains(deviceModel.deviceId)){
                holder.cornerPoint.setVisibility(View.VISIBLE);
            }else {
                holder.cornerPoint.setVisibility(View.INVISIBLE);
            }
            // Only the last row hides its divider.
            if(position == deviceModels.size()-1){
                holder.div.setVisibility(View.GONE);
            }else {
                holder.div.setVisibility(View.VISIBLE);
            }
            showAvatar(holder.avatar, deviceModel.deviceId);
        }
    }

    /**
     * A local avatar file takes priority over the network. Picasso shows the default head while
     * loading and on error. A NullPointerException in these steps is only printed, and the image
     * view is left as it was.
     */
    private void showAvatar(ImageView avatarImg, String deviceId) {
        try {
            String path = FileUtil.getFolderWithName("avatar") + deviceId;
            File file = new File(path);
            if(file.exists()){
                Bitmap btp = BitmapFactory.decodeFile(path);
                avatarImg.setImageBitmap(btp);
            }else {
                Picasso.get().load(ServerConfig.getAvatarMiddleUrl(deviceId))
                        .placeholder(R.drawable.head_default_yellow)
                        .error(R.drawable.head_default_yellow)
                        .into(avatarImg);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return deviceModels == null?0:deviceModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView check, avatar, cornerPoint;
        TextView name;
        View div;

        public ViewHolder(View itemView) {
            super(itemView);
            check = (ImageView) itemView.findViewById(R.id.check);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            cornerPoint = (ImageView) itemView.findViewById(R.id.corner_sign);
            name = (TextView) itemView.findViewById(R.id.name);
            div = itemView.findViewById(R.id.div);
        }
    }

    public interface DeviceItemClickListener{
        void onDeviceItemClick(int index);
    }
}
