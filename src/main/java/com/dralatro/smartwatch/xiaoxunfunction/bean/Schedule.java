/*
 * Models one reminder schedule whose type string picks one of four nested parts: Sleep,
 * GoToSchool, AfterSchool or Custom. Each part is read from JSON by its own constructor and
 * written back by its own JSON method. getFullJson sends rid, type and the chosen part's JSON
 * under remind, and getDeleteJson sends rid, type and only the chosen part's appid list; both
 * ignore the other parts. The parcel code, by contrast, writes all four parts whether set or not,
 * so a schedule can carry several parts through a round trip.
 */
package com.dralatro.smartwatch.xiaoxunfunction.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Schedule implements Parcelable {

    /**
     * These four strings are the only type values the two JSON methods handle. Any other type
     * matches no case, which leaves type and remind out of getFullJson and gives an empty appid
     * array in getDeleteJson.
     */
    public static final String SCHEDULE_TYPE_SLEEP = "sleep";
    public static final String SCHEDULE_TYPE_GO_TO_SCHOOL = "goscl";
    public static final String SCHEDULE_TYPE_AFTER_SCHOOL = "outscl";
    public static final String SCHEDULE_TYPE_CUSTOM = "custom";

    public String rid;
    /**
     * Defaults to the sleep type, so a schedule built with the no-argument constructor serializes
     * its sleep part unless type is changed.
     */
    public String type = SCHEDULE_TYPE_SLEEP;
    /**
     * Only the part named by type is used by getFullJson and getDeleteJson; the others may stay
     * null.
     */
    public Sleep sleep;
    public GoToSchool goToSchool;
    public AfterSchool afterSchool;
    public Custom custom;

    public Schedule() {
    }

    /**
     * Reads rid, type and then the four parts in the order writeToParcel writes them. Any part
     * that was null when written comes back null from readParcelable.
     */
    protected Schedule(Parcel in) {
        rid = in.readString();
        type = in.readString();
        sleep = in.readParcelable(Sleep.class.getClassLoader());
        goToSchool = in.readParcelable(GoToSchool.class.getClassLoader());
        afterSchool = in.readParcelable(AfterSchool.class.getClassLoader());
        custom = in.readParcelable(Custom.class.getClassLoader());
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rid);
        dest.writeString(type);
        // All four parts are written, even ones type does not select, and a null part is written
        // as a null marker rather than failing.
        dest.writeParcelable(sleep, flags);
        dest.writeParcelable(goToSchool, flags);
        dest.writeParcelable(afterSchool, flags);
        dest.writeParcelable(custom, flags);
    }

    public static final Creator<Schedule> CREATOR = new Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel in) {
            return new Schedule(in);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };

    /**
     * Builds the JSON for this schedule. For example, with rid "r1", type SCHEDULE_TYPE_CUSTOM and
     * a Custom part set, the result is {"rid":"r1","type":"custom","remind":{...}} with the Custom
     * fields inside remind. If custom were null, only rid would be present.
     */
    public JSONObject getFullJson() {
        JSONObject jsonObject = new JSONObject();
        // rid is included only when non-null and non-empty, so a schedule with no rid produces
        // JSON without that key.
        if (!TextUtils.isEmpty(rid)) {
            try {
                jsonObject.put("rid", rid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Picks the nested part by comparing type with the four constants. The match is exact and
        // case-sensitive, since a switch on a String uses equals.
        switch (type) {
            case SCHEDULE_TYPE_SLEEP: {
                // type and remind are added together and only when the selected part exists, so a
                // missing part leaves both keys out rather than sending a type with no remind
                // object.
                if (sleep != null) {
                    try {
                        jsonObject.put("type", type);
                        jsonObject.put("remind", sleep.getSleepJson());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case SCHEDULE_TYPE_GO_TO_SCHOOL: {
                if (goToSchool != null) {
                    try {
                        jsonObject.put("type", type);
                        jsonObject.put("remind", goToSchool.getGotoSchoolJson());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case SCHEDULE_TYPE_AFTER_SCHOOL: {
                if (afterSchool != null) {
                    try {
                        jsonObject.put("type", type);
                        jsonObject.put("remind", afterSchool.getAfterSchoolJson());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case SCHEDULE_TYPE_CUSTOM: {
                if (custom != null) {
                    try {
                        jsonObject.put("type", type);
                        jsonObject.put("remind", custom.getCustomJson());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }

        Log.i("schedule", "getFullJson: " + jsonObject.toString());
        return jsonObject;
    }

    /**
     * Builds a JSON object holding rid, type and an appid array copied from the part that type
     * selects. For example, type SCHEDULE_TYPE_SLEEP with sleep.appid ["a","b"] gives appid
     * ["a","b"]. A null part, a null list or an unmatched type gives an empty array, but the appid
     * key is still added.
     */
    public JSONObject getDeleteJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            // Unlike getFullJson, rid and type are put here without an emptiness check.
            jsonObject.put("rid", this.rid);
            jsonObject.put("type", this.type);

            // A single array collects the ids for whichever case matches; ids are copied in list
            // order, duplicates included.
            JSONArray array = new JSONArray();
            switch (type) {
                case SCHEDULE_TYPE_SLEEP: {
                    if (sleep != null && sleep.appid != null) {
                        for (String s : sleep.appid) {
                            array.put(s);
                        }
                    }
                    break;
                }
                case SCHEDULE_TYPE_GO_TO_SCHOOL: {
                    if (goToSchool != null && goToSchool.appid != null) {
                        for (String s : goToSchool.appid) {
                            array.put(s);
                        }
                    }
                    break;
                }
                case SCHEDULE_TYPE_AFTER_SCHOOL: {
                    if (afterSchool != null && afterSchool.appid != null) {
                        for (String s : afterSchool.appid) {
                            array.put(s);
                        }
                    }
                    break;
                }
                case SCHEDULE_TYPE_CUSTOM: {
                    if (custom != null && custom.appid != null) {
                        for (String s : custom.appid) {
                            array.put(s);
                        }
                    }
                    break;
                }
            }
            jsonObject.put("appid", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Its JSON keys match its field names one for one, so passing getSleepJson's output to the
     * JSON constructor restores the same values. A null string field is the exception: org.json's
     * put drops a null value, and optString then reads it back as an empty string.
     */
    public static class Sleep implements Parcelable {
        public String up_time;
        public int remind_app;
        public String sleep_time;
        public int is_up;
        public int remind_dvs;
        public int holiday_off;
        /**
         * Starts as an empty list. The JSON constructor replaces it only when an appid array is
         * present, so a missing key leaves it empty rather than null.
         */
        public List<String> appid = new ArrayList<>();

        public Sleep() {
        }

        /**
         * The field order here must match writeToParcel; createStringArrayList rebuilds appid as a
         * new list.
         */
        protected Sleep(Parcel in) {
            up_time = in.readString();
            remind_app = in.readInt();
            sleep_time = in.readString();
            is_up = in.readInt();
            remind_dvs = in.readInt();
            holiday_off = in.readInt();
            appid = in.createStringArrayList();
        }

        public Sleep(JSONObject jsonObject) {
            // Missing keys come back as the opt methods' defaults: an empty string for the string
            // fields and 0 for the int fields.
            up_time = jsonObject.optString("up_time");
            remind_app = jsonObject.optInt("remind_app");
            sleep_time = jsonObject.optString("sleep_time");
            is_up = jsonObject.optInt("is_up");
            remind_dvs = jsonObject.optInt("remind_dvs");
            holiday_off = jsonObject.optInt("holiday_off");

            JSONArray jsonArray = jsonObject.optJSONArray("appid");
            if (jsonArray != null) {
                appid = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each array slot adds one entry, converted to a string by optString, so the
                    // list keeps the array's order and length.
                    appid.add(jsonArray.optString(i));
                }
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(up_time);
            dest.writeInt(remind_app);
            dest.writeString(sleep_time);
            dest.writeInt(is_up);
            dest.writeInt(remind_dvs);
            dest.writeInt(holiday_off);
            dest.writeStringList(appid);
        }

        public static final Creator<Sleep> CREATOR = new Creator<Sleep>() {
            @Override
            public Sleep createFromParcel(Parcel in) {
                return new Sleep(in);
            }

            @Override
            public Sleep[] newArray(int size) {
                return new Sleep[size];
            }
        };

        /**
         * Writes every scalar field but adds appid only when the list is non-empty, so an empty or
         * null list leaves the key out. The JSON constructor then keeps its default empty list, so
         * the round trip still ends with an empty list.
         */
        public JSONObject getSleepJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("up_time", this.up_time);
                jsonObject.put("remind_app", this.remind_app);
                jsonObject.put("sleep_time", this.sleep_time);
                jsonObject.put("is_up", this.is_up);
                jsonObject.put("remind_dvs", this.remind_dvs);
                jsonObject.put("holiday_off", this.holiday_off);

                JSONArray jsonArray = new JSONArray();
                if (appid != null && !appid.isEmpty()) {
                    for (String s : appid) {
                        jsonArray.put(s);
                    }
                    jsonObject.put("appid", jsonArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Settings for SCHEDULE_TYPE_GO_TO_SCHOOL. Besides its scalar fields it carries four string
     * lists, goods, custom_goods, remind_dts and appid, and each list is handled the same way in
     * JSON and in the parcel.
     */
    public static class GoToSchool implements Parcelable {
        public String remind_time;
        public int remind_app;
        public int remind_dvs;
        public String bad_weather;
        /**
         * All four lists start empty and are replaced only when the JSON holds an array under the
         * same key.
         */
        public List<String> goods = new ArrayList<>();
        public List<String> custom_goods = new ArrayList<>();
        public List<String> remind_dts = new ArrayList<>();
        public List<String> appid = new ArrayList<>();

        public GoToSchool() {
        }

        /**
         * Reads the lists in the order goods, custom_goods, remind_dts, appid, which matches
         * writeToParcel. The JSON constructor reads them in a different order, which does not
         * matter there because JSON is read by key.
         */
        protected GoToSchool(Parcel in) {
            remind_time = in.readString();
            remind_app = in.readInt();
            remind_dvs = in.readInt();
            bad_weather = in.readString();
            goods = in.createStringArrayList();
            custom_goods = in.createStringArrayList();
            remind_dts = in.createStringArrayList();
            appid = in.createStringArrayList();
        }

        public GoToSchool(JSONObject jsonObject) {
            remind_time = jsonObject.optString("remind_time");
            remind_app = jsonObject.optInt("remind_app");
            remind_dvs = jsonObject.optInt("remind_dvs");
            bad_weather = jsonObject.optString("bad_weather");

            // The one jsonArray variable is reassigned for each key. A key that is missing or not
            // an array yields null and leaves that list at its default.
            JSONArray jsonArray = jsonObject.optJSONArray("custom_goods");
            if (jsonArray != null) {
                custom_goods = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    custom_goods.add(jsonArray.optString(i));
                }
            }

            jsonArray = jsonObject.optJSONArray("goods");
            if (jsonArray != null) {
                goods = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    goods.add(jsonArray.optString(i));
                }
            }

            jsonArray = jsonObject.optJSONArray("remind_dts");
            if (jsonArray != null) {
                remind_dts = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    remind_dts.add(jsonArray.optString(i));
                }
            }

            jsonArray = jsonObject.optJSONArray("appid");
            if (jsonArray != null) {
                appid = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    appid.add(jsonArray.optString(i));
                }
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(remind_time);
            dest.writeInt(remind_app);
            dest.writeInt(remind_dvs);
            dest.writeString(bad_weather);
            dest.writeStringList(goods);
            dest.writeStringList(custom_goods);
            dest.writeStringList(remind_dts);
            dest.writeStringList(appid);
        }

        public static final Creator<GoToSchool> CREATOR = new Creator<GoToSchool>() {
            @Override
            public GoToSchool createFromParcel(Parcel in) {
                return new GoToSchool(in);
            }

            @Override
            public GoToSchool[] newArray(int size) {
                return new GoToSchool[size];
            }
        };

        public JSONObject getGotoSchoolJson() {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("remind_time", remind_time);
                jsonObject.put("remind_app", remind_app);
                jsonObject.put("remind_dvs", remind_dvs);
                jsonObject.put("bad_weather", bad_weather);

                JSONArray jsonArray = new JSONArray();
                // Lists that are null or empty are left out of the JSON, as in getSleepJson.
                if (goods != null && !goods.isEmpty()) {
                    for (String s : goods) {
                        jsonArray.put(s);
                    }
                    jsonObject.put("goods", jsonArray);
                }

                // A fresh array is needed for each key; reusing the goods array would copy its
                // entries into custom_goods and every later key.
                jsonArray = new JSONArray();
                if (custom_goods != null && !custom_goods.isEmpty()) {
                    for (String s : custom_goods) {
                        jsonArray.put(s);
                    }
                    jsonObject.put("custom_goods", jsonArray);
                }

                jsonArray = new JSONArray();
                if (remind_dts != null && !remind_dts.isEmpty()) {
                    for (String s : remind_dts) {
                        jsonArray.put(s);
                    }
                    jsonObject.put("remind_dts", jsonArray);
                }

                jsonArray = new JSONArray();
                if (appid != null && !appid.isEmpty()) {
                    for (String s : appid) {
                        jsonArray.put(s);
                    }
                    jsonObject.put("appid", jsonArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Settings for SCHEDULE_TYPE_AFTER_SCHOOL. Unlike the other parts it has no remind_app or
     * remind_dvs field, and it keeps days as one string and course as an int.
     */
    public static class AfterSchool implements Parcelable {
        public String remind_time;
        public String bad_weather;
        public List<String> appid = new ArrayList<>();
        public int course;
        public String days;

        public AfterSchool() {
        }

        /**
         * appid sits between bad_weather and course in the parcel, the same position writeToParcel
         * gives it. Moving only the read or only the write breaks every field after it.
         */
        protected AfterSchool(Parcel in) {
            remind_time = in.readString();
            bad_weather = in.readString();
            appid = in.createStringArrayList();
            course = in.readInt();
            days = in.readString();
        }

        /**
         * Reads scalars with the opt defaults, an empty string or 0, and replaces appid only when
         * the JSON holds an appid array.
         */
        public AfterSchool(JSONObject jsonObject) {
            remind_time = jsonObject.optString("remind_time");
            bad_weather = jsonObject.optString("bad_weather");
            course = jsonObject.optInt("course");
            days = jsonObject.optString("days");

            JSONArray jsonArray = jsonObject.optJSONArray("appid");
            if (jsonArray != null) {
                appid = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    appid.add(jsonArray.optString(i));
                }
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(remind_time);
            dest.writeString(bad_weather);
            dest.writeStringList(appid);
            dest.writeInt(course);
            dest.writeString(days);
        }

        public static final Creator<AfterSchool> CREATOR = new Creator<AfterSchool>() {
            @Override
            public AfterSchool createFromParcel(Parcel in) {
                return new AfterSchool(in);
            }

            @Override
            public AfterSchool[] newArray(int size) {
                return new AfterSchool[size];
            }
        };

        /**
         * course and days are written even when they are 0 or empty, while appid is written only
         * when it is non-empty.
         */
        public JSONObject getAfterSchoolJson() {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("remind_time", remind_time);
                jsonObject.put("bad_weather", bad_weather);
                jsonObject.put("course", course);
                jsonObject.put("days", days);

                JSONArray jsonArray = new JSONArray();
                if (appid != null && !appid.isEmpty()) {
                    for (String s : appid) {
                        jsonArray.put(s);
                    }
                    jsonObject.put("appid", jsonArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jsonObject;
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Settings for SCHEDULE_TYPE_CUSTOM: a reminder time, a content string, a days string, two
     * ints and an appid list.
     */
    public static class Custom implements Parcelable {
        public String remind_time;
        public int remind_app;
        public String content;
        public String days;
        public int remind_dvs;
        public List<String> appid = new ArrayList<>();


        public Custom() {
        }

        /**
         * The parcel order is remind_time, remind_app, content, days, remind_dvs, appid, the same
         * order writeToParcel uses.
         */
        protected Custom(Parcel in) {
            remind_time = in.readString();
            remind_app = in.readInt();
            content = in.readString();
            days = in.readString();
            remind_dvs = in.readInt();
            appid = in.createStringArrayList();
        }

        public Custom(JSONObject jsonObject) {
            remind_time = jsonObject.optString("remind_time");
            remind_app = jsonObject.optInt("remind_app");
            content = jsonObject.optString("content");
            days = jsonObject.optString("days");
            remind_dvs = jsonObject.optInt("remind_dvs");

            // appid keeps its default empty list unless an appid array is present; each element is
            // copied in order through optString.
            JSONArray array = jsonObject.optJSONArray("appid");
            if (array != null) {
                appid = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    appid.add(array.optString(i));
                }
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(remind_time);
            dest.writeInt(remind_app);
            dest.writeString(content);
            dest.writeString(days);
            dest.writeInt(remind_dvs);
            dest.writeStringList(appid);
        }

        public static final Creator<Custom> CREATOR = new Creator<Custom>() {
            @Override
            public Custom createFromParcel(Parcel in) {
                return new Custom(in);
            }

            @Override
            public Custom[] newArray(int size) {
                return new Custom[size];
            }
        };

        /**
         * Scalar fields are always put, while appid is added only when it holds at least one id,
         * matching the other parts' JSON methods.
         */
        public JSONObject getCustomJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("remind_time", remind_time);
                jsonObject.put("remind_app", remind_app);
                jsonObject.put("content", content);
                jsonObject.put("days", days);
                jsonObject.put("remind_dvs", remind_dvs);

                JSONArray array = new JSONArray();
                if(appid != null && !appid.isEmpty()) {
                    for (String s : appid) {
                        array.put(s);
                    }
                    jsonObject.put("appid", array);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jsonObject;
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
