package com.dralatro.smartwatch.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.activity.BaseMainActivity;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void signInShowsBoundWatchAndSwitchesTabs() throws Exception {
        NewMainActivity main = MainHost.signIn("13800000200", "860000000000200", "小明");
        assertEquals(View.GONE, main.noBindLayout.getVisibility());
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("message").isVisible());
        // The messages tab's card names the watch as the header does.
        assertTrue(MainHost.findText(fm.findFragmentByTag("message").getView(), "当前手表 : 小明") != null);
        main.findViewById(R.id.main_item_location).performClick();
        TestHost.await("map tab", 5000, () -> fm.findFragmentByTag("location").isVisible());
        assertEquals(BaseMainActivity.INDEX_BAIDU_MAP, main.getCurrentIndex());
        assertEquals(View.VISIBLE, main.findViewById(R.id.map_avatar_layout).getVisibility());
        main.findViewById(R.id.main_item_discovery).performClick();
        main.findViewById(R.id.main_item_user).performClick();
        TestHost.await("user tab", 5000, () -> fm.findFragmentByTag("user").isVisible());
        assertTrue(fm.findFragmentByTag("message").isHidden() && fm.findFragmentByTag("discovery").isHidden());
        assertTrue(main.findViewById(R.id.main_item_user).isSelected());
        assertFalse(main.findViewById(R.id.main_item_location).isSelected());
        // The "mine" tab lists the watch's functions; one opens its screen.
        View user = fm.findFragmentByTag("user").getView();
        TestHost.await("function list", 10000, () -> MainHost.findText(user, "联系人") != null);
        ((View) MainHost.findText(user, "联系人").getParent()).performClick();
        TestHost.next(main, com.dralatro.smartwatch.contact.ContactActivity.class);
    }

    @Test
    public void noWatchShowsBindLayoutUntilOneIsBound() throws Exception {
        NewMainActivity main = MainHost.signIn("13800000240");
        TestHost.await("no-watch layout", 20000, () -> main.noBindLayout.getVisibility() == View.VISIBLE);
        // The watch's owner binds it: the stand-in tells the app, which follows the new watch.
        TestHost.get(MainHost.HOST, "/stub/watch", "phone", "13800000240", "imei", "860000000000208", "name", "小新");
        TextView name = main.findViewById(R.id.name);
        TestHost.await("bound watch", 20000, () -> "小新".contentEquals(name.getText()));
        assertEquals(View.GONE, main.noBindLayout.getVisibility());
    }
}
