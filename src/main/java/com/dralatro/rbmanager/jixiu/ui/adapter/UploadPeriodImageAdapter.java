package com.dralatro.rbmanager.jixiu.ui.adapter;

import android.content.Context;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

/**
 * The picture grid of the screens that add pictures: the add tile can be shown.
 */
public class UploadPeriodImageAdapter extends UploadImageAdapter {

    public UploadPeriodImageAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        super(context, data, maxImgCount);
    }

    public void setShowAddItem(boolean isShowAddItem) {
        setAddItemShown(isShowAddItem);
    }
}
