/*
 * Models a device-list reply made of an error number, a message and a list of device entries. Each
 * entry is Parcelable, so writeToParcel can flatten it into an Android Parcel and CREATOR can
 * rebuild it through the Parcel constructor. Those two methods must handle the fields in exactly
 * the same order and types, because a Parcel stores no field names. The rest of the class is plain
 * getters and setters.
 */
package com.dralatro.rbmanager.mode.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 获取用户名下的设备
 */
public class DeviceListResponse {
    private int errno;
    private String errmsg;
    /**
     * Stays null until setData runs, so readers of getData must allow for null as well as an empty
     * list.
     */
    private List<DataBean> data;

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {
        /**
         * imei : 123456789
         * power : 50
         * model : xxx-xx
         * has_zn : 0
         * has_ss : 0
         * has_control_extend : 0
         * has_control_app : 0
         * has_control_answer : 0
         * has_control_time : 0
         * has_eyeshield : 0
         * has_screenshot : 0
         * real_name : xxx
         * avatar : 绑定设备的用户头像
         * uid : 100
         */

        private String imei;
        /**
         * The has_ fields are stored as ints rather than booleans; the sample values in the
         * comment above show 0.
         */
        private int power;
        private String model;
        private String uid;
        private String real_name;
        private String avatar;
        private int has_ss;
        private int has_zn;
        private int has_control_extend;
        private int has_control_app;
        private int has_eyeshield;
        private int has_screenshot;
        private int has_control_answer;
        private int has_control_time;

        /**
         * No entry holds file descriptors or other special objects, so there are no content flags
         * to report.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(imei);
            parcel.writeInt(power);
            parcel.writeString(model);
            parcel.writeString(uid);
            parcel.writeString(real_name);
            parcel.writeString(avatar);
            parcel.writeInt(has_ss);
            parcel.writeInt(has_zn);
            parcel.writeInt(has_control_extend);
            parcel.writeInt(has_control_app);
            parcel.writeInt(has_eyeshield);
            parcel.writeInt(has_screenshot);
            parcel.writeInt(has_control_answer);
            parcel.writeInt(has_control_time);
        }

        /**
         * Android uses this static field to rebuild entries from a Parcel; createFromParcel
         * delegates to the Parcel constructor and newArray only allocates an array of nulls of the
         * requested size.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean[] newArray(int i) {
                return new DataBean[i];
            }

            @Override
            public DataBean createFromParcel(Parcel parcel) {
                return new DataBean(parcel);
            }
        };

        /**
         * Leaves every string null and every int zero until the setters fill them.
         */
        public DataBean() {

        }

        /**
         * Reads values back in the same order writeToParcel wrote them; a mismatch, such as
         * reading power before imei, would shift every later field and mix strings with ints.
         */
        public DataBean(Parcel parcel) {
            imei = parcel.readString();
            power = parcel.readInt();
            model = parcel.readString();
            uid = parcel.readString();
            real_name = parcel.readString();
            avatar = parcel.readString();
            has_ss = parcel.readInt();
            has_zn = parcel.readInt();
            has_control_extend = parcel.readInt();
            has_control_app = parcel.readInt();
            has_eyeshield = parcel.readInt();
            has_screenshot = parcel.readInt();
            has_control_answer = parcel.readInt();
            has_control_time = parcel.readInt();
        }

        /**
         * The IMEI is held as a String, so its digits are returned exactly as stored rather than
         * as a number.
         */
        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public int getPower() {
            return power;
        }

        public void setPower(int power) {
            this.power = power;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * Each has_ getter returns the raw int as stored, with no conversion to true or false.
         */
        public int getHas_ss() {
            return has_ss;
        }

        public void setHas_ss(int has_ss) {
            this.has_ss = has_ss;
        }

        public int getHas_zn() {
            return has_zn;
        }

        public void setHas_zn(int has_zn) {
            this.has_zn = has_zn;
        }

        public int getHas_control_extend() {
            return has_control_extend;
        }

        public void setHas_control_extend(int has_control_extend) {
            this.has_control_extend = has_control_extend;
        }

        public int getHas_control_app() {
            return has_control_app;
        }

        public void setHas_control_app(int has_control_app) {
            this.has_control_app = has_control_app;
        }

        public int getHas_eyeshield() {
            return has_eyeshield;
        }

        public void setHas_eyeshield(int has_eyeshield) {
            this.has_eyeshield = has_eyeshield;
        }

        public int getHas_screenshot() {
            return has_screenshot;
        }

        public void setHas_screenshot(int has_screenshot) {
            this.has_screenshot = has_screenshot;
        }

        public int getHas_control_answer() {
            return has_control_answer;
        }

        public void setHas_control_answer(int has_control_answer) {
            this.has_control_answer = has_control_answer;
        }

        public int getHas_control_time() {
            return has_control_time;
        }

        public void setHas_control_time(int has_control_time) {
            this.has_control_time = has_control_time;
        }
    }
}
