package com.dralatro.model;

import org.json.JSONObject;

/**
 * An article's page: its HTML content and whether this user collected or approved it.
 */
public class ArticleDetail {
    public int articleId;
    public String title;
    public String content;
    public int collect;     // 1 已收藏
    public int approve;     // 1 已点赞

    /**
     * The argument must be non-null. Missing keys give 0 and empty strings.
     */
    public ArticleDetail(JSONObject jsonObject) {
        articleId = jsonObject.optInt("article_id");
        title = jsonObject.optString("article_title");
        content = jsonObject.optString("article_content");
        collect = jsonObject.optInt("collect");
        approve = jsonObject.optInt("approve");
    }
}
