package com.dralatro.room.watchapp;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * The store's apps as last read from the server, keyed by deviceTypeAndPkgName
 * (WatchAppInfoDao_Impl is the code Room would generate for it).
 */
@Dao
public interface WatchAppInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<? extends WatchAppInfo> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOne(WatchAppInfo element);

    @Delete
    void delete(WatchAppInfo element);

    @Delete
    void deleteList(List<? extends WatchAppInfo> elements);

    @Delete
    void deleteSome(WatchAppInfo... elements);

    @Update
    void update(WatchAppInfo element);

    @Update
    void updateWatchAppInfo(WatchAppInfo element);

    @Query("DELETE FROM watch_app_info")
    void deleteAll();

    @Query("SELECT * FROM watch_app_info WHERE deviceType = :deviceType")
    List<WatchAppInfo> getAllWatchAppInfoByDeviceType(String deviceType);

    @Query("SELECT * FROM watch_app_info WHERE deviceType = :deviceType AND type = :type")
    List<WatchAppInfo> getAllWatchAppInfoByAppType(String deviceType, int type);

    @Query("SELECT * FROM watch_app_info WHERE uuid = :uuid")
    List<WatchAppInfo> getAllWatchAppInfoByUuid(int uuid);

    @Query("SELECT * FROM watch_app_info WHERE pkgName = :pkgName")
    WatchAppInfo getAllWatchAppInfoByPkgName(String pkgName);

    @Query("SELECT * FROM watch_app_info")
    List<WatchAppInfo> getAllWatchAppInfo();

    @Query("SELECT * FROM watch_app_info WHERE deviceType = :deviceType AND appName LIKE '%'|| :name ||'%'")
    List<WatchAppInfo> searchAllWatchAppInfoByName(String deviceType, String name);
}
