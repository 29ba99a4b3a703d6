/*
 * Shows a device's heart-rate and blood-oxygen monitoring records as a list of date groups, each
 * of which expands into timed readings. On creation it first renders any JSON cached through
 * SPUtil under the device id plus "_monitorData". It then starts a network fetch whose result
 * overwrites that cache and renders again. Parsing and sorting run on a worker thread, and the
 * list is only updated on the UI thread. The no-data layout appears only when the fetch returns
 * nothing or fails and no cached records were shown.
 */
package com.dralatro.smartwatch.xiaoxunfunction.monitor

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.ActivityMonitoringRecordBinding
import com.dralatro.smartwatch.xiaoxunfunction.XiaoXunHttpUtils
import com.dralatro.smartwatch.xiaoxunfunction.bean.MonitorRecord
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.util.SPUtil
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import org.json.JSONArray
import org.json.JSONException

class MonitoringRecordActivity : SwipeBackAppCompatActivity() {

    private lateinit var viewBinding: ActivityMonitoringRecordBinding
    /**
     * Backing list for MonitorListAdapter. It is only changed inside runOnUiThread in showData,
     * where it is cleared and refilled in one step.
     */
    private val monitorListData = ArrayList<MonitorRecord>()
    private var hasLocalData: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setDarkStatusGray(this, true)
        viewBinding = ActivityMonitoringRecordBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.titleLeftBtn.setOnClickListener {
            finish()
        }
        viewBinding.recordList.layoutManager = LinearLayoutManager(this)
        // The cache key includes the device id, so one device's records are not shown for another.
        // A JSONException from malformed cached text is swallowed, which leaves the loading view
        // up until the network answers.
        val localData = SPUtil.getString(this, swApplication.deviceModel.deviceId + "_monitorData")
        if (!TextUtils.isEmpty(localData)) {
            try {
                var array = JSONArray(localData)
                showData(array)
                // This is set only after parsing succeeds and only for a non-empty array. Both network
                // handlers read it to decide whether to replace the screen with the no-data layout.
                hasLocalData = array.length() > 0
            }catch (e: JSONException) {
            }

        }

