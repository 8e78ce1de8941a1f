package com.evromex.jsp.model;

import java.util.List;

/**
 * Holds one page of gift money entries and the total page count.
 */
public class RedEnvelope {

    private int totalPage;
    private List<GiftMoneyListBean> giftMoneyList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<GiftMoneyListBean> getGiftMoneyList() {
        return giftMoneyList;
    }

    /**
     * One entry: amount, status, gift name, rule amount, time limit and end date. All are Strings,
     * so comparing amounts or checking the end date needs the caller to convert them first.
     */
    public static class GiftMoneyListBean {

        private String amount;
        private String status;
        private String giftName;
        private String ruleAmount;
        private String timeLimit;
        private String endDate;

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getRuleAmount() {
            return ruleAmount;
        }

        public String getTimeLimit() {
            return timeLimit;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
