package com.dralatro.smartwatch.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.WindowManager;

import com.dralatro.smartwatch.PushParamVideoActivity;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.alertwindow.VideoCallAlertService;
import com.dralatro.smartwatch.login.Screens;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.videocall.agora.AgoraVideoCallActivity;
import com.dralatro.smartwatch.videocall.juphoon.JuphoonMOActivity;
import com.dralatro.smartwatch.videocall.juphoon.JuphoonMTActivity;
import com.dralatro.smartwatch.videocall.nrtc.NetRtcVideoCallActivity;
import com.dralatro.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {

    /** A Juphoon call to the watch that the watch accepts connects; leaving ends it on both sides. */
    @Test
    public void juphoonOutgoingCallConnects() throws Exception {
        String watch = VideoCallTest.signInWithWatch("13800000110", "860000000000110");
        Screens.stub("/stub/rtc/answer", "id", watch, "answer", "accept");
        VideoCallTest.prepareDevice();
        ActivityController<JuphoonMOActivity> screen = Robolectric.buildActivity(JuphoonMOActivity.class).setup();
        VideoCallTest.awaitConnected(screen.get());
        assertEquals(2, VideoCallTest.members(watch));
        screen.get().findViewById(R.id.quit_layout).performClick();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        TestHost.await("call over", 10000, () -> VideoCallTest.members(watch) == 0);
    }

    /**
     * An NRTC call to the watch that the watch accepts connects; the floating
     * window (VideoCallAlertService) takes the call to the background; the watch leaving ends it.
     */
    @Test
    public void nrtcCallConnectsAndFloats() throws Exception {
        String watch = VideoCallTest.signInWithWatch("13800000111", "860000000000111");
        Screens.stub("/stub/rtc/answer", "id", watch, "answer", "accept");
        VideoCallTest.prepareDevice();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetRtcVideoCallActivity.class).putExtra("callType", "outgoing");
        ActivityController<NetRtcVideoCallActivity> screen = Robolectric.buildActivity(NetRtcVideoCallActivity.class, intent).setup();
        NetRtcVideoCallActivity call = screen.get();
        VideoCallTest.awaitConnected(call);
        // The room is "4" and the IMEI after its 8th digit.
        assertEquals("40000111", VideoCallTest.state(watch).optString("room"));
        assertEquals(2, VideoCallTest.members(watch));

        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        VideoCallAlertService alert = Robolectric.buildService(VideoCallAlertService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoCallAlertService.class), alert.onBind(null));
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        int shown = windows.getViews().size();
        Screens.tap(call.findViewById(R.id.alert_window));
        Screens.pass(100);
        assertEquals(shown + 1, windows.getViews().size());

        Screens.stub("/stub/rtc/hangup", "id", watch);
        TestHost.await("watch left", 10000, () -> {
            Screens.pass(200);
            return call.isFinishing();
        });
        assertEquals(call.getString(R.string.receive_finish), Screens.toast());
        screen.pause().stop().destroy();
        TestHost.await("call over", 10000, () -> VideoCallTest.members(watch) == 0);
    }

    /** With the app on screen the watch's call comes as VideoCallWakeUpEvent: the main screen opens the incoming screen. */
    @Test
    public void callWhileOnScreenOpensIncomingScreen() throws Exception {
        NewMainActivity main = MainHost.signIn("13800000113", "860000000000113", "宝贝113");
        String watch = main.getDeviceModel().deviceId;
        Screens.stub("/stub/online", "imei", "860000000000113");
        String room = Screens.stub("/stub/rtc/call", "id", watch, "videoType", "2").getString("room");
        TestHost.await("incoming call", 20000, () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent incoming = Screens.started(main, JuphoonMTActivity.class);
        assertEquals(room, incoming.getStringExtra("roomID"));
        assertEquals(watch, incoming.getStringExtra("deviceId"));
        // Not the background path, which keeps the call for the notification.
        assertTrue(android.text.TextUtils.isEmpty(SPUtil.getString(main, "rtc")));
    }

    /** A tapped call notification opens the call screen its payload names; a "text" payload is stored and opens the app. */
    @Test
    public void pushParamsOpenCallScreen() {
        Application app = RuntimeEnvironment.getApplication();
        PushParamVideoActivity a = Robolectric.buildActivity(PushParamVideoActivity.class, new Intent(app, PushParamVideoActivity.class)
                .putExtra("video", "{\"id\":\"w112\",\"o\":\"s112\",\"data\":{\"videoType\":2,\"roomID\":\"r112\"}}")).setup().get();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(JuphoonMTActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("r112", call.getStringExtra("roomID"));
        assertEquals("incoming", call.getStringExtra("callType"));
        assertTrue(a.isFinishing());

        a = Robolectric.buildActivity(PushParamVideoActivity.class, new Intent(app, PushParamVideoActivity.class)
                .putExtra("id", "w112").putExtra("roomID", 112).putExtra("channelId", "c112")).setup().get();
        call = shadowOf(a).getNextStartedActivity();
        assertEquals(AgoraVideoCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("112", call.getStringExtra("roomID"));
        assertEquals("c112", call.getStringExtra("channelId"));

        a = Robolectric.buildActivity(PushParamVideoActivity.class, new Intent(app, PushParamVideoActivity.class)
                .putExtra("text", "{\"content\":\"云消息112\"}")).setup().get();
        assertEquals(NewMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("云消息112", SPUtil.getXXPushInfo(app));

        a = Robolectric.buildActivity(PushParamVideoActivity.class, new Intent(app, PushParamVideoActivity.class)
                .putExtra("video", "not json")).setup().get();
        assertTrue(a.isFinishing());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
