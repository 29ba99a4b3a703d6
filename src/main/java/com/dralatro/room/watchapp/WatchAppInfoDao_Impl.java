/*
 * Stores and loads WatchAppInfo rows in the SQLite table watch_app_info through a Room
 * RoomDatabase. The constructor builds four reusable statement holders: an insert adapter that
 * replaces clashing rows, a delete adapter and an update adapter that both find rows by
 * deviceTypeAndPkgName, and a shared statement that empties the table. Each write method wraps its
 * single adapter or statement call in a transaction, so a list is written or removed as a whole or
 * not at all. Each read method binds its arguments to a pooled RoomSQLiteQuery, runs it through
 * DBUtil.query and copies cursor rows column by column into new WatchAppInfo objects. It then
 * closes the cursor and releases the query in a finally block. Every method asserts it is not
 * inside a suspending transaction before it reaches the database.
 */
package com.dralatro.room.watchapp;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements WatchAppInfoDao on one RoomDatabase. The column list in each SQL string, the
 * placeholder numbers in each bind method, and the name lookups in each read method must stay in
 * step with one another. Adding or renaming a WatchAppInfo column means editing the INSERT, the
 * UPDATE and both bind methods. It also means editing the lookup block and the mapping loop in
 * each of the six read methods, because each keeps its own copy.
 */
@SuppressWarnings("unchecked")
public final class WatchAppInfoDao_Impl implements WatchAppInfoDao {
  /**
   * The one database that owns every statement built here and every transaction begun here. The
   * adapters are given this same instance, so their writes join the transactions opened by the DAO
   * methods.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and the code that fills its 29 placeholders from one
   * WatchAppInfo. insertAll and insertOne use it.
   */
  private final EntityInsertionAdapter<WatchAppInfo> __insertionAdapterOfWatchAppInfo;

  /**
   * Deletes by key alone. Only deviceTypeAndPkgName is read from the object passed in; every other
   * field is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<WatchAppInfo> __deletionAdapterOfWatchAppInfo;

  /**
   * Rewrites all 29 columns of the row whose deviceTypeAndPkgName equals the object's own key.
   * Both update methods use it.
   */
  private final EntityDeletionOrUpdateAdapter<WatchAppInfo> __updateAdapterOfWatchAppInfo;

