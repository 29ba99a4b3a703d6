package com.dralatro.rbmanager.mode.response;

import java.util.List;

/**
 * The article categories.
 */
public class ArticalTypesResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type_name;

        public String getType_name() {
            return type_name;
        }
    }
}
