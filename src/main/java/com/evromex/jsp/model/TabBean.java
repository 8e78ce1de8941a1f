package com.evromex.jsp.model;

import java.util.List;

/**
 * Holds a list of tab entries. Each entry pairs an uncheck value with a check value, both Strings.
 */
public class TabBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String uncheck;
        private String check;

        public String getUncheck() {
            return uncheck;
        }

        public String getCheck() {
            return check;
        }
    }
}
