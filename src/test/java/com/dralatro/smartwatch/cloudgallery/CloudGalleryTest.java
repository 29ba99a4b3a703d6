package com.dralatro.smartwatch.cloudgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.model.ShowListImageModel;
import com.dralatro.smartwatch.cloudgallery.bean.CloudPic;
import com.dralatro.smartwatch.appstore.AppStoreTest;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.setting.SettingAndFeedbackTest;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CloudGalleryTest {
    private NewMainActivity main;
    private CloudGalleryNotifyWatchActivity notify;

    /** An X1, whose user page lists 云相册, signed in; its album row opened and the watch told, the button offers to join. */
    private TextView notifiedWatch(String phone, String imei) throws Exception {
        TestHost.cloud();
        TestHost.get(AppStoreTest.STAND_IN, "/stub/online", "imei", imei, "type", "X1");
        main = AppStoreTest.signIn(phone, imei);
        // the messages tab's cloud-album row
        main.getSupportFragmentManager().findFragmentByTag("message").getView().findViewById(R.id.cloud_gallery_item).performClick();
        notify = TestHost.next(main, CloudGalleryNotifyWatchActivity.class);
        TextView button = notify.findViewById(R.id.notify_watch_btn);
        AppStoreTest.click(button);
        TestHost.await("the watch's album", 20000, () -> button.getText().toString().startsWith("加入"));
        return button;
    }

    /** Joins the album through the operator's login page, then opens it from the user page's 云相册. */
    private ShowCloudPictureActivity joinedAlbum(String phone, TextView button) throws Exception {
        // Not yet signed in with the album operator: the join opens its login page (the button
        // drops taps within 1.5 s of the last).
        Thread.sleep(1500);
        button.performClick();
        TestHost.await("the login page", 20000, () -> shadowOf(notify).peekNextStartedActivity() != null);
        CloudGalleryActivity login = TestHost.next(notify, CloudGalleryActivity.class);
        com.tencent.smtt.sdk.WebView web = login.findViewById(R.id.web_view);
        String uuid = Uri.parse(web.getUrl().replace("#/middlePage", "")).getQueryParameter("uuid");
        TestHost.get(AppStoreTest.STAND_IN, "/stub/cloud/login", "uuid", uuid, "phone", phone);
        android.webkit.WebView page = (android.webkit.WebView) web.getView();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://cloud.gallery.example/cloudalbum/cmccIndex.html");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestHost.await("the joined album", 20000, () -> notify.isFinishing());
        // Joined: the album page opens (type 1, with the album token).
        assertEquals(1, shadowOf(notify).getNextStartedActivity().getIntExtra("type", 0));
        while (shadowOf(notify).getNextStartedActivity() != null) ;

        MainHost.userItem(main, "云相册").performClick();
        TestHost.await("the album", 20000, () -> shadowOf(main).peekNextStartedActivity() != null);
        return TestHost.next(main, ShowCloudPictureActivity.class);
    }

    @Test
    public void showsThePhotoTheWatchUploaded() throws Exception {
        String phone = "13800000830", imei = "860000000000830";
        TextView button = notifiedWatch(phone, imei);
        String photo = new JSONObject(TestHost.get(AppStoreTest.STAND_IN, "/stub/cloud/photo", "id", "D" + imei)).getString("data");
        // The album from the user page's 云相册: the watch's pictures, newest first.
        ShowCloudPictureActivity album = joinedAlbum(phone, button);
        RecyclerView pictures = album.findViewById(R.id.pic_list);
        View[] first = new View[1];
        TestHost.await("the pictures", 20000, () -> {
            SettingAndFeedbackTest.shows(pictures, "");
            for (int i = 0; i < pictures.getChildCount() && first[0] == null; i++) {
                first[0] = pictures.getChildAt(i).findViewById(R.id.img);
            }
            return first[0] != null;
        });
        first[0].performClick();
        Intent big = shadowOf(album).getNextStartedActivity();
        ShowListImageModel shown = ((ArrayList<ShowListImageModel>) big.getSerializableExtra("showListImage")).get(0);
        assertEquals("https://cloud.gallery.example/pic/" + photo + ".png", shown.imageUrl);    }

    @Test
    public void loadsEveryPictureOfAnAlbumPageByPage() throws Exception {
        String phone = "13800000836", imei = "860000000000836";
        TextView button = notifiedWatch(phone, imei);
        // the album's 100 pictures and 63 more: three pages, the last holding one picture
        for (int i = 0; i < 63; i++) TestHost.get(AppStoreTest.STAND_IN, "/stub/cloud/photo", "id", "D" + imei);
        ShowCloudPictureActivity album = joinedAlbum(phone, button);
        RecyclerView pictures = album.findViewById(R.id.pic_list);
        // the user taps the footer for the next page until it says that all are loaded
        TestHost.await("the whole album", 30000, () -> {
            if (SettingAndFeedbackTest.shows(pictures, "已经全部为你加载完毕")) return true;
            View footer = pictures.getChildAt(pictures.getChildCount() - 1);
            if (footer instanceof TextView && "上拉加载更多".contentEquals(((TextView) footer).getText())) footer.performClick();
            return false;
        });
        int shown = 0;
        for (CloudPic pic : ((GalleryAdapter) ((LRecyclerViewAdapter) pictures.getAdapter()).getInnerAdapter()).getPicData()) {
            if (!pic.getBigthumbnailURL().isEmpty()) shown++;
        }
        assertEquals(163, shown);
    }
}
