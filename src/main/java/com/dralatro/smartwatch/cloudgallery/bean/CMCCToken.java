/*
 * Holds an access token and its expiry value parsed from JSON, and can be passed between
 * components as a Parcelable.
 */
package com.dralatro.smartwatch.cloudgallery.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralatro.util.SPUtil;

import org.json.JSONObject;

public class CMCCToken implements Parcelable {
    public String accessToken;
    public int expiresIn;


    /**
     * Parsing also writes both values to SPUtil under keys prefixed with userId, so each parse
     * overwrites that user's stored pair. Missing keys give an empty string and 0.
     */
    public CMCCToken(Context mAppContext, String userId, JSONObject dataJSon) {
        this.accessToken = dataJSon.optString("accessToken");
        this.expiresIn = dataJSon.optInt("expiresIn");

        SPUtil.setString(mAppContext, userId + "_token", accessToken);
        SPUtil.setLong(mAppContext, userId + "_tokenExpiresIn", expiresIn);
    }

    /**
     * Reads fields in the same order writeToParcel writes them: the string first, then the int.
     */
    protected CMCCToken(Parcel in) {
        accessToken = in.readString();
        expiresIn = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessToken);
        dest.writeInt(expiresIn);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CMCCToken> CREATOR = new Creator<CMCCToken>() {
        @Override
        public CMCCToken createFromParcel(Parcel in) {
            return new CMCCToken(in);
        }

        @Override
        public CMCCToken[] newArray(int size) {
            return new CMCCToken[size];
        }
    };
}
