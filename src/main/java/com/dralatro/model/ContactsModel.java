/*
 * Holds one contact link between the current watch and another watch. It is stored as a row of the
 * device_contacts table through xUtils column annotations and passed between Android components as
 * a Parcelable. Objects come from four public constructors, one of which maps short JSON keys onto
 * the fields, or from a Parcel through CREATOR. writeToParcel and the private Parcel constructor
 * must keep the same field order, because each value is read back by position. The accessors are
 * plain getters and setters with no checks.
 */
package com.dralatro.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="device_contacts")
public class ContactsModel extends Entity implements Parcelable {
    /**
     * Equals the column name given to the id field below.
     */
    public static final String ID = "id";
    /**
     * This private id hides the public id inherited from Entity. The column, getId, setId and the
     * parcel all use this field, and this class never touches Entity.id.
     */
    @Column(isId = true,name = ID)
    private int id;
    @Column(name="deviceId")
    private String deviceId;   /**当前手表ID*/
    @Column(name = "contactsId")
    private String contactsId;   /**关联的手表ID*/
    /**
     * Filled from the JSON key rel with optInt, so a missing key gives 0.
     */
    @Column(name="relation")
    private int relation;
    @Column(name = "tRemarkName")
    private String tRemarkName;   /**对方（关联的手表）对自己（当前手表）的备注名*/
    @Column(name = "sRemarkName")
    private String sRemarkName;   /**自己（当前手表）对对方（关联的手表）的备注名*/
    @Column(name = "tPhone")
    private String tPhone;   /**对方（关联的手表）的手机号码*/
    /**
     * Filled from the JSON key tsphone. Unlike the field name, the column name is all lower case.
     */
    @Column(name="tsphone")
    private String tSPhone;
    @Column(name = "sPhone")
    private String sPhone;   /**自己（当前手表）对对方（关联的手表）的手机号码*/
    @Column(name = "tType")
    private String tType;   /**对方（关联的手表）的类型(0：小孩；1：家长；2：好朋友)*/
    @Column(name = "sType")
    private String sType;   /**自己（当前手表）的类型(0：小孩；1：家长；2：好朋友)*/
    /**
     * Filled from the JSON key important, and is 0 when the key is absent.
     */
    @Column(name="important")
    private int important;
    @Column(name="xxmr") //上学到家
    private int xxmr;
    @Column(name="gXxmr") //关闭上学到家
    private int gXxmr;
    @Column(name = "reserve1") //QQ
    public String reserve1;
    @Column(name="reserve2")
    public String reserve2;   /**备用*/
    @Column(name="nickname")
    public String nickname;   /**联系人昵称*/


    /**
     * Sets only deviceId and contactsId. Every other field stays null or 0.
     */
    public ContactsModel(String deviceId){
        this.contactsId = "";
        this.deviceId = deviceId;
    }

