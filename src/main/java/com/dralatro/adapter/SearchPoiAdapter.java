package com.dralatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dralatro.model.SearchPoiModel;
import com.dralatro.smartwatch.databinding.ItemSearchPoiBinding;

import java.util.List;

/**
 * Rows of the POI search: the place name (kept in district) over its address (kept in name).
 * The list is the caller's; it calls notifyDataSetChanged after changing it.
 */
public class SearchPoiAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<SearchPoiModel> mPoiList;

    public SearchPoiAdapter(Context context, List<SearchPoiModel> poiList) {
        mInflater = LayoutInflater.from(context);
        mPoiList = poiList;
    }

    @Override
    public int getCount() {
        return mPoiList.size();
    }

    @Override
    public SearchPoiModel getItem(int position) {
        return mPoiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemSearchPoiBinding binding = convertView == null
                ? ItemSearchPoiBinding.inflate(mInflater, parent, false)
                : ItemSearchPoiBinding.bind(convertView);
        SearchPoiModel model = getItem(position);
        binding.tvArea.setText(model.getDistrict());
        binding.tvLocation.setText(model.getName());
        return binding.getRoot();
    }
}
