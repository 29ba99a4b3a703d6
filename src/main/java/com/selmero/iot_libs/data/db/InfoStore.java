/*
 * Keeps per-product FOTA records and one global parameter row in a local SQLite database, reached
 * through a single lazily created instance. Each public method opens the writable database from
 * the shared helper, runs one query or one transaction, and closes the database again, so no
 * connection stays open between calls. Writes to table_name_fota_entity_info look up the row by
 * escaped product ID. If a row is found they update only the named columns; otherwise they insert
 * a ten-value row with empty strings and zeros in the other slots. Readers scan the matching rows
 * and return the last row's value, or a fixed default when nothing matches.
 */
package com.selmero.iot_libs.data.db;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.data.local.FotaParamController;
import com.selmero.iot_libs.data.remote.RegisterInfo;
import com.selmero.iot_libs.data.remote.VersionInfo;
import com.selmero.iot_libs.utils.JsonUtils;
import com.selmero.trace.Trace;

/**
 * The private constructor means instances come only from getInstance, so every caller shares one
 * helper and one database field.
 */
public class InfoStore {
    private static InfoStore sInstance;
    /**
     * The helper is built once, when the instance is constructed, from whatever OtaAgentPolicy.sCx
     * holds at that moment, so that context must be set before the first getInstance call.
     */
    private final DBOpenHelper mDBOpenHelper = new DBOpenHelper(OtaAgentPolicy.sCx);
    /**
     * Holds the handle opened by the current call and is reassigned at the start of each method.
     * Because every public method is synchronized on the instance, one call's handle is not
     * replaced by another's before it is closed.
     */
    private SQLiteDatabase mWritableDatabase;

    private InfoStore() {

    }

    /**
     * The null check is repeated inside the class lock so that two threads that both saw null
     * outside it still create only one instance.
     */
    public static InfoStore getInstance() {
        if (sInstance == null) {
            synchronized (InfoStore.class) {
                if (sInstance == null) {
                    sInstance = new InfoStore();
                }
            }
        }
        return sInstance;
    }

    // 将产品ID转义为 SQL 字面量, null 仍写作 null
    private static String quoteId(String productID) {
        // sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so a'b
        // becomes 'a''b'. A null ID becomes the text productID=null, which SQL never treats as
        // true, so lookups with it match no row and each save inserts a new one.
        return productID == null ? "null" : DatabaseUtils.sqlEscapeString(productID);
    }

