/*
 * Holds a paged result as plain mutable state: a top-level object carries a status code, a
 * message, a page count and several totals, plus a list of nested row objects that each hold their
 * own set of fields. Each value is written only through its setter and read back unchanged through
 * the matching getter. Nothing is checked, parsed or derived, so nothing here keeps the totals
 * consistent with the rows. Amounts and dates are kept as strings, and any arithmetic or
 * formatting is left to the code that reads them.
 */
package com.evromex.jsp.model;

import java.util.List;

/**
 * Fields start at their Java defaults: code and totalPage at 0 and every reference field at null.
 * A reader therefore cannot tell an unset total from one that was set, other than by checking for
 * null.
 */
public class ReceiptDetail {
    /**
     * The totals are strings, so comparing or adding them needs explicit parsing by the caller.
     * Any text, including null, is stored exactly as given.
     */
    private String totalSameMonthMoney;
    private String payedAmount;
    /**
     * Nothing here ties a given code to a given message; the two are set and read on their own,
     * and code reads 0 until setCode is called.
     */
    private int code;
    /**
     * totalPage is a plain int with no bounds, so a zero or negative page count is stored as is
     * and any paging loop that reads it must guard itself.
     */
    private int totalPage;
    private String payedInterest;
    private String message;
    private String totalRepayMoney;
    private String totalInterest;
    /**
     * The row list stays null, not empty, until setList is called, so iterating over getList()
     * needs a null check first.
     */
    private List<ListBean> list;

    public String getTotalSameMonthMoney() {
        return totalSameMonthMoney;
    }

    public void setTotalSameMonthMoney(String totalSameMonthMoney) {
        this.totalSameMonthMoney = totalSameMonthMoney;
    }

    public String getPayedAmount() {
        return payedAmount;
    }

