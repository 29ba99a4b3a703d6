package com.dralatro.smartwatch.xiaoxunfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.xiaoxunfunction.flow.AppManagerFlowActivity;
import com.dralatro.smartwatch.xiaoxunfunction.flow.FlowDetailActivity;
import com.dralatro.smartwatch.xiaoxunfunction.flow.FlowSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FlowTest {

    /**
     * The month's flow the watch reported is summed, the detail folds the system packages
     * into one row, and a 500MB limit chosen in the settings is kept by the watch.
     */
    @Test
    public void flowShownAndLimitSaved() throws Exception {
        NewMainActivity main = XX.signIn("13900000610", "860000000000610");
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        XX.report("{\"eid\":\"D860000000000610\",\"records\":["
                + "{\"kind\":\"flow\",\"date\":\"" + today + "\",\"pkg\":\"com.game.kingdom\",\"flow\":2048},"
                + "{\"kind\":\"flow\",\"date\":\"" + today + "\",\"pkg\":\"com.xxun.system\",\"flow\":512},"
                + "{\"kind\":\"flow\",\"date\":\"" + today + "\",\"pkg\":\"com.xiaoxun.sdk\",\"flow\":256}]}");
        XX.tapUserItem(main, "流量统计");
        ActivityController<AppManagerFlowActivity> flow = XX.nextController(main, AppManagerFlowActivity.class);
        XX.await("month total", () -> XX.text(flow.get(), R.id.limit).equals("2.75"));
        assertTrue(XX.commands("860000000000610").contains("\"sub_action\":411"));

        flow.get().findViewById(R.id.btn_detail).performClick();
        FlowDetailActivity detail = TestHost.next(flow.get(), FlowDetailActivity.class);
        XX.await("system row", () -> XX.find(detail.getWindow().getDecorView(), "768KB") != null);
        assertNotNull(XX.find(detail.getWindow().getDecorView(), "2MB"));

        flow.get().findViewById(R.id.btn_setting).performClick();
        ActivityController<FlowSettingActivity> setting = XX.nextController(flow.get(), FlowSettingActivity.class);
        setting.get().findViewById(R.id.week_item_2).performClick();
        setting.pause();
        XX.await("limit stored", () -> {
            try {
                return TestHost.get(XX.CLOUD, "/stub/watch/state", "id", "D860000000000610")
                        .contains("\"flow_meter_threshold\":\"512000\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        flow.pause().resume();
        assertEquals("限制500MB", XX.text(flow.get(), R.id.limit_info));
    }
}
