/*
 * Shows guard messages as one RecyclerView row per day, newest day first, keeping only the seven
 * latest days that have messages. setData groups the raw list into a map keyed by day and must run
 * before any row appears; until then the count is zero. Each row splits its day's messages by
 * their "stage" attribute into five sections (amArrive, amLeave, pmArrive, pmLeave and homeArrive)
 * and shows only the non-empty ones. Each shown section is backed by a new GuardItemMessageAdapter
 * that receives the type given to the constructor.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.model.AllMessageModel;
import com.dralatro.smartwatch.R;
import com.dralatro.util.ListViewHeightUtils;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.widget.CustomListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class GuardMessageAdapter extends RecyclerView.Adapter<GuardMessageAdapter.ViewHolder> {
    private Context mContext;
    private List<AllMessageModel> messageModels; //处理之前的集合
    private List<String> allDays; //填充出现状况的dayList
    /**
     * Maps each kept day string to its messages; days outside the kept seven have no key at all.
     */
    private HashMap<String, List<AllMessageModel>> sortMessageModels;
    private String type ;

    public GuardMessageAdapter(Context context,String type) {
        mContext = context;
        this.type =type;
    }

    /**
     * Expects a non-null list, and holds a reference to it instead of copying it.
     */
    public void setData(List<AllMessageModel> datas) {
        messageModels = datas;
        // A set records each distinct day once, however many messages fall on it.
        Set<String> daysString = new HashSet<>();
        for(int i = 0 ; i < datas.size(); i++){
            daysString.add(MyTimeUtils.timestampToDateString(datas.get(i).getTimeSecond(),"yyyy/MM/dd"));
        }
        sortMessageModels = new HashMap<>();
        // 2.Set转list
        List<String> dayData = new ArrayList<String>(daysString);
        //降序
        Collections.sort(dayData, (String s1, String s2) -> {
            return s2.compareTo(s1);
        });
        // With eight or more distinct days, only the first seven, which are the most recent, are
        // kept.
        if(dayData.size() > 7){
            dayData = dayData.subList(0, 7);
        }

        // Copied because subList returns a view tied to dayData.
        allDays = new ArrayList<>(dayData);
        // Every kept day key gets an empty list before filling; messages of other days are skipped.
        for(String key : allDays){
           sortMessageModels.put(key,new ArrayList<>());
        }
        // Messages keep their input order within each day.
        for(AllMessageModel messageModel : messageModels){
           String day = MyTimeUtils.timestampToDateString(messageModel.getTimeSecond(),"yyyy/MM/dd");
            List<AllMessageModel> dayList = sortMessageModels.get(day);
            if(dayList != null){
                dayList.add(messageModel);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public GuardMessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_guard_msg_detail, parent, false);
        return new GuardMessageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GuardMessageAdapter.ViewHolder holder, final int position) {
       if(messageModels != null && position <= messageModels.size()) {
           // Only the first day's row hides the divider above it.
           if (position == 0){
               holder.amUpDivider.setVisibility(View.INVISIBLE);
           }else{
               holder.amUpDivider.setVisibility(View.VISIBLE);
           }

           // Row positions index allDays, so row 0 is the newest day.
           final String day = allDays.get(position);
           // all messages of this day share the same date
           List<AllMessageModel> datas = sortMessageModels.get(day);
           // Each kept day came from at least one message, so its list normally has an entry to
           // take the date from.
           if( datas.size() == 0  )return;
            AllMessageModel messageModel = datas.get(0);

            // All five section headers show the same date, taken from the day's first message.
            holder.amTime.setText(MyTimeUtils.timestampToDateString(messageModel.getTimeSecond(),"yyyy/MM/dd"));
            holder.amLTime.setText(MyTimeUtils.timestampToDateString(messageModel.getTimeSecond(),"yyyy/MM/dd"));
            holder.pmTime.setText(MyTimeUtils.timestampToDateString(messageModel.getTimeSecond(),"yyyy/MM/dd"));
            holder.pmLTime.setText(MyTimeUtils.timestampToDateString(messageModel.getTimeSecond(),"yyyy/MM/dd"));
            holder.homeTime.setText(MyTimeUtils.timestampToDateString(messageModel.getTimeSecond(),"yyyy/MM/dd"));

            List<AllMessageModel> amMsgList = new ArrayList<>() ;
            List<AllMessageModel> amLMsgList = new ArrayList<>();
            List<AllMessageModel> pmMsgList = new ArrayList<>();
            List<AllMessageModel> pmLMsgList = new ArrayList<>();
            List<AllMessageModel> homeMsgList = new ArrayList<>();
            for(AllMessageModel oneMsg : datas){
                JSONObject attrObject = oneMsg.getJsonObjectWithAttr();
                // optString gives an empty string for a missing stage, which matches no case, so
                // that message appears in no section.
                String locationType = attrObject.optString("stage");
                switch (locationType){
                    case "amArrive":
                        amMsgList.add(oneMsg);
                        break;
                    case "amLeave":
                        amLMsgList.add(oneMsg);
                        break;
                    case "pmArrive":
                        pmMsgList.add(oneMsg);
                        break;
                    case "pmLeave":
                        pmLMsgList.add(oneMsg);
                        break;
                    case "homeArrive":
                        homeMsgList.add(oneMsg);
                        break;
                }
            }
            // Every section is hidden first, because a recycled holder may still have sections
            // open from another day.
            holder.amLayout.setVisibility(View.GONE);
            holder.amLLayout.setVisibility(View.GONE);
            holder.pmLayout.setVisibility(View.GONE);
            holder.pmLLayout.setVisibility(View.GONE);
            holder.homeLayout.setVisibility(View.GONE);

            if( amMsgList.size() == 0 ){
                holder.amLayout.setVisibility(View.GONE);
            }else{
                holder.amLayout.setVisibility(View.VISIBLE);
                ListViewHeightUtils.setListViewHeightBasedOnChildren(holder.amMessageList);
                // A new adapter is made on each bind, so every section list is rebuilt whenever
                // its row rebinds.
                holder.amMessageList.setAdapter(new GuardItemMessageAdapter(mContext,amMsgList,type));
            }
            if( amLMsgList.size() == 0 ){
                holder.amLLayout.setVisibility(View.GONE);
            }else{
                holder.amLLayout.setVisibility(View.VISIBLE);
                ListViewHeightUtils.setListViewHeightBasedOnChildren(holder.amLMessageList);
                holder.amLMessageList.setAdapter(new GuardItemMessageAdapter(mContext,amLMsgList,type));
            }
            if( pmMsgList.size() == 0 ){
                holder.pmLayout.setVisibility(View.GONE);
            }else{
                holder.pmLayout.setVisibility(View.VISIBLE);
                ListViewHeightUtils.setListViewHeightBasedOnChildren(holder.pmMessageList);
                holder.pmMessageList.setAdapter(new GuardItemMessageAdapter(mContext,pmMsgList,type));
            }
            if( pmLMsgList.size() == 0 ){
                holder.pmLLayout.setVisibility(View.GONE);
            }else{
                holder.pmLLayout.setVisibility(View.VISIBLE);
                ListViewHeightUtils.setListViewHeightBasedOnChildren(holder.pmLMessageList);
                holder.pmLMessageList.setAdapter(new GuardItemMessageAdapter(mContext,pmLMsgList,type));
            }
            if( homeMsgList.size() == 0 ){
                holder.homeLayout.setVisibility(View.GONE);
            }else{
                holder.homeLayout.setVisibility(View.VISIBLE);
                ListViewHeightUtils.setListViewHeightBasedOnChildren(holder.homeMessageList);
                holder.homeMessageList.setAdapter(new GuardItemMessageAdapter(mContext,homeMsgList,type));
            }

       }
    }

    @Override
    public int getItemCount() {
        return allDays == null ? 0 : allDays.size() ;
    }

    /**
     * Holds a header, a date label and a message list for each of the five stage sections, plus
     * the divider above the row.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private View amLayout;
        private View amUpDivider;
        private TextView amTime;
        private CustomListView amMessageList;
        private View amLLayout;
        private TextView amLTime;
        private ListView amLMessageList;
        private View pmLayout;
        private TextView pmTime;
        private ListView pmMessageList;
        private View pmLLayout;
        private TextView pmLTime;
        private ListView pmLMessageList;
        private View homeLayout;
        private TextView  homeTime;
        private ListView homeMessageList;

        public ViewHolder(View itemView) {
            super(itemView);
            amLayout = itemView.findViewById(R.id.am_school_guard);
            amUpDivider = itemView.findViewById(R.id.am_up_divider);
            amTime = (TextView) itemView.findViewById(R.id.am_type_time);
            amMessageList = (CustomListView) itemView.findViewById(R.id.am_guard_msg_list);
            amLLayout = itemView.findViewById(R.id.am_l_school_guard);;
            amLTime = (TextView) itemView.findViewById(R.id.am_l_type_time);;
            amLMessageList = (ListView) itemView.findViewById(R.id.am_l_guard_msg_list);
            pmLayout = itemView.findViewById(R.id.pm_school_guard);
            pmTime = (TextView) itemView.findViewById(R.id.pm_type_time);
            pmMessageList = (ListView) itemView.findViewById(R.id.pm_guard_msg_list);
            pmLLayout = itemView.findViewById(R.id.pm_l_school_guard);;
            pmLTime = (TextView) itemView.findViewById(R.id.pm_l_type_time);
            pmLMessageList = (ListView) itemView.findViewById(R.id.pm_l_guard_msg_list);
            homeLayout = itemView.findViewById(R.id.home_guard);
            homeTime = (TextView) itemView.findViewById(R.id.home_type_time);
            homeMessageList = (ListView) itemView.findViewById(R.id.home_guard_msg_list);
        }
    }
}