    /**
     * Records the raw version payload and the previous version name for one product, creating the
     * product's row if it does not exist yet.
     */
    public synchronized void saveVersionInfo(String productID, String oldVersion, String versionData) {
        mWritableDatabase = mDBOpenHelper.getWritableDatabase();
        // The existence check runs before the transaction begins, and its result alone picks
        // between the update and the insert below.
        final Cursor cursor = mWritableDatabase.rawQuery("SELECT * FROM table_name_fota_entity_info where productID=" + quoteId(productID), null);
        mWritableDatabase.beginTransaction();
        try {
            Object[] temps = null;
            String sql = null;
            // moveToFirst returns false on an empty result, which sends a product without a row to
            // the insert branch.
            if (cursor != null && cursor.moveToFirst()) {
                // Only versionData and oldVersion change here; the device credentials, statuses
                // and key already in the row are kept.
                sql = "update table_name_fota_entity_info set versionData=?, oldVersion=?  where productID=" + quoteId(productID);
                temps = new Object[]{versionData, oldVersion};
            } else {
                sql = "INSERT INTO table_name_fota_entity_info VALUES(?, ?, ?, ?, ?, ?, ?, ?,?,?)";
                // The insert is positional: product ID first, versionData seventh, oldVersion
                // eighth, and "" or 0 everywhere else. The order must match the table's column
                // order.
                temps = new Object[]{productID, "", "", "", "", 0, versionData, oldVersion, 0, 0};
            }
            // If this throws, the catch skips setTransactionSuccessful, so endTransaction rolls
            // the write back and the error is only printed.
            mWritableDatabase.execSQL(sql, temps);
            //写入事务成功
            mWritableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction must run before close; it commits or rolls back depending on whether
            // setTransactionSuccessful was reached.
            mWritableDatabase.endTransaction();
            if (mWritableDatabase.isOpen()) {
                mWritableDatabase.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Returns null when no row matches. It returns a bare VersionInfo when the row's versionData
     * is empty, as in rows created by the other save methods with "". Otherwise it returns the
     * parsed payload with oldVersionName filled in.
     */
    public synchronized VersionInfo getVersionInfo(String productID) {
        mWritableDatabase = mDBOpenHelper.getWritableDatabase();
        Cursor cursor = null;
        VersionInfo versionInfo = null;
        try {
            cursor = mWritableDatabase.rawQuery("SELECT * FROM table_name_fota_entity_info where productID = " + quoteId(productID), null);
            // Each matching row replaces versionInfo, so if several rows share an ID the last one
            // scanned wins.
            while (cursor != null && cursor.moveToNext()) {
                versionInfo = new VersionInfo();
                String data = cursor.getString(cursor.getColumnIndex("versionData"));
                if (!TextUtils.isEmpty(data)) {
                    // parseVersionInfo's return value replaces the object, so oldVersionName is
                    // set on the parsed result rather than on the one created above.
                    versionInfo = JsonUtils.parseVersionInfo(versionInfo, data);
                    versionInfo.oldVersionName = cursor.getString(cursor.getColumnIndex("oldVersion"));
                }
            }
        } finally {
            if (mWritableDatabase.isOpen()) {
                mWritableDatabase.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return versionInfo;
    }

    /**
     * Returns "" when no row matches, and otherwise the last matching row's versionData as stored.
     */
    public synchronized String getVersionData(String productID) {
        mWritableDatabase = mDBOpenHelper.getWritableDatabase();
        Cursor cursor = null;
        String versionData = "";
        try {
            cursor = mWritableDatabase.rawQuery("SELECT * FROM table_name_fota_entity_info where productID = " + quoteId(productID), null);
            while (cursor != null && cursor.moveToNext()) {
                versionData = cursor.getString(cursor.getColumnIndex("versionData"));
            }
        } finally {
            if (mWritableDatabase.isOpen()) {
                mWritableDatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return versionData;
    }

    /**
     * Records the device ID and secret for a product, with the same update-or-insert steps as
     * saveVersionInfo.
     */
    public synchronized void saveDeviceInfo(String productID, String deviceID,
                               String deviceSecret) {
        mWritableDatabase = mDBOpenHelper.getWritableDatabase();
        final Cursor cursor = mWritableDatabase.rawQuery("SELECT * FROM table_name_fota_entity_info where productID=" + quoteId(productID), null);
        mWritableDatabase.beginTransaction();
        try {
            Object[] temps = null;
            String sql = null;
            if (cursor != null && cursor.moveToFirst()) {
                // Only the two credential columns are overwritten; version data and statuses stay
                // as they were.
                sql = "update table_name_fota_entity_info set deviceId=?, deviceSecret=?  where productID=" + quoteId(productID);
                temps = new Object[]{deviceID, deviceSecret};
            } else {
                sql = "INSERT INTO table_name_fota_entity_info VALUES(?, ?, ?, ?, ?, ?, ?, ?,?,?)";
                // deviceID takes the fourth slot and deviceSecret the fifth; the version slots get
                // "" and the status slots get 0.
                temps = new Object[]{productID, "", "", deviceID, deviceSecret, 0, "", "", 0, 0};
            }
            mWritableDatabase.execSQL(sql, temps);
            //写入事务成功
            mWritableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mWritableDatabase.endTransaction();
            if (mWritableDatabase.isOpen()) {
                mWritableDatabase.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Builds RegisterInfo from the stored deviceId and deviceSecret. It returns null when the ID
     * is null or empty, or when no row matches.
     */
    public synchronized RegisterInfo getRegisterInfo(String productID) {
        mWritableDatabase = mDBOpenHelper.getWritableDatabase();
        Cursor cursor = null;
        RegisterInfo registerInfo = null;
        try {
            // This early return still passes through finally, which closes the database opened
            // just above.
            if (TextUtils.isEmpty(productID)) {
                Trace.d("ParamsDBManager", "productId is invalid!");
                return null;
            }
            cursor = mWritableDatabase.rawQuery("SELECT * FROM table_name_fota_entity_info where productID = " + quoteId(productID), null);
            while (cursor != null && cursor.moveToNext()) {
                registerInfo = new RegisterInfo();
                String deviceID = cursor.getString(cursor.getColumnIndex("deviceId"));
                String deviceSecret = cursor.getString(cursor.getColumnIndex("deviceSecret"));
                registerInfo.deviceId = deviceID;
                registerInfo.deviceSecret = deviceSecret;
            }
        } finally {
            if (mWritableDatabase.isOpen()) {
                mWritableDatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return registerInfo;
    }

    /**
     * Starts from a FotaParams built with the context, and returns its defaults unchanged when the
     * table is empty or a read throws. Every column is read before any setter runs, so a failed
     * read sets none of the values.
     */
    public synchronized FotaParamController.FotaParams getFotaParams() {
        mWritableDatabase = mDBOpenHelper.getWritableDatabase();
        final Cursor cursor = mWritableDatabase.rawQuery("SELECT * FROM table_name_fota_params", null);
        FotaParamController.FotaParams fotaParams = new FotaParamController.FotaParams(OtaAgentPolicy.sCx);
        try {
            // Only the first row is read; the table is meant to hold one row.
            if (cursor != null && cursor.moveToFirst()) {
                String tracePath = cursor.getString(cursor.getColumnIndex("tracePath"));
                // Booleans are stored as 1 or 0, so getString gives "1" for true; any other text,
                // or null, reads as false.
                boolean showTrace = "1".equals(cursor.getString(cursor.getColumnIndex("showTrace")));
                boolean reportlog = "1".equals(cursor.getString(cursor.getColumnIndex("reportLog")));
                String mid = cursor.getString(cursor.getColumnIndex("mid"));
                boolean keepConnect = "1".equals(cursor.getString(cursor.getColumnIndex("keepConnect")));
                int httpRetryTimes = cursor.getInt(cursor.getColumnIndex("httpRetryTimes"));
                int httpRedirectTimes = cursor.getInt(cursor.getColumnIndex("httpRedirectTimes"));
                int httpSocketTimeout = cursor.getInt(cursor.getColumnIndex("httpSocketTimeout"));
                int httpConnectTimeout = cursor.getInt(cursor.getColumnIndex("httpConnectTimeout"));
                int downloadConnectTimeOut = cursor.getInt(cursor.getColumnIndex("downloadConnectTimeout"));
                int downloadReadTimeOut = cursor.getInt(cursor.getColumnIndex("downloadReadTimeout"));
                int downloadRetryTimes = cursor.getInt(cursor.getColumnIndex("downloadRetryTime"));
                // These three flags are compared as integers, so a stored 1 means true and any
                // other value means false.
                boolean useDefaultClientTrigger = cursor.getInt(cursor.getColumnIndex("useDefaultClientTrigger")) == 1;
                int clientDefaultTriggerCycle = cursor.getInt(cursor.getColumnIndex("clientDefaultTriggerCycle"));
                boolean useDefaultClientStatusMechanism = cursor.getInt(cursor.getColumnIndex("useDefaultClientStatusMechanism")) == 1;
                fotaParams.setTracePath(tracePath);
                fotaParams.setShowTrace(showTrace);
                fotaParams.setReportLog(reportlog);
                fotaParams.setMid(mid);
                fotaParams.setKeepConnect(keepConnect);
                fotaParams.setHttpRetryTimes(httpRetryTimes);
                fotaParams.setHttpRedirectTimes(httpRedirectTimes);
                // The httpSocketTimeout column feeds the read timeout; saveFotaParams writes
                // fotaParams.httpSocketTimeout into the same column, so the two names refer to one
                // value.
                fotaParams.setHttpReadTimeout(httpSocketTimeout);
                fotaParams.setHttpConnectTimeout(httpConnectTimeout);
                fotaParams.setDownloadConnectTimeout(downloadConnectTimeOut);
                fotaParams.setDownloadReadTimeout(downloadReadTimeOut);
                fotaParams.setDownloadRetryTime(downloadRetryTimes);
                // These two flags are assigned to their fields directly rather than through
                // setters.
                fotaParams.useDefaultClientTrigger = useDefaultClientTrigger;
                fotaParams.setClientDefaultTriggerCycle(clientDefaultTriggerCycle);
                fotaParams.useDefaultClientStatusMechanism = useDefaultClientStatusMechanism;

            }
        } catch (Exception e) {
            Trace.e("ParamsDBManager", e);
        } finally {
            if (mWritableDatabase.isOpen()) {
                mWritableDatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return fotaParams;
    }

    /**
     * Writes every parameter field to the single-row parameter table: an update when any row
     * exists, otherwise a first insert.
     */
    public synchronized void saveFotaParams(FotaParamController.FotaParams fotaParams) {
        mWritableDatabase = mDBOpenHelper.getWritableDatabase();
        final Cursor cursor = mWritableDatabase.rawQuery("SELECT * FROM table_name_fota_params", null);
        mWritableDatabase.beginTransaction();
        try {
            Object[] temps = null;
            String sql = null;
            // Any existing row, not only the one with _id 1, sends the call to the update branch.
            if (cursor != null && cursor.moveToFirst()) {
                Log.d("ParamsDBManager", "update fota params");
                // Only the row with _id 1 is changed. The sixteen values in temps must follow the
                // order of the sixteen placeholders exactly.
                sql = "update table_name_fota_params set tracePath=?, showTrace=?, reportLog=?, mid=?,verifyCode=?, keepConnect=?, httpRetryTimes=?, httpRedirectTimes=?, httpSocketTimeout=?, httpConnectTimeout=?, downloadConnectTimeout=?, downloadReadTimeout=?, downloadRetryTime=?,useDefaultClientTrigger=?,clientDefaultTriggerCycle=?,useDefaultClientStatusMechanism=?  where _id=1";
                // Android binds Boolean arguments as 1 or 0, which is the form getFotaParams reads
                // back with "1".equals and == 1.
                temps = new Object[]{fotaParams.tracePath, fotaParams.showTrace, fotaParams.reportLog, fotaParams.mid, fotaParams.verifyCode,
                        fotaParams.keepConnect, fotaParams.httpRetryTimes, fotaParams.httpRedirectTimes, fotaParams.httpSocketTimeout,
                        fotaParams.httpConnectTimeout, fotaParams.downloadConnectTimeout, fotaParams.downloadReadTimeout, fotaParams.downloadRetryTime,
                        fotaParams.useDefaultClientTrigger,fotaParams.clientDefaultTriggerCycle,
                        fotaParams.useDefaultClientStatusMechanism
                };

            } else {
                Log.d("ParamsDBManager", "first save fota params");
                // Passing null for the first column lets SQLite assign _id; the sixteen
                // placeholders after it take the same values, in the same order, as the update.
                sql = "INSERT INTO table_name_fota_params VALUES(null, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?, ?, ?,?,?,?)";
                temps = new Object[]{fotaParams.tracePath, fotaParams.showTrace, fotaParams.reportLog, fotaParams.mid, fotaParams.verifyCode,
                        fotaParams.keepConnect, fotaParams.httpRetryTimes, fotaParams.httpRedirectTimes, fotaParams.httpSocketTimeout,
                        fotaParams.httpConnectTimeout, fotaParams.downloadConnectTimeout, fotaParams.downloadReadTimeout, fotaParams.downloadRetryTime,
                        fotaParams.useDefaultClientTrigger,fotaParams.clientDefaultTriggerCycle,
                        fotaParams.useDefaultClientStatusMechanism
                };

            }
            mWritableDatabase.execSQL(sql, temps);
            //写入事务成功
            mWritableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            // On failure nothing is saved, because the transaction is never marked successful.
            e.printStackTrace();
        } finally {
            mWritableDatabase.endTransaction();
            if (mWritableDatabase.isOpen()) {
                mWritableDatabase.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

    }

    /**
     * 根据产品ID 更新下载状态
     */
    public synchronized void saveDownloadStatus(String productID, int downLoadStatus) {
        mWritableDatabase = mDBOpenHelper.getWritableDatabase();
        final Cursor cursor = mWritableDatabase.rawQuery("SELECT * FROM table_name_fota_entity_info where productID=" + quoteId(productID), null);
        mWritableDatabase.beginTransaction();
        try {
            Object[] temps = null;
            String sql = null;
            if (cursor != null && cursor.moveToFirst()) {
                sql = "update table_name_fota_entity_info set downloadStatus=?  where productID=" + quoteId(productID);
                temps = new Object[]{downLoadStatus};
            } else {
                sql = "INSERT INTO table_name_fota_entity_info VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                // downloadStatus fills the sixth slot; every other non-ID slot gets its empty
                // default.
                temps = new Object[]{productID, "", "", "", "", downLoadStatus, "", "", 0, 0};
            }
            mWritableDatabase.execSQL(sql, temps);
            //写入事务成功
            mWritableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mWritableDatabase.endTransaction();
            if (mWritableDatabase.isOpen()) {
                mWritableDatabase.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

    }

    /**
     * 根据产品ID 获取下载状态
     */
    public synchronized int getDownloadStatus(String productID) {
        mWritableDatabase = mDBOpenHelper.getWritableDatabase();
        Cursor cursor = null;
        int status = 0;
        try {
            cursor = mWritableDatabase.rawQuery("SELECT * FROM table_name_fota_entity_info where productID = " + quoteId(productID), null);

            while (cursor != null && cursor.moveToNext()) {

                status = cursor.getInt(cursor.getColumnIndex("downloadStatus"));

            }
        } finally {
            if (mWritableDatabase.isOpen()) {
                mWritableDatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return status;
    }

    /**
     * 根据产品ID 更新验证值
     */
    public synchronized void saveSnVerify(String productID, int code) {
        mWritableDatabase = mDBOpenHelper.getWritableDatabase();
        final Cursor cursor = mWritableDatabase.rawQuery("SELECT * FROM table_name_fota_entity_info where productID=" + quoteId(productID), null);
        mWritableDatabase.beginTransaction();
        try {
            Object[] temps = null;
            String sql = null;
            if (cursor != null && cursor.moveToFirst()) {
                sql = "update table_name_fota_entity_info set snVerify=? where productID=" + quoteId(productID);
                temps = new Object[]{code};
            } else {
                sql = "INSERT INTO table_name_fota_entity_info VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                // code fills the ninth slot, the snVerify column.
                temps = new Object[]{productID, "", "", "", "", 0, "", "", code, 0};
            }
            mWritableDatabase.execSQL(sql, temps);
            //写入事务成功
            mWritableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mWritableDatabase.endTransaction();
            if (mWritableDatabase.isOpen()) {
                mWritableDatabase.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

    }

    /**
     * 根据产品ID 获取验证值, 无记录时为 -1
     */
    public synchronized int getSnVerify(String productID) {
        mWritableDatabase = mDBOpenHelper.getWritableDatabase();
        Cursor cursor = null;
        int code = -1;
        try {
            cursor = mWritableDatabase.rawQuery("SELECT * FROM table_name_fota_entity_info where productID = " + quoteId(productID), null);
            while (cursor != null && cursor.moveToNext()) {

                code = cursor.getInt(cursor.getColumnIndex("snVerify"));

            }
        } finally {
            if (mWritableDatabase.isOpen()) {
                mWritableDatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return code;
    }

    /**
     * 根据产品ID 更新 mqtt 状态
     */
    public synchronized void saveMqttStatus(String productID, int mqttStatus) {
        mWritableDatabase = mDBOpenHelper.getWritableDatabase();
        final Cursor cursor = mWritableDatabase.rawQuery("SELECT * FROM table_name_fota_entity_info where productID=" + quoteId(productID), null);
        mWritableDatabase.beginTransaction();
        try {
            Object[] temps = null;
            String sql = null;
            if (cursor != null && cursor.moveToFirst()) {
                sql = "update table_name_fota_entity_info set mqttStatus=? where productID=" + quoteId(productID);
                temps = new Object[]{mqttStatus};
            } else {
                sql = "INSERT INTO table_name_fota_entity_info VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                // mqttStatus fills the tenth and last slot.
                temps = new Object[]{productID, "", "", "", "", 0, "", "", 0, mqttStatus};
            }
            mWritableDatabase.execSQL(sql, temps);
            //写入事务成功
            mWritableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mWritableDatabase.endTransaction();
            if (mWritableDatabase.isOpen()) {
                mWritableDatabase.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

    }

    /**
     * 根据产品ID 获取 mqtt 状态
     */
    public synchronized int getMqttStatus(String productID) {
        mWritableDatabase = mDBOpenHelper.getWritableDatabase();
        final Cursor cursor = mWritableDatabase.rawQuery("SELECT * FROM table_name_fota_entity_info where productID = " + quoteId(productID), null);
        int status = 0;
        while (cursor != null && cursor.moveToNext()) {

            status = cursor.getInt(cursor.getColumnIndex("mqttStatus"));

        }
        // The database is closed first and the cursor after it, without a finally block.
        if (mWritableDatabase.isOpen()) {
            mWritableDatabase.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        return status;
    }

    /**
     * 根据产品ID 更新 deviceKey
     */
    public synchronized void saveDeviceKey(String productID, String deviceKey) {
        mWritableDatabase = mDBOpenHelper.getWritableDatabase();
        final Cursor cursor = mWritableDatabase.rawQuery("SELECT * FROM table_name_fota_entity_info where productID=" + quoteId(productID), null);
        mWritableDatabase.beginTransaction();
        try {
            Object[] temps = null;
            String sql = null;
            if (cursor != null && cursor.moveToFirst()) {
                sql = "update table_name_fota_entity_info set deviceKey=? where productID=" + quoteId(productID);
                temps = new Object[]{deviceKey};
            } else {
                sql = "INSERT INTO table_name_fota_entity_info VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                // deviceKey fills the third slot; the first slot is the product ID.
                temps = new Object[]{productID, "", deviceKey, "", "", 0, "", "", 0, 0};
            }
            mWritableDatabase.execSQL(sql, temps);
            //写入事务成功
            mWritableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mWritableDatabase.endTransaction();
            if (mWritableDatabase.isOpen()) {
                mWritableDatabase.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

    }

    /**
     * 根据产品ID 获取 deviceKey
     */
    public synchronized String getDeviceKey(String productID) {
        mWritableDatabase = mDBOpenHelper.getWritableDatabase();
        Cursor cursor = null;
        String deviceKey = "";
        try {
            cursor = mWritableDatabase.rawQuery("SELECT * FROM table_name_fota_entity_info where productID = " + quoteId(productID), null);
            while (cursor != null && cursor.moveToNext()) {
                deviceKey = cursor.getString(cursor.getColumnIndex("deviceKey"));
            }
        } finally {
            if (mWritableDatabase.isOpen()) {
                mWritableDatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return deviceKey;
    }


    /**
     * Deletes every product row but leaves the parameter row, so getFotaParams still returns the
     * saved settings afterwards.
     */
    public synchronized void clearEntityInfo() {
        mWritableDatabase = mDBOpenHelper.getWritableDatabase();
        mWritableDatabase.beginTransaction();
        try {
            // With no WHERE clause every row is removed; the table itself stays.
            mWritableDatabase.execSQL("DELETE FROM table_name_fota_entity_info");
            mWritableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mWritableDatabase.endTransaction();
            if (mWritableDatabase.isOpen()) {
                mWritableDatabase.close();
            }
        }
    }

    /**
     * Both deletes run in one transaction, so if the second fails the first is rolled back and
     * both tables keep their rows.
     */
    public synchronized void clearAll() {
        mWritableDatabase = mDBOpenHelper.getWritableDatabase();
        mWritableDatabase.beginTransaction();
        try {
            mWritableDatabase.execSQL("DELETE FROM table_name_fota_entity_info");
            mWritableDatabase.execSQL("DELETE FROM table_name_fota_params");
            mWritableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mWritableDatabase.endTransaction();
            if (mWritableDatabase.isOpen()) {
                mWritableDatabase.close();
            }
        }
    }

}
