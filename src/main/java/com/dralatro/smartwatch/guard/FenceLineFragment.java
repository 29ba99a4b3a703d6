/*
 * Shows the host activity's line fences in a pull-to-refresh list and lets the user add, open or
 * delete them through FenceLineActivity. mFenceModelList starts as the activity's lineModels and
 * is replaced on each updateFenceModelList call; row taps index into it. A refresh requests the
 * device's "geo" value over the push channel, caches it under "fence" and gives it to the host
 * activity. A confirmed long press removes the line from lineModels and sends all remaining fences
 * to the device, then updates the rows on success or re-inserts the line on failure.
 */
package com.dralatro.smartwatch.guard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnItemLongClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dralatro.adapter.FenceListAdapter;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.model.FenceModel;
import com.dralatro.model.ModelUtil;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.util.MyLog;
import com.dralatro.widget.DividerItemDecoration;
import com.dralatro.widget.NodataTipsLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子围栏中 -- 路线
 */
public class FenceLineFragment extends Fragment implements OnRefreshListener, OnItemClickListener, OnItemLongClickListener {

    private static final String TAG = "FenceLineFragment";


    /**
     * Host activity, cast in onCreateView; it supplies the push service, the device model, the
     * location and the three fence lists.
     */
    private FenceListActivity activity;
    private View rootView;
    private NodataTipsLayout noDataView;
    private TextView noFenceText;
    private LRecyclerView mLRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private FenceListAdapter mFenceAdapter = null;

    /**
     * List that onItemClick indexes. After onActivityCreated it is the same object as
     * activity.lineModels, until updateFenceModelList assigns another.
     */
    private List<FenceModel> mFenceModelList = new ArrayList<>();

    /**
     * Line taken out by the last delete, kept so a failed send can re-insert it at its old index.
     */
    private FenceModel oldFenceModel;

    private Handler mHandler = new Handler();

    public static FenceLineFragment newInstance() {
        return new FenceLineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = (FenceListActivity) getActivity();

        return inflater.inflate(R.layout.fragment_fence_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is used without a null check, so the inflated layout must exist at this point.
        rootView = getView();

        noDataView = rootView.findViewById(R.id.rl_nodata_tips);
        noFenceText = noDataView.findViewById(R.id.tv_nodata_tips);
        noDataView.initView();
        noFenceText.setText(R.string.goto_add_linefence);

        mLRecyclerView = rootView.findViewById(R.id.recycleView);
        // initRecyclerView gives the adapter no data; rows appear once updateFenceModelList is
        // called.
        mFenceModelList = activity.lineModels;
        initRecyclerView();
    }

    private void initRecyclerView() {
        mFenceAdapter = new FenceListAdapter(activity, true);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mFenceAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mLRecyclerView.setRefreshProgressStyle(9);
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        mLRecyclerView.setLoadMoreEnabled(false);
        mLRecyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));

        mLRecyclerViewAdapter.setOnItemClickListener(this);
        mLRecyclerViewAdapter.setOnItemLongClickListener(this);