    /**
     * optString returns "" and optInt returns 0 for an absent key. For example,
     * {"sid":"A1","tid":"B2","rel":3} gives deviceId "A1", contactsId "B2", relation 3, tPhone ""
     * and important 0. id and reserve2 are never read from JSON, so they stay 0 and null.
     */
    public ContactsModel(JSONObject object){
        this.contactsId = "";
        // A null object throws NullPointerException on the first optString, which is caught here.
        // The object is then left with only contactsId set to "".
        try {
            deviceId = object.optString("sid");    // 自己的编号
            contactsId = object.optString("tid");
            tPhone = object.optString("tphone");
            tSPhone = object.optString("tsphone");
            nickname = object.optString("name");
            relation = object.optInt("rel");
            tRemarkName = object.optString("tname");
            sRemarkName = object.optString("sname");
            important = object.optInt("important");
            sPhone = object.optString("sphone");
            tType = object.optString("ttype");
            sType = object.optString("stype");
            xxmr = object.optInt("xxmr");
            gXxmr = object.optInt("gxxmr");
            // The JSON key qq is stored in reserve1; no other field holds it.
            reserve1 = object.optString("qq");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the display fields get "". sRemarkName, sPhone, sType, reserve1 and reserve2 stay null,
     * and the int fields stay 0.
     */
    public ContactsModel(){
        this.deviceId = "";
        this.contactsId = "";
        this.tRemarkName = "";
        this.tPhone = "";
        this.tSPhone = "";
        this.tType = "";
        this.nickname = "";

    }
    /**
     * The one id argument is used as both deviceId and contactsId. All other fields are left null
     * or 0.
     */
    public ContactsModel(String id,String tRemarkName,String tPhone,String tType){
        deviceId = id;
        this.contactsId = id;
        this.tRemarkName = tRemarkName;
        this.tPhone = tPhone;
        this.tType = tType;
    }

    /**
     * Returns this class's private id, not the id inherited from Entity.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getContactsId() {
        return contactsId;
    }

    public void setContactsId(String contactsId) {
        this.contactsId = contactsId;
    }

    public String gettPhone() {
        return tPhone;
    }

    public void settPhone(String tPhone) {
        this.tPhone = tPhone;
    }

    public String gettSPhone() {
        return tSPhone;
    }

    public void settSPhone(String tSPhone) {
        this.tSPhone = tSPhone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public String gettRemarkName() {
        return tRemarkName;
    }

    public void settRemarkName(String tRemarkName) {
        this.tRemarkName = tRemarkName;
    }

    public String getsRemarkName() {
        return sRemarkName;
    }

    public void setsRemarkName(String sRemarkName) {
        this.sRemarkName = sRemarkName;
    }

    public int getImportant() {
        return important;
    }

    public void setImportant(int important) {
        this.important = important;
    }

    public String getsPhone() {
        return sPhone;
    }

    public void setsPhone(String sPhone) {
        this.sPhone = sPhone;
    }

    public String gettType() {
        return tType;
    }

    public void settType(String tType) {
        this.tType = tType;
    }

    public String getsType() {
        return sType;
    }

    public void setsType(String sType) {
        this.sType = sType;
    }

    public int getXxmr() {
        return xxmr;
    }

    public void setXxmr(int xxmr) {
        this.xxmr = xxmr;
    }

    public int getgXxmr() {
        return gXxmr;
    }

    public void setgXxmr(int gXxmr) {
        this.gXxmr = gXxmr;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    // 把Bean 继承Parcelable 需要实现的地方
    public static final Creator<ContactsModel> CREATOR = new Creator<ContactsModel>() {
        // Android calls this to rebuild an object from a parcel; it hands the parcel to the
        // private constructor.
        public ContactsModel createFromParcel(Parcel source) {

            return new ContactsModel(source);

        }

        // Returns an array of the given size whose slots are all null.
        public ContactsModel[] newArray(int size) {

            return new ContactsModel[size];

        }
    };

    /**
     * Reads 17 values in exactly the order writeToParcel writes them. Entity.type is not carried,
     * so it is 0 after unparceling.
     */
    private ContactsModel(Parcel source){

        this.contactsId = "";
        // id comes first because writeToParcel writes it first. Reordering any read here without
        // the matching write shifts every later value.
        id = source.readInt();
        deviceId = source.readString();
        contactsId = source.readString();
        relation = source.readInt();
        tRemarkName = source.readString();
        sRemarkName = source.readString();
        tPhone = source.readString();
        tSPhone = source.readString();
        sPhone = source.readString();
        tType = source.readString();
        sType = source.readString();
        important = source.readInt();
        xxmr = source.readInt();
        gXxmr = source.readInt();
        reserve1 = source.readString();
        reserve2 = source.readString();
        nickname = source.readString();

    }


    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {

        return 0;

    }

    /**
     * Null strings survive the round trip, because Parcel.writeString accepts null and readString
     * returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        /**

         * 将我们的对象中的数据按照固定的顺序写入Parcel中

         */

        dest.writeInt(id);
        dest.writeString(deviceId);
        dest.writeString(contactsId);
        dest.writeInt(relation);
        dest.writeString(tRemarkName);
        dest.writeString(sRemarkName);
        dest.writeString(tPhone);
        dest.writeString(tSPhone);
        dest.writeString(sPhone);
        dest.writeString(tType);
        dest.writeString(sType);
        dest.writeInt(important);
        dest.writeInt(xxmr);
        dest.writeInt(gXxmr);
        dest.writeString(reserve1);
        dest.writeString(reserve2);
        dest.writeString(nickname);

    }

}
