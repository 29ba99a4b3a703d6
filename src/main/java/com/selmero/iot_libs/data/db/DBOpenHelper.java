package com.selmero.iot_libs.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's database: one row per product, and one row of FOTA parameters. The column order of
 * table_name_fota_entity_info is the order of InfoStore's insert arrays.
 */
public class DBOpenHelper extends SQLiteOpenHelper {

    public DBOpenHelper(Context context) {
        super(context, "selmero_fota.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE table_name_fota_entity_info (productID TEXT, reserve TEXT, deviceKey TEXT, deviceId TEXT, "
                + "deviceSecret TEXT, downloadStatus INTEGER, versionData TEXT, oldVersion TEXT, snVerify INTEGER, mqttStatus INTEGER)");
        db.execSQL("CREATE TABLE table_name_fota_params (_id INTEGER PRIMARY KEY AUTOINCREMENT, tracePath TEXT, showTrace INTEGER, "
                + "reportLog INTEGER, mid TEXT, verifyCode TEXT, keepConnect INTEGER, httpRetryTimes INTEGER, httpRedirectTimes INTEGER, "
                + "httpSocketTimeout INTEGER, httpConnectTimeout INTEGER, downloadConnectTimeout INTEGER, downloadReadTimeout INTEGER, "
                + "downloadRetryTime INTEGER, useDefaultClientTrigger INTEGER, clientDefaultTriggerCycle INTEGER, "
                + "useDefaultClientStatusMechanism INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
