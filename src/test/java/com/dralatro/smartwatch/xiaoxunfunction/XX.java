package com.dralatro.smartwatch.xiaoxunfunction;

import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Test helper: an account with a bound XiaoXun watch (type X3 unless given), signed in; the watch's reports. */
final class XX {
    static final String CLOUD = "wear.watchcloud.example";

    private XX() {
    }

    /** Makes the account, binds the watch D+imei to it and signs in; the main screen shows that watch. */
    static NewMainActivity signIn(String phone, String imei) throws Exception {
        return signIn(phone, imei, "240", "30");
    }

    /** signIn with the watch's own calorie (kcal) and sport time (min) targets. */
    static NewMainActivity signIn(String phone, String imei, String calorie, String minutes) throws Exception {
        return signIn(phone, imei, "X3", calorie, minutes);
    }

    /** signIn with a watch of this type (X3, X5, ...). */
    static NewMainActivity signIn(String phone, String imei, String type, String calorie, String minutes) throws Exception {
        TestHost.cloud();
        TestHost.get(CLOUD, "/stub/account", "phone", phone, "password", "pw" + phone);
        // The watch comes online with its own step and sport targets, then is bound.
        String id = "D" + imei;
        TestHost.get(CLOUD, "/stub/online", "imei", imei, "type", type);
        TestHost.get(CLOUD, "/stub/watch/info", "id", id, "k", "steps_target_level", "v", "8000");
        TestHost.get(CLOUD, "/stub/watch/info", "id", id, "k", "sport_target_calorie", "v", calorie);
        TestHost.get(CLOUD, "/stub/watch/info", "id", id, "k", "sport_target_time", "v", minutes);
        NewMainActivity main = TestHost.signIn(phone, "pw" + phone);
        TestHost.get(CLOUD, "/stub/watch", "phone", phone, "imei", imei, "type", type);
        TestHost.await("the watch", 20000, () -> id.equals(app().getDeviceModel().deviceId)
                && minutes.equals(app().getDeviceModel().sport_target_time));
        return main;
    }

    /** Opens the function name from the "mine" tab's list, which is read once the main screen knows the watch's type. */
    static <T extends android.app.Activity> T fromUserPage(NewMainActivity main, String name, Class<T> type) throws Exception {
        tapUserItem(main, name);
        return TestHost.next(main, type);
    }

    /** Taps the function name on the "mine" tab's list. */
    static void tapUserItem(NewMainActivity main, String name) throws Exception {
        TestHost.await("watch type", 20000, () -> !android.text.TextUtils.isEmpty(main.getDeviceModel().deviceType));
        MainHost.userItem(main, name).performClick();
    }

    /** TestHost.next as a controller, for a test that pauses and resumes the screen. */
    static <T extends android.app.Activity> org.robolectric.android.controller.ActivityController<T> nextController(
            android.app.Activity from, Class<T> type) {
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return org.robolectric.Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits for the condition, letting the app's delayed tasks (tips that close after a while) run. */
    static void await(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        await(what, 20000, condition);
    }

    /** The same, waiting up to ms (for a reply that only the app's own real-time timeout gives). */
    static void await(String what, long ms, java.util.function.BooleanSupplier condition) throws InterruptedException {
        TestHost.await(what, ms, () -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    /** The text of the view with this id. */
    static String text(android.app.Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /** A shown TextView under root whose text is text, or null. */
    static android.view.View find(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())
                && root.isShown()) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View v = find(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Clicks the list row (the RecyclerView child) that holds view v. */
    static void clickRow(android.view.View v) {
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (android.view.View) v.getParent();
        v.performClick();
    }

    /** Clicks the view id in the dialog shown last. */
    static void clickInDialog(int id) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
    }

    static SWApplication app() {
        return (SWApplication) RuntimeEnvironment.getApplication();
    }

    /** The watch uploads records (XiaoXunFeature's xx/watch/report). */
    static String report(String json) throws Exception {
        return post("https://watch-api.example/xx/watch/report", json);
    }

    static String post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** commands(), for use inside a wait condition. */
    static String commandsNow(String imei) {
        try {
            return commands(imei);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The watch's app list with each app's switches, as the cloud holds it (timeManage/timeUseGet). */
    static String forbiddenApps(String eid) {
        try {
            return post("https://watch-api.example/timeManage/timeUseGet", "{\"eid\":\"" + eid + "\"}");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The commands the watch takes from the cloud. */
    static String commands(String imei) throws Exception {
        return TestHost.get("watch-api.example", "/xx/watch/commands", "eid", "D" + imei);
    }
}
