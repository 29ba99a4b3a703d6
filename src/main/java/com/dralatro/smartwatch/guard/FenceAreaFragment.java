/*
 * Shows the host activity's area fences in a pull-to-refresh list and lets the user add, open or
 * delete them. A refresh asks the device over the push channel for its "geo" value, caches it
 * under the "fence" key and passes it to the host activity, which owns the area, line and polygon
 * lists this fragment reads and edits. The add button or a row tap starts FenceAreaActivity with
 * all three lists, mode 1 for add and mode 2 for edit. A long press asks for confirmation, removes
 * the area from the shared list and sends the remaining fences to the device; it then either
 * updates the rows or puts the area back.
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
import android.widget.ImageView;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子围栏中 -- 区域
 */
public class FenceAreaFragment extends Fragment implements OnRefreshListener, OnItemClickListener,
        OnItemLongClickListener {

    /**
     * Host activity, set in onCreateView; it holds the push service, the device model, the last
     * location and the three shared fence lists.
     */
    private FenceListActivity activity;
    private FenceListAdapter mFenceAdapter = null;
    private LRecyclerView mLRecyclerView;
    private NodataTipsLayout noDataView;

    /**
     * Area taken out by the last delete, kept so that a failed send can put it back at the same
     * index.
     */
    private FenceModel oldFenceModel;

    /**
     * Posts the delayed re-enable of tapped rows on the looper of the thread that created the
     * fragment.
     */
    private Handler mHandler = new Handler();

    public static FenceAreaFragment newInstance() {
        return new FenceAreaFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the host is FenceListActivity; any other host throws ClassCastException
        // here.
        activity = (FenceListActivity) getActivity();
        return inflater.inflate(R.layout.fragment_fence_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View rootView = getView();
        // When getView returns null, the empty view and the list are not set up at all.
        if (rootView != null) {
            noDataView = rootView.findViewById(R.id.rl_nodata_tips);
            TextView noFenceText = noDataView.findViewById(R.id.tv_nodata_tips);
            ImageView bgImage = noDataView.findViewById(R.id.iv_nodata_bg);
            // The empty-state layout is initialised before its text and picture are replaced with
            // the area-fence prompt.
            noDataView.initView();
            noFenceText.setText(R.string.goto_add_areafence);
            bgImage.setImageResource(R.drawable.fence_empty_icon);

            mLRecyclerView = rootView.findViewById(R.id.recycleView);
            // Runs after noDataView is found, because initRecyclerView hooks the empty view's
            // click to onRefresh.
            initRecyclerView();
        }
    }

    private void initRecyclerView() {
        mFenceAdapter = new FenceListAdapter(activity, true);
        mFenceAdapter.setIsBaiduMap(true);
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(mFenceAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mLRecyclerView.setRefreshProgressStyle(9);
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        // Paging is off, so the only reload path is pull-to-refresh, which calls onRefresh.
        mLRecyclerView.setLoadMoreEnabled(false);
        mLRecyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));

        // Clicks and long presses are taken from the wrapping adapter, which passes the row
        // position to onItemClick and onItemLongClick.
        mLRecyclerViewAdapter.setOnItemClickListener(this);
        mLRecyclerViewAdapter.setOnItemLongClickListener(this);

        mLRecyclerView.setOnRefreshListener(this);
        noDataView.setEmptyClickCallback(this::onRefresh);
    }

    /**
     * Feeds a new area list to the adapter. The empty prompt shows when the list is null or has no
     * items and is hidden otherwise.
     */
    public void updateFenceModelList(List<FenceModel> fenceModelList) {
        mFenceAdapter.setUpdateData(fenceModelList,true);
        if (fenceModelList == null || fenceModelList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // With no push service, no request is made and the pull spinner is stopped at once.
        if(activity.pushService != null) {
            try {
                // Requests the device's "geo" value; the answer arrives asynchronously in pushSuc
                // or pushFail.
                PushApi.newInstance().getDeviceInfoWithKey(activity.pushService.getPushManager(), activity.mDeviceModel.deviceId, "geo", new PushInterface() {
                    @Override
                    public void pushSuc(String cmd, String serial, int code, String data, String result) {
                        try {
                            // The response data is parsed as a JSON object and its "geo" member is
                            // kept as a string. That string is saved under "fence" and handed to
                            // the host activity to rebuild the lists. A JSONException skips both
                            // steps, but refreshComplete still runs.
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
                        mLRecyclerView.refreshComplete();
                    }

                    @Override
                    public void pushFail(String cmd, String serial, int errorCode, String errorMsg) {
                        // Each outcome, whether success, failure or an exception, ends with
                        // refreshComplete so the pull header stops.
                        mLRecyclerView.refreshComplete();
                    }
                });
            }catch (NoClassDefFoundError | NullPointerException e){
                e.printStackTrace();
                if (getContext()!=null){
                    TaskDialog.getInstance(getContext()).successGapTips(R.string.systemBusyTryAgainLater);
                }
                mLRecyclerView.refreshComplete();
            }
        }else {
            mLRecyclerView.refreshComplete();
        }
    }


    /**
     * Handles the add button: starts FenceAreaActivity in mode 1 with request code 1, passing all
     * three lists and the last location. The lists are cast to Serializable, so the host's list
     * objects must implement it.
     */
    public void btnOnClick(View view) {
        switch (view.getId()) {
            case R.id.add_fence:
                Intent intent = new Intent(activity, FenceAreaActivity.class);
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

        MyLog.i("------------p = " + position + "---activity.areaModels.size = " + activity.areaModels.size());

        // The tapped row is disabled, then re-enabled 200 ms later through mHandler.
        view.setEnabled(false);
        mHandler.postDelayed(()-> view.setEnabled(true), 200);

        // The model is read from the adapter's own list by row position. That same position is
        // sent as itemCount, with mode 2 and request code 2 marking an edit.
        FenceModel model = mFenceAdapter.getDataList().get(position);

        Intent intent = new Intent(activity, FenceAreaActivity.class);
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
    public void onItemLongClick(View view, final int p) {

        MyLog.i("------------p = " + p + "---activity.areaModels.size = " + activity.areaModels.size());

        final TwoBtnDialog deleteDialog = new TwoBtnDialog(activity, R.layout.widget_delete_dialog_twobtn, new MyDialogCallback() {
            @Override
            public void confirm() {
                try {
                    TaskDialog.getInstance(activity).startProgress(R.string.delete_areafence_wait);
                    // The area is removed before serialising so the array sent to the device no
                    // longer holds it. An index past the end throws, and the outer catch handles
                    // it.
                    oldFenceModel = activity.areaModels.remove(p);
                    //发送命令
                    final JSONArray fenceArray = ModelUtil.fenceToJsonArray(activity.areaModels, activity.lineModels, activity.polygonModels);
                    Log.i("", "==============删除安全区域");
                    try {
                        // If pushService is null, getPushManager throws NullPointerException; the
                        // catch below then restores the area.
                        PushApi.newInstance().setDeviceFence(activity.pushService.getPushManager(), activity.mDeviceModel.deviceId, fenceArray, new PushInterface() {
                            @Override
                            public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                Log.i("", "==============删除成功---data = " + data);
                                // On success, the array that was sent, not the device reply,
                                // becomes the device model's fence string and the cached "fence"
                                // value.
                                final String fenceStr = fenceArray.toString();
                                activity.mDeviceModel.fence = fenceStr;
                                if(activity.pushService != null) {
                                    activity.pushService.saveDevInfo(activity.mDeviceModel.deviceId, "fence", fenceStr);
                                }
                                TaskDialog.getInstance(activity).successGapTips(R.string.delete_areafence_suc, new TaskDialog.TaskDialogCallback() {
                                    @Override
                                    public void dismiss() {
                                        // The adapter row is removed only after the success tip
                                        // closes. The bounds check avoids an exception if the
                                        // adapter's list is already shorter than p.
                                        if (p < mFenceAdapter.getDataList().size()) {
                                            mFenceAdapter.getDataList().remove(p);
                                        }
                                        if (mFenceAdapter.getDataList().size() == 0) {
                                            mFenceAdapter.notifyDataSetChanged();
                                        } else {
                                            // Example: four rows, and p = 1 is deleted, leaving
                                            // three. Row 1 is animated out, and since 1 is not 3,
                                            // notifyItemRangeChanged(1, 2) rebinds the rows now at
                                            // 1 and 2. With p = 3 the last row went, p equals the
                                            // new size 3, and no range is rebound.
                                            mFenceAdapter.notifyItemRemoved(p);
                                            if (p != mFenceAdapter.getDataList().size()) {
                                                // 如果移除的是最后一个，忽略 注意：这里的mFenceAdapter.getDataList()具有占位性质，移除一个data，mFenceAdapter.getDataList()就减少一个
                                                mFenceAdapter.notifyItemRangeChanged(p, mFenceAdapter.getDataList().size() - p);
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void pushFail(String cmd, String serial, int errorCode, String errorMsg) {
                                Log.i("", "==============删除失败---errorMsg = " + errorMsg);
                                TaskDialog.getInstance(activity).successGapTips(errorMsg);
                                // Rollback puts the area back at index p and redraws the whole
                                // list.
                                activity.areaModels.add(p, oldFenceModel);
                                mFenceAdapter.notifyDataSetChanged();
                            }
                        });
                    }catch (NoClassDefFoundError | NullPointerException e){
                        e.printStackTrace();
                        // A failure to send also puts the area back at index p before the busy tip
                        // is shown.
                        activity.areaModels.add(p, oldFenceModel);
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
        deleteDialog.setContent(R.string.areYouSureToDeleteAreaFence);
        deleteDialog.show();
    }
}
