/*
 * Holds one course entry parsed from a flat JSON object whose keys match the field names, and
 * passes it between Android components through Parcel.
 */
package com.dralatro.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class VideoCourse implements Parcelable {

    /**
     * Lets Android rebuild VideoCourse objects from a Parcel through the protected constructor.
     */
    public static final Creator<VideoCourse> CREATOR = new Creator<VideoCourse>() {
        @Override
        public VideoCourse createFromParcel(Parcel in) {
            return new VideoCourse(in);
        }

        @Override
        public VideoCourse[] newArray(int size) {
            return new VideoCourse[size];
        }
    };
    /**
     * The course-level fields, together with the video_ fields and ali_vid below, all come from
     * one flat JSON object, not nested ones.
     */
    public int course_id;
    public int order;
    public String title;
    public String description;                  // 描述
    public String teacher;
    public String cover_url;
    public String created_at;
    public int tag_id;
    public String tag_name;
    public int collect;
    public int play;
    public String video_title;
    public String ali_vid;
    public int video_id;
    public int video_order;
    public String video_description;            // 描述

    /**
     * The JSON object must be non-null. Absent int keys give 0 and absent string keys give "", so
     * no field is null after this constructor runs.
     */
    public VideoCourse(JSONObject data) {
        course_id = data.optInt("course_id");
        order = data.optInt("order");
        tag_id = data.optInt("tag_id");
        collect = data.optInt("collect");
        play = data.optInt("play");
        video_id = data.optInt("video_id");
        video_order = data.optInt("video_order");

        title = data.optString("title");
        description = data.optString("description");
        teacher = data.optString("teacher");
        cover_url = data.optString("cover_url");
        created_at = data.optString("created_at");
        tag_name = data.optString("tag_name");

        video_title = data.optString("video_title");
        ali_vid = data.optString("ali_vid");
        video_description = data.optString("video_description");
    }

    /**
     * Reads in declaration order, which writeToParcel also follows. Ints and strings are
     * interleaved, so adding a field to one method but not the other shifts every later read.
     */
    protected VideoCourse(Parcel in) {
        course_id = in.readInt();
        order = in.readInt();
        title = in.readString();
        description = in.readString();
        teacher = in.readString();
        cover_url = in.readString();
        created_at = in.readString();
        tag_id = in.readInt();
        tag_name = in.readString();
        collect = in.readInt();
        play = in.readInt();
        video_title = in.readString();
        ali_vid = in.readString();
        video_id = in.readInt();
        video_order = in.readInt();
        video_description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(course_id);
        dest.writeInt(order);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(teacher);
        dest.writeString(cover_url);
        dest.writeString(created_at);
        dest.writeInt(tag_id);
        dest.writeString(tag_name);
        dest.writeInt(collect);
        dest.writeInt(play);
        dest.writeString(video_title);
        dest.writeString(ali_vid);
        dest.writeInt(video_id);
        dest.writeInt(video_order);
        dest.writeString(video_description);
    }

    /**
     * No file descriptors are parcelled.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
