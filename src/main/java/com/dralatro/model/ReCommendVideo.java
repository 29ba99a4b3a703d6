/*
 * Carries one video entry, built from a JSON object with snake_case keys, and lets it cross
 * Android component boundaries through Parcel.
 */
package com.dralatro.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 推荐视频
 */

public class ReCommendVideo implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor when Android unparcels them.
     */
    public static final Creator<ReCommendVideo> CREATOR = new Creator<ReCommendVideo>() {
        @Override
        public ReCommendVideo createFromParcel(Parcel in) {
            return new ReCommendVideo(in);
        }

        @Override
        public ReCommendVideo[] newArray(int size) {
            return new ReCommendVideo[size];
        }
    };
    public int courseId;            // 课程id
    public int order;               // 视频序数
    public int videoId;             // 视频id
    public String title;
    public String description;
    public String cover;
    public String aliVid;
    public double video_duration;

    /**
     * The JSON object must be non-null. Missing keys give 0 for ints, "" for strings and NaN for
     * video_duration, because optDouble falls back to NaN.
     */
    public ReCommendVideo(JSONObject video) {
        courseId = video.optInt("course_id");
        videoId = video.optInt("video_id");
        order = video.optInt("video_order");
        title = video.optString("video_title");
        description = video.optString("video_description");
        cover = video.optString("video_cover");
        aliVid = video.optString("ali_vid");
        video_duration = video.optDouble("video_duration");
    }

    /**
     * Reads in the same order writeToParcel writes: courseId, videoId, order, then the four
     * strings and the duration. Both methods must change together.
     */
    protected ReCommendVideo(Parcel in) {
        courseId = in.readInt();
        videoId = in.readInt();
        order = in.readInt();
        title = in.readString();
        description = in.readString();
        cover = in.readString();
        aliVid = in.readString();
        video_duration = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(courseId);
        dest.writeInt(videoId);
        dest.writeInt(order);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(cover);
        dest.writeString(aliVid);
        dest.writeDouble(video_duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
