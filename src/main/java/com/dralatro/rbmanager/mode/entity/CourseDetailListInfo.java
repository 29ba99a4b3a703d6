package com.dralatro.rbmanager.mode.entity;

import com.dralatro.rbmanager.mode.response.CourseDetailResponse;

/**
 * One row of a course's video list: the video and whether it is the one playing.
 */
public class CourseDetailListInfo {
    private boolean select;
    private CourseDetailResponse.DataBean.VideosBean videosBean;

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public CourseDetailResponse.DataBean.VideosBean getVideosBean() {
        return videosBean;
    }

    public void setVideosBean(CourseDetailResponse.DataBean.VideosBean videosBean) {
        this.videosBean = videosBean;
    }
}
