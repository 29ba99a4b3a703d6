package com.dralatro.rbmanager.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;


import androidx.fragment.app.DialogFragment;

import com.dralatro.rbmanager.jixiu.ui.activity.BarCodeActivity;
import com.dralatro.smartwatch.BindDevTest;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublicWebTest {
    private static final String PHONE = "13900000300", IMEI = "863900000000300";

    /** The repair page, opened with the shortcut that the user picks for it in the user page's edit mode. */
    static PublicWebActivity repairPage(NewMainActivity main) throws Exception {
        // The user swaps the contacts shortcut for the repair service in the edit mode.
        View user = MainHost.userPage(main);
        TestHost.await("the function list", 5000, () -> item(user, "寄修服务") != null);
        user.findViewById(R.id.modify_function_btn).performClick();
        item(user, "联系人").performClick();
        item(user, "寄修服务").performClick();
        user.findViewById(R.id.modify_function_btn).performClick();
        user.findViewById(R.id.function_4).performClick();
        return TestHost.next(main, PublicWebActivity.class);
    }

    /** The repair page from the function list's 寄修服务, for a new account with its watch. */
    static PublicWebActivity repairFromList(String phone, String imei, String name) throws Exception {
        NewMainActivity main = MainHost.signIn(phone, imei, name);
        MainHost.userItem(main, "寄修服务").performClick();
        return TestHost.next(main, PublicWebActivity.class);
    }

    /** The WebView that a PublicWebActivity shows. */
    static WebView page(PublicWebActivity web) {
        return (WebView) ((ViewGroup) web.findViewById(R.id.ly_web)).getChildAt(0);
    }

    @Test
    public void repairItemOpensThePageThatGetsTheUserScansAndPays() throws Exception {
        NewMainActivity main = MainHost.signIn(PHONE, IMEI, "小明");
        PublicWebActivity web = repairPage(main);
        WebView page = page(web);
        assertEquals("https://repair.service.example/#/", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.toolbar).getVisibility());

        // The page's buttons call window.android (WebView runs no script here).
        PublicAndroidInterface android = (PublicAndroidInterface) shadowOf(page).getJavascriptInterface("android");
        android.callAndroidToGetUserInfo();
        TestHost.await("the user's info", 5000, () -> shadowOf(page).getLastEvaluatedJavascript().startsWith("callJsToGetUserInfo("));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"uid\":\"" + main.getUserModel().userId + "\""));

        // The device's code, shown to the camera, goes back to the page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        android.callAndroidToScan("0");
        TestHost.await("the scanner", 5000, () -> shadowOf(web).peekNextStartedActivity() != null);
        BarCodeActivity scan = TestHost.next(web, BarCodeActivity.class);
        BindDevTest.showToCamera(scan.findViewById(R.id.surface_view), scan, "mCamera", IMEI);
        TestHost.await("the code on the page", 5000, () -> ("callJsToScan('" + IMEI + "')").equals(shadowOf(page).getLastEvaluatedJavascript()));
        assertTrue(scan.isFinishing());

        // The service centre asks 120 for a repair of the watch. The page pays with Alipay, which
        // answers unpaid here: the screen says so (the page hears only of a paid order).
        JSONObject content = new JSONObject().put("barcode", IMEI).put("damage", "屏幕损坏").put("description", "屏幕摔裂了")
                .put("name", "王芳").put("phone", PHONE).put("address", "科技园二路 8 号");
        String sn = new JSONObject(TestHost.get(MainHost.HOST, "/stub/repair/add", "owner", PHONE, "content", content.toString())).getString("data");
        TestHost.get(MainHost.HOST, "/stub/repair/order", "sn", sn, "status", "500", "amount", "120", "pay_amount", "120");
        android.callAndroidToPay(new JSONObject().put("order_sn", sn).put("pay_type", 1).toString());
        TestHost.await("the payment", 20000, () -> web.getString(R.string.wxpay_fail).equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = new JSONObject(TestHost.get(MainHost.HOST, "/stub/repair/order", "sn", sn)).getJSONObject("data").getJSONObject("info");
        assertEquals(0, order.getInt("is_paid"));
        assertEquals(500, order.getInt("status"));
    }

    /** The repair page, opened from the function list's 寄修服务 as from its shortcut. */
    @Test
    public void pageOpensAnotherPageWithoutTitleBarWhichCloses() throws Exception {
        PublicWebActivity web = repairFromList("13900000301", "863900000000301", "小华");
        WebView page = page(web);
        assertEquals("https://repair.service.example/#/", shadowOf(page).getLastLoadedUrl());
        ((PublicAndroidInterface) shadowOf(page).getJavascriptInterface("android"))
                .callAndroidToOpenNewPage("{\"url\":\"https://h5-repair.example/#/help\"}");
        PublicWebActivity help = TestHost.next(web, PublicWebActivity.class);
        WebView helpPage = page(help);
        assertEquals("https://h5-repair.example/#/help", shadowOf(helpPage).getLastLoadedUrl());
        assertEquals(View.GONE, help.findViewById(R.id.toolbar).getVisibility());
        ((PublicAndroidInterface) shadowOf(helpPage).getJavascriptInterface("android")).callAndroidToFinish();
        assertTrue(help.isFinishing());
        assertFalse(web.isFinishing());
    }

    /** The page copies a WeChat id: a card in the middle of the screen says so, its two buttons a row high. */
    @Test
    public void copiedWechatIdIsToldOnACentredCard() throws Exception {
        PublicWebActivity web = repairFromList("13900000302", "863900000000302", "小刚");
        WebView page = page(web);
        ((PublicAndroidInterface) shadowOf(page).getJavascriptInterface("android")).callAndroidToCopyWechat("dralatro_kf");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("dralatro_kf", ((ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        android.app.Dialog card = ((DialogFragment) web.getSupportFragmentManager().findFragmentByTag("circleDialog")).getDialog();
        View open = MainHost.findText(card.getWindow().getDecorView(), "打开微信");
        View cancel = MainHost.findText(card.getWindow().getDecorView(), "取消");
        int row = (int) (48 * web.getResources().getDisplayMetrics().density);
        assertEquals(row, open.getHeight());
        assertEquals(row, cancel.getHeight());
        assertEquals(Gravity.CENTER, card.getWindow().getAttributes().gravity);
        assertTrue(card.getWindow().getDecorView().getHeight() < web.getResources().getDisplayMetrics().heightPixels / 2);
    }

    /** The repair page, turned with the phone (made anew), still leaves with its title bar's back arrow. */
    @Test
    public void turnedPageLeavesWithTheBackArrow() throws Exception {
        NewMainActivity main = MainHost.signIn("13900000303", "863900000000303", "小丽");
        MainHost.userItem(main, "寄修服务").performClick();
        ActivityController<PublicWebActivity> web = Robolectric.buildActivity(PublicWebActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        web.recreate();
        web.get().findViewById(R.id.iv_toolbar_back).performClick();
        assertTrue(web.get().isFinishing());
    }

    /** The function-list item of the user page that shows name. */
    static View item(View user, String name) {
        ViewGroup list = user.findViewById(R.id.function_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup grid = list.getChildAt(i).findViewById(R.id.function_grid);
            for (int j = 0; j < grid.getChildCount(); j++) {
                android.widget.TextView text = grid.getChildAt(j).findViewById(R.id.name);
                if (name.contentEquals(text.getText())) return grid.getChildAt(j);
            }
        }
        return null;
    }
}
