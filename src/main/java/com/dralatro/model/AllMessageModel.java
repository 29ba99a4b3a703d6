/*
 * Models one chat or device message stored in the xUtils table device_allMessage and passed
 * between components as a Parcelable. Incoming messages are built from server JSON and outgoing
 * ones from explicit fields, and both paths fill localMsgId through createLocalMsgId. The
 * free-form attr column holds a JSON string. getJsonObjectWithAttr parses it on every call, and
 * the update methods re-serialise it after each change. Instances sort by database row id.
 */
package com.dralatro.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.StringUtil;

import org.json.JSONObject;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The index creation runs when the table is created and makes messageId unique, so the database
 * rejects a second row with the same messageId.
 */
@Table(name = "device_allMessage",onCreated = "CREATE UNIQUE INDEX index_name ON device_allMessage (messageId)")
public class AllMessageModel extends Entity implements Parcelable ,Comparable<AllMessageModel>{

    /**
     * Primary key column; compareTo orders by this value, so rows that have not been saved all
     * compare equal at 0.
     */
    @Column(name = "id",isId = true)
    protected int id;
    @Column(name = "messageId")
    protected String messageId;//消息id
    @Column(name = "sendId")
    protected String sendId;//发送人id
    @Column(name = "receiveId")
    protected String receiveId;//接收人id
    @Column(name = "sendName")
    protected String sendName;//发送人昵称
    @Column(name = "ownerId")
    protected String ownerId;//消息属于的设备id
    @Column(name = "group")
    protected String group;//消息类型
    @Column(name = "attr")
    protected String attr;//消息附加属性(JSON)
    @Column(name = "contentType")
    protected String contentType;//消息内容类型
    @Column(name = "content")
    protected String content;//消息内容
    @Column(name = "time")
    protected long time;//消息时间
    @Column(name = "messageType")
    protected int messageType;//由group转换得到的消息类型
    @Column(name = "localMsgId")
    protected String localMsgId;

    /**
     * Prefix of messageId for locally sent messages; see the sending constructor.
     */
    public static final String SEND_MSG_SIGN = "send";
    /**
     * Suffix appended to localMsgId for received messages that carry no sendmsgId in attr, so that
     * id can be told apart from one made for a sent message.
     */
    public static final String RECEIVE_MSG_SIGN = "+";

    /**
     * 接收到的数据初始化
     */
    public AllMessageModel(JSONObject data) {
        // Null data returns at once and leaves every field at its Java default, including a null
        // localMsgId.
        if (data == null) return;
        this.messageId = data.optString(ID);
        this.sendId = data.optString("sender_id");
        this.receiveId = data.optString("receiver_id");
        this.sendName = data.optString("sender_name");
        this.ownerId = data.optString("owner_id");
        this.group = data.optString("group");
        this.attr = data.optString("attr");
        this.contentType = data.optString("type");
        this.content = data.optString("m");
        this.time = data.optLong("time");
        // The numeric type is derived from the group string through StringUtil.convertMsgType, so
        // group must be set before this line.
        this.messageType = StringUtil.convertMsgType(group);
        // A received message that echoes a sent one carries that message's local id in attr under
        // "sendmsgId"; reusing it lets the two records share one localMsgId.
        this.localMsgId = (String) getValueInAttr("sendmsgId", "");
        // Without an echoed id, an id is built from sender and time and then marked with "+":
        // sender "42" at time 1000 gives "421000+".
        if (StringUtil.isEmpty(localMsgId)){
            createLocalMsgId();
            this.localMsgId += RECEIVE_MSG_SIGN;
        }
    }

    /**
     * 发送消息的初始化
     *
     */
    public AllMessageModel(String ownerId, String sendId, String receiveId, long time, String sendName, String group, int messageType) {
        this.ownerId = ownerId;
        this.sendId = sendId;
        this.receiveId = receiveId;
        this.time = time;
        this.sendName = sendName;
        this.group = group;
        this.messageType = messageType;
        // For example, a time of 1700 gives the messageId "send1700".
        this.messageId = SEND_MSG_SIGN + String.valueOf(time);//messageId不会重复
        createLocalMsgId();//设置本地msgId
    }

