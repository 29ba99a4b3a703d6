/*
 * Carries the cloud album credentials read from a JSON object: a status, an access token, app id,
 * two keys, album id, family id and admintoken. It is Parcelable, which lets
 * ShowCloudPictureActivity read it from its intent extra under "token".
 */
package com.dralatro.smartwatch.cloudgallery.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CloudToken implements Parcelable {
    public int status;
    public String accessToken;
    public String appId;
    public String appkey;
    public String secretkey;
    public String albumid;
    public String familyid;
    public String admintoken;

    public CloudToken(JSONObject dataJSon) {
        this.status = dataJSon.optInt("status");
        // The JSON keys are all lowercase, so accessToken comes from "accesstoken" and appId from
        // "appid". Missing keys give 0 or an empty string.
        this.accessToken = dataJSon.optString("accesstoken");
        this.appId = dataJSon.optString("appid");
        this.appkey = dataJSon.optString("appkey");
        this.secretkey = dataJSon.optString("secretkey");
        this.albumid = dataJSon.optString("albumid");
        this.familyid = dataJSon.optString("familyid");
        this.admintoken = dataJSon.optString("admintoken");
    }

    /**
     * Must read in exactly the order writeToParcel writes: status first, then the seven strings in
     * field order. Reordering one side without the other shifts every field after the change.
     */
    protected CloudToken(Parcel in) {
        status = in.readInt();
        accessToken = in.readString();
        appId = in.readString();
        appkey = in.readString();
        secretkey = in.readString();
        albumid = in.readString();
        familyid = in.readString();
        admintoken = in.readString();
    }

    @Override
    public String toString() {
        return "CloudToken{" +
                "status=" + status +
                ", accessToken='" + accessToken + '\'' +
                ", appId='" + appId + '\'' +
                ", appkey='" + appkey + '\'' +
                ", secretkey='" + secretkey + '\'' +
                ", albumid='" + albumid + '\'' +
                ", familyid='" + familyid + '\'' +
                ", admintoken='" + admintoken + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(accessToken);
        dest.writeString(appId);
        dest.writeString(appkey);
        dest.writeString(secretkey);
        dest.writeString(albumid);
        dest.writeString(familyid);
        dest.writeString(admintoken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses CREATOR to rebuild a CloudToken from a parcel, such as the one inside the
     * intent extra.
     */
    public static final Creator<CloudToken> CREATOR = new Creator<CloudToken>() {
        @Override
        public CloudToken createFromParcel(Parcel in) {
            return new CloudToken(in);
        }

        @Override
        public CloudToken[] newArray(int size) {
            return new CloudToken[size];
        }
    };
}
