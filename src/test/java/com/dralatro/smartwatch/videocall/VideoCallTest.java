package com.dralatro.smartwatch.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.chat.ChatActivity;
import com.dralatro.smartwatch.login.Screens;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.videocall.agora.AgoraVideoCallActivity;
import com.dralatro.smartwatch.videocall.juphoon.JuphoonMTActivity;
import com.dralatro.util.AppManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    /** A call from the chat right after sign-in reaches the watch; accepted, it connects; hanging up ends it on both sides. */
    @Test
    public void acceptedCallConnectsAndHangsUp() throws Exception {
        String watch = signInWithWatch("13800000150", "861000000000150");
        Screens.stub("/stub/rtc/answer", "id", watch, "answer", "accept");
        ActivityController<AgoraVideoCallActivity> screen = placeCall();
        AgoraVideoCallActivity call = screen.get();
        awaitConnected(call);
        assertEquals(2, members(watch));
        Screens.tap(call.findViewById(R.id.btn_reject));
        assertTrue(call.isFinishing());
        screen.pause().stop().destroy();
        TestHost.await("watch left", 10000, () -> members(watch) == 0);
    }

    /** A refused call ends with the refusal shown. */
    @Test
    public void refusedCallEnds() throws Exception {
        String watch = signInWithWatch("13800000151", "861000000000151");
        Screens.stub("/stub/rtc/answer", "id", watch, "answer", "refuse");
        ActivityController<AgoraVideoCallActivity> screen = placeCall();
        AgoraVideoCallActivity call = screen.get();
        TestHost.await("refusal", 20000, () -> {
            Screens.pass(200);
            return call.isFinishing();
        });
        assertEquals(call.getString(R.string.calling_reject), Screens.toast());
        screen.pause().stop().destroy();
    }

    /** The watch's call opens the incoming screen over the main screen; accepting it connects. */
    @Test
    public void incomingCallOpensIncomingScreen() throws Exception {
        // The app is not on screen: the call comes as the background wake-up that the main screen turns into the call screen.
        NewMainActivity main = TestHost.signIn("13800000152", "pass152");
        String watch = Screens.stub("/stub/watch", "phone", "13800000152", "imei", "861000000000152", "online", "1").getString("id");
        TestHost.await("watch", 20000, () -> watch.equals(main.getDeviceModel().deviceId));
        String room = Screens.stub("/stub/rtc/call", "id", watch, "videoType", "1").getString("room");
        TestHost.await("incoming call", 20000, () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent incoming = Screens.started(main, AgoraVideoCallActivity.class);
        assertEquals("incoming", incoming.getStringExtra("callType"));
        assertEquals(room, incoming.getStringExtra("channelId"));

        prepareDevice();
        ActivityController<AgoraVideoCallActivity> screen = Robolectric.buildActivity(AgoraVideoCallActivity.class, incoming).setup();
        Screens.tap(screen.get().findViewById(R.id.btn_accept));
        awaitConnected(screen.get());
        Screens.tap(screen.get().findViewById(R.id.btn_reject));
        screen.pause().stop().destroy();
        TestHost.await("call over", 10000, () -> members(watch) == 0);
    }

    /** The watch's call on a phone in silent mode opens the incoming screen without the ring tone. */
    @Test
    public void incomingCallSilentPhoneDoesNotRing() throws Exception {
        NewMainActivity main = TestHost.signIn("13800000154", "pass154");
        String watch = Screens.stub("/stub/watch", "phone", "13800000154", "imei", "861000000000154", "online", "1").getString("id");
        TestHost.await("watch", 20000, () -> watch.equals(main.getDeviceModel().deviceId));
        Screens.stub("/stub/rtc/call", "id", watch, "videoType", "1");
        TestHost.await("incoming call", 20000, () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent incoming = Screens.started(main, AgoraVideoCallActivity.class);

        prepareDevice();
        RuntimeEnvironment.getApplication().getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ActivityController<AgoraVideoCallActivity> screen = Robolectric.buildActivity(AgoraVideoCallActivity.class, incoming).setup();
        Screens.pass(1000);
        MediaPlayer ring = ReflectionHelpers.getField(screen.get(), "mediaPlayer");
        assertTrue(ring == null || !ring.isPlaying());
        screen.pause().stop().destroy();
    }

    /** A Juphoon watch's call (videoType 2) opens JuphoonMTActivity; accepting joins the watch's room, quitting leaves it. */
    @Test
    public void juphoonIncomingCallConnects() throws Exception {
        NewMainActivity main = TestHost.signIn("13800000153", "pass153");
        String watch = Screens.stub("/stub/watch", "phone", "13800000153", "imei", "861000000000153", "online", "1").getString("id");
        TestHost.await("watch", 20000, () -> watch.equals(main.getDeviceModel().deviceId));
        String room = Screens.stub("/stub/rtc/call", "id", watch, "videoType", "2").getString("room");
        TestHost.await("incoming call", 20000, () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent incoming = Screens.started(main, JuphoonMTActivity.class);
        assertEquals(room, incoming.getStringExtra("roomID"));

        prepareDevice();
        ActivityController<JuphoonMTActivity> screen = Robolectric.buildActivity(JuphoonMTActivity.class, incoming).setup();
        screen.get().findViewById(R.id.btn_accept).performClick();
        awaitConnected(screen.get());
        assertEquals(2, members(watch));
        screen.get().findViewById(R.id.btn_quit).performClick();
        screen.pause().stop().destroy();
        TestHost.await("call over", 10000, () -> members(watch) == 0);
    }

    static String signInWithWatch(String phone, String imei) throws Exception {
        MainHost.signIn(phone, imei, "宝贝" + imei.substring(12));
        Screens.stub("/stub/online", "imei", imei);
        return ((SWApplication) RuntimeEnvironment.getApplication()).getDeviceModel().deviceId;
    }

    @After
    public void tearDown() throws Exception {
        MainHost.resetGlideTag();
    }

    /** The outgoing call as the chat with the watch starts it (the video button of its more panel). */
    private static ActivityController<AgoraVideoCallActivity> placeCall() throws Exception {
        prepareDevice();
        // On Wi-Fi (Robolectric's network has no type name).
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        NewMainActivity main = (NewMainActivity) AppManager.getAppManager().getActivity(NewMainActivity.class);
        TextView battery = main.findViewById(R.id.battery_num);
        TestHost.await("the header's battery", 10000, () -> {
            Screens.pass(100);
            return "100%".contentEquals(battery.getText());
        });
        main.findViewById(R.id.baby_item).performClick();
        ChatActivity chat = TestHost.next(main, ChatActivity.class);
        chat.findViewById(R.id.btn_more_layout).performClick();
        Screens.tap(chat.findViewById(R.id.chat_video));
        return Robolectric.buildActivity(AgoraVideoCallActivity.class, Screens.started(chat, AgoraVideoCallActivity.class)).setup();
    }

    static void prepareDevice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // A phone left locked, as when a call comes in (Robolectric's keyguard refuses a null callback when unlocked).
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        // The ring tone plays (Robolectric's player needs to be told how long a sound lasts).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** The watch's call room on the stand-in. */
    static JSONObject state(String watch) {
        try {
            return Screens.stub("/stub/rtc/state", "id", watch);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static int members(String watch) {
        return state(watch).optJSONArray("members").length();
    }

    /** Waits until the call screen shows it is connected. */
    static void awaitConnected(Activity call) throws InterruptedException {
        TextView tip = call.findViewById(R.id.video_tip);
        String connected = call.getString(R.string.connected);
        TestHost.await("connected", 20000, () -> {
            Screens.pass(200);
            return connected.contentEquals(tip.getText());
        });
    }
}
