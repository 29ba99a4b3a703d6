package com.dralatro.smartwatch.watchfunction;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewFlowSettingActivityTest {

    /** Job 19: the watch's apps are offered for the flow limit, and the one allowed on mobile data is stored on the watch. */
    @Test
    public void flowLimitAppSaved() throws Exception {
        NewMainActivity main = Watches.signInWithWatch("13800000680", "860000000000680");
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        String id = app.getDeviceModel().deviceId;
        NewFlowSettingActivity screen = Robolectric.buildActivity(NewFlowSettingActivity.class,
                new Intent(main, NewFlowSettingActivity.class).putExtra("wifiapps", new String[0])).setup().get();
        RecyclerView list = screen.findViewById(R.id.flow_app_list);
        Watches.await("apps", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);   // title and the watch's 3 apps
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        View row = list.getChildAt(2);
        assertTrue("应用商城".contentEquals(((TextView) row.findViewById(R.id.item_app_name)).getText()));
        row.findViewById(R.id.enable).performClick();
        Watches.await("stored", () -> Watches.stateNow(id).contains("\"wifiapps\":[\"com.dralatro.appstore\"]"));
        assertTrue(Watches.state(id).contains("\"wifiapp\":1"));
    }
}
