package com.dralatro.smartwatch.watchfunction;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.widget.ShSwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewFlowSettingActivityTest {

    /** Job 19: the flow limit, from the user page's list, shows the apps already allowed on mobile data and keeps them when one more is. */
    @Test
    public void flowLimitAppSaved() throws Exception {
        NewMainActivity main = Watches.signInWithWatch("13800000680", "860000000000680");
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        String id = app.getDeviceModel().deviceId;
        TestHost.get("wear.watchcloud.example", "/stub/watch/setting", "id", id, "k", "wifiapps", "v", "[\"com.dralatro.minivideo\"]");
        Watches.await("model", () -> app.getDeviceModel().reserve1.contains("com.dralatro.minivideo"));
        MainHost.userItem(main, "流量限制").performClick();
        NewFlowSettingActivity screen = TestHost.next(main, NewFlowSettingActivity.class);
        RecyclerView list = screen.findViewById(R.id.flow_app_list);
        Watches.await("apps", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);   // title and the watch's 3 apps
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        assertTrue("小视频 allowed", ((ShSwitchView) list.getChildAt(3).findViewById(R.id.enable)).isOn());
        View row = list.getChildAt(2);
        assertTrue("应用商城".contentEquals(((TextView) row.findViewById(R.id.item_app_name)).getText()));
        row.findViewById(R.id.enable).performClick();
        Watches.await("stored", () -> Watches.stateNow(id).contains("\"wifiapps\":[\"com.dralatro.minivideo\",\"com.dralatro.appstore\"]"));
        assertTrue(Watches.state(id).contains("\"wifiapp\":1"));
    }
}
