/*
 * Shows a full-screen share sheet. It reads the title, text, image path, web URL and share type
 * from the launching intent, then fills a grid with the share targets found on the device. A tap
 * on a grid icon goes through the adapter to hideShareMenu. That method slides the panel down and,
 * when the animation ends, clickGridViewItem dispatches on the tapped package name.
 * setShowPlatforms must run before init, because init and the grid builder read showWeiXinFriends.
 * A touch outside the panel closes the activity unless the panel is already hiding; Back always
 * closes it.
 */
package com.dralatro.platformshare;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dralatro.smartwatch.BaseActivity;
import com.dralatro.smartwatch.R;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlatformShareActivity extends BaseActivity {

    private ShareWeiXin shareWeiXin;

    private boolean showWeiXinFriends;
    /**
     * Set when the hide animation starts and never cleared. It blocks a second grid tap and the
     * outside-touch exit while the panel slides away.
     */
    private boolean isHideLayout = false;
    private LinearLayout shareLayout;
    private ShareGridViewAdapter shareAdapter;

    /**
     * These fields are filled once in onCreate from the intent extras. Each one is null when its
     * extra is absent, apart from the one that shareType requires.
     */
    public String title;
    public String describe;
    public String picPath;
    public String webUrl;

    public int shareType; // 1:图片 2:网页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        shareType = getIntent().getIntExtra(PlatformConstants.SHARE_TYPE, PlatformConstants.SHARE_TYPE_IMAGE);
        title = getIntent().getStringExtra(PlatformConstants.SHARE_TITLE);
        describe = getIntent().getStringExtra(PlatformConstants.SHARE_CONTENT);
        picPath = getIntent().getStringExtra(PlatformConstants.SHARE_IMAGE_PATH);
        webUrl = getIntent().getStringExtra(PlatformConstants.SHARE_WEB_URL);
        MyLog.i("----------------webUrl = " + webUrl);

        // Finishes before setContentView when the payload the type needs is missing. For example,
        // type 2 with no webUrl extra ends the activity at once; any other type value passes
        // without a check.
        if ((shareType == PlatformConstants.SHARE_TYPE_IMAGE && picPath == null)
                || (shareType == PlatformConstants.SHARE_TYPE_WEB && webUrl == null)) {
            finish();
            return;
        }

        setContentView(R.layout.platformshare_main);
        getWindow().setGravity(Gravity.FILL);
        // Must come before init, because init and getShareApList read showWeiXinFriends.
        setShowPlatforms(true, true, true, true);
        init();
    }

    public void setShowPlatforms(boolean showWeiXinFriends, boolean showWeixinCircle, boolean showShortMessage, boolean showEmail) {
        this.showWeiXinFriends = showWeiXinFriends;
    }

    private void init() {
        initGridView();
        if (showWeiXinFriends) {
            shareWeiXin = new ShareWeiXin(this);
        }
    }

    /**
     * Runs at most once per activity. It slides the panel down by its own height over 100 ms and
     * defers the dispatch of position until the animation ends, so the slide finishes before a
     * share screen opens.
     */
    public void hideShareMenu(final int position) {
        if (isHideLayout) {
            return;
        }
        isHideLayout = true;
        int height = shareLayout.getHeight();
        Animation animation = new TranslateAnimation(0, 0, 0, height);
        animation.setDuration(100);
        shareLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                clickGridViewItem(position);
            }
        });
        // Made invisible now so that the panel is not shown again when the translation ends and
        // the view returns to its layout position.
        shareLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Maps the tapped entry to an action. The WEIXIN package name shares with share(false), and
     * the same name with "1" appended (via string concatenation) uses share(true). The QQ names do
     * nothing here, and MORE_PACKAGE sends a plain ACTION_SEND intent.
     */
    private void clickGridViewItem(int position) {
        String packageName = shareAdapter.getList().get(position);
        if (packageName.equals(PlatformConstants.WEIXIN_PACKAGE)) { //weixin
            if (shareWeiXin != null) {
                shareWeiXin.share(false);
            } else {
                MyToast.showShortToast(this, getString(R.string.share_failed), null);
            }
        } else if (packageName.equals(PlatformConstants.WEIXIN_PACKAGE + 1)) { //weixin friends circle
            if (shareWeiXin != null) {
                shareWeiXin.share(true);
            } else {
                MyToast.showShortToast(this, getString(R.string.share_failed), null);
            }
        } else if (packageName.equals(PlatformConstants.QQ_PACKAGE) ||
                packageName.equals(PlatformConstants.QQ_PACKAGE + 1)) {
            // QQ entries are not handled here
        } else if (packageName.equals(PlatformConstants.MORE_PACKAGE)) {
            Intent intent = new Intent(Intent.ACTION_SEND);

            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(picPath)));
            intent.setType("image/*");
            // Only web shares get a subject and text. The text is describe followed directly by
            // webUrl with no separator: "abc" and "def" give "abcdef".
            if (shareType == PlatformConstants.SHARE_TYPE_WEB) {
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                intent.putExtra(Intent.EXTRA_TEXT, describe + webUrl);
            }
            Intent.createChooser(intent, "select app");
            try {
                // If no activity can handle the intent, the failure toast is shown; the activity
                // exits either way.
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                MyToast.showShortToast(this, getString(R.string.share_failed), null);
            }
            exitActivity();
        }
    }

    /**
     * Must run after setContentView. It creates the adapter before building the list, so that
     * getShareApList sees a non-null shareAdapter and can run the QQ check.
     */
    private void initGridView() {
        shareLayout = (LinearLayout) findViewById(R.id.share_layout_id);
        //add a empty onTouchListener to disable touch event
        //so if click on empty area of shareLayout, no response
        shareLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        GridView gridView = (GridView) findViewById(R.id.share_gridview_id);
        shareAdapter = new ShareGridViewAdapter(this);
        shareAdapter.setlist(getShareApList());
        gridView.setAdapter(shareAdapter);
    }

    /**
     * Queries the activities that accept an image ACTION_SEND. The WEIXIN package is added only
     * once, even if it exposes several matching activities, because wxSize stops after the first.
     * It is also added only when showWeiXinFriends is set. QQ is added through an
     * installed-package scan, but only when at least one image sender exists; an empty query gives
     * an empty grid.
     */
    private ArrayList<String> getShareApList() {
        ArrayList<String> apList = new ArrayList<String>();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        PackageManager manager = getPackageManager();
        List<ResolveInfo> resInfo = manager.queryIntentActivities(intent, 0);
        if (!resInfo.isEmpty()) {

            int wxSize = 0;
            for (ResolveInfo ri : resInfo) {
                ActivityInfo ai = ri.activityInfo;

                // weixin
                if (ai.packageName.equals(PlatformConstants.WEIXIN_PACKAGE)) {
                    if (wxSize == 0) {
                        if (showWeiXinFriends) {
                            apList.add(ai.packageName);
                        }
                        wxSize++;
                    }
                }
            }

            //qq
            if (shareAdapter != null) {
                if (shareAdapter.isQQClientAvailable(this)) {
                    apList.add(PlatformConstants.QQ_PACKAGE);
                }
            }
        }
        return apList;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches that the panel does not consume, meaning touches outside it. It
        // is ignored while the panel hides, so the pending dispatch is not cut off by finish.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isHideLayout) {
                exitActivity();
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    public void exitActivity() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
