/*
 * Shows the discovery page: a swipe-refreshable list filled from banner ads, icon ads and
 * home-page JSON. On view creation it first pushes the copies stored in SPUtil into the adapter,
 * then asks the network for fresh data. Every result, cached or fetched, reaches the adapter
 * through the handler as message 33, 34 or 35. Fresh results are written back to SPUtil so the
 * next start can show them at once. The handler and the fetch and status methods rely on the
 * views, adapter and mainActivity set in onCreateView and onViewCreated.
 */
package com.dralatro.smartwatch.newui.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dralatro.fragment.BaseFragment;
import com.dralatro.model.Advertisement;
import com.dralatro.model.Article;
import com.dralatro.model.ArticleTitleType;
import com.dralatro.model.ReCommendVideo;
import com.dralatro.net.util.AsyncHttpUtil;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.newui.activity.BaseMainActivity;
import com.dralatro.smartwatch.newui.adapter.ArticleAdapter;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.DiscoveryApiUtils;
import com.dralatro.util.MathUtils;
import com.dralatro.util.SPUtil;
import com.dralatro.util.ScreenUtils;
import com.dralatro.util.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "com.dralatro.smartwatch.newui.fragment.DiscoveryFragment";
    private RecyclerView recyclerView;
    private ArticleAdapter articleAdapter;
    private SwipeRefreshLayout refreshLayout;
    private View mLoadingData;
    private BaseMainActivity mainActivity;
    private View errorLayout;
    private TextView title;

    /**
     * Routes results onto the adapter: 33 sets banner ads and 35 sets icon ads. 34 carries the
     * home-page JSON, which also hides the loading overlay and error layout before it is parsed. A
     * null object on 34 is ignored, and unknown codes do nothing.
     */
    private final WeakHandler handler = new WeakHandler(msg -> {
        switch (msg.what) {
            case 33:
                articleAdapter.setAdvertisements((List<Advertisement>) msg.obj);
                break;
            case 34:
                if (msg.obj == null) {
                    return false;
                }
                hideLoading();
                errorLayout.setVisibility(View.GONE);
                fixAdapterData((JSONObject) msg.obj);
                break;
            case 35:
                articleAdapter.setIconAdvertisements((List<Advertisement>) msg.obj);
                break;
        }
        return false;
    });

    /**
     * Turns the home-page JSON into the three lists setAllData takes. Every lookup uses opt
     * methods, so a missing array or a missing data object leaves its list empty rather than
     * throwing. It also stops the swipe spinner, since it ends both the first load and each
     * refresh.
     */
    private void fixAdapterData(JSONObject obj) {
        refreshLayout.setRefreshing(false);
        int i;
        JSONObject data = obj.optJSONObject("data");
        List<ArticleTitleType> types = new ArrayList<>();
        if (data != null) {
            JSONArray jsonArray = data.optJSONArray("article_types");
            if (jsonArray != null) {
                // The fixed type with typeId 2450 goes first, and only when article_types exists.
                // Hot articles below get the same name as their type, so they line up with this
                // entry.
                ArticleTitleType articleTitleType = new ArticleTitleType();
                articleTitleType.name = "热点推送";
                articleTitleType.typeId = 2450;
                types.add(articleTitleType);
                for (i = 0; i < jsonArray.length(); i++) {
                    types.add(new ArticleTitleType(jsonArray.optJSONObject(i)));
                }
            }
        }
        JSONArray videosArray = data != null ? data.optJSONArray("random_videos") : null;
        List<ReCommendVideo> videoList = new ArrayList<>();
        if (videosArray != null) {
            for (i = 0; i < videosArray.length(); i++) {
                videoList.add(new ReCommendVideo(videosArray.optJSONObject(i)));
            }
        }
        JSONArray hotArray = data != null ? data.optJSONArray("home_hot_articles") : null;
        List<Article> articleList = new ArrayList<>();
        if (hotArray != null) {
            for (i = 0; i < hotArray.length(); i++) {
                Article article = new Article(hotArray.optJSONObject(i));
                article.type = "热点推送";
                articleList.add(article);
            }
        }
        JSONArray goodArray = data != null ? data.optJSONArray("daily_good_articles") : null;
        if (goodArray != null) {
            for (i = 0; i < goodArray.length(); i++) {
                articleList.add(new Article(goodArray.optJSONObject(i)));
            }
        }
        articleAdapter.setAllData(videoList, types, articleList);
    }

    /**
     * Fades the loading overlay from opaque to transparent by animating alpha only, so the view's
     * visibility is unchanged.
     */
    private void hideLoading() {
        refreshLayout.setRefreshing(false);
        ObjectAnimator.ofFloat(mLoadingData,
                "alpha", 1F, 0F).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The host must be a BaseMainActivity, or the cast throws; mainActivity is the context for
        // every later call.
        mainActivity = (BaseMainActivity) getActivity();
        return inflater.inflate(R.layout.main_fragment_discovery, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the page-statistics span opened in onViewCreated, under the same page label.
        BaiduStatUtils.onPageEnd(mainActivity, "发现界面");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaiduStatUtils.onPageStart(mainActivity, "发现界面");
        recyclerView = view.findViewById(R.id.article_list);
        title = view.findViewById(R.id.title);
        refreshLayout = view.findViewById(R.id.swiperefreshlayout);
        mLoadingData = view.findViewById(R.id.loading_data);
        errorLayout = view.findViewById(R.id.error_layout);
        // Consumes every touch, so taps don't reach the list underneath while the error layout
        // shows.
        errorLayout.setOnTouchListener((v, event) -> true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(Color.parseColor("#fd5248"), Color.parseColor("#00aeff"));
        // Retry passes true, so it is not held back by the one-hour limit in getAllData.
        view.findViewById(R.id.click_to_retry).setOnClickListener(view1 -> {
            refreshLayout.setRefreshing(true);
            getAllData(true);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
        articleAdapter = new ArticleAdapter(mainActivity);
        articleAdapter.setUserId(mainActivity.getUserId_2());
        recyclerView.setAdapter(articleAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On each scroll event the title's alpha is recomputed from the list's vertical
                // scroll distance measured against 200.
                int scrollDistance = ScreenUtils.getScrollYDistance((LinearLayoutManager) recyclerView.getLayoutManager());
                title.setAlpha(1F - (float) MathUtils.div(scrollDistance, 200.0));
            }
        });
        // Cached ads go in first, so the page is filled before any network reply arrives.
        handler.sendMessage(33, SPUtil.getLocalAdv(mainActivity));
        handler.sendMessage(35, SPUtil.getLocalIconAdv(mainActivity));
        try {
            // With cached home data, it is shown and then fetched again only if the hour has
            // passed. With none, or when reading the cache throws JSONException, it fetches at
            // once.
            if (SPUtil.getHomePageData(mainActivity) != null) {
                handler.sendMessage(34, SPUtil.getHomePageData(mainActivity));
                getAllData(false);
            } else {
                getAllData(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            getAllData(true);
        }
    }

    private void showErrorLayout() {
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Starts three independent requests. The action time is stored before they start, so even a
     * failed attempt holds back non-forced calls for the next hour.
     */
    private void getAllData(boolean isRefresh) {
        errorLayout.setVisibility(View.GONE);
        if (!isRefresh) {
            // Only non-forced loads show the full overlay; forced ones come from a swipe or retry,
            // which show the spinner instead.
            mLoadingData.setAlpha(1f);
        }
        // Without a forced refresh, fetch again at most once per hour
        if (!isRefresh && !SPUtil.isOverTime(mainActivity, "action_get_banner_adv_day", 3600000L)) {
            return;
        }
        SPUtil.setActionTime(mainActivity, "action_get_banner_adv_day");
        AsyncHttpUtil.getAdvertisements(new AsyncHttpUtil.PushResultListener<Advertisement>() {

            @Override
            public void onSucceed(List<Advertisement> result) {
                // Empty or failed ad replies post nothing, so the ads already shown stay. Only a
                // non-empty list is cached and posted as 33.
                if (result != null && result.size() != 0) {
                    SPUtil.setLocalAdv(mainActivity, result);
                    handler.sendMessage(33, result);
                }
            }

            @Override
            public void onFail(String e) {

            }
        }, 2);
        // Icon ads, requested with argument 3, follow the same flow but are cached separately and
        // posted as 35.
        AsyncHttpUtil.getAdvertisements(new AsyncHttpUtil.PushResultListener<Advertisement>() {

            @Override
            public void onSucceed(List<Advertisement> result) {
                if (result != null && result.size() != 0) {
                    SPUtil.setLocalIconAdv(mainActivity, result);
                    handler.sendMessage(35, result);
                }
            }

            @Override
            public void onFail(String e) {

            }
        }, 3);
        // Home data is cached before being posted as 34. On failure the overlay fades and the
        // error layout, with its retry button, appears.
        DiscoveryApiUtils.getHomePageData(mainActivity.getUserId_2(),  new DiscoveryApiUtils.GetResultCallBack() {
            @Override
            public void onSucceed(JSONObject data) {
                SPUtil.setHomePageData(mainActivity, data);
                handler.sendMessage(34, data);
            }

            @Override
            public void onFail(String e) {
                hideLoading();
                showErrorLayout();
            }
        });
    }

    @Override
    public void onRefresh() {
        // A swipe always forces a fetch.
        getAllData(true);
    }

    /**
     * -1 shows the disconnected text and -2 the connecting text; any other value restores the page
     * title. Call only after onViewCreated, because title is unset before that.
     */
    public void updateConnectStatus(int status) {
        if (status == -1) {
            title.setText(R.string.status_disconnect);
        } else if (status == -2) {
            title.setText(R.string.status_connecting);
        } else {
            title.setText(R.string.main_item_discovery);
        }
    }
}
