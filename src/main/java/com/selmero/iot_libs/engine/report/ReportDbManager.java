package com.selmero.iot_libs.engine.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selmero.iot_libs.data.remote.UpgradeFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The sota results not reported yet. A row comes back as an UpgradeFile: name = app name,
 * md5 = version name, size = version code, url = report type, path = package name,
 * fileType = status, and its status field holds the row id.
 */
public class ReportDbManager extends SQLiteOpenHelper {
    private static final String TABLE = "sota_report";

    public ReportDbManager(Context context) {
        super(context, "selmero_sota.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, appName TEXT, packageName TEXT, "
                + "versionName TEXT, versionCode INTEGER, type TEXT, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insert(String appName, String packageName, String versionName, int versionCode, String type, int status) {
        ContentValues values = new ContentValues();
        values.put("appName", appName);
        values.put("packageName", packageName);
        values.put("versionName", versionName);
        values.put("versionCode", versionCode);
        values.put("type", type);
        values.put("status", status);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public synchronized void delete(UpgradeFile file) {
        getWritableDatabase().delete(TABLE, "_id=?", new String[]{String.valueOf(file.status)});
    }

    public synchronized List<UpgradeFile> queryAll() {
        List<UpgradeFile> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                UpgradeFile file = new UpgradeFile(c.getString(c.getColumnIndexOrThrow("appName")), c.getString(c.getColumnIndexOrThrow("versionName")),
                        c.getInt(c.getColumnIndexOrThrow("versionCode")), c.getString(c.getColumnIndexOrThrow("type")),
                        c.getString(c.getColumnIndexOrThrow("packageName")), c.getInt(c.getColumnIndexOrThrow("status")));
                file.setStatus(c.getInt(c.getColumnIndexOrThrow("_id")));
                list.add(file);
            }
        }
        return list;
    }
}
