package com.dralatro.smartwatch.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.appstore.AppStoreTest;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.FeedbackMessageActivity;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingAndFeedbackTest {

    /** True when a TextView under root shows text (a list laid out first). */
    public static boolean shows(View root, String text) {
        if (root instanceof androidx.recyclerview.widget.RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 8000);
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The user page's settings button. */
    public static UserSettingActivity settings(NewMainActivity main) throws InterruptedException {
        MainHost.userPage(main).findViewById(R.id.setting_btn).performClick();
        return TestHost.next(main, UserSettingActivity.class);
    }

    /** Settings' message alerts. */
    static MsgNotifySettingActivity notifySettings(NewMainActivity main) throws InterruptedException {
        UserSettingActivity settings = settings(main);
        AppStoreTest.click(settings.findViewById(R.id.msgNotify));
        MsgNotifySettingActivity notify = TestHost.next(settings, MsgNotifySettingActivity.class);
        TestHost.await("push service", 10000, () -> notify.pushService != null);
        return notify;
    }

    /** The user page's 用户反馈 item. */
    static FeedbackActivity feedback(NewMainActivity main) throws InterruptedException {
        MainHost.userItem(main, "用户反馈").performClick();
        return TestHost.next(main, FeedbackActivity.class);
    }

    @Test
    public void messageAlertsSwitchedOffAreStoredInTheMuteField() throws Exception {
        MsgNotifySettingActivity notify = notifySettings(AppStoreTest.signIn("13800000810", "860000000000810"));
        notify.findViewById(R.id.layout_msgnotify).findViewById(R.id.switchview).performClick();
        assertEquals(7, SWApplication.getInstance().getUserModel().mute);
        Thread.sleep(500);
        TestHost.signIn("13800000810", "secret8");
        assertEquals(7, SWApplication.getInstance().getUserModel().mute);
    }

    @Test
    public void onlyTheMasterSwitchCountsFromAndroidO() throws Exception {
        MsgNotifySettingActivity notify = notifySettings(AppStoreTest.signIn("13800000813", "860000000000813"));
        View voice = notify.findViewById(R.id.layout_voice).findViewById(R.id.switchview);
        View master = notify.findViewById(R.id.layout_msgnotify).findViewById(R.id.switchview);
        voice.performClick();
        assertEquals(0, SWApplication.getInstance().getUserModel().mute);
        master.performClick();
        assertEquals(7, SWApplication.getInstance().getUserModel().mute);
        master.performClick();
        assertEquals(0, SWApplication.getInstance().getUserModel().mute);
    }

    @Test
    public void feedbackIsSentAndTheReplyShown() throws Exception {
        NewMainActivity main = AppStoreTest.signIn("13800000811", "860000000000811");
        FeedbackActivity feedback = feedback(main);
        AppStoreTest.click(feedback.findViewById(R.id.feedback_type_ll1));
        ((TextView) feedback.findViewById(R.id.et_detail)).setText("手表定位 不准");
        AppStoreTest.click(feedback.findViewById(R.id.btn_submit));
        TestHost.await("the feedback sent", 20000, feedback::isFinishing);
        TestHost.get(AppStoreTest.STAND_IN, "/stub/feedback/reply", "phone", "13800000811", "reply", "请到室外再试一次");

        FeedbackActivity again = feedback(main);
        AppStoreTest.click(again.findViewById(R.id.btn_chat_setting));
        FeedbackMessageActivity list = TestHost.next(again, FeedbackMessageActivity.class);
        View root = list.findViewById(R.id.problem_list);
        TestHost.await("the reply", 20000, () -> shows(root, "请到室外再试一次"));
        assertTrue(shows(root, "手表定位_不准"));
    }

    /** Eleven feedbacks sent: my feedback's second page, then a pull to refresh shows the first page again. */
    @Test
    public void feedbackListRefreshShowsTheFirstPage() throws Exception {
        NewMainActivity main = AppStoreTest.signIn("13800000817", "860000000000817");
        String uuid = SWApplication.getInstance().getUserModel().userId;
        for (int i = 1; i <= 11; i++) {
            TestHost.get("api-aide.example", "/api/feedback/submit", "uuid", uuid, "phone", "13800000817", "type", "其他", "feedback", "反馈" + i + "号");
        }
        FeedbackActivity feedback = feedback(main);
        AppStoreTest.click(feedback.findViewById(R.id.btn_chat_setting));
        FeedbackMessageActivity list = TestHost.next(feedback, FeedbackMessageActivity.class);
        View root = list.findViewById(R.id.problem_list);
        TestHost.await("the first page", 20000, () -> shows(root, "反馈11号"));
        list.onLoadMore();
        TestHost.await("the second page", 20000, () -> shows(root, "反馈1号"));
        list.onRefresh();
        TestHost.await("the first page again", 20000, () -> !shows(root, "反馈1号"));
        assertTrue(shows(root, "反馈11号"));
    }

    @Test
    public void emptyOrTooLongFeedbackIsRefused() throws Exception {
        FeedbackActivity feedback = feedback(AppStoreTest.signIn("13800000812", "860000000000812"));
        AppStoreTest.click(feedback.findViewById(R.id.feedback_type_ll0));
        ((TextView) feedback.findViewById(R.id.et_detail)).setText("   ");
        AppStoreTest.click(feedback.findViewById(R.id.btn_submit));
        assertEquals(feedback.getString(R.string.pleaseEnterEdit), AppStoreTest.toast());
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 201; i++) tooLong.append('字');
        ((TextView) feedback.findViewById(R.id.et_detail)).setText(tooLong);
        AppStoreTest.click(feedback.findViewById(R.id.btn_submit));
        assertEquals(feedback.getString(R.string.feedback_content_max), AppStoreTest.toast());
        TestHost.await("no request", 500, () -> true);
        assertFalse(feedback.isFinishing());
        assertFalse(TestHost.get("api-aide.example", "/stub/feedback/reply", "phone", "13800000812", "reply", "x").contains("\"errno\":0"));
    }

    /** A picture slot of the feedback opens the picture sheet across the screen's width, its choices centred. */
    @Test
    public void pictureSheetSpansTheScreen() throws Exception {
        FeedbackActivity feedback = feedback(AppStoreTest.signIn("13800000816", "860000000000816"));
        AppStoreTest.click(feedback.findViewById(R.id.img0));
        Dialog sheet = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        int screen = feedback.getResources().getDisplayMetrics().widthPixels;
        View album = sheet.findViewById(R.id.ll_take_album);
        assertEquals(screen, ((View) album.getParent()).getWidth());
        assertEquals(screen / 2, album.getLeft() + album.getWidth() / 2);
    }

    /** About's user agreement loads its page, and its privacy pages load theirs from the vendor's hosts. */
    @Test
    public void aboutShowsItsPages() throws Exception {
        UserSettingActivity settings = settings(AppStoreTest.signIn("13800000814", "860000000000814"));
        AppStoreTest.click(settings.findViewById(R.id.about));
        NewAboutSoftwareActivity about = TestHost.next(settings, NewAboutSoftwareActivity.class);
        AppStoreTest.click(about.findViewById(R.id.btn_user_privacy_clause));
        PrivacyClauseActivity terms = TestHost.next(about, PrivacyClauseActivity.class);
        assertTrue(page(terms.findViewById(R.id.wv_content)).contains("<h1>用户协议</h1>"));
        int[] buttons = {R.id.btn_privacy_clause, R.id.btn_privacy_clause_child, R.id.txt_sdk_list, R.id.txt_privacy_key};
        String[] pages = {"watch_privacy_policy", "privacypolicy_childrens_wear", "Third_Party_ShareList", "Privacy_Policy_Summary"};
        for (int i = 0; i < buttons.length; i++) {
            AppStoreTest.click(about.findViewById(buttons[i]));
            WebView web = TestHost.next(about, PrivacyClauseActivity.class).findViewById(R.id.wv_content);
            assertTrue(pages[i], TestHost.fetch(shadowOf(web).getLastLoadedUrl()).contains("<h2>" + pages[i] + "</h2>"));
        }
    }

    /** The watch's instructions load their page; help, the problem list, a brand's row: its guide loads its page. */
    @Test
    public void instructionsAndAPhoneGuideLoadTheirPages() throws Exception {
        UserSettingActivity settings = settings(AppStoreTest.signIn("13800000815", "860000000000815"));
        AppStoreTest.click(settings.findViewById(R.id.watch_instruction));
        WebView instructions = TestHost.next(settings, WatchInstructionActivity.class).findViewById(R.id.wv_content);
        assertTrue(TestHost.fetch(shadowOf(instructions).getLastLoadedUrl()).contains("<h2>W7</h2>"));
        AppStoreTest.click(settings.findViewById(R.id.doubt_soft));
        ProblemListActivity problems = TestHost.next(settings, ProblemListActivity.class);
        androidx.recyclerview.widget.RecyclerView list = problems.findViewById(R.id.problem_list);
        assertTrue(shows(list, "4、小米手机设置引导"));
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        SoftConfuseActivity guide = TestHost.next(problems, SoftConfuseActivity.class);
        assertTrue(page(guide.findViewById(R.id.soft_web_view)).contains("<h1>小米手机设置引导</h1>"));
    }

    /** The app's asset that the WebView was handed to load. */
    private static String page(WebView view) throws Exception {
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/"));
        try (InputStream in = view.getContext().getAssets().open(url.substring(22))) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
