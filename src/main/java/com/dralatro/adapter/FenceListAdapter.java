/*
 * Binds FenceModel rows into a RecyclerView of fences, choosing a display mode by fence type. Type
 * 0 shows the name, the radius and an address. Every other type shows the name with its '|'
 * replaced by a localized separator, plus a start and end time line. The list itself lives in
 * RVListBaseAdapter and is read through getDataList, while setUpdateData changes both the list and
 * the manager flag. A type 0 fence with no stored address starts a Baidu reverse-geocoding lookup
 * and caches the reply on the model, so later binds of that fence skip the lookup.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.dralatro.model.FenceModel;
import com.dralatro.smartwatch.R;
import com.dralatro.util.BaiduMapUtils;
import com.dralatro.util.StringUtil;

import java.util.List;

import org.json.JSONArray;

public class FenceListAdapter extends RVListBaseAdapter<FenceModel> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * When false, the root layout of each bound row is disabled; setIsManager rebinds all rows so
     * the change shows at once.
     */
    private boolean isManager;
    private boolean isBaiduMap = false;

    public FenceListAdapter(Context context, boolean isManager) {
        mContext = context;
        this.isManager = isManager;
        mInflater = LayoutInflater.from(context);
    }

    public void setIsBaiduMap(boolean isBaiduMap) {
        this.isBaiduMap = isBaiduMap;
    }

    /**
     * The flag is set before the list, so any rebind that follows already uses the new mode.
     */
    public void setUpdateData(List<FenceModel> data , boolean isManager) {
        setIsManager(isManager);
        setDataList(data);
    }

    public void setIsManager(boolean isManager){
        this.isManager = isManager;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_fence, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable: a fence that moves to another index gets
        // another id.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Set on every bind because holders are reused, and a row enabled for an earlier binding
        // must be reset when the mode is off.
        if(isManager){
            holder.itemLayout.setEnabled(true);
        }else{
            holder.itemLayout.setEnabled(false);
        }
        final FenceModel fenceModel = getDataList().get(position);
        // Made visible on each bind because the last branch hides it, and a recycled holder would
        // otherwise stay hidden.
        holder.radiusView.setVisibility(View.VISIBLE);
        // The tag records which fence this row shows now; the address callback compares against it
        // before writing.
        holder.fenceDetailAddress.setTag(fenceModel);
        if(fenceModel.getFenceType() == 0){
            holder.fenceNameView.setText(fenceModel.getFenceName());
            holder.timeView.setVisibility(View.GONE);
            JSONArray positionJA = fenceModel.getPoints();
            holder.fenceDetailAddress.setText(fenceModel.getAddress());
            holder.fenceDetailAddress.setVisibility(View.VISIBLE);
            // The lookup runs only while the model has no cached address, so a fence keeps being
            // looked up until one reply succeeds.
            if(StringUtil.isEmpty(fenceModel.getAddress())){
                // Points hold the longitude at index 0 and the latitude at index 1, so points
                // [116.4, 39.9] give latitude 39.9 and longitude 116.4. With fewer than two values
                // no lookup runs and the row keeps the empty stored address.
                if (positionJA != null && positionJA.length() >= 2) {
                    LatLng latLng = new LatLng(positionJA.optDouble(1),
                            positionJA.optDouble(0));
                    BaiduMapUtils.getBaiduAddressByCallback(latLng, holder, position,new BaiduMapUtils.GetBaiduAddressResultListener() {
                        @Override
                        public void getPoiAddressSucceed(String poi, RecyclerView.ViewHolder holder, int itemPos) {
                            // The list may have been replaced or shortened before the answer
                            // arrives, so the address is cached into the fence that asked for it.
                            fenceModel.setAddress(poi);
                            // The row is only written when it still shows that fence.
                            if (holder instanceof ViewHolder
                                    && ((ViewHolder) holder).fenceDetailAddress.getTag() == fenceModel) {
                                ViewHolder itemHolder = (ViewHolder) holder;
                                itemHolder.fenceDetailAddress.setText(poi);
                                itemHolder.fenceDetailAddress.setVisibility(View.VISIBLE);
                            }
                        }
                        // A failed lookup leaves both the row and the model unchanged, so the next
                        // bind of this fence tries again.
                        @Override
                        public void getAddressFail(RecyclerView.ViewHolder holder, int itemPos) {
                        }
                    });
                }
            }
        }else if(fenceModel.getFenceType() == 1){
            holder.timeView.setVisibility(View.VISIBLE);
            String startToEnd = fenceModel.getFenceName();
            try {
                // A name such as "A|B" becomes A, then the linefence_to text, then B; if the name
                // is null, the exception is caught and the null name is passed on to setText.
                startToEnd = startToEnd.replace("|", mContext.getString(R.string.linefence_to));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.fenceNameView.setText(startToEnd);
            holder.fenceDetailAddress.setVisibility(View.GONE);
            String wayTime = mContext.getString(R.string.linefence_waytime_colon);
            String start = fenceModel.getStartTime();
            String end = fenceModel.getEndTime();
            // Builds the waytime label, two spaces, the start, "  --  ", then the end; a null time
            // appears as the text "null".
            holder.timeView.setText(wayTime + "  " + start + "  --  " + end);
        }else{
            holder.timeView.setVisibility(View.VISIBLE);
            String startToEnd = fenceModel.getFenceName();
            try {
                startToEnd = startToEnd.replace("|", mContext.getString(R.string.linefence_to));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.fenceNameView.setText(startToEnd);
            holder.fenceDetailAddress.setVisibility(View.GONE);
            holder.radiusView.setVisibility(View.GONE);
            String wayTime = mContext.getString(R.string.linefence_waytime_colon);
            String start = fenceModel.getStartTime();
            String end = fenceModel.getEndTime();
            holder.timeView.setText(wayTime + "  " + start + "  --  " + end);
        }
        // The radius text is filled from the fence_radius format even when the radius view has
        // just been hidden.
        holder.radiusView.setText(String.format(mContext.getString(R.string.fence_radius), fenceModel.getRadius()));
        // Both checkboxes are reset from the model on each bind, so a recycled row never keeps
        // another fence's state.
        holder.inCheckBox.setChecked(fenceModel.isInWarn());
        holder.outCheckBox.setChecked(fenceModel.isOutWarn());

    }

    /**
     * Extends RecyclerView.ViewHolder so the holder can be passed to the Baidu address lookup and
     * come back in its callback.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout itemLayout;
        TextView fenceNameView;
        TextView fenceAddress;
        TextView radiusView;
        CheckBox inCheckBox;
        CheckBox outCheckBox;
        TextView fenceDetailAddress; //地址
        TextView timeView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.fenceItem);
            fenceNameView = (TextView) itemView.findViewById(R.id.fence_name);
            fenceAddress = (TextView) itemView.findViewById(R.id.fence_address);
            radiusView = (TextView) itemView.findViewById(R.id.fence_radius);
            inCheckBox = (CheckBox) itemView.findViewById(R.id.cb_inWarn);
            outCheckBox = (CheckBox) itemView.findViewById(R.id.cb_outWarn);
            fenceDetailAddress = (TextView) itemView.findViewById(R.id.fence_address);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }
}
