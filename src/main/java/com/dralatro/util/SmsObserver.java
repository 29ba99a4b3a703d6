package com.dralatro.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*************************
 * 监听短信
 *************************/

public class SmsObserver extends ContentObserver {

    private Context mContext = null;
    private Handler mHandler = null;

    public SmsObserver(Context context, Handler handler) {
        // The same handler delivers the change callbacks and receives the code message.
        super(handler);
        mContext = context;
        mHandler = handler;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        try {
            if(uri.toString().equals("content://sms/raw")) {
                return;
            }
            Uri inboxUri = Uri.parse("content://sms/inbox");
            // Sorting by _id descending makes the first row the newest inbox message.
            Cursor c = mContext.getContentResolver().query(inboxUri, null, null, null, "_id desc");
            if(c != null){ try {
                if(c.moveToFirst()){
                    String address = c.getString(c.getColumnIndex("address"));
                    String body = c.getString(c.getColumnIndex("body"));
                    if(!body.contains("读书郎")) {
                        return;
                    }
                    // The first six-digit run wins, even inside a longer number: "1234567" yields
                    // "123456".
                    Pattern pattern = Pattern.compile("(\\d{6})");//验证码6位数
                    Matcher matcher = pattern.matcher(body);
                    if (matcher.find()) {
                        String res = matcher.group(0);
                        Message message = mHandler.obtainMessage(291,res);
                        message.sendToTarget();
                    }
                }
            } finally { c.close(); } }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
