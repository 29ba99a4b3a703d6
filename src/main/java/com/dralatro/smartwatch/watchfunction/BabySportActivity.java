/*
 * Shows a child's sport data as paged tabs: there is always a pedometer page. A run page is added
 * only when the device's run flag is "1" and, for device types accepted by StringUtil.isW7OrMore,
 * the running app appears in the installed-app list that SPUtil stores for the device. initView
 * picks the page titles, which feed both the BabySportPageAdapter and the tab strip built by
 * initIndicator. showIndicator records whether the run page exists and steers the re-upload
 * button. The pedometer loads once at start, the run page on its first selection, and re-upload
 * refreshes the current page at most once per five seconds.
 */
package com.dralatro.smartwatch.watchfunction;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dralatro.adapter.BabySportPageAdapter;
import com.dralatro.model.DeviceModel;
import com.dralatro.smartwatch.R;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 运动
 */

public class BabySportActivity extends SwipeBackAppCompatActivity {

    /**
     * Filled by x.view().inject in onCreate, so it is null until that call has run.
     */
    @ViewInject(R.id.title_text)
    private TextView      titleView;
    private ViewPager mPager;
    private BabySportPageAdapter pageAdapter;
    /**
     * Replaced in initView by a fixed-size list from Arrays.asList; the navigator adapter reads
     * its size and entries.
     */
    private List<String>         mTitleList = new ArrayList<>();
    public  DeviceModel          mDeviceModel;
    /**
     * True only when the run page was added, which means two tabs and a visible indicator.
     */
    private boolean              showIndicator = false;
    /**
     * Makes the automatic run-data request happen only on the first visit to page 1; later
     * requests come from the re-upload button.
     */
    private          boolean isFirstGetRunData     = true;
    /**
     * Time in milliseconds of the last accepted re-upload click; 0 lets the first click through.
     */
    private long clickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStatusBarUtil.setDarkStatusWhite(this,true);
        setContentView(R.layout.activity_baby_sport);
        // Must run before titleView is used on the next line and before the @Event click handlers
        // can fire.
        x.view().inject(this);
        titleView.setText(R.string.baby_sport);
        setImmerseLayout(findViewById(R.id.sport_layout));
        // initView reads run and deviceType from this model, so it has to be set first.
        mDeviceModel = swApplication.getDeviceModel();
        initView();
    }

    private void initView() {
        String title1 = getString(R.string.sport_pedometer);
        String title2 = getString(R.string.sport_run);
        String[] titleName;
        // Example: run is "1" and the type passes isW7OrMore, but the running app is not
        // installed, so only the pedometer title is used and the indicator stays hidden.
        if ("1".equals(mDeviceModel.run)) {
            if (StringUtil.isW7OrMore(mDeviceModel.deviceType)) {
                if (getIsInstallRunning()) {
                    titleName = new String[]{title1,title2};
                    showIndicator = true;
                } else {
                    titleName = new String[]{title1};
                }
            } else {
                titleName = new String[]{title1,title2};
                showIndicator = true;
            }
        } else {
            titleName = new String[]{title1};
        }
        // Set before initIndicator, because the navigator's count and title texts come from this
        // list.
        mTitleList = Arrays.asList(titleName);
        pageAdapter = new BabySportPageAdapter(getSupportFragmentManager(), titleName);
        mPager = (ViewPager) findViewById(R.id.viewpager_sport);
        mPager.setAdapter(pageAdapter);
        if (showIndicator) {
            initIndicator();
        } else {
            findViewById(R.id.ll_indicator).setVisibility(View.GONE);
            // With a single page the tab strip is hidden, so the header shows the pedometer title
            // in place of the baby_sport text set in onCreate.
            titleView.setText(title1);
        }
        // Initial pedometer load, using the same false argument as the Xiao Xun re-upload path.
        if (pageAdapter.getPedometerFragment() != null) {
            pageAdapter.getPedometerFragment().reUploadOnClick(false);
        }
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the run page, which exists only when showIndicator is true, so
                // with one page this never triggers.
                if (position == 1 && isFirstGetRunData) {
                    isFirstGetRunData = false;
                    if (pageAdapter.getRunFragment() != null) {
                        pageAdapter.getRunFragment().requestData(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns true only if an element of the device's stored JSON array equals the running app's
     * package name; an empty array or unparsable JSON gives false.
     */
    private boolean getIsInstallRunning() {
        String list = SPUtil.getDeviceInstalledApplicationList(this, swApplication.getDeviceModel().deviceId);
        try {
            JSONArray array = new JSONArray(list);
            if (array.length() == 0) {
                return false;
            }
            for (int i = 0; i < array.length(); i++) {
                if (array.getString(i).equals("com.dralatro.running")) {
                    return true;
                }
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void initIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.indicator_sport);
        magicIndicator.setBackgroundResource(R.drawable.round_indicator_bg);
        // The same padding is applied around the indicator view and subtracted twice from the line
        // height, so the highlight fits inside the padded background. For example, height 40 px
        // and padding 4 px give a 32 px line.
        int padding = getResources().getDimensionPixelOffset(R.dimen.sport_navigator_padding);
        magicIndicator.setPadding(padding,padding,padding,padding);
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView simplePagerTitleView = new ClipPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setTextColor(ContextCompat.getColor(context, R.color.sport_navigator_text_nor));
                simplePagerTitleView.setClipColor(ContextCompat.getColor(context,R.color.sport_navigator_text_sel));
                // Tapping a title moves the pager; ViewPagerHelper.bind below keeps the indicator
                // in step when the user swipes.
                simplePagerTitleView.setOnClickListener(view -> mPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator bezierPagerIndicator = new LinePagerIndicator(context);
                float height = context.getResources().getDimension(R.dimen.sport_navigator_height);
                float padding = context.getResources().getDimension(R.dimen.sport_navigator_padding);
                float radius = context.getResources().getDimension(R.dimen.sport_navigator_radius);
                bezierPagerIndicator.setLineHeight(height - padding * 2);
                bezierPagerIndicator.setRoundRadius(radius);
                bezierPagerIndicator.setColors(context.getResources().getColor(R.color.sport_navigator_indicator));
                return bezierPagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mPager);
    }

    @Event(value = R.id.tv_reupload)
    private void reUploadOnClick(View view) {
        // Clicks within 5000 ms of the last accepted click only show the toast and do not reset
        // clickTime. Example: accepted at t=0, a click at 3000 is only toasted, and a click at
        // 6000 is accepted.
        if (System.currentTimeMillis() - clickTime < 5000) {
            MyToast.showShortToast(this, "已通知手表更新", null);
            return;
        }
        clickTime = System.currentTimeMillis();
        // The pedometer is refreshed when there is only one page or the first tab is current;
        // otherwise the run page is refreshed.
        if (!showIndicator || mPager.getCurrentItem() == 0) {
            if (pageAdapter.getPedometerFragment() != null) {
                // Xiao Xun devices get false plus a local toast; other types pass true to the
                // fragment.
                if (StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)) {//小迅重新上传
                    pageAdapter.getPedometerFragment().reUploadOnClick(false);
                    MyToast.showShortToast(this, "已通知手表更新", null);
                } else {
                    pageAdapter.getPedometerFragment().reUploadOnClick(true);
                }
            }
        } else {
            // If getRunFragment returns null, the NullPointerException is caught and printed, and
            // the click has no further effect.
            try {
                if (StringUtil.isW7OrMore(swApplication.getDeviceModel().deviceType)) {
                    MyLog.i("sport", "app installed list : "+
                            SPUtil.getDeviceInstalledApplicationList(this, swApplication.getDeviceModel().deviceId));
                    // The install list is checked again at click time, so an app installed after
                    // the screen opened is seen here.
                    if (isInstallRun()) {
                        pageAdapter.getRunFragment().requestData(true);
                    } else {
                        MyToast.showShortToast(this, getString(R.string.please_install_running), null);
                    }
                } else {
                    pageAdapter.getRunFragment().requestData(true);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Event(value = R.id.tv_back)
    private void tvbackOnClick(View view) {
        finish();
    }

    /**
     * Same membership test as getIsInstallRunning, used by the re-upload path; an empty or
     * unparsable list gives false.
     */
    private boolean isInstallRun() {
        String list = SPUtil.getDeviceInstalledApplicationList(this, swApplication.getDeviceModel().deviceId);
        try {
            JSONArray array = new JSONArray(list);
            if (array.length() == 0) {
                return false;
            }
            for (int i = 0; i < array.length(); i++) {
                if (array.getString(i).equals("com.dralatro.running")) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
