package com.dralatro.room.feedback;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Holds the feedback table at schema version 1, and exports no schema file
 * (FeedbackDatabase_Impl is the code Room would generate for it).
 */
@Database(entities = {
        Feedback.class,
}, version = 1, exportSchema = false)
public abstract class FeedbackDatabase extends RoomDatabase {

    public abstract FeedbackDao getFeedbackDao();

}
