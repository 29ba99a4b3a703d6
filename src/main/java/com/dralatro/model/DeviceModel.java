/*
 * Describes one watch and its settings. It is persisted as a row of device_info through xUtils
 * annotations and passed between Android components as a Parcelable. An object is built from JSON
 * text, from the defaults in the no-arg constructor, or from a Parcel. In each case Java runs the
 * field initializers first, so a constructor body only replaces what it assigns. The JSON
 * constructor, the no-arg constructor and the field initializers give different values for some
 * fields, such as workMode, trackTime and capture, so what an unset field holds depends on which
 * constructor built the object.
 */
package com.dralatro.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="device_info")
public class DeviceModel implements Parcelable {

    /**
     * DEVICE_ID through FORBID_CLASS equal column names declared below. The exception is
     * DIAL_COMMIT, which matches the key inside the reserve1 JSON text.
     */
    public static final String DEVICE_ID = "deviceId";
    public static final String MODEL = "model";
    public static final String RESERVE1 = "reserve1";
    public static final String RESERVE2 = "reserve2";
    public static final String DIAL_COMMIT = "dialCommit";
    public static final String WORKMODE = "workMode";
    public static final String FORBID_SHUTDOWN = "forbidShutdown";   /**自行关闭来电屏蔽功能就是0  否则为1*/
    public static final String FORBID_CLASS = "forbidClass";   /**禁止使用的APP*/

    /**
     * These are used as column names below. TRACK_TIME and APPCTL also serve as JSON keys in the
     * string constructor.
     */
    public static final String LOCATION = "location";
    public static final String PLACE = "place";
    public static final String TRACK_TIME = "trackTime";
    public static final String TRACK = "track";   /**上课请勿追踪*/
    public static final String BATTERY = "battery";
    public static final String APPCTL = "appctl";   /*APP使用权限 0 允许 ,其他值不允许*/

    /**
     * AUTO_UPDATE, DOWNLOAD_TYPE and STEP_TARGET_COUNT name both a column and a key read by the
     * string constructor.
     */
    public static final String PEDOMETER = "pedometer";  //计步数据
    public static final String AUTO_UPDATE = "autoupdate";
    public static final String DOWNLOAD_TYPE = "downloadtype";
    public static final String STEP_TARGET_COUNT = "steps_target_level";

    public static final String FLOW_METER_THRESHOLD = "flow_meter_threshold";
    public static final String TYPE_DESC = "type_desc";
    /**
     * TYPE_CMCC equals the default that type_desc gets in the field initializer, the no-arg
     * constructor and the Parcel constructor.
     */
    public static final String TYPE_CMCC = "cmcc";
    public static final String TYPE_CTCC = "ctcc";
    public static final String SPORT_TARGET_TIME = "sport_target_time";
    public static final String SPORT_TARGET_CALORIE = "sport_target_calorie";

    public static final String QQ = "qq";
    public static final String SCHEDULE = "schedule";   /**安排*/
    public static final String STRANGER_CALL = "strangerCall";
    public static final String VOLTE = "volte";
    public static final String ZWT = "zwting";  /*宙未停相关设置*/
    public static final String ZWT_DATA = "zwt_data";  /*宙未停数据相关*/
    public static final String EMOTION = "emotion";   /*心情*/
    public static final String REMIND = "remind";  /*提醒手表续航*/
    public static final String RUN = "run";  /*运动小助手*/
    public static final String SMS = "sms";   /*推送短信*/
    public static final String RTC = "rtc";  /*信号状态*/
    public static final String RTC_SDK = "rtc_sdk";  /*需要开启sdk的动作*/
    public static final String PROTOCOL = "protocol";  /*带协议控制的*/
    public static final String CUCCIOT = "cucciot";   /*物联网定位*/
    public static final String LOC_SDK = "locsdk";   /*定位sdk*/
    public static final String SIRI = "siri";
    public static final String FENCE = "fence";
    public static final String CAPTURE = "capture";   /**远程拍照使用开关*/
    public static final String ALARM = "alarm";   /**闹钟*/
    public static final String LOST = "lost";   /**防丢器*/
    public static final String APPSTAT = "appstat";   /*安装下载*/
    public static final String ADMIN_ID = "adminId";   /**手表负责人ID*/
    public static final String ONLINE = "online";   /**手表绑定信息是否被授权（被管理员确认）0代表未授权，1代表已授权*/
    public static final String PROTOCOL_VERSION =  "protocol_version";
    public static final String CARRIER = "carrier";
    public static final String FOTA = "fota";
    public static final String TRACK_ABLE = "trackable";
    public static final String LOC_DURATION = "loc_duration";
    public static final String RTC_TYPE = "rtctype";


