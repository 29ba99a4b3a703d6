package com.dralatro.smartwatch.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.dralatro.smartwatch.DeviceTdcActivity;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    /** The text of the QR code that the image view shows. */
    static String decode(ImageView view) throws Exception {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }


    /** The watch's avatar on the user page: its info screen. */
    static DeviceInfoActivity open(NewMainActivity main) throws InterruptedException {
        MainHost.userPage(main).findViewById(R.id.avatar).performClick();
        return ContactTest.ready(TestHost.next(main, DeviceInfoActivity.class));
    }

    /** The watch's QR card; a new nickname is stored on the watch and the main screen's header and the 我的 tab show it. */
    @Test
    public void qrCardAndNicknameEdit() throws Exception {
        String imei = "860000000000311";
        NewMainActivity main = ContactTest.signInWithWatch("13800000311", imei);
        main.findViewById(R.id.main_item_user).performClick();
        TestHost.await("mine tab", 5000, () -> main.findViewById(R.id.menu_barcode) != null);
        main.findViewById(R.id.menu_barcode).performClick();
        DeviceTdcActivity card = TestHost.next(main, DeviceTdcActivity.class);
        assertTrue(decode(card.findViewById(R.id.iv_tdc)).endsWith("dralatroImei=" + imei));

        DeviceInfoActivity info = open(main);
        ContactTest.tap(info.findViewById(R.id.nickname));
        Intent input = shadowOf(info).getNextStartedActivity();
        shadowOf(info).receiveResult(input, Activity.RESULT_OK, new Intent().putExtra("m", "Tommy"));
        TestHost.await("nickname stored", 10000, () -> {
            try {
                return "Tommy".equals(ContactTest.watch(imei).getJSONObject("info").getString("name"));
            } catch (Exception e) {
                return false;
            }
        });
        android.widget.TextView header = main.findViewById(R.id.map_avatar_layout).findViewById(R.id.name);
        TestHost.await("the main screen's header shows the new name", 10000, () -> "Tommy".contentEquals(header.getText()));
        android.view.View mine = main.getSupportFragmentManager().findFragmentByTag("user").getView();
        TestHost.await("the 我的 tab shows the new name", 10000, () -> MainHost.findText(mine, "Tommy") != null);
    }

    /** Whether the picture's centre has the colour of the test's picture (0x3366CC, give or take JPEG's loss). */
    static boolean ours(Bitmap b) {
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Math.abs(android.graphics.Color.red(c) - 0x33) < 12 && Math.abs(android.graphics.Color.green(c) - 0x66) < 12
                && Math.abs(android.graphics.Color.blue(c) - 0xCC) < 12;
    }

    @Test
    public void theCroppedAvatarIsUploadedAndShown() throws Exception {
        String imei = "869000000000572";
        NewMainActivity main = ContactTest.signInWithWatch("13900000572", imei);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceInfoActivity info = open(main);
        // a photo in the album (taller than wide: the avatar's 1:1 crop takes its middle)
        Bitmap picture = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // the avatar -> "from the album" -> the picker, where the system's album hands back the photo
        ContactTest.tap(info.findViewById(R.id.avatar_img));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_take_album).performClick();
        MatisseActivity picker = TestHost.next(info, MatisseActivity.class);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        shadowOf(info).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // the crop screen, confirmed
        UCropActivity crop = TestHost.next(info, UCropActivity.class);
        MainHost.findText(crop.getWindow().getDecorView(), "完成").performClick();
        shadowOf(info).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        ImageView avatar = info.findViewById(R.id.avatar_img);
        TestHost.await("the avatar shown", 15000, () -> avatar.getDrawable() instanceof BitmapDrawable
                && ours(((BitmapDrawable) avatar.getDrawable()).getBitmap()));
        Bitmap stored = BitmapFactory.decodeStream(new URL("https://" + ContactTest.WEAR + "/avatar/D" + imei).openStream());
        assertTrue(ours(stored));
        assertEquals(stored.getWidth(), stored.getHeight());
    }

    /** 性别 opens a sheet whose choices span the screen's width; the one tapped is stored on the watch and shown. */
    @Test
    public void sexSheetSpansTheScreenAndItsChoiceIsStored() throws Exception {
        String imei = "869000000000574";
        DeviceInfoActivity info = open(ContactTest.signInWithWatch("13900000574", imei));
        ContactTest.tap(info.findViewById(R.id.sex));
        Dialog sheet = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        int screen = info.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screen, sheet.findViewById(R.id.dialog_btn_male).getWidth());
        assertEquals(screen, sheet.findViewById(R.id.dialog_btn_female).getWidth());
        sheet.findViewById(R.id.dialog_btn_female).performClick();
        TestHost.await("女 stored on the watch", 10000, () -> {
            try {
                return ContactTest.watch(imei).getJSONObject("info").getInt("sex") == 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("女", ((android.widget.TextView) info.findViewById(R.id.sex).findViewById(R.id.content)).getText().toString());
    }
}
