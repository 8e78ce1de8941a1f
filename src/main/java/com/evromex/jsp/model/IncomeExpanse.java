/*
 * Holds one page of account records and the total page count. Each record keeps its time, memo,
 * trade type and trade amount as Strings.
 */
package com.evromex.jsp.model;

import java.util.List;

public class IncomeExpanse {

    private int totalPage;
    private List<ListBean> queryList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getQueryList() {
        return queryList;
    }

    /**
     * The amount is a String, so a caller that wants to do arithmetic must convert it first.
     */
    public static class ListBean {

        private String time;
        private String memo;
        private String tradeType;
        private String tradeAmount;

        public String getTime() {
            return time;
        }

        public String getMemo() {
            return memo;
        }

        public String getTradeType() {
            return tradeType;
        }

        public String getTradeAmount() {
            return tradeAmount;
        }
    }
}
