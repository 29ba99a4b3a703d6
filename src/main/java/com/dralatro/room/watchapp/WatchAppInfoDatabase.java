/*
 * Declares the Room database at schema version 1, holding the watch_app_info and watch_local_app
 * tables and handing out one DAO for each.
 */
package com.dralatro.room.watchapp;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {
        WatchAppInfo.class,
        LocalWatchAppInfo.class,
}, version = 1, exportSchema = false)
public abstract class WatchAppInfoDatabase extends RoomDatabase {

    public abstract WatchAppInfoDao getWatchAppInfoDao();

    public abstract LocalWatchAppInfoDao getLocalWatchAppInfoDao();

}
