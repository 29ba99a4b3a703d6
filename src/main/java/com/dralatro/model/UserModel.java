/*
 * Holds the signed-in user's account data and persists it as JSON through FileUtil. The String
 * constructor parses that JSON, and writeModelToFile produces it with the same keys. The two
 * static loaders read text from a file and hand it to the String constructor. Protocol versions
 * and mid live in a nested "v" object, and Parcel support lets the model pass between Android
 * components.
 */
package com.dralatro.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralatro.util.FileUtil;
import com.dralatro.util.StringUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */

public class UserModel implements Parcelable{

    /**
     * Every field starts non-null or zero, so an empty input or a failed parse still yields a
     * usable object holding these values.
     */
    public String userId = "";                 //uid
    public String userName = "";               //user name
    public String nickname = "";               //昵称
    public String phone = "";
    public String auth = "";
    public long expire = 0;
    public long time = 0;
    public String current = "";
    public String csync = "";
    public int mute = 0;
    public int info_protocol_version = 0;
    public int settings_protocol_version = 0;
    public int contact_protocol_version = 0;
    public String mid = "";

    public UserModel(){

    }

    /**
     * The read order matches writeToParcel, including time after current and contact before
     * settings, which differs from the declaration order. Both methods must change together.
     */
    private UserModel(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        nickname = in.readString();
        phone = in.readString();
        auth = in.readString();
        expire = in.readLong();
        csync = in.readString();
        current = in.readString();
        time = in.readLong();
        mute = in.readInt();
        info_protocol_version = in.readInt();
        contact_protocol_version = in.readInt();
        settings_protocol_version = in.readInt();
        mid = in.readString();
    }

    /**
     * Missing keys become "" or 0 through the opt calls, overwriting the field defaults. Malformed
     * JSON throws while the JSONObject is built and is caught before any field is set, so all
     * defaults remain.
     */
    public UserModel(String userInfo) {
        if (StringUtil.isEmpty(userInfo)) {
            return;
        }
        try {
            JSONObject accountJson = new JSONObject(userInfo);
            userId = accountJson.optString("id");
            nickname = accountJson.optString("nickname");
            userName = accountJson.optString("name");
            phone = accountJson.optString("phone");
            auth = accountJson.optString("auth");
            expire = accountJson.optLong("expire");
            csync = accountJson.optString("csync");
            current = accountJson.optString("current");
            time = accountJson.optLong("t");
            mute = accountJson.optInt("mute");

            // Without a "v" object, the three protocol versions stay 0 and mid stays "".
            JSONObject version = accountJson.optJSONObject("v");
            if (version != null) {
                info_protocol_version = version.optInt("info");
                settings_protocol_version = version.optInt("settings");
                contact_protocol_version = version.optInt("contact");
                mid = version.optString("mid");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception while reading is caught, so callers always get a model back. It is built from
     * the text that was read, or from the initial value if the read threw.
     */
    public static UserModel getModelFromFile(Context context, String userId) {
        String userInfo = "";
        try {
            userInfo = FileUtil.readUserInfoFile(context, userId, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new UserModel(userInfo);

    }

    /**
     * Uses the same fallback as getModelFromFile but reads from an explicit file path instead of a
     * per-user file.
     */
    public static UserModel getModelWithPath(Context context, String filePath) {
        String userInfo = "";
        try {
            File file = new File(filePath);
            userInfo = FileUtil.readStringFromFile(file, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new UserModel(userInfo);
    }

    /**
     * Writes the same keys the String constructor reads, nesting the versions under "v", so a
     * saved model loads back with the same values. Returns true only when both the JSON build and
     * the file write finish without throwing.
     */
    public boolean writeModelToFile(Context context) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", userId);
            json.put("name", userName);
            json.put("nickname", nickname);
            json.put("phone", phone);
            json.put("auth", auth);
            json.put("expire", expire);
            json.put("csync", csync);
            json.put("current", current);
            json.put("t", time);
            json.put("mute", mute);

            JSONObject version = new JSONObject();
            version.put("info", info_protocol_version);
            version.put("settings", settings_protocol_version);
            version.put("contact", contact_protocol_version);
            version.put("mid", mid);
            json.put("v", version);

            String info = json.toString();
            FileUtil.writeUserInfoFile(context, userId, info, true);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * The write order is the contract with the private Parcel constructor. Values are untagged, so
     * any reordering misreads every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(nickname);
        dest.writeString(phone);
        dest.writeString(auth);
        dest.writeLong(expire);
        dest.writeString(csync);
        dest.writeString(current);
        dest.writeLong(time);
        dest.writeInt(mute);
        dest.writeInt(info_protocol_version);
        dest.writeInt(contact_protocol_version);
        dest.writeInt(settings_protocol_version);
        dest.writeString(mid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel in) {
            return new UserModel(in);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };
}
