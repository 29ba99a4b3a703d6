/*
 * Base for push services that turns push payloads and video call requests into system
 * notifications. Notification ids are handed out per key from mNotificationId, starting above
 * BASE_NOTIFY_ID. Later messages for the same chat group or calling device therefore replace the
 * earlier notification, while mNotificationCount tracks how many messages each group has shown.
 * showNotification parses the payload, setNotification builds the result into the shared
 * mNotification field, and showNotification then posts it, so the two must run back to back.
 * onCreate has to run first, since it sets swApplication, the wake lock and the notification
 * manager these methods use; clearAllNotification cancels everything and restarts the numbering.
 */
package com.dralatro.smartwatch.minapush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.chat.ChatActivity;
import com.dralatro.smartwatch.message.NewMessageActivity;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseService extends Service {

    private final String TAG = BaseService.class.getName();

    protected SWApplication swApplication;

    /**
     * Ids are pre-incremented from this value, so the first key gets 11, the next 12, and so on.
     */
    private static final int BASE_NOTIFY_ID = 10;

    /**
     * Lies below the first id handed out here, so it cannot clash with the message or call
     * notifications from this class.
     */
    public static final int DOWNLOAD_APK_NOTIFYID = 2;

    /**
     * Text over 50 characters is cut to its first 49 and given a "[...]" suffix.
     */
    private static final int MAX_TICKER_MSG_LEN = 50;

    /**
     * Count of messages shown per group; it is reset only by clearAllNotification.
     */
    private Map<String, Integer> mNotificationCount = new HashMap<>();

    /**
     * Shared by message groups and calling device ids; each key keeps the same id until
     * clearAllNotification.
     */
    private Map<String, Integer> mNotificationId = new HashMap<>();

    private int mLastNotificationId = BASE_NOTIFY_ID;

    /**
     * Written by setNotification and read right after by showNotification and by the LED, sound
     * and vibration setters.
     */
    private Notification mNotification;

    private NotificationManager mNotificationManager;

	/**
	 * Stays null if the wake lock cannot be created in onCreate.
	 */
	protected PowerManager.WakeLock mWakeLock;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public boolean onUnbind(Intent intent) {

		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}
	
	/**
	 * START_STICKY asks the system to recreate the service after it is killed; the intent is not
	 * read here, so a restart with a null intent needs no handling.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		swApplication = (SWApplication) getApplication();

		try {

			// Any failure here is caught and logged, leaving mWakeLock null, and the notification
			// manager is still obtained below.
			PowerManager localPowerManager = (PowerManager) Objects.requireNonNull(getSystemService(POWER_SERVICE));
			mWakeLock = localPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SmartWatch");
		} catch (Exception localException) {
			localException.printStackTrace();
		}

		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	private Intent getVideoIntent(String roomId, String callDeviceId, String nickname,
								  String serial, long deviceUid, String deviceToken, int mirror,
								  int videoType, String videoChannelId, String ticket){
		// Packs all call parameters as extras for NewMainActivity, which receives them when the
		// notification is opened.
		Intent intent = new Intent(this, NewMainActivity.class);
		intent.putExtra("roomID", roomId);
		intent.putExtra("loc", 4);
		intent.putExtra("deviceId", callDeviceId);
		intent.putExtra("nickname", nickname);
		intent.putExtra("o", serial);
		intent.putExtra("deviceUid", deviceUid);
		intent.putExtra("deviceToken", deviceToken);
		intent.putExtra("mirror", mirror);

		intent.putExtra("videoType", videoType);
		intent.putExtra("channelId", videoChannelId);
		intent.putExtra("ticket", ticket);

		return intent;
	}

	protected void showVideoNotification(String roomId, String callDeviceId, String nickname,
										 String serial, long deviceUid, String deviceToken,
										 int mirror, int videoType, String videoChannelId, String ticket) {

		// With request code 0 and FLAG_UPDATE_CURRENT, an existing matching pending intent is kept
		// but takes this call's extras.
		PendingIntent contentIntents = PendingIntent.getActivity(this,
				0, getVideoIntent(roomId, callDeviceId, nickname, serial, deviceUid, deviceToken, mirror, videoType, videoChannelId, ticket),
				PendingIntent.FLAG_UPDATE_CURRENT);

		final String title = "宝贝视频通话请求";

		final String content = nickname + "请求与你视频通话";
		String channelId = "com.dralatro.smartwatch_video_channel";
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
				.setContentIntent(contentIntents)
				.setSmallIcon(R.drawable.ic_launcher)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(false)
				.setContentTitle(title)
				.setContentText(content)
				.setLights(0xff00ff00, 1500, 2500)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.video_call_nor))
				.setTicker("视频通话请求");
		builder.setPriority(NotificationCompat.PRIORITY_HIGH);
		builder.setCategory(NotificationCompat.CATEGORY_CALL);
		// The same intent serves as the full-screen intent, together with high priority and the
		// call category.
		builder.setFullScreenIntent(contentIntents, true);
		// Overrides the small icon set in the chain above.
		builder.setSmallIcon(R.drawable.ic_notify);
		builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
		// On Android 8 and later the channel, created under a fixed id, carries the high
		// importance.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String name = getString(R.string.notify_video_name);
			android.app.NotificationChannel notificationChannel = new android.app.NotificationChannel(
					channelId, name, NotificationManager.IMPORTANCE_HIGH);
			notificationChannel.setLightColor(0xff00ff00);
			notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			if (notificationManager != null) {
				notificationManager.createNotificationChannel(notificationChannel);
			}
			builder.setChannelId(channelId);
		}

		try {
			NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
			if (null != notificationManager && mNotificationId != null) {
				int notificationId;
				// A repeated call from the same device reuses its id and so replaces the earlier
				// call notification.
				if (mNotificationId.containsKey(callDeviceId)) {
					notificationId = mNotificationId.get(callDeviceId);
				} else {
					notificationId = ++mLastNotificationId;
					mNotificationId.put(callDeviceId, notificationId);
				}
				Notification notification = builder.build();
				// Together with setAutoCancel(false), this keeps the call notification until code
				// cancels it, for example clearAllNotification.
				notification.flags |= Notification.FLAG_NO_CLEAR;
				notificationManager.notify(notificationId, notification);
			}
		} catch (NullPointerException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Accepts either a JSON object with name or title, m and group, or a JSON array whose first
	 * element holds a Content object with title and text. Any exception in the first parse,
	 * including a payload that is not an object, falls through to the second; if that also fails
	 * or has no Content, nothing is shown.
	 */
	protected void showNotification(String JMessage) {
		MyLog.i(TAG, "show notification -------- " + JMessage
				+ "  notify state = " + swApplication.getUserModel().mute);
		int notificationId;
		try {
			// original format
			JSONObject userObject = new JSONObject(JMessage);
			// Held for at most ten minutes and released right after the notify.
			mWakeLock.acquire(10 * 60 * 1000L);
			String title = userObject.optString("name");
			if (TextUtils.isEmpty(title)) {
				title = userObject.optString("title");
			}
			String addStr = userObject.optString("m");
			String group = userObject.optString("group");
			// Builds mNotification and bumps the group's count before the id is looked up.
			setNotification(title, addStr, group);
			// The first message of a group takes the next free id; later ones reuse it and replace
			// the shown notification.
			if (mNotificationId.containsKey(group))
				notificationId = mNotificationId.get(group);
			else {
				notificationId = ++mLastNotificationId;
				mNotificationId.put(group, notificationId);
			}
		    mNotificationManager.notify(notificationId, mNotification);
		    mWakeLock.release();
		} catch (Exception exception) {
			try {
				// cloud format
				JSONObject newJMessage = new JSONArray(JMessage).
						optJSONObject(0).optJSONObject("Content");
				if (newJMessage != null) {
					mWakeLock.acquire(10 * 60 * 1000L);
					setNotification(newJMessage.optString("title"), newJMessage.optString("text")
							, "cloud");
					if (mNotificationId.containsKey("cloud"))
						notificationId = mNotificationId.get("cloud");
					else {
						notificationId = ++mLastNotificationId;
						mNotificationId.put("cloud", notificationId);
					}
					mNotificationManager.notify(notificationId, mNotification);
					mWakeLock.release();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void setNotification(String title, String addStr, String group) {
		int currentcount;
		if(mNotificationCount.containsKey(group)) {
			currentcount = mNotificationCount.get(group);
		} else {
			currentcount = 0;
		}
		// Stores the incremented value, so currentcount below is at least 1.
		mNotificationCount.put(group, currentcount+=1);
		// Group chat messages put the sender name into the text and use a fixed home-chat title
		// instead.
		if(group.startsWith("GD")) {
			addStr = title + ":" + addStr;
			title = getString(R.string.homechatting);
		}
		// Example: a 60-character text becomes its first 49 characters plus "[...]", 54 in all;
		// the prefix added above counts toward the limit.
		if (addStr.length() > MAX_TICKER_MSG_LEN)
			addStr = addStr.substring(0, MAX_TICKER_MSG_LEN - 1)
					+ "[...]"
			;
		String tickerText;
		// Odd counts keep the text as it is and even counts add a trailing space, so two
		// consecutive tickers for one group differ even when the text repeats.
		if (currentcount == 0 || currentcount % 2 == 0)
			tickerText = addStr + " ";
		else
			tickerText = addStr;
		String content;
		// From the second message on, the formatted count string is put before the text; the third
		// message in a group gets the count 3.
		if (currentcount > 1)
			content = String.format(getString(R.string.notification_msg_count)
					, currentcount) + addStr;
		else
			content = addStr;
		PendingIntent contentIntents = getPendingIntentFromType(title, group);

		MyLog.i(TAG, "show notification -------- channelId = smartwatch_msg_channel");
		String channelId = "smartwatch_msg_channel";
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
				.setContentIntent(contentIntents)
				.setSmallIcon(R.drawable.ic_launcher)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setContentTitle(title)
				.setContentText(content)
				.setTicker(tickerText);
		builder.setPriority(NotificationCompat.PRIORITY_MAX);
		builder.setSmallIcon(R.drawable.ic_notify);
		builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
		// Bit 1 of mute turns off sound and bit 0 turns off vibration: mute 2 gives voiceMute 1
		// and vibrateMute 0, so only vibration remains, and mute 3 silences both.
		int varible = swApplication.getUserModel().mute % 4;
		int voiceMute = varible / 2;
		int vibrateMute = swApplication.getUserModel().mute % 2;

		// On Android 8 and later the channel's sound, lights and vibration apply and the mute bits
		// are not used; below that, the built notification is patched through the setters.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String name = getString(R.string.notify_message_name);
			android.app.NotificationChannel notificationChannel = new android.app.NotificationChannel(
					channelId, name, NotificationManager.IMPORTANCE_HIGH);
			notificationChannel.enableLights(true);
			notificationChannel.setLightColor(0xff00ff00);

			Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notify_sound);
			notificationChannel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
			notificationChannel.enableVibration(true);
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			if (notificationManager != null) {
				notificationManager.createNotificationChannel(notificationChannel);
			}
			builder.setChannelId(channelId);
			mNotification = builder.build();
		} else {
			mNotification = builder.build();
			setLEDNotification();
			if (voiceMute == 0) {
				setVoiceNotification();
			}
			if (vibrateMute == 0) {
				setVibratorNotification();
			}
		}
	}

	/**
	 * Returns null when the group is empty, which leaves the notification without a tap action.
	 */
	public PendingIntent getPendingIntentFromType(final String title, String group) {
        if (StringUtil.isEmpty(group)) {
            return null;
		}
		PendingIntent pendingIntent = null;
		MyLog.i(TAG, "--------------BaseService - getPendingIntentFromType --- start NewMainActivity");
		final Intent intent = new Intent(this, NewMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// D-prefixed groups are single chats (chatType 1) keyed by the group itself; GD-prefixed
		// groups are group chats (chatType 0) whose device id comes from
		// StringUtil.groupToDeviceId.
		if (group.startsWith("GD") || group.startsWith("D")) {
			Intent intent1 = new Intent(this, ChatActivity.class);
			int chatType = 1;
			String deviceId = group;
			if (group.startsWith("GD")) {
				deviceId = StringUtil.groupToDeviceId(group);
				chatType = 0;
			}
			String currentId = SPUtil.getFocusDev(this, SPUtil.getUserId(this));
			MyLog.i("----------------group = " + group
					+ "------deviceId = " + deviceId + "---currentId = " + currentId);
			// The chat screen opens only for the device currently in focus for the stored user id;
			// for any other device, a tap opens only the main screen.
			if(StringUtil.isEmpty(currentId) || !currentId.equals(deviceId)) {
				pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				return pendingIntent;
            } else {
				intent1.putExtra("chatType", chatType);
				intent1.putExtra("nickname", title);
				intent1.putExtra("targetId", deviceId);
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Launches NewMainActivity with ChatActivity on top, so going back from the chat
				// lands on the main screen.
				pendingIntent = PendingIntent.getActivities(this, 0, new Intent[]{intent, intent1}, PendingIntent.FLAG_UPDATE_CURRENT);
				return pendingIntent;
            }
		} else if (group.equals("cloud")) {
		    Intent cloudIntent = new Intent(this, NewMainActivity.class);
			pendingIntent = PendingIntent.getActivity(this, 1, cloudIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			// Any other non-empty group opens the message list.
			Intent intent1 = new Intent(this, NewMessageActivity.class);
			pendingIntent = PendingIntent.getActivity(this, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		return pendingIntent;
	}

	private void setVoiceNotification() {
		Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notify_sound);
		// Used only below Android 8, and only when voice is not muted.
		mNotification.sound = uri;
	}

	private void setLEDNotification() {
        mNotification.defaults |= Notification.DEFAULT_LIGHTS;
        mNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
		// Green light, 1500 ms on and 2500 ms off, the same color used on the channels.
		mNotification.ledARGB = 0xff00ff00;
		mNotification.ledOnMS = 1500;
		mNotification.ledOffMS = 2500;
	}

	private void setVibratorNotification() {
        mNotification.defaults |= Notification.DEFAULT_VIBRATE;
	}

	/**
	 * Cancels every id handed out, then empties both maps and resets the counter, so the next key
	 * gets id 11 again and counts restart at 1.
	 */
	public void clearAllNotification() {
		for (int id : mNotificationId.values()) {
			mNotificationManager.cancel(id);
		}
		mNotificationCount.clear();
		mNotificationId.clear();
		mLastNotificationId = BASE_NOTIFY_ID;
	}
}