        // Runs after the cached data has been handed to showData, so fresh data replaces the
        // cached rows once it arrives.
        getAllMonitorData()
    }

    /**
     * 解析返回记录
     */
    fun showData(dataJSonArray: JSONArray){
        // An empty array does nothing here, so callers handle the empty case themselves. The
        // network success handler checks the length first, and onCreate leaves hasLocalData false.
        if (dataJSonArray.length() > 0) {
            val thread = Thread {
                val records = ArrayList<MonitorRecord>()
                val length = dataJSonArray.length()
                for (i in 0 until length) {
                    val dataJson = dataJSonArray.optJSONObject(i)
                    val bean = MonitorRecord(dataJson)
                    records.add(bean)
                }
                // The comparator compares v2 to v1, so a record whose date compares greater is
                // placed first.
                Collections.sort(records, Comparator { v1, v2 -> v2.date.compareTo(v1.date) }) //根据日期倒叙

                runOnUiThread {
                    monitorListData.clear()
                    monitorListData.addAll(records)
                    // A new adapter is set each time instead of notifying the old one, so
                    // expansion state comes from the freshly built MonitorRecord objects and is
                    // not kept from earlier ones.
                    viewBinding.recordList.adapter = MonitorListAdapter()
                    viewBinding.loadingView.visibility = View.GONE
                }
            }
            thread.start()
        }
    }

    private fun getAllMonitorData(){
        val thread = Thread { // 联网读取数据, 包括心率和血氧一起传
            XiaoXunHttpUtils.getAllMonitorData(swApplication.deviceModel.deviceId, object : XiaoXunHttpUtils.XXCallback<JSONArray> {
                override fun onSuccess(dataJSonArray: JSONArray?) {
                    // Once the activity is finishing, the result is dropped and is not cached.
                    if (isFinishing) {
                        return
                    }
                    // The raw response is cached before rendering, so the next opening can show it
                    // immediately.
                    SPUtil.setString(this@MonitoringRecordActivity, swApplication.deviceModel.deviceId + "_monitorData", dataJSonArray.toString())
                    runOnUiThread(Runnable {
                        if (dataJSonArray == null || dataJSonArray.length() == 0) {
                            // An empty response leaves cached rows on screen rather than blanking
                            // them.
                            if (hasLocalData) {
                                return@Runnable
                            }
                            viewBinding.loadingView.visibility = View.GONE
                            viewBinding.noDataLayout.visibility = View.VISIBLE
                            return@Runnable
                        } else {
                            showData(dataJSonArray)
                        }
                    })
                }

                override fun onFail(reason: String) {
                    if (isFinishing) {
                        return
                    }
                    // If cached rows are shown, a failure leaves them in place. Otherwise the
                    // loading view is replaced by the no-data layout.
                    if (hasLocalData) {
                        return
                    }
                    runOnUiThread(Runnable {
                        viewBinding.run {
                            loadingView.visibility = View.GONE
                            noDataLayout.visibility = View.VISIBLE
                        }
                    })
                }
            })
        }
        thread.start()
    }

    /**
     * Each row is one date group: a header with the date and an arrow, plus a LinearLayout of
     * readings that is filled by hand on every bind.
     */
    inner class MonitorListAdapter : RecyclerView.Adapter<MonitorListAdapter.RecordViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
            val inflate = layoutInflater.inflate(R.layout.item_sport_record_main, parent, false)
            return RecordViewHolder(inflate)
        }

        override fun getItemCount() = monitorListData.size

        override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
            val recordData: MonitorRecord = monitorListData[position]
            if (recordData.isExpand) {
                holder.childList.visibility = View.VISIBLE
                holder.arrowView.setImageResource(R.drawable.sport_record_icon_close)
            } else {
                holder.childList.visibility = View.GONE
                holder.arrowView.setImageResource(R.drawable.sport_record_icon_open)
            }
            // Tapping the header flips isExpand on the record and rebinds only this row, which
            // swaps the child list visibility and the arrow icon above.
            holder.dateLayout.setOnClickListener {
                recordData.isExpand = !recordData.isExpand
                notifyItemChanged(position)
            }
            holder.dateView.text = recordData.date
            val dataList = recordData.data
            // Child views are rebuilt on every bind, even when the group is collapsed and its list
            // is hidden.
            addChildSportItemView(dataList, holder.childList)
        }

        private fun addChildSportItemView(recordList: ArrayList<MonitorRecord.BaseData>?, childList: LinearLayout) {
            // Clearing first is needed because recycled holders still carry the previous group's
            // readings.
            childList.removeAllViews()
            if (recordList == null) {
                return
            }
            // A group of 250 readings inflates only its first 100, in stored order.
            val count = if (recordList.size > 100) 100 else recordList.size // 只显示100条
            for (i in 0 until count) {
                val monitorData = recordList[i]
                val inflate = layoutInflater.inflate(R.layout.item_monitor_record, childList, false)
                val type = inflate.findViewById<ImageView>(R.id.type_icon)
                val name = inflate.findViewById<TextView>(R.id.name)
                val state = inflate.findViewById<TextView>(R.id.state)
                val date = inflate.findViewById<TextView>(R.id.date)
                // Any type other than HEART_RATE is cast to Oxygen, so each item's type must match
                // its subclass or the cast throws ClassCastException.
                if (monitorData.type == MonitorRecord.Type.HEART_RATE) {
                    val heartRateData = monitorData as MonitorRecord.HeartRates
                    type.setImageResource(R.drawable.monitor_record_icon_hr)
                    // The label is set before the empty check, so an empty reading shows only the
                    // unit while its state is computed from 0. The "0" is also written back into
                    // the record, so later binds show it. A non-numeric value makes toInt throw
                    // NumberFormatException.
                    name.text = heartRateData.heartRate + "次/分钟"
                    if (TextUtils.isEmpty(heartRateData.heartRate)) {
                        heartRateData.heartRate = "0"
                    }
                    showHeartRateStateViewByData(state, heartRateData.heartRate.toInt())
                } else {
                    val oxygenData = monitorData as MonitorRecord.Oxygen
                    type.setImageResource(R.drawable.monitor_record_oxg)
                    name.text = oxygenData.oxygen + "%"
                    if (TextUtils.isEmpty(oxygenData.oxygen)) {
                        oxygenData.oxygen = "0"
                    }
                    showOcyGenViewByData(state, oxygenData.oxygen.toInt())
                }
                // dataTime is taken as epoch milliseconds and shown as hour:minute in the
                // default time zone.
                date.text = SimpleDateFormat("HH:mm").format(Date(monitorData.dataTime.toLong()))
                childList.addView(inflate)
            }
        }

        /**
         * Thresholds are checked from the highest down, so the first match wins. For example, 150
         * fails the 180 and 160 checks, passes 140, and gets the third label. Anything under 100,
         * including 0 from an empty value, gets the last label.
         */
        private fun showHeartRateStateViewByData(stateView: TextView, heartRate: Int) {
            if (heartRate >= 180) {
                stateView.text = "极限"
                stateView.setTextColor(Color.parseColor("#FF3A3A"))
            } else if (heartRate >= 160) {
                stateView.text = "无氧"
                stateView.setTextColor(Color.parseColor("#FF8A05"))
            } else if (heartRate >= 140) {
                stateView.text = "有氧"
                stateView.setTextColor(Color.parseColor("#FFBB00"))
            } else if (heartRate >= 120) {
                stateView.text = "燃脂"
                stateView.setTextColor(Color.parseColor("#04DEAE"))
            } else if (heartRate >= 100) {
                stateView.text = "热身"
                stateView.setTextColor(Color.parseColor("#1588F8"))
            } else {
                stateView.text = "日常"
                stateView.setTextColor(Color.parseColor("#99000000"))
            }
        }

        /**
         * Uses the same top-down pattern with two thresholds: 96 gets the first label, 92 the
         * second, and 89 the third.
         */
        private fun showOcyGenViewByData(stateView: TextView, oxygen: Int) {
            if (oxygen >= 95) {
                stateView.text = "正常"
                stateView.setTextColor(Color.parseColor("#04DEAE"))
            } else if (oxygen >= 90) {
                stateView.text = "轻度缺氧"
                stateView.setTextColor(Color.parseColor("#FF8A05"))
            } else {
                stateView.text = "重度缺氧"
                stateView.setTextColor(Color.parseColor("#FF3A3A"))
            }
        }

        /**
         * Looks up the four views once per holder so that binding does not repeat findViewById.
         * The ids must exist in item_sport_record_main.
         */
        inner class RecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val dateView : TextView
            val arrowView : ImageView
            val dateLayout : View
            val childList : LinearLayout

            init {
                dateView = itemView.findViewById(R.id.date)
                arrowView = itemView.findViewById(R.id.arrow)
                dateLayout = itemView.findViewById(R.id.date_layout)
                childList = itemView.findViewById(R.id.child_list)
            }

        }
    }
}
