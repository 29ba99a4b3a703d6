/*
 * Lists a course's videos and keeps one of them marked selected. The sticky
 * UpdateCourseDetailListEvent carries the course response and the current video id. updateAdapter
 * wraps each video in a CourseDetailListInfo, marks the one whose ali_vid matches, and replaces
 * the adapter's data. Tapping an unselected row moves the selection to it locally, refreshes the
 * list and posts UpdateVideoInfoEvent, so other parts of the screen can switch video.
 */
package com.dralatro.rbmanager.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.base.BaseFragment;
import com.dralatro.rbmanager.base.BasePresenter;
import com.dralatro.rbmanager.mode.entity.CourseDetailListInfo;
import com.dralatro.rbmanager.mode.event.UpdateCourseDetailListEvent;
import com.dralatro.rbmanager.mode.event.UpdateVideoInfoEvent;
import com.dralatro.rbmanager.mode.response.CourseDetailResponse;
import com.dralatro.rbmanager.ui.adapter.CourseDetailListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailListFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private CourseDetailListAdapter mCourseDetailListAdapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_course_detail_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerview);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        initAdapter();
        // Registered after initAdapter because a sticky event can arrive during registration, and
        // updateAdapter writes to mCourseDetailListAdapter.
        registerEventBus(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateCourseDetailListEvent(UpdateCourseDetailListEvent event) {
        updateAdapter(event.courseDetailResponse, event.vid);
    }

    /**
     * When the response, its data or its video list is null, nothing changes and the old rows
     * stay; an empty video list clears them. A vid that matches no video leaves every row
     * unselected.
     */
    private void updateAdapter(CourseDetailResponse response, String vid) {
        List<CourseDetailListInfo> list = new ArrayList<>();

        if (response != null && response.getData() != null && response.getData().getVideos() != null) {
            for (CourseDetailResponse.DataBean.VideosBean videosBean : response.getData().getVideos()) {
                CourseDetailListInfo info = new CourseDetailListInfo();

                // Matching is by ali_vid equality, so every video sharing that id is marked
                // selected.
                if (videosBean.getAli_vid().equals(vid)) {
                    info.setSelect(true);
                } else {
                    info.setSelect(false);
                }
                info.setVideosBean(videosBean);
                list.add(info);
            }
            mCourseDetailListAdapter.setNewData(list);
        }
    }

    private void initAdapter() {
        mCourseDetailListAdapter = new CourseDetailListAdapter();
        mCourseDetailListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CourseDetailListInfo> datas = adapter.getData();
                CourseDetailListInfo info = (CourseDetailListInfo) adapter.getItem(position);
                if (view.getId() == R.id.root) {
                    // Tapping the row that is already selected does nothing, so the same video is
                    // not posted again.
                    if (info.getSelect()) {
                        return;
                    }
                    // Rows are matched by ali_vid, not by position. The tapped row was unselected,
                    // so toggling turns it on, and rows with any other id are turned off.
                    for (CourseDetailListInfo i : datas) {
                        if (i.getVideosBean().getAli_vid().equals(info.getVideosBean().getAli_vid())) {
                            i.setSelect(!i.getSelect());
                        } else {
                            i.setSelect(false);
                        }
                    }
                    // The whole list is refreshed because the previous selection could be at any
                    // position.
                    adapter.notifyDataSetChanged();

                    // Posted only after the local selection has changed, carrying the video's
                    // ali_vid, title, description and video_id.
                    EventBus.getDefault().post(new UpdateVideoInfoEvent(info.getVideosBean().getAli_vid(),
                            info.getVideosBean().getVideo_title(), info.getVideosBean().getVideo_description(), info.getVideosBean().getVideo_id()));
                }
            }
        });

        mRecyclerView.setAdapter(mCourseDetailListAdapter);
    }

}
