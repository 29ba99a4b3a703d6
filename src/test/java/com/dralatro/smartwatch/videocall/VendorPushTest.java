package com.dralatro.smartwatch.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dralatro.hmspush.RBHmsMessageService;
import com.dralatro.honorpush.HonorPushVideoService;
import com.dralatro.mipush.MiPushVideoMessageReceiver;
import com.dralatro.oppopush.OppoPushVideoService;
import com.dralatro.oppopush.OppoVideoPushService;
import com.dralatro.smartwatch.BootReceiver;
import com.dralatro.smartwatch.PushService;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.videocall.juphoon.JuphoonMTActivity;
import com.dralatro.util.AppManager;
import com.dralatro.util.SPUtil;
import com.dralatro.vivopush.VivoPushVideoReceiver;
import com.heytap.msp.push.mode.DataMessage;
import com.hihonor.push.sdk.HonorPushDataMsg;
import com.huawei.hms.push.RemoteMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class VendorPushTest {
    /** The watch's call as the vendors' pushes carry it (a Juphoon room). */
    private static final String VIDEO = "{\"id\":\"861000000000150\",\"o\":\"s150\","
            + "\"data\":{\"videoType\":2,\"roomID\":\"room150\",\"nickname\":\"宝贝\"}}";

    /** Job 33: each vendor receiver opens the incoming call for "video", stores "text" as the cloud message, and ignores a payload with neither. */
    @Test
    public void receiversRouteVideoAndText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppManager.getAppManager().finishActivityByClassName(NewMainActivity.class);
        Map<String, Consumer<Map<String, String>>> receivers = new LinkedHashMap<>();
        receivers.put("hms", p -> Robolectric.buildService(RBHmsMessageService.class).create().get()
                .onMessageReceived(new RemoteMessage(json(p))));
        receivers.put("honor", p -> Robolectric.buildService(HonorPushVideoService.class).create().get()
                .onMessageReceived(new HonorPushDataMsg(json(p))));
        receivers.put("oppo", p -> {
            OppoPushVideoService s = Robolectric.buildService(OppoPushVideoService.class).create().get();
            s.processMessage(s, new DataMessage(json(p)));
        });
        receivers.put("oppo-compat", p -> {
            OppoVideoPushService s = Robolectric.buildService(OppoVideoPushService.class).create().get();
            s.processMessage(s, new DataMessage(json(p)));
        });
        receivers.put("mi", p -> {
            MiPushMessage m = new MiPushMessage();
            m.setExtra(p);
            new MiPushVideoMessageReceiver().onNotificationMessageArrived(app, m);
        });
        receivers.put("vivo", p -> new VivoPushVideoReceiver().onTransmissionMessage(app, new UnvarnishedMessage(p)));

        for (Map.Entry<String, Consumer<Map<String, String>>> r : receivers.entrySet()) {
            String name = r.getKey();
            r.getValue().accept(Collections.singletonMap("video", VIDEO));
            Intent call = shadowOf(app).getNextStartedActivity();
            assertEquals(name, JuphoonMTActivity.class.getName(), call.getComponent().getClassName());
            assertEquals(name, "room150", call.getStringExtra("roomID"));
            assertEquals(name, "861000000000150", call.getStringExtra("deviceId"));

            r.getValue().accept(Collections.singletonMap("text", "{\"content\":\"云消息 " + name + "\"}"));
            assertEquals(name, "云消息 " + name, SPUtil.getXXPushInfo(app));
            assertTrue(name, SPUtil.isShowCloudPushMsg(app));
            while (shadowOf(app).getNextStartedActivity() != null) {
                // vivo also opens the main screen for a text
            }
            r.getValue().accept(Collections.singletonMap("notify", "{\"content\":\"系统\"}"));
            assertNull(name, shadowOf(app).getNextStartedActivity());
            assertEquals(name, "云消息 " + name, SPUtil.getXXPushInfo(app));
        }
    }

    /** BootReceiver starts the push connection on boot, network change and unlock, and on nothing else. */
    @Test
    public void bootStartsPushService() {
        Application app = RuntimeEnvironment.getApplication();
        for (String action : new String[]{Intent.ACTION_BOOT_COMPLETED, ConnectivityManager.CONNECTIVITY_ACTION, Intent.ACTION_USER_PRESENT}) {
            new BootReceiver().onReceive(app, new Intent(action));
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(action, PushService.class.getName(), started.getComponent().getClassName());
        }
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** The JSON data the HMS, Honor and OPPO pushes carry: each payload key with its object. */
    private static String json(Map<String, String> payload) {
        try {
            JSONObject o = new JSONObject();
            for (Map.Entry<String, String> e : payload.entrySet()) o.put(e.getKey(), new JSONObject(e.getValue()));
            return o.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
