/*
 * Shows a step-count leaderboard for the device held in swApplication.deviceModel. onCreate makes
 * the status bar transparent with dark icons, fills the header with that device's avatar and
 * remark name, and then requests the ranking. A successful response replaces rankList and sorts it
 * by rank. On the UI thread it then fills the header rank and steps and attaches a new
 * RankAdapter, which reads rankList by position. showShareDialog builds a bottom sheet whose
 * WeChat and QQ buttons call the share methods.
 */
package com.dralatro.smartwatch.xiaoxunfunction.sport

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dralatro.dialog.MyBaseDialog
import com.dralatro.net.util.XImageLoader
import com.dralatro.platformshare.ShareWeiXin
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.ActivityStepRankBinding
import com.dralatro.smartwatch.xiaoxunfunction.XiaoXunHttpUtils
import com.dralatro.smartwatch.xiaoxunfunction.bean.StepRank
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.util.MyToast

import java.util.Collections

class StepRankActivity : SwipeBackAppCompatActivity() {

    private lateinit var viewBinding: ActivityStepRankBinding
    private var shareWeiXin: ShareWeiXin? = null
    private var shareType = 0
    private var webUrl: String? = null
    private var picPath: String? = null
    private var dialog: MyBaseDialog? = null
    private var title: String? = null
    private var describe: String? = null

