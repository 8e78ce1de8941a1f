/*
 * Nests a reply as data, then page, then result entries. data also carries the user's integral as
 * an int and a list of category titles with ids. A caller walks getData().getPage().getResult()
 * for the items and reads getTotalPageCount() to know how many pages exist.
 */
package com.evromex.jsp.model;

import java.util.List;

public class CreditMall {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Any level can be null if its part was never filled, so a caller chaining getters needs a
     * null check at each step.
     */
    public static class DataBean {

        private int useIntegral;
        private List<TitleListBean> titleList;
        private PageBean page;

        public int getUseIntegral() {
            return useIntegral;
        }

        public List<TitleListBean> getTitleList() {
            return titleList;
        }

        public PageBean getPage() {
            return page;
        }

        /**
         * A category tab: its display name and the int id that identifies it.
         */
        public static class TitleListBean {

            private String categoryName;
            private int id;

            public String getCategoryName() {
                return categoryName;
            }

            public int getId() {
                return id;
            }
        }

        /**
         * One page of items together with the total page count across all pages.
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

            /**
             * One item. commoNeedIntegral is an int, and the other text fields are kept as Strings
             * without conversion.
             */
            public static class ResultBean {

                private String type;
                private int id;
                private String commoName;
                private String commoHomePage;
                private int commoNeedIntegral;

                public String getType() {
                    return type;
                }

                /**
                 * type is the only field in this tree with a setter, so a caller can change an
                 * item's type after the item is built.
                 */
                public void setType(String type) {
                    this.type = type;
                }

                public int getId() {
                    return id;
                }

                public String getCommoName() {
                    return commoName;
                }

                public String getCommoHomePage() {
                    return commoHomePage;
                }

                public int getCommoNeedIntegral() {
                    return commoNeedIntegral;
                }
            }
        }
    }
}
