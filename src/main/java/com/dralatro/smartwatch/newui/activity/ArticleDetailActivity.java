/*
 * Shows one discovery article, picked by the "id" intent extra, and lets the user approve, collect
 * and share it. onCreate sets up the WebView, reports action code 1 for the article, registers the
 * WXShare helper and creates the Tencent instance, then calls getArticleData. A successful load
 * stores articleDetail, renders its HTML and reveals the bottom bar, the approve button and the
 * share button. The approve and collect buttons toggle through doArticleAction and
 * cancelArticleAction, and their selected state changes only when the server call succeeds. A
 * successful share through either WXShare or ShareUiListener reports action code 3 through
 * shareCourseEvent.
 */
package com.dralatro.smartwatch.newui.activity;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dralatro.model.ArticleDetail;
import com.dralatro.rbmanager.ui.widget.ShareDialog;
import com.dralatro.rbmanager.util.UIUtils;
import com.dralatro.rbmanager.wxapi.OnResponseListener;
import com.dralatro.rbmanager.wxapi.WXShare;
import com.dralatro.smartwatch.R;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.DiscoveryApiUtils;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import xyz.hanks.library.bang.SmallBangView;

public class ArticleDetailActivity extends SwipeBackAppCompatActivity implements View.OnClickListener {

    @ViewInject(R.id.title_text)
    private TextView titleText;
    @ViewInject(R.id.article_web)
    private WebView article_webview;


    @ViewInject(R.id.like_approve)
    private SmallBangView mBtnApprove;
    @ViewInject(R.id.like_collect)
    private SmallBangView mBtnCollect;
    @ViewInject(R.id.bottom_bar)
    private View bottomBar;
    @ViewInject(R.id.share)
    private View shareBtn;

    @ViewInject(R.id.loading_data)
    private View mLoadingData;
    @ViewInject(R.id.error_layout)
    private View mErrorLayout;

    private String articalUrl;
    /**
     * Taken from the "id" extra, or -1 when it is absent. Every API call and every share link
     * built here uses it.
     */
    private int article_id;
    private WXShare wxShare;

    /**
     * Null until getArticleData succeeds. The share dialog ignores every click while it is still
     * null, because each share needs its title.
     */
    private ArticleDetail articleDetail;

