/*
 * Swipeable full-screen viewer over images passed as a serializable list, opened at a requested
 * position. When the pager adapter reports a deletion, the model is removed from the list, and the
 * pager moves to the previous image or the activity closes when none remain. An event carrying the
 * scene id, position, path and table id is then posted on the event bus.
 */
package com.dralatro.smartwatch.chat;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.dralatro.adapter.ShowListImagePagerAdapter;
import com.dralatro.event.GetLaterMessageEvent;
import com.dralatro.model.ShowListImageModel;
import com.dralatro.smartwatch.BaseActivity;
import com.dralatro.smartwatch.R;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.widget.viewpagerindicator.HackyViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ShowListImageActivity extends BaseActivity{

    private HackyViewPager pager;

    private ArrayList<ShowListImageModel> models = new ArrayList<>();

    private int sceneId;

    private ShowListImagePagerAdapter mAdapter;

    @SuppressWarnings({"unchecked"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyLog.i("------------------onCreate");
        MyStatusBarUtil.setStatusBarFullTransparent(this);
        Intent intent = getIntent();
        models =(ArrayList<ShowListImageModel>) intent.getSerializableExtra("showListImage");

        int position = intent.getIntExtra("position",0);
        sceneId = intent.getIntExtra("sceneId",-1);
        // Without the list the viewer closes before any layout is set, and the return stops the
        // rest of setup.
        if (models == null) {
            finish();
            return;
        }
        // Out-of-range positions fall back to the first image, e.g. position 5 with three models
        // becomes 0.
        if (position >= models.size() || position < 0) {
            position = 0;
        }

        setContentView(R.layout.activity_show_list_image);
        ImageView bgView = (ImageView) findViewById(R.id.bg_view);
        pager = (HackyViewPager) findViewById(R.id.pager);
        mAdapter = new ShowListImagePagerAdapter(this, this, models, position, bgView, (id, imagePath) -> {
            ShowListImageModel imageModel = models.remove(id);
            mAdapter.setIsDelete(true);
            if (models.size() > 0) {
                // Steps back one image, e.g. deleting index 2 shows index 1; deleting index 0
                // stays at 0, where the next image now sits.
                int pos = id - 1;
                if (pos < 0) pos = 0;
                mAdapter.setData(models);
                mAdapter.notifyDataSetChanged();
                pager.setCurrentItem(pos);
            } else {
                mAdapter.notifyDataSetChanged();
                finish();
            }
            GetLaterMessageEvent event = new GetLaterMessageEvent(true);
            event.sence = sceneId;
            event.id = id;
            event.imagePath = imagePath;
            // The table id is copied from the removed model only when remove returned one.
            if (imageModel != null) {
                event.tableId = imageModel.id;
            }
            EventBus.getDefault().post(event);
        });
        pager.setAdapter(mAdapter);
        pager.setCurrentItem(position);
    }
}
