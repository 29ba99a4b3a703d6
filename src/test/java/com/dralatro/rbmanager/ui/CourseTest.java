package com.dralatro.rbmanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.dralatro.aliyunplayerlib.view.AliPlayerView;
import com.dralatro.aliyunplayerlib.view.PlayerTipsViewBase;
import com.dralatro.rbmanager.ui.activity.CourseDetailActivity;
import com.dralatro.rbmanager.util.Util;
import com.dralatro.rbmanager.util.WatchDiscoveryApiUtils;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.appstore.AppStoreTest;
import com.dralatro.smartwatch.newui.DiscoveryArticleTest;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.newui.activity.VideoListActivity;
import com.dralatro.smartwatch.setting.SettingAndFeedbackTest;
import com.dralatro.smartwatch.zwt.ShadowAuth;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAuth.class, instrumentedPackages = "com.dralatro.auth")
public class CourseTest {

    /** The row of list (laid out) whose view with id nameId shows text. */
    static View row(RecyclerView list, int nameId, String text) {
        SettingAndFeedbackTest.shows(list, "");
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(nameId);
            if (name != null && name.getText().toString().contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Times the stand-in counts video videoId of course 1 as played to the end. */
    static int plays(int videoId) throws Exception {
        JSONArray videos = new JSONObject(TestHost.get("api-super.example", "/api/watch/course_detail",
                "sn", WatchDiscoveryApiUtils.getSn(), "course_id", "1")).getJSONObject("data").getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            if (videos.getJSONObject(i).getInt("video_id") == videoId) return videos.getJSONObject(i).getInt("video_play");
        }
        return -1;
    }

    /** On Wi-Fi, so the player starts without asking for mobile traffic. */
    static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The video list, opened with the discovery tab's "more" of its videos. */
    static VideoListActivity videos(NewMainActivity main) throws Exception {
        DiscoveryArticleTest.discovery(main).findViewById(com.dralatro.smartwatch.R.id.more).performClick();
        return TestHost.next(main, VideoListActivity.class);
    }

    /** Taps the row of the video list with the given video title: its course opens. */
    static CourseDetailActivity open(VideoListActivity videos, String title) throws Exception {
        RecyclerView rows = videos.findViewById(com.dralatro.smartwatch.R.id.video_list);
        TestHost.await("the videos", 20000, () -> row(rows, com.dralatro.smartwatch.R.id.title, title) != null);
        row(rows, com.dralatro.smartwatch.R.id.title, title).performClick();
        return TestHost.next(videos, CourseDetailActivity.class);
    }

    static AliyunVodPlayer player(CourseDetailActivity course) {
        return ReflectionHelpers.getField(course.findViewById(com.dralatro.rbmanager.R.id.ali_player_view), "mAliyunVodPlayer");
    }

    static PlayerTipsViewBase tips(CourseDetailActivity course) {
        return ((AliPlayerView) course.findViewById(com.dralatro.rbmanager.R.id.ali_player_view)).getUIManager().getTipsView();
    }

    /** A course opened from the video list plays the video chosen in it, and a play to the end is counted. */
    @Test
    public void chosenVideoPlaysAndIsCounted() throws Exception {
        NewMainActivity main = AppStoreTest.signIn("13900000100", "860000000000100");
        wifi();
        VideoListActivity videos = videos(main);
        CourseDetailActivity course = open(videos, "第一课 倾听");
        AliyunVodPlayer player = player(course);
        TestHost.await("the first video", 20000, () -> player.getMediaInfo() != null);
        assertEquals("vid101", player.getMediaInfo().getVideoId());

        RecyclerView list = course.findViewById(com.dralatro.rbmanager.R.id.vp_content).findViewById(com.dralatro.rbmanager.R.id.recyclerview);
        TestHost.await("the course's videos", 20000, () -> row(list, com.dralatro.rbmanager.R.id.video_name, "第三课 鼓励") != null);
        int before = plays(103);
        row(list, com.dralatro.rbmanager.R.id.video_name, "第三课 鼓励").findViewById(com.dralatro.rbmanager.R.id.root).performClick();
        TestHost.await("the chosen video playing", 20000, () -> player.getMediaInfo() != null
                && "vid103".equals(player.getMediaInfo().getVideoId())
                && player.getPlayerState() == IAliyunVodPlayer.PlayerState.Started);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(IAliyunVodPlayer.PlayerState.Completed, player.getPlayerState());
        TestHost.await("the play counted", 20000, () -> {
            try {
                return plays(103) == before + 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** On mobile data the player waits for the user's OK; a video the service refuses a play auth shows the error tip. */
    @Test
    public void playerWaitsForMobileConsentAndShowsRefusedAuth() throws Exception {
        NewMainActivity main = AppStoreTest.signIn("13900000101", "860000000000101");
        VideoListActivity videos = videos(main);
        CourseDetailActivity course = open(videos, "第一课 交通安全");
        AliyunVodPlayer player = player(course);
        PlayerTipsViewBase tips = tips(course);
        TestHost.await("the mobile data tip", 20000, () -> tips.getStatus() == PlayerTipsViewBase.STATUS_MOBILE_NET);
        assertEquals(IAliyunVodPlayer.PlayerState.Idle, player.getPlayerState());
        assertTrue(SettingAndFeedbackTest.shows(tips, course.getString(com.dralatro.aliyunplayerlib.R.string.player_tips_mobile_net)));
        tips.getTipsClickView().performClick();
        TestHost.await("the video playing", 20000, () -> player.getPlayerState() == IAliyunVodPlayer.PlayerState.Started);
        assertEquals("vid201", player.getMediaInfo().getVideoId());

        // a video taken off the service since the list was loaded
        Util.enterCourseDetailActivity(videos, SWApplication.getInstance().getUserModel().userId, 2, "vid299", "已下架的视频", 299);
        CourseDetailActivity gone = TestHost.next(videos, CourseDetailActivity.class);
        TestHost.await("the error tip", 20000, () -> tips(gone).getStatus() == PlayerTipsViewBase.STATUS_ERROR_NO_VIDSTS);
        assertTrue(SettingAndFeedbackTest.shows(tips(gone), gone.getString(com.dralatro.aliyunplayerlib.R.string.player_tips_vidsts_fail)));
        assertNull(player(gone).getMediaInfo());
    }

    /** A course left with the home key while its play auth is on the way offers to continue once the user is back. */
    @Test
    public void courseLeftDuringAuthFetchContinuesOnReturn() throws Exception {
        NewMainActivity main = AppStoreTest.signIn("13900000102", "860000000000102");
        wifi();
        VideoListActivity videos = videos(main);
        RecyclerView rows = videos.findViewById(com.dralatro.smartwatch.R.id.video_list);
        TestHost.await("the videos", 20000, () -> row(rows, com.dralatro.smartwatch.R.id.title, "第一课 倾听") != null);
        List<Runnable> held = new ArrayList<>(); // a slow network: the play auth comes after the user left
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        row(rows, com.dralatro.smartwatch.R.id.title, "第一课 倾听").performClick();
        ActivityController<CourseDetailActivity> course = Robolectric.buildActivity(CourseDetailActivity.class,
                shadowOf(videos).getNextStartedActivity()).setup();
        course.pause().stop();
        ShadowPausedAsyncTask.overrideExecutor(null);
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        course.restart().start().resume();
        PlayerTipsViewBase tips = tips(course.get());
        TestHost.await("the continue tip", 20000, () -> tips.getStatus() == PlayerTipsViewBase.STATUS_CONTINUE);
        tips.getTipsClickView().performClick();
        AliyunVodPlayer player = player(course.get());
        TestHost.await("the video playing", 20000, () -> player.getPlayerState() == IAliyunVodPlayer.PlayerState.Started);
        assertEquals("vid101", player.getMediaInfo().getVideoId());
    }
}
