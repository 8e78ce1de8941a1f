/*
 * Holds one page of investment records, the total page count, and the name and amount of the
 * largest investment.
 */
package com.evromex.jsp.model;

import java.util.List;

public class InvestDetail {

    private int totalPage;
    private List<ListBean> list;
    private String maxUserName;
    private String maxInvestAmount;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getMaxUserName() {
        return maxUserName;
    }

    public String getMaxInvestAmount() {
        return maxInvestAmount;
    }

    /**
     * One record: user name, creation date and amount, all Strings taken as given.
     */
    public static class ListBean {

        private String userName;
        private String createDate;
        private String amount;

        public String getUserName() {
            return userName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getAmount() {
            return amount;
        }
    }
}