    /**
     * Primary key column. It is written first to the parcel, and the JSON constructor never sets
     * it, so a JSON-built object has id 0.
     */
    @Column(isId = true,name = "id")
    private int id;
    @Column(name="deviceId")
    public String deviceId;   /**当前手表ID*/
    @Column(name="iMei")
    public String iMei;
    @Column(name="nickname")
    public String nickname;   /**昵称（名称）*/
    @Column(name="phone")
    public String phone;   /**手表绑定的手机号*/
    @Column(name ="familyPhone")
    public String familyPhone;   /**手表绑定的家庭号*/
    @Column(name="bluetoothFollow")
    public String bluetoothFollow;
    @Column(name="remarkName")
    public String remarkName;   /**备注名称*/
    @Column(name="forbidShutdown")
    public int forbidShutdown;   /**自行关闭来电屏蔽功能就是0  否则为1*/
    @Column(name="forbidClass")
    public String forbidClass;   /**禁止使用的APP*/
    /**
     * The JSON constructor does not read this field, so JSON-built objects keep "".
     */
    @Column(name = "zwt_data")
    public String zwtData = "";
    @Column(name="online")
    public int online;   /**手表绑定信息是否被授权（被管理员确认）0代表未授权，1代表已授权*/
    //公共区
    @Column(name="deviceType")
    public String deviceType;   /**手表类型*/
    @Column(name="sex")
    public int sex;   /**手表佩戴人性别 有：1/2/0*/
    @Column(name="grade")
    public int grade;   /**佩戴人年级*/
    @Column(name="birthday")
    public String birthday;   /**佩戴人生日*/
    @Column(name="softVersion")
    public String softVersion;   /**当前版本号*/
    /**
     * Objects built from JSON keep this initializer value of 1. The no-arg constructor sets 0
     * instead, and the Parcel constructor replaces it with the parceled value.
     */
    @Column(name="workMode")
    public int workMode = 1; /**手表当前模板*/
    /**
     * The +1+ concatenation yields the text {"dialCommit":1,"wifiapp":0,"wifiapps":[]}.
     */
    @Column(name = "reserve1")
    public String reserve1 = "{\"dialCommit\":"+1+",\"wifiapp\":0,\"wifiapps\":[]}";   /**备用字段，作为配置缓存*/
    @Column(name="reserve2")
    public String reserve2 = "";   /**备用字段，作为配置缓存*/
    @Column(name="reserve3")
    public String reserve3 = "";   /**备用字段，物联网卡iccid*/
    /**计步数据数据*/
    @Column(name ="pedometer")
    public String pedometer;
    @Column(name="adminId")
    public String adminId;   /**手表负责人ID*/
    @Column(name="adminPhone")
    public String adminPhone;   /**手表负责人手机号码*/
    @Column(name="model")
    public String model;    /*oem*/

    /**
     * Only the Parcel constructor fills battery and location. A JSON-built object has 0 and null
     * here.
     */
    @Column(name="battery")
    public int battery;
    @Column(name="location")
    public String location;
    /**
     * No constructor assigns alarm, fence or place, so they start null.
     */
    @Column(name = ALARM)
    public String alarm;   /**闹钟*/
    @Column(name = FENCE)
    public String fence;
    @Column(name = PLACE)
    public String place;
    @Column(name= SIRI)
    public String siri = "0";   /*siri:1 开*/
    @Column(name= APPSTAT)
    public String appstat = "0";   /*安装下载*/
    @Column(name =CAPTURE)
    public String capture = "0";
    @Column(name="height")
    public int height;
    @Column(name="weight")
    public float weight;
    @Column(name =EMOTION)
    public String emotion = "0";
    @Column(name =RUN)
    public String run = "0";

    @Column(name =TRACK)
    public int track = 1;
    @Column(name =STRANGER_CALL)
    public int strangerCall = 1;
    @Column(name = VOLTE)
    public int volte = 0;
    @Column(name = LOST)
    public int lost = 0;
    /**
     * 7*60 is 420. The no-arg constructor uses 10*60 = 600, and the JSON constructor uses the key
     * value or 0.
     */
    @Column(name = TRACK_TIME)
    public int trackTime = 7*60;   /**上课请勿追踪*/

