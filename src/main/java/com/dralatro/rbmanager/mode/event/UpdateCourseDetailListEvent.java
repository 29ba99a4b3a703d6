package com.dralatro.rbmanager.mode.event;

import com.dralatro.rbmanager.mode.response.CourseDetailResponse;

/**
 * A loaded course for the pages of the course screen: the detail, the vid now playing and the
 * course's description (HTML). Posted sticky.
 */
public class UpdateCourseDetailListEvent {
    public CourseDetailResponse courseDetailResponse;
    public String vid;
    public String courseDescription;

    public UpdateCourseDetailListEvent(CourseDetailResponse courseDetailResponse, String vid, String courseDescription) {
        this.courseDetailResponse = courseDetailResponse;
        this.vid = vid;
        this.courseDescription = courseDescription;
    }
}