    public void setPayedAmount(String payedAmount) {
        this.payedAmount = payedAmount;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getPayedInterest() {
        return payedInterest;
    }

    public void setPayedInterest(String payedInterest) {
        this.payedInterest = payedInterest;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTotalRepayMoney() {
        return totalRepayMoney;
    }

    public void setTotalRepayMoney(String totalRepayMoney) {
        this.totalRepayMoney = totalRepayMoney;
    }

    public String getTotalInterest() {
        return totalInterest;
    }

    public void setTotalInterest(String totalInterest) {
        this.totalInterest = totalInterest;
    }

    /**
     * Returns the stored reference itself, so adding to or removing from the returned list changes
     * this object's rows directly.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list without copying, so later edits the caller makes to that list show
     * through getList. Passing null puts the rows back into the unset state.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * ListBean is a static nested class, so a row can be built on its own with new
     * ReceiptDetail.ListBean() and holds no link back to an enclosing summary. The totals above
     * are not recomputed when rows are added or changed.
     */
    public static class ListBean {
        /**
         * Every row field is a String, including amounts, rates, counts and dates. Such values
         * must be parsed before any numeric or date use, and each keeps whatever text and format
         * it was set with.
         */
        private String actualRepayDate;
        private String amount;
        private String breakAmount;
        private String createDate;
        private String debtTransferAmount;
        private String debtTransferChargeAmount;
        private String demandId;
        private String experienceLoanDemand;
        private String extOrder;
        private String gainMoneyAmount;
        private String income;
        private String interest;
        private String limit;
        private String loanBizType;
        private String loanerName;
        private String loanerUserName;
        private String nickName;
        private String note;
        /**
         * originalAmount, originalRealName and originalUserName are separate slots beside amount,
         * realName and userName, and setting one of a pair never touches the other.
         */
        private String originalAmount;
        private String originalRealName;
        private String originalUserName;
        private String outBizNo;
        /**
         * The three page amounts are not derived from each other. For example, setting principal
         * to "100" and interest to "5" leaves pageRepayAmount at whatever it held before (null if
         * never set), not "105".
         */
        private String pageRepayAmount;
        private String pageRepayInterestAmount;
        private String pageRepayPrincipalAmount;
        private String profitRate;
        private String profitType;
        private String realName;
        private String repayDate;
        /**
         * repayDivisionWay and repayDivisionWayCode are set independently, and nothing maps one to
         * the other, so the two may disagree.
         */
        private String repayDivisionWay;
        private String repayDivisionWayCode;
        private String repayPeriodCount;
        /**
         * repayPeriodNo and repayPeriodCount are unrelated strings with no check that the number
         * stays within the count. A row set to period "5" of a count of "3" is accepted.
         */
        private String repayPeriodNo;
        private String repayPrincipalAmount;
        private String roleId;
        /**
         * status, tradeStatus, transferStatus and transferTermRepayStatus are four independent
         * strings, and no combination of values is rejected.
         */
        private String status;
        private String tradeDetailId;
        private String tradeFlowCode;
        private String tradeId;
        private String tradeName;
        private String tradeSource;
        private String tradeStatus;
        private String transferPhase;
        private String transferStatus;
        private String transferTermRepayStatus;
        private String userName;
        private String userId;

        /**
         * Each accessor pair touches only its own field, so setting one value never changes
         * another, whatever order the setters are called in.
         */
        public String getRepayDivisionWayCode() {
            return repayDivisionWayCode;
        }

        public void setRepayDivisionWayCode(String repayDivisionWayCode) {
            this.repayDivisionWayCode = repayDivisionWayCode;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getTransferStatus() {
            return transferStatus;
        }

        public void setTransferStatus(String transferStatus) {
            this.transferStatus = transferStatus;
        }

        public String getOriginalUserName() {
            return originalUserName;
        }

        public void setOriginalUserName(String originalUserName) {
            this.originalUserName = originalUserName;
        }

        public String getPageRepayInterestAmount() {
            return pageRepayInterestAmount;
        }

        public void setPageRepayInterestAmount(String pageRepayInterestAmount) {
            this.pageRepayInterestAmount = pageRepayInterestAmount;
        }

        public String getGainMoneyAmount() {
            return gainMoneyAmount;
        }

        public void setGainMoneyAmount(String gainMoneyAmount) {
            this.gainMoneyAmount = gainMoneyAmount;
        }

        public String getPageRepayPrincipalAmount() {
            return pageRepayPrincipalAmount;
        }

        public void setPageRepayPrincipalAmount(String pageRepayPrincipalAmount) {
            this.pageRepayPrincipalAmount = pageRepayPrincipalAmount;
        }

        public String getTransferPhase() {
            return transferPhase;
        }

        public void setTransferPhase(String transferPhase) {
            this.transferPhase = transferPhase;
        }

        public String getDebtTransferChargeAmount() {
            return debtTransferChargeAmount;
        }

        public void setDebtTransferChargeAmount(String debtTransferChargeAmount) {
            this.debtTransferChargeAmount = debtTransferChargeAmount;
        }

        public String getTradeName() {
            return tradeName;
        }

        public void setTradeName(String tradeName) {
            this.tradeName = tradeName;
        }

        /**
         * actualRepayDate and repayDate are separate, unparsed strings. Nothing checks their
         * format or orders one date against the other.
         */
        public String getActualRepayDate() {
            return actualRepayDate;
        }

        public void setActualRepayDate(String actualRepayDate) {
            this.actualRepayDate = actualRepayDate;
        }

        public String getDemandId() {
            return demandId;
        }

        public void setDemandId(String demandId) {
            this.demandId = demandId;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getTransferTermRepayStatus() {
            return transferTermRepayStatus;
        }

        public void setTransferTermRepayStatus(String transferTermRepayStatus) {
            this.transferTermRepayStatus = transferTermRepayStatus;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public String getBreakAmount() {
            return breakAmount;
        }

        public void setBreakAmount(String breakAmount) {
            this.breakAmount = breakAmount;
        }

        public String getTradeSource() {
            return tradeSource;
        }

        public void setTradeSource(String tradeSource) {
            this.tradeSource = tradeSource;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        /**
         * Returns the text last passed to setAmount, or null if it was never called. No rounding
         * or number formatting is applied.
         */
        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getTradeDetailId() {
            return tradeDetailId;
        }

        public void setTradeDetailId(String tradeDetailId) {
            this.tradeDetailId = tradeDetailId;
        }

        public String getDebtTransferAmount() {
            return debtTransferAmount;
        }

        public void setDebtTransferAmount(String debtTransferAmount) {
            this.debtTransferAmount = debtTransferAmount;
        }

        public String getTradeFlowCode() {
            return tradeFlowCode;
        }

        public void setTradeFlowCode(String tradeFlowCode) {
            this.tradeFlowCode = tradeFlowCode;
        }

        public String getLoanerName() {
            return loanerName;
        }

        public void setLoanerName(String loanerName) {
            this.loanerName = loanerName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRoleId() {
            return roleId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public String getExperienceLoanDemand() {
            return experienceLoanDemand;
        }

        public void setExperienceLoanDemand(String experienceLoanDemand) {
            this.experienceLoanDemand = experienceLoanDemand;
        }

        public String getOutBizNo() {
            return outBizNo;
        }

        public void setOutBizNo(String outBizNo) {
            this.outBizNo = outBizNo;
        }

        public String getProfitRate() {
            return profitRate;
        }

        public void setProfitRate(String profitRate) {
            this.profitRate = profitRate;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getExtOrder() {
            return extOrder;
        }

        public void setExtOrder(String extOrder) {
            this.extOrder = extOrder;
        }

        public String getLoanerUserName() {
            return loanerUserName;
        }

        public void setLoanerUserName(String loanerUserName) {
            this.loanerUserName = loanerUserName;
        }

        public String getProfitType() {
            return profitType;
        }

        public void setProfitType(String profitType) {
            this.profitType = profitType;
        }

        public String getOriginalRealName() {
            return originalRealName;
        }

        public void setOriginalRealName(String originalRealName) {
            this.originalRealName = originalRealName;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getOriginalAmount() {
            return originalAmount;
        }

        public void setOriginalAmount(String originalAmount) {
            this.originalAmount = originalAmount;
        }

        public String getRepayPeriodCount() {
            return repayPeriodCount;
        }

        public void setRepayPeriodCount(String repayPeriodCount) {
            this.repayPeriodCount = repayPeriodCount;
        }

        public String getRepayDivisionWay() {
            return repayDivisionWay;
        }

        public void setRepayDivisionWay(String repayDivisionWay) {
            this.repayDivisionWay = repayDivisionWay;
        }

        public String getRepayPeriodNo() {
            return repayPeriodNo;
        }

        public void setRepayPeriodNo(String repayPeriodNo) {
            this.repayPeriodNo = repayPeriodNo;
        }

        public String getLoanBizType() {
            return loanBizType;
        }

        public void setLoanBizType(String loanBizType) {
            this.loanBizType = loanBizType;
        }

        public String getRepayPrincipalAmount() {
            return repayPrincipalAmount;
        }

        public void setRepayPrincipalAmount(String repayPrincipalAmount) {
            this.repayPrincipalAmount = repayPrincipalAmount;
        }

        public String getTradeStatus() {
            return tradeStatus;
        }

        public void setTradeStatus(String tradeStatus) {
            this.tradeStatus = tradeStatus;
        }

        public String getPageRepayAmount() {
            return pageRepayAmount;
        }

        public void setPageRepayAmount(String pageRepayAmount) {
            this.pageRepayAmount = pageRepayAmount;
        }

        public String getRepayDate() {
            return repayDate;
        }

        public void setRepayDate(String repayDate) {
            this.repayDate = repayDate;
        }

        public String getTradeId() {
            return tradeId;
        }

        public void setTradeId(String tradeId) {
            this.tradeId = tradeId;
        }

        /**
         * status is the last row field, and like every other field here it is returned exactly as
         * set, with no default value beyond null.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