    /**
     * Fades the loading overlay from opaque to fully transparent instead of changing its
     * visibility. getArticleData sets alpha back to 1 before each request, so a retry shows the
     * overlay again.
     */
    private void hideLoading() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mLoadingData, "alpha", 1f, 0f);
        objectAnimator.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        x.view().inject(this);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        String title = getIntent().getStringExtra("title");
        article_id = getIntent().getIntExtra("id", -1);
        titleText.setText(title);

        mBtnApprove.setOnClickListener(this);
        mBtnCollect.setOnClickListener(this);

        findViewById(R.id.click_to_retry).setOnClickListener(v -> getArticleData());

        // The approve button and the bottom bar stay hidden until getArticleData succeeds. After a
        // failed load they stay hidden while the error layout is shown.
        mBtnApprove.setVisibility(View.INVISIBLE);
        bottomBar.setVisibility(View.GONE);


        WebSettings webSettings = article_webview.getSettings();
        webSettings.setJavaScriptEnabled(true); // 支持js
        webSettings.setSupportZoom(false); //点击屏幕后是否可缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);


        shareBtn.setOnClickListener(this);

        // Reports action code 1 for this article as soon as the screen opens. Both outcomes are
        // ignored, so the page loads whether or not this call succeeds.
        DiscoveryApiUtils.doArticleAction(swApplication.getUserModel().userId, 1, article_id, new DiscoveryApiUtils.GetResultCallBack() {
            @Override
            public void onSucceed(JSONObject result) {

            }

            @Override
            public void onFail(String errorMsg) {

            }
        });


        wxShare = new WXShare(this);

        // A successful share reports action code 3, a failed one shows the same toast used by the
        // Tencent share paths, and a cancel does nothing.
        wxShare.setListener(new OnResponseListener() {
            @Override
            public void onSuccess() {
                shareCourseEvent();
            }

            @Override
            public void onFail(String msg) {
                UIUtils.showToast(R.string.artical_share_artical_address_fail_text);
            }

            @Override
            public void onCancel() {

            }
        });

        // Paired with unregister in onDestroy.
        wxShare.register();
        // QQ登录参数: QQ应用在Q互联申请的app_id, 全局上下文
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        getArticleData();
    }

    /**
     * Maps the dialog's click type to a share path. Types 0 and 1 go to shareWXArtical with the
     * value swapped, so 0 becomes 1 and 1 becomes 0. Type 2 calls qqShare, type 3 calls
     * qqQzoneShare, and type 4 copies the article link to the clipboard as a raw URI and shows a
     * toast. Any other type does nothing. commitNowAllowingStateLoss adds the dialog at once and
     * does not throw if the activity state was already saved.
     */
    private void showShareDialog() {
        final ShareDialog dialog = ShareDialog.newInstance(new ShareDialog.ShareDilaogListener() {
            @Override
            public void onClick(int type) {
                if (articleDetail == null) return;
                if (type == 0 || type == 1) {
                    shareWXArtical( (type == 0) ? 1 : 0, article_id, articleDetail.title, "陪伴孩子共同成长，进阶精英父母！");
                } else if (type == 2) {
                    qqShare(article_id, articleDetail.title, "陪伴孩子共同成长，进阶精英父母！");
                } else if (type == 3) {
                    qqQzoneShare(article_id, articleDetail.title, "陪伴孩子共同成长，进阶精英父母！");
                } else if (type == 4) {
                    ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copied link has the same form and the same article id as the link built
                    // by the other share paths.
                    ClipData clip = ClipData.newRawUri("Label", Uri.parse("https://share-portal.example/share/article?id=" + article_id));
                    clipboard.setPrimaryClip(clip);
                    UIUtils.showToast(R.string.share_dialog_copylink_success);
                }
            }
        });
        getSupportFragmentManager().beginTransaction().add(dialog, "share_dialog").commitNowAllowingStateLoss();
    }

    /**
     * Builds the article URL from rId and passes type to WXShare.shareUrl unchanged. The swap
     * between dialog type and this value happens in showShareDialog.
     */
    private void shareWXArtical(int type, int rId, String title, String desc) {
        String url = "https://share-portal.example/share/article?id=" + rId;
        wxShare.shareUrl(type, this, url, title, desc);
    }

    private Tencent mTencent;

    /**
     * Fills the bundle keys that shareToQQ reads: req_type 1, title, summary, target URL, an empty
     * image URL and an app name. The result arrives in a new ShareUiListener.
     */
    public void qqShare(int id, String title, String desc){
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);// 标题
        params.putString("summary", desc);// 摘要
        params.putString("targetUrl", "https://share-portal.example/share/article?id=" + id);// 内容地址
        params.putString("imageUrl", "");// 网络图片地址
        params.putString("appName", "电话手表");// 应用名称
        mTencent.shareToQQ(this, params, new ShareUiListener());
    }

    /**
     * Reports action code 3 for the article and ignores both outcomes. It is called only from the
     * success callbacks of the two share channels.
     */
    private void shareCourseEvent() {
        DiscoveryApiUtils.doArticleAction(swApplication.getUserModel().userId, 3, article_id, new DiscoveryApiUtils.GetResultCallBack() {
            @Override
            public void onSucceed(JSONObject result) {

            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    /**
     * Used by both Tencent share calls. Completion reports the share through shareCourseEvent, an
     * error shows the share-failure toast, and a cancel does nothing.
     */
    private class ShareUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            shareCourseEvent();
        }

        @Override
        public void onError(UiError uiError) {
            UIUtils.showToast(R.string.artical_share_artical_address_fail_text);
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Same fields as qqShare except req_type 0 and no app name. The image is sent as an empty list
     * instead of an empty string.
     */
    public void qqQzoneShare(int id, String title, String desc) {
        Bundle params = new Bundle();
        params.putInt("req_type", 0);
        params.putString("title", title);// 标题
        params.putString("summary", desc);// 摘要
        params.putString("targetUrl", "https://share-portal.example/share/article?id=" + id);// 内容地址
        ArrayList<String> imgArry = new ArrayList<>();
        params.putStringArrayList("imageUrl", imgArry);
        mTencent.shareToQzone(this, params, new ShareUiListener());
    }

    /**
     * Resets the overlay and hides the error layout so that a retry starts from the loading state.
     * On success the content is loaded as HTML with a null base URL, and collect and approve are
     * selected only when their flag equals 1. On failure the error layout is shown and the share
     * button is hidden. onCreate and the retry button both call this.
     */
    private void getArticleData() {
        mLoadingData.setAlpha(1f);
        mErrorLayout.setVisibility(View.GONE);
        DiscoveryApiUtils.getArticleDetail(swApplication.getUserModel().userId, article_id, new DiscoveryApiUtils.GetArticleDetailResultCallBack() {
            @Override
            public void onSucceed(ArticleDetail articleDetail) {
                ArticleDetailActivity.this.articleDetail = articleDetail;
                article_webview.loadDataWithBaseURL(null, articleDetail.content, "text/html", "utf-8", null);
                bottomBar.setVisibility(View.VISIBLE);
                mBtnApprove.setVisibility(View.VISIBLE);
                mBtnCollect.setSelected(articleDetail.collect == 1);
                mBtnApprove.setSelected(articleDetail.approve == 1);

                hideLoading();

                shareBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String errorMsg) {
                hideLoading();
                showErrorLayout();
                shareBtn.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the share helper that onCreate registered.
        wxShare.unregister();
    }

    private void showErrorLayout() {
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.like_collect:
                // Toggles by the current selected state. When unselected it plays the animation
                // and sends action code 5; when selected it cancels action code 5. Selection
                // changes only in onSucceed, so a failed call leaves it as it was, although the
                // animation has already played.
                if (!mBtnCollect.isSelected()) {
                    mBtnCollect.likeAnimation();
                    DiscoveryApiUtils.doArticleAction(swApplication.getUserModel().userId, 5, article_id, new DiscoveryApiUtils.GetResultCallBack() {
                        @Override
                        public void onSucceed(JSONObject result) {
                            mBtnCollect.setSelected(true);
                        }

                        @Override
                        public void onFail(String errorMsg) {

                        }
                    });
                } else {
                    DiscoveryApiUtils.cancelArticleAction(swApplication.getUserModel().userId, 5, article_id, new DiscoveryApiUtils.GetResultCallBack() {
                        @Override
                        public void onSucceed(JSONObject result) {
                            mBtnCollect.setSelected(false);
                        }

                        @Override
                        public void onFail(String errorMsg) {

                        }
                    });
                }
                break;
            case R.id.like_approve:
                // Same toggle as collect, using action code 2. Failures of both the set and the
                // cancel call are only logged.
                if (!mBtnApprove.isSelected()) {
                    mBtnApprove.likeAnimation();
                    DiscoveryApiUtils.doArticleAction(swApplication.getUserModel().userId, 2, article_id, new DiscoveryApiUtils.GetResultCallBack() {
                        @Override
                        public void onSucceed(JSONObject result) {
                            mBtnApprove.setSelected(true);
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            MyLog.i("hwj", "--------------- onFail " + errorMsg);
                        }
                    });
                } else {
                    DiscoveryApiUtils.cancelArticleAction(swApplication.getUserModel().userId, 2, article_id, new DiscoveryApiUtils.GetResultCallBack() {
                        @Override
                        public void onSucceed(JSONObject result) {
                            mBtnApprove.setSelected(false);
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            MyLog.i("hwj", "--------------- onFail " + errorMsg);
                        }
                    });
                }
                break;
            case R.id.share:
                showShareDialog();
                break;
        }
    }
}
