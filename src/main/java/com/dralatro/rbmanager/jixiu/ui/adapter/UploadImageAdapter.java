package com.dralatro.rbmanager.jixiu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.dralatro.rbmanager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of pictures (local paths or URLs). With the add tile shown and fewer than maxImgCount
 * pictures, a last tile reports position -1 to the click listener; a picture reports its index.
 */
public class UploadImageAdapter extends RecyclerView.Adapter<UploadImageAdapter.ViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context mContext;
    private final int maxImgCount;
    private List<ImageItem> mData = new ArrayList<>();
    private boolean isShowAddItem;
    private OnRecyclerViewItemClickListener listener;

    public UploadImageAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /** The pictures, without the add tile. */
    public List<ImageItem> getImages() {
        return new ArrayList<>(mData);
    }

    protected void setAddItemShown(boolean show) {
        isShowAddItem = show;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    private boolean hasAddTile() {
        return isShowAddItem && mData.size() < maxImgCount;
    }

    @Override
    public int getItemCount() {
        return mData.size() + (hasAddTile() ? 1 : 0);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_upload_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int clickPosition;
        if (position < mData.size()) {
            clickPosition = position;
            Glide.with(mContext).load(mData.get(position).path).centerCrop().into(holder.image);
        } else {
            clickPosition = -1;
            Glide.with(mContext).clear(holder.image);
            holder.image.setImageResource(R.drawable.jixiu_upload_add);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_img);
        }
    }
}
