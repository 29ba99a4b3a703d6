/*
 * Device, phone and contact helpers. They read the line number and hardware identifiers, build a
 * device UUID and name, and recognise the brand's tablets by model. They also log installed apps'
 * permissions, open the dialer or place a call, and pick a contact. choseLocalPhone starts the
 * system contact picker with request code 104, and getContactPhone reads a cursor for such a
 * contact and collects its numbers.
 */
package com.dralatro.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralatro.smartwatch.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MyTelephonyManager {

    public static String getSelfPhoneNumber(Context context) {
        String myPhoneNumber = "";
        // Any failure, such as a missing phone permission, is swallowed and the empty default is
        // returned; getLine1Number itself may return null.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            myPhoneNumber = tm.getLine1Number();
        } catch (Exception e) {
        }
        return myPhoneNumber;
    }

    public static String getUUID(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String tmDevice, tmSerial, androidId;
        // Prefixing "" turns a null value into the text "null", so the hash calls below never see
        // null.
        tmDevice = "" + tm.getDeviceId();//deviceID
        tmSerial = "" + tm.getSimSerialNumber();//SIM卡的序列号
        androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The android id hash forms the high half of the UUID. The low half is the device id hash
        // shifted into the upper 32 bits and OR-ed with the SIM serial hash. The same three inputs
        // always give the same UUID.
        long mostSigBits = androidId.hashCode();
        long leastSigBits = ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode();
        return new UUID(mostSigBits, leastSigBits).toString();
    }

    public static String getDeviceName() {
        // Builds "maker-model" from the Build fields and trims the result before returning it.
        String deviceName = Build.MANUFACTURER + "-" + Build.MODEL;
        if (StringUtil.isEmpty(deviceName)) {
            deviceName = "type";
        }
        deviceName = deviceName.trim();
        return deviceName;
    }

    public static boolean isDralatroTablet() {
        String deviceName = Build.MODEL;
        if (StringUtil.isEmpty(deviceName)) {
            return false;
        }
        deviceName.trim();
        String lowerName = deviceName.toLowerCase();
        // A model counts as the brand's tablet when its lowercase name contains any of the four
        // prefixes checked here; an empty model returns false.
        if (!lowerName.contains("dralatro_q") && !lowerName.contains("dralatro_g") && !lowerName.contains("dralatro_f")
                && !lowerName.contains("dralatro_p")) {
            return false;
        }
        lowerName.equals("dralatro_g600");
        return true;
    }

    public static boolean isJellybeanOrLater() {
        // Reports true without checking the SDK level.
        return true;
    }

    public void getPermissions(Context context) {
        StringBuffer childPerStr = new StringBuffer();
        StringBuffer allPerStr = new StringBuffer();
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        //获取所有已安装包
        List<ApplicationInfo> applicationInfoList = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo applicationInfo : applicationInfoList) {
            try {
                pi = pm.getPackageInfo(applicationInfo.packageName, PackageManager.GET_PERMISSIONS);
                allPerStr.append(pi.packageName + "*:" + "\n");
                if (pi.packageName.equals("com.bitnet.childphone")) {
                    childPerStr.append(pi.packageName + "**");
                    String[] permissions = pi.requestedPermissions;//得到该应用请求的权限
                    PermissionInfo[] permissionInfos = pi.permissions;
                }

                String[] permissions = pi.requestedPermissions;//得到该应用请求的权限
                if (permissions != null) {
                    for (int i = 0; i < permissions.length; i++) {
                        Log.d("test", permissions[i]);
                            allPerStr.append(permissions[i] + "\n");
                    }
                    allPerStr.append("\n");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static void dialScene(Context context, String contactPhone) {
        try {
            if (!StringUtil.isEmpty(contactPhone)) {
                // ACTION_DIAL only opens the dialer with the number filled in, and
                // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it. An empty number
                // does nothing, and any failure shows a toast.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactPhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyToast.showLongToast(context, R.string.callPhoneNumberFail, null);
        }
    }

    public static void callPhone(Context context, String contactPhone) {
        try {
            if (!StringUtil.isEmpty(contactPhone)) {
                // ACTION_CALL places the call at once and needs the CALL_PHONE permission; if that
                // is missing, the SecurityException lands in the catch and the failure toast is
                // shown.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactPhone));
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyToast.showLongToast(context, R.string.callPhoneNumberFail, null);
        }
    }

    public static void choseLocalPhone(Activity activity) {
        try {
            InputMethodUtil.hideInputMethod(activity);

            // Request code 104 must match the check in the activity's onActivityResult. If no app
            // handles the pick intent, the exception shows the no-contacts toast.
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI),
                    104);
        } catch (Exception e) {
            MyToast.showShortToast(activity, R.string.no_contact_apk, null);
        }
    }

    public static List<String> getContactPhone(ContentResolver contentResolver, Cursor cursor) {
        List<String> phoneList = new ArrayList<>();
        String username, phone;
        try {
            // A null or empty cursor returns null rather than an empty list, so callers must
            // handle both.
            if (cursor == null || cursor.getCount() == 0) {
                return null;
            }
            Log.i("MyTelephonyManager", "----------cursor.size = " + cursor.getCount());
            // Only the first row is read, and its _id selects the phone rows for that contact.
            cursor.moveToFirst();
            username = cursor.getString(cursor.getColumnIndex("display_name"));
            String contactID = cursor.getString(cursor.getColumnIndex("_id"));

            Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactID},
                    null);
            while (phoneCursor.moveToNext()) {
                phone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Each number goes through StringUtil.filterUnNumber and is kept only if the
                // result is not empty. An exception stops the scan and returns the numbers
                // gathered so far.
                phone = StringUtil.filterUnNumber(phone);
                if (!StringUtil.isEmpty(phone)) {
                    phoneList.add(phone);
                }

            }
            phoneCursor.close();
            Log.i("MyTelephonyManager", "----------username = " + username + "----phoneList.size = " + phoneList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phoneList;
    }
}
