package com.dralatro.smartwatch.location;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.guard.SelectAddressActivity;
import com.dralatro.smartwatch.guard.SelectLocationActivity;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.newui.fragment.BaiduLocationFragment;
import com.dralatro.smartwatch.watchfunction.InputClassActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NormalLocationTest {

    @After
    public void tearDown() throws Exception {
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
    }

    /** Hands the result that child finished with to the parent that started it with request. */
    public static void back(Activity parent, Intent request, Activity child) {
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void aPlaceFoundBySearchIsAddedToTheFrequentPlaces() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty("baidu.location.lat", "" + LocateWatchTest.lat("860000000000510"));
        System.setProperty("baidu.location.lng", "114.05");
        NewMainActivity main = LocateWatchTest.signInWithWatch("13800000510", "860000000000510", "海岸城");
        TestHost.get(LocateWatchTest.HOST, "/stub/watch/loc", "id", "D860000000000510", "lat", "" + (LocateWatchTest.lat("860000000000510") + 0.005), "lng", "114.055",
                "name", "南山书城", "address", "深圳市南山区南海大道");
        BaiduLocationFragment tab = LocateWatchTest.locationTab(main);
        TestHost.await("the watch's position", 20000, () -> tab.mLocInfoModel != null);
        tab.getView().findViewById(R.id.normal_view).performClick();
        NormalLocationActivity places = TestHost.next(main, NormalLocationActivity.class);
        LocateWatchTest.click(places.findViewById(R.id.add_btn));
        ModifyNormalLocationActivity modify = TestHost.next(places, ModifyNormalLocationActivity.class);

        LocateWatchTest.click(modify.findViewById(R.id.item_address_name));
        Intent nameRequest = shadowOf(modify).peekNextStartedActivity();
        InputClassActivity input = TestHost.next(modify, InputClassActivity.class);
        EditText field = input.findViewById(R.id.edittext);
        field.setText("书店");
        // the typed name shows (the field has room for it left of the clear mark)
        MainHost.later(100);
        assertTrue(field.isShown() && field.getWidth() - field.getTotalPaddingLeft() - field.getTotalPaddingRight()
                >= field.getPaint().measureText("书店"));
        LocateWatchTest.click(input.findViewById(R.id.btn));
        back(modify, nameRequest, input);

        LocateWatchTest.click(modify.findViewById(R.id.item_address_loc));
        Intent addressRequest = shadowOf(modify).peekNextStartedActivity();
        SelectAddressActivity select = TestHost.next(modify, SelectAddressActivity.class);
        LocateWatchTest.click(select.findViewById(R.id.btn_search));
        Intent searchRequest = shadowOf(select).peekNextStartedActivity();
        SearchPoiActivity search = TestHost.next(select, SearchPoiActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("书城");
        ListView found = search.findViewById(R.id.listView);
        TestHost.await("the search", 20000, () -> found.getAdapter().getCount() > 0);
        found.performItemClick(null, 0, 0);
        back(select, searchRequest, search);
        Intent mapRequest = shadowOf(select).peekNextStartedActivity();
        SelectLocationActivity map = TestHost.next(select, SelectLocationActivity.class);
        TextView address = map.findViewById(R.id.address);
        TestHost.await("the place's address", 20000, () -> address.getText().toString().contains("南山书城"));
        LocateWatchTest.click(map.findViewById(R.id.btn));
        back(select, mapRequest, map);
        back(modify, addressRequest, select);

        LocateWatchTest.click(modify.findViewById(R.id.item_save_btn));
        TestHost.await("the place saved", 20000, () -> LocateWatchTest.later(modify::isFinishing));
        tab.getView().findViewById(R.id.normal_view).performClick();
        NormalLocationActivity again = TestHost.next(main, NormalLocationActivity.class);
        RecyclerView list = again.findViewById(R.id.location_list);
        TestHost.await("the place listed", 20000, () -> MainHost.findText(list, "书店") != null);
    }
}
