/*
 * Holds one article category: its numeric id, name and cover. It is read from server JSON and
 * carried between Android components as a Parcelable.
 */
package com.dralatro.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ArticleTitleType implements Parcelable {
    public int typeId;
    public String name;
    public String cover;

    public ArticleTitleType() {
    }

    /**
     * The server keys are type_id, type_name and type_cover; missing keys give 0 or an empty
     * string.
     */
    public ArticleTitleType(JSONObject jsonObject) {
        typeId = jsonObject.optInt("type_id");
        name = jsonObject.optString("type_name");
        cover = jsonObject.optString("type_cover");
    }

    /**
     * The read order int, string, string must match writeToParcel exactly.
     */
    protected ArticleTitleType(Parcel in) {
        typeId = in.readInt();
        name = in.readString();
        cover = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(typeId);
        dest.writeString(name);
        dest.writeString(cover);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticleTitleType> CREATOR = new Creator<ArticleTitleType>() {
        @Override
        public ArticleTitleType createFromParcel(Parcel in) {
            return new ArticleTitleType(in);
        }

        @Override
        public ArticleTitleType[] newArray(int size) {
            return new ArticleTitleType[size];
        }
    };
}
