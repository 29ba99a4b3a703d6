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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewFlowSettingActivityTest {

    /**
     * The flow limit, from the user page's list, shows the apps already allowed on mobile data
     * and keeps them when one more is; come back, it opens with both allowed.
     */
    @Test
    public void flowLimitAppSaved() throws Exception {
        NewMainActivity main = Watches.signInWithWatch("13800000680", "860000000000680");
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        String id = app.getDeviceModel().deviceId;
        TestHost.get("wear.watchcloud.example", "/stub/watch/setting", "id", id, "k", "wifiapps", "v", "[\"com.dralatro.minivideo\"]");
        Watches.await("model", () -> app.getDeviceModel().reserve1.contains("com.dralatro.minivideo"));
        RecyclerView list = open(main);
        assertTrue("小视频 allowed", allowed(list, 3));
        View row = list.getChildAt(2);
        assertTrue("应用商城".contentEquals(((TextView) row.findViewById(R.id.item_app_name)).getText()));
        row.findViewById(R.id.enable).performClick();
        Watches.await("stored", () -> Watches.stateNow(id).contains("\"wifiapps\":[\"com.dralatro.minivideo\",\"com.dralatro.appstore\"]"));
        assertTrue(Watches.state(id).contains("\"wifiapp\":1"));
        list.getRootView().findViewById(R.id.title_left_btn).performClick();
        Watches.await("the item's apps", () -> List.of(MainHost.opens(main, "流量限制").getStringArrayExtra("wifiapps")).contains("com.dralatro.appstore"));
        RecyclerView again = open(main);
        assertTrue("应用商城 allowed", allowed(again, 2));
        assertTrue("小视频 allowed", allowed(again, 3));
    }

    /** 流量限制 from the user page: its list (a title and the watch's 3 apps), laid out. */
    private static RecyclerView open(NewMainActivity main) throws Exception {
        MainHost.userItem(main, "流量限制").performClick();
        RecyclerView list = TestHost.next(main, NewFlowSettingActivity.class).findViewById(R.id.flow_app_list);
        Watches.await("apps", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    private static boolean allowed(RecyclerView list, int row) {
        return ((ShSwitchView) list.getChildAt(row).findViewById(R.id.enable)).isOn();
    }
}
