/*
 * Lists Wi-Fi networks in a ListView, each row showing a signal icon and the SSID from a
 * WifiModel. The icon comes from two parallel drawable sets, one for networks with a password and
 * one for open networks, indexed by a signal level from 0 to 4. Rows reuse a ViewHolder stored in
 * the view tag, and getItemViewType marks the entry whose ssid is "other_net" as type 1.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatro.model.WifiModel;
import com.dralatro.smartwatch.R;

import java.util.List;

public class WifiAdapter extends BaseAdapter {
    private List<WifiModel> data;
    private LayoutInflater mInflater;
    private boolean isManager = false;
    private Context mContext;

    public WifiAdapter(final Context context, final List<WifiModel> data, boolean enter) {
        this.mContext = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
        this.isManager = enter;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return data != null ? data.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With no data the base class type is returned. Otherwise the type is 1 only for the
        // "other_net" entry and 0 for every real network.
        if (data == null || data.size() == 0) {
            return super.getItemViewType(position);
        }
        return data.get(position).ssid.equals("other_net") ? 1 : 0;
    }

    @Override
    public Object getItem(int i) {
        return data != null ? data.get(i) : 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            view = mInflater.inflate(R.layout.item_icon_text, null);
            holder = new ViewHolder();
            holder.signalView = view.findViewById(org.litepal.R.id.icon);
            holder.ssidView = view.findViewById(R.id.item_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // If i is beyond the list, the recycled view is returned as it is, without rebinding.
        if (null != data && i < data.size()) {
            WifiModel thisWifi = data.get(i);
            // Secured networks use the icon_wifi_signal set. Levels outside 1 to 4, e.g. 5 or -1,
            // fall to the level 0 icon.
            if (thisWifi.hasPassword) {
                switch (thisWifi.signal) {
                    case 4: {
                        holder.signalView.setBackgroundResource(R.drawable.icon_wifi_signal4);
                        break;
                    }
                    case 3: {
                        holder.signalView.setBackgroundResource(R.drawable.icon_wifi_signal3);
                        break;
                    }
                    case 2: {
                        holder.signalView.setBackgroundResource(R.drawable.icon_wifi_signal2);
                        break;
                    }
                    case 1: {
                        holder.signalView.setBackgroundResource(R.drawable.icon_wifi_signal1);
                        break;
                    }
                    case 0:
                    default:
                        holder.signalView.setBackgroundResource(R.drawable.icon_wifi_signal0);
                        break;
                }
            } else {
                // Open networks use the icon_wifi_signal_open set, with the same level mapping and
                // the same level 0 fallback.
                switch (thisWifi.signal) {
                    case 4: {
                        holder.signalView.setBackgroundResource(R.drawable.icon_wifi_signal_open4);
                        break;
                    }
                    case 3: {
                        holder.signalView.setBackgroundResource(R.drawable.icon_wifi_signal_open3);
                        break;
                    }
                    case 2: {
                        holder.signalView.setBackgroundResource(R.drawable.icon_wifi_signal_open2);
                        break;
                    }
                    case 1: {
                        holder.signalView.setBackgroundResource(R.drawable.icon_wifi_signal_open1);
                        break;
                    }
                    case 0:
                    default:
                        holder.signalView.setBackgroundResource(R.drawable.icon_wifi_signal_open0);
                        break;
                }
            }
            // The SSID is shown as stored, so the "other_net" entry shows that text too.
            holder.ssidView.setText(thisWifi.ssid);
        }
        return view;
    }

    class ViewHolder {
        ImageView signalView;
        TextView ssidView;
    }
}
