/*
 * Adapts a list of NormalLocation entries into RecyclerView rows and adds one footer row after the
 * last entry. getItemCount and getItemViewType both treat the position just past the data as the
 * footer, and onCreateViewHolder inflates a different layout for it. Each data row stores its
 * location as the view tag, so a single click listener can read the tag and pass the location to
 * the listener registered through setItemClickListener.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.model.NormalLocation;
import com.dralatro.smartwatch.R;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<NormalLocation> mData;
    /**
     * View type for the footer; data rows use the default type from RecyclerView.Adapter, which is
     * 0, so the two never clash.
     */
    private final int FOOTER = 1;
    private OnItemClickListener listener;
    public LocationAdapter(Context context, List<NormalLocation> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index mData.size(), one past the last entry: with 3 locations,
        // positions 0 to 2 are rows and position 3 is the footer.
        if(position == mData.size()) {
            return FOOTER;
        }else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == FOOTER) {
            return new FooterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_location_footer, parent, false));
        }else {
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_location, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder binds nothing, so only data rows go through this block.
        if(holder instanceof  ItemViewHolder) {
            NormalLocation location = mData.get(position);
            // Stores the bound location so the shared onClickListener knows which entry was
            // tapped, even after the holder is recycled.
            holder.itemView.setTag(location);
            holder.itemView.setOnClickListener(onClickListener);
            // Type 1 gets its own icon; type 2 and every other value fall back to the normal icon.
            if(location.type == 1) {
                ((ItemViewHolder) holder).icon.setImageResource(R.drawable.new_location_icon);
            }else if(location.type == 2){
                ((ItemViewHolder) holder).icon.setImageResource(R.drawable.normal_location_icon);
            }else {
                ((ItemViewHolder) holder).icon.setImageResource(R.drawable.normal_location_icon);
            }
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The divider is reset on every bind because a recycled holder may have had it hidden
            // as a last row.
            itemViewHolder.divider.setVisibility(View.VISIBLE);
            // Picks a rounded top, rounded bottom or plain background by position; with 3 entries,
            // 0 is top, 1 plain and 2 bottom without divider, while a single entry matches the
            // first branch and keeps its divider.
            if(position == 0) {
                itemViewHolder.container.setBackgroundResource(R.drawable.white_card_bg_top_sel);
            }else if(position == mData.size() - 1){
                itemViewHolder.container.setBackgroundResource(R.drawable.white_card_bg_bottom_sel);
                itemViewHolder.divider.setVisibility(View.GONE);
            }else {
                itemViewHolder.container.setBackgroundResource(R.drawable.white_bg_sel);
            }
            itemViewHolder.name.setText(location.name);
            // An empty or null address shows a fixed placeholder text instead.
            if(!TextUtils.isEmpty(location.address)) {
                itemViewHolder.address.setText(location.address);
            }else {
                itemViewHolder.address.setText("未设置");
            }
        }
    }

    /**
     * One listener is shared by all rows and reads the location from the tapped view's tag.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NormalLocation tag = (NormalLocation) v.getTag();
            listener.onNormalLocationItemClick(tag);
        }
    };

    public void setItemClickListener(OnItemClickListener listener) {
            this.listener =listener;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still shows the footer alone.
        return mData.size() + 1;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout container;
        private ImageView icon;
        private TextView name;
        private TextView address;
        private View divider;
        ItemViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            address = (TextView) itemView.findViewById(R.id.address);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder{
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener{
        void onNormalLocationItemClick(NormalLocation location);
    }
}