    /**
     * The JSON constructor replaces this with optInt("protocol"), which is 0 when the key is
     * absent. The Parcel constructor always ends with 4, because protocol is never written to the
     * parcel.
     */
    @Column(name=PROTOCOL)
    public int protocol = 4;   /**带协议控制的,默认为4*/
    @Column(name=PROTOCOL_VERSION)
    public String protocol_version = "4.0.1";

    /**
     * The JSON constructor replaces this template with optString(CARRIER), which is "" when the
     * key is absent. The same happens to fota.
     */
    @Column(name = CARRIER)
    public String carrier = "{\"pro\":\"\",\"ope\":\"\",\"other_ope\":{\"name\":\"\",\"charge_cmd\":\"\",\"charge_rec\":\"\",\"flow_cmd\":\"\",\"flow_rec\":\"\"}}";
    @Column(name = FOTA)
    public String fota = "{\"oem\":\"\",\"model\":\"\",\"platform\":\"\",\"type\":\"\"}";
    @Column(name = RTC)
    public String rtc = "1";  /*信号状态*/
    @Column(name = RTC_SDK)
    public int rtc_sdk = 0;
    @Column(name = TRACK_ABLE)
    public String trackAble = "1";
    @Column(name=LOC_DURATION)
    public String loc_duration = "180";
    @Column(name = LOC_SDK)
    public String loc_sdk = "baidu";   /*定位sdk*/
    @Column(name = CUCCIOT)
    public String cucciot = "0";   /*物联网定位*/
    @Column(name = SMS)
    public String sms = "0";   /*推送短信*/
    @Column(name = APPCTL)
    public String appctl = "0";   /*APP使用权限 0 允许 ,其他值不允许*/
    @Column(name = ZWT)
    public String zwt = "0";
    @Column(name = QQ)
    public String qq = "";//QQ号码

    @Column(name = RTC_TYPE)
    public int rtctype = 0;

    @Column(name = AUTO_UPDATE)
    public int autoupdate = 0;
    @Column(name = DOWNLOAD_TYPE)
    public int downloadType = 0;

    /**
     * Numeric settings are kept as strings. A JSON-built object gets "" for them when the key is
     * absent, not "8000", "-1", "240" or "30".
     */
    @Column(name = STEP_TARGET_COUNT)
    public String steps_target_level = "8000";
    @Column(name = FLOW_METER_THRESHOLD)
    public String flow_meter_threshold = "-1";
    @Column(name = TYPE_DESC)
    public String type_desc = "cmcc";
    @Column(name = SPORT_TARGET_CALORIE)
    public String sport_target_calorie = "240";
    @Column(name = SPORT_TARGET_TIME)
    public String sport_target_time = "30";


