package com.as.masterli.alsrobot.ui.menu.bean;

import java.util.List;

/**
 * The shop list, read by Gson from assets settings/market.json.
 */
public class Market {
    private List<MarketBean> data;

    public List<MarketBean> getData() { return data; }

    public static class MarketBean {
        private String title;
        private String url;

        public String getTitle() { return title; }
        public String getUrl() { return url; }
    }
}
