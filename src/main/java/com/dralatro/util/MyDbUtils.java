/*
 * Opens one xUtils database per account, in a file named after the username, and adds missing
 * device_info columns step by step when an older file is upgraded. On top of that connection it
 * offers query, insert, update and delete helpers for devices, contacts, messages, conversations
 * and app icons. The helpers read the shared mDbManager that openDb sets, so openDb must succeed
 * for an account before they do anything useful; while it is null, most helpers fail inside their
 * own catch blocks and return their empty or false result. Message rows are stored through
 * saveAllMessageModle. Conversation rows, keyed by owner and group, are upserted by
 * updateConversation and updateConversationList, which reset the unread count when the matching
 * screen is in front. getNetTime stands apart: it reads the Date header from two servers in turn
 * and falls back to the device clock.
 */
package com.dralatro.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dralatro.model.AllMessageModel;
import com.dralatro.model.AppIconAndNameInfo;
import com.dralatro.model.ContactsModel;
import com.dralatro.model.ConversationModel;
import com.dralatro.model.DeviceModel;
import com.dralatro.model.WatchMessage;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.chat.ChatActivity;
import com.dralatro.smartwatch.chat.CheckCaptureActivity;
import com.dralatro.smartwatch.chat.NewChatSettingActivity;
import com.dralatro.smartwatch.chat.PhoneChargeActivity;
import com.dralatro.smartwatch.chat.ShowListImageActivity;
import com.dralatro.smartwatch.message.SystemMsgListActivity;
import com.dralatro.smartwatch.sms.WatchMessageActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * An instance is not tied to one account: openDb can switch the underlying file at any time, and
 * every later call then works on the newly opened account. The synchronized methods all lock on
 * this instance, so they wait for each other.
 */
public class MyDbUtils {

    public final String TAG = "MyDbUtils";

    /**
     * Handed to DaoConfig; when this is higher than the version stored in the file, xUtils calls
     * the onUpgrade listener below with both numbers, so a new column needs a higher value here
     * and a matching step in that chain.
     */
    public final int DB_VERSION = 25;

    /**
     * Appended to the username to form the file name, so user "user01" opens "user01.db".
     */
    public final String POSTFIX_NAME = ".db";
    /**
     * The open connection for mUsername, or null when no account is open or opening failed; the
     * helpers use it without a null check.
     */
    private DbManager mDbManager;

    public final String DEFAULT_DB_NAME = "default";

    /**
     * Account whose file mDbManager has open; openDb compares against it to avoid reopening the
     * same file.
     */
    private String mUsername = "";


    /**
     * Opens the account's database at once; an empty username leaves mDbManager null, and the
     * instance stays inert until openDb is called again with a real name.
     */
    public MyDbUtils(Context context, String username) {
        super();

        openDb(context, username);
    }

