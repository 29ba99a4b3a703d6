/*
 * Shows the gallery layout under a dark gray status bar with swipe-back; inject runs after
 * setContentView and binds nothing declared in this class.
 */
package com.dralatro.smartwatch.newui.activity;

import android.os.Bundle;

import com.dralatro.smartwatch.R;
import com.dralatro.swipebacklayout.lib.app.SwipeBackActivity;
import com.dralatro.util.MyStatusBarUtil;

import org.xutils.x;

public class GalleryActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStatusBarUtil.setDarkStatusGray(this,true);
        setContentView(R.layout.activity_gallery);
        x.view().inject(this);
    }
}
