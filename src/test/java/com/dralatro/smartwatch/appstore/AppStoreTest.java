package com.dralatro.smartwatch.appstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.widget.ShSwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class AppStoreTest {
    public static final String STAND_IN = "wear.watchcloud.example";

    /** Signs in an account that has the watch imei bound, once the app shows that watch. */
    public static NewMainActivity signIn(String phone, String imei) throws Exception {
        TestHost.cloud();
        // Picasso's provider hands it the context (its AAR manifest entry is not merged here).
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        TestHost.get(STAND_IN, "/stub/account", "phone", phone, "password", "secret8");
        TestHost.get(STAND_IN, "/stub/watch", "phone", phone, "imei", imei);
        NewMainActivity main = TestHost.signIn(phone, "secret8");
        // The bound watches are fetched when the main screen resumes after the sign-in has been saved
        // (NewMainActivity.getPendingInfo); the user comes back to it once.
        SWApplication app = SWApplication.getInstance();
        TestHost.await("the sign-in saved", 10000, () -> app.isForeGroundGetInfo || app.getBindDevModels().size() > 0);
        if (app.isForeGroundGetInfo) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        }
        // (the focus reply writes the id into the model before the watch's row is read: wait for the row)
        TestHost.await("the watch", 10000, () -> imei.equals(app.getDeviceModel().iMei));
        return main;
    }

    /** The store from the user page's 应用商城. */
    static AppStoreActivity open(NewMainActivity main) throws InterruptedException {
        MainHost.userItem(main, "应用商城").performClick();
        return TestHost.next(main, AppStoreActivity.class);
    }

    /** xUtils drops a click that comes less than 300 ms after the last one, as a double tap. */
    public static void click(View v) throws InterruptedException {
        Thread.sleep(310);
        v.performClick();
    }

    /** The text of MyToast's latest toast. */
    public static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.text)).getText().toString();
    }

    /** The row of the first page that shows name, laid out (null while the list is loading). */
    static View row(AppStoreActivity store, String name) {
        for (Fragment f : store.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof AppListFragment) || f.getView() == null) continue;
            RecyclerView list = f.getView().findViewById(R.id.app_list);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 8000);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (name.equals(((TextView) row.findViewById(R.id.item_app_name)).getText().toString())) return row;
            }
        }
        return null;
    }

    /** The store opens from 我的 each time, whichever answer comes first, and its first page shows the watch's app as installed. */
    @Test
    public void storeOpensEachTimeWithTheWatchsApps() throws Exception {
        NewMainActivity main = signIn("13800000802", "860000000000802");
        for (int i = 0; i <= 20; i++) {
            MainHost.userItem(main, "应用商城").performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(AppStoreActivity.class.getName(), intent.getComponent().getClassName());
            ActivityController<AppStoreActivity> screen = Robolectric.buildActivity(AppStoreActivity.class, intent).setup();
            AppStoreActivity store = screen.get();
            TestHost.await("the store's first page", 20000, () -> row(store, "拼音乐园") != null);
            if (i == 0) {
                // the first time the user puts 拼音乐园 on the watch
                click(row(store, "拼音乐园").findViewById(R.id.item_app_manage_btn));
            }
            TestHost.await("拼音乐园 installed", 20000,
                    () -> row(store, "拼音乐园").findViewById(R.id.app_item_uninstall_btn).getVisibility() == View.VISIBLE);
            screen.pause().stop().destroy();
        }
    }

    /** The store settings chosen (Wi-Fi and data, auto update) go to the watch and open again as the watch holds them. */
    @Test
    public void storeSettingsOpenAsTheWatchHoldsThem() throws Exception {
        AppStoreActivity store = open(signIn("13807002001", "860700000002001"));
        click(store.findViewById(R.id.app_setting));
        AppStoreSettingActivity settings = TestHost.next(store, AppStoreSettingActivity.class);
        click(settings.findViewById(R.id.wifi_and_data_item));
        settings.findViewById(R.id.auto_download_update_switch).performClick();
        SWApplication app = SWApplication.getInstance();
        TestHost.await("the watch's info", 20000, () -> app.getDeviceModel().downloadType == 1 && app.getDeviceModel().autoupdate == 1);
        click(settings.findViewById(R.id.tvback));
        click(store.findViewById(R.id.app_setting));
        AppStoreSettingActivity again = TestHost.next(store, AppStoreSettingActivity.class);
        assertEquals(R.drawable.app_store_setting_sel, shadowOf(((ImageView) again.findViewById(R.id.only_wifi_data_select)).getDrawable()).getCreatedFromResId());
        assertTrue(((ShSwitchView) again.findViewById(R.id.auto_download_update_switch)).isOn());
    }

    @Test
    public void uninstallRemovesTheAppFromTheWatch() throws Exception {
        AppStoreActivity store = open(signIn("13800000801", "860000000000801"));
        TestHost.await("the store's first page", 20000, () -> row(store, "拼音乐园") != null);
        click(row(store, "拼音乐园").findViewById(R.id.item_app_manage_btn));
        TestHost.await("installed", 20000,
                () -> row(store, "拼音乐园").findViewById(R.id.app_item_uninstall_btn).getVisibility() == View.VISIBLE);
        click(row(store, "拼音乐园").findViewById(R.id.app_item_uninstall_btn));
        TestHost.await("the watch's answer", 20000,
                () -> row(store, "拼音乐园").findViewById(R.id.item_app_manage_btn).getVisibility() == View.VISIBLE);
        assertFalse(TestHost.get(STAND_IN, "/stub/watch/apps", "imei", "860000000000801").contains("com.dralatro.pinyin"));
    }

    /** The update from an app's detail page: once the watch has the new version, the page shows the app installed, with nothing left to update. */
    @Test
    public void updateFromTheDetailPageLeavesNothingToUpdate() throws Exception {
        String imei = "860700000002702";
        AppStoreActivity store = open(signIn("13807002702", imei));
        // a new watch has an old 闹钟
        TestHost.await("闹钟 with its update", 20000, () -> row(store, "闹钟") != null
                && row(store, "闹钟").findViewById(R.id.app_item_update_btn).getVisibility() == View.VISIBLE);
        click(row(store, "闹钟"));
        AppDetailActivity detail = TestHost.next(store, AppDetailActivity.class);
        TestHost.await("push service", 10000, () -> detail.pushService != null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.update_layout).getVisibility());
        click(detail.findViewById(R.id.small_update_download_btn));
        TextView button = detail.findViewById(R.id.download_btn);
        TestHost.await("the watch's install report", 20000,
                () -> button.getVisibility() == View.VISIBLE && detail.getString(R.string.uninstalled).contentEquals(button.getText()));
        assertEquals(View.GONE, detail.findViewById(R.id.update_layout).getVisibility());
        assertTrue(TestHost.get(STAND_IN, "/stub/watch/apps", "imei", imei).contains("\"com.dralatro.alarm\":\"120\""));
    }
}