    /**
     * 根据用户账户打开对应的数据库
     */
    public synchronized void openDb(Context context, String username) {
        // Three cases: an empty username closes any open file and leaves no database; the same
        // username with an open manager returns at once; a different username closes the old file
        // before opening the new one. synchronized keeps two callers from closing and reopening
        // the shared manager at the same time.
        try {
            if(StringUtil.isEmpty(username)) {
                if(mDbManager!=null) {
                    mDbManager.close();
                    mDbManager = null;
                }
                return;
            }
            if(mDbManager!=null) {
                if(username.equals(mUsername)) {
                    return;
                }
                mDbManager.close();
                mDbManager = null;
            }
            MyLog.i("------------------open/create db----username = " + username);
            // mUsername is set before x.getDb runs, so if opening throws, mDbManager stays null
            // and a later call with the same name retries, because the early return needs a
            // non-null manager.
            mUsername = username;

            String dbName = mUsername + POSTFIX_NAME;
            // x.getDb creates the file on first use, and when the stored version is lower than
            // DB_VERSION it runs onUpgrade with the old and new numbers.
            mDbManager = x.getDb(new DbManager.DaoConfig()
                    .setDbName(dbName)
                    .setDbVersion(DB_VERSION)
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                            MyLog.i("-------------onUpgrade oldVersion = " + oldVersion+"---newVersion = "+newVersion);
                            try {
                                // Each step adds that version's columns and then advances
                                // oldVersion, so the checks fall through in order: a file at
                                // version 20 runs the steps for 20, 21, 22, 23 and 24, gaining
                                // rtctype, downloadtype, autoupdate, steps_target_level,
                                // flow_meter_threshold, sport_target_time, sport_target_calorie
                                // and type_desc.
                                if(oldVersion==1) {
                                    // addKey swallows its own failures, so a column that already
                                    // exists, which SQLite rejects in ALTER TABLE, does not stop
                                    // the later steps.
                                    addKey(db, "device_info", "height REAL");
                                    addKey(db, "device_info", "weight REAL");
                                    MyLog.i("-------------onUpgrade ---newVersion = " + newVersion+"------haha");
                                    oldVersion = 2;
                                }
                                if(oldVersion==2) {
                                    addKey(db, "device_info", "emotion char(1)");
                                    addKey(db, "device_info", "run char(1)");
                                    MyLog.i("-------------onUpgrade ---newVersion22222 = " + newVersion+"------haha");
                                    oldVersion = 3;
                                }
                                if(oldVersion==3) {
                                    addKey(db, "device_info", "track char(1)");
                                    MyLog.i("-------------onUpgrade ---newVersion33333 = " + newVersion+"------haha");
                                    oldVersion = 4;
                                }
                                if(oldVersion==4) {
                                    addKey(db, "device_info", "strangerCall char(1)");
                                    MyLog.i("-------------onUpgrade ---newVersion44444 = " + newVersion+"------haha");
                                    oldVersion = 5;
                                }
                                if(oldVersion==5) {
                                    addKey(db, "device_info", "volte INTEGER");
                                    addKey(db, "device_info", "trackTime INTEGER");
                                    MyLog.i("-------------onUpgrade ---newVersion55555 = " + newVersion+"------haha");
                                    oldVersion = 6;
                                }
                                if(oldVersion==6) {
                                    addKey(db, "device_info", "rtc char(1)");
                                    MyLog.i("-------------onUpgrade ---newVersion66666 = " + newVersion+"------haha");
                                    oldVersion = 7;
                                }
                                if(oldVersion==7) {
                                    addKey(db, "device_info", "rtc_sdk INTEGER");
                                    addKey(db, "device_info", "protocol INTEGER");
                                    addKey(db, "device_info", "carrier TEXT");
                                    addKey(db, "device_info", "fota TEXT");
                                    MyLog.i("-------------onUpgrade ---newVersion7777 = " + newVersion+"------haha");
                                    oldVersion = 8;
                                }
                                if(oldVersion==8) {
                                    addKey(db, "device_info", "trackAble TEXT");
                                    MyLog.i("-------------onUpgrade ---newVersion8888 = " + newVersion+"------haha");
                                    oldVersion = 9;
                                }
                                if(oldVersion==9) {
                                    addKey(db, "device_info", "loc_duration TEXT");
                                    MyLog.i("-------------onUpgrade ---newVersion9999 = " + newVersion+"------haha");
                                    oldVersion = 10;
                                }
                                if(oldVersion==10) {
                                    addKey(db, "device_info", "locsdk char(1)");
                                    MyLog.i("-------------onUpgrade ---newVersion101010 = " + newVersion+"------haha");
                                    oldVersion = 11;
                                }
                                if(oldVersion==11) {
                                    addKey(db, "device_info", "cucciot char(1)");
                                    addKey(db, "device_info", "zwting char(1)");
                                    addKey(db, "device_info", "sms char(1)");
                                    MyLog.i("-------------onUpgrade ---newVersion111111 = " + newVersion+"------haha");
                                    oldVersion = 12;
                                }
                                if(oldVersion==12) {
                                    addKey(db, "device_info", "zwt_data text");
                                    MyLog.i("-------------onUpgrade ---newVersion111111 = " + newVersion+"------haha");
                                    oldVersion = 13;
                                }
                                if(oldVersion==13) {
                                    addKey(db, "device_info", "model text");
                                    MyLog.i("-------------onUpgrade ---newVersion111111 = " + newVersion+"------haha");
                                    oldVersion = 14;
                                }
                                if(oldVersion==14) {
                                    addKey(db,"device_info","lost INTEGER");
                                    MyLog.i("-------------onUpgrade ---newVersion111111 = " + newVersion+"------haha");
                                    oldVersion = 15;
                                }
                                if(oldVersion==15) {
                                    addKey(db,"device_info","appctl char(1)");
                                    MyLog.i("-------------onUpgrade ---newVersion111111 = " + newVersion+"------haha");
                                    oldVersion = 16;
                                }
                                if(oldVersion==16) {
                                    addKey(db,"device_info","protocol_version text");
                                    MyLog.i("-------------onUpgrade ---newVersion111111 = " + newVersion+"------haha");
                                    oldVersion = 17;
                                }
                                if(oldVersion==17) {
                                    addKey(db,"device_info","qq text");
                                    MyLog.i("-------------onUpgrade ---newVersion111111 = " + newVersion+"------haha");
                                    oldVersion = 18;
                                }
                                if(oldVersion==18) {
                                    addKey(db,"device_info","place text");
                                    MyLog.i("-------------onUpgrade ---newVersion111111 = " + newVersion+"------haha");
                                    oldVersion = 19;
                                }
                                if(oldVersion==19) {
                                    addKey(db,"device_info","appstat char(1)");
                                    MyLog.i("-------------onUpgrade ---newVersion111111 = " + newVersion+"------haha");
                                    oldVersion = 20;
                                }
								if(oldVersion==20) {
                                    addKey(db,"device_info","rtctype INTEGER");
                                    addKey(db,"device_info","downloadtype INTEGER");
                                    addKey(db,"device_info","autoupdate INTEGER");
                                    MyLog.i("-------------onUpgrade ---newVersion111111 = " + newVersion+"------haha");
                                    oldVersion = 21;
                                }
                                if(oldVersion==21) {
                                    addKey(db,"device_info","steps_target_level text");
                                    MyLog.i("-------------onUpgrade ---newVersion111111 = " + newVersion+"------haha");
                                    oldVersion = 22;
                                }
                                if(oldVersion==22) {
                                    addKey(db,"device_info","flow_meter_threshold text");
                                    MyLog.i("-------------onUpgrade ---newVersion111111 = " + newVersion+"------haha");
                                    oldVersion = 23;
                                }
                                if(oldVersion==23) {
                                    addKey(db,"device_info","sport_target_time text");
                                    addKey(db,"device_info","sport_target_calorie text");
                                    MyLog.i("-------------onUpgrade ---newVersion111111 = " + newVersion+"------haha");
                                    oldVersion = 24;
                                }
                                // The chain ends with the step from 24, which leaves the file at
                                // DB_VERSION 25.
                                if(oldVersion==24) {
                                    addKey(db,"device_info","type_desc text");

                                    MyLog.i("-------------onUpgrade ---newVersion111111 = " + newVersion+"------haha");
                                }
                            }catch (Exception e) {
                                // Anything else thrown in the chain stops the remaining steps and
                                // is only printed; the listener does not rethrow it.
                                e.printStackTrace();
                            }
                        }
                    }));
            // Logs the column map xUtils holds for the DeviceModel table once the file is open.
            MyLog.i("database info : " + mDbManager.getTable(DeviceModel.class).getColumnMap().toString());
        }catch (Exception e) {
            // Any failure while opening is printed only; callers get no signal beyond mDbManager
            // staying null.
            e.printStackTrace();
        }
    }


    /**
     * Hands out the live manager for direct queries; openDb closes and replaces it when the
     * account changes, so a reference held across an account change points at a closed manager.
     */
    public DbManager getDbManager() {
        return mDbManager;
    }

    /**
     * 给指定表添加一列
     * @param tableName
     * @param key
     * @return
     */
    private boolean addKey(DbManager db,String tableName,String key) {
        try {
            // key is a whole column definition, name and type: "height REAL" gives ALTER TABLE
            // device_info ADD COLUMN height REAL. Both strings go into the SQL exactly as passed.
            db.execNonQuery("ALTER TABLE " + tableName + " ADD COLUMN " + key);
        }catch (Exception e) {
            e.printStackTrace();
            // false on any error, including a duplicate column; the upgrade steps ignore the
            // result.
            return false;
        }

        return true;
    }

    public void saveEntity(Object object) {
        try {
            // saveBindingId inserts the object and writes the generated row id back into it;
            // errors, including a null manager, are only printed, so the caller cannot tell that a
            // save failed.
            mDbManager.saveBindingId(object);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveAll(List<?> objects) {
        try {
            // Inserts each element through save, without writing ids back; a failure is printed
            // and the caller gets no result.
            mDbManager.save(objects);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteEntity(Object object) {
        try {
            // Deletes the row for this entity. Only DbException is caught here, so a
            // NullPointerException from a missing manager reaches the caller.
            mDbManager.delete(object);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除某个设备的所有联系人信息
     * @param deviceId
     * @return
     */
    public boolean clearContacts(String deviceId) {
        try {
            // Removes every contact row of the device in one statement; true only means the
            // statement did not throw, even when no row matched.
            mDbManager.delete(ContactsModel.class, WhereBuilder.b("deviceId","=",deviceId));
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * 删除短信记录
     * @param smsId
     * @return
     */
    public boolean deleteSms(String smsId) {
        try {
            // Matches the messageId column of the message table, not its row id; only DbException
            // is caught.
            mDbManager.delete(AllMessageModel.class, WhereBuilder.b("messageId","=",smsId));
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 获取设备联系人信息
     * @param deviceId
     * @return
     */
    public List<ContactsModel> getDeviceContacts(String deviceId) {
        // The result is never null: an empty deviceId, no rows and errors all give an empty list.
        List<ContactsModel> list = new ArrayList<>();
        try {
            if (StringUtil.isEmpty(deviceId)) {
                return list;
            }
            // The second orderBy argument is the descending flag in xUtils, so false here lists
            // contacts lowest id first.
            List<ContactsModel> list1 = mDbManager.selector(ContactsModel.class)
                    .where("deviceId", "=", deviceId)
                    .orderBy("id", false)
                    .findAll();
            if (list1 != null) {
                for(ContactsModel entity:list1) {
                    //过滤掉没有任何号码的联系人
                    if(!TextUtils.isEmpty(entity.getsPhone())||!TextUtils.isEmpty(entity.gettPhone())||!TextUtils.isEmpty(entity.gettSPhone())) {
                        list.add(entity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the matching contact with the highest row id, or null when either id is empty,
     * nothing matches or the query fails.
     */
    public ContactsModel getDeviceOneContacts(String deviceId,String contactsId) {
        ContactsModel model = null;
        try {
            if(StringUtil.isEmpty(deviceId)||StringUtil.isEmpty(contactsId)) {
                return null;
            }

            model = mDbManager.selector(ContactsModel.class)
                    .where("deviceId","=",deviceId)
                    .and("contactsId","=",contactsId)
                    .orderBy("id",true)
                    .limit(1)
                    .findFirst();
        }catch (Exception e) {
            e.printStackTrace();
        }

        return model;
    }

    public boolean deleteOneContacts(String deviceId,String contactsId) {
        try {
            // Deletes every row with this device and contactsId pair; a failure returns false
            // without printing anything.
            mDbManager.delete(ContactsModel.class,WhereBuilder.b("deviceId","=",deviceId).and("contactsId","=",contactsId));
        }catch (Exception e) {
            return false;
        }
        return true;
    }

    public boolean updateContacts(ContactsModel model) {
        try {
            // Rewrites only the nine listed columns of the row whose id is model.getId(); other
            // columns keep their stored values. A null model throws inside the try and returns
            // false.
            mDbManager.update(ContactsModel.class, WhereBuilder.b("id","=",model.getId()),
                    new KeyValue("tRemarkName",model.gettRemarkName()),
                    new KeyValue("sRemarkName",model.getsRemarkName()),
                    new KeyValue("relation",model.getRelation()),
                    new KeyValue("tsphone",model.gettSPhone()),
                    new KeyValue("important",model.getImportant()),
                    new KeyValue("tPhone",model.gettPhone()),
                    new KeyValue("gXxmr",model.getgXxmr()),
                    new KeyValue("xxmr",model.getXxmr()),
                    new KeyValue("reserve1",model.getReserve1())
                    );

        }catch (Exception e) {
            return false;
        }
        return true;
    }

    public boolean updateDeviceKey(String deviceId,String key,Object value) {
        try {
            // Writes one column on every device row with this deviceId; key goes into the SQL as a
            // column name, and true is returned even when no row matched.
            mDbManager.update(DeviceModel.class,WhereBuilder.b("deviceId","=",deviceId),new KeyValue(key, value));
        }catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 更新/添加一个设备基本信息
     * @param model
     * @return
     */
    public boolean updateDeviceBaseInfo(DeviceModel model) {
        // Upsert by deviceId: inserts the whole model when no row exists, otherwise overwrites the
        // listed columns. Returns false only for a null model, an empty deviceId or a thrown
        // error; the insert's own boolean is not checked.
        try {
            //deviceid不能为空
            if(model==null||StringUtil.isEmpty(model.deviceId)) {
                return false;
            }
            DeviceModel entity = mDbManager.selector(DeviceModel.class).where("deviceId","=",model.deviceId).limit(1).findFirst();
            if(entity==null) {
                mDbManager.saveBindingId(model);
            }else {
                // These defaults apply only on the update path and are written into the caller's
                // model object; an insert stores trackAble and loc_duration as given.
                if(TextUtils.isEmpty(model.trackAble)) {
                    model.trackAble = "1";
                }
                if(TextUtils.isEmpty(model.loc_duration)) {
                    model.loc_duration = "180";
                }
                //存在，则更新
                mDbManager.update(DeviceModel.class,
                        WhereBuilder.b("deviceId","=",model.deviceId),
                        new KeyValue("nickname",model.nickname),
                        new KeyValue("phone",model.phone),
                        new KeyValue("familyPhone",model.familyPhone),
                        new KeyValue("deviceType",model.deviceType),
                        new KeyValue("sex",model.sex),
                        new KeyValue("adminId",model.adminId),
                        new KeyValue("adminPhone",model.adminPhone),
                        new KeyValue("iMei",model.iMei),
                        new KeyValue("birthday",model.birthday),
                        new KeyValue("grade",model.grade),
                        new KeyValue("softVersion",model.softVersion),
                        new KeyValue("remarkName",model.remarkName),
                        new KeyValue("relationName",model.relationName),
                        new KeyValue("relation",model.relation),
                        new KeyValue("siri",model.siri),
                        new KeyValue("capture",model.capture),
                        new KeyValue("height",model.height),
                        new KeyValue("weight",model.weight),
                        new KeyValue("emotion",model.emotion),
                        new KeyValue("rtc",model.rtc),
                        new KeyValue("rtc_sdk",model.rtc_sdk),
                        new KeyValue("run",model.run),
                        new KeyValue("track",model.track),
                        new KeyValue("strangerCall",model.strangerCall),
                        new KeyValue("volte",model.volte),
                        new KeyValue("lost",model.lost),
                        new KeyValue("trackTime",model.trackTime),
                        new KeyValue("reserve1",model.reserve1),
                        new KeyValue("protocol",model.protocol),
                        new KeyValue("protocol_version",model.protocol_version),
                        new KeyValue("carrier",model.carrier),
                        new KeyValue("fota",model.fota),
                        new KeyValue("trackable",model.trackAble),
                        new KeyValue("loc_duration",model.loc_duration),

                        new KeyValue("locsdk",model.loc_sdk),
                        new KeyValue("cucciot",model.cucciot),
                        new KeyValue("sms",model.sms),
                        new KeyValue("appctl",model.appctl),
                        new KeyValue("zwting",model.zwt),
                        new KeyValue("model",model.model),
                        new KeyValue("qq",model.qq),
                        new KeyValue("place",model.place),
                        new KeyValue("appstat",model.appstat),

                        new KeyValue("rtctype",model.rtctype),
                        new KeyValue("autoupdate",model.autoupdate),
                        new KeyValue("downloadtype",model.downloadType),
                        new KeyValue("steps_target_level",model.steps_target_level),
                        new KeyValue("flow_meter_threshold",model.flow_meter_threshold),
                        new KeyValue("type_desc",model.type_desc),
                        new KeyValue("sport_target_time",model.sport_target_time),
                        new KeyValue("sport_target_calorie",model.sport_target_calorie)
                );
            }

        }catch (Exception e) {
            return false;
        }
        return true;
    }

    public boolean deleteDeviceModel(String deviceId) {
        try {
            MyLog.i("----------------deleteDeviceModel---------did = "+deviceId);
            // Deletes every device row with this id; the device's contacts, messages and
            // conversations are left in place, and clearDeviceData removes all four.
            mDbManager.delete(DeviceModel.class,WhereBuilder.b("deviceId","=",deviceId));
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public DeviceModel getDeviceModel(String deviceId) {
        // Never returns null: an empty id, no match or an error gives a blank DeviceModel, so
        // callers must inspect its fields to tell a stored device from a missing one.
        DeviceModel model = new DeviceModel();
        try {
            if(StringUtil.isEmpty(deviceId)) {
                return model;
            }
            // If the id appears more than once, the row with the highest id wins, since true sorts
            // descending.
            DeviceModel entity = mDbManager.selector(DeviceModel.class).where("deviceId","=",deviceId)
                    .orderBy("id",true)
                    .limit(1)
                    .findFirst();
            if(entity!=null) {
                model = entity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * 保存消息记录
     * @param entity
     * @return
     */
    public boolean saveAllMessageModle(AllMessageModel entity) {
        // Inserts only when no row has this localMsgId, so the same message delivered twice is
        // stored once. Returns saveBindingId's result for a new row, and false for a null entity,
        // an empty localMsgId, an existing row or an error.
        try {
            if(entity==null||StringUtil.isEmpty(entity.getLocalMsgId())) {
                return false;
            }
            AllMessageModel entity1 = mDbManager.selector(AllMessageModel.class).where("localMsgId","=",entity.getLocalMsgId())
                    .orderBy("id",true)
                    .limit(1)
                    .findFirst();
            //不存在才保存
            if(entity1==null) {
                return mDbManager.saveBindingId(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public List<AllMessageModel> getMessageWithType(String deviceId,int msgType) {
        List<AllMessageModel> list = new ArrayList<>();
        try {
            // Rows with an empty ownerId are returned for every device alongside the device's own
            // rows; the list runs newest time first and is empty, never null, on an empty id or an
            // error.
            if(StringUtil.isEmpty(deviceId)) {
                return list;
            }
            List<AllMessageModel> list1 = mDbManager.selector(AllMessageModel.class)
                    .where("messageType","=",msgType)
                    .and(WhereBuilder.b("ownerId", "=", deviceId).or("ownerId","=",""))
                    .orderBy("time",true)
                    .findAll();
            if(list1!=null) {
                list = list1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取某手表与某号码的聊天记录
     * @param sendId
     * @param deviceId
     * @return
     */
    public List<WatchMessage> getAllWatchSmsWithSenderId(String sendId,String deviceId) {
        List<WatchMessage> list = new ArrayList<>();
        try {
            // Reads the 5000 lowest-id rows of the watch's SMS group, oldest first, and keeps
            // those whose attr JSON address matches sendId.
            List<AllMessageModel> allList = mDbManager.selector(AllMessageModel.class)
                    .where("ownerId","=",deviceId)
                    .and("group","like", StringUtil.convertGroupString(StringUtil.msgTypeToGroup(Constant.MessageType.SMS.getCode())))
                    .orderBy("id",false)
                    .limit(5000)
                    .findAll();
            if(allList!=null) {
                for(AllMessageModel model:allList) {
                    if(!TextUtils.isEmpty(model.getAttr())) {
                        MyLog.i("sms_test",sendId+" all message "+model.getAttr());
                        // A single malformed attr throws JSONException into the outer catch and
                        // ends the scan; rows already added are still returned.
                        JSONObject object = new JSONObject(model.getAttr());
                        // optInt gives 0 when ischahuafei is absent, so only rows flagged exactly
                        // 1 are skipped.
                        int chahuafeiFlag = object.optInt("ischahuafei");
                        boolean isChahuafei = false;
                        if (chahuafeiFlag == 1) {
                            isChahuafei = true;
                        }
                        String phone = object.optString("address");
                        // The match is containment in either direction: a stored address
                        // "+8612345" matches sendId "12345", and the reverse holds too. A null
                        // sendId throws into the outer catch.
                        if (!isChahuafei && !TextUtils.isEmpty(phone) &&
                                (phone.contains(sendId) || sendId.contains(phone))) {
                            list.add(new WatchMessage(model));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取某手表所有与其聊天的号码
     * @param deviceId
     * @return
     */
    public List<WatchMessage> getAllWatchSmsWitchId(String deviceId) {
        // Builds one entry per distinct phone number from the watch's 1000 newest SMS-group rows,
        // each entry being a message that represents that number.
        List<WatchMessage> list = new ArrayList<>();
        try {
            //按id的逆序排列，这样，遍历它的时候，第一次获取到的是最新的一条记录。
            List<AllMessageModel> allList = mDbManager.selector(AllMessageModel.class)
                    .where("ownerId","=",deviceId)
                    .and("group","like", StringUtil.convertGroupString(StringUtil.msgTypeToGroup(Constant.MessageType.SMS.getCode())))
                    .orderBy("id",true)
                    .limit(1000)
                    .findAll();
            // phoneList holds the numbers already taken; rows arrive highest id first, so each
            // number keeps its newest row.
            List<String> phoneList = new ArrayList<>();
            if(allList!=null) {
                for(AllMessageModel model:allList) {
                    if(!TextUtils.isEmpty(model.getAttr())) {
                        JSONObject object = new JSONObject(model.getAttr());
                        int chahuafeiFlag = object.optInt("ischahuafei");
                        boolean isChahuafei = false;
                        if (chahuafeiFlag == 1) {
                            isChahuafei = true;
                        }
                        // optString returns an empty string when address is missing, so the
                        // contains call below is reached without a null, and the empty check then
                        // drops the row.
                        String phone = object.optString("address");
                        // Stripping +86 before the duplicate check makes "+8612345" and "12345"
                        // one entry.
                        if (phone.contains("+86")) {
                            phone = phone.replace("+86", "");
                        }
                        if (!isChahuafei && !TextUtils.isEmpty(phone) && !phoneList.contains(phone)) {
                            phoneList.add(phone);
                            list.add(new WatchMessage(model));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * 根据id删除短信记录（单条）
     * @param localSmsId
     * @throws DbException
     */
    public void deleteWatchSmsWithId(String localSmsId) throws DbException {
        // Deletes by the primary key of the message table; unlike most helpers, a DbException is
        // passed on to the caller.
        mDbManager.deleteById(AllMessageModel.class,localSmsId);
    }

    /**
     * 根据接收者id获取消息记录
     * @param deviceId
     * @param type
     * @param receiverId
     * @param lastId
     *            最后一条消息的id，-1表示从最新的消息开始
     * @param before
     *            是否是获取这个id之前的消息
     * @param size
     *            返回长度
     * @return
     */
    public List<AllMessageModel> getAllMessageWithRecId(String deviceId, String type, String receiverId, int lastId, boolean before, int size, boolean isReversed) {
        List<AllMessageModel> list = new ArrayList<>();
        List<AllMessageModel> list1 = null;
        try {
            // There are four paging modes, and each is limited to the device, the group pattern
            // and the receiver. lastId -1 takes the newest size rows. before takes size rows below
            // lastId, highest first. Otherwise the rows above lastId come lowest first, all of
            // them when size is -1. For example, lastId 50, before true and size 20 give the ids
            // under 50 from the highest down, at most 20 rows.
            if (lastId == -1) {
                list1 = mDbManager.selector(AllMessageModel.class)
                        .where("ownerId", "=", deviceId)
                        .and("group", "like", type)
                        .and("receiveId", "=", receiverId)
                        .orderBy("id", true)
                        .limit(size)
                        .findAll();
            } else if (before) {
                list1 = mDbManager.selector(AllMessageModel.class)
                        .where("ownerId", "=", deviceId)
                        .and("id", "<", lastId)
                        .and("group", "like", type)
                        .and("receiveId", "=", receiverId)
                        .orderBy("id", true)
                        .limit(size)
                        .findAll();
            } else if (size == -1) {
                // size为-1时不限制条数
                list1 = mDbManager.selector(AllMessageModel.class)
                        .where("ownerId", "=", deviceId)
                        .and("id", ">", lastId)
                        .and("group", "like", type)
                        .and("receiveId", "=", receiverId)
                        .orderBy("id", false)
                        .findAll();
            } else {
                list1 = mDbManager.selector(AllMessageModel.class)
                        .where("ownerId", "=", deviceId)
                        .and("id", ">", lastId)
                        .and("group", "like", type)
                        .and("receiveId", "=", receiverId)
                        .orderBy("id", false)
                        .limit(size)
                        .findAll();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed query leaves list empty, and the empty list still passes through the sort and
        // the filter below.
        if (list1 != null) {
            list = list1;
        }
        if (isReversed) {
            // Re-sorts the page by AllMessageModel's natural ordering instead of the query's id
            // order.
            Collections.sort(list);
        }
        //短信组只保留ischahuafei为1或没有附加信息的记录
        if (type.equals("S_SMS")) {
            // The filter runs after the limit, so an S_SMS page can hold fewer than size rows.
            List<AllMessageModel> list2 = new ArrayList<>();
            for (AllMessageModel model : list) {
                if (!TextUtils.isEmpty(model.getAttr())) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(model.getAttr());
                        // The default of 1 keeps an attr that lacks the key, so this keeps the
                        // rows that the two SMS scans above drop; a row whose attr is not valid
                        // JSON is dropped here.
                        boolean isChahuafei = object.optInt("ischahuafei", 1) == 1;
                        if (isChahuafei) {
                            list2.add(model);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    list2.add(model);
                }
            }
            return list2;
        } else {
            return list;
        }

    }

    /**
     * 获取除聊天、短信、截屏、广播以外的消息，按时间从新到旧排列
     * @param userId
     * @param deviceId
     * @param size
     * @return
     */
    public List<AllMessageModel> getAllMessageWithoutGroupId(String userId, String deviceId, int size) {
        List<AllMessageModel> list = new ArrayList<>();
        List<AllMessageModel> list1 = null;
        try {
            // Only rows whose ownerId equals deviceId are read, with no empty-owner rows. The
            // seven != conditions keep every other message type, and the database returns the
            // newest size rows by time.
            list1 = mDbManager.selector(AllMessageModel.class)
                    .where("ownerId", "=", deviceId)
                    .and("messageType", "!=", Constant.MessageType.USER_CHAT.getCode())
                    .and("messageType", "!=", Constant.MessageType.GROUP_CHAT.getCode())
                    .and("messageType", "!=", Constant.MessageType.DEVICE_CHAT.getCode())
                    .and("messageType", "!=", Constant.MessageType.SOSMS.getCode())
                    .and("messageType", "!=", Constant.MessageType.SMS.getCode())
                    .and("messageType", "!=", Constant.MessageType.CAPTURE.getCode())
                    .and("messageType", "!=", Constant.MessageType.BROADCAST.getCode())
                    .orderBy("time", true)
                    .limit(size)
                    .findAll();

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list1 != null) {
            list.addAll(list1);
        }
        // The in-memory sort then orders by getTimeSecond, larger first, so 200 comes before 100.
        // It sets the final order, and rows that tie keep the query's order because
        // Collections.sort is stable.
        Collections.sort(list, (o1, o2) -> Long.compare(o2.getTimeSecond(), o1.getTimeSecond()));
        return list;
    }
    public List<AllMessageModel> getAllSystemMessage(String userId, int size) {
        List<AllMessageModel> list = new ArrayList<>();
        List<AllMessageModel> list1 = null;
        try {
            // Broadcast messages are selected by receiveId rather than ownerId, so they belong to
            // the account, not to a device; newest time first, at most size rows, never null.
            list1 = mDbManager.selector(AllMessageModel.class)
                    .where("receiveId", "=", userId)
                    .and("messageType", "=", Constant.MessageType.BROADCAST.getCode())
                    .orderBy("time", true)
                    .limit(size)
                    .findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list1 != null) {
            list = list1;
        }
        return list;
    }

    /**
     * Same paging rules as getAllMessageWithRecId, without the receiver filter: id -1 means the
     * newest rows, before means rows older than id, and otherwise rows newer than id, with limit -1
     * meaning no limit. isReversed sorts the result by AllMessageModel's natural order.
     */
    public List<AllMessageModel> getAllMessage(String deviceId, String type,int id,boolean before,int limit,boolean isReversed) {
        List<AllMessageModel> list = new ArrayList<>();
        List<AllMessageModel> list1 = null;
        try {
            // type goes through like here as well, and unlike getAllMessageWithRecId no S_SMS
            // filter is applied.
            if(id==-1) {
                list1 = mDbManager.selector(AllMessageModel.class)
                        .where("ownerId","=",deviceId)
                        .and("group","like",type)
                        .orderBy("id",true)
                        .limit(limit)
                        .findAll();
            }else if(before) {
                list1 = mDbManager.selector(AllMessageModel.class)
                        .where("ownerId","=",deviceId)
                        .and("id","<",id)
                        .and("group","like",type)
                        .orderBy("id",true)
                        .limit(limit)
                        .findAll();
            }else {
                if(limit==-1) {
                    //limit为-1时不限制条数
                    list1 = mDbManager.selector(AllMessageModel.class)
                            .where("ownerId","=",deviceId)
                            .and("id",">",id)
                            .and("group","like",type)
                            .orderBy("id",false)
                            .findAll();
                }else {
                    list1 = mDbManager.selector(AllMessageModel.class)
                            .where("ownerId","=",deviceId)
                            .and("id",">",id)
                            .and("group","like",type)
                            .orderBy("id",false)
                            .limit(limit)
                            .findAll();
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        if(list1!=null) {
            list = list1;
        }

        if(isReversed) {
            Collections.sort(list);
        }
        return list;
    }

    /**
     * 更新消息记录
     * @param messageId
     * @param key
     * @param value
     * @return
     */
    public boolean updateAllMessageWithKey(String messageId,String key,Object value) {
        try {
            // Writes one column on every row with this messageId; key is used as a column name as
            // given, and true means only that nothing was thrown.
            mDbManager.update(AllMessageModel.class,WhereBuilder.b("messageId","=",messageId),new KeyValue(key,value));
        }catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 禁止并发
     * @param key
     * @param keyValue
     * @param targetKey
     * @param value
     * @return
     */
    public synchronized boolean updateAllMessageWithAnyKey(String key,Object keyValue,String targetKey,Object value) {
        try {
            // Locks on this instance, so it also waits for openDb and updateConversation. key and
            // targetKey are both column names, and every row where key equals keyValue is changed.
            mDbManager.update(AllMessageModel.class,WhereBuilder.b(key,"=",keyValue),new KeyValue(targetKey,value));
        }catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 根据组id清除指定设备聊天记录
     * @param ownerId 设备id
     * @param group
     * @return
     */
    public boolean clearMessageWithGroup(String ownerId,String group) {
        try {
            // group is a like pattern, so with wildcards one call clears several groups; rows with
            // an empty ownerId are kept.
            mDbManager.delete(AllMessageModel.class,WhereBuilder.b("ownerId","=",ownerId).and("group","like",group));
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 清除指定手表所有消息记录
     * @param deviceId
     * @return
     */
    public boolean clearMessageWithOwnerId(String deviceId) {
        try {
            // Uses the same condition as clearMessage: every message row of the watch, whatever
            // its group or type.
            mDbManager.delete(AllMessageModel.class, WhereBuilder.b("ownerId","=",deviceId));
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 根据消息类型清除指定设备的消息记录
     * @param deviceId
     * @param messageType
     * @return
     */
    public boolean clearMessageWithType(String deviceId,int messageType) {
        try {
            // Besides the device's own rows of that type, this deletes rows of that type with an
            // empty ownerId, which getMessageWithType also returns for other devices.
            mDbManager.delete(AllMessageModel.class,WhereBuilder.b("messageType","=",messageType).and(WhereBuilder.b("ownerId", "=", deviceId).or("ownerId", "=", "")));
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * 根据消息接收者id清除指定设备的消息记录
     * @param deviceId
     * @param group
     * @param receiverId
     * @return
     */
    public boolean clearMessageWithReceiveId(String deviceId,String group,String receiverId) {
        try {
            // A row must match all three conditions to be deleted; group is a like pattern.
            mDbManager.delete(AllMessageModel.class,WhereBuilder.b("ownerId","=",deviceId).and("group","like",group).and("receiveId","=",receiverId));
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean deleteMessageWidthId(String deviceId,String localMsgId) {
        try {
            // The argument is compared with the messageId column using like, so % or _ in it widen
            // the match; without them, SQLite's like acts as an equality test that ignores ASCII
            // case.
            mDbManager.delete(AllMessageModel.class,WhereBuilder.b("ownerId","=",deviceId).and("messageId","like",localMsgId));
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 清除设备的消息记录
     * @param deviceId
     * @return
     */
    public boolean clearMessage(String deviceId) {
        try {
            mDbManager.delete(AllMessageModel.class,WhereBuilder.b("ownerId","=",deviceId));
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 获取指定设备手表最新的消息
     * @param deviceId
     * @return
     */
    public ConversationModel getWatchLastConversation(String deviceId){
        // Takes the newest conversation by time, counting rows with an empty ownerId for every
        // device. Unlike getLastMessage it does not require unread rows and does not exclude
        // CALLRECORD, but it does exclude BROADCAST.
        try {
            //排除截屏、聊天、短信和广播类型
            ConversationModel model = mDbManager.selector(ConversationModel.class)
                    .where("messageType", "!=", Constant.MessageType.CAPTURE.getCode())
                    .and(WhereBuilder.b("ownerId", "=", deviceId).or("ownerId", "=", ""))
                    .and("messageType", "!=", Constant.MessageType.GROUP_CHAT.getCode())
                    .and("messageType", "!=", Constant.MessageType.DEVICE_CHAT.getCode())
                    .and("messageType", "!=", Constant.MessageType.SMS.getCode())
                    .and("messageType", "!=", Constant.MessageType.SOSMS.getCode())
                    .and("messageType", "!=", Constant.MessageType.BROADCAST.getCode())
                    .orderBy("time", true)
                    .findFirst();
            if (model != null) {
                return model;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback for no match or an error, so callers never get null, only a blank model with
        // unRead 0.
        ConversationModel model = new ConversationModel();
        model.setUnRead(0);
        return model;
    }


    public ConversationModel getLastMessage(String deviceId) {
        ConversationModel model = null;
        try {
            MyLog.i("---------getConversationList-deviceId = "+deviceId);
            // null is returned for an empty deviceId, for no unread conversation and for a failed
            // query.
            if(StringUtil.isEmpty(deviceId)) {
                return model;
            }

            // Finds the newest conversation owned by exactly this device that still has unread
            // messages; BROADCAST is not among the six excluded types.
            model = mDbManager.selector(ConversationModel.class)
                    .where("ownerId","=",deviceId)
                    .and("messageType","!=",Constant.MessageType.CALLRECORD.getCode())
                    .and("messageType","!=",Constant.MessageType.CAPTURE.getCode())
                    .and("messageType","!=",Constant.MessageType.GROUP_CHAT.getCode())
                    .and("messageType","!=",Constant.MessageType.DEVICE_CHAT.getCode())
                    .and("messageType","!=",Constant.MessageType.SMS.getCode())
                    .and("messageType","!=",Constant.MessageType.SOSMS.getCode())
                    .and("unRead",">=",1)

                    .orderBy("time",true)
                    .findFirst();

        }catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * 获取聊天会话列表
     * @param deviceId
     * @return
     */
    public List<ConversationModel> getChatConversationList(String deviceId) {
        List<ConversationModel> list = new ArrayList<>();
        try {
            if(StringUtil.isEmpty(deviceId)) {
                return list;
            }

            // Returns GROUP_CHAT and DEVICE_CHAT conversations of the device plus those with an
            // empty ownerId, newest time first; never null.
            List<ConversationModel> list1 = mDbManager.selector(ConversationModel.class)
                    .where("messageType","in",Arrays.asList(Constant.MessageType.GROUP_CHAT.getCode(),Constant.MessageType.DEVICE_CHAT.getCode()))
                    .and(WhereBuilder.b("ownerId","=",deviceId).or("ownerId","=",""))

                    .orderBy("time",true)
                    .findAll();
            if(list1!=null) {
                list = list1;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 获取指定消息类型的最新会话
     * @param deviceId
     * @param type
     * @return
     */
    public ConversationModel getChatLastConversation(String deviceId,int type) {
        // Starts from a placeholder with fixed text so the caller always has something to show;
        // the newest conversation of that type replaces it when one exists.
        ConversationModel model = new ConversationModel();
        model.setContent("暂无新消息哦");
        try {
            if(StringUtil.isEmpty(deviceId)) {
                return model;
            }

            ConversationModel model1 = mDbManager.selector(ConversationModel.class)
                    .where("ownerId","=",deviceId)
                    .and("messageType","=",type)
                    .orderBy("time",true)
                    .findFirst();
            if(model1!=null) {
                model = model1;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }








    /**
     * 根据pkgName搜索app icon
     * @param pkgName
     * @return
     */
    public AppIconAndNameInfo getWatchAppIconByPkgName(String pkgName){
        AppIconAndNameInfo info = null;
        try {
            // null when no row has this pkgName or the query fails; no order is given, so with
            // duplicates the database decides which row comes first.
            info = mDbManager.selector(AppIconAndNameInfo.class)
                    .where(WhereBuilder.b("pkgName","=",pkgName))
                    .limit(1)
                    .findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 根据标签搜索
     * @param alias
     * @return
     */
    public AppIconAndNameInfo getWatchAppIconByAlias(String alias) {
        AppIconAndNameInfo info = null;
        try {
            // Same lookup as by package name, but on the alias column; null when nothing matches.
            info = mDbManager.selector(AppIconAndNameInfo.class)
                    .where(WhereBuilder.b("alias","=",alias))
                    .limit(1)
                    .findFirst();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public List<AppIconAndNameInfo> getWatchAppIcons() {
        List<AppIconAndNameInfo> list = null;
        try {
            // Unlike the other list helpers, this returns null when the query throws, so callers
            // must check for null.
            list = mDbManager.selector(AppIconAndNameInfo.class)
                    .findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 更新保存
     * @param info
     */
    public void updateWatchAppInfo(AppIconAndNameInfo info) {
        try {
            // Upsert by pkgName: inserts through saveEntity when no row has it, otherwise rewrites
            // icon, pkgName, url, extra1, extra2 and name on every row with that pkgName, leaving
            // alias and other columns alone. A null info throws inside the try and is only
            // printed.
            AppIconAndNameInfo info1 = mDbManager.selector(AppIconAndNameInfo.class)
                    .where(WhereBuilder.b("pkgName","=",info.pkgName))
                    .orderBy("id",true)
                    .limit(1)
                    .findFirst();
            if(info1==null) {
                saveEntity(info);
            }else {
                //存在
                mDbManager.update(AppIconAndNameInfo.class,WhereBuilder.b("pkgName","=",info.pkgName),
                        new KeyValue("icon",info.icon),
                        new KeyValue("pkgName",info.pkgName),
                        new KeyValue("url",info.url),
                        new KeyValue("extra1",info.extra1),
                        new KeyValue("extra2",info.extra2),
                        new KeyValue("name",info.name)

                );
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 匹配消息内容到历史会话中
     * @param list
     */
    public void updateConversationList(List<ConversationModel> list) {
        // Merges a batch of conversations. It first works out which message type or chat group the
        // front screen shows. Each item is then either inserted with unread 1 or added to the
        // stored row's count, and calculateUnread sets the count to zero when the screen matches.
        try {
            if(list!=null&&list.size()>0) {
                int size = list.size();
                //获取当前打开的界面
                int msgType = -1;
                // msgType -1 and type "-1" stay in place when no screen branch matches; isMatch is
                // then false and calculateUnread never resets a count.
                String type = "-1";
                boolean isMatch = false;

                Activity activity = AppManager.getAppManager().currentActivity();
                if(activity!=null) {
                    if(activity instanceof SystemMsgListActivity) {
                        msgType = ((SystemMsgListActivity) activity).getMsgType();
                        isMatch = true;
                    } else if(activity instanceof CheckCaptureActivity) {
                        msgType = Constant.MessageType.CAPTURE.getCode();
                        isMatch = true;
                    }else if(activity instanceof PhoneChargeActivity) {
                        msgType = Constant.MessageType.SMS.getCode();
                        isMatch = true;
                    }else if(activity instanceof WatchMessageActivity) {
                        msgType = Constant.MessageType.SOSMS.getCode();
                        isMatch = true;
                    }else if(activity instanceof ChatActivity) {
                        type = ((ChatActivity) activity).getMsgAdapterId();
                        isMatch = true;
                    }else if(activity instanceof ShowListImageActivity) {
                        // With ShowListImageActivity in front, the ChatActivity that AppManager
                        // returns decides the match; without one a CheckCaptureActivity does, and
                        // with neither nothing matches.
                        Activity chatActivity = AppManager.getAppManager().getActivity(ChatActivity.class);
                        if(chatActivity!=null) {
                            isMatch = true;
                            type = ((ChatActivity)chatActivity).getMsgAdapterId();
                        }else {
                            Activity captureActivity = AppManager.getAppManager().getActivity(CheckCaptureActivity.class);
                            if(captureActivity!=null) {
                                isMatch = true;
                                msgType = Constant.MessageType.CAPTURE.getCode();
                            }
                        }

                    }else if(activity instanceof NewChatSettingActivity) {
                        // NewChatSettingActivity matches only through a ChatActivity that
                        // AppManager returns; otherwise isMatch stays false.
                        Activity chatActivity = AppManager.getAppManager().getActivity(ChatActivity.class);
                        if(chatActivity!=null) {
                            isMatch = true;
                            type = ((ChatActivity)chatActivity).getMsgAdapterId();
                        }
                    }
                }

                //同一设备同一组的会话存在就更新内容，否则添加新会话
                for(int i=0;i<size;i++) {
                    ConversationModel model1 = list.get(i);
                    // The converted group string is used both for the lookup and, in
                    // calculateUnread, for the comparison with the chat screen's adapter id.
                    String group = StringUtil.convertGroupString(model1.getGroup());
                    // The lookup also accepts a row with an empty ownerId and the same group,
                    // taking the newest by time, so a shared row can receive this owner's update.
                    ConversationModel conversationModel = mDbManager.selector(ConversationModel.class)
                            .where(WhereBuilder.b("ownerId", "=", model1.getOwnerId()).and("group", "like", group).or(WhereBuilder.b("ownerId", "=", "").and("group", "like", group)))
                            .orderBy("time", true)
                            .limit(1)
                            .findFirst();
                    if (conversationModel == null) {
                        //不存在
                        model1.setUnRead(1);
                        // A new conversation starts at unread 1, whatever unRead the incoming
                        // model carried, and is set to 0 only if the open screen matches.
                        ConversationModel model2 = calculateUnread(isMatch, model1, msgType, group, type);

                        saveEntity(model2);
                    } else {
                        //存在
                        model1.setUnRead(conversationModel.getUnRead() + 1);
                        // For example, a stored unRead of 3 becomes 4, or 0 if the front screen
                        // shows this group or type.
                        ConversationModel model2 = calculateUnread(isMatch, model1, msgType, group, type);

                        // The update targets the stored row's id, so every listed column,
                        // including group and time, takes the incoming values.
                        model2.setId(conversationModel.getId());
                        try {
                            mDbManager.update(ConversationModel.class, WhereBuilder.b("id", "=", model2.getId()),
                                    new KeyValue("messageId", model2.getMessageId()),
                                    new KeyValue("sendId", model2.getSendId()),
                                    new KeyValue("receiveId", model2.getReceiveId()),
                                    new KeyValue("sendName", model2.getSendName()),
                                    new KeyValue("group", model2.getGroup()),
                                    new KeyValue("attr", model2.getAttr()),
                                    new KeyValue("contentType", model2.getContentType()),
                                    new KeyValue("content", model2.getContent()),
                                    new KeyValue("unRead", model2.getUnRead()),
                                    new KeyValue("time", model2.getTime())
                            );
                        } catch (Exception e) {
                            // A failed update is printed and the loop goes on to the next item; a
                            // DbException from the lookup instead ends the whole batch through the
                            // outer catch.
                            e.printStackTrace();
                        }
                    }
                }
            }

        }catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 参考updateConversation()的逻辑，此处只保存会话
     * @param model
     * @param mustInsert 是否是必须插入
     * @param incrUnread 是否增加未读数
     */
    public void updateConverWithAllMessage(AllMessageModel model,boolean incrUnread,boolean mustInsert) {
        if(model==null) {
            return;
        }

        // Wraps the message in a ConversationModel and passes both flags on in the same order.
        updateConversation(new ConversationModel(model),incrUnread,mustInsert);

    }

    /**
     * 参考updateConversationList()的逻辑
     * 只允许一个线程同时更新
     * @param model
     * @param mustInsert 是否是必须插入
     * @param incrUnread 是否增加未读数
     */
    public synchronized void updateConversation(ConversationModel model,boolean incrUnread,boolean mustInsert) {
        if(model==null) {
            return;
        }

        // synchronized so that two calls for the same group cannot both read the old unread count
        // and write the same increment.
        try {
            int msgType = -1;
            String type = "-1";
            //是否需要计算未读数量
            boolean calculateUnread = false;

            Activity activity = AppManager.getAppManager().currentActivity();
            if(activity!=null) {
                if(activity instanceof SystemMsgListActivity) {
                    msgType = ((SystemMsgListActivity) activity).getMsgType();
                    calculateUnread = true;
                }else if(activity instanceof CheckCaptureActivity) {
                    msgType = Constant.MessageType.CAPTURE.getCode();
                    calculateUnread = true;
                }else if(activity instanceof PhoneChargeActivity) {
                    msgType = Constant.MessageType.SMS.getCode();
                    calculateUnread = true;
                }else if(activity instanceof WatchMessageActivity) {
                    msgType = Constant.MessageType.SOSMS.getCode();
                    calculateUnread = true;
                }else if(activity instanceof ChatActivity) {
                    calculateUnread = true;
                    type = ((ChatActivity) activity).getMsgAdapterId();
                }else if(activity instanceof ShowListImageActivity) {
                    Activity chatActivity = AppManager.getAppManager().getActivity(ChatActivity.class);
                    if(chatActivity!=null) {
                        calculateUnread = true;
                        type = ((ChatActivity)chatActivity).getMsgAdapterId();
                    }else {
                        Activity captureActivity = AppManager.getAppManager().getActivity(CheckCaptureActivity.class);
                        if(captureActivity!=null) {
                            calculateUnread = true;
                            msgType = Constant.MessageType.CAPTURE.getCode();
                        }
                    }
                }else if(activity instanceof NewChatSettingActivity) {
                    Activity chatActivity = AppManager.getAppManager().getActivity(ChatActivity.class);
                    if(chatActivity!=null) {
                        calculateUnread = true;
                        type = ((ChatActivity)chatActivity).getMsgAdapterId();
                    }
                }
            }

            //同一设备同一组的会话存在就更新内容，否则添加新会话
            String group = StringUtil.convertGroupString(model.getGroup());
            ConversationModel conversationModel = mDbManager.selector(ConversationModel.class)
                    .where(WhereBuilder.b("ownerId", "=", model.getOwnerId()).and("group", "like", group).or(WhereBuilder.b("ownerId", "=", "").and("group", "like", group)))
                    .orderBy("time", true)
                    .limit(1)
                    .findFirst();
            // With no stored row and mustInsert false, nothing is written. With mustInsert, the
            // new row starts at 1 if incrUnread is set (or 0 when the screen matches), and at 0
            // otherwise.
            if (conversationModel == null) {
                //不存在
                if(mustInsert) {
                    if(incrUnread) {
                        model.setUnRead(1);
                        model = calculateUnread(calculateUnread, model, msgType, group, type);

                    }else {
                        model.setUnRead(0);
                    }
                    saveEntity(model);
                }

            } else {
                //存在
                if(incrUnread) {
                    // Without incrUnread, whatever unRead the caller put on the model is written
                    // unchanged.
                    model.setUnRead(conversationModel.getUnRead()+1);
                    model = calculateUnread(calculateUnread, model, msgType, group, type);
                }
                model.setId(conversationModel.getId());

                try {
                    mDbManager.update(ConversationModel.class,WhereBuilder.b("id","=",model.getId()),
                            new KeyValue("messageId",model.getMessageId()),
                            new KeyValue("sendId",model.getSendId()),
                            new KeyValue("receiveId",model.getReceiveId()),
                            new KeyValue("sendName",model.getSendName()),
                            new KeyValue("group",model.getGroup()),
                            new KeyValue("attr",model.getAttr()),
                            new KeyValue("contentType",model.getContentType()),
                            new KeyValue("content",model.getContent()),
                            new KeyValue("unRead",model.getUnRead()),
                            new KeyValue("time",model.getTime())
                    );
                }catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }catch (DbException | NullPointerException e) {
            // NullPointerException is caught as well, for example from calculateUnread when the
            // model has no ownerId or SWApplication holds no device model.
            e.printStackTrace();
        }

    }

    /**
     * 计算未读消息条数
     * @param calculateUnread
     * @param model
     * @param msgType
     * @param group
     * @param type
     * @return
     */
    private ConversationModel calculateUnread(boolean calculateUnread,ConversationModel model,int msgType,String group,String type) {
        // The count is reset to 0 only when the flag is set and the front screen shows either this
        // message type or this group. Capture, SMS and SOSMS conversations are reset only when
        // they belong to the device SWApplication currently holds; any other type is reset
        // whatever its owner. For example, with PhoneChargeActivity open and an SMS for owner B
        // while the held device is A, the types match but the owners differ, so the count stays.
        // The same model object is returned.
        int msType = model.getMessageType();
        if(calculateUnread&&(msType == msgType || group.equals(type))) {
            //截屏、短信类消息只有属于当前设备时才清零
            if(msType == Constant.MessageType.CAPTURE.getCode()||msType== Constant.MessageType.SMS.getCode()||msType== Constant.MessageType.SOSMS.getCode()) {
                if(model.getOwnerId().equals(SWApplication.getInstance().getDeviceModel().deviceId)) {
                    model.setUnRead(0);
                }
            }else {
                model.setUnRead(0);
            }
        }
        return model;
    }

    /**
     * 更新会话未读数
     * @param remoteId
     * @param unRead
     */
    public void updateConversationUnread(int remoteId,int unRead) {
        try {
            // remoteId is matched against the local id column of the conversation table, and the
            // count is replaced, not added to.
            mDbManager.update(ConversationModel.class, WhereBuilder.b("id", "=", remoteId),
                    new KeyValue("unRead", unRead));
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean updateConversationWithGroup(String ownerId,String group,int msgType,int unRead) {
        try {
            // A null group sets unRead on every conversation of msgType owned by this device or
            // with an empty ownerId. A non-null group narrows this to rows owned by exactly this
            // device whose group matches the like pattern. true means no exception, even if no row
            // changed.
            if(group==null) {
                mDbManager.update(ConversationModel.class, WhereBuilder.b("messageType", "=", msgType).and(WhereBuilder.b("ownerId", "=", ownerId).or("ownerId", "=", "")),
                        new KeyValue("unRead", unRead));
            }else {
                mDbManager.update(ConversationModel.class, WhereBuilder.b("ownerId", "=",ownerId).and("group", "like", group).and("messageType", "=", msgType),
                        new KeyValue("unRead", unRead));
            }
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 清除指定账户会话
     * @param ownerId
     * @return
     */
    public boolean clearConversation(String ownerId) {
        try {
            // Rows with an empty ownerId are not removed.
            mDbManager.delete(ConversationModel.class, WhereBuilder.b("ownerId", "=",ownerId));
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 清除指定设备数据
     * @param deviceId
     */
    public void clearDeviceData(String deviceId) {
        // Runs four separate deletes through the instance that SWApplication.getMyDbUtils()
        // returns: contacts, the device row, messages, then conversations. Each catches its own
        // error and the returned booleans are ignored, so a failed step does not stop the later
        // ones, and this call never reports a failure.
        SWApplication.getMyDbUtils().clearContacts(deviceId);
        SWApplication.getMyDbUtils().deleteDeviceModel(deviceId);
        SWApplication.getMyDbUtils().clearMessage(deviceId);
        SWApplication.getMyDbUtils().clearConversation(deviceId);
    }

    /**
     * 获取当前服务器时间，服务器都无法访问时使用系统时间
     * @param context
     * @return
     */
    public String getNetTime(Context context) {
        String time;
        try {
            // Uses only the Date header of the response through getDate; the body is never read.
            URL url = new URL("http://time.watchvendor.example");
            URLConnection uc = url.openConnection();//生成连接对象
            // setReadTimeout takes milliseconds, so the read waits at most 5000 ms.
            uc.setReadTimeout(5 * 1000);
            uc.connect();
            // getDate gives the Date header in milliseconds since the epoch, which new Date turns
            // into a Date for formatting.
            long ld = uc.getDate();
            // disconnect exists only on HttpURLConnection, hence the instanceof check before the
            // connection is released.
            if (uc instanceof HttpURLConnection) {
                ((HttpURLConnection) uc).disconnect();
            }
            Date date = new Date(ld);

            time = MyTimeUtils.dateToStrLong(date);
            MyLog.i("-----------------------server time = "+time);
        } catch (Exception e) {
            // Any failure with the first server lands here and the second is tried the same way.
            // This includes a call on Android's main thread, where network access throws
            // NetworkOnMainThreadException.
            try {
                String url = "http://www.bjtime.cn";
                URL url1 = new URL(url);
                URLConnection uc = url1.openConnection();//生成连接对象
                uc.setReadTimeout(5 * 1000);
                uc.connect();
                long ld = uc.getDate();
                if (uc instanceof HttpURLConnection) {
                    ((HttpURLConnection) uc).disconnect();
                }
                Date date = new Date(ld);
                time = MyTimeUtils.dateToStrLong(date);
                MyLog.i("-----------------------beijing time = " + time);
            }catch (Exception exception) {
                // With both servers failing for any reason, the device's own clock is formatted by
                // MyTimeUtils.getStringDate instead.
                time = MyTimeUtils.getStringDate();
                MyLog.i("-----------------------getNet time error localTime = "+time);
            }
        }
        return time;
    }

}