  /**
   * Statement with no arguments that removes every row in the table. deleteAll acquires it and
   * gives it back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the statement holders only; no SQL runs here. Each holder captures __db, so the DAO
   * must be built after the database instance exists.
   */
  public WatchAppInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWatchAppInfo = new EntityInsertionAdapter<WatchAppInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a primary or unique key is deleted and the new
        // row is inserted in its place, instead of the insert failing. Inserting an object whose
        // key already exists therefore overwrites all 29 columns, including any the caller left at
        // default values. The 29 column names here match placeholders 1 to 29 in bind below, in
        // the same order.
        return "INSERT OR REPLACE INTO `watch_app_info` (`deviceTypeAndPkgName`,`appId`,`state`,`uuid`,`type`,`deviceType`,`versionId`,`versionName`,`versionCode`,`size`,`info`,`md5`,`appImgList`,`appName`,`developer`,`updateInfo`,`catId`,`catName`,`pkgName`,`updateTime`,`downloadUrl`,`downloadCount`,`score`,`iconUrl`,`forcedUpdate`,`iap`,`extra_1`,`extra_2`,`extra_3`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatchAppInfo value) {
        if (value.deviceTypeAndPkgName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.deviceTypeAndPkgName);
        }
        // Numeric fields have no null case, so they go straight to bindLong, whatever their Java
        // width. Values that fit in an int widen to long without change.
        stmt.bindLong(2, value.appId);
        stmt.bindLong(3, value.state);
        if (value.uuid == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.uuid);
        }
        // type is one of the values that getAllWatchAppInfoByAppType later filters on, so it is
        // stored exactly as given.
        stmt.bindLong(5, value.type);
        // deviceType is the filter column for three of the read methods. If it is stored as NULL
        // here, the row can never be found by those equality queries.
        if (value.deviceType == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.deviceType);
        }
        stmt.bindLong(7, value.versionId);
        if (value.versionName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.versionName);
        }
        // versionCode and size are read back with getLong, so values wider than an int survive the
        // round trip.
        stmt.bindLong(9, value.versionCode);
        stmt.bindLong(10, value.size);
        if (value.info == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.info);
        }
        if (value.md5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.md5);
        }
        if (value.appImgList == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.appImgList);
        }
        if (value.appName == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.appName);
        }
        if (value.developer == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.developer);
        }
        if (value.updateInfo == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.updateInfo);
        }
        stmt.bindLong(17, value.catId);
        if (value.catName == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.catName);
        }
        // pkgName is the column that getAllWatchAppInfoByPkgName matches on. A NULL here makes the
        // row unreachable by that lookup.
        if (value.pkgName == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.pkgName);
        }
        // updateTime is another long-valued column on the read side, bound the same way as
        // versionCode.
        stmt.bindLong(20, value.updateTime);
        if (value.downloadUrl == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.downloadUrl);
        }
        stmt.bindLong(22, value.downloadCount);
        stmt.bindLong(23, value.score);
        if (value.iconUrl == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.iconUrl);
        }
        // forcedUpdate and iap are stored as plain integers. This code gives them no special
        // meaning.
        stmt.bindLong(25, value.forcedUpdate);
        stmt.bindLong(26, value.iap);
        if (value.extra_1 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.extra_1);
        }
        if (value.extra_2 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.extra_2);
        }
        // extra_3 is the last of the 29 placeholders. A new column must be appended after it, both
        // here and in the INSERT string.
        if (value.extra_3 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.extra_3);
        }
      }
    };
    // Runs one DELETE per object, found by key. A stale or partly filled object still deletes the
    // stored row, as long as its key is right.
    this.__deletionAdapterOfWatchAppInfo = new EntityDeletionOrUpdateAdapter<WatchAppInfo>(__db) {
      @Override
      public String createQuery() {
        // If the key is null, the WHERE clause compares against NULL, which SQL never treats as
        // equal. A null deviceTypeAndPkgName therefore deletes nothing and raises no error.
        return "DELETE FROM `watch_app_info` WHERE `deviceTypeAndPkgName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatchAppInfo value) {
        if (value.deviceTypeAndPkgName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.deviceTypeAndPkgName);
        }
      }
    };
    // Updates exactly one row by key with every column taken from the object. Fields left at
    // defaults overwrite stored values; nothing is merged.
    this.__updateAdapterOfWatchAppInfo = new EntityDeletionOrUpdateAdapter<WatchAppInfo>(__db) {
      @Override
      public String createQuery() {
        // The statement has 30 placeholders. Positions 1 to 29 set the columns in the same order
        // as the INSERT, and position 30 is the WHERE key. OR ABORT means a constraint violation
        // stops this statement, undoes its own changes and throws. The enclosing transaction is
        // then ended without being marked successful.
        return "UPDATE OR ABORT `watch_app_info` SET `deviceTypeAndPkgName` = ?,`appId` = ?,`state` = ?,`uuid` = ?,`type` = ?,`deviceType` = ?,`versionId` = ?,`versionName` = ?,`versionCode` = ?,`size` = ?,`info` = ?,`md5` = ?,`appImgList` = ?,`appName` = ?,`developer` = ?,`updateInfo` = ?,`catId` = ?,`catName` = ?,`pkgName` = ?,`updateTime` = ?,`downloadUrl` = ?,`downloadCount` = ?,`score` = ?,`iconUrl` = ?,`forcedUpdate` = ?,`iap` = ?,`extra_1` = ?,`extra_2` = ?,`extra_3` = ? WHERE `deviceTypeAndPkgName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatchAppInfo value) {
        if (value.deviceTypeAndPkgName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.deviceTypeAndPkgName);
        }
        stmt.bindLong(2, value.appId);
        stmt.bindLong(3, value.state);
        if (value.uuid == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.uuid);
        }
        stmt.bindLong(5, value.type);
        if (value.deviceType == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.deviceType);
        }
        stmt.bindLong(7, value.versionId);
        if (value.versionName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.versionName);
        }
        stmt.bindLong(9, value.versionCode);
        stmt.bindLong(10, value.size);
        if (value.info == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.info);
        }
        if (value.md5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.md5);
        }
        if (value.appImgList == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.appImgList);
        }
        if (value.appName == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.appName);
        }
        if (value.developer == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.developer);
        }
        if (value.updateInfo == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.updateInfo);
        }
        stmt.bindLong(17, value.catId);
        if (value.catName == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.catName);
        }
        if (value.pkgName == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.pkgName);
        }
        stmt.bindLong(20, value.updateTime);
        if (value.downloadUrl == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.downloadUrl);
        }
        stmt.bindLong(22, value.downloadCount);
        stmt.bindLong(23, value.score);
        if (value.iconUrl == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.iconUrl);
        }
        stmt.bindLong(25, value.forcedUpdate);
        stmt.bindLong(26, value.iap);
        if (value.extra_1 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.extra_1);
        }
        if (value.extra_2 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.extra_2);
        }
        if (value.extra_3 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.extra_3);
        }
        // Position 30 receives the same key as position 1. The matched row is found by the
        // object's current key, and that key is written back unchanged, so this update never
        // changes the key of the row it matches. A null key matches no row.
        if (value.deviceTypeAndPkgName == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.deviceTypeAndPkgName);
        }
      }
    };
    // No WHERE clause, so executing this removes all rows in watch_app_info regardless of device
    // type.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM watch_app_info";
        return _query;
      }
    };
  }

  /**
   * One transaction covers the whole list. If inserting any element throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back the elements already
   * inserted from this list. An empty list commits an empty transaction and changes nothing.
   */
  @Override
  public void insertAll(final List<? extends WatchAppInfo> list) {
    // Throws if the call happens inside a coroutine-based Room transaction. This keeps the
    // blocking call from running against the wrong transaction context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element goes through INSERT OR REPLACE in list order. If two elements share a key,
      // the later one wins, and the list still commits.
      __insertionAdapterOfWatchAppInfo.insert(list);
      // Must come after the insert and before endTransaction. Without it, endTransaction discards
      // every row written in this call.
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is closed even when the insert throws. The exception then
      // propagates to the caller after the rollback.
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insertAll for one object. An existing row with the same key is
   * replaced, not duplicated.
   */
  @Override
  public void insertOne(final WatchAppInfo element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A null element is not checked here and is handed to the adapter as is.
      __insertionAdapterOfWatchAppInfo.insert(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose key matches element.deviceTypeAndPkgName. handle returns the number of
   * rows affected, and that count is discarded, so deleting a key that is absent completes
   * silently.
   */
  @Override
  public void delete(final WatchAppInfo element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Zero or one row is affected per call, since the WHERE clause matches on the key column.
      __deletionAdapterOfWatchAppInfo.handle(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All deletions share one transaction. If one fails, the earlier deletions from the same list
   * are rolled back. Elements whose keys are absent simply delete nothing.
   */
  @Override
  public void deleteList(final List<? extends WatchAppInfo> elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the same compiled DELETE once per element in iteration order.
      __deletionAdapterOfWatchAppInfo.handleMultiple(elements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Varargs form of deleteList with the same transaction behaviour. A call with no arguments opens
   * and commits an empty transaction.
   */
  @Override
  public void deleteSome(final WatchAppInfo... elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Here the varargs array is passed to the array overload of handleMultiple.
      __deletionAdapterOfWatchAppInfo.handleMultiple(elements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates all columns of the row with the element's key. If no row has that key, nothing is
   * inserted and no error is raised, because the affected-row count is dropped.
   */
  @Override
  public void update(final WatchAppInfo element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint failure under OR ABORT throws from here. The finally block then ends the
      // transaction without committing it.
      __updateAdapterOfWatchAppInfo.handle(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs exactly the same statement and transaction steps as update. A change to one should be
   * mirrored in the other if both are to stay equivalent.
   */
  @Override
  public void updateWatchAppInfo(final WatchAppInfo element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWatchAppInfo.handle(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table in one transaction. The statement is acquired before the transaction starts
   * and released only after it ends.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the holder's compiled statement. Release must be paired with it, which the
    // finally block guarantees even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which is ignored. Deleting from an empty table is not
      // an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is not given back while the
      // transaction that used it is still open.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns every row whose deviceType equals the argument, in whatever order SQLite yields, since
   * there is no ORDER BY. No matches give an empty list, never null.
   */
  @Override
  public List<WatchAppInfo> getAllWatchAppInfoByDeviceType(final String deviceType) {
    final String _sql = "SELECT * FROM watch_app_info WHERE deviceType = ?";
    // Pooled query object sized for one argument. It must be released exactly once, and it is, in
    // the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null deviceType binds SQL NULL, and deviceType = NULL is never true. Passing null returns
    // an empty list, not the rows whose deviceType is NULL.
    if (deviceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceType);
    }
    // Reads open no explicit transaction; the single SELECT runs by itself.
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as SQLite returns it, without copying it into memory first. null
    // supplies no cancellation signal, so the query cannot be cancelled from here.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found once by name before the loop, so the loop does not depend on
      // the table's physical column order. If any named column is missing, getColumnIndexOrThrow
      // throws before a single row is read.
      final int _cursorIndexOfDeviceTypeAndPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeAndPkgName");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
      final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "versionName");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfAppImgList = CursorUtil.getColumnIndexOrThrow(_cursor, "appImgList");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfDeveloper = CursorUtil.getColumnIndexOrThrow(_cursor, "developer");
      final int _cursorIndexOfUpdateInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "updateInfo");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
      final int _cursorIndexOfCatName = CursorUtil.getColumnIndexOrThrow(_cursor, "catName");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadCount");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfForcedUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "forcedUpdate");
      final int _cursorIndexOfIap = CursorUtil.getColumnIndexOrThrow(_cursor, "iap");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_3");
      // The list is pre-sized from the cursor's row count. The count only sets capacity; rows are
      // still added one at a time in the loop.
      final List<WatchAppInfo> _result = new ArrayList<WatchAppInfo>(_cursor.getCount());
      // The cursor starts before the first row. moveToNext returns false at once on an empty
      // result, leaving the list empty.
      while(_cursor.moveToNext()) {
        final WatchAppInfo _item;
        _item = new WatchAppInfo();
        // Text columns are tested with isNull so a stored SQL NULL reaches the object as Java
        // null. This mirrors the bindNull path on the write side.
        if (_cursor.isNull(_cursorIndexOfDeviceTypeAndPkgName)) {
          _item.deviceTypeAndPkgName = null;
        } else {
          _item.deviceTypeAndPkgName = _cursor.getString(_cursorIndexOfDeviceTypeAndPkgName);
        }
        // Numeric columns are read with no null check, so whatever the cursor returns for a NULL
        // cell is stored in the field.
        _item.appId = _cursor.getInt(_cursorIndexOfAppId);
        _item.state = _cursor.getInt(_cursorIndexOfState);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _item.deviceType = null;
        } else {
          _item.deviceType = _cursor.getString(_cursorIndexOfDeviceType);
        }
        _item.versionId = _cursor.getInt(_cursorIndexOfVersionId);
        if (_cursor.isNull(_cursorIndexOfVersionName)) {
          _item.versionName = null;
        } else {
          _item.versionName = _cursor.getString(_cursorIndexOfVersionName);
        }
        // versionCode, size, updateTime and downloadCount are read with getLong. The other numeric
        // columns are read with getInt.
        _item.versionCode = _cursor.getLong(_cursorIndexOfVersionCode);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _item.info = null;
        } else {
          _item.info = _cursor.getString(_cursorIndexOfInfo);
        }
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _item.md5 = null;
        } else {
          _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        }
        if (_cursor.isNull(_cursorIndexOfAppImgList)) {
          _item.appImgList = null;
        } else {
          _item.appImgList = _cursor.getString(_cursorIndexOfAppImgList);
        }
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _item.appName = null;
        } else {
          _item.appName = _cursor.getString(_cursorIndexOfAppName);
        }
        if (_cursor.isNull(_cursorIndexOfDeveloper)) {
          _item.developer = null;
        } else {
          _item.developer = _cursor.getString(_cursorIndexOfDeveloper);
        }
        if (_cursor.isNull(_cursorIndexOfUpdateInfo)) {
          _item.updateInfo = null;
        } else {
          _item.updateInfo = _cursor.getString(_cursorIndexOfUpdateInfo);
        }
        _item.catId = _cursor.getInt(_cursorIndexOfCatId);
        if (_cursor.isNull(_cursorIndexOfCatName)) {
          _item.catName = null;
        } else {
          _item.catName = _cursor.getString(_cursorIndexOfCatName);
        }
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _item.pkgName = null;
        } else {
          _item.pkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _item.downloadUrl = null;
        } else {
          _item.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        _item.downloadCount = _cursor.getLong(_cursorIndexOfDownloadCount);
        _item.score = _cursor.getInt(_cursorIndexOfScore);
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _item.iconUrl = null;
        } else {
          _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        _item.forcedUpdate = _cursor.getInt(_cursorIndexOfForcedUpdate);
        _item.iap = _cursor.getInt(_cursorIndexOfIap);
        if (_cursor.isNull(_cursorIndexOfExtra1)) {
          _item.extra_1 = null;
        } else {
          _item.extra_1 = _cursor.getString(_cursorIndexOfExtra1);
        }
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _item.extra_2 = null;
        } else {
          _item.extra_2 = _cursor.getString(_cursorIndexOfExtra2);
        }
        if (_cursor.isNull(_cursorIndexOfExtra3)) {
          _item.extra_3 = null;
        } else {
          _item.extra_3 = _cursor.getString(_cursorIndexOfExtra3);
        }
        // Each row becomes a fresh WatchAppInfo, so objects in the list share no state with each
        // other or with the cursor.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released. Both run even if mapping a row throws,
      // so a failed read leaks neither.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches rows on both deviceType and type. For example, deviceType "a" with type 2 returns only
   * the rows where both columns match those values. A null deviceType matches nothing, as in
   * getAllWatchAppInfoByDeviceType.
   */
  @Override
  public List<WatchAppInfo> getAllWatchAppInfoByAppType(final String deviceType, final int type) {
    final String _sql = "SELECT * FROM watch_app_info WHERE deviceType = ? AND type = ?";
    // Sized for two arguments. Placeholder 1 is deviceType and placeholder 2 is type, in the order
    // they appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (deviceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceType);
    }
    // type is a primitive int, so it has no null branch and is bound directly.
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The lookup block is a copy of the one in getAllWatchAppInfoByDeviceType, and it needs the
      // same columns in the result.
      final int _cursorIndexOfDeviceTypeAndPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeAndPkgName");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
      final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "versionName");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfAppImgList = CursorUtil.getColumnIndexOrThrow(_cursor, "appImgList");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfDeveloper = CursorUtil.getColumnIndexOrThrow(_cursor, "developer");
      final int _cursorIndexOfUpdateInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "updateInfo");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
      final int _cursorIndexOfCatName = CursorUtil.getColumnIndexOrThrow(_cursor, "catName");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadCount");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfForcedUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "forcedUpdate");
      final int _cursorIndexOfIap = CursorUtil.getColumnIndexOrThrow(_cursor, "iap");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_3");
      final List<WatchAppInfo> _result = new ArrayList<WatchAppInfo>(_cursor.getCount());
      // Same per-row mapping as the other list queries. An empty match yields an empty list.
      while(_cursor.moveToNext()) {
        final WatchAppInfo _item;
        _item = new WatchAppInfo();
        if (_cursor.isNull(_cursorIndexOfDeviceTypeAndPkgName)) {
          _item.deviceTypeAndPkgName = null;
        } else {
          _item.deviceTypeAndPkgName = _cursor.getString(_cursorIndexOfDeviceTypeAndPkgName);
        }
        _item.appId = _cursor.getInt(_cursorIndexOfAppId);
        _item.state = _cursor.getInt(_cursorIndexOfState);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _item.deviceType = null;
        } else {
          _item.deviceType = _cursor.getString(_cursorIndexOfDeviceType);
        }
        _item.versionId = _cursor.getInt(_cursorIndexOfVersionId);
        if (_cursor.isNull(_cursorIndexOfVersionName)) {
          _item.versionName = null;
        } else {
          _item.versionName = _cursor.getString(_cursorIndexOfVersionName);
        }
        _item.versionCode = _cursor.getLong(_cursorIndexOfVersionCode);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _item.info = null;
        } else {
          _item.info = _cursor.getString(_cursorIndexOfInfo);
        }
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _item.md5 = null;
        } else {
          _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        }
        if (_cursor.isNull(_cursorIndexOfAppImgList)) {
          _item.appImgList = null;
        } else {
          _item.appImgList = _cursor.getString(_cursorIndexOfAppImgList);
        }
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _item.appName = null;
        } else {
          _item.appName = _cursor.getString(_cursorIndexOfAppName);
        }
        if (_cursor.isNull(_cursorIndexOfDeveloper)) {
          _item.developer = null;
        } else {
          _item.developer = _cursor.getString(_cursorIndexOfDeveloper);
        }
        if (_cursor.isNull(_cursorIndexOfUpdateInfo)) {
          _item.updateInfo = null;
        } else {
          _item.updateInfo = _cursor.getString(_cursorIndexOfUpdateInfo);
        }
        _item.catId = _cursor.getInt(_cursorIndexOfCatId);
        if (_cursor.isNull(_cursorIndexOfCatName)) {
          _item.catName = null;
        } else {
          _item.catName = _cursor.getString(_cursorIndexOfCatName);
        }
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _item.pkgName = null;
        } else {
          _item.pkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _item.downloadUrl = null;
        } else {
          _item.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        _item.downloadCount = _cursor.getLong(_cursorIndexOfDownloadCount);
        _item.score = _cursor.getInt(_cursorIndexOfScore);
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _item.iconUrl = null;
        } else {
          _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        _item.forcedUpdate = _cursor.getInt(_cursorIndexOfForcedUpdate);
        _item.iap = _cursor.getInt(_cursorIndexOfIap);
        if (_cursor.isNull(_cursorIndexOfExtra1)) {
          _item.extra_1 = null;
        } else {
          _item.extra_1 = _cursor.getString(_cursorIndexOfExtra1);
        }
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _item.extra_2 = null;
        } else {
          _item.extra_2 = _cursor.getString(_cursorIndexOfExtra2);
        }
        if (_cursor.isNull(_cursorIndexOfExtra3)) {
          _item.extra_3 = null;
        } else {
          _item.extra_3 = _cursor.getString(_cursorIndexOfExtra3);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The query object goes back to the pool here. The query must not be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows whose uuid column equals the given number. The argument is bound as an integer
   * placeholder, even though uuid is read back below as a string.
   */
  @Override
  public List<WatchAppInfo> getAllWatchAppInfoByUuid(final int uuid) {
    final String _sql = "SELECT * FROM watch_app_info WHERE uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A primitive int cannot be null, so there is a single bindLong and no bindNull branch.
    _statement.bindLong(_argIndex, uuid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-based column lookup as the other reads. A schema without any of these names
      // makes this method throw before it returns any rows.
      final int _cursorIndexOfDeviceTypeAndPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeAndPkgName");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
      final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "versionName");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfAppImgList = CursorUtil.getColumnIndexOrThrow(_cursor, "appImgList");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfDeveloper = CursorUtil.getColumnIndexOrThrow(_cursor, "developer");
      final int _cursorIndexOfUpdateInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "updateInfo");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
      final int _cursorIndexOfCatName = CursorUtil.getColumnIndexOrThrow(_cursor, "catName");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadCount");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfForcedUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "forcedUpdate");
      final int _cursorIndexOfIap = CursorUtil.getColumnIndexOrThrow(_cursor, "iap");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_3");
      final List<WatchAppInfo> _result = new ArrayList<WatchAppInfo>(_cursor.getCount());
      // Each matching row is copied field by field into its own object, as in the other list
      // queries.
      while(_cursor.moveToNext()) {
        final WatchAppInfo _item;
        _item = new WatchAppInfo();
        if (_cursor.isNull(_cursorIndexOfDeviceTypeAndPkgName)) {
          _item.deviceTypeAndPkgName = null;
        } else {
          _item.deviceTypeAndPkgName = _cursor.getString(_cursorIndexOfDeviceTypeAndPkgName);
        }
        _item.appId = _cursor.getInt(_cursorIndexOfAppId);
        _item.state = _cursor.getInt(_cursorIndexOfState);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _item.deviceType = null;
        } else {
          _item.deviceType = _cursor.getString(_cursorIndexOfDeviceType);
        }
        _item.versionId = _cursor.getInt(_cursorIndexOfVersionId);
        if (_cursor.isNull(_cursorIndexOfVersionName)) {
          _item.versionName = null;
        } else {
          _item.versionName = _cursor.getString(_cursorIndexOfVersionName);
        }
        _item.versionCode = _cursor.getLong(_cursorIndexOfVersionCode);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _item.info = null;
        } else {
          _item.info = _cursor.getString(_cursorIndexOfInfo);
        }
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _item.md5 = null;
        } else {
          _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        }
        if (_cursor.isNull(_cursorIndexOfAppImgList)) {
          _item.appImgList = null;
        } else {
          _item.appImgList = _cursor.getString(_cursorIndexOfAppImgList);
        }
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _item.appName = null;
        } else {
          _item.appName = _cursor.getString(_cursorIndexOfAppName);
        }
        if (_cursor.isNull(_cursorIndexOfDeveloper)) {
          _item.developer = null;
        } else {
          _item.developer = _cursor.getString(_cursorIndexOfDeveloper);
        }
        if (_cursor.isNull(_cursorIndexOfUpdateInfo)) {
          _item.updateInfo = null;
        } else {
          _item.updateInfo = _cursor.getString(_cursorIndexOfUpdateInfo);
        }
        _item.catId = _cursor.getInt(_cursorIndexOfCatId);
        if (_cursor.isNull(_cursorIndexOfCatName)) {
          _item.catName = null;
        } else {
          _item.catName = _cursor.getString(_cursorIndexOfCatName);
        }
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _item.pkgName = null;
        } else {
          _item.pkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _item.downloadUrl = null;
        } else {
          _item.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        _item.downloadCount = _cursor.getLong(_cursorIndexOfDownloadCount);
        _item.score = _cursor.getInt(_cursorIndexOfScore);
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _item.iconUrl = null;
        } else {
          _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        _item.forcedUpdate = _cursor.getInt(_cursorIndexOfForcedUpdate);
        _item.iap = _cursor.getInt(_cursorIndexOfIap);
        if (_cursor.isNull(_cursorIndexOfExtra1)) {
          _item.extra_1 = null;
        } else {
          _item.extra_1 = _cursor.getString(_cursorIndexOfExtra1);
        }
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _item.extra_2 = null;
        } else {
          _item.extra_2 = _cursor.getString(_cursorIndexOfExtra2);
        }
        if (_cursor.isNull(_cursorIndexOfExtra3)) {
          _item.extra_3 = null;
        } else {
          _item.extra_3 = _cursor.getString(_cursorIndexOfExtra3);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one object, not a list. If several rows share the pkgName, only the first row the
   * cursor yields is mapped, and with no ORDER BY, which row that is is up to SQLite. No match
   * returns null.
   */
  @Override
  public WatchAppInfo getAllWatchAppInfoByPkgName(final String pkgName) {
    final String _sql = "SELECT * FROM watch_app_info WHERE pkgName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pkgName binds NULL, so the comparison is never true and the method returns null.
    if (pkgName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgName);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is opened before the try block, so its close runs only once it exists. The
    // finally below closes it on every path.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceTypeAndPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeAndPkgName");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
      final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "versionName");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfAppImgList = CursorUtil.getColumnIndexOrThrow(_cursor, "appImgList");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfDeveloper = CursorUtil.getColumnIndexOrThrow(_cursor, "developer");
      final int _cursorIndexOfUpdateInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "updateInfo");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
      final int _cursorIndexOfCatName = CursorUtil.getColumnIndexOrThrow(_cursor, "catName");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadCount");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfForcedUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "forcedUpdate");
      final int _cursorIndexOfIap = CursorUtil.getColumnIndexOrThrow(_cursor, "iap");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_3");
      final WatchAppInfo _result;
      // moveToFirst reports whether any row exists. The rest of the cursor is never visited, so
      // any further matches are dropped.
      if(_cursor.moveToFirst()) {
        _result = new WatchAppInfo();
        // The same null-aware copy as the list methods, applied to a single result object.
        if (_cursor.isNull(_cursorIndexOfDeviceTypeAndPkgName)) {
          _result.deviceTypeAndPkgName = null;
        } else {
          _result.deviceTypeAndPkgName = _cursor.getString(_cursorIndexOfDeviceTypeAndPkgName);
        }
        _result.appId = _cursor.getInt(_cursorIndexOfAppId);
        _result.state = _cursor.getInt(_cursorIndexOfState);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _result.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _result.deviceType = null;
        } else {
          _result.deviceType = _cursor.getString(_cursorIndexOfDeviceType);
        }
        _result.versionId = _cursor.getInt(_cursorIndexOfVersionId);
        if (_cursor.isNull(_cursorIndexOfVersionName)) {
          _result.versionName = null;
        } else {
          _result.versionName = _cursor.getString(_cursorIndexOfVersionName);
        }
        _result.versionCode = _cursor.getLong(_cursorIndexOfVersionCode);
        _result.size = _cursor.getLong(_cursorIndexOfSize);
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _result.info = null;
        } else {
          _result.info = _cursor.getString(_cursorIndexOfInfo);
        }
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _result.md5 = null;
        } else {
          _result.md5 = _cursor.getString(_cursorIndexOfMd5);
        }
        if (_cursor.isNull(_cursorIndexOfAppImgList)) {
          _result.appImgList = null;
        } else {
          _result.appImgList = _cursor.getString(_cursorIndexOfAppImgList);
        }
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _result.appName = null;
        } else {
          _result.appName = _cursor.getString(_cursorIndexOfAppName);
        }
        if (_cursor.isNull(_cursorIndexOfDeveloper)) {
          _result.developer = null;
        } else {
          _result.developer = _cursor.getString(_cursorIndexOfDeveloper);
        }
        if (_cursor.isNull(_cursorIndexOfUpdateInfo)) {
          _result.updateInfo = null;
        } else {
          _result.updateInfo = _cursor.getString(_cursorIndexOfUpdateInfo);
        }
        _result.catId = _cursor.getInt(_cursorIndexOfCatId);
        if (_cursor.isNull(_cursorIndexOfCatName)) {
          _result.catName = null;
        } else {
          _result.catName = _cursor.getString(_cursorIndexOfCatName);
        }
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _result.pkgName = null;
        } else {
          _result.pkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _result.downloadUrl = null;
        } else {
          _result.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        _result.downloadCount = _cursor.getLong(_cursorIndexOfDownloadCount);
        _result.score = _cursor.getInt(_cursorIndexOfScore);
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _result.iconUrl = null;
        } else {
          _result.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        _result.forcedUpdate = _cursor.getInt(_cursorIndexOfForcedUpdate);
        _result.iap = _cursor.getInt(_cursorIndexOfIap);
        if (_cursor.isNull(_cursorIndexOfExtra1)) {
          _result.extra_1 = null;
        } else {
          _result.extra_1 = _cursor.getString(_cursorIndexOfExtra1);
        }
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _result.extra_2 = null;
        } else {
          _result.extra_2 = _cursor.getString(_cursorIndexOfExtra2);
        }
        if (_cursor.isNull(_cursorIndexOfExtra3)) {
          _result.extra_3 = null;
        } else {
          _result.extra_3 = _cursor.getString(_cursorIndexOfExtra3);
        }
      } else {
        // No matching row gives null, so callers must check for null before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released on both the found and the not-found path because this is inside finally.
      _statement.release();
    }
  }

  /**
   * Returns every row in the table with no filter and no ORDER BY, so the list order is not fixed.
   * An empty table gives an empty list.
   */
  @Override
  public List<WatchAppInfo> getAllWatchAppInfo() {
    final String _sql = "SELECT * FROM watch_app_info";
    // Zero arguments, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same 29 name lookups as every other read. SELECT * supplies all of them as long as the
      // table has these columns.
      final int _cursorIndexOfDeviceTypeAndPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeAndPkgName");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
      final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "versionName");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfAppImgList = CursorUtil.getColumnIndexOrThrow(_cursor, "appImgList");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfDeveloper = CursorUtil.getColumnIndexOrThrow(_cursor, "developer");
      final int _cursorIndexOfUpdateInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "updateInfo");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
      final int _cursorIndexOfCatName = CursorUtil.getColumnIndexOrThrow(_cursor, "catName");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadCount");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfForcedUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "forcedUpdate");
      final int _cursorIndexOfIap = CursorUtil.getColumnIndexOrThrow(_cursor, "iap");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_3");
      // Capacity equals the total row count of the table, since this query has no filter.
      final List<WatchAppInfo> _result = new ArrayList<WatchAppInfo>(_cursor.getCount());
      // Walks the entire table once, building one object per row.
      while(_cursor.moveToNext()) {
        final WatchAppInfo _item;
        _item = new WatchAppInfo();
        if (_cursor.isNull(_cursorIndexOfDeviceTypeAndPkgName)) {
          _item.deviceTypeAndPkgName = null;
        } else {
          _item.deviceTypeAndPkgName = _cursor.getString(_cursorIndexOfDeviceTypeAndPkgName);
        }
        _item.appId = _cursor.getInt(_cursorIndexOfAppId);
        _item.state = _cursor.getInt(_cursorIndexOfState);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _item.deviceType = null;
        } else {
          _item.deviceType = _cursor.getString(_cursorIndexOfDeviceType);
        }
        _item.versionId = _cursor.getInt(_cursorIndexOfVersionId);
        if (_cursor.isNull(_cursorIndexOfVersionName)) {
          _item.versionName = null;
        } else {
          _item.versionName = _cursor.getString(_cursorIndexOfVersionName);
        }
        _item.versionCode = _cursor.getLong(_cursorIndexOfVersionCode);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _item.info = null;
        } else {
          _item.info = _cursor.getString(_cursorIndexOfInfo);
        }
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _item.md5 = null;
        } else {
          _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        }
        if (_cursor.isNull(_cursorIndexOfAppImgList)) {
          _item.appImgList = null;
        } else {
          _item.appImgList = _cursor.getString(_cursorIndexOfAppImgList);
        }
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _item.appName = null;
        } else {
          _item.appName = _cursor.getString(_cursorIndexOfAppName);
        }
        if (_cursor.isNull(_cursorIndexOfDeveloper)) {
          _item.developer = null;
        } else {
          _item.developer = _cursor.getString(_cursorIndexOfDeveloper);
        }
        if (_cursor.isNull(_cursorIndexOfUpdateInfo)) {
          _item.updateInfo = null;
        } else {
          _item.updateInfo = _cursor.getString(_cursorIndexOfUpdateInfo);
        }
        _item.catId = _cursor.getInt(_cursorIndexOfCatId);
        if (_cursor.isNull(_cursorIndexOfCatName)) {
          _item.catName = null;
        } else {
          _item.catName = _cursor.getString(_cursorIndexOfCatName);
        }
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _item.pkgName = null;
        } else {
          _item.pkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _item.downloadUrl = null;
        } else {
          _item.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        _item.downloadCount = _cursor.getLong(_cursorIndexOfDownloadCount);
        _item.score = _cursor.getInt(_cursorIndexOfScore);
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _item.iconUrl = null;
        } else {
          _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        _item.forcedUpdate = _cursor.getInt(_cursorIndexOfForcedUpdate);
        _item.iap = _cursor.getInt(_cursorIndexOfIap);
        if (_cursor.isNull(_cursorIndexOfExtra1)) {
          _item.extra_1 = null;
        } else {
          _item.extra_1 = _cursor.getString(_cursorIndexOfExtra1);
        }
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _item.extra_2 = null;
        } else {
          _item.extra_2 = _cursor.getString(_cursorIndexOfExtra2);
        }
        if (_cursor.isNull(_cursorIndexOfExtra3)) {
          _item.extra_3 = null;
        } else {
          _item.extra_3 = _cursor.getString(_cursorIndexOfExtra3);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query returned whether or not the loop finished.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Substring search on appName, limited to one deviceType. For example, name "fit" with
   * deviceType "a" returns rows of device type "a" whose appName contains "fit". SQLite's default
   * LIKE ignores case for ASCII letters, so "Fitness" matches too.
   */
  @Override
  public List<WatchAppInfo> searchAllWatchAppInfoByName(final String deviceType,
      final String name) {
    // The wildcards are joined around the bound value inside SQL with ||, so the caller passes the
    // bare search text. Percent signs or underscores inside name are not escaped and act as
    // wildcards. An empty name yields '%%', which matches every non-null appName.
    final String _sql = "SELECT * FROM watch_app_info WHERE deviceType = ? AND appName LIKE '%'|| ? ||'%'";
    // Sized for two arguments: placeholder 1 is deviceType and placeholder 2 is the search text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (deviceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceType);
    }
    _argIndex = 2;
    // A null name makes '%' || NULL || '%' evaluate to NULL, and LIKE NULL is never true, so the
    // result is an empty list.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Rows whose appName is NULL never satisfy the LIKE condition, so every object mapped below
      // has a non-null appName.
      final int _cursorIndexOfDeviceTypeAndPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeAndPkgName");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
      final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "versionName");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfAppImgList = CursorUtil.getColumnIndexOrThrow(_cursor, "appImgList");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfDeveloper = CursorUtil.getColumnIndexOrThrow(_cursor, "developer");
      final int _cursorIndexOfUpdateInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "updateInfo");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
      final int _cursorIndexOfCatName = CursorUtil.getColumnIndexOrThrow(_cursor, "catName");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadCount");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfForcedUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "forcedUpdate");
      final int _cursorIndexOfIap = CursorUtil.getColumnIndexOrThrow(_cursor, "iap");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_3");
      final List<WatchAppInfo> _result = new ArrayList<WatchAppInfo>(_cursor.getCount());
      // Matching rows are mapped in cursor order with the same field copy used by the other list
      // queries.
      while(_cursor.moveToNext()) {
        final WatchAppInfo _item;
        _item = new WatchAppInfo();
        if (_cursor.isNull(_cursorIndexOfDeviceTypeAndPkgName)) {
          _item.deviceTypeAndPkgName = null;
        } else {
          _item.deviceTypeAndPkgName = _cursor.getString(_cursorIndexOfDeviceTypeAndPkgName);
        }
        _item.appId = _cursor.getInt(_cursorIndexOfAppId);
        _item.state = _cursor.getInt(_cursorIndexOfState);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _item.deviceType = null;
        } else {
          _item.deviceType = _cursor.getString(_cursorIndexOfDeviceType);
        }
        _item.versionId = _cursor.getInt(_cursorIndexOfVersionId);
        if (_cursor.isNull(_cursorIndexOfVersionName)) {
          _item.versionName = null;
        } else {
          _item.versionName = _cursor.getString(_cursorIndexOfVersionName);
        }
        _item.versionCode = _cursor.getLong(_cursorIndexOfVersionCode);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _item.info = null;
        } else {
          _item.info = _cursor.getString(_cursorIndexOfInfo);
        }
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _item.md5 = null;
        } else {
          _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        }
        if (_cursor.isNull(_cursorIndexOfAppImgList)) {
          _item.appImgList = null;
        } else {
          _item.appImgList = _cursor.getString(_cursorIndexOfAppImgList);
        }
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _item.appName = null;
        } else {
          _item.appName = _cursor.getString(_cursorIndexOfAppName);
        }
        if (_cursor.isNull(_cursorIndexOfDeveloper)) {
          _item.developer = null;
        } else {
          _item.developer = _cursor.getString(_cursorIndexOfDeveloper);
        }
        if (_cursor.isNull(_cursorIndexOfUpdateInfo)) {
          _item.updateInfo = null;
        } else {
          _item.updateInfo = _cursor.getString(_cursorIndexOfUpdateInfo);
        }
        _item.catId = _cursor.getInt(_cursorIndexOfCatId);
        if (_cursor.isNull(_cursorIndexOfCatName)) {
          _item.catName = null;
        } else {
          _item.catName = _cursor.getString(_cursorIndexOfCatName);
        }
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _item.pkgName = null;
        } else {
          _item.pkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _item.downloadUrl = null;
        } else {
          _item.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        _item.downloadCount = _cursor.getLong(_cursorIndexOfDownloadCount);
        _item.score = _cursor.getInt(_cursorIndexOfScore);
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _item.iconUrl = null;
        } else {
          _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        _item.forcedUpdate = _cursor.getInt(_cursorIndexOfForcedUpdate);
        _item.iap = _cursor.getInt(_cursorIndexOfIap);
        if (_cursor.isNull(_cursorIndexOfExtra1)) {
          _item.extra_1 = null;
        } else {
          _item.extra_1 = _cursor.getString(_cursorIndexOfExtra1);
        }
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _item.extra_2 = null;
        } else {
          _item.extra_2 = _cursor.getString(_cursorIndexOfExtra2);
        }
        if (_cursor.isNull(_cursorIndexOfExtra3)) {
          _item.extra_3 = null;
        } else {
          _item.extra_3 = _cursor.getString(_cursorIndexOfExtra3);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, meaning this DAO needs no type converters. Every column is stored and
   * read directly as text or a number.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
