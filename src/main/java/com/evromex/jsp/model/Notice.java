package com.evromex.jsp.model;

import java.util.List;

/**
 * Wraps a list of notices. Each notice has a title, content and update time.
 */
public class Notice {

    private List<NewsListBean> newsList;

    public List<NewsListBean> getNewsList() {
        return newsList;
    }

    /**
     * updateTime is a String, taken as given with no parsing here.
     */
    public static class NewsListBean {

        private String title;
        private String content;
        private String updateTime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
