package com.dralatro.model;

/**
 * 手表短信：a stored SMS-group message whose attr carries the other party's number under
 * "address".
 */
public class WatchMessage extends AllMessageModel {

    /**
     * Shares the message's columns, row id included, so deleting it by id or messageId removes
     * the stored message.
     */
    public WatchMessage(AllMessageModel model) {
        this.id = model.id;
        this.messageId = model.messageId;
        this.sendId = model.sendId;
        this.receiveId = model.receiveId;
        this.sendName = model.sendName;
        this.ownerId = model.ownerId;
        this.group = model.group;
        this.attr = model.attr;
        this.contentType = model.contentType;
        this.content = model.content;
        this.time = model.time;
        this.messageType = model.messageType;
        this.localMsgId = model.localMsgId;
    }

    /**
     * 对方号码; "" when attr holds none.
     */
    public String getAddress() {
        return getJsonObjectWithAttr().optString("address");
    }
}
