package com.dralatro.smartwatch.watchfunction;

import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;

import org.robolectric.RuntimeEnvironment;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test setup: an account signed in with a watch bound to it, as the main screen sees it. */
final class Watches {
    private Watches() {
    }

    /** Signs in phone, binds the watch imei (the stand-in acting as the watch) and waits for the main screen to show it. */
    static NewMainActivity signInWithWatch(String phone, String imei) throws Exception {
        NewMainActivity main = TestHost.signIn(phone, "pw" + phone.substring(7));
        TestHost.get("wear.watchcloud.example", "/stub/watch", "phone", phone, "imei", imei);
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        TestHost.await("watch bound", 20000, () -> app.getDeviceModel() != null && imei.equals(app.getDeviceModel().iMei));
        return main;
    }

    /** Waits for the condition, letting the app's delayed tasks (tips that close after a while) run. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        TestHost.await(what, 20000, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    /** state(), for use inside a wait condition. */
    static String stateNow(String deviceId) {
        try {
            return state(deviceId);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in's record of the watch (everything the watch holds), as JSON text. */
    static String state(String deviceId) throws Exception {
        return TestHost.get("wear.watchcloud.example", "/stub/watch/state", "id", deviceId);
    }
}
