package com.dralatro.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 会话：每个设备每个消息组只存最新一条消息，加上未读数。The columns are those of
 * AllMessageModel plus unRead.
 */
@Table(name = "device_conversation")
public class ConversationModel extends AllMessageModel {

    @Column(name = "unRead")
    private int unRead;//未读数

    public ConversationModel() {
    }

    /**
     * Copies every column of the message except the row id; unRead starts at 0.
     */
    public ConversationModel(AllMessageModel model) {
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

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }
}
