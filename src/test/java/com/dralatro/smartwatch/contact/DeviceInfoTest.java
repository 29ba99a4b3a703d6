package com.dralatro.smartwatch.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dralatro.smartwatch.DeviceTdcActivity;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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


    @Test
    public void qrCardAndNicknameEdit() throws Exception {
        String imei = "860000000000311";
        NewMainActivity main = ContactTest.signInWithWatch("13800000311", imei);
        main.findViewById(R.id.main_item_user).performClick();
        TestHost.await("mine tab", 5000, () -> main.findViewById(R.id.menu_barcode) != null);
        main.findViewById(R.id.menu_barcode).performClick();
        DeviceTdcActivity card = TestHost.next(main, DeviceTdcActivity.class);
        assertTrue(decode(card.findViewById(R.id.iv_tdc)).endsWith("dralatroImei=" + imei));

        DeviceInfoActivity info = ContactTest.ready(Robolectric.buildActivity(DeviceInfoActivity.class,
                new Intent().putExtra("sceneId", 110)).setup().get());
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
    }
}
