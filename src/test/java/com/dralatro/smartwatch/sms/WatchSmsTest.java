package com.dralatro.smartwatch.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.model.WatchMessage;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.chat.ChatTest;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WatchSmsTest {
    static final String WEAR = "wear.watchcloud.example";

    static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    /** The watch's SMS list from the user page's 短信. */
    static WatchMessageActivity open(NewMainActivity main) throws InterruptedException {
        MainHost.userItem(main, "短信").performClick();
        return TestHost.next(main, WatchMessageActivity.class);
    }

    @Test
    public void listReadThreadAndReply() throws Exception {
        String[] id = new String[1];
        WatchMessageActivity sms = open(ChatTest.signInWithWatch("13800000404", "860000000000404", id));
        RecyclerView list = sms.findViewById(R.id.message_list);
        // a report that comes while the list is loading is dropped; the first load ends with nothing to edit
        TestHost.await("the first load", 10000, () -> sms.findViewById(R.id.btn).getVisibility() == View.GONE);
        TestHost.get(WEAR, "/stub/watchsms/receive", "id", id[0], "address", "10690000", "body", "明天带伞");
        TestHost.await("the SMS in the list", 20000, () -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, sms.findViewById(R.id.no_data).getVisibility());
        layOut(list);
        list.getChildAt(0).performClick();
        MessageDetailActivity thread = TestHost.next(sms, MessageDetailActivity.class);
        ListView messages = thread.findViewById(R.id.message_list);
        TestHost.await("the thread", 10000, () -> messages.getAdapter().getCount() == 1);
        ((EditText) thread.findViewById(R.id.message_content)).setText("收到");
        thread.findViewById(R.id.send_btn).performClick();
        // the bubble shows at once as sending; the watch's report replaces it by the stored SMS
        assertEquals(1, ((WatchMessage) messages.getAdapter().getItem(1)).getValueInAttr("isSending", 0));
        TestHost.await("the reply stored", 20000, () -> messages.getAdapter().getCount() == 2
                && Integer.valueOf(0).equals(((WatchMessage) messages.getAdapter().getItem(1)).getValueInAttr("isSending", 1)));
        assertEquals("收到", ((WatchMessage) messages.getAdapter().getItem(1)).getContent());
        assertTrue(TestHost.get(WEAR, "/stub/watchsms", "id", id[0]).contains("\"body\":\"收到\""));
    }

    /** xUtils drops a click that follows the last one within 300 ms. */
    static void click(View v) throws InterruptedException {
        Thread.sleep(350);
        v.performClick();
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : text(t.getView());
    }

    static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    @Test
    public void incompleteSmsIsNotSent() throws Exception {
        String[] id = new String[1];
        WatchMessageActivity sms = open(ChatTest.signInWithWatch("13800000408", "860000000000408", id));
        sms.findViewById(R.id.add_message_btn).performClick();
        MessageDetailActivity fresh = TestHost.next(sms, MessageDetailActivity.class);
        ((EditText) fresh.findViewById(R.id.receiver_ed)).setText("10690001");
        fresh.findViewById(R.id.send_btn).performClick();
        assertEquals(fresh.getString(R.string.info_not_complete), toast());
        EditText content = fresh.findViewById(R.id.message_content);
        content.setText("一二三四五六七八九十".repeat(7));
        assertEquals(64, content.length());

        assertFalse(TestHost.get(WEAR, "/stub/watchsms", "id", id[0]).contains("10690001"));
    }

    /** A watch SMS deleted with no network: the tip shows and no progress is left over the list. */
    @Test
    public void deletingOfflineLeavesNoProgress() throws Exception {
        String[] id = new String[1];
        WatchMessageActivity sms = open(ChatTest.signInWithWatch("13800000491", "860000000000491", id));
        RecyclerView list = sms.findViewById(R.id.message_list);
        TestHost.await("the first load", 10000, () -> sms.findViewById(R.id.btn).getVisibility() == View.GONE);
        TestHost.get(WEAR, "/stub/watchsms/receive", "id", id[0], "address", "10690000", "body", "明天带伞");
        TestHost.await("the SMS in the list", 20000, () -> list.getAdapter().getItemCount() == 1);
        click(sms.findViewById(R.id.btn));
        layOut(list);
        list.getChildAt(0).performClick();
        click(sms.findViewById(R.id.delete_message_btn));
        shadowOf(sms.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
        assertEquals(sms.getString(R.string.no_network_please_check), toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
