package com.dralatro.smartwatch.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** What the account tests share: the stand-in's view of an account, the codes it sends, what a screen shows. */
public final class Screens {
    public static final String HOST = "wear.watchcloud.example";

    private Screens() {
    }

    public static JSONObject stub(String path, String... params) throws Exception {
        return new JSONObject(TestHost.get(HOST, path, params));
    }

    /** The text of the last toast shown (MyToast puts it in its own view). */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : text(t.getView());
    }

    public static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** The intent of the first activity of type that from started (others are skipped), or fails. */
    public static android.content.Intent started(Activity from, Class<?> type) {
        android.content.Intent i;
        while ((i = shadowOf(from).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError(from.getClass().getSimpleName() + " started no " + type.getSimpleName());
    }

    /** The text of the dialog shown last (TaskDialog's tips). */
    public static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : text(d.getWindow().getDecorView());
    }

    /** A tap on a view bound with xUtils' @Event, which drops a tap within 300 ms of the one before. */
    public static void tap(View v) throws InterruptedException {
        Thread.sleep(350);
        v.performClick();
    }

    /** Lets the screen's timed steps (tips, delayed finish) run. */
    public static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Taps "get code" on a register/reset screen, types the picture code that the stand-in shows in
     * the dialog and returns the SMS code that it then sends to phone.
     */
    public static String smsCode(Activity screen, String phone) throws Exception {
        ((TextView) screen.findViewById(R.id.et_phone)).setText(phone);
        Dialog before = ShadowDialog.getLatestDialog();
        tap(screen.findViewById(R.id.btn_checkCode));
        TestHost.await("picture code", 10000, () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        String picture = stub("/stub/captcha", "phone", phone).getString("text");
        String sent = screen.getString(R.string.code_already_send);
        int shown = ShadowToast.shownToastCount();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_dialog)).setText(picture);
        TestHost.await("SMS", 10000, () -> ShadowToast.shownToastCount() > shown && sent.equals(toast()));
        return stub("/stub/sms", "phone", phone).getString("code");
    }
}
