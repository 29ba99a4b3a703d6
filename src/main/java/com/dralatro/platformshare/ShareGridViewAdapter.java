/*
 * Adapts a list of package-name strings to grid cells with an icon and a label, and turns icon
 * taps into hideShareMenu calls on the host activity. setlist replaces the whole list, and the
 * activity reads it back through getList. This way the position stored in a view tag indexes the
 * same list the activity resolves. The context given to the constructor must be a
 * PlatformShareActivity, since the click listener casts it.
 */
package com.dralatro.platformshare;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatro.smartwatch.R;

import java.util.ArrayList;
import java.util.List;

public class ShareGridViewAdapter extends BaseAdapter {

    private String TAG = "lqn-ShareGridViewAdapter";
    private LayoutInflater inflater = null;
    private Context context;
    private ArrayList<String> apList = new ArrayList<String>();

    public ShareGridViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        apList = new ArrayList<String>();
    }

    public void setlist(ArrayList<String> listName) {
        // Keeps a reference to the caller's list rather than a copy, and does not call
        // notifyDataSetChanged.
        this.apList = listName;
    }

    public ArrayList<String> getList() {
        return apList;
    }

    public void setEmail(String emailPackageName) {

    }

    public void setMms(String mmsPackageName) {

    }

    public int getCount() {
        return apList.size();
    }

    public Object getItem(int p) {
        return null;
    }

    public long getItemId(int p) {
        return 0;
    }

    private class ApItem {
        ImageView icon;
        TextView name;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ApItem item;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.platformshare_griditem, null);
            item = new ApItem();
            item.icon = (ImageView) convertView.findViewById(R.id.image_id);
            item.name = (TextView) convertView.findViewById(R.id.text_id);
            convertView.setTag(item);
        } else {
            item = (ApItem) convertView.getTag();
        }

        // Only the two known package names set an icon and a label.
        if (apList.get(position).equals(PlatformConstants.WEIXIN_PACKAGE)) {
            item.icon.setBackgroundResource(R.drawable.wechat_btn_sel);
            item.name.setText("微信");
        } else if (apList.get(position).equals(PlatformConstants.QQ_PACKAGE)) {
            item.icon.setBackgroundResource(R.drawable.qq_btn_sel);
            item.name.setText("QQ");
        }

        // The position is kept in the icon's tag because one listener instance serves every cell
        // and reads the position back on click.
        item.icon.setTag(Integer.valueOf(position));
        item.icon.setOnClickListener(mClickListener);
        return convertView;
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            int position = ((Integer) v.getTag()).intValue();
            if (!isValid(position)) {
                return;
            }
            ((PlatformShareActivity) context).hideShareMenu(position);
        }
    };

    /**
     * False for a null or empty list, or for a position outside 0 to size minus 1. For example,
     * with size 2, positions 0 and 1 pass and 2 fails.
     */
    private boolean isValid(int position) {
        return apList == null || apList.size() == 0 || position < 0 || position >= apList.size() ? false : true;
    }

    /**
     * Scans every installed package for an exact match with QQ_PACKAGE. A null package list counts
     * as not installed.
     */
    public boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(PlatformConstants.QQ_PACKAGE)) {
                    return true;
                }
            }
        }
        return false;
    }

}