    public AllMessageModel() {
    }

    /**
     * Stores the status under "chatMsgStatus" in attr; on failure the exception is printed and
     * attr keeps its old text.
     */
    public void updateStatus(int status) {
        try {
            JSONObject jsonObject = getJsonObjectWithAttr();
            jsonObject.put("chatMsgStatus", status);
            attr = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * General form of updateStatus: parses attr, sets one key (replacing any earlier value) and
     * writes the whole object back as the new attr string.
     */
    public void updateAttrWithKey(String key,Object value){
        try{
            JSONObject jsonObject = getJsonObjectWithAttr();
            jsonObject.put(key,value);
            attr = jsonObject.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns defaultValue when attr lacks the key; a key present with a JSON null value returns
     * the library's null marker object, not defaultValue.
     */
    public Object getValueInAttr(String key, Object defaultValue) {
        try {
            Object object = getJsonObjectWithAttr().opt(key);
            return object == null ? defaultValue : object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Concatenates sendId and time, for example "abc" and 5 give "abc5", and falls back to
     * MyTimeUtils.getAllMessageTime only when StringUtil.isEmpty reports the result empty.
     */
    public void createLocalMsgId(){
        //创建本地msgId
        this.localMsgId = sendId + time;
        if (StringUtil.isEmpty(localMsgId)) {
            this.localMsgId = String.valueOf(MyTimeUtils.getAllMessageTime());
        }
    }

    /**
     * A null, empty or non-JSON attr yields a new empty object, so callers can always call put or
     * opt on the result; the object is a fresh parse and changes reach attr only if they are
     * written back.
     */
    public JSONObject getJsonObjectWithAttr() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(attr);
        } catch (Exception e) {
            //为空不处理
        }
        if (jsonObject == null)
            jsonObject = new JSONObject();
        return jsonObject;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Divides by 1000 and truncates, for example 1999 gives 1.
     */
    public long getTimeSecond(){
        return this.time / 1000;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getLocalMsgId() {
        return localMsgId;
    }

    public void setLocalMsgId(String localMsgId) {
        this.localMsgId = localMsgId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel layout is positional; the Parcel constructor below must read the same types in
     * this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.messageId);
        dest.writeString(this.sendId);
        dest.writeString(this.receiveId);
        dest.writeString(this.sendName);
        dest.writeString(this.ownerId);
        dest.writeString(this.group);
        dest.writeString(this.attr);
        dest.writeString(this.contentType);
        dest.writeString(this.content);
        dest.writeLong(this.time);
        dest.writeInt(this.messageType);
        dest.writeString(this.localMsgId);
    }

    protected AllMessageModel(Parcel in) {
        this.id = in.readInt();
        this.messageId = in.readString();
        this.sendId = in.readString();
        this.receiveId = in.readString();
        this.sendName = in.readString();
        this.ownerId = in.readString();
        this.group = in.readString();
        this.attr = in.readString();
        this.contentType = in.readString();
        this.content = in.readString();
        this.time = in.readLong();
        this.messageType = in.readInt();
        this.localMsgId = in.readString();
    }

    public static final Parcelable.Creator<AllMessageModel> CREATOR = new Parcelable.Creator<AllMessageModel>() {
        @Override
        public AllMessageModel createFromParcel(Parcel source) {
            return new AllMessageModel(source);
        }

        @Override
        public AllMessageModel[] newArray(int size) {
            return new AllMessageModel[size];
        }
    };

    /**
     * Orders ascending by row id, boxing this id to use Integer.compareTo.
     */
    @Override
    public int compareTo(AllMessageModel another) {
        return Integer.valueOf(this.getId()).compareTo(another.getId());
    }

    public static final String ID = "id";
    public static final String MESSAGE_ID = "messageId";
    public static final String SEND_ID = "sendId";
    public static final String RECEIVE_ID = "receiveId";
    public static final String OWNER_ID = "ownerId";
    public static final String GROUP = "group";
    public static final String ATTR = "attr";
    public static final String CONTENT = "content";
    public static final String TIME = "time";
    public static final String LOCAL_MSG_ID = "localMsgId";//唯一标识处理
    public static final String MESSAGE_TYPE = "messageType";
}
