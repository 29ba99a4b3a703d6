package com.dralatro.smartwatch.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.discreteseekbar.DiscreteSeekBar;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.location.LocateWatchTest;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.newui.fragment.BaiduLocationFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FenceTest {

    static FenceListActivity openFences(NewMainActivity main, BaiduLocationFragment tab) {
        tab.getView().findViewById(R.id.more_view).performClick();
        tab.getView().findViewById(R.id.more_fence).performClick();
        return TestHost.next(main, FenceListActivity.class);
    }

    @Test
    public void anAreaFenceSavedOnTheMapIsListed() throws Exception {
        NewMainActivity main = LocateWatchTest.signInWithWatch("13800000520", "860000000000520", "实验小学");
        BaiduLocationFragment tab = LocateWatchTest.locationTab(main);
        TestHost.await("the watch's position", 20000, () -> tab.mLocInfoModel != null);
        FenceListActivity list = openFences(main, tab);
        list.findViewById(R.id.add_fence).performClick();
        FenceAreaActivity area = TestHost.next(list, FenceAreaActivity.class);
        ((EditText) area.findViewById(R.id.et_fence_name)).setText("学校");
        area.findViewById(R.id.btn_save).performClick();
        TestHost.await("the fence saved", 20000, area::isFinishing);

        FenceListActivity again = openFences(main, tab);
        TestHost.await("the fence listed", 20000, () -> again.areaModels.size() == 1);
        assertEquals("学校", again.areaModels.get(0).getFenceName());
    }

    @Test
    public void aFenceNeedsAPlainNameAndKeepsItsRadiusInTensOfMetres() throws Exception {
        NewMainActivity main = LocateWatchTest.signInWithWatch("13800000521", "860000000000521", "体育馆");
        BaiduLocationFragment tab = LocateWatchTest.locationTab(main);
        TestHost.await("the watch's position", 20000, () -> tab.mLocInfoModel != null);
        FenceListActivity list = openFences(main, tab);
        list.findViewById(R.id.add_fence).performClick();
        FenceAreaActivity area = TestHost.next(list, FenceAreaActivity.class);
        EditText name = area.findViewById(R.id.et_fence_name);
        String[][] refused = {{"", String.format(area.getString(R.string.pleaseEnterFenceName), 8)},
                {"Gym!", area.getString(R.string.input_right)}, {"体育#", area.getString(R.string.input_right)}};
        for (String[] r : refused) {
            ShadowToast.reset();
            name.setText(r[0]);
            LocateWatchTest.click(area.findViewById(R.id.btn_save));
            assertEquals(r[0], r[1], LocateWatchTest.toast());
            assertFalse(area.isFinishing());
        }
        name.setText("Gym_1 东门");
        ((DiscreteSeekBar) area.findViewById(R.id.seekBar_fenceRadius)).setProgress(35);
        LocateWatchTest.click(area.findViewById(R.id.btn_save));
        TestHost.await("the fence saved", 20000, () -> LocateWatchTest.later(area::isFinishing));

        FenceListActivity again = openFences(main, tab);
        TestHost.await("the fence listed", 20000, () -> again.areaModels.size() == 1);
        assertEquals(350, again.areaModels.get(0).getRadius());
    }

    @Test
    public void aRouteFenceIsSavedWithTheRouteTappedOnTheMap() throws Exception {
        // route fences are for watches before the W7 (a W7 has area fences only)
        TestHost.cloud();
        TestHost.get(LocateWatchTest.HOST, "/stub/account", "phone", "13900000560", "password", "pw13900000560");
        TestHost.get(LocateWatchTest.HOST, "/stub/watch", "phone", "13900000560", "imei", "869000000000560",
                "name", "宝贝560", "type", "W5");
        NewMainActivity main = LocateWatchTest.signInWithWatch("13900000560", "869000000000560", "少年宫");
        BaiduLocationFragment tab = LocateWatchTest.locationTab(main);
        TestHost.await("the watch's position", 20000, () -> tab.mLocInfoModel != null);
        FenceListActivity list = openFences(main, tab);
        TestHost.await("the fences loaded", 20000, () -> list.findViewById(R.id.add_fence).isEnabled());
        ((ViewPager) list.findViewById(R.id.fence_viewpager)).setCurrentItem(1);
        list.findViewById(R.id.add_fence).performClick();
        FenceLineActivity line = TestHost.next(list, FenceLineActivity.class);
        ((EditText) line.findViewById(R.id.et_fence_start_name)).setText("家");
        ((EditText) line.findViewById(R.id.et_fence_end_name)).setText("学校");
        View map = line.findViewById(R.id.baidu_map);
        LocateWatchTest.tapMap(map, 10, 10);
        LocateWatchTest.click(line.findViewById(R.id.btn_save));
        assertEquals(line.getString(R.string.hasNoSetStartEndOnLine), LocateWatchTest.toast());
        LocateWatchTest.tapMap(map, 300, 300);
        LocateWatchTest.click(line.findViewById(R.id.btn_save));
        TestHost.await("the route saved", 20000, () -> LocateWatchTest.later(line::isFinishing));

        FenceListActivity again = openFences(main, tab);
        TestHost.await("the route listed", 20000, () -> again.lineModels.size() == 1);
        assertEquals("家|学校", again.lineModels.get(0).getFenceName());
        JSONArray points = again.lineModels.get(0).getPoints();
        assertEquals(4, points.length());
        assertEquals(LocateWatchTest.lat("869000000000560"), points.getDouble(1), 0.01);
    }
}
