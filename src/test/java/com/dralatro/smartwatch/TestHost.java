package com.dralatro.smartwatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dralatro.smartwatch.minapush.ServerConfig;
import com.dralatro.stub.watchcloud.WatchCloud;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.InputStream;
import java.net.BindException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the watch-cloud stand-in on the ports that the app names, and the parts of an Android
 * device that Robolectric leaves to the test: it delivers the app's startService/bindService calls
 * to one running PushService, and runs the main looper while the app waits for the network.
 */
public final class TestHost {
    private static WatchCloud cloud;
    private static ServiceController<PushService> push;
    private static android.app.Application pushApp;

    private TestHost() {
    }

    /** Starts the stand-in once for the JVM (another sandbox may already serve the ports). */
    public static synchronized void cloud() throws Exception {
        androidRetrofit();
        if (cloud != null) return;
        try {
            cloud = new WatchCloud().start(ServerConfig.PORT, WatchCloud.HTTPS_PORT);
        } catch (Exception e) {
            // another sandbox of this JVM serves the ports already
            Throwable c = e;
            while (c != null && !(c instanceof BindException)) c = c.getCause();
            if (c == null) throw e;
            cloud = null;
        }
    }

    /**
     * Retrofit picks its platform by java.vm.name: on a phone ("Dalvik") it hands callbacks to the
     * main thread, which the screens rely on. Its platform is chosen once a sandbox, here.
     */
    private static void androidRetrofit() throws Exception {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestHost.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** GET on the stand-in (its /stub routes let a test act as the watch or another person). */
    public static String get(String host, String path, String... params) throws Exception {
        StringBuilder url = new StringBuilder("https://" + host + path);
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        return fetch(url.toString());
    }

    /** The body that url answers, fetched as a WebView handed it would fetch it (over the hosts file, trusting the stand-in). */
    public static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Hands started and bound PushService intents to the one running service, as Android would. */
    public static void services() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        if (push == null || pushApp != RuntimeEnvironment.getApplication()) {
            pushApp = RuntimeEnvironment.getApplication();
            push = Robolectric.buildService(PushService.class).create();
            app.setComponentNameAndServiceForBindService(
                    new ComponentName(RuntimeEnvironment.getApplication(), PushService.class),
                    push.get().onBind(new Intent()));
        }
        Intent started;
        while ((started = app.getNextStartedService()) != null) {
            if (started.getComponent() != null
                    && PushService.class.getName().equals(started.getComponent().getClassName())) {
                push.withIntent(started).startCommand(0, 1);
            }
        }
    }

    /** Runs the main looper and the services until the condition holds, or fails after ms. */
    public static void await(String what, long ms, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            services();
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    /**
     * An account on the stand-in (made if missing), signed in through the real LoginActivity and
     * PushService: returns the main screen that the sign-in opens.
     */
    public static com.dralatro.smartwatch.newui.activity.NewMainActivity signIn(String phone, String password)
            throws Exception {
        // the app is on screen (SWApplication.isAppOnForeground asks for the top process)
        android.app.ActivityManager.RunningAppProcessInfo top = new android.app.ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(), null);
        top.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        top.processState = 2;
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setProcesses(java.util.List.of(top));
        // Picasso's own provider hands it the context (Robolectric does not start it for us)
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        cloud();
        // the service runs before the app binds to it, as on a device
        services();
        get("wear.watchcloud.example", "/stub/account", "phone", phone, "password", password);
        com.dralatro.smartwatch.login.LoginActivity login =
                Robolectric.buildActivity(com.dralatro.smartwatch.login.LoginActivity.class).setup().get();
        login.findViewById(R.id.privacy_cb).performClick();
        ((android.widget.TextView) login.findViewById(R.id.txtUserName)).setText(phone);
        ((android.widget.TextView) login.findViewById(R.id.txtpassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        await("sign-in", 20000, login::isFinishing);
        return next(login, com.dralatro.smartwatch.newui.activity.NewMainActivity.class);
    }

    /** The activity that the given one started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null
                || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
