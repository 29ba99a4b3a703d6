package com.dralatro.platformshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.rbmanager.ui.widget.ShareDialog;
import com.dralatro.rbmanager.util.WatchDiscoveryApiUtils;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.appstore.AppStoreTest;
import com.dralatro.smartwatch.newui.activity.ArticleDetailActivity;
import com.dralatro.smartwatch.newui.DiscoveryArticleTest;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.ArticleListActivity;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.setting.SettingAndFeedbackTest;
import com.dralatro.smartwatch.wxapi.WXEntryActivity;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** A new article of type 3, opened from its list as DiscoveryArticleTest does. */
    static ArticleDetailActivity article(String phone, String title) throws Exception {
        NewMainActivity main = AppStoreTest.signIn(phone, "86" + phone + "00");
        TestHost.get(AppStoreTest.STAND_IN, "/stub/article", "type_id", "3", "title", title);
        MainHost.findText(DiscoveryArticleTest.discovery(main), "#学习方法").performClick();
        ArticleListActivity list = TestHost.next(main, ArticleListActivity.class);
        RecyclerView rows = list.findViewById(R.id.article_list);
        TestHost.await("the article in its list", 20000, () -> cell(rows, title) != null);
        cell(rows, title).performClick();
        ArticleDetailActivity detail = TestHost.next(list, ArticleDetailActivity.class);
        TestHost.await("the article", 20000, () -> detail.findViewById(R.id.bottom_bar).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** The laid-out row or cell of list that shows text. */
    static View cell(RecyclerView list, String text) {
        SettingAndFeedbackTest.shows(list, "");
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SettingAndFeedbackTest.shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps the share button, then the dialog's cell titled target. */
    static void share(ArticleDetailActivity detail, String target) {
        detail.findViewById(R.id.share).performClick();
        ShareDialog dialog = (ShareDialog) detail.getSupportFragmentManager().findFragmentByTag("share_dialog");
        cell(dialog.getView().findViewById(R.id.recyclerview), target).performClick();
    }

    /** How often the stand-in counted the article shared. */
    static int shares(int id) {
        try {
            return new JSONObject(TestHost.get("api-aide.example", "/api/article_detail", "sn",
                    WatchDiscoveryApiUtils.getSn(), "article_id", "" + id)).getJSONObject("data").getInt("share");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void qqShareHandsTheArticlePageToTheStandIn() throws Exception {
        String title = "分享的文章13900000200";
        ArticleDetailActivity detail = article("13900000200", title);
        int id = detail.getIntent().getIntExtra("id", -1);
        String page = "https://share-portal.example/share/article?id=" + id;
        share(detail, "QQ");
        Bundle handed = QQShare.lastShare();
        assertEquals(title, handed.getString(QQShare.SHARE_TO_QQ_TITLE));
        assertEquals(page, handed.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        assertTrue(TestHost.get("share-portal.example", "/share/article", "id", "" + id).contains(title));
        TestHost.await("the share counted", 20000, () -> shares(id) == 1);
        // Qzone is QQ with its flag; copying the link puts the same page on the clipboard.
        share(detail, "QQ空间");
        assertEquals(QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN, QQShare.lastShare().getInt(QQShare.SHARE_TO_QQ_EXT_INT));
        assertEquals(page, QQShare.lastShare().getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        share(detail, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(page, clipboard.getPrimaryClip().getItemAt(0).getUri().toString());
        TestHost.await("both QQ shares counted", 20000, () -> shares(id) == 2);
    }

    /** WeChat answering a share: through the OpenSDK's channel to the app's WXEntryActivity. */
    static void weChatAnswers(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), sent.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, sent).create().get().isFinishing());
    }

    @Test
    public void weChatAnswerReachesTheArticleThroughWXEntryActivity() throws Exception {
        ArticleDetailActivity detail = article("13900000201", "分享到微信的文章13900000201");
        int id = detail.getIntent().getIntExtra("id", -1);
        share(detail, "朋友圈");
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        TestHost.await("the WeChat share counted", 20000, () -> shares(id) == 1);
        weChatAnswers(BaseResp.ErrCode.ERR_SENT_FAILED);
        TestHost.await("the failure shown", 5000, () -> detail.getString(R.string.artical_share_artical_address_fail_text)
                .equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, shares(id));
    }
}
