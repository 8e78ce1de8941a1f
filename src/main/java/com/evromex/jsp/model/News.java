/*
 * Holds one page of news items and the total page count.
 */
package com.evromex.jsp.model;

import java.util.List;

public class News {

    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Each item has a title, content, a long addTime and an image URL. addTime needs formatting
     * before display.
     */
    public static class ListBean {

        private String title;
        private String content;
        private long addTime;
        private String newImgUrl;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getAddTime() {
            return addTime;
        }

        public String getNewImgUrl() {
            return newImgUrl;
        }
    }
}
