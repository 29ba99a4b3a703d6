/*
 * Hosts a PublicWebFragment that loads the url intent extra, and shows the fragment's page titles
 * in a toolbar. Back, from the toolbar arrow or the hardware key, first steps back through the web
 * history and closes the Activity only when there is none.
 */
package com.dralatro.rbmanager.web;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.base.BaseActivity;
import com.dralatro.rbmanager.base.BasePresenter;

public class PublicWebActivity extends BaseActivity {
    //公共WEB Activity
    private PublicWebFragment publicWebFragment;
    private TextView tv_toolbar_title;
    private RelativeLayout toolbar;
    private ImageView iv_toolbar_back;



    @Override
    protected int provideContentViewId() {

        return R.layout.acitvity_public_web;
    }



    @Override
    public void initView() {
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        iv_toolbar_back = (ImageView) findViewById(R.id.iv_toolbar_back);
        tv_toolbar_title = (TextView) findViewById(R.id.tv_toolbar_title);
        // A missing type defaults to 5; any value but 4 leaves the toolbar visibility as the
        // layout sets it.
        int type = getIntent().getIntExtra("type", 5);
        if (type == 4) {
            toolbar.setVisibility(View.VISIBLE);
        }
        // AgentWeb.back() returns false when there is no history left, and only then does the
        // Activity finish.
        iv_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回键
                if (!publicWebFragment.mAgentWeb.back()) {
                    finish();
                }
            }
        });
        // A fresh fragment is always built, but on recreation the one restored into
        // fragment_container replaces it, so the title listener goes to the fragment actually
        // shown.
        publicWebFragment = new PublicWebFragment();

        Bundle b = new Bundle();
        b.putString("url", getIntent().getStringExtra("url"));
        publicWebFragment.setArguments(b);
        if (savedInstanceState != null) {
            PublicWebFragment restored = (PublicWebFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (restored != null) {
                publicWebFragment = restored;
            }
        }
        publicWebFragment.setOnSetTitleLister(new PublicWebFragment.OnSetTitleLister() {
            @Override
            public void onSetTitle(String title) {
                tv_toolbar_title.setText(title);
            }
        });
        // Adding only on first creation keeps a second fragment from stacking on the one the
        // manager restores.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, publicWebFragment)
                    .commit();
        }

    }

    @Override
    public   boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super, so default back handling is skipped and only the web
        // history step or finish applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!publicWebFragment.mAgentWeb.back()) {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * This screen has no presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
