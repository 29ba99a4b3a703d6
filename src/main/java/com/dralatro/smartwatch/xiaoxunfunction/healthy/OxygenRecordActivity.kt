/*
 * Shows blood-oxygen records in three pages titled 日, 周 and 月, reusing the heart-rate screen's
 * layout binding with its own title. onCreate inflates and shows the layout before calling
 * initIndicator. initIndicator sets up the tab bar, ties it to the ViewPager2 in both directions
 * and assigns the adapter last. A title tap changes the pager's page, and each pager event is
 * relayed to the tab bar so its highlight tracks both taps and swipes. Each page is an
 * OxygenFragment given its page index and the current device id.
 */
package com.dralatro.smartwatch.xiaoxunfunction.healthy

import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.ActivityHeartRateRecordBinding
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyStatusBarUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

class OxygenRecordActivity : SwipeBackAppCompatActivity() {

    /**
     * Caches one fragment per page; createFragment builds each on first request and returns the
     * stored one after that.
     */
    private var dayFragment: OxygenFragment? = null
    private var weekFragment: OxygenFragment? = null
    private var monthFragment: OxygenFragment? = null
    /**
     * Drives both getCount in the tab adapter and getItemCount in the page adapter, keeping tabs
     * and pages equal in number; the index order matches the value passed to OxygenFragment.
     */
    private val mTitleList = arrayListOf("日", "周", "月")
    private lateinit var viewBinding: ActivityHeartRateRecordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setDarkStatusGray(this, true)
        viewBinding = ActivityHeartRateRecordBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.titleLeftBtn.setOnClickListener {
            finish()
        }
        viewBinding.titleText.text = "血氧"

        // viewBinding must already be set, as initIndicator uses its indicator and pager views.
        initIndicator()
    }

    private fun initIndicator() {
        //统一padding
        val padding = resources.getDimensionPixelOffset(R.dimen.sport_navigator_padding)
        viewBinding.indicator.setPadding(padding, padding, padding, padding)

        val commonNavigator = CommonNavigator(this)
        //自适应大小
        commonNavigator.isAdjustMode = true

        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ClipPagerTitleView(context)

                // index runs from 0 to mTitleList.size - 1, as set by getCount above.
                titleView.text = mTitleList[index]
                titleView.setTextColor(ContextCompat.getColor(context, R.color.black))
                titleView.setClipColor(ContextCompat.getColor(context, R.color.black))
                titleView.setOnClickListener {
                    // The new currentItem reaches the tab bar through the page-change callback
                    // registered below.
                    viewBinding.pager2.currentItem = index
                }

                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                val height = context.resources.getDimension(R.dimen.new_sport_navigator_height)
                val padding = context.resources.getDimension(R.dimen.sport_navigator_padding)
                val radius = context.resources.getDimension(R.dimen.card_view_corner_radius)
                // Subtracts the padding on both sides so the line fits inside the padded bar, e.g.
                // a 48px bar with 6px padding gives a 36px line.
                indicator.lineHeight = height - 2 * padding
                indicator.roundRadius = radius
                indicator.setColors(context.resources.getColor(R.color.white))
                return indicator
            }
        }
        viewBinding.indicator.navigator = commonNavigator
        // Relays each scroll, selection and state change unchanged to the indicator, keeping its
        // position in step with the pager.
        viewBinding.pager2.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                viewBinding.indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewBinding.indicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                viewBinding.indicator.onPageScrollStateChanged(state)
            }

        })
        viewBinding.pager2.adapter = PageAdapter()
    }

    private inner class PageAdapter: FragmentStateAdapter(this@OxygenRecordActivity) {
        override fun getItemCount(): Int {
            return mTitleList.size
        }

        override fun createFragment(position: Int): Fragment {
            // Any position other than 0 or 1 yields the month page; only 2 occurs with three
            // titles.
            when(position) {
                0 -> {
                    if (null == dayFragment) {
                        // deviceId is taken from swApplication at first creation only; the cached
                        // fragment keeps that value afterwards.
                        dayFragment = OxygenFragment(0, swApplication.deviceModel.deviceId)
                    }
                    return dayFragment!!
                }
                1 -> {
                    if (null == weekFragment) {
                        weekFragment = OxygenFragment(1, swApplication.deviceModel.deviceId)
                    }
                    return weekFragment!!
                }
                else -> {
                    if (null == monthFragment) {
                        monthFragment = OxygenFragment(2, swApplication.deviceModel.deviceId)
                    }
                    return monthFragment!!
                }
            }
        }
    }

}
