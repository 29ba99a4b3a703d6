/*
 * Holds one sport session parsed from JSON: type code, date, score, test flag, test model, the raw
 * record text, and that text parsed into a JSONObject. Both constructors rebuild recordJson from
 * recordJsonString, so only the string travels through a parcel and the parsed object is recreated
 * on the receiving side. The static helpers map numeric sport type codes to a display name and to
 * a drawable icon. Codes outside their switch cases fall back to a generic entry.
 */
package com.dralatro.smartwatch.xiaoxunfunction.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralatro.smartwatch.R;

import cz.msebera.android.httpclient.util.TextUtils;

import org.json.JSONObject;

public class SportRecord implements Parcelable {

    /**
     * Read with optInt, so a missing or non-numeric s_type gives 0.
     */
    public int type;// 运动类型
    public String date; // 运动日期
    /**
     * score, isTest and test_model are kept as strings as the JSON gives them; a missing key gives
     * an empty string, not null.
     */
    public String score; // 运动得分
    public String isTest; // 是否是体适能测评
    public String recordJsonString; // 运动记录json
    public String test_model; // 体适能测评的类型
    /**
     * Null when s_data is empty or could not be parsed; recordJsonString still holds the raw text
     * in that case.
     */
    public JSONObject recordJson; // 运动记录json

    /**
     * test_model is read with optString, so a numeric 0 in the JSON also becomes "0" and matches
     * these string constants.
     */
    public static final String TEST_MODEL_800_RUN = "0"; // 测试的类型 800米跑，女生长跑
    public static final String TEST_MODEL_1000_RUN = "1"; // 测试的类型 1000米跑，男生长跑
    public static final String TEST_MODEL_1_MIN_JUMP = "2"; // 测试的类型 1分钟跳绳
    public static final String TEST_MODEL_4_MIN_JUMP = "3"; // 测试的类型 4X10米跑
    public static final String TEST_MODEL_SIT_UP = "4"; // 测试的类型 1分钟限制仰卧或卷腹

    /**
     * These values are negative, so they cannot clash with any positive type code read from
     * s_type.
     */
    public static final int SPORT_ALL = -1;//全部运动
    public static final int SPORT_TEST = -2; // 体适能测试
    public static final int SPORT_OTHER = -3;//其他类型的运动

    public static final int SPORT_TYPE_RIKE = 8; // 骑行
    public static final int SPORT_TYPE_WALK = 9; // 徒步
    public static final int SPORT_TYPE_JUMP = 6; // 跳绳
    public static final int SPORT_TYPE_RUN = 5; // 跑(长跑)
    public static final int SPORT_TYPE_SIT = 11; // 体测中的仰卧/卷腹

    public SportRecord(JSONObject object){
        // Any exception, such as malformed JSON in s_data, is caught and printed; fields assigned
        // before the failure keep their values and recordJson stays null.
        try {
            this.date = object.optString("s_date");
            this.type = object.optInt("s_type");
            this.score = object.optString("score");
            this.isTest = object.optString("is_test");
            this.test_model = object.optString("test_model");

            this.recordJsonString = object.optString("s_data");
            // Skips parsing when s_data is missing, since optString then returns an empty string.
            if (!TextUtils.isEmpty(recordJsonString)) {
                recordJson = new JSONObject(recordJsonString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Field order must mirror writeToParcel: type, date, score, isTest, recordJsonString, test_model.
     */
    protected SportRecord(Parcel in) {
        type = in.readInt();
        date = in.readString();
        score = in.readString();
        isTest = in.readString();
        recordJsonString = in.readString();
        test_model = in.readString();
        // recordJson is not parcelled; it is parsed again here from recordJsonString.
        try {
            if (!TextUtils.isEmpty(recordJsonString)) {
                recordJson = new JSONObject(recordJsonString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(date);
        dest.writeString(score);
        dest.writeString(isTest);
        dest.writeString(recordJsonString);
        dest.writeString(test_model);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SportRecord> CREATOR = new Parcelable.Creator<SportRecord>() {
        @Override
        public SportRecord createFromParcel(Parcel in) {
            return new SportRecord(in);
        }

        @Override
        public SportRecord[] newArray(int size) {
            return new SportRecord[size];
        }
    };

    /**
     * Only codes 101 to 123 have named entries. The SPORT_TYPE_ codes such as 5 or 9, and any
     * unknown code, return the generic "other sport" label.
     */
    public static String getNameBySportType(int sportType) {
        switch (sportType) {
            case 101:
                return "羽毛球";
            case 102:
                return "篮球";
            case 103:
                return "足球";
            case 104:
                return "舞蹈";
            case 105:
                return "高尔夫";
            case 106:
                return "马术";
            case 107:
                return "乒乓球";
            case 108:
                return "跆拳道";
            case 109:
                return "呼啦圈";
            case 110:
                return "轮滑";
            case 111:
                return "拔河";
            case 112:
                return "放风筝";
            case 113:
                return "击剑";
            case 114:
                return "核心训练";
            case 115:
                return "单杠";
            case 116:
                return "双杠";
            case 117:
                return "太极拳";
            case 118:
                return "武术";
            case 119:
                return "台球";
            case 120:
                return "网球";
            case 121:
                return "钓鱼";
            case 122:
                return "滑冰";
            case 123:
                return "龙舟";
            default:
                return "其他运动";
        }
    }

    /**
     * Covers fewer codes than getNameBySportType. For example, 105, 106 and 113 have names but no
     * icon of their own and fall through to the default drawable, as does every code outside the
     * listed cases.
     */
    public static int getSportIconByType(int type) {
        switch (type) {
            case 101:
                return R.drawable.sport_record_icon_ymq;
            case 102:
                return R.drawable.sport_record_icon_lq;
            case 103:
                return R.drawable.sport_record_icon_zq;
            case 104:
                return R.drawable.sport_record_icon_wd;
            case 107:
                return R.drawable.sport_record_icon_ppq;
            case 108:
                return R.drawable.sport_record_icon_tqd;
            case 109:
                return R.drawable.sport_record_icon_hlq;
            case 110:
                return R.drawable.sport_record_icon_lh;
            case 111:
                return R.drawable.sport_record_icon_bh;
            case 112:
                return R.drawable.sport_record_icon_ffz;
            case 118:
                return R.drawable.sport_record_icon_ws;
            case 122:
                return R.drawable.sport_record_icon_hb;
            default:
                return R.drawable.sport_record_icon_hwbx;
        }
    }
}
