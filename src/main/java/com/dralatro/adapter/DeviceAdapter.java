/*
 * Shows the bound devices in a RecyclerView framed by a header banner at position 0 and a spacer
 * row at the end, so device i sits at position i + 1 and the item count is the list size plus two.
 * setData replaces the list, and setCurrentDevice finds the index of the selected device id and
 * rebinds every row so that only that row shows its check mark. Each device row gets a card
 * background from its place in the list, a label, its IMEI and an avatar. A click hands the row's
 * model to the registered ClickDeviceListener.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.model.BindDeviceModel;
import com.dralatro.net.util.XImageLoader;
import com.dralatro.smartwatch.R;
import com.dralatro.util.ScreenUtils;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.CircleImageView;

import java.util.List;

/**
 * 绑定设备列表
 */

public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<BindDeviceModel> mData;
    private ClickDeviceListener listener;

    /**
     * Index into mData of the checked device; it ends at mData.size() when setCurrentDevice finds
     * no match, so no row is checked.
     */
    private int currentDevicePos = 0;

    /**
     * Optional; when set, setCurrentDevice turns off its change animations before rebinding.
     */
    private RecyclerView mRecyclerView;

    public DeviceAdapter(Context context) {
        mContext = context;
    }

    /**
     * Does nothing while the list is null or empty, which keeps the previous index. Example: for
     * ids A, B and C with currentDeviceId C, the index becomes 2, shown at position 3.
     */
    public void setCurrentDevice(String currentDeviceId) {
        if (mData == null || mData.size() == 0) {
            return;
        }
        currentDevicePos = 0;
        //筛选出选中的设备
        for (BindDeviceModel item : mData) {
            if (item.deviceId.equals(currentDeviceId)) {
                break;
            }
            currentDevicePos++;
        }
        // A missing animator or one that is not a DefaultItemAnimator throws here and falls back
        // to notifyDataSetChanged. Change animations stay off on that RecyclerView afterwards.
        try {
            if (mRecyclerView != null) {
                DefaultItemAnimator itemAnimator = (DefaultItemAnimator) mRecyclerView.getItemAnimator();
                itemAnimator.setSupportsChangeAnimations(false);//取消动画
                notifyItemRangeChanged(0, getItemCount());
            } else {
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            notifyDataSetChanged();
        }
    }

    public void setRecyclerView(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }

    public void setData(List<BindDeviceModel> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Types follow getItemViewType: 1 is a device row, 0 the header, and any other value the
        // bottom spacer.
        if (viewType == 1) {
            holder = new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_device, parent, false));
        } else if (viewType == 0) {
            holder = new TitleHolder(LayoutInflater.from(mContext).inflate(R.layout.switch_device_header, parent, false));
        } else {
            holder = new BottomHolder(LayoutInflater.from(mContext).inflate(R.layout.space, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // With a null list, position 1 is created as a device row but returns here unbound.
        if (position == 0) {
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.imageView.setImageResource(R.drawable.switch_banner_bg);
            return;
        } else if (mData == null || position == mData.size() + 1) {
            return;
        }

        // A single device gets a full card. Otherwise the first row is top, the row at position
        // size is bottom, and the rest are plain.
        if (mData.size() >= 1) {
            if (position == 1) {
                if (mData.size() == 1) {
                    ((ContentViewHolder) holder).item.setBackgroundResource(R.drawable.white_card_bg_sel);
                } else {
                    ((ContentViewHolder) holder).item.setBackgroundResource(R.drawable.white_card_bg_top_sel);
                }
            } else {
                if (position == mData.size()) {
                    ((ContentViewHolder) holder).item.setBackgroundResource(R.drawable.white_card_bg_bottom_sel);
                } else {
                    ((ContentViewHolder) holder).item.setBackgroundResource(R.drawable.white_bg_sel);
                }
            }
        }

        BindDeviceModel model = mData.get(position - 1);
        // Devices that pass isW7OrMore and whose IMEI starts with the fixed prefix are labelled
        // W7; all others show their raw deviceType.
        if (StringUtil.isW7OrMore(model.deviceType) && model.imei.startsWith("86578203")) {
            ((ContentViewHolder) holder).nickName.setText(model.nickname + " ( W7 ) ");
        } else {
            ((ContentViewHolder) holder).nickName.setText(model.nickname + " ( " + model.deviceType + " ) ");
        }
        ((ContentViewHolder) holder).imei.setText("设备号 : " + model.imei);
        ((ContentViewHolder) holder).imei.setVisibility(View.VISIBLE);
        XImageLoader.displayBabyAvatar(mContext, ((ContentViewHolder) holder).avatar, model.deviceId);

        ((ContentViewHolder) holder).item.setOnClickListener(view -> listener.switchDeviceClick(model));

        // The check moves only when setCurrentDevice rebinds the rows; INVISIBLE keeps the check's
        // space so the row layout does not shift.
        if (currentDevicePos == position - 1) {
            ((ContentViewHolder) holder).check.setVisibility(View.VISIBLE);
        } else {
            ((ContentViewHolder) holder).check.setVisibility(View.INVISIBLE);
        }
    }

    class BottomHolder extends RecyclerView.ViewHolder {
        public BottomHolder(View itemView) {
            super(itemView);
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public TitleHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(com.dralatro.rbmanager.R.id.img);
            // The banner is resized once when the holder is created, not on every bind.
            ScreenUtils.fixImageSizeByScreenWidth(552, 1015, imageView);
        }
    }


    class ContentViewHolder extends RecyclerView.ViewHolder {
        View item;
        CircleImageView avatar;
        TextView nickName;
        TextView imei;
        View check;

        public ContentViewHolder(View itemView) {
            super(itemView);
            item = itemView;
            avatar = itemView.findViewById(R.id.device_avatar);
            nickName = itemView.findViewById(R.id.device_nickname);
            imei = itemView.findViewById(R.id.device_imei);
            check = itemView.findViewById(R.id.device_check);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        // The spacer check needs mData, so with a null list position 1 reports type 1.
        if (mData != null && position == mData.size() + 1) {
            return 2;
        }

        return 1;
    }

    @Override
    public int getItemCount() {
        if (mData != null) {
            return mData.size() + 2;
        }
        return 2;
    }

    /**
     * Must be called before any device row is clicked, because row clicks call the listener
     * without a null check.
     */
    public void setClickDeviceListener(ClickDeviceListener listener) {
        this.listener = listener;
    }

    public interface ClickDeviceListener {
        void switchDeviceClick(BindDeviceModel model);
    }
}
