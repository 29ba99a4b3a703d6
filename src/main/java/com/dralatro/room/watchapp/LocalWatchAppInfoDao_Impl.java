/*
 * Carries out the database calls on the watch_local_app table for LocalWatchAppInfo rows through a
 * given RoomDatabase. The constructor builds reusable statements: an insert that replaces a row
 * with the same key, a delete and an update that find the row by deviceIdAndPkgName, and two
 * shared DELETE statements. Each write method checks it is not inside a suspending transaction,
 * opens a transaction, runs its statement and marks success before ending, so a thrown error rolls
 * the change back. Each read binds its arguments to a pooled query, turns the cursor rows into new
 * entities, and closes the cursor and releases the query in finally.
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

@SuppressWarnings("unchecked")
public final class LocalWatchAppInfoDao_Impl implements LocalWatchAppInfoDao {
  /**
   * Database that every adapter and statement below runs against; all methods use it for
   * transactions and queries.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalWatchAppInfo> __insertionAdapterOfLocalWatchAppInfo;

  private final EntityDeletionOrUpdateAdapter<LocalWatchAppInfo> __deletionAdapterOfLocalWatchAppInfo;

  private final EntityDeletionOrUpdateAdapter<LocalWatchAppInfo> __updateAdapterOfLocalWatchAppInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByDeviceId;

  public LocalWatchAppInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Because of OR REPLACE, inserting an entity whose deviceIdAndPkgName already exists
    // overwrites the whole stored row instead of failing.
    this.__insertionAdapterOfLocalWatchAppInfo = new EntityInsertionAdapter<LocalWatchAppInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `watch_local_app` (`deviceIdAndPkgName`,`deviceId`,`deviceType`,`pkgName`,`versionCode`,`downloading`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalWatchAppInfo value) {
        if (value.deviceIdAndPkgName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.deviceIdAndPkgName);
        }
        if (value.deviceId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.deviceId);
        }
        if (value.deviceType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.deviceType);
        }
        if (value.pkgName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.pkgName);
        }
        if (value.versionCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.versionCode);
        }
        final int _tmp;
        // SQLite has no boolean type, so downloading is stored as the integer 1 or 0; the readers
        // below turn any nonzero value back into true.
        _tmp = value.downloading ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    // Deletes only the row whose deviceIdAndPkgName equals the entity's; the other fields of the
    // passed object play no part.
    this.__deletionAdapterOfLocalWatchAppInfo = new EntityDeletionOrUpdateAdapter<LocalWatchAppInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `watch_local_app` WHERE `deviceIdAndPkgName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalWatchAppInfo value) {
        if (value.deviceIdAndPkgName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.deviceIdAndPkgName);
        }
      }
    };
    // Rewrites every column of the row found by the entity's deviceIdAndPkgName; OR ABORT stops
    // the statement on a constraint failure, and when no row matches nothing changes.
    this.__updateAdapterOfLocalWatchAppInfo = new EntityDeletionOrUpdateAdapter<LocalWatchAppInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `watch_local_app` SET `deviceIdAndPkgName` = ?,`deviceId` = ?,`deviceType` = ?,`pkgName` = ?,`versionCode` = ?,`downloading` = ? WHERE `deviceIdAndPkgName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalWatchAppInfo value) {
        if (value.deviceIdAndPkgName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.deviceIdAndPkgName);
        }
        if (value.deviceId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.deviceId);
        }
        if (value.deviceType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.deviceType);
        }
        if (value.pkgName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.pkgName);
        }
        if (value.versionCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.versionCode);
        }
        final int _tmp;
        _tmp = value.downloading ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // The seventh placeholder is the WHERE key and gets the same value as placeholder 1, so
        // this update cannot move a row to a different key.
        if (value.deviceIdAndPkgName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.deviceIdAndPkgName);
        }
      }
    };
    // Shared statements are compiled once and lent out by acquire; each caller has to release
    // them, which the two delete methods do in finally.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM watch_local_app";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllByDeviceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM watch_local_app WHERE deviceId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<? extends LocalWatchAppInfo> list) {
    // Room's guard against calling this blocking method from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so if any insert throws, none of the list is
      // kept.
      __insertionAdapterOfLocalWatchAppInfo.insert(list);
      // Without this mark endTransaction rolls back; it is reached only when the insert returned
      // normally.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOne(final LocalWatchAppInfo element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalWatchAppInfo.insert(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LocalWatchAppInfo element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows from handle is discarded, so deleting an entity that is not
      // stored passes silently.
      __deletionAdapterOfLocalWatchAppInfo.handle(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteList(final List<? extends LocalWatchAppInfo> elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is deleted by its own key within this one transaction; deleteSome below does
      // the same for an array.
      __deletionAdapterOfLocalWatchAppInfo.handleMultiple(elements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSome(final LocalWatchAppInfo... elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLocalWatchAppInfo.handleMultiple(elements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LocalWatchAppInfo element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // update and updateLocalWatchAppInfo run the same statement, and neither reports how many
      // rows changed.
      __updateAdapterOfLocalWatchAppInfo.handle(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLocalWatchAppInfo(final LocalWatchAppInfo element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLocalWatchAppInfo.handle(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released after it ends, in
    // finally, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in the table, whatever device it belongs to.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteAllByDeviceId(final String deviceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByDeviceId.acquire();
    int _argIndex = 1;
    // A null deviceId binds SQL NULL, and deviceId = NULL is never true in SQLite, so a null
    // argument deletes nothing.
    if (deviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllByDeviceId.release(_stmt);
    }
  }

  @Override
  public List<LocalWatchAppInfo> getAllLocalWatchAppInfoByDeviceId(final String deviceId) {
    final String _sql = "SELECT * FROM watch_local_app WHERE deviceId = ?";
    // Pooled query with room for one argument; it must be released, which the finally block does
    // after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    __db.assertNotSuspendingTransaction();
    // The SQL has no ORDER BY, so rows come back in whatever order SQLite yields them.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // rather than reading from a wrong index.
      final int _cursorIndexOfDeviceIdAndPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceIdAndPkgName");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final int _cursorIndexOfDownloading = CursorUtil.getColumnIndexOrThrow(_cursor, "downloading");
      // Sized to the row count; with no match, including a null deviceId, the result is an empty
      // list rather than null.
      final List<LocalWatchAppInfo> _result = new ArrayList<LocalWatchAppInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocalWatchAppInfo _item;
        _item = new LocalWatchAppInfo();
        // A NULL column leaves the field null rather than an empty string.
        if (_cursor.isNull(_cursorIndexOfDeviceIdAndPkgName)) {
          _item.deviceIdAndPkgName = null;
        } else {
          _item.deviceIdAndPkgName = _cursor.getString(_cursorIndexOfDeviceIdAndPkgName);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _item.deviceId = null;
        } else {
          _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _item.deviceType = null;
        } else {
          _item.deviceType = _cursor.getString(_cursorIndexOfDeviceType);
        }
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _item.pkgName = null;
        } else {
          _item.pkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        if (_cursor.isNull(_cursorIndexOfVersionCode)) {
          _item.versionCode = null;
        } else {
          _item.versionCode = _cursor.getString(_cursorIndexOfVersionCode);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloading);
        _item.downloading = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LocalWatchAppInfo> getAllLocalWatchAppInfo() {
    final String _sql = "SELECT * FROM watch_local_app";
    // Takes no arguments and returns every row of the table as a new list, empty when the table is
    // empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceIdAndPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceIdAndPkgName");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final int _cursorIndexOfDownloading = CursorUtil.getColumnIndexOrThrow(_cursor, "downloading");
      final List<LocalWatchAppInfo> _result = new ArrayList<LocalWatchAppInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocalWatchAppInfo _item;
        _item = new LocalWatchAppInfo();
        if (_cursor.isNull(_cursorIndexOfDeviceIdAndPkgName)) {
          _item.deviceIdAndPkgName = null;
        } else {
          _item.deviceIdAndPkgName = _cursor.getString(_cursorIndexOfDeviceIdAndPkgName);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _item.deviceId = null;
        } else {
          _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _item.deviceType = null;
        } else {
          _item.deviceType = _cursor.getString(_cursorIndexOfDeviceType);
        }
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _item.pkgName = null;
        } else {
          _item.pkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        if (_cursor.isNull(_cursorIndexOfVersionCode)) {
          _item.versionCode = null;
        } else {
          _item.versionCode = _cursor.getString(_cursorIndexOfVersionCode);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloading);
        _item.downloading = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LocalWatchAppInfo getLocalWatchAppInfo(final String deviceId, final String pkgName) {
    // Matches on two columns rather than on the primary key, so more than one row could fit; only
    // the first row the cursor yields is returned.
    final String _sql = "SELECT * FROM watch_local_app WHERE deviceId = ? AND pkgName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 2;
    if (pkgName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceIdAndPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceIdAndPkgName");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final int _cursorIndexOfDownloading = CursorUtil.getColumnIndexOrThrow(_cursor, "downloading");
      final LocalWatchAppInfo _result;
      // moveToFirst is false when nothing matches, and the method then returns null, which callers
      // must check for.
      if(_cursor.moveToFirst()) {
        _result = new LocalWatchAppInfo();
        if (_cursor.isNull(_cursorIndexOfDeviceIdAndPkgName)) {
          _result.deviceIdAndPkgName = null;
        } else {
          _result.deviceIdAndPkgName = _cursor.getString(_cursorIndexOfDeviceIdAndPkgName);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _result.deviceId = null;
        } else {
          _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _result.deviceType = null;
        } else {
          _result.deviceType = _cursor.getString(_cursorIndexOfDeviceType);
        }
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _result.pkgName = null;
        } else {
          _result.pkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        if (_cursor.isNull(_cursorIndexOfVersionCode)) {
          _result.versionCode = null;
        } else {
          _result.versionCode = _cursor.getString(_cursorIndexOfVersionCode);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloading);
        _result.downloading = _tmp != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, since every column maps to a string or, for downloading, an
   * integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
