package com.evromex.jsp.model;

import java.util.List;

/**
 * Holds a list of messages, each with a title, content, a long time and a String status.
 */
public class MsgCenter {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * time is a long, unlike the String times in sibling models, so it needs formatting before
     * display.
     */
    public static class ListBean {

        private String title;
        private String content;
        private long time;
        private String status;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }
    }
}
