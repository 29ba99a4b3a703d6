/*
 * Lists discovery articles of the type given by the "type_id" extra in a list with pull to refresh
 * and load more. The first load and a retry append results under a loading overlay, a pull to
 * refresh replaces the list, and load more moves to the next page and appends it. All items live
 * in allData. setData hands that list to the adapter, while load more changes it in place and
 * calls notifyDataSetChanged.
 */
package com.dralatro.smartwatch.newui.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dralatro.model.Article;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.newui.adapter.ArticleListAdapter;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.DiscoveryApiUtils;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ArticleListActivity extends SwipeBackAppCompatActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    @ViewInject(R.id.title_text)
    private TextView titleText;

    @ViewInject(R.id.article_list)
    private LRecyclerView article_list;

    @ViewInject(R.id.loading_data)
    private View mLoadingData;
    @ViewInject(R.id.error_layout)
    private View mErrorLayout;


    private int typeId;
    private ArticleListAdapter adapter;
    private LRecyclerViewAdapter listAdapter;
    /**
     * The page number most recently requested by the first load or by load more. It starts at 1,
     * and onRefresh resets it to 1.
     */
    private int page = 1;

    /**
     * Built in onCreate and passed to the adapter through setData. Every load path changes this
     * one list in place instead of replacing it.
     */
    private List<Article> allData;

    private void showErrorLayout() {
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mLoadingData, "alpha", 1f, 0f);
        objectAnimator.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        x.view().inject(this);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        findViewById(R.id.title_left_btn).setOnClickListener(this);

        String title = getIntent().getStringExtra("title");
        titleText.setText(title);
        // -1 when the extra is missing, and sent unchanged with every list request.
        typeId = getIntent().getIntExtra("type_id", -1);

        article_list.setLayoutManager(new LinearLayoutManager(this));


        allData = new ArrayList<>();
        adapter = new ArticleListAdapter(this);
        listAdapter = new LRecyclerViewAdapter(adapter);
        article_list.setAdapter(listAdapter);
        article_list.setLoadMoreEnabled(true);
        article_list.setLoadingMoreProgressStyle(12);
        article_list.setOnRefreshListener(this);
        article_list.setOnLoadMoreListener(this);

        findViewById(R.id.click_to_retry).setOnClickListener(v -> getArticleListData(true));

        getArticleListData(true);
    }

    /**
     * With needProgress true it shows the overlay, hides the error layout, requests page and
     * appends the result. With needProgress false it sends -1 as the page argument instead of page
     * and replaces the list. The first load and the retry button pass true, and onRefresh passes
     * false.
     */
    private void getArticleListData(boolean needProgress) {
        if (needProgress) {
            mLoadingData.setAlpha(1f);
            mErrorLayout.setVisibility(View.GONE);
        }
        DiscoveryApiUtils.getArticleListByType(swApplication.getUserModel().userId, typeId, (needProgress ? page : -1), new DiscoveryApiUtils.GetArticleResultCallBack() {
            @Override
            public void onSucceed(List<Article> articleList) {

                hideLoading();
                if (needProgress) {
                    allData.addAll(articleList);
                    adapter.setData(allData);
                } else {
                    // The adapter may not hold allData yet if the first load failed, so this
                    // branch also hands it over through setData.
                    allData.clear();
                    allData.addAll(articleList);
                    adapter.setData(allData);
                    article_list.refreshComplete();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                hideLoading();
                // A failed first load or retry shows the error layout. A failed refresh only stops
                // the refresh indicator and keeps the items already shown.
                if (needProgress) {
                    showErrorLayout();
                } else {
                    article_list.refreshComplete();
                }
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // After a refresh the next load more requests page 2.
        page = 1;
        getArticleListData(false);
        BaiduStatUtils.onEvent(this, "ARTICAL_REFRESH", "文章列表下拉刷新事件", 1);
    }

    /**
     * page is incremented before the request and is rolled back when the request fails.
     */
    @Override
    public void onLoadMore() {
        BaiduStatUtils.onEvent(this, "ARTICAL_LOAD_MORE", "文章列表上拉加载更多事件", 1);
        page++;
        DiscoveryApiUtils.getArticleListByType(swApplication.getUserModel().userId, typeId, page, new DiscoveryApiUtils.GetArticleResultCallBack() {
            @Override
            public void onSucceed(List<Article> articleList) {
                allData.addAll(articleList);
                adapter.notifyDataSetChanged();
                // A page with fewer than 10 items is taken as the last one. For example, 7 results
                // turn load more off, while a full page of 10 leaves it on.
                if (articleList.size() < 10) {
                    article_list.setNoMore(true);
                }
                article_list.refreshComplete();
            }

            @Override
            public void onFail(String errorMsg) {
                // If page 3 fails, page goes back to 2, so the next load more asks for page 3
                // again.
                page--;
                MyToast.showShortToast(ArticleListActivity.this, "获取更新失败,点击重试", null);
                article_list.refreshComplete();
            }
        });
    }

}
