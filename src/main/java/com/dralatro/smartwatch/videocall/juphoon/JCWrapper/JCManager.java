package com.dralatro.smartwatch.videocall.juphoon.JCWrapper;

import android.content.Context;
import android.text.TextUtils;

import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.videocall.juphoon.JCWrapper.JCEvent.JCEvent;
import com.dralatro.smartwatch.videocall.juphoon.JCWrapper.JCEvent.JCJoinEvent;
import com.dralatro.smartwatch.videocall.juphoon.JCWrapper.JCEvent.JCLoginEvent;
import com.dralatro.util.MyLog;
import com.dralatro.util.SPUtil;
import com.juphoon.cloud.JCCall;
import com.juphoon.cloud.JCClient;
import com.juphoon.cloud.JCClientCallback;
import com.juphoon.cloud.JCMediaChannel;
import com.juphoon.cloud.JCMediaChannelCallback;
import com.juphoon.cloud.JCMediaChannelParticipant;
import com.juphoon.cloud.JCMediaDevice;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the Juphoon client and its call, media device and media channel for the call screens,
 * and posts what they report on the EventBus as JCEvents.
 */
public class JCManager {
    private static final String TAG = "JCManager";
    private static final String APP_KEY = "YOUR_JUPHOON_APP_KEY";
    private static final String DEFAULT_PASSWORD = "dralatro";
    private static final String KEY_LAST_USER = "juphoon_last_user";
    private static final String KEY_LAST_PASSWORD = "juphoon_last_password";

    public JCClient client;
    public JCCall call;
    public JCMediaDevice mediaDevice;
    public JCMediaChannel mediaChannel;
    private Context context;

    private static final JCManager INSTANCE = new JCManager();

    public static JCManager getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the SDK parts once; a second call before `uninitialize()` keeps them.
     */
    public boolean initialize(Context context) {
        if (client != null) {
            return true;
        }
        this.context = context.getApplicationContext();
        client = JCClient.create(this.context, APP_KEY, clientCallback);
        if (client == null) {
            return false;
        }
        mediaDevice = JCMediaDevice.create(client);
        mediaChannel = JCMediaChannel.create(client, mediaDevice, channelCallback);
        call = JCCall.create(client, mediaDevice);
        return true;
    }

    public void uninitialize() {
        JCCall.destroy();
        JCMediaChannel.destroy();
        JCMediaDevice.destroy();
        JCClient.destroy();
        client = null;
        call = null;
        mediaDevice = null;
        mediaChannel = null;
    }

    public boolean login(String userId) {
        return client.login(userId, DEFAULT_PASSWORD);
    }

    /**
     * Signs in with the account saved by `saveLastLogined`, or with the app user's id before any
     * was saved.
     */
    public boolean login() {
        String userId = SPUtil.getString(context, KEY_LAST_USER);
        String password = SPUtil.getString(context, KEY_LAST_PASSWORD);
        if (TextUtils.isEmpty(userId)) {
            return login(SWApplication.getInstance().getUserModel().userId);
        }
        return client.login(userId, TextUtils.isEmpty(password) ? DEFAULT_PASSWORD : password);
    }

    public void saveLastLogined(String userId, String password) {
        SPUtil.setString(context, KEY_LAST_USER, userId);
        SPUtil.setString(context, KEY_LAST_PASSWORD, password);
    }

    /**
     * Video call to the Juphoon account userId in its own room.
     */
    public boolean call(String userId) {
        return call(userId, userId);
    }

    /**
     * Video call to the Juphoon account userId in the room named by ticket: joins that room, where
     * the watch, woken through the push connection, meets the caller.
     */
    public boolean call(String userId, String ticket) {
        MyLog.i(TAG, "call " + userId + " in room " + ticket);
        return mediaChannel.join(ticket);
    }

    private final JCClientCallback clientCallback = new JCClientCallback() {
        @Override
        public void onLogin(boolean result, int reason) {
            EventBus.getDefault().post(new JCLoginEvent(result, reason));
        }

        @Override
        public void onLogout(int reason) {
            MyLog.i(TAG, "onLogout " + reason);
        }
    };

    private final JCMediaChannelCallback channelCallback = new JCMediaChannelCallback() {
        @Override
        public void onJoin(boolean result, int reason, String channelId) {
            EventBus.getDefault().post(new JCJoinEvent(result, reason));
        }

        @Override
        public void onLeave(int reason, String channelId) {
            EventBus.getDefault().post(new JCEvent(JCEvent.EventType.CONFERENCE_LEAVE));
        }

        @Override
        public void onParticipantJoin(JCMediaChannelParticipant participant) {
            EventBus.getDefault().post(new JCEvent(JCEvent.EventType.CONFERENCE_PARTP_JOIN));
        }

        @Override
        public void onParticipantLeft(JCMediaChannelParticipant participant) {
            EventBus.getDefault().post(new JCEvent(JCEvent.EventType.CONFERENCE_PARTP_LEAVE));
        }

        @Override
        public void onParticipantUpdate(JCMediaChannelParticipant participant) {
            EventBus.getDefault().post(new JCEvent(JCEvent.EventType.CONFERENCE_PARTP_UPDATE));
        }
    };
}
