/*
 * Shows a course's HTML description in a WebView with JavaScript enabled, filled from
 * UpdateCourseDetailListEvent. The subscription is sticky and is registered in initListener, so a
 * description posted before this fragment existed is still delivered once it registers. It
 * unregisters in onDestroy.
 */
package com.dralatro.rbmanager.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.base.BaseFragment;
import com.dralatro.rbmanager.base.BasePresenter;
import com.dralatro.rbmanager.mode.event.UpdateCourseDetailListEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDescriptionFragment extends BaseFragment {

    private WebView mWebView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_course_description;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {
        // The event handler uses mWebView, so this lookup has to happen before the registration in
        // initListener can deliver a sticky event.
        mWebView = view.findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        registerEventBus(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateCourseDetailListEvent(UpdateCourseDetailListEvent event) {
        // Loaded as UTF-8 HTML with a null base URL, and each event replaces the page shown
        // before.
        mWebView.loadDataWithBaseURL(null, event.courseDescription, "text/html", "utf-8", null);
    }

}
