/*
 * Shows the signed-in user's feedback history in a list that supports pull-to-refresh and
 * load-more. onCreate first reads the user's cached rows from a Room database on a background
 * thread. It then shows them on the UI thread and requests page 1 from the server. Each server
 * page is parsed into Feedback objects and stored in feedbackData, the list that
 * FeedbackListAdapter also uses. A copy of feedbackData is then written back to the cache on a new
 * thread. onRefresh and onLoadMore set page before calling getDataFromServer, and page is stepped
 * back when a load-more request cannot complete.
 */
package com.dralatro.smartwatch.newui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.Room

import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.dralatro.dialog.TaskDialog
import com.dralatro.net.util.AsyncHttpUtil
import com.dralatro.room.feedback.Feedback
import com.dralatro.room.feedback.FeedbackDao
import com.dralatro.room.feedback.FeedbackDatabase
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.newui.adapter.FeedbackListAdapter
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyLog
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.util.NetworkUtil

import org.json.JSONException
import org.json.JSONObject

class FeedbackMessageActivity : SwipeBackAppCompatActivity(),
    OnRefreshListener, OnLoadMoreListener,
    View.OnClickListener {

    /**
     * Set from the "total" field of each server response that parses.
     */
    private var totalCount = 0

    /**
     * One-based page number sent to the server. onRefresh resets it to 1 and onLoadMore increments
     * it. A load-more that fails or has no network decrements it again, so the next attempt asks
     * for the same page (3 goes back to 2).
     */
    private var page = 1

    private lateinit var titleTextView: TextView
    private lateinit var noDataView: View
    private lateinit var feedbackList: LRecyclerView
    /**
     * FeedbackListAdapter uses this same list. Change it only on the UI thread, and call
     * adapter.notifyDataSetChanged after each change.
     */
    private val feedbackData = ArrayList<Feedback>()
    private lateinit var feedbackDao: FeedbackDao

    private lateinit var adapter: FeedbackListAdapter
    private lateinit var listAdapter: LRecyclerViewAdapter

    /**
     * Called when feedbackData is still empty after a first-page response with no rows or a bad
     * body, or after any failed request.
     */
    private fun showErrorLayout() {
        noDataView.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_message)
        MyStatusBarUtil.setDarkStatusGray(this, true)

        findViewById<View>(R.id.title_left_btn).setOnClickListener(this)
        noDataView = findViewById(R.id.error_layout)
        titleTextView = findViewById(R.id.title_text)
        titleTextView.setText(R.string.my_feedback)

        feedbackList = findViewById(R.id.problem_list)
        feedbackList.layoutManager = LinearLayoutManager(this)
        adapter = FeedbackListAdapter(this, feedbackData)
        // LRecyclerView is given this wrapper, while changes to items are signalled through the
        // inner FeedbackListAdapter.
        listAdapter = LRecyclerViewAdapter(adapter)
        feedbackList.adapter = listAdapter
        feedbackList.setOnRefreshListener(this)
        feedbackList.setLoadMoreEnabled(true)
        feedbackList.setOnLoadMoreListener(this)
        feedbackList.setLoadingMoreProgressStyle(12)
        // Room rejects queries on the main thread unless allowMainThreadQueries is set. For that
        // reason every use of the DAO here runs inside a Thread block.
        feedbackDao = Room.databaseBuilder(this@FeedbackMessageActivity,
            FeedbackDatabase::class.java, "user_feedback")
            .build().feedbackDao
        // The progress dialog is closed by success() once the cached rows are on screen, before
        // the server request starts.
        TaskDialog.getInstance(this).startProgress(R.string.data_load_ing)

        // The cache is read off the UI thread. Only the addAll and the server request go back to
        // the UI thread. getDataFromServer(false) replaces these cached rows when the server
        // returns a non-empty page.
        Thread {
            val uuid = swApplication.userModel.userId
            val cached = feedbackDao.getAllFeedback(uuid)
            runOnUiThread {
                feedbackData.addAll(cached)
                if (feedbackData.isNotEmpty()) {
                    adapter.notifyDataSetChanged()
                }
                TaskDialog.getInstance(this@FeedbackMessageActivity).success()
                getDataFromServer(false)
            }
        }.start()

    }

    /**
     * When isLoadMore is false, a non-empty server page replaces the list; when true, the page is
     * appended. Without a network connection this stops the refresh indicator and, on load-more,
     * steps the page back.
     */
    private fun getDataFromServer(isLoadMore: Boolean) {
        // refreshComplete stops the pull-to-refresh indicator. Without it the header would keep
        // spinning.
        if (!NetworkUtil.isNetworkConnect(this)) {
            feedbackList.refreshComplete()
            if (isLoadMore) {
                page--
            }
            return
        }
        val uuid = swApplication.userModel.userId
        AsyncHttpUtil.getFeedbackInfo(this, uuid, page, object : AsyncHttpUtil.GetFeedbackInfoCallback {
            override fun onSuccess(content: String?) {
                feedbackList.refreshComplete()
                if (!TextUtils.isEmpty(content)) {
                    MyLog.i("feedback_test", "feedback content ------ $content")
                    try {
                        val contentObject = JSONObject(content!!)
                        totalCount = contentObject.optInt("total")
                        val dataArray = contentObject.optJSONArray("data")
                        // A missing or empty "data" array leaves any cached rows in place. The
                        // empty view is shown only for a first-page load with nothing to display.
                        if (dataArray == null || dataArray.length() == 0) {
                            if (feedbackData.isEmpty() && !isLoadMore) {
                                showErrorLayout()
                            }
                        } else {
                            // A first-page load clears the list so that server rows replace the
                            // cached ones instead of duplicating them. Load-more pages are
                            // appended.
                            if (!isLoadMore) {
                                feedbackData.clear()
                            }
                            // Entries that are not JSON objects come back as null and are skipped.
                            for (index in 0..dataArray.length()) {
                                val feedbackObject = dataArray.optJSONObject(index)
                                if (feedbackObject != null) {
                                    val feedback = Feedback()
                                    feedback.id = feedbackObject.optInt("id")
                                    feedback.content = feedbackObject.optString("feedback")
                                    feedback.imgUrls = feedbackObject.optString("img_url")
                                    feedback.status = feedbackObject.optInt("status")
                                    // Status 0 keeps the server's reply text. Any other status
                                    // shows the default_feedback string instead.
                                    if (feedback.status == 0) {
                                        feedback.reply = feedbackObject.optString("reply")
                                    } else {
                                        feedback.reply = getString(R.string.default_feedback)
                                    }
                                    feedback.userId = feedbackObject.optString("uuid")
                                    feedback.createTime = feedbackObject.optString("created_at")
                                    feedback.replyTime = feedbackObject.optString("updated_at")
                                    feedbackData.add(feedback)
                                }
                            }
                        }
                        // The background insert writes this copy, not feedbackData itself, so
                        // later UI-thread changes to the list cannot affect a write that is in
                        // progress.
                        val snapshot = ArrayList(feedbackData)
                        Thread {
                            feedbackDao.insertAll(snapshot)
                        }.start()
                        adapter.notifyDataSetChanged()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        if (feedbackData.isEmpty() && !isLoadMore) {
                            showErrorLayout()
                        }
                    }
                } else {
                    if (feedbackData.isEmpty() && !isLoadMore) {
                        showErrorLayout()
                    }
                }
            }

            // Unlike onSuccess, this shows the empty view for load-more as well, whenever the list
            // is empty.
            override fun onFail(error: String?) {
                feedbackList.refreshComplete()
                if (isLoadMore) {
                    page--
                }
                if (feedbackData.isEmpty()) {
                    showErrorLayout()
                }
            }
        })
    }

    /**
     * Starts again from page 1. A non-empty response replaces the whole list.
     */
    override fun onRefresh() {
        page = 1
        getDataFromServer(false)
    }

    /**
     * Incremented before the request. getDataFromServer undoes this if the request fails or there
     * is no network.
     */
    override fun onLoadMore() {
        page++
        getDataFromServer(true)
    }

    override fun onClick(v: View?) {
        if (v!!.id == R.id.title_left_btn) {
            finish()
        }
    }

}
