package com.dralatro.rbmanager.constants;

import android.graphics.Color;

public class Constant {

    /**
     * 文章分类标签的颜色，按分类序号循环使用
     */
    public static final int[] mColorArray = {
            Color.parseColor("#FF7E5F"),
            Color.parseColor("#4FC3F7"),
            Color.parseColor("#81C784"),
            Color.parseColor("#FFB74D"),
            Color.parseColor("#BA68C8")
    };

    /**
     * 网络请求状态
     */
    public enum NetLoadState {
        Loading, Success, Fail
    }
}
