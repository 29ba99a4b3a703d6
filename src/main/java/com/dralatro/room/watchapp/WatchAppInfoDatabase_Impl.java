package com.dralatro.room.watchapp;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room's annotation processor would generate for WatchAppInfoDatabase (the build runs none):
 * Room.databaseBuilder finds this class by name. The tables hold exactly the columns that
 * WatchAppInfoDao_Impl and LocalWatchAppInfoDao_Impl read and write; every String is a nullable
 * TEXT, every number or flag an INTEGER NOT NULL, and the key is the first column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WatchAppInfoDatabase_Impl extends WatchAppInfoDatabase {

    private static final String IDENTITY_HASH = "6ff9b462be4cc260d101abba488440c4";

    private static final String[] APP_COLUMNS = {"deviceTypeAndPkgName", "TEXT", "appId", "INTEGER",
            "state", "INTEGER", "uuid", "TEXT", "type", "INTEGER", "deviceType", "TEXT", "versionId", "INTEGER",
            "versionName", "TEXT", "versionCode", "INTEGER", "size", "INTEGER", "info", "TEXT", "md5", "TEXT",
            "appImgList", "TEXT", "appName", "TEXT", "developer", "TEXT", "updateInfo", "TEXT", "catId", "INTEGER",
            "catName", "TEXT", "pkgName", "TEXT", "updateTime", "INTEGER", "downloadUrl", "TEXT",
            "downloadCount", "INTEGER", "score", "INTEGER", "iconUrl", "TEXT", "forcedUpdate", "INTEGER",
            "iap", "INTEGER", "extra_1", "TEXT", "extra_2", "TEXT", "extra_3", "TEXT"};

    private static final String[] LOCAL_COLUMNS = {"deviceIdAndPkgName", "TEXT", "deviceId", "TEXT",
            "deviceType", "TEXT", "pkgName", "TEXT", "versionCode", "TEXT", "downloading", "INTEGER"};

    private volatile WatchAppInfoDao _watchAppInfoDao;

    private volatile LocalWatchAppInfoDao _localWatchAppInfoDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL(createSql(WatchAppInfo.TABLE_NAME, APP_COLUMNS));
                _db.execSQL(createSql(LocalWatchAppInfo.TABLE_NAME, LOCAL_COLUMNS));
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `" + WatchAppInfo.TABLE_NAME + "`");
                _db.execSQL("DROP TABLE IF EXISTS `" + LocalWatchAppInfo.TABLE_NAME + "`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                RoomOpenHelper.ValidationResult app = validate(_db, WatchAppInfo.TABLE_NAME, APP_COLUMNS);
                return app.isValid ? validate(_db, LocalWatchAppInfo.TABLE_NAME, LOCAL_COLUMNS) : app;
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /** CREATE TABLE for name/type pairs; the first column is the primary key. */
    private static String createSql(String table, String[] columns) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(table).append("` (");
        for (int i = 0; i < columns.length; i += 2) {
            sql.append('`').append(columns[i]).append("` ").append(columns[i + 1])
                    .append(i == 0 || "INTEGER".equals(columns[i + 1]) ? " NOT NULL, " : ", ");
        }
        return sql.append("PRIMARY KEY(`").append(columns[0]).append("`))").toString();
    }

    private static RoomOpenHelper.ValidationResult validate(SupportSQLiteDatabase _db, String table, String[] columns) {
        HashMap<String, TableInfo.Column> _columns = new HashMap<>(columns.length / 2);
        for (int i = 0; i < columns.length; i += 2) {
            _columns.put(columns[i], new TableInfo.Column(columns[i], columns[i + 1],
                    i == 0 || "INTEGER".equals(columns[i + 1]), i == 0 ? 1 : 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        final TableInfo _info = new TableInfo(table, _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, table);
        if (!_info.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, table + "(" + table + ").\n Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, WatchAppInfo.TABLE_NAME, LocalWatchAppInfo.TABLE_NAME);
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `" + WatchAppInfo.TABLE_NAME + "`");
            _db.execSQL("DELETE FROM `" + LocalWatchAppInfo.TABLE_NAME + "`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(WatchAppInfoDao.class, WatchAppInfoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(LocalWatchAppInfoDao.class, LocalWatchAppInfoDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public WatchAppInfoDao getWatchAppInfoDao() {
        if (_watchAppInfoDao != null) {
            return _watchAppInfoDao;
        }
        synchronized (this) {
            if (_watchAppInfoDao == null) {
                _watchAppInfoDao = new WatchAppInfoDao_Impl(this);
            }
            return _watchAppInfoDao;
        }
    }

    @Override
    public LocalWatchAppInfoDao getLocalWatchAppInfoDao() {
        if (_localWatchAppInfoDao != null) {
            return _localWatchAppInfoDao;
        }
        synchronized (this) {
            if (_localWatchAppInfoDao == null) {
                _localWatchAppInfoDao = new LocalWatchAppInfoDao_Impl(this);
            }
            return _localWatchAppInfoDao;
        }
    }
}
