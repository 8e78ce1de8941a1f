package com.evromex.jsp.model;

import java.util.List;

/**
 * Holds a page of messages with a code and the total page count.
 */
public class SystemMsg {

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
     * One message: its content, rawAddTime and messageread, all Strings read as given.
     */
    public static class ListBean {

        private String messageContent;
        private String rawAddTime;
        private String messageread;

        public String getMessageContent() {
            return messageContent;
        }

        public String getRawAddTime() {
            return rawAddTime;
        }

        public String getMessageread() {
            return messageread;
        }
    }
}
