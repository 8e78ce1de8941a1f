package com.evromex.jsp.model;

import java.util.List;

/**
 * Nests data, then page, then result entries. Each entry holds a name, a long addTime and an int
 * integral.
 */
public class MyCredit {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private PageBean page;

        public PageBean getPage() {
            return page;
        }

        /**
         * totalPageCount tells a pager how many pages exist. result holds this page's entries and
         * may be null if it was never filled.
         */
        public static class PageBean {

            private int totalPageCount;
            private List<ResultBean> result;

            public int getTotalPageCount() {
                return totalPageCount;
            }

            public List<ResultBean> getResult() {
                return result;
            }

            public static class ResultBean {

                private String name;
                private long addTime;
                private int integral;

                public String getName() {
                    return name;
                }

                public long getAddTime() {
                    return addTime;
                }

                public int getIntegral() {
                    return integral;
                }
            }
        }
    }
}