    /**
     * If the text is not a JSON object, the exception is caught and printed. The object then keeps
     * only its field initializer values, with deviceId, nickname and similar fields null. Keys
     * read without a fallback become "" or 0 when absent. For example,
     * {"id":"W1","name":"Kid","dial":0} gives deviceId "W1", nickname "Kid", remarkName "Kid",
     * trackTime 0, height 140 and capture "1".
     */
    public DeviceModel(String deviceInfoString){
        try {
            JSONObject object = new JSONObject(deviceInfoString);
            this.deviceId = object.optString("id");
            this.nickname = object.optString("name");
            this.phone = object.optString("sim");
            this.familyPhone = object.optString("sphone");
            this.deviceType = object.optString("type");
            this.sex = object.optInt("sex");
            this.adminId = object.optString("adminId");
            this.adminPhone = object.optString("adminPhone");
            this.iMei = object.optString("imei");
            this.birthday = object.optString("birthday");
            this.rtc_sdk = object.optInt("rtcsdk");
            this.rtctype = object.optInt("rtctype");
            this.grade = object.optInt("grade");
            this.softVersion = object.optString("ver");
            // The fallbacks 140 and 35.0 match the no-arg constructor, so a missing height or
            // weight looks the same either way.
            this.height = object.optInt("height",140); //有值
            this.weight = (float)object.optDouble("weight",35.0); //有值
            // An absent protocol key gives 0, and an absent protocol_version gives "". These
            // replace the initializer values 4 and "4.0.1".
            this.protocol = object.optInt("protocol"); //是否使用协议
            this.protocol_version = object.optString("protocol_version");  //对应版本号
            this.siri = object.optString(SIRI);
            this.appstat = object.optString(APPSTAT);
            // Always "baidu", whatever the input contains.
            this.loc_sdk = "baidu";
            this.cucciot = object.optString(CUCCIOT,"0");
            this.sms = object.optString(SMS,"0");
            this.appctl = object.optString(APPCTL,"0");
            this.model = object.optString("model");
            this.zwt = object.optString(ZWT,"0");
            // An absent capture key gives "1", while the field initializer and the other
            // constructors start at "0".
            this.capture = object.optString(CAPTURE,"1");
            this.emotion = object.optString(EMOTION,"0");
            this.run = object.optString(RUN,"0");
            // This must come after nickname is set, because nickname is the fallback when sname is
            // absent.
            this.remarkName = object.optString("sname",nickname);
            // These two fields are filled only here, from tname and rel.
            this.relationName = object.optString("tname");
            this.relation = object.optInt("rel");
            try {
                // The value of notrack is stored in track unchanged. If optInt throws, the catch
                // maps the string "1" to 1 and anything else to 0.
                this.track = object.optInt("notrack");
            } catch (Exception e) {
                this.track = object.optString("notrack").equals("1") ? 1 : 0;
            }
            // Stored as given, so an absent key gives 0 rather than the initializer value 1.
            this.strangerCall = object.optInt("nostrangercall");
            this.volte = object.optInt(VOLTE);
            this.lost = object.optInt(LOST);
            /**如果trackTime已被修改过 则继续使用其他 没有则默认为0*/
            this.trackTime = object.optInt(TRACK_TIME);
            // Only dialCommit comes from the input; wifiapp and wifiapps are reset each time. For
            // example, dial 2 gives {"dialCommit":2,"wifiapp":0,"wifiapps":[]}, and an absent dial
            // gives dialCommit 0.
            this.reserve1 = "{\"dialCommit\":"+object.optInt("dial")+",\"wifiapp\":0,\"wifiapps\":[]}";
            this.carrier = object.optString(CARRIER);
            this.fota = object.optString(FOTA);
            this.trackAble = object.optString(TRACK_ABLE,"1");
            this.loc_duration = object.optString(LOC_DURATION,"180");
            this.qq = object.optString(QQ);
            this.autoupdate = object.optInt(AUTO_UPDATE);
            this.downloadType = object.optInt(DOWNLOAD_TYPE);
            // These five settings become "" when their keys are absent.
            this.steps_target_level = object.optString(STEP_TARGET_COUNT);
            this.flow_meter_threshold = object.optString(FLOW_METER_THRESHOLD);
            this.sport_target_calorie = object.optString(SPORT_TARGET_CALORIE);
            this.sport_target_time = object.optString(SPORT_TARGET_TIME);
            this.type_desc = object.optString(TYPE_DESC);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Gives most fields explicit defaults. Unlike the initializers, workMode is 0, trackTime is
     * 600 and birthday is "20110101". Fields not assigned here keep their initializer values, such
     * as loc_sdk "baidu", cucciot "0" and zwt "0". battery is 0, and location, model and alarm are
     * null.
     */
    public DeviceModel(){
        this.deviceId = "";   /**当前手表ID*/
        this.iMei = "";
        this.adminId = "";   /**手表负责人ID*/
        this.adminPhone = "";   /**手表负责人手机号码*/
        this.nickname = "";   /**昵称（名称）*/
        this.phone = "";   /**手表绑定的手机号*/
        this.familyPhone = "";
        this.bluetoothFollow = "";
        this.remarkName = "";   /**备注名称*/
        this.forbidShutdown = 0;   /**自行关闭来电屏蔽功能就是0  否则为1*/
        this.forbidClass = "";   /**禁止使用的APP*/
        this.zwtData = "";
        this.online = 0;   /**手表绑定信息是否被授权（被管理员确认）0代表未授权，1代表已授权*/
        this.deviceType = "";   /**手表类型*/
        this.sex = 0;   /**手表佩戴人性别 有：1/2/0*/
        this.grade = 0;   /**佩戴人年级*/
        this.birthday = "20110101";   /**佩戴人生日*/
        this.softVersion = "";   /**当前版本号*/
        this.workMode = 0; /**手表当前模板*/
        this.reserve1 = "{\"dialCommit\":"+1+",\"wifiapp\":0,\"wifiapps\":[]}";   /**备用字段，作为配置缓存*/
        this.reserve2 = "";   /**备用字段，作为配置缓存*/
        this.pedometer = "";   /**计步数据*/
        this.height = 140; //有值 没有设置默认值
        this.weight = 35.0F; //有值 没有设置默认值
        this.emotion = "0";
        this.run = "0";
        this.siri = "0";
        this.capture = "0";
        this.qq = "";
        this.track = 1;
        this.strangerCall = 1;
        this.volte = 0;
        this.lost = 0;
        // 10*60 is 600, not the 420 of the field initializer.
        this.trackTime = 10*60;
        this.protocol = 4;   /**带协议控制的,默认为4*/
        this.protocol_version = "4.0.1";
        this.appstat = "0";   /**apk使用状态 默认不开*/
        this.carrier = "{\"pro\":\"\",\"ope\":\"\",\"other_ope\":{\"name\":\"\",\"charge_cmd\":\"\",\"charge_rec\":\"\",\"flow_cmd\":\"\",\"flow_rec\":\"\"}}";
        this.fota = "{\"oem\":\"\",\"model\":\"\",\"platform\":\"\",\"type\":\"\"}";
        this.rtc = "1";  /*信号状态*/
        this.rtc_sdk = 0;
        this.rtctype = 0;
        this.trackAble = "1";
        this.loc_duration = "180";
        this.autoupdate = 0;
        this.downloadType = 0;
        this.steps_target_level = "8000";
        this.flow_meter_threshold = "-1";
        this.type_desc = "cmcc";
        this.sport_target_calorie = "240";
        this.sport_target_time = "30";
    }

    // 把Bean 继承Parcelable 需要实现的地方
    public static final Creator<DeviceModel> CREATOR = new Creator<DeviceModel>() {
        // Android calls this to rebuild an object from a parcel; it hands the parcel to the
        // private constructor.
        public DeviceModel createFromParcel(Parcel source) {
            return new DeviceModel(source);
        }
        public DeviceModel[] newArray(int size) {
            return new DeviceModel[size];
        }
    };

    /**
     * Assigns defaults, then reads the 58 parceled values. Every default here except protocol and
     * protocol_version is replaced by a read below. Those two are not in the parcel, so an
     * unparceled object always has 4 and "4.0.1".
     */
    private DeviceModel(Parcel source){
        this.workMode = 1;
        this.siri = "0";
        this.capture = "0";
        this.emotion = "0";
        this.run = "0";
        this.track = 1;
        this.trackTime = 7*60;
        this.volte = 0;
        this.lost = 0;
        this.rtc = "1";
        this.rtc_sdk = 0;
        this.rtctype = 0;
        this.autoupdate = 0;
        this.downloadType = 0;
        this.steps_target_level = "8000";
        this.flow_meter_threshold = "-1";
        this.type_desc = "cmcc";
        this.sport_target_time = "30";
        this.sport_target_calorie = "240";
        this.trackAble = "1";
        this.strangerCall = 1;
        this.appstat = "0";
        this.reserve1 = "{\"dialCommit\":"+1+",\"wifiapp\":0,\"wifiapps\":[]}";   /**备用字段，作为配置缓存*/
        this.reserve2 = "";   /**备用字段，作为配置缓存*/
        this.protocol = 4;   /**带协议控制的,默认为4*/
        this.protocol_version = "4.0.1";
        this.carrier = "{\"pro\":\"\",\"ope\":\"\",\"other_ope\":{\"name\":\"\",\"charge_cmd\":\"\",\"charge_rec\":\"\",\"flow_cmd\":\"\",\"flow_rec\":\"\"}}";
        this.fota = "{\"oem\":\"\",\"model\":\"\",\"platform\":\"\",\"type\":\"\"}";
        this.loc_duration = "180";
        this.loc_sdk = "baidu";
        this.cucciot = "0";
        this.sms = "0";
        this.appctl = "0";
        this.zwt = "0";
        this.zwtData = "";
        this.qq = "";
        // Reads must follow writeToParcel position by position. One mismatch shifts every later
        // value, for example reading an int where a string was written.
        id = source.readInt();
        deviceId = source.readString();
        iMei = source.readString();
        nickname = source.readString();
        phone = source.readString();
        familyPhone = source.readString();
        remarkName = source.readString();
        sex = source.readInt();
        birthday = source.readString();
        grade = source.readInt();
        softVersion = source.readString();
        bluetoothFollow = source.readString();
        forbidShutdown = source.readInt();
        forbidClass = source.readString();
        zwtData = source.readString();
        online = source.readInt();
        deviceType = source.readString();
        workMode = source.readInt();
        reserve1 = source.readString();
        reserve2 = source.readString();
        pedometer = source.readString();
        adminId = source.readString();
        adminPhone = source.readString();
        battery = source.readInt();
        location = source.readString();
        siri = source.readString();
        appstat = source.readString();
        capture = source.readString();
        height = source.readInt();
        // readFloat pairs with the writeFloat of weight; the other numbers travel as ints.
        weight = source.readFloat();
        emotion = source.readString();
        run = source.readString();
        track = source.readInt();
        strangerCall = source.readInt();
        volte = source.readInt();
        lost = source.readInt();
        trackTime = source.readInt();
        carrier = source.readString();
        fota = source.readString();
        rtc = source.readString();
        rtc_sdk = source.readInt();
        trackAble = source.readString();
        loc_duration = source.readString();
        loc_sdk = source.readString();
        cucciot = source.readString();
        sms = source.readString();
        appctl = source.readString();
        zwt = source.readString();
        model = source.readString();
        qq = source.readString();
        rtctype = source.readInt();
        autoupdate = source.readInt();
        downloadType = source.readInt();
        steps_target_level = source.readString();
        flow_meter_threshold = source.readString();
        type_desc = source.readString();
        sport_target_time = source.readString();
        sport_target_calorie = source.readString();
    }


    /**
     * Stored as a byte array column. No constructor sets it, and this class has no accessor for
     * it.
     */
    @Column(name="contacts")
    private byte[] contacts;

    /**
     * Filled only by the JSON constructor, from tname and rel. Other constructors leave null and
     * 0.
     */
    @Column(name = "relationName")
    public String relationName;
    @Column(name = "relation")
    public int relation;  //联系人关系


    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 58 values are written in fixed order, and the Parcel constructor reads them back by
     * position, so any change here needs the same change there. alarm, fence, place, contacts,
     * relationName and relation are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        /**

         * 将我们的对象中的数据按照固定的顺序写入Parcel中

         */
        dest.writeInt(id);
        // Null strings are allowed: writeString records null, and readString returns it.
        dest.writeString(deviceId);
        dest.writeString(iMei);
        dest.writeString(nickname);
        dest.writeString(phone);
        dest.writeString(familyPhone);
        dest.writeString(remarkName);
        dest.writeInt(sex);
        dest.writeString(birthday);
        dest.writeInt(grade);
        dest.writeString(softVersion);
        dest.writeString(bluetoothFollow);
        dest.writeInt(forbidShutdown);
        dest.writeString(forbidClass);
        dest.writeString(zwtData);
        dest.writeInt(online);
        dest.writeString(deviceType);
        dest.writeInt(workMode);
        dest.writeString(reserve1);
        dest.writeString(reserve2);
        dest.writeString(pedometer);
        dest.writeString(adminId);
        dest.writeString(adminPhone);
        dest.writeInt(battery);
        dest.writeString(location);
        dest.writeString(siri);
        dest.writeString(appstat);
        dest.writeString(capture);
        dest.writeInt(height);
        dest.writeFloat(weight);
        dest.writeString(emotion);
        dest.writeString(run);
        dest.writeInt(track);
        dest.writeInt(strangerCall);
        dest.writeInt(volte);
        dest.writeInt(lost);
        dest.writeInt(trackTime);
        dest.writeString(carrier);
        dest.writeString(fota);
        dest.writeString(rtc);
        dest.writeInt(rtc_sdk);
        dest.writeString(trackAble);
        dest.writeString(loc_duration);
        dest.writeString(loc_sdk);
        dest.writeString(cucciot);
        dest.writeString(sms);
        dest.writeString(appctl);
        dest.writeString(zwt);
        dest.writeString(model);
        dest.writeString(qq);
        dest.writeInt(rtctype);
        dest.writeInt(autoupdate);
        dest.writeInt(downloadType);
        dest.writeString(steps_target_level);
        dest.writeString(flow_meter_threshold);
        dest.writeString(type_desc);
        dest.writeString(sport_target_time);
        // This is the last write. The Parcel constructor reads sport_target_time before
        // sport_target_calorie, matching this order.
        dest.writeString(sport_target_calorie);
    }

}