    /**
     * Shared by the network callback and RankAdapter. Its order after sorting is the order the
     * list shows.
     */
    private val rankList = ArrayList<StepRank>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setStatusBarFullTransparent(this)
        val vis = window.decorView.systemUiVisibility
        // The OR keeps the flags set by the transparent status bar and adds light-status-bar, so
        // the status bar icons draw dark over the page.
        window.decorView.systemUiVisibility = vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        viewBinding = ActivityStepRankBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        XImageLoader.displayBabyAvatar(this, viewBinding.userAvatar,
            swApplication.deviceModel.deviceId)
        viewBinding.name.text = swApplication.deviceModel.remarkName
        viewBinding.shareBtn.setOnClickListener {
        }
        viewBinding.titleLeftBtn.setOnClickListener {
            finish()
        }
        // A RecyclerView lays out nothing without a layout manager. The adapter is attached later,
        // once data arrives.
        viewBinding.rankList.layoutManager = LinearLayoutManager(this)
        getStepRankData()
    }

    private fun getStepRankData() {
        // The ranking is requested for the current device id. In onSuccess, view updates are done
        // only inside runOnUiThread.
        XiaoXunHttpUtils.getSportStepRank(
            swApplication.deviceModel.deviceId,
            object : XiaoXunHttpUtils.XXCallback<List<StepRank>> {
                override fun onSuccess(list: List<StepRank>) {
                    // Clearing first makes a repeated success replace the old entries instead of
                    // appending to them.
                    rankList.clear()
                    rankList.addAll(list)
                    // ascending by rank
                    Collections.sort(rankList, object : Comparator<StepRank> {
                        override fun compare(o1: StepRank?, o2: StepRank?): Int {
                            return if (o1 != null && o2 != null) {
                                when {
                                    o1.rank > o2.rank -> 1
                                    o1.rank < o2.rank -> -1
                                    else -> 0
                                }
                            } else {
                                0
                            }
                        }
                    })
                    runOnUiThread {
                        showUserRankInfo()
                        // A fresh adapter on each success makes the list rebind from the new
                        // rankList.
                        viewBinding.rankList.adapter = RankAdapter()
                    }
                }

                override fun onFail(reason: String?) {
                    MyToast.showShortToast(this@StepRankActivity,
                        "获取排行榜错误，请重试", null)
                }
            }
        )
    }

    /**
     * Scans rankList for the current device id and shows that entry's rank and steps in the
     * header. The scan stops at the first match.
     */
    @SuppressLint("SetTextI18n")
    private fun showUserRankInfo() {
        var isFindDevice = false
        for (stepRank in rankList) {
            if (stepRank.deviceId == swApplication.deviceModel.deviceId) {
                isFindDevice = true
                // A rank of 0 is shown as first place, so ranks 0 and 1 both read 第1名. Rank 5
                // reads 第5名.
                if (stepRank.rank == 0) {
                    viewBinding.userRank.text = "第1名"
                } else {
                    viewBinding.userRank.text = "第${stepRank.rank}名"
                }
                // Steps are shown with the 步 suffix, for example 1200 becomes 1200步.
                viewBinding.userCount.text = "${stepRank.steps}步"
                break
            }
        }
        // When the device is absent from the list, only the rank text changes to 未上榜. userCount
        // keeps whatever it held before.
        if (!isFindDevice) {
            viewBinding.userRank.text = "未上榜"
        }
    }

    /**
     * Shares through shareWeiXin when it is set. Otherwise it shows the share_failed toast.
     */
    private fun shareToWeiXin() {
        if (shareWeiXin != null) {
            shareWeiXin!!.share(false)
        } else {
            MyToast.showShortToast(this,
                resources.getString(R.string.share_failed), null)
        }
    }

    private fun shareToQQ() {

    }

    /**
     * 弹出分享对话框
     */
    private fun showShareDialog() {
        val dialog = MyBaseDialog(this,
            R.layout.share_dialog)
        // Keeps a reference to the newest dialog in the field, replacing any earlier one.
        this.dialog = dialog
        val window = dialog.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            window.setDimAmount(0.4f)
            window.setBackgroundDrawableResource(R.color.white)
            window.setWindowAnimations(R.style.DialogStyle)
            val metrics: DisplayMetrics = resources.displayMetrics
            window.decorView.minimumWidth = metrics.widthPixels
            // The minimum height is 30% of the screen width, truncated to an int. A 1080 px wide
            // screen gives 324 px.
            window.decorView.minimumHeight = ((metrics.widthPixels * 0.3).toInt())
        }
        dialog.findViewById<View>(R.id.wechat).setOnClickListener {
            shareToWeiXin()
        }
        dialog.findViewById<View>(R.id.qq).setOnClickListener {
            shareToQQ()
        }
        dialog.show()
    }

    /**
     * Binds each rankList entry to R.layout.item_step_rank. Items are ordered by sorted position,
     * not looked up by rank.
     */
    inner class RankAdapter : RecyclerView.Adapter<RankAdapter.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val avatar: ImageView = itemView.findViewById(R.id.avatar)
            val rankIcon: ImageView = itemView.findViewById(R.id.rank_icon)
            val rankTv: TextView = itemView.findViewById(R.id.rank_tv)
            val name: TextView = itemView.findViewById(R.id.name)
            val step: TextView = itemView.findViewById(R.id.step)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = View.inflate(this@StepRankActivity, R.layout.item_step_rank, null)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return rankList.size
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val rankInfo = rankList[position]
            // Positions 0 to 2 get medal drawables, and later positions show position + 1, so
            // index 3 shows 4. Each branch sets the visibility of both views because recycled
            // holders keep the state from their last binding.
            when (position) {
                0 -> {
                    holder.rankTv.isVisible = false
                    holder.rankIcon.isVisible = true
                    holder.rankIcon.setImageResource(R.drawable.rank_step_1)
                }
                1 -> {
                    holder.rankTv.isVisible = false
                    holder.rankIcon.isVisible = true
                    holder.rankIcon.setImageResource(R.drawable.rank_step_2)
                }
                2 -> {
                    holder.rankTv.isVisible = false
                    holder.rankIcon.isVisible = true
                    holder.rankIcon.setImageResource(R.drawable.rank_step_3)
                }
                else -> {
                    holder.rankTv.isVisible = true
                    holder.rankIcon.isVisible = false
                    holder.rankTv.text = "${position + 1}"
                }
            }
            // The avatar is loaded from the entry's own deviceId, not from the current device's
            // id.
            XImageLoader.displayBabyAvatar(
                this@StepRankActivity,
                holder.avatar,
                rankInfo.deviceId
            )
            holder.name.text = rankInfo.name
            holder.step.text = "${rankInfo.steps}步"
        }

    }
}
