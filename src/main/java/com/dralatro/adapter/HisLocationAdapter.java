/*
 * Lists the points of a location history in a ListView. Each row shows a start, middle or end
 * marker, a time range trimmed from the point's time gap, and either a travelled distance or an
 * address. An address the model lacks is fetched through the Baidu lookup in updateAddress and
 * written to the row only if the row still shows that point. The reply is also cached on the
 * model, so later binds show it directly.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.dralatro.model.HisPointModel;
import com.dralatro.smartwatch.R;
import com.dralatro.util.BaiduMapUtils;
import com.dralatro.util.StringUtil;

import java.util.List;

/**
 * 历史位置adapter
 */

public class HisLocationAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<HisPointModel> data;

    public HisLocationAdapter(Context context, List<HisPointModel> data) {
        mContext = context;
        this.data = data;
        mInflater = LayoutInflater.from(mContext);

    }

    /**
     * Only swaps the list; the caller must call notifyDataSetChanged for the ListView to redraw.
     */
    public void setUpdateData(List<HisPointModel> data){
        this.data = data;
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
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_history_location, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        HisPointModel hisPointModel = data.get(position);
        String timeGap = hisPointModel.getTimeGap();
        // Cleared first so that a recycled row never shows the previous point's time when this
        // point has none.
        holder.timeTv.setText("");
        holder.addressTv.setTag(hisPointModel);
        if(!TextUtils.isEmpty(timeGap)) {
            String[] split = timeGap.split("-");
            if(split.length == 2){
                // Keeps five characters of the start part and six of the end part: "08:30:00 -
                // 09:15:20" splits into "08:30:00 " and " 09:15:20" and shows "08:30 - 09:15".
                holder.timeTv.setText(split[0].substring(0,5) + " -" + split[1].substring(0,6));
            }
        }
        // The first row gets the start marker and the last row the end marker; in a one-point list
        // position 0 is checked first, so it shows the start marker.
        if(position == 0){
            holder.typeImageView.setImageResource(R.drawable.history_start);
        }else if(position == data.size() - 1){
            holder.typeImageView.setImageResource(R.drawable.history_end);
        }else{
            holder.typeImageView.setImageResource(R.drawable.history_middle);
        }
        // Points with speed 1 show their mileage divided by 1000 through the moveDistance format
        // instead of an address.
        if(hisPointModel.getSpeed() == 1){
            double showDistance = hisPointModel.getMileage() / 1000;
            String distance = String.format(mContext.getString(R.string.moveDistance),showDistance);
            holder.addressTv.setText(distance);
        }else {
            if(StringUtil.isEmpty(hisPointModel.getAddress())) {
                holder.addressTv.setText("");
                // The text is emptied before the lookup, so the row shows nothing until the reply
                // for this point arrives.
                updateAddress(position, holder);
            }else{
                holder.addressTv.setText(hisPointModel.getAddress());
            }
        }

        return convertView;
    }
    private void updateAddress(int pos,ViewHolder holder) {
        final HisPointModel hisPointModel = data.get(pos);
        LatLng latLng = new LatLng(hisPointModel.getLat(), hisPointModel.getLng());
        BaiduMapUtils.getBaiduAddressByCallback(latLng,holder, pos, new BaiduMapUtils.GetBaiduAddressResultListener() {
            @Override
            public void getPoiAddressSucceed(String poi, RecyclerView.ViewHolder holder, int itemPos) {
                if (holder instanceof ViewHolder) {
                    ViewHolder itemHolder = (ViewHolder)holder;
                    String address = poi;
                    // Both full-width and ASCII commas become line breaks, so "Road,Building"
                    // shows as two lines; trim then drops leading and trailing whitespace.
                    address = address.replace("，","\n");
                    address = address.replace(",","\n");
                    address = address.trim();
                    if (itemHolder.addressTv.getTag() == hisPointModel) {
                        itemHolder.addressTv.setText(address);
                    }
                    // Cached even when the row has moved on to another point, so the next bind of
                    // this point needs no lookup.
                    hisPointModel.setAddress(address);
                }
            }
            @Override
            public void getAddressFail(RecyclerView.ViewHolder holder, int itemPos) {
            }
        });
    }

    /**
     * Extends RecyclerView.ViewHolder so it matches the holder type that the Baidu lookup passes
     * back to its callback.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{
        ImageView typeImageView;
        TextView addressTv;
        TextView timeTv;

        public ViewHolder(View convertView) {
            super(convertView);
            typeImageView = (ImageView) convertView.findViewById(R.id.iv_type);
            addressTv = (TextView) convertView.findViewById(R.id.tv_address);
            timeTv = (TextView) convertView.findViewById(R.id.tv_time);
        }
    }
}
