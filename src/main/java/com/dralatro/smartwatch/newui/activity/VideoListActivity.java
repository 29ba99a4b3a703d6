/*
 * Shows a list of video courses. onCreate wires the list, the adapter and the retry button.
 * getVideoListData then fetches page 1 for the current user and either fills the adapter and fades
 * out the loading view or shows the error layout. Retry repeats the same fetch.
 */
package com.dralatro.smartwatch.newui.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.model.VideoCourse;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.newui.adapter.VideoListAdapter;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.DiscoveryApiUtils;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 视频列表
 */
public class VideoListActivity extends SwipeBackAppCompatActivity implements View.OnClickListener {

    @ViewInject(R.id.title_text)
    private TextView titleText;

    @ViewInject(R.id.video_list)
    private RecyclerView video_list;

    /**
     * Created once in onCreate with the user id; each successful fetch replaces its data through
     * setData.
     */
    private VideoListAdapter adapter;

    @ViewInject(R.id.loading_data)
    private View mLoadingData;

    @ViewInject(R.id.error_layout)
    private View mErrorLayout;

    private void showErrorLayout() {
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        // Only alpha drops to 0 and visibility is untouched, so getVideoListData can restore the
        // view by setting alpha back to 1.
        ObjectAnimator.ofFloat(mLoadingData, "alpha", 1.0f, 0.0f).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        x.view().inject(this);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        titleText.setText(getString(R.string.home_course_title));
        video_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoListAdapter(this);
        adapter.setUserId(swApplication.getUserModel().userId);
        video_list.setAdapter(adapter);
        findViewById(R.id.click_to_retry).setOnClickListener(v -> {
            getVideoListData();
        });
        getVideoListData();
    }

    private void getVideoListData() {
        // Resets both indicators so a retry starts from the loading state even after an error.
        mLoadingData.setAlpha(1.0f);
        mErrorLayout.setVisibility(View.GONE);
        // Every call requests page 1 with the current user's id.
        DiscoveryApiUtils.getVideoList(swApplication.getUserModel().userId, 1,
                new DiscoveryApiUtils.GetVideoCallBack() {
                    @Override
                    public void onSucceed(List<VideoCourse> videos) {
                        adapter.setData(videos);
                        MyLog.i(TAG, "getArticleListData -suc ----- " + videos.size());
                        hideLoading();
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        // On failure the loading view keeps its full alpha, and the error layout
                        // appears alongside it.
                        showErrorLayout();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the title's left button is handled; other clicks do nothing.
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
        }
    }

}
