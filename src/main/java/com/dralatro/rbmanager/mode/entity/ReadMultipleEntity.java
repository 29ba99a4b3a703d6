/*
 * Describes one row of a two-type reading list, where the type value tells which payload fields
 * apply; every field is public and filled directly by callers.
 */
package com.dralatro.rbmanager.mode.entity;

import com.dralatro.rbmanager.mode.response.ArticalTypesResponse;
import com.dralatro.rbmanager.mode.response.DailyRecommendArticals;
import com.dralatro.rbmanager.mode.response.RecommendVideosResponse;

import java.util.ArrayList;
import java.util.List;

public class ReadMultipleEntity {
    public ReadMultipleEntity(int type) {
        // All four lists start empty so callers can add to them at once; only
        // dailyGoodArticlesBean is left null.
        this.type = type;
        articalTypesList = new ArrayList<ArticalTypesResponse.DataBean>();
        dailyHotArticleBeanList = new ArrayList<DailyRecommendArticals.DataBean.DailyHotArticleBean>();
        dailyRecommendArticleBeanList = new ArrayList<DailyRecommendArticals.DataBean.DailyRecommendArticleBean>();
        dataBeanList = new ArrayList<RecommendVideosResponse.DataBean>();
    }
    public static final int TYPE_RECOMMEND = 1;
    public static final int TYPE_LIST = 2;

    /**
     * The constructor stores any int here; nothing checks it against TYPE_RECOMMEND or TYPE_LIST.
     */
    public int type;
    public List<ArticalTypesResponse.DataBean> articalTypesList;
    public List<DailyRecommendArticals.DataBean.DailyHotArticleBean> dailyHotArticleBeanList;
    public DailyRecommendArticals.DataBean.DailyGoodArticlesBean dailyGoodArticlesBean;
    public List<DailyRecommendArticals.DataBean.DailyRecommendArticleBean> dailyRecommendArticleBeanList;
    public List<RecommendVideosResponse.DataBean> dataBeanList;

}
