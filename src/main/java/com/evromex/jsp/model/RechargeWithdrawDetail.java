/*
 * Holds one page of payment records and the total page count.
 */
package com.evromex.jsp.model;

import java.util.List;

public class RechargeWithdrawDetail {

    private int totalPage;
    private List<QueryListBean> queryList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<QueryListBean> getQueryList() {
        return queryList;
    }

    /**
     * One record: time, pay number, amount and status description, all Strings. The description is
     * taken as given rather than derived from a code.
     */
    public static class QueryListBean {

        private String time;
        private String payNo;
        private String amountIn;
        private String statusDesc;

        public String getTime() {
            return time;
        }

        public String getPayNo() {
            return payNo;
        }

        public String getAmountIn() {
            return amountIn;
        }

        public String getStatusDesc() {
            return statusDesc;
        }
    }
}
