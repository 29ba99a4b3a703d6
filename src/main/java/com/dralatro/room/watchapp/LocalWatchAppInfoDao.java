package com.dralatro.room.watchapp;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * The apps installed on each watch, keyed by deviceIdAndPkgName (LocalWatchAppInfoDao_Impl is the
 * code Room would generate for it).
 */
@Dao
public interface LocalWatchAppInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<? extends LocalWatchAppInfo> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOne(LocalWatchAppInfo element);

    @Delete
    void delete(LocalWatchAppInfo element);

    @Delete
    void deleteList(List<? extends LocalWatchAppInfo> elements);

    @Delete
    void deleteSome(LocalWatchAppInfo... elements);

    @Update
    void update(LocalWatchAppInfo element);

    @Update
    void updateLocalWatchAppInfo(LocalWatchAppInfo element);

    @Query("DELETE FROM watch_local_app")
    void deleteAll();

    @Query("DELETE FROM watch_local_app WHERE deviceId = :deviceId")
    void deleteAllByDeviceId(String deviceId);

    @Query("SELECT * FROM watch_local_app WHERE deviceId = :deviceId")
    List<LocalWatchAppInfo> getAllLocalWatchAppInfoByDeviceId(String deviceId);

    @Query("SELECT * FROM watch_local_app")
    List<LocalWatchAppInfo> getAllLocalWatchAppInfo();

    @Query("SELECT * FROM watch_local_app WHERE deviceId = :deviceId AND pkgName = :pkgName")
    LocalWatchAppInfo getLocalWatchAppInfo(String deviceId, String pkgName);
}
