/*
 * Shows a watch device's sport records for the current calendar year, grouped into expandable
 * month sections and filtered by a sport type chosen from a drop-down under the title. Loading a
 * type first clears all grouping state. It then fills the list from a per-device, per-type cached
 * JSON string, if one exists, and requests the year's records from the server; a successful
 * non-empty reply overwrites that cache and rebuilds the groups. groupByMonth fills the shared
 * fields monthList, monthSportRecordMap and monthStringIndexList, and SportListAdapter reads them
 * to draw one row per month with each record as a child view. Tapping a record opens a detail
 * screen chosen by the record's type.
 */
package com.dralatro.smartwatch.xiaoxunfunction.sport

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.ActivitySportRecordBinding
import com.dralatro.smartwatch.xiaoxunfunction.XiaoXunHttpUtils
import com.dralatro.smartwatch.xiaoxunfunction.bean.MonthRecordGroup
import com.dralatro.smartwatch.xiaoxunfunction.bean.OtherSport
import com.dralatro.smartwatch.xiaoxunfunction.bean.SitUps
import com.dralatro.smartwatch.xiaoxunfunction.bean.SportJump
import com.dralatro.smartwatch.xiaoxunfunction.bean.SportRecord
import com.dralatro.smartwatch.xiaoxunfunction.bean.SportRun
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.util.MyTimeUtils
import com.dralatro.util.SPUtil

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements OnRefreshListener so that pulling down on the record list reloads whichever type is
 * currently selected.
 */
class SportRecordActivity : SwipeBackAppCompatActivity() ,OnRefreshListener{

    /**
     * Display labels, index-aligned with typeListId: currentLoadTypeIndex picks the title text
     * from this list and the request type from the other, so both lists must keep the same order
     * and length. The popup shows typeList.size rows.
     */
    private val typeList:ArrayList<String> = arrayListOf("所有运动","达标测试","户外跑步",
        "户外步行","跳绳","仰卧起坐","户外骑行"
    )
    /**
     * Index 0 is SPORT_ALL, which is the type onCreate loads first.
     */
    private val typeListId:ArrayList<Int> = arrayListOf(SportRecord.SPORT_ALL,SportRecord.SPORT_TEST,SportRecord.SPORT_TYPE_RUN,SportRecord.SPORT_TYPE_WALK,SportRecord.SPORT_TYPE_JUMP,SportRecord.SPORT_TYPE_SIT,SportRecord.SPORT_TYPE_RIKE)
    /**
     * Changed only by tapping a popup row. onSuccess compares the reply's type against typeListId
     * at this index to drop replies for a type that is no longer shown.
     */
    private var currentLoadTypeIndex = 0//当前显示的运动列表下标，也用来判断标题文字

    /**
     * Keyed by the first six characters (yyyyMM) of each record's date; each list keeps the order
     * in which records arrived.
     */
    private val monthSportRecordMap:HashMap<String,ArrayList<SportRecord>> = hashMapOf()//month-数据
    /**
     * Months in first-seen order of the parsed records; only the first entry added after a clear
     * starts expanded.
     */
    private val monthList:ArrayList<MonthRecordGroup> = arrayListOf()//数据月份类
    /**
     * Holds the same month strings as the map's keys and is used only for the membership check in
     * groupByMonth.
     */
    private val monthStringIndexList:ArrayList<String> = arrayListOf()//用来判断是否已经有该月份

    /**
     * Read once in onCreate and sent with every request. The cache keys instead read
     * swApplication.deviceModel.deviceId at each use.
     */
    private var deviceId:String = ""

    /**
     * Wraps SportListAdapter. It is set in onCreate before the first load, and
     * getSportRecordByType and groupByMonth dereference it with !!.
     */
    private var lAdapter:LRecyclerViewAdapter? = null

    private lateinit var viewBinding:ActivitySportRecordBinding

    /**
     * Set on every load according to whether a non-empty cached string was found. When the server
     * returns nothing or fails, it decides whether the empty view appears.
     */
    private var hasLocalData = false

