package com.evromex.jsp.model;

import java.util.List;

/**
 * Holds a page of messages with a code and the total page count.
 */
public class PlatformMsg {

    private int code;
    private int totalPage;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One message: a title, a long addTime, content and messageread. messageread is a String and
     * is not interpreted here.
     */
    public static class ListBean {

        private String title;
        private long addTime;
        private String content;
        private String messageread;

        public String getTitle() {
            return title;
        }

        public long getAddTime() {
            return addTime;
        }

        public String getContent() {
            return content;
        }

        public String getMessageread() {
            return messageread;
        }
    }
}
