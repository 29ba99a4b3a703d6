package com.dralatro.smartwatch.appstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.widget.ShSwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Apart from AppStoreTest: a second store screen in one JVM gets its kinds before its pages exist. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreSettingTest {

    /** Job 27: the store settings chosen (Wi-Fi and data, auto update) go to the watch and open again as the watch holds them. */
    @Test
    public void storeSettingsOpenAsTheWatchHoldsThem() throws Exception {
        AppStoreActivity store = AppStoreTest.open(AppStoreTest.signIn("13807002001", "860700000002001"));
        AppStoreTest.click(store.findViewById(R.id.app_setting));
        AppStoreSettingActivity settings = TestHost.next(store, AppStoreSettingActivity.class);
        AppStoreTest.click(settings.findViewById(R.id.wifi_and_data_item));
        settings.findViewById(R.id.auto_download_update_switch).performClick();
        SWApplication app = SWApplication.getInstance();
        TestHost.await("the watch's info", 20000, () -> app.getDeviceModel().downloadType == 1 && app.getDeviceModel().autoupdate == 1);
        AppStoreTest.click(settings.findViewById(R.id.tvback));
        AppStoreTest.click(store.findViewById(R.id.app_setting));
        AppStoreSettingActivity again = TestHost.next(store, AppStoreSettingActivity.class);
        assertEquals(R.drawable.app_store_setting_sel, shadowOf(((ImageView) again.findViewById(R.id.only_wifi_data_select)).getDrawable()).getCreatedFromResId());
        assertTrue(((ShSwitchView) again.findViewById(R.id.auto_download_update_switch)).isOn());
    }
}
