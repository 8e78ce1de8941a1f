/*
 * Holds a list of investment records. Each record keeps the trade id, agreement URL, loan name,
 * amounts, term, interest rate, repayment way, several dates, status and redpack. Every value is a
 * String, so numbers and dates reach callers unparsed and need converting before any arithmetic or
 * date comparison.
 */
package com.evromex.jsp.model;

import java.io.Serializable;
import java.util.List;

public class InvestProject {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Only this inner class implements Serializable, so a single record can travel as a
     * Serializable extra while the outer list holder cannot. No serialVersionUID is declared, so
     * the default computed one applies.
     */
    public static class ListBean implements Serializable {

        private String tradeId;
        private String agreementurl;
        private String loanName;
        private String benefitAmount;
        private String timeLimit;
        private String interestRate;
        /**
         * Kept under the name benifit, which is separate from benefitAmount above.
         */
        private String benifit;
        private String repayDivisionWay;
        private String createDate;
        private String deadline;
        private String tradeEffectiveDate;
        private String date;
        /**
         * status is a String here, and no values are checked in this class.
         */
        private String status;
        private String redpack;

        public String getTradeId() {
            return tradeId;
        }

        public String getAgreementurl() {
            return agreementurl;
        }

        public String getLoanName() {
            return loanName;
        }

        public String getBenefitAmount() {
            return benefitAmount;
        }

        public String getTimeLimit() {
            return timeLimit;
        }

        public String getInterestRate() {
            return interestRate;
        }

        public String getBenifit() {
            return benifit;
        }

        public String getRepayDivisionWay() {
            return repayDivisionWay;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getTradeEffectiveDate() {
            return tradeEffectiveDate;
        }

        public String getDate() {
            return date;
        }

        public String getStatus() {
            return status;
        }

        public String getRedpack() {
            return redpack;
        }
    }
}
