package com.dralatro.adapter;

/**
 * 适配器回调接口
 */
public interface SwipeListItemCallback {

    /**
     * 点击事件
     *
     * @param position
     */
    void itemClick(int position);

    /**
     * Adds a delete action, by position, to the row click callback.
     */
    interface SwipeListDelCallback extends SwipeListItemCallback {

        /**
         * 删除
         *
         * @param position
         */
        void delete(int position);
    }
}
