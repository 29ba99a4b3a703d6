package com.dralatro.smartwatch.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.dralatro.model.AllMessageModel;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.activity.CaptureAndMiniVideoActivity;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.util.FileUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    public static final String WEAR = "wear.watchcloud.example";

    /** Signs in, binds the watch (the stand-in acting for it) and waits until the app holds it; its id goes to deviceId[0]. */
    public static NewMainActivity signInWithWatch(String phone, String imei, String[] deviceId) throws Exception {
        NewMainActivity main = TestHost.signIn(phone, "secret4");
        deviceId[0] = new JSONObject(TestHost.get(WEAR, "/stub/watch", "phone", phone, "imei", imei)).getString("id");
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        TestHost.await("watch loaded", 20000, () -> imei.equals(app.getDeviceModel().iMei));
        return main;
    }

    /** Signs in with the watch bound and opens the chat with it from the main screen. */
    static ChatActivity watchChat(String phone, String imei, String[] deviceId) throws Exception {
        NewMainActivity main = signInWithWatch(phone, imei, deviceId);
        main.findViewById(R.id.baby_item).performClick();
        return TestHost.next(main, ChatActivity.class);
    }

    static boolean listShows(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof AllMessageModel && text.equals(((AllMessageModel) item).getContent())) return true;
        }
        return false;
    }

    /** chatMsgStatus of the row showing text: 0 sending, 1 sent, 2 failed; -1 when not listed. */
    static int status(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof AllMessageModel && text.equals(((AllMessageModel) item).getContent())) {
                return (Integer) ((AllMessageModel) item).getValueInAttr("chatMsgStatus", 1);
            }
        }
        return -1;
    }

    /** Whether the stand-in's record of what the watch was sent in its chats holds text. */
    static boolean watchWasSent(String deviceId, String text) {
        try {
            return TestHost.get(WEAR, "/stub/chat/watch", "id", deviceId).contains(text);
        } catch (Exception e) {
            return false;
        }
    }

    static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_input)).setText(text);
        chat.findViewById(R.id.btn_more_layout).performClick();
    }

    @Test
    public void textToWatchAndItsReply() throws Exception {
        String[] id = new String[1];
        ChatActivity chat = watchChat("13800000401", "860000000000401", id);
        send(chat, "hello watch");
        TestHost.await("text at the watch", 10000, () -> watchWasSent(id[0], "hello watch"));
        ListView list = chat.findViewById(R.id.listview);
        TestHost.await("sent mark", 20000, () -> status(list, "hello watch") == 1);
        TestHost.get(WEAR, "/stub/chat", "id", id[0], "m", "hi from watch", "group", "D");
        TestHost.await("watch's reply in the list", 10000, () -> listShows(list, "hi from watch"));
    }

    /** Messages that come back to back, from the watch or sent at once, are listed once each and all marked sent. */
    @Test
    public void backToBackMessagesListedOnce() throws Exception {
        String[] id = new String[1];
        ChatActivity chat = watchChat("13800000410", "860000000000410", id);
        ListView list = chat.findViewById(R.id.listview);
        TestHost.get(WEAR, "/stub/chat", "id", id[0], "m", "我到学校了", "group", "D");
        TestHost.get(WEAR, "/stub/chat", "id", id[0], "m", "放学了", "group", "D");
        TestHost.await("both listed", 10000, () -> listShows(list, "我到学校了") && listShows(list, "放学了"));
        send(chat, "one");
        send(chat, "two");
        TestHost.await("both sent", 10000, () -> status(list, "one") == 1 && status(list, "two") == 1);
        assertEquals(4, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void messagesKeepToTheirConversation() throws Exception {
        String[] id = new String[1];
        NewMainActivity main = signInWithWatch("13800000406", "860000000000406", id);
        main.findViewById(R.id.group_item).performClick();
        ChatActivity group = TestHost.next(main, ChatActivity.class);
        ListView groupList = group.findViewById(R.id.listview);
        main.findViewById(R.id.baby_item).performClick();
        ListView single = TestHost.next(main, ChatActivity.class).findViewById(R.id.listview);
        // blank input is not sent: the button opens the more panel instead
        send(group, "   ");
        TestHost.await("more panel", 5000, () -> group.findViewById(R.id.more_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, ((HeaderViewListAdapter) groupList.getAdapter()).getWrappedAdapter().getCount());
        // the family group's text reaches the watch as the group's; each thing the watch says lands in its own chat
        send(group, "to everyone");
        TestHost.await("group text at the watch", 10000, () -> watchWasSent(id[0], "\"group\":\"G" + id[0] + "\""));
        TestHost.get(WEAR, "/stub/chat", "id", id[0], "m", "hi family");
        TestHost.get(WEAR, "/stub/chat", "id", id[0], "m", "hi parent", "group", "D");
        TestHost.await("both arrived", 10000, () -> listShows(groupList, "hi family") && listShows(single, "hi parent"));
        assertFalse(listShows(groupList, "hi parent") || listShows(single, "hi family") || listShows(single, "to everyone"));
        // clearing the family group in its settings leaves the chat with the watch as it was
        group.findViewById(R.id.btn_chat_setting).performClick();
        NewChatSettingActivity settings = TestHost.next(group, NewChatSettingActivity.class);
        settings.findViewById(R.id.rl_clear_message).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
        TestHost.await("group cleared", 10000, () -> !listShows(groupList, "hi family"));
        main.findViewById(R.id.group_item).performClick();
        ListView reopened = TestHost.next(main, ChatActivity.class).findViewById(R.id.listview);
        main.findViewById(R.id.baby_item).performClick();
        ListView singleAgain = TestHost.next(main, ChatActivity.class).findViewById(R.id.listview);
        TestHost.await("single chat read back", 10000, () -> listShows(singleAgain, "hi parent"));
        assertFalse(listShows(reopened, "hi family") || listShows(reopened, "to everyone"));
        // without a chat to open the screen closes
        assertTrue(Robolectric.buildActivity(ChatActivity.class, new Intent()).setup().get().isFinishing());
    }

    /** From the chat: the watch's message that it has a cloud album carries a button to the album's notify screen. */
    @Test
    public void cloudGalleryMessageOpensTheGallery() throws Exception {
        String[] id = new String[1];
        ChatActivity chat = watchChat("13800000403", "860000000000403", id);
        ListView list = chat.findViewById(R.id.listview);
        TestHost.get(WEAR, "/stub/chat", "id", id[0], "m", "手表具备云相册服务功能，开通后照片自动保存", "group", "D");
        View[] button = new View[1];
        TestHost.await("the message's button", 10000, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 8000);
            for (int i = 0; i < list.getChildCount() && button[0] == null; i++) {
                View layout = list.getChildAt(i).findViewById(R.id.chat_msg_btn_layout);
                if (layout != null && layout.getVisibility() == View.VISIBLE) button[0] = layout.findViewById(R.id.chat_msg_btn_confirm);
            }
            return button[0] != null;
        });
        button[0].performClick();
        TestHost.await("the gallery", 20000, () -> shadowOf(chat).peekNextStartedActivity() != null);
        TestHost.next(chat, com.dralatro.smartwatch.cloudgallery.CloudGalleryNotifyWatchActivity.class);
    }

    /** Presses the hold-to-talk row for ms; the microphone (a device) leaves bytes in the recorder's file. */
    static void holdToTalk(ChatActivity chat, long ms, byte[] heard) throws Exception {
        View talk = chat.findViewById(R.id.tv_record);
        Rect r = new Rect();
        talk.getGlobalVisibleRect(r);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        Field name = ChatActivity.class.getDeclaredField("voiceName");
        name.setAccessible(true);
        Files.write(Paths.get(FileUtil.getVoicePathWithName((String) name.get(chat))), heard);
        Thread.sleep(ms);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, ms, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
    }

    static List<AllMessageModel> rows(ListView list, String type) {
        List<AllMessageModel> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof AllMessageModel && type.equals(((AllMessageModel) item).getContentType())) rows.add((AllMessageModel) item);
        }
        return rows;
    }

    @Test
    public void voiceIsSentOnlyWhenLongEnough() throws Exception {
        String[] id = new String[1];
        NewMainActivity main = signInWithWatch("13800000409", "860000000000409", id);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        main.findViewById(R.id.baby_item).performClick();
        ChatActivity chat = TestHost.next(main, ChatActivity.class);
        ListView list = chat.findViewById(R.id.listview);
        chat.findViewById(R.id.btn_talk).performClick();
        TestHost.await("hold-to-talk row", 5000, () -> chat.findViewById(R.id.layout_record).getVisibility() == View.VISIBLE);
        byte[] amr = ("#!AMR\n" + "0123456789".repeat(10)).getBytes(StandardCharsets.US_ASCII);
        holdToTalk(chat, 300, amr);
        holdToTalk(chat, 1300, amr);
        TestHost.await("voice at the watch", 20000, () -> watchWasSent(id[0], "\"type\":\"audio\""));
        TestHost.await("voice listed", 20000, () -> rows(list, "audio").size() == 1);
        String watch = TestHost.get(WEAR, "/stub/chat/watch", "id", id[0]);
        assertEquals(1, watch.split("\"type\":\"audio\"", -1).length - 1);
        assertTrue(watch.contains("{\\\"length\\\":1}") && watch.contains("/audio/"));
    }

    /** A picture from the camera as the chat's first message, and the watch's reply right after it: both listed, the picture once. */
    @Test
    public void pictureAndTheWatchsReplyListedOnce() throws Exception {
        String[] id = new String[1];
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = watchChat("13800000411", "860000000000411", id);
        ListView list = chat.findViewById(R.id.listview);
        send(chat, "");
        chat.findViewById(R.id.chat_mini_video).performClick();
        org.robolectric.android.controller.ActivityController<CaptureAndMiniVideoActivity> camera = Robolectric.buildActivity(
                CaptureAndMiniVideoActivity.class, shadowOf(chat).getNextStartedActivity()).setup();
        ((ViewGroup) camera.get().findViewById(R.id.customCamera)).getChildAt(1).performClick(); // the shutter
        shadowOf(chat).receiveResult(camera.get().getIntent(), shadowOf(camera.get()).getResultCode(), shadowOf(camera.get()).getResultIntent());
        camera.pause().stop().destroy(); // the camera screen closes, as its finish() does on a phone
        TestHost.await("picture at the watch", 20000, () -> watchWasSent(id[0], "\"type\":\"image\""));
        TestHost.get(WEAR, "/stub/chat", "id", id[0], "m", "好看", "group", "D");
        TestHost.await("the watch's reply listed", 10000, () -> listShows(list, "好看"));
        assertEquals(1, rows(list, "image").size());
    }

    /** The watch says something in its chat with a file (a voice or a picture), as a multipart POST. */
    static void watchSendsFile(String deviceId, String type, String name, byte[] data, String... params) throws Exception {
        StringBuilder url = new StringBuilder("https://" + WEAR + "/stub/chat?group=D&id=" + deviceId + "&type=" + type);
        for (int i = 0; i + 1 < params.length; i += 2) url.append('&').append(params[i]).append('=').append(params[i + 1]);
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url.toString()).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(("--b0\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(data);
            out.write("\r\n--b0--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().readAllBytes();
    }

    /** A voice from the watch plays when its bubble is tapped: the horn shows its playing animation and the unread mark goes. */
    @Test
    public void watchVoicePlaysWhenTapped() throws Exception {
        String[] id = new String[1];
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatActivity chat = watchChat("13807005101", "860700000005101", id);
        ListView list = chat.findViewById(R.id.listview);
        watchSendsFile(id[0], "audio", "v.amr", ("#!AMR\n" + "0123456789".repeat(10)).getBytes(StandardCharsets.US_ASCII), "length", "5");
        TestHost.await("the voice listed", 10000, () -> rows(list, "audio").size() == 1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FileUtil.createVoicePathWithUrl(rows(list, "audio").get(0).getContent())),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        // The row's binding fetches the voice; a tap plays at once only when that fetch has stored the file's path in
        // the model (the file shows before that). Laying the list out at another size rebinds the row, and each
        // binding's new fetch cancels the running one, a tap's too: so no lay-out until the path is stored.
        TestHost.await("the voice downloaded", 10000, () -> new java.io.File((String) rows(list, "audio").get(0).getValueInAttr("voicePath", "")).exists());
        CheckCaptureTest.laidOut(list).getChildAt(list.getHeaderViewsCount()).findViewById(R.id.left_voice_layout).performClick();
        TestHost.await("playing", 10000, () -> {
            View r = CheckCaptureTest.laidOut(list).getChildAt(list.getHeaderViewsCount());
            android.graphics.drawable.Drawable horn = ((android.widget.ImageView) r.findViewById(R.id.left_voice_horn)).getDrawable();
            return horn instanceof android.graphics.drawable.Animatable && r.findViewById(R.id.left_unread).getVisibility() == View.INVISIBLE;
        });
        com.dralatro.util.VoiceUtil.stopVoice(); // the app's one player outlives the test
    }
}