    /**
     * The adapter must be attached before getSportRecordByType runs at the end, because that call
     * does lAdapter!!.notifyDataSetChanged().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setDarkStatusGray(this,true)
        viewBinding = ActivitySportRecordBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        deviceId = swApplication.deviceModel.deviceId
        viewBinding.titleText.setOnClickListener {
            showTypeList()
        }
        viewBinding.titleLeftBtn.setOnClickListener {
            finish()
        }
        // The type list gets its layout manager here, but it gets an adapter only when
        // showTypeList opens the popup.
        viewBinding.sportTypeList.layoutManager = LinearLayoutManager(this)
        val adapter = SportListAdapter()
        lAdapter = LRecyclerViewAdapter(adapter)
        viewBinding.recordList.layoutManager = LinearLayoutManager(this)
        viewBinding.recordList.adapter = lAdapter
        viewBinding.recordList.setOnRefreshListener(this)
        //不使用加载更多
        viewBinding.recordList.setLoadMoreEnabled(false)
        // Pull-to-refresh triggers onRefresh; load-more stays off, so each load fetches the whole
        // year in one request.
        viewBinding.recordList.setPullRefreshEnabled(true)
        // The first load shows all sports, matching currentLoadTypeIndex = 0.
        getSportRecordByType(typeListId[0])//获取所有记录
    }

    /**
     * Reloads by the same path as a type change, so the list is cleared and refilled from cache
     * before the server replies.
     */
    override fun onRefresh() {
        getSportRecordByType(typeListId[currentLoadTypeIndex])
    }

