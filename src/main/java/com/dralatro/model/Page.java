package com.dralatro.model;

import org.json.JSONObject;

/**
 * 课本的一页
 */
public class Page {
    private int type;           // 9 为课文页
    private String pageNum;     // 页码
    private String pageImage;   // 页面图片地址

    /**
     * The argument must be non-null. Missing keys give 0 and empty strings.
     */
    public Page(JSONObject jsonObject) {
        type = jsonObject.optInt("type");
        pageNum = jsonObject.optString("pagenum");
        pageImage = jsonObject.optString("image");
    }

    public int getType() {
        return type;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getPageImage() {
        return pageImage;
    }
}
