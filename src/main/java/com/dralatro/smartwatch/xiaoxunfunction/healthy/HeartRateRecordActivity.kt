/*
 * Shows heart-rate records in three pages titled 日, 周 and 月, with a tab bar above a ViewPager2.
 * onCreate inflates the layout and then calls initIndicator, which builds the tab bar, links it
 * both ways with the pager and finally sets the page adapter. Tapping a title moves the pager, and
 * each pager scroll, selection and state change is passed back to the tab bar so the highlight
 * follows swipes. The adapter hands each page a HeartRateFragment built with its page index and
 * the current device id.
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

class HeartRateRecordActivity : SwipeBackAppCompatActivity() {

    /**
     * Holds one fragment per page so createFragment returns the same instance whenever it is asked
     * again for that position.
     */
    private var dayFragment: HeartRateFragment? = null
    private var weekFragment: HeartRateFragment? = null
    private var monthFragment: HeartRateFragment? = null
    /**
     * Its size sets both the tab count and the page count, so adding a title here adds a page too;
     * the order matches the fragment indexes 0, 1 and 2.
     */
    private val mTitleList = arrayListOf("日", "周", "月")
    private lateinit var viewBinding: ActivityHeartRateRecordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setDarkStatusGray(this, true)
        viewBinding = ActivityHeartRateRecordBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.titleText.text = "心率"
        viewBinding.titleLeftBtn.setOnClickListener {
            finish()
        }

        // Must run after viewBinding is assigned above, since initIndicator reads the indicator
        // and pager views from it.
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

                titleView.text = mTitleList[index]
                titleView.setTextColor(ContextCompat.getColor(context, R.color.black))
                titleView.setClipColor(ContextCompat.getColor(context, R.color.black))
                titleView.setOnClickListener {
                    // Setting currentItem makes the pager fire the callbacks registered below,
                    // which is how the indicator learns of the tap.
                    viewBinding.pager2.currentItem = index
                }

                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                val height = context.resources.getDimension(R.dimen.new_sport_navigator_height)
                val padding = context.resources.getDimension(R.dimen.sport_navigator_padding)
                val radius = context.resources.getDimension(R.dimen.card_view_corner_radius)
                // The line fills the bar minus the padding on top and bottom, e.g. a 40px bar with
                // 4px padding gives a 32px line.
                indicator.lineHeight = height - 2 * padding
                indicator.roundRadius = radius
                indicator.setColors(context.resources.getColor(R.color.white))
                return indicator
            }
        }
        viewBinding.indicator.navigator = commonNavigator
        // Forwards each pager event to the indicator unchanged; the indicator is told of page
        // changes through these calls, so both swipes and title taps reach it here.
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

    private inner class PageAdapter: FragmentStateAdapter(this@HeartRateRecordActivity) {
        override fun getItemCount(): Int {
            return mTitleList.size
        }

        override fun createFragment(position: Int): Fragment {
            // Positions other than 0 and 1 fall through to the month page; with three titles only
            // position 2 reaches it.
            when(position) {
                0 -> {
                    if (null == dayFragment) {
                        // The device id is read once when the fragment is first made and is not
                        // updated on later calls.
                        dayFragment = HeartRateFragment(0, swApplication.deviceModel.deviceId)
                    }
                    return dayFragment!!
                }
                1 -> {
                    if (null == weekFragment) {
                        weekFragment = HeartRateFragment(1, swApplication.deviceModel.deviceId)
                    }
                    return weekFragment!!
                }
                else -> {
                    if (null == monthFragment) {
                        monthFragment = HeartRateFragment(2, swApplication.deviceModel.deviceId)
                    }
                    return monthFragment!!
                }
            }
        }
    }

}
