package com.dralatro.rbmanager.jixiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.rbmanager.jixiu.ui.activity.AddDeviceActivity;
import com.dralatro.rbmanager.jixiu.ui.activity.JiXiuActivity;
import com.dralatro.rbmanager.jixiu.ui.activity.NewContactActivity;
import com.dralatro.rbmanager.jixiu.ui.activity.RepairActivity;
import com.dralatro.rbmanager.jixiu.ui.activity.RepairDetailActivity;
import com.dralatro.rbmanager.jixiu.ui.activity.RepairHistoryActivity;
import com.dralatro.rbmanager.jixiu.ui.activity.RepairSubmitActivity;
import com.dralatro.rbmanager.jixiu.ui.activity.RepairWaitActivity;
import com.dralatro.rbmanager.mode.response.MobileRegisterResponse;
import com.dralatro.rbmanager.util.PreUtils;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RepairTest {
    private static final String STAND_IN = "wear.watchcloud.example";
    private static JiXiuActivity home;

    /**
     * Signs in, keeps the sign-in as the user page's repair item does, opens the repair home and
     * presses its "apply for repair" button; finds the device by its S/N code and adds a contact
     * on the repair request, which it returns.
     */
    private static RepairActivity request(String phone, String barcode) throws Exception {
        NewMainActivity main = TestHost.signIn(phone, "secret8");
        TestHost.get(STAND_IN, "/stub/repair/device", "barcode", barcode, "imei", "86" + phone, "number", "W" + phone,
                "owner", phone);
        MobileRegisterResponse user = new MobileRegisterResponse();
        user.setUid(main.getUserModel().userId);
        user.setAccess_token(main.getUserModel().auth);
        PreUtils.putString("signup_success_info", user.toString());
        home = Robolectric.buildActivity(JiXiuActivity.class).setup().get();
        TestHost.await("the service's sign-in", 10000, () -> !PreUtils.getString("oauth_token_info", "").isEmpty());
        AddDeviceActivity add = find(barcode);
        TestHost.await("the device", 10000, add::isFinishing);
        RepairActivity repair = TestHost.next(add, RepairActivity.class);

        repair.findViewById(R.id.btn_address_choice).performClick();
        NewContactActivity contact = TestHost.next(repair, NewContactActivity.class);
        ((TextView) contact.findViewById(R.id.name_edit)).setText("王芳");
        ((TextView) contact.findViewById(R.id.phone_edit)).setText(phone);
        ((TextView) contact.findViewById(R.id.address_edit)).setText("科技园二路 8 号");
        contact.findViewById(R.id.btn_district).performClick();
        TestHost.await("the regions", 10000, () -> contact.getSupportFragmentManager().findFragmentByTag("district_dialog") != null);
        View dialog = ((DialogFragment) contact.getSupportFragmentManager().findFragmentByTag("district_dialog")).getView();
        ((ListView) dialog.findViewById(R.id.listview1)).performItemClick(null, 0, 0);   // 广东省
        ((ListView) dialog.findViewById(R.id.listview2)).performItemClick(null, 0, 0);   // 深圳市
        ListView districts = dialog.findViewById(R.id.listview3);
        TestHost.await("the districts", 10000, () -> districts.getAdapter().getCount() > 0);
        districts.performItemClick(null, 0, 0);                                          // 南山区
        contact.findViewById(R.id.btn_save).performClick();
        TestHost.await("the contact", 10000, contact::isFinishing);
        // The new contact's address is checked with the service first (a confirm tap meanwhile
        // would submit twice).
        TestHost.await("the address check", 10000, () -> repair.getSupportFragmentManager().findFragmentByTag("progress") == null);
        assertEquals("广东省深圳市南山区科技园二路 8 号", text(repair, R.id.address));
        ((TextView) repair.findViewById(R.id.edittext)).setText("屏幕摔裂了");
        ((android.widget.CheckBox) repair.findViewById(R.id.agreement_checkbox)).setChecked(true);
        return repair;
    }

    /** Presses the home page's "apply for repair" button and looks the device up by its code. */
    private static AddDeviceActivity find(String code) throws Exception {
        // The page's button calls window.jixiu.addDevice() (WebView runs no script here).
        Object js = shadowOf((android.webkit.WebView) home.findViewById(R.id.wv_content)).getJavascriptInterface("jixiu");
        java.lang.reflect.Method addDevice = js.getClass().getMethod("addDevice");
        addDevice.setAccessible(true);
        addDevice.invoke(js);
        AddDeviceActivity add = TestHost.next(home, AddDeviceActivity.class);
        ((TextView) add.findViewById(R.id.edittext)).setText(code);
        add.findViewById(R.id.btn_confirm).performClick();
        return add;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list laid out, so that its rows exist. */
    private static RecyclerView rows(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /** Taps the fault type of the request's list that shows title. */
    private static void fault(RepairActivity repair, String title) {
        RecyclerView list = rows(repair, R.id.fault_type_recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(text(list.getChildAt(i)))) list.getChildAt(i).performClick();
        }
    }

    private static String text(View v) {
        return com.dralatro.smartwatch.login.Screens.text(v);
    }

    /** Confirms the request: the submitted screen follows. */
    private static RepairSubmitActivity submit(RepairActivity repair) throws Exception {
        repair.findViewById(R.id.btn_confirm).performClick();
        TestHost.await("the submission", 10000, repair::isFinishing);
        return TestHost.next(repair, RepairSubmitActivity.class);
    }

    @Test
    public void requestByDeviceCodeShowsInHistoryWithItsState() throws Exception {
        RepairActivity repair = request("13800000901", "SN90000901");
        fault(repair, "屏幕损坏");
        fault(repair, "充电异常");
        RepairSubmitActivity submitted = submit(repair);

        submitted.findViewById(R.id.btn_progress).performClick();
        RepairHistoryActivity history = TestHost.next(submitted, RepairHistoryActivity.class);
        TestHost.await("the history", 10000, () -> rows(history, R.id.recyclerview).getChildCount() > 0
                && history.<RecyclerView>findViewById(R.id.recyclerview).getChildAt(0).findViewById(R.id.btn_history) != null);
        View row = rows(history, R.id.recyclerview).getChildAt(0);
        assertEquals("待审核", text(row.findViewById(R.id.btn_history)));
        row.findViewById(R.id.btn_history).performClick();
        RepairWaitActivity detail = TestHost.next(history, RepairWaitActivity.class);
        TestHost.await("the order's detail", 10000, () -> "待审核".equals(text(detail, R.id.status_text)));
        assertEquals("屏幕损坏,充电异常", text(detail, R.id.damage));
    }

    @Test
    public void requestWithoutFaultIsRefusedAndPayingLeavesItUnpaid() throws Exception {
        RepairActivity repair = request("13800000911", "SN90000911");
        repair.findViewById(R.id.btn_confirm).performClick();
        TestHost.await("the refusal", 10000, () -> repair.getString(R.string.repair_choose_default_type_first)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(repair).getNextStartedActivity());

        fault(repair, "无法开机");
        submit(repair);
        // The device now shows its open order; the service centre has checked it and asks 120.
        AddDeviceActivity add = find("SN90000911");
        TestHost.await("the open order", 10000, () -> text(add, R.id.pr_sn).matches(".*R\\d{12}.*"));
        String sn = text(add, R.id.pr_sn).replaceAll(".*(R\\d{12}).*", "$1");
        TestHost.get(STAND_IN, "/stub/repair/order", "sn", sn, "status", "500", "amount", "120", "pay_amount", "120");
        add.findViewById(R.id.btn_confirm).performClick();
        TestHost.await("the order's state", 10000, () -> "待付款".equals(text(add, R.id.btn_history)));
        add.findViewById(R.id.btn_history).performClick();
        RepairDetailActivity detail = TestHost.next(add, RepairDetailActivity.class);
        TestHost.await("the bill", 10000, () -> price(detail) != null);
        price(detail).performClick();
        DialogFragment pay = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("pay_dialog");
        pay.getView().findViewById(R.id.btn_wxpay).performClick();
        TestHost.await("the payment", 10000, () -> detail.getString(R.string.tip_weixin_not_install)
                .equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = new JSONObject(TestHost.get(STAND_IN, "/stub/repair/order", "sn", sn))
                .getJSONObject("data").getJSONObject("info");
        assertEquals(0, order.getInt("is_paid"));
        assertEquals(500, order.getInt("status"));
        assertEquals(detail.getString(R.string.repair_detail_btn_price_not_pay_text), text(price(detail)));
    }

    /** The bill's test report, shown again after the phone turns (the screen made anew), still leads to the payment. */
    @Test
    public void reportShownAgainAfterTurningLeadsToPayment() throws Exception {
        request("13800000921", "SN90000921");
        JSONObject content = new JSONObject().put("barcode", "SN90000921").put("damage", "屏幕损坏").put("description", "屏幕摔裂了")
                .put("name", "王芳").put("phone", "13800000921").put("address", "科技园二路 8 号");
        String sn = new JSONObject(TestHost.get(STAND_IN, "/stub/repair/add", "owner", "13800000921", "content", content.toString())).getString("data");
        TestHost.get(STAND_IN, "/stub/repair/order", "sn", sn, "status", "500", "amount", "120", "pay_amount", "120");
        // The home page's "my repairs" calls window.jixiu.history().
        Object js = shadowOf((android.webkit.WebView) home.findViewById(R.id.wv_content)).getJavascriptInterface("jixiu");
        java.lang.reflect.Method history = js.getClass().getMethod("history");
        history.setAccessible(true);
        history.invoke(js);
        RepairHistoryActivity list = TestHost.next(home, RepairHistoryActivity.class);
        TestHost.await("the history", 10000, () -> rows(list, R.id.recyclerview).getChildCount() > 0
                && list.<RecyclerView>findViewById(R.id.recyclerview).getChildAt(0).findViewById(R.id.btn_history) != null);
        rows(list, R.id.recyclerview).getChildAt(0).findViewById(R.id.btn_history).performClick();
        ActivityController<RepairDetailActivity> detail = Robolectric.buildActivity(RepairDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        TestHost.await("the bill", 10000, () -> price(detail.get()) != null);
        ((View) price(detail.get()).getParent()).findViewById(R.id.btn_baogao).performClick();

        detail.recreate();
        TestHost.await("the bill again", 10000, () -> price(detail.get()) != null);
        DialogFragment report = (DialogFragment) detail.get().getSupportFragmentManager().findFragmentByTag("report_dialog");
        report.getView().findViewById(R.id.btn_pay).performClick();
        assertNotNull(detail.get().getSupportFragmentManager().findFragmentByTag("pay_dialog"));
    }

    /** The enabled pay button of the detail's log, once loaded. */
    private static View price(RepairDetailActivity detail) {
        RecyclerView log = rows(detail, R.id.log_recyclerview);
        for (int i = 0; i < log.getChildCount(); i++) {
            View b = log.getChildAt(i).findViewById(R.id.btn_price);
            if (b != null && b.isShown() && b.isEnabled()) return b;
        }
        return null;
    }
}
