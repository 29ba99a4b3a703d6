/*
 * Shows a full-screen, three-page image introduction in a ViewPager with a page indicator. Leaving
 * it, by the skip control or by the button on the last page, sets the introduceScene flag in
 * SPUtil. It then opens login or the main screen depending on the stored credentials. Pages are
 * built once into viewList, and the adapter adds and removes those same views as the pager
 * scrolls.
 */
package com.dralatro.smartwatch.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.login.LoginActivity;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.IndicatorView;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class IntroduceActivity extends Activity {
    private static final String TAG = "IntroduceActivity";

    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;

    @ViewInject(R.id.indicator)
    private IndicatorView mIndicatorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStatusBarUtil.setStatusBarFullTransparent(this);
        // These flags let content draw behind the system bars, and sticky immersive mode brings
        // the hidden navigation bar back only briefly on a swipe.
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_introduce);

        // Fills the @ViewInject fields. It must run after setContentView and before initView,
        // which uses mViewPager and mIndicatorView.
        x.view().inject(this);

        initView();

    }

    /**
     * Holds the inflated pages in display order; the adapter's count and items come straight from
     * this list.
     */
    ArrayList<View> viewList = new ArrayList<View>();

    private void initView() {
        int[] viewId = new int[]{R.drawable.introduce0, R.drawable.introduce1, R.drawable.introduce2};
        // The loop count of 3 must match viewId's length. Each page inflates the same layout with
        // a different image.
        for (int i = 0; i < 3; i++) {
            int directId = viewId[i];
            View view = getLayoutInflater().inflate(R.layout.viewpager_introduce_layout,null);
            ImageView imageView = (ImageView)view.findViewById(R.id.iv_content) ;
            imageView.setImageResource(directId);
            viewList.add(view);
        }
        // The continue button is made visible here, only on the last page.
        View view3 = viewList.get(2);

        View btnContinue = view3.findViewById(R.id.btn_continue);
        btnContinue.setVisibility(View.VISIBLE);
        btnContinue.setOnClickListener(v -> {
            SPUtil.setBoolean(IntroduceActivity.this,"introduceScene",true);
            Intent intent = new Intent();
            // Login is needed when either the stored username or the getAuthToken value is empty.
            // Only with both set does it go to NewMainActivity.
            if(StringUtil.isEmpty(SPUtil.getUsername(IntroduceActivity.this))
                    || StringUtil.isEmpty(SPUtil.getAuthToken(IntroduceActivity.this))) {
                intent.setClass(IntroduceActivity.this, LoginActivity.class);
            }else {
                MyLog.i("hwj","--------------IntroduceActivity ----- initView");
                intent.setClass(IntroduceActivity.this, NewMainActivity.class);
            }
            startActivity(intent);
            IntroduceActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);
            // finish removes the introduction from the back stack, so Back from the next screen
            // does not return here.
            finish();
        });
        // The skip control lives in the activity layout, not in a page, and repeats the continue
        // logic exactly.
        findViewById(R.id.skip).setOnClickListener(v -> {
            SPUtil.setBoolean(IntroduceActivity.this,"introduceScene",true);
            Intent intent = new Intent();
            if(StringUtil.isEmpty(SPUtil.getUsername(IntroduceActivity.this))
                    || StringUtil.isEmpty(SPUtil.getAuthToken(IntroduceActivity.this))) {
                intent.setClass(IntroduceActivity.this, LoginActivity.class);
            }else {
                MyLog.i("hwj","--------------IntroduceActivity ----- initView");
                intent.setClass(IntroduceActivity.this, NewMainActivity.class);

            }
            startActivity(intent);
            IntroduceActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);
            finish();
        });
        mViewPager.setAdapter(new MyViewPagerAdapter());
        mIndicatorView.setViewPager(mViewPager);
    }

    private class MyViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Each page's view is its own key. It is added to the container and returned, so
         * isViewFromObject can match by identity and destroyItem removes that same view.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(android.view.View view, Object o) {
            return view == o;
        }
    }

}
