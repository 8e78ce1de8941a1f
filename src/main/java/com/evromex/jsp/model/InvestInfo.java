/*
 * Carries one investment-info response: a status code, a message, a URL-named String and a nested
 * GetInvestInfoBean with the figures. Each value passes through unchanged via its setter and
 * getter. Amounts are unparsed Strings, and unset fields read as null, or 0 for the code.
 */
package com.evromex.jsp.model;

public class InvestInfo {

    /**
     * Reads as 0 until setCode is called, the same as a real 0.
     */
    private int code;
    /**
     * The field is named getInvestInfo, so its bean accessors become getGetInvestInfo and
     * setGetInvestInfo. Bean-based tools see the property name "getInvestInfo".
     */
    private GetInvestInfoBean getInvestInfo;
    private String message;
    private String yjfPaypassUrl;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getYjfPaypassUrl() {
        return yjfPaypassUrl;
    }

    public void setYjfPaypassUrl(String yjfPaypassUrl) {
        this.yjfPaypassUrl = yjfPaypassUrl;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public GetInvestInfoBean getGetInvestInfo() {
        return getInvestInfo;
    }

    public void setGetInvestInfo(GetInvestInfoBean getInvestInfo) {
        this.getInvestInfo = getInvestInfo;
    }

    public static class GetInvestInfoBean {

        /**
         * Amount and flag fields are Strings stored as given. "avalable" and "availableBalance"
         * are separate fields with no link kept between them.
         */
        private String avalableAmount;
        private String avalableApplyAmount;
        private String availableBalance;
        private String increaseAmount;
        private String isUseGainMoney;
        private String mobile;
        private String newerInvest;
        private String token;

        /**
         * Accessor declared before its field, which sits a few lines below. Java allows this for
         * instance fields.
         */
        public String getIsApplayInvest() {
            return isApplayInvest;
        }

        public void setIsApplayInvest(String isApplayInvest) {
            this.isApplayInvest = isApplayInvest;
        }

        private String isApplayInvest;

        public String getAvalableAmount() {
            return avalableAmount;
        }

        public void setAvalableAmount(String avalableAmount) {
            this.avalableAmount = avalableAmount;
        }

        public String getNewerInvest() {
            return newerInvest;
        }

        public void setNewerInvest(String newerInvest) {
            this.newerInvest = newerInvest;
        }

        /**
         * More fields follow interleaved with methods. Without initializers, their position in the
         * class has no effect on behaviour.
         */
        private String tradeId;
        private String viewMobile;

        public String getTradeId() {
            return tradeId;
        }

        public void setTradeId(String tradeId) {
            this.tradeId = tradeId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getAvalableApplyAmount() {
            return avalableApplyAmount;
        }

        public void setAvalableApplyAmount(String avalableApplyAmount) {
            this.avalableApplyAmount = avalableApplyAmount;
        }

        /**
         * Stored as text. Nothing compares it with avalableAmount or availableBalance, so a
         * minimum larger than the balance is accepted.
         */
        private String leastInvestAmount;

        public String getLeastInvestAmount() {
            return leastInvestAmount;
        }

        public void setLeastInvestAmount(String leastInvestAmount) {
            this.leastInvestAmount = leastInvestAmount;
        }

        public String getAvailableBalance() {
            return availableBalance;
        }

        public void setAvailableBalance(String availableBalance) {
            this.availableBalance = availableBalance;
        }

        public String getViewMobile() {
            return viewMobile;
        }

        public void setViewMobile(String viewMobile) {
            this.viewMobile = viewMobile;
        }

        public String getIncreaseAmount() {
            return increaseAmount;
        }

        public void setIncreaseAmount(String increaseAmount) {
            this.increaseAmount = increaseAmount;
        }

        public String getIsUseGainMoney() {
            return isUseGainMoney;
        }

        public void setIsUseGainMoney(String isUseGainMoney) {
            this.isUseGainMoney = isUseGainMoney;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
