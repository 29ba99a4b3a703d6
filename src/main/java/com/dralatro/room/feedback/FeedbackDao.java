package com.dralatro.room.feedback;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * The stored feedback of each user (FeedbackDao_Impl is the code Room would generate for it).
 */
@Dao
public interface FeedbackDao {

    @Query("SELECT * FROM feedback WHERE userId = ? ORDER BY id DESC")
    List<Feedback> getAllFeedback(String userId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Feedback> list);
}
