package com.dralatro.room.feedback;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One feedback of a user as the feedback service lists it, kept so the list shows at once next
 * time. id is the service's id, so storing a listed feedback again replaces its row. status 0
 * means answered (reply holds the answer).
 */
@Entity(tableName = Feedback.TABLE_NAME)
public class Feedback {

    public static final String TABLE_NAME = "feedback";

    @PrimaryKey
    public int id;

    public String userId;

    public String content;

    public String imgUrls;

    public String reply;

    public int status;

    public String createTime;

    public String replyTime;
}
