package com.dralatro.smartwatch.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatro.model.ShowListImageModel;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CheckCaptureTest {

    /** The list laid out on a tall screen, so that its rows exist as views. */
    static ListView laidOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    @Test
    public void asksTheWatchForAPictureAndDeletesIt() throws Exception {
        String[] id = new String[1];
        NewMainActivity main = ChatTest.signInWithWatch("13800000402", "860000000000402", id);
        MainHost.userItem(main, "守护拍").performClick();
        CheckCaptureActivity capture = TestHost.next(main, CheckCaptureActivity.class);
        ListView list = capture.findViewById(R.id.listView);
        assertEquals(View.VISIBLE, capture.findViewById(R.id.tv_nodata_tips).getVisibility());
        capture.findViewById(R.id.capture).performClick();
        TestHost.await("the watch's picture", 20000, () -> list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, capture.findViewById(R.id.tv_nodata_tips).getVisibility());
        assertTrue(laidOut(list).getChildAt(0).findViewById(R.id.left_image_content).performLongClick());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
        TestHost.await("picture deleted", 20000, () -> list.getAdapter().getCount() == 0);
        TestHost.await("no-capture tip", 5000, () -> capture.findViewById(R.id.tv_nodata_tips).getVisibility() == View.VISIBLE);
    }

    @Test
    public void offlineWatchTakesNoPictureAndClearingEmptiesTheList() throws Exception {
        String[] id = new String[1];
        NewMainActivity main = ChatTest.signInWithWatch("13800000407", "860000000000407", id);
        TestHost.get(ChatTest.WEAR, "/stub/watch", "phone", "13800000407", "imei", "860000000000407", "online", "0");
        MainHost.userItem(main, "守护拍").performClick();
        CheckCaptureActivity capture = TestHost.next(main, CheckCaptureActivity.class);
        ListView list = capture.findViewById(R.id.listView);
        capture.findViewById(R.id.capture).performClick();
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        TestHost.await("the refusal", 20000, () -> "手表不在线".contentEquals(tip.getText()));
        // pictures the watch sends by itself are listed too; the trash button removes them all
        TestHost.get(ChatTest.WEAR, "/stub/capture", "id", id[0]);
        TestHost.get(ChatTest.WEAR, "/stub/capture", "id", id[0]);
        TestHost.await("two pictures", 20000, () -> list.getAdapter().getCount() == 2);
        capture.findViewById(R.id.btn_trash).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
        assertEquals(0, list.getAdapter().getCount());
        // they are gone from the phone too: the next picture is the only one read back
        TestHost.get(ChatTest.WEAR, "/stub/capture", "id", id[0]);
        TestHost.await("the next picture", 20000, () -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void tappedPictureOpensAmongPicturesOnly() throws Exception {
        String[] id = new String[1];
        NewMainActivity main = ChatTest.signInWithWatch("13800000452", "860000000000452", id);
        MainHost.userItem(main, "守护拍").performClick();
        CheckCaptureActivity capture = TestHost.next(main, CheckCaptureActivity.class);
        ListView list = capture.findViewById(R.id.listView);
        // a text in the capture group, then a picture
        TestHost.get(ChatTest.WEAR, "/stub/message", "id", id[0], "m", "拍照失败", "group", "SACAPTURE");
        TestHost.await("the text", 20000, () -> list.getAdapter().getCount() == 1);
        String url = new JSONObject(TestHost.get(ChatTest.WEAR, "/stub/capture", "id", id[0])).getString("url");
        TestHost.await("the picture", 20000, () -> list.getAdapter().getCount() == 2);
        laidOut(list).getChildAt(1).findViewById(R.id.left_image_content).performClick();
        Intent viewer = shadowOf(capture).getNextStartedActivity();
        ArrayList<ShowListImageModel> shown = (ArrayList<ShowListImageModel>) viewer.getSerializableExtra("showListImage");
        assertEquals(1, shown.size());
        assertEquals(url, shown.get(viewer.getIntExtra("position", -1)).imageUrl);
    }
}
