package com.dralatro.smartwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.dralatro.smartwatch.contact.ChoseRelationActivity;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.fenletro.app.zxing.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Binding from a code shown to the camera or in a picture: pictures are decoded for real, so Android's own graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BindDevScanTest {
    static final String WEAR = BindDevTest.WEAR;


    @Test
    public void scannedCodePictures() throws Exception {
        NewMainActivity main = TestHost.signIn("13800000303", "secret3");
        TestHost.get(WEAR, "/stub/online", "imei", "860000000000303");
        BindDevScanActivity scan = BindDevTest.openScanner(main, main.findViewById(R.id.click_to_bind));
        // a code that is no watch's
        BindDevTest.pickPicture(scan, BindDevTest.qrPicture("hello"));
        TestHost.await("not a watch", 10000, () -> main.getString(R.string.no_watch_data).equals(BindDevTest.toast()));
        // the watch's card (DeviceTdcActivity's code): on to its activation
        BindDevTest.pickPicture(scan, BindDevTest.qrPicture("https://weixin.vendor.example/smart_watch/download.php?dralatroImei=860000000000303"));
        TestHost.await("activation screen", 10000, () -> BindDevTest.started(scan));
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(BindDevActivateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("860000000000303", next.getStringExtra("imei"));
    }

    /** A landscape picture of the watch's card, under 800 pixels a side: read like the square one. */
    @Test
    public void smallLandscapeCodePicture() throws Exception {
        NewMainActivity main = TestHost.signIn("13800000309", "secret3");
        TestHost.get(WEAR, "/stub/online", "imei", "860000000000309");
        BindDevScanActivity scan = BindDevTest.openScanner(main, main.findViewById(R.id.click_to_bind));
        BindDevTest.pickPicture(scan, BindDevTest.qrPicture(
                "https://weixin.vendor.example/smart_watch/download.php?dralatroImei=860000000000309", 600, 400));
        TestHost.await("activation screen", 10000, () -> BindDevTest.started(scan));
        assertEquals("860000000000309", shadowOf(scan).getNextStartedActivity().getStringExtra("imei"));
    }

    @Test
    public void codeShownToTheCameraBindsTheWatch() throws Exception {
        NewMainActivity main = TestHost.signIn("13800000304", "secret3");
        TestHost.get(WEAR, "/stub/online", "imei", "860000000000304", "acode", "654321");
        BindDevScanActivity scan = BindDevTest.openScanner(main, main.findViewById(R.id.click_to_bind));
        // the watch's code with its activation code: straight on to the relation
        BindDevTest.showToCamera(scan.findViewById(R.id.preview_view), CameraManager.get(), "camera", "860000000000304&654321");
        TestHost.await("relation screen", 10000, () -> BindDevTest.started(scan));
        ChoseRelationActivity relation = BindDevTest.ready(TestHost.next(scan, ChoseRelationActivity.class));
        ((LinearLayout) relation.findViewById(R.id.relationlist_layout)).getChildAt(0).findViewById(R.id.relation_item).performClick();
        TestHost.await("bound", 10000, relation::isFinishing);
        assertEquals("13800000304", BindDevTest.watch("860000000000304").getJSONObject("info").getString("adminPhone"));
    }

    /** A watch's code cut short after its IMEI marker: the scanner says it can't read it and stays. */
    @Test
    public void shortCodeShownToTheCameraIsRefused() throws Exception {
        NewMainActivity main = TestHost.signIn("13800000307", "secret3");
        BindDevScanActivity scan = BindDevTest.openScanner(main, main.findViewById(R.id.click_to_bind));
        BindDevTest.showToCamera(scan.findViewById(R.id.preview_view), CameraManager.get(), "camera",
                "https://weixin.vendor.example/smart_watch/download.php?dralatroImei=8600");
        TestHost.await("scan error", 10000, () -> main.getString(R.string.scan_tdc_error).equals(BindDevTest.toast()));
        assertFalse(BindDevTest.started(scan));
    }
}
