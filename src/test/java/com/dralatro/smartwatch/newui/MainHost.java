package com.dralatro.smartwatch.newui;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/** Test helper for the main-screen tests: an account with bound watches, signed in. */
public final class MainHost {
    public static final String HOST = "wear.watchcloud.example";

    private MainHost() {
    }

    /**
     * Binds the watches (imei, name, imei, name ...) to the account on the stand-in, then signs in
     * with the app on screen and waits until the main screen shows the first watch.
     */
    public static NewMainActivity signIn(String phone, String... watches) throws Exception {
        // The app is on screen (SWApplication.isAppOnForeground asks for the top process).
        ActivityManager.RunningAppProcessInfo top = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(), null);
        top.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        top.processState = 2;
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(top));
        TestHost.cloud();
        // The service is there before the app binds to it, as on a device.
        TestHost.services();
        TestHost.get(HOST, "/stub/account", "phone", phone, "password", "pw" + phone);
        for (int i = 0; i + 1 < watches.length; i += 2) {
            TestHost.get(HOST, "/stub/watch", "phone", phone, "imei", watches[i], "name", watches[i + 1]);
        }
        NewMainActivity main = TestHost.signIn(phone, "pw" + phone);
        if (watches.length > 1) {
            TextView name = main.findViewById(R.id.name);
            TestHost.await("main screen shows " + watches[1], 20000, () -> watches[1].contentEquals(name.getText()));
        }
        return main;
    }

    /**
     * MyApp.onCreate sets Glide's view tag once a process; TestReset undoes it between tests,
     * and this does the same for a test that asks.
     */
    public static void resetGlideTag() throws Exception {
        java.lang.reflect.Field used = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.set(null, false);
    }

    /** Lets ms of the main looper's clock pass (layout frames, delayed posts). */
    public static void later(long ms) {
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Opens the "mine" tab: returns its page once it shows. */
    public static View userPage(NewMainActivity main) throws InterruptedException {
        main.findViewById(R.id.main_item_user).performClick();
        TestHost.await("user tab", 5000, () -> main.getSupportFragmentManager().findFragmentByTag("user").isVisible());
        return main.getSupportFragmentManager().findFragmentByTag("user").getView();
    }

    /** Opens the "mine" tab and waits for its function list to show name: returns that item, for a tap. */
    public static View userItem(NewMainActivity main, String name) throws InterruptedException {
        View user = userPage(main);
        TestHost.await(name + " in the function list", 10000, () -> findText(user, name) != null);
        return (View) findText(user, name).getParent();
    }

    /**
     * What a tap on the item name of the "mine" tab's list starts (the item keeps it, made from the
     * watch's state when the list was built), or null while the list lacks it.
     */
    public static android.content.Intent opens(NewMainActivity main, String name) {
        View text = findText(main.getSupportFragmentManager().findFragmentByTag("user").getView(), name);
        return text == null ? null : (android.content.Intent) ((View) text.getParent()).getTag();
    }

    /** The first view under root whose text is text, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