    /**
     * Closes the popup and swaps the title arrow back to pointing down. It resets the title to the
     * label at currentLoadTypeIndex, so after a selection the title shows the new type.
     */
    private fun hideTypeList(){
        val drawable = resources.getDrawable(R.drawable.arrow_down,null);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight);
        //显示位置 左 上 右 下
        viewBinding.titleText.setCompoundDrawables(null, null, drawable, null);
        viewBinding.popTypeLayout.visibility = View.GONE
        viewBinding.mask.visibility = View.GONE
        viewBinding.titleText.text = typeList[currentLoadTypeIndex]
        // Clears the mask listener that showTypeList installed, so touches on the hidden mask no
        // longer call hideTypeList.
        viewBinding.mask.setOnTouchListener(null)
    }

    /**
     * Opens the popup: arrow up, popup and mask visible, and a fresh adapter so the check mark
     * reflects the current index.
     */
    private fun showTypeList(){
        viewBinding.popTypeLayout.visibility = View.VISIBLE
        val drawable = resources.getDrawable(R.drawable.arrow_up,null);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight);
        //显示位置 左 上 右 下
        viewBinding.titleText.setCompoundDrawables(null, null, drawable, null);
        viewBinding.popTypeLayout.visibility = View.VISIBLE
        viewBinding.mask.visibility = View.VISIBLE
        // Any touch event on the mask closes the popup. Returning true consumes the event so it
        // does not reach the views underneath.
        viewBinding.mask.setOnTouchListener { v, event ->
            hideTypeList()
            true
        }
        // A new adapter is made on each open, so rows are rebound against the latest
        // currentLoadTypeIndex.
        val adapter = PopMenuTypeAdapter()
        viewBinding.sportTypeList.adapter = adapter
    }

    /**
     * 从服务器获取固定type类型的数据
     */
    private fun getSportRecordByType(type:Int){
        // The steps run in order: clear all grouping state, show cached data if present, then send
        // the network request. This keeps records of the previous type from mixing with the new
        // one.
        viewBinding.loadingView.visibility = View.VISIBLE
        monthSportRecordMap.clear()
        monthList.clear()
        monthStringIndexList.clear()
        // Notifying right after clearing stops the RecyclerView from binding old positions against
        // the now empty lists.
        lAdapter!!.notifyDataSetChanged()
        // The refresh indicator ends through refreshComplete in the cache branch, in onSuccess or
        // in onFail.
        viewBinding.recordList.setRefreshing(true)
        //读取缓存数据
        val localData = SPUtil.getString(this,swApplication.deviceModel.deviceId+"_sportRecord_"+type)
        // The key is deviceId + "_sportRecord_" + type, so each device and sport type has its own
        // cache entry; onSuccess writes to the same key.
        if (!TextUtils.isEmpty(localData)){
            hasLocalData = true
            viewBinding.loadingView.visibility = View.GONE
            val sportRecordList: ArrayList<SportRecord> = arrayListOf()
            viewBinding.recordList.refreshComplete()
            sportRecordList.clear()
            // If parsing fails, nothing from the cache is grouped, because groupByMonth runs only
            // after the whole loop completes.
            try {
                val jsonArray = JSONArray(localData)
                for (i in 0 until jsonArray.length()){
                    val sportJson = jsonArray.optJSONObject(i)
                    sportRecordList.add(SportRecord(sportJson))
                }
                groupByMonth(sportRecordList)
            }catch (e:JSONException){

            }
        }else{
            hasLocalData = false
        }
        // Takes the current year with a US locale so the digits are ASCII; a year yyyy gives the
        // range "yyyy0101" to "yyyy1231".
        val startDate = SimpleDateFormat("yyyy", Locale.US).format(Date(System.currentTimeMillis()))
        XiaoXunHttpUtils.getSportRecordByType(
            deviceId,
            "${startDate}0101",
            "${startDate}1231",
            type,
            object :XiaoXunHttpUtils.XXCallback<JSONObject>{
                override fun onSuccess(result: JSONObject) {
                    // Drops the reply if the user picked a different type while the request was
                    // pending, so an older reply cannot overwrite the list of the newly shown
                    // type.
                    if (type != typeListId[currentLoadTypeIndex]) return
                    viewBinding.loadingView.visibility = View.GONE
                    //结果
                    val sportRecordList: ArrayList<SportRecord> = arrayListOf()
                    viewBinding.recordList.refreshComplete()
                    sportRecordList.clear()
                    // Only code 1 is handled. Any other code leaves sportRecordList empty, so the
                    // empty view depends only on hasLocalData.
                    when(result.optInt("code")){
                        1 -> {
                            val jsonArray = result.optJSONArray("data")
                            // A missing or empty data array leaves both the cache and any groups
                            // already built from it untouched.
                            if (jsonArray != null && jsonArray.length() > 0){
                                //保存数据
                                SPUtil.setString(this@SportRecordActivity,swApplication.deviceModel.deviceId+"_sportRecord_"+type,jsonArray.toString())
                                for (i in 0 until jsonArray.length()){
                                    val sportJson = jsonArray.optJSONObject(i)
                                    sportRecordList.add(SportRecord(sportJson))
                                }
                                //对数据进行分类
                                monthSportRecordMap.clear()
                                monthList.clear()
                                monthStringIndexList.clear()
                                groupByMonth(sportRecordList)
                            }
                        }
                    }
                    // The empty view appears only when the server gave no records and no cache was
                    // shown; otherwise any cached groups stay visible.
                    if (sportRecordList.isEmpty() && !hasLocalData){
                        //显示空白
                        showNoDataView()
                    }else{
                        hideNoDataView()
                    }
                }

                // On failure, whatever the cache branch displayed stays on screen; only with no
                // cache does the empty view appear.
                override fun onFail(error: String) {
                    viewBinding.recordList.refreshComplete()
                    viewBinding.loadingView.visibility = View.GONE
                    if (!hasLocalData){
                        //显示空白
                        showNoDataView()
                    }
                }
            }
        )
    }

    /**
     * 根据月份，为数据进行分组
     */
    private fun groupByMonth(sportRecordList: List<SportRecord>){
        // Appends to the shared state without clearing it, so callers clear the three fields
        // first. Records with an empty date are skipped. A non-empty date must have at least six
        // characters, or substring throws. For example, "yyyyMMdd…" falls under the key "yyyyMM".
        for (sportRecord in sportRecordList){
            if (!TextUtils.isEmpty(sportRecord.date)){
                val monthString = sportRecord.date.substring(0, 6)
                if (!monthStringIndexList.contains(monthString)){
                    //创建新的map 和 index
                    val newList : ArrayList<SportRecord> = arrayListOf()
                    newList.add(sportRecord)
                    monthSportRecordMap[monthString] = newList
                    monthStringIndexList.add(monthString)
                    // Because callers clear monthList first, the month of the earliest dated
                    // record in the parsed list is the one that starts expanded.
                    if (monthList.isEmpty()){
                        //用来判断是否是第一个，默认展开第一个月
                        monthList.add(MonthRecordGroup(monthString, true))
                    }else{
                        monthList.add(MonthRecordGroup(monthString, false))
                    }
                }else{
                    //直接添加 到月份指定列表
                    monthSportRecordMap[monthString]!!.add(sportRecord)
                }
            }
        }
        // Posts the notify to the UI thread, so it works no matter which thread calls
        // groupByMonth.
        runOnUiThread {
            lAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * One row per entry in monthList. Each bind rebuilds that month's record views inside
     * childList.
     */
    inner class SportListAdapter : RecyclerView.Adapter<SportListAdapter.SportViewHolder>(){

        inner class SportViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
            val dateView: TextView = itemView.findViewById(R.id.date)
            val arrowView:ImageView = itemView.findViewById(R.id.arrow)
            val dateLayout:View = itemView.findViewById(R.id.date_layout)
            val childList:LinearLayout = itemView.findViewById(R.id.child_list)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SportViewHolder {
            return SportViewHolder(layoutInflater.inflate(R.layout.item_sport_record_main,parent,false))
        }

        override fun getItemCount(): Int {
            return monthList.size
        }

        override fun onBindViewHolder(holder: SportViewHolder, position: Int) {
            val monthData = monthList[position]
            // Every month in monthList was added to the map at the same moment, so this lookup is
            // non-null, which the !! below relies on.
            val myMonthSportList = monthSportRecordMap[monthData.month]
            if (monthData.isExpand){//展开
                holder.childList.visibility = View.VISIBLE
                holder.arrowView.setImageResource(R.drawable.sport_record_icon_close)
            }else{//收起
                holder.childList.visibility = View.GONE
                holder.arrowView.setImageResource(R.drawable.sport_record_icon_open)
            }
            // Flips isExpand on the shared MonthRecordGroup object and rebinds only this row,
            // using the position captured at bind time.
            holder.dateLayout.setOnClickListener {
                monthData.isExpand = !monthData.isExpand
                notifyItemChanged(position)
            }
            holder.dateView.text =getMonthByString(monthData.month)
            val childListView = holder.childList
            addChildSportItemView(myMonthSportList!!,childListView)
        }

        /**
         * Holders are recycled, so the old children must be removed before this month's records
         * are added.
         */
        private fun addChildSportItemView(recordList:ArrayList<SportRecord>,childList:LinearLayout){
            childList.removeAllViews()//防止重复添加
            for (i in 0 until recordList.size){
                // Inflated against childList for its layout params but not attached. A record
                // reaches addView at the end only if no continue skips it.
                val itemView = layoutInflater.inflate(R.layout.item_sport_record_child, childList, false)
                val sportName:TextView = itemView.findViewById(R.id.sport_name)
                val typeIcon:ImageView = itemView.findViewById(R.id.type_icon)
                val dateText:TextView = itemView.findViewById(R.id.date)
                val sportData:TextView = itemView.findViewById(R.id.sport_data)
                val levelTip:ImageView = itemView.findViewById(R.id.level_tip)

                val record = recordList[i]
                // Records without recordJson produce no child view at all.
                if (record.recordJson == null){
                    continue
                }
                when(record.type){
                    // The three outdoor types share the SportRun parser and open the map detail
                    // screen.
                    SportRecord.SPORT_TYPE_RUN, SportRecord.SPORT_TYPE_RIKE, SportRecord.SPORT_TYPE_WALK -> {//户外跑步,户外骑行,户外步行
                        val sportRun = SportRun(record.recordJson)
                        dateText.text = getMonthTimeString(sportRun.time)
                        if (sportRun.data == null){
                            continue
                        }
                        // A record counts as a normal workout only when neither record.isTest nor
                        // data.istest equals "1"; if either is "1", it is shown as a test with a
                        // score badge.
                        if (record.isTest != "1" && sportRun.data!!.istest !="1"){//不是测试
                            levelTip.visibility = View.GONE
                            // "户外跑步" is the default label and icon, replaced below for
                            // SPORT_TYPE_RIKE and SPORT_TYPE_WALK.
                            sportName.text = "户外跑步"
                            typeIcon.setImageResource(R.drawable.sport_record_icon_hwpb)
                            if (record.type == SportRecord.SPORT_TYPE_RIKE){
                                sportName.text = "户外骑行"
                                typeIcon.setImageResource(R.drawable.sport_record_icon_hwqx)
                            }else if(record.type == SportRecord.SPORT_TYPE_WALK){
                                sportName.text = "户外步行"
                                typeIcon.setImageResource(R.drawable.sport_record_icon_hwbx)
                            }
                            // A non-empty duration is parsed as whole seconds for secToTime.
                            // Otherwise the time is derived from stime and etime by
                            // getSportLastTime.
                            if (!TextUtils.isEmpty(sportRun.data!!.duration)){
                                sportData.text = "${sportRun.data!!.distance}公里 | ${MyTimeUtils.secToTime(Integer.parseInt(sportRun.data!!.duration))} | ${sportRun.data!!.calorie}千卡"
                            }else{
                                val lastTimeSecond = getSportLastTime(sportRun.data!!.stime,sportRun.data!!.etime)
                                sportData.text = "${sportRun.data!!.distance}公里 | ${lastTimeSecond} | ${sportRun.data!!.calorie}千卡"
                            }
                        }else{
                            levelTip.visibility = View.VISIBLE
                            typeIcon.setImageResource(R.drawable.sport_record_icon_alarm)
                            sportName.text = getNameByTestModel(record.test_model,record.type)
                            // Takes the score from the data object, falling back to record.score.
                            // Integer.parseInt throws NumberFormatException if the chosen string
                            // is not an integer.
                            val score = if (!TextUtils.isEmpty(sportRun.data!!.score)){
                                Integer.parseInt(sportRun.data!!.score)
                            }else{
                                Integer.parseInt(record.score)
                            }
                            // Badge bands: below 60 gives level_3, 60–64 gives level_2, 65–84
                            // gives level_1, and 85 or more gives level_0; for example, 72 falls
                            // in 65–84 and shows level_1.
                            if(score<60){
                                levelTip.setImageResource(R.drawable.sport_level_3)
                            }else if(score<65){
                                levelTip.setImageResource(R.drawable.sport_level_2)
                            }else if(score<85){
                                levelTip.setImageResource(R.drawable.sport_level_1)
                            }else{
                                levelTip.setImageResource(R.drawable.sport_level_0)
                            }
                            sportData.text = "${sportRun.data!!.score}分"
                        }
                        // putExtra with record requires SportRecord to be Serializable or
                        // Parcelable. sportType tells the detail screen which of the three outdoor
                        // types it shows.
                        itemView.setOnClickListener {
                            val intent = Intent(this@SportRecordActivity,SportRecordMapDetailActivity :: class.java)
                            intent.putExtra("recordData",record)
                            intent.putExtra("sportType",record.type)
                            startActivity(intent)
                        }
                    }
                    // Rope skipping shows a count where running shows distance, and it opens the
                    // normal detail screen.
                    SportRecord.SPORT_TYPE_JUMP -> {//跳绳
                        val ropeSport = SportJump(record.recordJson)
                        dateText.text = getMonthTimeString(ropeSport.time)
                        if (ropeSport.data == null){
                            continue
                        }
                        if (record.isTest != "1" && ropeSport.data!!.istest !="1"){//不是测试
                            levelTip.visibility = View.GONE
                            typeIcon.setImageResource(R.drawable.sport_record_icon_ts)
                            sportName.text = "跳绳"
                            if (!TextUtils.isEmpty(ropeSport.data!!.duration)){
                                sportData.text = "${ropeSport.data!!.count}个 | ${MyTimeUtils.secToTime(Integer.parseInt(ropeSport.data!!.duration))} | ${ropeSport.data!!.calorie}千卡"
                            }else{
                                val lastTimeSecond = getSportLastTime(ropeSport.data!!.stime,ropeSport.data!!.etime)
                                sportData.text = "${ropeSport.data!!.count}个 | ${lastTimeSecond} | ${ropeSport.data!!.calorie}千卡"
                            }
                        }else{
                            levelTip.visibility = View.VISIBLE
                            typeIcon.setImageResource(R.drawable.sport_record_icon_alarm)
                            sportName.text = getNameByTestModel(record.test_model,record.type)
                            val score = if (!TextUtils.isEmpty(ropeSport.data!!.score)){
                                Integer.parseInt(ropeSport.data!!.score)
                            }else{
                                Integer.parseInt(record.score)
                            }
                            if(score<60){
                                levelTip.setImageResource(R.drawable.sport_level_3)
                            }else if(score<65){
                                levelTip.setImageResource(R.drawable.sport_level_2)
                            }else if(score<85){
                                levelTip.setImageResource(R.drawable.sport_level_1)
                            }else{
                                levelTip.setImageResource(R.drawable.sport_level_0)
                            }
                            // In test mode the line shows only the count; the score sets only the
                            // badge.
                            sportData.text = "${ropeSport.data!!.count}个"
                        }
                        itemView.setOnClickListener {
                            val intent = Intent(this@SportRecordActivity,SportRecordNormalDetailActivity :: class.java)
                            intent.putExtra("recordData",record)
                            intent.putExtra("sportType",record.type)
                            startActivity(intent)
                        }
                    }
                    SportRecord.SPORT_TYPE_SIT -> {//仰卧起坐
                        // Sit-ups follow the same pattern as rope skipping: count, optional
                        // duration, test badge and the normal detail screen.
                        val sitUpSport = SitUps(record.recordJson)
                        dateText.text = getMonthTimeString(sitUpSport.time)
                        if (sitUpSport.data == null ){
                            continue
                        }
                        if (record.isTest != "1" && sitUpSport.data!!.istest != "1"){//不是测试
                            levelTip.visibility = View.GONE
                            typeIcon.setImageResource(R.drawable.sport_record_icon_ywqz)
                            sportName.text = "仰卧起坐"
                            if (!TextUtils.isEmpty(sitUpSport.data!!.duration)){
                                sportData.text = "${sitUpSport.data!!.count}个 | ${MyTimeUtils.secToTime(Integer.parseInt(sitUpSport.data!!.duration))} | ${sitUpSport.data!!.calorie}千卡"
                            }else{
                                val lastTimeSecond = getSportLastTime(sitUpSport.data!!.stime,sitUpSport.data!!.etime)
                                sportData.text = "${sitUpSport.data!!.count}个 | ${lastTimeSecond} | ${sitUpSport.data!!.calorie}千卡"
                            }
                        }else{
                            levelTip.visibility = View.VISIBLE
                            typeIcon.setImageResource(R.drawable.sport_record_icon_alarm)
                            sportName.text = getNameByTestModel(record.test_model,record.type)
                            val score = if (!TextUtils.isEmpty(sitUpSport.data!!.score)){
                                Integer.parseInt(sitUpSport.data!!.score)
                            }else{
                                Integer.parseInt(record.score)
                            }
                            if(score<60){
                                levelTip.setImageResource(R.drawable.sport_level_3)
                            }else if(score<65){
                                levelTip.setImageResource(R.drawable.sport_level_2)
                            }else if(score<85){
                                levelTip.setImageResource(R.drawable.sport_level_1)
                            }else{
                                levelTip.setImageResource(R.drawable.sport_level_0)
                            }
                            sportData.text = "${sitUpSport.data!!.count}个"
                        }
                        itemView.setOnClickListener {
                            val intent = Intent(this@SportRecordActivity,SportRecordNormalDetailActivity :: class.java)
                            intent.putExtra("recordData",record)
                            intent.putExtra("sportType",record.type)
                            startActivity(intent)
                        }
                    }
                    else -> {//其他运动
                        if (record.recordJson == null){
                            continue
                        }
                        val otherSport = OtherSport(record.recordJson)
                        // Time and type are read straight from recordJson. The icon and name use
                        // the JSON "type" field, not record.type.
                        var testTime = record.recordJson.optString("time")
                        val type = record.recordJson.optInt("type")
                        dateText.text = getMonthTimeString(testTime)
                        levelTip.visibility = View.GONE
                        typeIcon.setImageResource(SportRecord.getSportIconByType(type))
                        sportName.text = SportRecord.getNameBySportType(type)
                        // Date, icon and name are already set, but a record without data is still
                        // skipped before addView.
                        if (otherSport.data == null){
                            continue
                        }
                        // Same duration rule as the other branches, with the checks written in
                        // reverse order: an empty duration falls back to the stime/etime
                        // difference.
                        if (TextUtils.isEmpty(otherSport.data!!.duration)){
                            val lastTimeSecond = getSportLastTime(otherSport.data!!.stime,otherSport.data!!.etime)
                            sportData.text = "${lastTimeSecond} | ${otherSport.data!!.calorie}千卡"
                        }else{
                            val lastTimeSecond = MyTimeUtils.secToTime(Integer.parseInt(otherSport.data!!.duration))
                            sportData.text =  "${lastTimeSecond} | ${otherSport.data!!.calorie}千卡"
                        }
                        // This detail screen receives only recordData, with no sportType extra.
                        itemView.setOnClickListener {
                            val intent = Intent(this@SportRecordActivity,SportRecordOtherDetailActivity :: class.java)
                            intent.putExtra("recordData",record)
                            startActivity(intent)
                        }
                    }
                }
                // Reached only for records that passed every null check in their branch.
                childList.addView(itemView)
            }
        }

    }

    /**
     * 显示空白页
     */
    private fun showNoDataView(){
        // Swaps the list for the empty layout on the UI thread, because it is called from the
        // request callbacks.
        runOnUiThread {
            viewBinding.noDataLayout.visibility = View.VISIBLE
            viewBinding.recordList.visibility = View.GONE
        }
    }

    /**
     * 隐藏空白页
     */
    private fun hideNoDataView(){
        // Reverses showNoDataView and also runs on the UI thread.
        runOnUiThread {
            viewBinding.noDataLayout.visibility = View.GONE
            viewBinding.recordList.visibility = View.VISIBLE
        }
    }

    /**
     * Lists typeList in order and marks the row at currentLoadTypeIndex as checked and selected.
     */
    inner class PopMenuTypeAdapter:RecyclerView.Adapter<PopMenuTypeAdapter.ViewHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView = LayoutInflater.from(this@SportRecordActivity).inflate(R.layout.item_sport_type,parent,false)
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.name.text = typeList[position]
            holder.itemView.tag = position
            if (position == currentLoadTypeIndex){
                holder.check.visibility = View.VISIBLE
                holder.itemView.isSelected = true
            }else{
                holder.check.visibility = View.INVISIBLE
                holder.itemView.isSelected = false
            }

            // The index is set first, because hideTypeList reads it for the title and the
            // stale-reply check in onSuccess compares against it. Only after that does the new
            // load start.
            holder.itemView.setOnClickListener {
                currentLoadTypeIndex = position
                notifyDataSetChanged()
                hideTypeList()
                getSportRecordByType(typeListId[position])
            }
        }

        override fun getItemCount(): Int {
            return typeList.size
        }

        inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
            var check:ImageView = itemView.findViewById(R.id.check)
            var name: TextView = itemView.findViewById(R.id.name)
        }
    }

    /**
     * 根据测试模式返回名称，没有测试模式时按运动类型返回
     */
    private fun getNameByTestModel(testModel: String?, type: Int): String{
        // A recognised test model takes priority. An empty or unknown model falls through to the
        // name for the sport type.
        if (!TextUtils.isEmpty(testModel)){
            when(testModel){
                SportRecord.TEST_MODEL_800_RUN -> return "800米跑"
                SportRecord.TEST_MODEL_1000_RUN -> return "1000米跑"
                SportRecord.TEST_MODEL_1_MIN_JUMP -> return "1分钟跳绳"
                SportRecord.TEST_MODEL_4_MIN_JUMP -> return "4分钟跳绳"
                SportRecord.TEST_MODEL_SIT_UP -> return "1分钟仰卧起坐"
            }
        }
        // Any type not listed here, including other sport types, is labelled "其他运动".
        return when(type){
            SportRecord.SPORT_TYPE_RUN -> "户外跑步"
            SportRecord.SPORT_TYPE_JUMP -> "跳绳"
            SportRecord.SPORT_TYPE_RIKE -> "户外骑行"
            SportRecord.SPORT_TYPE_WALK -> "户外步行"
            SportRecord.SPORT_TYPE_SIT -> "仰卧起坐"
            else -> "其他运动"
        }
    }

    /**
     * 根据日期返回简短时间 MM/dd
     * **/
    private fun getMonthTimeString(dateString: String) : String{
        // Expects at least eight characters starting with yyyyMMdd; characters 4–8 are MMdd, so
        // "yyyy0315…" becomes "03/15".
        val time = dateString.substring(4,8)
        return "${time.substring(0,2)}/${time.substring(2,4)}"
    }

    /**
     * 根据开始和结束时间计算运动时长
     */
    private fun getSportLastTime(stime:String,etime:String):String{
        // Expects 17-character stamps laid out as yyyyMMddHHmmssSSS and adds weighted per-field
        // differences, counting a year as 365 days and a month as 30 days. Negative lower fields
        // cancel against higher ones. For example, stime …23:59:50.000 and etime on the next day
        // …00:00:10.500 give 86400 − 82800 − 3540 − 40 + 500/1000 (which truncates to 0), a total
        // of 20 seconds.
        var second = 0
        second += (Integer.parseInt(etime.substring(0, 4)) - Integer.parseInt(stime.substring(0, 4)))*365*24*60*60
        second += (Integer.parseInt(etime.substring(4, 6)) - Integer.parseInt(stime.substring(4, 6)))*30*24*60*60
        second += (Integer.parseInt(etime.substring(6, 8)) - Integer.parseInt(stime.substring(6, 8)))*24*60*60
        second += (Integer.parseInt(etime.substring(8, 10)) - Integer.parseInt(stime.substring(8, 10)))*60*60
        second += (Integer.parseInt(etime.substring(10, 12)) - Integer.parseInt(stime.substring(10, 12)))*60
        second += (Integer.parseInt(etime.substring(12, 14)) - Integer.parseInt(stime.substring(12, 14)))
        second += (Integer.parseInt(etime.substring(14, 17)) - Integer.parseInt(stime.substring(14, 17)))/1000
        return MyTimeUtils.secToTime(second)
    }

    /**
     * 根据yyyyMM 返回 yyyy年MM月
     */
    private fun getMonthByString(month:String) : String{
        // Turns a month key "yyyyMM" into "yyyy年MM月". Keys made by groupByMonth are always six
        // characters long.
        return "${month.substring(0,4)}年${month.substring(4,6)}月"
    }

}
