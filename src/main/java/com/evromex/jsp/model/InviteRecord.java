package com.evromex.jsp.model;

import java.util.List;

/**
 * Despite its name, list holds a single ListBean, not a collection. The page count and the page's
 * records sit one level down.
 */
public class InviteRecord {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    /**
     * pageCount gives the number of pages, and pageList holds the current page's invite entries.
     */
    public static class ListBean {

        private int pageCount;
        private List<PageListBean> pageList;

        public int getPageCount() {
            return pageCount;
        }

        public List<PageListBean> getPageList() {
            return pageList;
        }

        /**
         * One invite entry: the child name, rawAddTime_1, gift description and gift status, all
         * returned as Strings.
         */
        public static class PageListBean {

            private String childName;
            private String rawAddTime_1;
            private String giftDescription;
            private String giftStatus;

            public String getChildName() {
                return childName;
            }

            public String getRawAddTime_1() {
                return rawAddTime_1;
            }

            public String getGiftDescription() {
                return giftDescription;
            }

            public String getGiftStatus() {
                return giftStatus;
            }
        }
    }
}
