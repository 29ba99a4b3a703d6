package com.dralatro.smartwatch.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    private static NewMessageActivity open(NewMainActivity main) {
        main.findViewById(R.id.message_item).performClick();
        return TestHost.next(main, NewMessageActivity.class);
    }

    private static View row(NewMessageActivity centre, String text) {
        MainHost.later(20);
        return MainHost.findText(centre.findViewById(R.id.recyclerView_conversation), text);
    }

    @Test
    public void watchMessageShowsAndIsDeleted() throws Exception {
        NewMainActivity main = MainHost.signIn("13800000210", "860000000000201", "小红");
        TestHost.get(MainHost.HOST, "/stub/message", "id", "D860000000000201", "m", "到校了");
        NewMessageActivity centre = open(main);
        TestHost.await("message row", 20000, () -> row(centre, "到校了") != null);

        View item = ((View) row(centre, "到校了").getParent()).findViewById(R.id.item_layout);
        item.performLongClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete).performClick();
        TestHost.await("row deleted", 10000, () -> row(centre, "到校了") == null);
        // Fetching again brings no deleted message back.
        centre.onRefresh();
        TestHost.await("empty list", 10000, () -> centre.findViewById(R.id.rl_nodata_tips).getVisibility() == View.VISIBLE);
        assertNull(row(centre, "到校了"));
    }

    @Test
    public void broadcastShowsInSystemList() throws Exception {
        NewMainActivity main = MainHost.signIn("13800000270", "860000000000209", "小亮");
        TestHost.get(MainHost.HOST, "/stub/message", "id", "D860000000000209", "m", "系统公告", "group", "S_BROADCAST");
        TestHost.await("broadcast stored", 20000, () -> !com.dralatro.smartwatch.SWApplication.getMyDbUtils()
                .getMessageWithType("D860000000000209", com.dralatro.util.Constant.MessageType.BROADCAST.getCode()).isEmpty());
        main.findViewById(R.id.dsl_item).performClick();
        SystemMsgListActivity list = TestHost.next(main, SystemMsgListActivity.class);
        TestHost.await("broadcast row", 10000, () -> {
            MainHost.later(20);
            return MainHost.findText(list.findViewById(R.id.recycleView), "系统公告") != null;
        });
    }

    @Test
    public void bindRequestAcceptedFromList() throws Exception {
        NewMainActivity main = MainHost.signIn("13800000220", "860000000000202", "小刚");
        TestHost.get(MainHost.HOST, "/stub/account", "phone", "13800000221", "password", "pw221");
        TestHost.get(MainHost.HOST, "/stub/bindrequest", "phone", "13800000221", "id", "D860000000000202");
        NewMessageActivity centre = open(main);
        TestHost.await("request row", 20000, () -> row(centre, main.getString(R.string.agree)) != null);

        row(centre, main.getString(R.string.agree)).performClick();
        TestHost.await("accepted", 10000, () -> row(centre, main.getString(R.string.agreeed)) != null);
        assertTrue(TestHost.get(MainHost.HOST, "/stub/bound", "imei", "860000000000202").contains("13800000221"));
        assertFalse(row(centre, main.getString(R.string.agreeed)).isEnabled());
    }

    @Test
    public void otherWatchMessagesOnlyMarkIt() throws Exception {
        NewMainActivity main = MainHost.signIn("13800000250", "860000000000205", "甲", "860000000000206", "乙");
        TestHost.get(MainHost.HOST, "/stub/message", "id", "D860000000000206", "m", "乙的消息");
        TestHost.get(MainHost.HOST, "/stub/message", "id", "D860000000000205", "m", "甲的消息");
        NewMessageActivity centre = open(main);
        TestHost.await("current watch's message", 20000, () -> row(centre, "甲的消息") != null
                && centre.findViewById(R.id.corner_sign).getVisibility() == View.VISIBLE);

        assertNull(row(centre, "乙的消息"));
    }

    @Test
    public void refusedRequestBindsNobody() throws Exception {
        NewMainActivity main = MainHost.signIn("13800000260", "860000000000207", "小丽");
        TestHost.get(MainHost.HOST, "/stub/account", "phone", "13800000261", "password", "pw261");
        TestHost.get(MainHost.HOST, "/stub/bindrequest", "phone", "13800000261", "id", "D860000000000207");
        NewMessageActivity centre = open(main);
        TestHost.await("request row", 20000, () -> row(centre, main.getString(R.string.refuse)) != null);

        row(centre, main.getString(R.string.refuse)).performClick();
        TestHost.await("refused", 10000, () -> row(centre, main.getString(R.string.refused)) != null);
        assertFalse(TestHost.get(MainHost.HOST, "/stub/bound", "imei", "860000000000207").contains("13800000261"));
        assertNull(row(centre, main.getString(R.string.agree)));
    }

    /** A row deleted from its popup in select mode leaves the selection on the rows the user ticked. */
    @Test
    public void selectedRowIsDeletedAfterAPopupDelete() throws Exception {
        NewMainActivity main = MainHost.signIn("13800000272", "860000000000272", "小静");
        for (String m : new String[]{"公告一", "公告二", "公告三"}) {
            TestHost.get(MainHost.HOST, "/stub/message", "id", "D860000000000272", "m", m, "group", "S_BROADCAST");
        }
        TestHost.await("broadcasts stored", 20000, () -> com.dralatro.smartwatch.SWApplication.getMyDbUtils()
                .getMessageWithType("D860000000000272", com.dralatro.util.Constant.MessageType.BROADCAST.getCode()).size() == 3);
        main.findViewById(R.id.dsl_item).performClick();
        SystemMsgListActivity list = TestHost.next(main, SystemMsgListActivity.class);
        android.view.ViewGroup rows = list.findViewById(R.id.recycleView);
        TestHost.await("three rows", 10000, () -> {
            MainHost.later(20);
            return rows.getChildCount() == 3;
        });
        String second = ((TextView) rows.getChildAt(1).findViewById(com.dralatro.rbmanager.R.id.tv_content)).getText().toString();
        String third = ((TextView) rows.getChildAt(2).findViewById(com.dralatro.rbmanager.R.id.tv_content)).getText().toString();
        rows.getChildAt(0).performLongClick();
        popup().findViewById(R.id.selected).performClick();
        rows.getChildAt(1).performClick();
        rows.getChildAt(0).performLongClick();
        popup().findViewById(R.id.delete).performClick();
        MainHost.later(20);
        list.findViewById(R.id.delete_selected).performClick();
        MainHost.later(20);
        assertNull(MainHost.findText(rows, second));
        assertNotNull(MainHost.findText(rows, third));
    }

    private static View popup() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
