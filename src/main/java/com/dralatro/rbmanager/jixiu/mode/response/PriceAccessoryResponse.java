package com.dralatro.rbmanager.jixiu.mode.response;

import java.util.List;

/**
 * The parts of a model with their prices.
 */
public class PriceAccessoryResponse extends JixiuResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private double price;

        public String getTitle() {
            return title;
        }

        public double getPrice() {
            return price;
        }
    }
}
