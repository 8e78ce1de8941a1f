/*
 * Holds a reply with a numeric code, a message and a list of entries. Every field is private and
 * is only read through the getters, since nothing in the class assigns it.
 */
package com.evromex.jsp.model;

import java.util.List;

public class ActivityCenter {

    private int code;
    private String message;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One entry in the list. addTime stays a String and status an int, exactly as held, with no
     * conversion done here.
     */
    public static class ListBean {

        private String title;
        private String addTime;
        private String content;
        private int status;
        private String detailUrl;

        public String getTitle() {
            return title;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }

        public String getDetailUrl() {
            return detailUrl;
        }
    }
}
