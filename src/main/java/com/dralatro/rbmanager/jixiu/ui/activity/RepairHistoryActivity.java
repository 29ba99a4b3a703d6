/*
 * Shows the user's repair records as a list that loads ten at a time, with swipe-to-refresh and
 * load-more at the bottom. initListener builds the adapter and refresh layout, subscribes to
 * EventBus and fires the first request, and the presenter answers through
 * onGetRepairHistorySuccess, onRefreshTokenSuccess or onError. mNextCreateAt is the shared paging
 * cursor: refresh clears it, each successful page sets it to the last item's created_at, and the
 * callbacks read it to tell a first-page result from a load-more one. Two error numbers in a
 * history reply start a token refresh, and when that succeeds the list reloads from the first
 * page.
 */
package com.dralatro.rbmanager.jixiu.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.base.BaseActivity;
import com.dralatro.rbmanager.jixiu.mode.event.CancelRepairEvent;
import com.dralatro.rbmanager.jixiu.mode.event.FinishRepairDetailEvent;
import com.dralatro.rbmanager.jixiu.mode.response.HistoryResponse;
import com.dralatro.rbmanager.jixiu.mode.response.OauthTokenResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RefreshTokenResponse;
import com.dralatro.rbmanager.jixiu.presenter.RepairHistoryPresenter;
import com.dralatro.rbmanager.jixiu.presenter.view.IRepairHistoryView;
import com.dralatro.rbmanager.jixiu.ui.adapter.RepairHistoryAdapter;
import com.dralatro.rbmanager.ui.widget.BaseProgressDialog;
import com.dralatro.rbmanager.util.UIUtils;
import com.dralatro.rbmanager.util.Util;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepairHistoryActivity extends BaseActivity<RepairHistoryPresenter> implements IRepairHistoryView, View.OnClickListener {

    private TextView mBtnReturn;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RepairHistoryAdapter mRepairHistoryAdapter;
    private View mNoDataView;
    /**
     * Paging cursor that getRepairHistory sends as the date parameter; an empty value means the
     * next request is for the first page.
     */
    private String mNextCreateAt;
    /**
     * Read in initData and read again after a token refresh; while it is null, getRepairHistory
     * and refreshToken send nothing.
     */
    private OauthTokenResponse mOauthTokenResponse;
    /**
     * showProgressDialog creates a new one on each token refresh, and it is dismissed in
     * onRefreshTokenSuccess or in the where == 2 branch of onError.
     */
    private BaseProgressDialog mBaseProgressDialog;

    @Override
    protected RepairHistoryPresenter createPresenter() {
        return new RepairHistoryPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initListener so the destroyed activity stops receiving
        // refresh events.
        unregisterEventBus(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_repair_history;
    }

    @Override
    public void initView() {
        mBtnReturn = findViewById(R.id.btn_return);
        mSwipeRefreshLayout = findViewById(R.id.swiperefreshlayout);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        // Inflated with attachToRoot false so it stays a detached view that the adapter shows as
        // its empty view when a first page has no items.
        mNoDataView = getLayoutInflater().inflate(R.layout.no_data_repair_history_list_empty, (ViewGroup)mRecyclerView.getParent(), false);
    }

    @Override
    public void initData() {
        mOauthTokenResponse = Util.getOauthTokenResponse();
        // With no saved token the user is sent to the entry screen, and the null checks in the
        // request methods skip every request.
        if(mOauthTokenResponse == null) {
            //此时应该enter页面重新获取
            Util.enterJiXiuActivity(mContext);
        }
    }

    @Override
    public void initListener() {
        mBtnReturn.setOnClickListener(this);
        // The adapter must exist before refresh, which calls setEnableLoadMore on it;
        // setRefreshing(true) shows the spinner for this first request because no swipe started
        // it.
        initAdapter();
        initRefreshLayout();
        registerEventBus(this);
        mSwipeRefreshLayout.setRefreshing(true);
        refresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_return) {
            finish();
        }
    }

    /**
     * Finishing a repair detail or cancelling a repair changes the list, so both events reload it
     * from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishRepairDetailEvent(FinishRepairDetailEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCancelRepairEvent(CancelRepairEvent event) {
        refresh();
    }

    @Override
    public void onGetRepairHistorySuccess(HistoryResponse response) {
        // An ok of 0 shows the server message as a toast, and an ok of 1 fills the list; any other
        // value leaves the list and spinner as they are.
        if(response.getOk() == 0) {
            UIUtils.showToast(response.getMsg());
            // Errno 6003 or 7200 starts a token refresh instead of ending the load, and the list
            // reloads from onRefreshTokenSuccess.
            if(response.getErrno() == 6003 || response.getErrno() == 7200) {
                refreshToken();
            } else {
                // An empty cursor means this was a first-page request, so the spinner stops, the
                // load-more that refresh disabled is enabled again and the empty view is set; for
                // a load-more request only the footer switches to its failed state.
                if (TextUtils.isEmpty(mNextCreateAt)) {
                    mRepairHistoryAdapter.setEnableLoadMore(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    mRepairHistoryAdapter.loadMoreEnd();
                    mRepairHistoryAdapter.setEmptyView(mNoDataView);
                } else {
                    mRepairHistoryAdapter.loadMoreFail();
                }
            }
        } else if(response.getOk() == 1) {
            // A first page replaces the adapter data and stops the swipe spinner; a later page is
            // appended.
            if (TextUtils.isEmpty(mNextCreateAt)) {
                setData(true, response.getData().getData(), response.getData().isIs_end());
                mRepairHistoryAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                setData(false, response.getData().getData(), response.getData().isIs_end());
            }
            // Example: a page of 10 items moves the cursor to the tenth item's created_at, which
            // the next loadMore sends; an empty or null page resets the cursor to empty.
            if(response.getData().getData() != null && response.getData().getData().size() > 0) {
                HistoryResponse.DataBeanX.DataBean dataBean = response.getData().getData().get(response.getData().getData().size() - 1);
                mNextCreateAt = dataBean.getCreated_at();
            } else {
                mNextCreateAt = "";
            }
        }

    }

    @Override
    public void onRefreshTokenSuccess(RefreshTokenResponse response) {
        // refreshToken showed this dialog before it sent the request.
        mBaseProgressDialog.dismissAllowingStateLoss();
        if(response.getOk() == 1) {
            Util.refreshToken(response);
            // Util.refreshToken stores the new token, and reading it back here keeps the
            // access_token sent by getRepairHistory current.
            mOauthTokenResponse = Util.getOauthTokenResponse();
            if(mOauthTokenResponse == null) {
                Util.enterJiXiuActivity(mContext);
            }
            refresh();
        } else {
            UIUtils.showToast(response.getMsg());
            // An ok of -3 also sends the user to the entry screen; every result other than 1 stops
            // the spinner and enables load-more again.
            if(response.getOk() == -3) {
                Util.enterJiXiuActivity(mContext);
            }
            mSwipeRefreshLayout.setRefreshing(false);
            mRepairHistoryAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void onError(Throwable e, int where) {
        // where 1 is handled like a failed history reply and splits on the cursor as
        // onGetRepairHistorySuccess does; where 2 dismisses the progress dialog that refreshToken
        // shows.
        if(where == 1) {
            if (TextUtils.isEmpty(mNextCreateAt)) {
                mRepairHistoryAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
                mRepairHistoryAdapter.loadMoreEnd();
            } else {
                mRepairHistoryAdapter.loadMoreFail();
            }
        } else if(where == 2) {
            mBaseProgressDialog.dismissAllowingStateLoss();
            UIUtils.showToast(R.string.add_device_find_device_info_error);
            mSwipeRefreshLayout.setRefreshing(false);
            mRepairHistoryAdapter.setEnableLoadMore(true);
        }
        // Network-level causes get an extra toast after the branch above, whatever the value of
        // where.
        if(e instanceof UnknownHostException) {
            UIUtils.showToast(UIUtils.getString(R.string.tip_no_net));
        } else if(e instanceof SSLHandshakeException) {
            UIUtils.showToast(R.string.ssl_handshake_exception_tip_text);
        }
    }

    private void initAdapter() {
        mRepairHistoryAdapter = new RepairHistoryAdapter();
        // The listener fires when the list is scrolled to its end, and loadMore sends the current
        // cursor.
        mRepairHistoryAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
        mRepairHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HistoryResponse.DataBeanX.DataBean dataBean = (HistoryResponse.DataBeanX.DataBean) adapter.getItem(position);
                int id = view.getId();
                if (id == R.id.btn_history || id == R.id.history_content) {
                    // Status 100 opens the waiting screen and any other status opens the detail
                    // screen; both take the record's sn.
                    if(dataBean.getStatus() == 100) {
                        String sn = dataBean.getSn();
                        Util.enterRepairWaitActivity(mContext, sn);
                    } else {
                        Util.enterRepairDetailActivity(mContext, dataBean.getSn());
                    }
                } else if (id == R.id.btn_appraise) {
                    enterAppraiseActivity(dataBean.getSn());
                }
            }
        });
        mRecyclerView.setAdapter(mRepairHistoryAdapter);
    }

    private void loadMore() {
        getRepairHistory(mNextCreateAt);
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * Clearing the cursor makes this a first-page request, and load-more is disabled so scrolling
     * to the bottom cannot start a second request while this one runs.
     */
    private void refresh() {
        mNextCreateAt = "";
        mRepairHistoryAdapter.setEnableLoadMore(false);
        getRepairHistory(mNextCreateAt);
    }

    private void setData(boolean isRefresh, List<HistoryResponse.DataBeanX.DataBean> dataBeans, boolean isEnd) {
        // A null list counts as size 0, so only non-empty pages are appended.
        final int size = dataBeans == null ? 0 : dataBeans.size();
        if (isRefresh) {
            // On refresh the list is replaced even when the page is null or empty, and the empty
            // view covers that case.
            mRepairHistoryAdapter.setNewData(dataBeans);
            mRepairHistoryAdapter.setEmptyView(mNoDataView);
        } else {
            if (size > 0) {
                mRepairHistoryAdapter.addData(dataBeans);
            }
        }
        // loadMoreEnd stops further load-more requests once the server reports the end;
        // loadMoreComplete lets the next scroll to the bottom ask for another page.
        if(isEnd) {
            mRepairHistoryAdapter.loadMoreEnd(false);
        } else {
            mRepairHistoryAdapter.loadMoreComplete();
        }
    }

    private void enterAppraiseActivity(String sn) {
        Intent intent = new Intent(mContext, AppraiseActivity.class);
        intent.putExtra("sn", sn);
        startActivity(intent);
    }

    private void showProgressDialog() {
        // An older dialog that is still attached is removed at once before the new one is added,
        // so only one dialog sits under the "progress" tag.
        if (mBaseProgressDialog != null && mBaseProgressDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(mBaseProgressDialog).commitNowAllowingStateLoss();
            mBaseProgressDialog = null;
        }
        mBaseProgressDialog = BaseProgressDialog.newInstance(UIUtils.getString(R.string.add_device_find_dialog_text));
        getSupportFragmentManager().beginTransaction().add(mBaseProgressDialog, "progress").commitNowAllowingStateLoss();
    }

    private void getRepairHistory(String date) {
        // No request is sent without a token.
        if(mOauthTokenResponse == null) return;
        String ua = Util.getOauthUA(mContext);
        String t = Util.getTimestamp();
        String sn = Util.getOauthSN(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("ua", ua);
        params.put("t", t);
        params.put("sn", sn);
        params.put("access_token", mOauthTokenResponse.getData().getAccess_token());
        // The date is sent only for load-more; leaving it out asks for the first page.
        if(!TextUtils.isEmpty(date)) {
            params.put("date", date);
        }
        // Page size is 10.
        params.put("number", 10);
        mPresenter.getRepairHistory(params);
    }

    private void refreshToken() {
        // Shows the progress dialog, then sends the stored refresh_token with grant_type
        // refresh_token; the reply goes to onRefreshTokenSuccess or onError.
        if(mOauthTokenResponse == null) return;
        showProgressDialog();
        String refresh_token = mOauthTokenResponse.getData().getRefresh_token();
        String ua = Util.getOauthUA(mContext);
        String t = Util.getTimestamp();
        String sn = Util.getOauthSN(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("ua", ua);
        params.put("t", t);
        params.put("sn", sn);
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", refresh_token);
        mPresenter.refreshToken(params);
    }

}
