/*
 * Wraps one InvestDataInfoBean holding summary figures: invest amount, trade count, income,
 * register person and addtime.
 */
package com.evromex.jsp.model;

public class InvestData {

    private InvestDataInfoBean investDataInfo;

    public InvestDataInfoBean getInvestDataInfo() {
        return investDataInfo;
    }

    /**
     * Every figure is kept as a String, so any sum, comparison or formatting needs a conversion at
     * the caller.
     */
    public static class InvestDataInfoBean {

        private String investAmount;
        private String tradeCount;
        private String income;
        private String registerPerson;
        private String addtime;

        public String getInvestAmount() {
            return investAmount;
        }

        public String getTradeCount() {
            return tradeCount;
        }

        public String getIncome() {
            return income;
        }

        public String getRegisterPerson() {
            return registerPerson;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
