/*
 * Shows a step record screen with three pages that can be picked from a title strip or by swiping
 * a ViewPager2. onCreate inflates the binding, sets the title and back button, then calls
 * initIndicator. initIndicator links a MagicIndicator navigator to the pager in both directions:
 * tapping a title moves the pager, and the pager's callbacks move the indicator. mTitleList sets
 * how many tabs and pages there are, and its index order matches the type number each
 * StepRecordFragment receives.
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

class StepRecordActivity : SwipeBackAppCompatActivity() {

    /**
     * Assigned in onCreate before initIndicator runs, because every listener and adapter below
     * reads it.
     */
    private lateinit var viewBinding: ActivityHeartRateRecordBinding

    /**
     * Its size is both the navigator's count and the adapter's item count, so a new entry adds a
     * tab and a page together.
     */
    private val mTitleList = arrayListOf("日", "周", "月")

    /**
     * Each page's fragment is kept once it is built, so createFragment returns the same instance
     * for a position while this activity lives.
     */
    private var dayFragment: StepRecordFragment? = null
    private var weekFragment: StepRecordFragment? = null
    private var monthFragment: StepRecordFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setDarkStatusGray(this,true)
        viewBinding = ActivityHeartRateRecordBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.titleText.text = "计步"
        viewBinding.titleLeftBtn.setOnClickListener {
            finish()
        }
        // Runs only after setContentView, because it configures views from the inflated binding.
        initIndicator()
    }

    private fun initIndicator() {
        // The same pixel padding goes on all four sides of the strip.
        val indicatorPadding = resources.getDimensionPixelOffset(R.dimen.sport_navigator_padding)
        viewBinding.indicator.setPadding(
            indicatorPadding,
            indicatorPadding,
            indicatorPadding,
            indicatorPadding
        )
        val navigator = CommonNavigator(this)
        // Adjust mode splits the width evenly across the titles, so each of the three titles gets
        // a third.
        navigator.isAdjustMode = true
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipTitleView = ClipPagerTitleView(context)
                clipTitleView.text = mTitleList[index]
                clipTitleView.setTextColor(ContextCompat.getColor(context, R.color.black))
                clipTitleView.setClipColor(ContextCompat.getColor(context, R.color.black))
                // Each title keeps its own index, so tapping the third title selects page 2, and
                // the pager callback then moves the line.
                clipTitleView.setOnClickListener {
                    viewBinding.pager2.currentItem = index
                }
                return clipTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // For example, a 40px height with 4px padding on each side gives a 32px line.
                val height = context.resources.getDimension(R.dimen.new_sport_navigator_height)
                val indicatorPadding =
                    context.resources.getDimension(R.dimen.sport_navigator_padding)
                val roundRadius = context.resources.getDimension(R.dimen.card_view_corner_radius)
                // The line fills the navigator height minus the padding on both sides
                indicator.lineHeight = height - 2 * indicatorPadding
                indicator.roundRadius = roundRadius
                indicator.setColors(context.resources.getColor(R.color.white))
                return indicator
            }
        }
        viewBinding.indicator.navigator = navigator

        // Forwards the pager's scroll position and offset so the line can move between titles;
        // position 0 with offset 0.5 puts it halfway between the first and second titles.
        viewBinding.pager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                viewBinding.indicator.onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels
                )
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

    /**
     * Inner class so it can read and fill the cached fragment fields and mTitleList.
     */
    private inner class PageAdapter : FragmentStateAdapter(this@StepRecordActivity) {
        override fun getItemCount(): Int {
            return mTitleList.size
        }

        override fun createFragment(position: Int): Fragment {
            // Position 0 builds type 0 and position 1 builds type 1; any other position falls to
            // type 2. The device id is read only when a fragment is first built, so a cached
            // fragment keeps that id.
            return when (position) {
                0 -> {
                    if (dayFragment == null) {
                        dayFragment = StepRecordFragment(0, swApplication.deviceModel.deviceId)
                    }
                    // Not null here, because the branch above assigns it when it is missing.
                    dayFragment!!
                }
                1 -> {
                    if (weekFragment == null) {
                        weekFragment = StepRecordFragment(1, swApplication.deviceModel.deviceId)
                    }
                    weekFragment!!
                }
                else -> {
                    if (monthFragment == null) {
                        monthFragment = StepRecordFragment(2, swApplication.deviceModel.deviceId)
                    }
                    monthFragment!!
                }
            }
        }
    }
}
