package com.dralatro.smartwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.smartwatch.contact.ChoseRelationActivity;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindDevTest {
    static final String WEAR = "wear.watchcloud.example";

    /** What the stand-in keeps of the watch: its info, the accounts bound to it and its contacts. */
    static JSONObject watch(String imei) throws Exception {
        return new JSONObject(TestHost.get(WEAR, "/stub/bound", "imei", imei));
    }

    static boolean started(Activity a) {
        return shadowOf(a).peekNextStartedActivity() != null;
    }

    /** A user's tap: xUtils drops a click that comes within 300 ms of the one before. */
    static void tap(View v) throws InterruptedException {
        Thread.sleep(350);
        v.performClick();
    }

    /** The text of the app's progress/tip dialog (TaskDialog), or "". */
    static String tip() {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d == null ? null : d.findViewById(R.id.content);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    /** The text of the last toast (MyToast shows it in a view of its own). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : text(t.getView());
    }

    static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String s = text(((ViewGroup) v).getChildAt(i));
            if (!s.isEmpty()) return s;
        }
        return "";
    }

    /** A picture of a QR code holding text, saved as a file. */
    static String qrPicture(String text) throws Exception {
        return qrPicture(text, 400, 400);
    }

    static String qrPicture(String text, int width, int height) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        File f = File.createTempFile("code", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** The preview's surface appears and the camera (the owner's field) shows a QR code of text (the frame's luminance plane). */
    public static void showToCamera(SurfaceView preview, Object owner, String field, String text) throws Exception {
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(preview.getHolder());
        Field f = owner.getClass().getDeclaredField(field);
        f.setAccessible(true);
        Camera camera = (Camera) f.get(owner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < size.width * size.height; i++) frame[i] = (byte) (code.get(i % size.width, i / size.width) ? 0 : 255);
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** The scanner's "from album" button, and the picker handing back the picture. */
    static void pickPicture(BindDevScanActivity scan, String path) throws InterruptedException {
        tap(scan.findViewById(R.id.select_pic_btn));
        Intent picker = shadowOf(scan).getNextStartedActivity();
        shadowOf(scan).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(List.of(path))));
    }

    /** Waits until the screen is bound to the push service (it asks the user to try again before). */
    static <T extends BaseAppCompatActivity> T ready(T a) throws InterruptedException {
        TestHost.await("push service", 10000, () -> a.pushService != null);
        return a;
    }

    /** From the main screen: the button (with no watch, "bind") opens the scanner. */
    static BindDevScanActivity openScanner(NewMainActivity main, View button) throws InterruptedException {
        // a phone on silent: the scanner plays no beep (Robolectric can't close its sound's descriptor)
        ((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        button.performClick();
        return ready(TestHost.next(main, BindDevScanActivity.class));
    }

    /** The scanner's IMEI button: the typing screen. */
    static BindDevHandInputActivity openHandInput(NewMainActivity main, View button) throws InterruptedException {
        BindDevScanActivity scan = openScanner(main, button);
        tap(scan.findViewById(R.id.btn_handinput));
        return ready(TestHost.next(scan, BindDevHandInputActivity.class));
    }

    /** Types the imei and an activation code on the bind screens that the button opens, picks the second relation. */
    static ChoseRelationActivity bindTyped(NewMainActivity main, View button, String imei) throws InterruptedException {
        BindDevHandInputActivity input = openHandInput(main, button);
        ((TextView) input.findViewById(R.id.edittext)).setText(imei);
        tap(input.findViewById(R.id.btn));
        TestHost.await("activation screen", 10000, () -> started(input));
        BindDevActivateActivity activate = TestHost.next(input, BindDevActivateActivity.class);
        ((TextView) activate.findViewById(R.id.edittext)).setText("123456");
        tap(activate.findViewById(R.id.btn));
        ChoseRelationActivity relation = ready(TestHost.next(activate, ChoseRelationActivity.class));
        LinearLayout list = relation.findViewById(R.id.relationlist_layout);
        list.getChildAt(1).findViewById(R.id.relation_item).performClick();
        TestHost.await("bound", 10000, relation::isFinishing);
        return relation;
    }

    @Test
    public void bindByTypedImei() throws Exception {
        NewMainActivity main = TestHost.signIn("13800000301", "secret3");
        TestHost.get(WEAR, "/stub/online", "imei", "860000000000301", "name", "Lily");
        ChoseRelationActivity relation = bindTyped(main, main.findViewById(R.id.click_to_bind), "860000000000301");

        JSONObject w = watch("860000000000301");
        assertEquals("13800000301", w.getJSONObject("info").getString("adminPhone"));
        assertEquals(1, w.getJSONArray("users").getJSONObject(0).getInt("rel"));
        // the main screen (brought back to the front) shows the bound watch
        assertTrue(NewMainActivity.class.getName().equals(
                shadowOf(relation).getNextStartedActivity().getComponent().getClassName()));
        TestHost.await("watch on the main screen", 10000,
                () -> "Lily".contentEquals(((TextView) main.findViewById(R.id.name)).getText()));
    }

    @Test
    public void imeiChecksAndRefusals() throws Exception {
        NewMainActivity main = TestHost.signIn("13800000302", "secret3");
        TestHost.get(WEAR, "/stub/online", "imei", "860000000000302", "acode", "654321");
        BindDevHandInputActivity input = openHandInput(main, main.findViewById(R.id.click_to_bind));
        TextView imei = input.findViewById(R.id.edittext);
        // not 15 digits: refused on the phone
        imei.setText("86000000000030");
        tap(input.findViewById(R.id.btn));
        assertEquals(main.getString(R.string.input_imei_error), toast());
        // a watch the cloud doesn't know: its message
        imei.setText("860000000000399");
        tap(input.findViewById(R.id.btn));
        TestHost.await("unknown watch refused", 10000, () -> tip().equals("手表不存在或未开机，请检查IMEI"));
        assertFalse(started(input));
        // the watch's own activation code differs: the cloud refuses, the watch stays unbound
        imei.setText("860000000000302");
        tap(input.findViewById(R.id.btn));
        TestHost.await("activation screen", 10000, () -> started(input));
        BindDevActivateActivity activate = TestHost.next(input, BindDevActivateActivity.class);
        ((TextView) activate.findViewById(R.id.edittext)).setText("111111");
        tap(activate.findViewById(R.id.btn));
        ChoseRelationActivity relation = ready(TestHost.next(activate, ChoseRelationActivity.class));
        ((LinearLayout) relation.findViewById(R.id.relationlist_layout)).getChildAt(0)
                .findViewById(R.id.relation_item).performClick();
        TestHost.await("wrong code refused", 10000, () -> tip().equals("激活码错误"));
        assertFalse(relation.isFinishing());
        assertEquals(0, watch("860000000000302").getJSONArray("users").length());
    }

    /** A hardware Enter after the activation code opens the relation screen once. */
    @Test
    public void enterKeyOpensRelationOnce() throws Exception {
        NewMainActivity main = TestHost.signIn("13800000308", "secret3");
        TestHost.get(WEAR, "/stub/online", "imei", "860000000000308");
        BindDevHandInputActivity input = openHandInput(main, main.findViewById(R.id.click_to_bind));
        ((TextView) input.findViewById(R.id.edittext)).setText("860000000000308");
        tap(input.findViewById(R.id.btn));
        TestHost.await("activation screen", 10000, () -> started(input));
        BindDevActivateActivity activate = TestHost.next(input, BindDevActivateActivity.class);
        TextView code = activate.findViewById(R.id.edittext);
        code.setText("123456");
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(ChoseRelationActivity.class.getName(), shadowOf(activate).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activate).getNextStartedActivity());
    }

    /** A second watch bound from the user page joins the header's watch list, and each can be switched to. */
    @Test
    public void secondWatchJoinsTheList() throws Exception {
        NewMainActivity main = MainHost.signIn("13800000305", "860000000000305", "大宝");
        TestHost.get(WEAR, "/stub/online", "imei", "860000000000306", "name", "二宝");
        bindTyped(main, MainHost.userPage(main).findViewById(R.id.menu_add_watch), "860000000000306");
        main.findViewById(R.id.main_item_location).performClick();
        TextView name = main.findViewById(R.id.map_avatar_layout).findViewById(R.id.name);
        RecyclerView list = main.findViewById(R.id.device_list);
        for (int i = 0; i < 2; i++) {
            String watch = i == 0 ? "大宝" : "二宝";
            tap(name);
            TestHost.await("the watch list", 5000, () -> {
                MainHost.later(100);
                return list.isShown() && list.findViewHolderForAdapterPosition(1) != null;
            });
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            TestHost.await(watch, 20000, () -> watch.contentEquals(name.getText()));
        }
    }
}
