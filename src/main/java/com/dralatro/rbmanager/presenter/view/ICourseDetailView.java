package com.dralatro.rbmanager.presenter.view;

import com.dralatro.rbmanager.mode.response.CollectCourseEventResponse;
import com.dralatro.rbmanager.mode.response.CourseDetailResponse;
import com.dralatro.rbmanager.mode.response.PlayVideoEventResponse;

/**
 * What the course screen hears from its presenter. onError's status names the call that failed:
 * 1 detail, 2 collect, 3 cancel collect, 4 play event, 5 share event.
 */
public interface ICourseDetailView {
    void onGetCourseDetailSuccess(CourseDetailResponse response);

    void onCollectCourseEventSuccess(CollectCourseEventResponse response);

    void onCancelCollectCourseEventSuccess(CollectCourseEventResponse response);

    void onPlayVideoEventSuccess(PlayVideoEventResponse response);

    void onShareCourseEventSuccess(PlayVideoEventResponse response);

    void onError(Throwable e, int status);
}
