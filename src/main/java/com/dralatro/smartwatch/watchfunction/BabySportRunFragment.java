/*
 * Shows the watch's run history as a paged list, with distance, count and calorie totals above it.
 * Pull-to-refresh asks for records from start 0, then replaces the list and the totals. Load-more
 * asks from the start value of the last loaded record and appends what comes back. requestData
 * sends each request through PushApi. The success, failure and exception paths all end in
 * initRecycleState, which clears the loading flag and restores the list's header and footer state.
 * The flags isRefresh, isEndData and isLoadingData are shared between the listeners and those
 * callbacks.
 */
package com.dralatro.smartwatch.watchfunction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.interfaces.ILoadMoreFooter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dralatro.adapter.RunAdapter;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.model.RunModel;
import com.dralatro.smartwatch.PushService;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.util.MyLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BabySportRunFragment extends Fragment{

    private View rootView;

    /**
     * The hosting activity must be a BabySportActivity, or the cast in onCreateView throws.
     */
    private BabySportActivity activity;
    private TextView distanceSumView;
    private TextView countSumView;
    private TextView calorieSumView;

    private LRecyclerView mRecyclerView = null;
    private RunAdapter mRunAdapter = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    private boolean isRefresh = true;//用户是刷新还是加载更多
    private boolean isEndData = false;//没有更多数据
    /**
     * Lets only one request run at a time; it is set in requestData and cleared only in
     * initRecycleState.
     */
    private boolean isLoadingData = false;
    private SWApplication mApplication;
    private String deviceId;
    private PushService mPushService;

    public static BabySportRunFragment newInstance(){
        return new BabySportRunFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BabySportActivity) getActivity();
        mApplication = (SWApplication) getActivity().getApplication();
        mPushService = mApplication.getPushService();
        // The push service and device id are read here, so onCreateView must run before any
        // request is made from onActivityCreated.
        deviceId = mApplication.getDeviceModel().deviceId;
        return inflater.inflate(R.layout.fragment_babysport_run, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        rootView = getView();

        distanceSumView = rootView.findViewById(R.id.tv_runSum);
        countSumView = rootView.findViewById(R.id.tv_count);
        calorieSumView = rootView.findViewById(R.id.tv_calorie);

        mRecyclerView = (LRecyclerView)rootView.findViewById(R.id.list);
        mRunAdapter = new RunAdapter(getContext());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mRunAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setRefreshProgressStyle(9);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        mRecyclerView.setOnRefreshListener(() -> {
            // A refresh is ignored while a load-more is running, so the pending reply is not
            // handled under a changed isRefresh.
            if(mRecyclerView.getLoadMoreFooterState() == ILoadMoreFooter.State.Loading){
                return;
            }

            // Resets a NoMore or NetWorkError footer so load-more can fire again after the
            // refresh.
            mRecyclerView.setLoadMoreFooterState(ILoadMoreFooter.State.Normal);
            isRefresh = true;
            requestData(false);
        });

        mRecyclerView.setOnLoadMoreListener(() -> {
            if(mRecyclerView.getLoadMoreFooterState() == ILoadMoreFooter.State.Loading){
                return;
            }

            // isEndData is set when the last load-more returned no records, so the footer goes
            // straight to NoMore without sending a request.
            if(isEndData){
                mRecyclerView.setLoadMoreFooterState(ILoadMoreFooter.State.NoMore);
            }
            else{
                isRefresh = false;

                // Pull-to-refresh stays off while more is loading, so isRefresh cannot flip
                // mid-request; initRecycleState turns it back on.
                mRecyclerView.setPullRefreshEnabled(false);
                mRecyclerView.setLoadMoreFooterState(ILoadMoreFooter.State.Loading);
                requestData(false);
            }

        });

        mRecyclerView.setRefreshing(true);
    }

    private void notifyDataSetChanged(){
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(ArrayList<RunModel> items){
        mRunAdapter.addAll(items);
    }

    /**
     * When showDialog is true, the progress dialog opens even if a request is already running;
     * that request's initRecycleState closes it.
     */
    public void requestData(final boolean showDialog){
        if(showDialog){
            TaskDialog.getInstance(activity).startProgress(R.string.sync_run_ing);
        }

        if(isLoadingData){
            return;
        }

        isLoadingData = true;

        // Refresh uses 0; load-more uses the last record's start as a cursor, which needs at least
        // one record already loaded.
        long start = 0;
        if(!isRefresh){
            start = mRunAdapter.getDataList().get(mRunAdapter.getDataList().size() - 1).start;
        }
        MyLog.i("-----------------timestamp = " + start);

        try {
            PushApi.newInstance().getDeviceRunning(mPushService.getPushManager(),deviceId,start,new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    MyLog.i("getDeviceRunning-----" + "result = " + result);

                    // Cleared on every reply, so a successful refresh also ends an earlier
                    // end-of-data state.
                    isEndData = false;
                    try {
                        JSONObject resultObject = new JSONObject(data);

                        // Totals change only on refresh; getInt throws if "count" is missing,
                        // which skips the list update, and the catch below takes it.
                        if(BabySportRunFragment.this.isRefresh){
                            JSONObject stat = resultObject.optJSONObject("stat");
                            float distance = (float) stat.optDouble("distance");
                            int count = stat.getInt("count");
                            int calorie = stat.optInt("calorie");

                            distanceSumView.setText("" + distance);
                            countSumView.setText("" + count);
                            calorieSumView.setText("" + calorie);

                        }

                        JSONArray stepArray = resultObject.optJSONArray("histories");
                        ArrayList<RunModel> items = new ArrayList<>();
                        // An empty page on refresh keeps the old rows; on load-more it marks the
                        // end, e.g. a page of 0 records sets isEndData to true.
                        if(stepArray.length() > 0){

                            int size = stepArray.length();
                            for(int i=0;i<size;i++){
                                JSONObject hit_list = stepArray.optJSONObject(i);
                                RunModel model = new RunModel(hit_list);
                                items.add(model);
                            }

                            // The list is cleared only once new records have arrived, so rows
                            // never vanish without a replacement.
                            if(BabySportRunFragment.this.isRefresh){
                                mRunAdapter.clear();
                            }

                            addItems(items);

                            notifyDataSetChanged();
                        }
                        else if(!BabySportRunFragment.this.isRefresh) {
                            isEndData = true;
                        }
                    }
                    catch(Exception e){
                        e.printStackTrace();
                    }

                    // Passes false for showDialog, so a reply never shows the failure tip.
                    initRecycleState(isEndData,false);
                }

                @Override
                public void pushFail(String cmd, String serial, int code, String errorMsg) {
                    MyLog.i("getDeviceRunning-----" + "errorMsg = " + errorMsg);
                    // The failure tip shows only when the caller asked for a dialog.
                    initRecycleState(false,showDialog);
                    notifyDataSetChanged();
                    // This runs after initRecycleState has set Normal, so on load-more the footer
                    // ends as NetWorkError.
                    if(!BabySportRunFragment.this.isRefresh){
                        mRecyclerView.setLoadMoreFooterState(ILoadMoreFooter.State.NetWorkError);
                    }

                }
            });
        }
        catch(NoClassDefFoundError | NullPointerException e){
            e.printStackTrace();
            initRecycleState(false,false);
            if(getContext() != null) {
                TaskDialog.getInstance(getContext()).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
            }
        }

    }

    /**
     * The isEndData parameter hides the field of the same name; which UI is ended depends on the
     * isRefresh field.
     */
    private void initRecycleState(boolean isEndData,boolean showDialog){
        if (BabySportRunFragment.this.isRefresh) {
            mRecyclerView.refreshComplete();
        } else {
            mRecyclerView.setPullRefreshEnabled(true);
            if (isEndData) {
                mRecyclerView.setLoadMoreFooterState(ILoadMoreFooter.State.NoMore);
            } else {
                mRecyclerView.setLoadMoreFooterState(ILoadMoreFooter.State.Normal);
            }
        }

        isLoadingData = false;

        // Closed on every path, whether or not a progress dialog was opened.
        TaskDialog.getInstance(activity).dismissDelay();

        if(showDialog){
            TaskDialog.getInstance(activity).successGapTips(R.string.sync_run_fail);
        }
    }
}