        mLRecyclerView.setOnRefreshListener(this);
        // A tap anywhere on the empty prompt starts a refresh.
        noDataView.setOnClickListener((v) -> {
            MyLog.i("-----------------nodata do load data");
            onRefresh();
        });
    }

    /**
     * Keeps the given list for onItemClick and hands it to the adapter. The empty prompt shows for
     * a null or empty list.
     */
    public void updateFenceModelList(List<FenceModel> fenceModelList) {
        mFenceModelList = fenceModelList;
        mFenceAdapter.setDataList(mFenceModelList);
        if(mFenceModelList == null || mFenceModelList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // With no push service, nothing is requested and the spinner stops at once.
        if(activity.pushService != null) {
            try {
                PushApi.newInstance().getDeviceInfoWithKey(activity.pushService.getPushManager(), activity.mDeviceModel.deviceId, "geo", new PushInterface() {
                    @Override
                    public void pushSuc(String cmd, String serial, int code, String data, String result) {
                        try {
                            // The "geo" member of the reply's JSON object is cached under "fence"
                            // and passed to the host activity. A JSONException skips both steps,
                            // but the refresh still completes.
                            JSONObject dataJson = new JSONObject(data);
                            String fenceJson = dataJson.optString("geo");
                            MyLog.i("------------suc = " + fenceJson);
                            if(activity.pushService != null) {
                                activity.pushService.saveDevInfo(activity.mDeviceModel.deviceId, "fence", fenceJson);
                            }
                            activity.refreshFenceList(fenceJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        completeRefresh();
                    }

                    @Override
                    public void pushFail(String cmd, String serial, int errorCode, String errorMsg) {
                        completeRefresh();
                    }
                });
            }catch (NoClassDefFoundError | NullPointerException e){
                e.printStackTrace();
                completeRefresh();
                if (getContext()!=null){
                    TaskDialog.getInstance(getContext()).successGapTips(R.string.systemBusyTryAgainLater);
                }
            }
        } else {
            completeRefresh();
        }
    }

    /**
     * Stops the pull-to-refresh header; every branch of onRefresh ends here.
     */
    private void completeRefresh() {
        mLRecyclerView.refreshComplete();
    }

    /**
     * Add button: opens FenceLineActivity in mode 1 with request code 1, passing all three lists,
     * cast to Serializable, and the last location.
     */
    public void btnOnClick(View view) {
        switch (view.getId()) {
            case R.id.add_fence:
                Intent intent = new Intent(activity, FenceLineActivity.class);
                intent.putExtra("list", (Serializable) activity.areaModels);
                intent.putExtra("list1", (Serializable) activity.lineModels);
                intent.putExtra("list2", (Serializable) activity.polygonModels);
                intent.putExtra("mode", 1);
                intent.putExtra("LocInfoModel", activity.mLocInfoModel);
                startActivityForResult(intent, 1);
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.keep);
                break;
        }
    }

    @Override
    public void onItemClick(final View view, int position) {

        // The tapped row is disabled, then re-enabled 200 ms later by the task posted on mHandler.
        view.setEnabled(false);
        mHandler.postDelayed(()-> view.setEnabled(true), 200);

        // A position past the end of the kept list opens nothing. The posted task still re-enables
        // the row.
        if(position >= mFenceModelList.size()) {
            return;
        }

        FenceModel model = mFenceModelList.get(position);

        // Mode 2 with request code 2 opens the chosen line for editing, with its index sent as
        // itemCount.
        Intent intent = new Intent(activity, FenceLineActivity.class);
        intent.putExtra("mode", 2);
        intent.putExtra("itemCount", position);
        intent.putExtra("fenceModel", (Parcelable) model);
        intent.putExtra("list", (Serializable) activity.areaModels);
        intent.putExtra("list1", (Serializable) activity.lineModels);
        intent.putExtra("list2", (Serializable) activity.polygonModels);
        intent.putExtra("LocInfoModel", activity.mLocInfoModel);
        startActivityForResult(intent, 2);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.keep);
    }

    @Override
    public void onItemLongClick(View view, final int position) {
        final TwoBtnDialog deleteDialog = new TwoBtnDialog(activity, R.layout.widget_delete_dialog_twobtn, new MyDialogCallback() {
            @Override
            public void confirm() {
                try {
                    TaskDialog.getInstance(activity).startProgress(R.string.delete_linefence_wait);
                    // The line is removed before fenceToJsonArray so the array sent no longer
                    // contains it. An out-of-range position throws into the outer catch.
                    oldFenceModel = activity.lineModels.remove(position);

                    //发送命令
                    final JSONArray fenceArray = ModelUtil.fenceToJsonArray(activity.areaModels, activity.lineModels, activity.polygonModels);
                    Log.i("", "==============删除安全路线");
                    try {
                        // A null pushService makes getPushManager throw NullPointerException,
                        // which the catch below handles by restoring the line.
                        PushApi.newInstance().setDeviceFence(activity.pushService.getPushManager(), activity.mDeviceModel.deviceId, fenceArray, new PushInterface() {

                            @Override
                            public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                Log.i("", "==============删除成功---data = " + data);
                                // The array that was sent becomes the device model's fence string
                                // and the cached "fence" value.
                                final String fenceStr = fenceArray.toString();
                                activity.mDeviceModel.fence = fenceStr;
                                if(activity.pushService != null) {
                                    activity.pushService.saveDevInfo(activity.mDeviceModel.deviceId, "fence", fenceStr);
                                }
                                TaskDialog.getInstance(activity).successGapTips(R.string.delete_linefence_suc, new TaskDialog.TaskDialogCallback() {
                                    @Override
                                    public void dismiss() {
                                        // The adapter row goes only after the success tip closes.
                                        // The bounds check prevents an exception if the list is
                                        // already shorter.
                                        if(position < mFenceAdapter.getDataList().size()) {
                                            mFenceAdapter.getDataList().remove(position);
                                        }
                                        if(mFenceAdapter.getDataList().size() == 0) {
                                            mFenceAdapter.notifyDataSetChanged();
                                        } else {
                                            // Example: five rows, and position 2 is deleted,
                                            // leaving four. Row 2 animates out and
                                            // notifyItemRangeChanged(2, 2) rebinds rows 2 and 3.
                                            // Deleting position 4 leaves size 4, which equals the
                                            // position, so no range is rebound.
                                            mFenceAdapter.notifyItemRemoved(position);
                                            if(position != mFenceAdapter.getDataList().size()) {
                                                // 如果移除的是最后一个，忽略 注意：这里的mFenceAdapter.getDataList()具有占位性质，移除一个data，mFenceAdapter.getDataList()就减少一个
                                                mFenceAdapter.notifyItemRangeChanged(position, mFenceAdapter.getDataList().size() - position);
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void pushFail(String cmd, String serial, int errorCode, String errorMsg) {
                                Log.i("", "==============删除失败---errorMsg = " + errorMsg);
                                TaskDialog.getInstance(activity).successGapTips(errorMsg);
                                // Rollback puts the line back at its old index in lineModels.
                                activity.lineModels.add(position, oldFenceModel);
                            }
                        });
                    }catch (NoClassDefFoundError | NullPointerException e){
                        e.printStackTrace();
                        // A failure to send re-inserts the line before the busy tip is shown.
                        activity.lineModels.add(position, oldFenceModel);
                        if (getContext()!=null){
                            TaskDialog.getInstance(getContext()).successGapTips(R.string.systemBusyTryAgainLater);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    TaskDialog.getInstance(activity).success();
                }
            }
        });
        deleteDialog.setContent(R.string.areYouSureToDeleteLineFence);
        deleteDialog.show();

    }

}
