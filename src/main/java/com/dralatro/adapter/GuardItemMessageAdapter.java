/*
 * Lists guard messages in a ListView, showing each message's content, its hour and minute, and a
 * street address resolved from its location. Rows are recycled through the convertView tag. Each
 * bind resets the address text, the tag and the click listener before filling them, because the
 * Baidu lookup answers through a callback and by then a recycled row may show another message. A
 * message that carries a "loc" JSON object also gets a click that opens WatchLocationActivity with
 * the parsed location.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.dralatro.model.AllMessageModel;
import com.dralatro.model.LocInfoModel;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.location.WatchLocationActivity;
import com.dralatro.util.BaiduMapUtils;
import com.dralatro.util.Constant;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyTimeUtils;

import java.util.List;

import org.json.JSONObject;

public class GuardItemMessageAdapter extends BaseAdapter {
    private List<AllMessageModel> mData;
    private Context mContext;
    private String locationType ; //当前是什么类型的消息

    public GuardItemMessageAdapter(Context context, List<AllMessageModel> data,String locationType) {
        mContext = context;
        mData = data;
        this.locationType = locationType;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is created once per inflated row and stored as the view's tag, so recycled
        // rows skip the findViewById calls.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_guard_message,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // A position past the end leaves the recycled row exactly as it was.
        if(mData != null && position < mData.size()) {
            final AllMessageModel messageModel = mData.get(position);
            holder.content.setText(messageModel.getContent());
            // Content containing this character is drawn in the highlight colour for both text and
            // time; any other content is set back to the default colour, which recycled rows need.
            if(messageModel.getContent().contains("未")){
                holder.content.setTextColor(Color.parseColor("#fc3a3a"));
                holder.time.setTextColor(Color.parseColor("#fc3a3a"));
            }else {
                holder.content.setTextColor(Color.parseColor("#de010101"));
                holder.time.setTextColor(Color.parseColor("#de010101"));
            }
            holder.time.setText(MyTimeUtils.getHourAndMin(messageModel.getTimeSecond()));
            // Clearing the text and retagging first keeps a recycled row from showing the previous
            // message's address while the lookup is pending.
            holder.address.setText("");
            holder.address.setTag(messageModel);
            // Cleared so that a row whose message has no location does not keep the click of its
            // previous message.
            convertView.setOnClickListener(null);
            try{
                // The cast fails for a non-object value; the catch below then leaves the row with
                // no address and no click.
                JSONObject jsonObject = (JSONObject) messageModel.getValueInAttr("loc","");
                MyLog.i("--------------------- GuardItemMessageAdapter log info = " + jsonObject);
                if(jsonObject != null){
                    final LocInfoModel locInfoModel = new LocInfoModel(jsonObject);
                    // Built from the model's Baidu latitude and longitude, in that order.
                    LatLng latLng = new LatLng(locInfoModel.getBdlat(), locInfoModel.getBdlng());
                    BaiduMapUtils.getBaiduAddressByCallback(latLng,holder, position, new BaiduMapUtils.GetBaiduAddressResultListener() {
                        @Override
                        public void getPoiAddressSucceed(String poi, RecyclerView.ViewHolder holder, int itemPos) {
                            // Writes only while the row still shows this message; otherwise the
                            // reply is dropped.
                            if(holder instanceof ViewHolder && ((ViewHolder)holder).address.getTag() == messageModel){
                                ViewHolder itemHolder = (ViewHolder)holder;
                                itemHolder.address.setText(poi);
                            }

                        }
                        @Override
                        public void getAddressFail(RecyclerView.ViewHolder holder, int itemPos) {

                        }
                    });
                    convertView.setOnClickListener(view -> {
                        Intent intent = new Intent(mContext, WatchLocationActivity.class);
                        // The parsed model is passed along with the GUARD message type code, so
                        // the location screen receives both.
                        intent.putExtra("locInfoModel", locInfoModel);
                        intent.putExtra("type", Constant.MessageType.GUARD.getCode());
                        mContext.startActivity(intent);
                    });
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        return convertView;
    }

    /**
     * Extends RecyclerView.ViewHolder even though it serves a ListView, so it fits the holder type
     * that the address lookup and its callback take.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView address;
        TextView content;
        TextView time;
        public ViewHolder(View convertView) {
            super(convertView);
            address = (TextView) convertView.findViewById(R.id.item_guard_address);
            content = (TextView) convertView.findViewById(R.id.item_guard_content);
            time = (TextView) convertView.findViewById(R.id.item_guard_time);
        }
    }

}
