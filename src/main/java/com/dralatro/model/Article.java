package com.dralatro.model;

import org.json.JSONObject;

/**
 * One article of the discovery lists.
 */
public class Article {
    public int articleId;
    public String articleTitle;
    public String articleCoverUrl;
    public int approve;         // 点赞数
    public int view;            // 浏览数
    public String type;         // 分类名称

    /**
     * The argument must be non-null. Missing keys give 0 and empty strings.
     */
    public Article(JSONObject jsonObject) {
        articleId = jsonObject.optInt("article_id");
        articleTitle = jsonObject.optString("article_title");
        articleCoverUrl = jsonObject.optString("article_cover");
        approve = jsonObject.optInt("approve");
        view = jsonObject.optInt("view");
        type = jsonObject.optString("type_name");
    }
}
