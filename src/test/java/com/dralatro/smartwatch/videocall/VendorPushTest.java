package com.dralatro.smartwatch.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dralatro.smartwatch.BootReceiver;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.login.Screens;
import com.dralatro.smartwatch.PushService;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.videocall.juphoon.JuphoonMTActivity;
import com.dralatro.util.AppManager;
import com.dralatro.util.SPUtil;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.hihonor.push.sdk.HonorMessageService;
import com.huawei.hms.push.HmsMessageService;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class VendorPushTest {
    /** The watch's call as the vendors' pushes carry it (a Juphoon room). */
    private static final String VIDEO = "{\"id\":\"861000000000150\",\"o\":\"s150\","
            + "\"data\":{\"videoType\":2,\"roomID\":\"room150\",\"nickname\":\"宝贝\"}}";

    /** Each vendor's push, delivered through the app's manifest declarations, opens the incoming call for "video", stores "text" as the cloud message, and ignores a payload with neither. */
    @Test
    public void receiversRouteVideoAndText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppManager.getAppManager().finishActivityByClassName(NewMainActivity.class);
        Map<String, Consumer<Map<String, String>>> receivers = new LinkedHashMap<>();
        receivers.put("hms", p -> runStarted(app, () -> HmsMessageService.deliver(app, json(p))));
        receivers.put("honor", p -> runStarted(app, () -> HonorMessageService.deliver(app, json(p))));
        receivers.put("oppo", p -> runStarted(app, () -> DataMessageCallbackService.deliver(app, json(p))));
        receivers.put("oppo-compat", p -> runStarted(app, () -> CompatibleDataMessageCallbackService.deliver(app, json(p))));
        receivers.put("mi", p -> {
            MiPushMessage m = new MiPushMessage();
            m.setExtra(p);
            PushMessageReceiver.deliver(app, m);
            shadowOf(Looper.getMainLooper()).idle();
        });
        receivers.put("vivo", p -> {
            OpenClientPushMessageReceiver.deliver(app, p);
            shadowOf(Looper.getMainLooper()).idle();
        });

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

    /** Runs the one service that the push system's delivery started, as Android would. */
    @SuppressWarnings("unchecked")
    private static void runStarted(Application app, Runnable delivery) {
        delivery.run();
        Intent started = shadowOf(app).getNextStartedService();
        try {
            Robolectric.buildService((Class<? extends Service>) Class.forName(started.getComponent().getClassName()), started)
                    .create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A "text" push (vivo's opens the main screen) is shown on the main screen once. */
    @Test
    public void textShownOnMainScreenOnce() throws Exception {
        NewMainActivity signedIn = TestHost.signIn("13800000154", "pass154");
        OpenClientPushMessageReceiver.deliver(RuntimeEnvironment.getApplication(),
                Collections.singletonMap("text", "{\"content\":\"明天停课\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class,
                Screens.started(signedIn, NewMainActivity.class)).setup();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(Screens.dialog(), Screens.dialog().contains("明天停课"));
        shown.findViewById(R.id.dialog_btn_sure).performClick();
        main.pause().resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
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
