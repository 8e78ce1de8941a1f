/*
 * Carries one account-info response as a plain data holder. It has a status code, a message and a
 * nested InfoBean with the account details. Nothing here computes or checks anything: each value
 * goes in through its setter and comes out of its getter unchanged. A value never set reads back
 * as null for Strings and 0 for ints. Callers can fill the fields in any order, and must handle
 * missing details themselves.
 */
package com.evromex.jsp.model;

import java.io.Serializable;

/**
 * Outer envelope holding the three top-level values. It does not implement Serializable, although
 * its nested InfoBean does. Standard Java serialization of an AccountBean therefore throws
 * NotSerializableException, while an InfoBean can be serialized on its own.
 */
public class AccountBean {

    /**
     * Primitive int, so an AccountBean whose code was never set reports 0; a caller cannot tell
     * "unset" apart from a real code of 0.
     */
    private int code;
    /**
     * Stays null until setInfo is called, so code that chains getInfo().getX() must check for null
     * first or it will throw NullPointerException.
     */
    private InfoBean info;
    /**
     * Free text stored exactly as given; null and empty strings are both kept without change.
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Stores the caller's reference, not a copy, so later changes made through either reference
     * show up through getInfo as well.
     */
    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static nested class, so it can be created without an AccountBean instance. Every field is a
     * String or an int, and both types are serializable, so marking it Serializable is enough for
     * the whole object graph. No serialVersionUID is declared, so the JVM computes one from the
     * class shape.
     */
    public static class InfoBean implements Serializable {

        /**
         * Most fields from here on are plain Strings, including ones named like amounts, counts,
         * flags and days. No parsing or formatting happens here. A value such as "1,000.00" comes
         * back exactly as stored, and a caller that needs arithmetic must parse it and handle null
         * or non-numeric text itself.
         */
        private String accountInfo;
        private String accountName;
        private String activeAccount;
        private String activeYjfPwdUrl;
        /**
         * availableBalance, balance and freezeAmount are independent fields. The class keeps no
         * relation between them, so setting one never changes or checks the others.
         */
        private String availableBalance;
        private String balance;
        private String bangCard;
        /**
         * The bank card number is stored and returned as given. Any masking for display is left to
         * whoever reads it, since nothing here alters the text.
         */
        private String bankCardNo;
        private String bankPhone;
        private String bankStorageOpen;
        private String bankType;
        private String businessManager;
        private String certNo;
        private String certifyLevel;
        private String certifyLevelEnum;
        private String consumerManager;
        private String dkCharge;
        private String duein;
        private String dueinProfit;
        private String freezeAmount;
        private String giftMoneyInfo;
        /**
         * Named like a count but typed as String, so "3" and "03" are stored as different values
         * and compare unequal with equals.
         */
        private String giftMoneytotalCount;
        private String investProject;

        /**
         * This accessor appears before its field, which is declared further down with the other
         * fields. Java resolves an instance field anywhere in the class body, so the textual order
         * has no effect.
         */
        public String getUseIntegral() {
            return useIntegral;
        }

        public void setUseIntegral(String useIntegral) {
            this.useIntegral = useIntegral;
        }

        /**
         * Same arrangement as useIntegral: the signIn field is declared later in the class, which
         * Java allows for instance fields used inside methods.
         */
        public String getSignIn() {
            return signIn;
        }

        public void setSignIn(String signIn) {
            this.signIn = signIn;
        }

        private String investedProfitAmount;
        private String isNoUseWeakRealName;
        private String leftDays;
        private String mail;
        private String mailBinding;
        private String memberNo;
        /**
         * mobile and viewMobile are separate Strings. Nothing derives one from the other, so both
         * must be set if both are read.
         */
        private String mobile;
        private String mobileBinding;
        /**
         * The URL-named fields (modifyYjfLogUrl, modifyYjfPwdUrl, openInvestorUrl,
         * activeYjfPwdUrl) are unvalidated Strings. Any text, including a malformed address, is
         * accepted.
         */
        private String modifyYjfLogUrl;
        private String modifyYjfPwdUrl;
        private String onoff;
        private String openInvestorUrl;
        private String openState;
        private String paidInvestedAmount;
        private String paypasswordset;
        private String platformName;
        private String pointsTotal;
        private String pswState;
        private String realName;
        private String realNameAuthentication;
        private String realNameCertifyStatusEnum;
        private String realNameLeftDay;
        private String rolesName;
        /**
         * The only primitive field in InfoBean. It reads as 0 when never set, unlike the String
         * fields, which read as null.
         */
        private int score;
        private String signIn;
        private String totalInvestedAmount;
        private String totalRepayMoney;
        private String tradeDetail;
        private String useIntegral;
        private String userId;
        private String userLevel;
        private String userLevelMessage;
        private String userName;
        private String userPoints;
        private String viewMobile;
        private String yestedayAmount;
        /**
         * Starts with two capitals, so the standard JavaBeans Introspector keeps the property name
         * as "QRCode" rather than lowercasing it to "qRCode". Bean-based tools match it under that
         * exact name.
         */
        private String QRCode;

        public String getOnoff() {
            return onoff;
        }

        public void setOnoff(String onoff) {
            this.onoff = onoff;
        }

        /**
         * Returns 0 when setScore was never called, so a caller cannot tell a missing score from a
         * real zero.
         */
        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }


        public String getTotalRepayMoney() {
            return totalRepayMoney;
        }

        public void setTotalRepayMoney(String totalRepayMoney) {
            this.totalRepayMoney = totalRepayMoney;
        }

        public String getGiftMoneytotalCount() {
            return giftMoneytotalCount;
        }

        public void setGiftMoneytotalCount(String giftMoneytotalCount) {
            this.giftMoneytotalCount = giftMoneytotalCount;
        }

        public String getYestedayAmount() {
            return yestedayAmount;
        }

        public void setYestedayAmount(String yestedayAmount) {
            this.yestedayAmount = yestedayAmount;
        }

        public String getBankStorageOpen() {
            return bankStorageOpen;
        }

        public void setBankStorageOpen(String bankStorageOpen) {
            this.bankStorageOpen = bankStorageOpen;
        }

        public String getBankPhone() {
            return bankPhone;
        }

        public void setBankPhone(String bankPhone) {
            this.bankPhone = bankPhone;
        }

        public String getPaypasswordset() {
            return paypasswordset;
        }

        public void setPaypasswordset(String paypasswordset) {
            this.paypasswordset = paypasswordset;
        }

        public String getOpenInvestorUrl() {
            return openInvestorUrl;
        }

        public void setOpenInvestorUrl(String openInvestorUrl) {
            this.openInvestorUrl = openInvestorUrl;
        }

        public String getModifyYjfLogUrl() {
            return modifyYjfLogUrl;
        }

        public void setModifyYjfLogUrl(String modifyYjfLogUrl) {
            this.modifyYjfLogUrl = modifyYjfLogUrl;
        }

        public String getDkCharge() {
            return dkCharge;
        }

        public void setDkCharge(String dkCharge) {
            this.dkCharge = dkCharge;
        }

        public String getModifyYjfPwdUrl() {
            return modifyYjfPwdUrl;
        }

        public void setModifyYjfPwdUrl(String modifyYjfPwdUrl) {
            this.modifyYjfPwdUrl = modifyYjfPwdUrl;
        }

        public String getOpenState() {
            return openState;
        }

        public void setOpenState(String openState) {
            this.openState = openState;
        }

        /**
         * Accessor pair for the capitalised QRCode field. Its name yields the bean property
         * "QRCode" under the decapitalize rule: it leaves a name alone when its first two letters
         * are both uppercase.
         */
        public String getQRCode() {
            return QRCode;
        }

        public void setQRCode(String QRCode) {
            this.QRCode = QRCode;
        }

        public String getRealNameCertifyStatusEnum() {
            return realNameCertifyStatusEnum;
        }

        public void setRealNameCertifyStatusEnum(String realNameCertifyStatusEnum) {
            this.realNameCertifyStatusEnum = realNameCertifyStatusEnum;
        }

        public String getFreezeAmount() {
            return freezeAmount;
        }

        public void setFreezeAmount(String freezeAmount) {
            this.freezeAmount = freezeAmount;
        }

        public String getInvestProject() {
            return investProject;
        }

        public void setInvestProject(String investProject) {
            this.investProject = investProject;
        }

        public String getPaidInvestedAmount() {
            return paidInvestedAmount;
        }

        public void setPaidInvestedAmount(String paidInvestedAmount) {
            this.paidInvestedAmount = paidInvestedAmount;
        }

        public String getInvestedProfitAmount() {
            return investedProfitAmount;
        }

        public void setInvestedProfitAmount(String investedProfitAmount) {
            this.investedProfitAmount = investedProfitAmount;
        }

        public String getBusinessManager() {
            return businessManager;
        }

        public void setBusinessManager(String businessManager) {
            this.businessManager = businessManager;
        }

        public String getDueinProfit() {
            return dueinProfit;
        }

        public void setDueinProfit(String dueinProfit) {
            this.dueinProfit = dueinProfit;
        }

        /**
         * Returns the stored text unchanged. A caller wanting a number must parse it and handle
         * null, since nothing fills in a default.
         */
        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getPswState() {
            return pswState;
        }

        public void setPswState(String pswState) {
            this.pswState = pswState;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public String getDuein() {
            return duein;
        }

        public void setDuein(String duein) {
            this.duein = duein;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getTotalInvestedAmount() {
            return totalInvestedAmount;
        }

        public void setTotalInvestedAmount(String totalInvestedAmount) {
            this.totalInvestedAmount = totalInvestedAmount;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMobileBinding() {
            return mobileBinding;
        }

        public void setMobileBinding(String mobileBinding) {
            this.mobileBinding = mobileBinding;
        }

        public String getLeftDays() {
            return leftDays;
        }

        public void setLeftDays(String leftDays) {
            this.leftDays = leftDays;
        }

        public String getMemberNo() {
            return memberNo;
        }

        public void setMemberNo(String memberNo) {
            this.memberNo = memberNo;
        }

        public String getMail() {
            return mail;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public String getTradeDetail() {
            return tradeDetail;
        }

        public void setTradeDetail(String tradeDetail) {
            this.tradeDetail = tradeDetail;
        }

        public String getConsumerManager() {
            return consumerManager;
        }

        public void setConsumerManager(String consumerManager) {
            this.consumerManager = consumerManager;
        }

        public String getMailBinding() {
            return mailBinding;
        }

        public void setMailBinding(String mailBinding) {
            this.mailBinding = mailBinding;
        }

        public String getAccountInfo() {
            return accountInfo;
        }

        public void setAccountInfo(String accountInfo) {
            this.accountInfo = accountInfo;
        }

        public String getPointsTotal() {
            return pointsTotal;
        }

        public void setPointsTotal(String pointsTotal) {
            this.pointsTotal = pointsTotal;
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

        public String getBangCard() {
            return bangCard;
        }

        public void setBangCard(String bangCard) {
            this.bangCard = bangCard;
        }

        public String getGiftMoneyInfo() {
            return giftMoneyInfo;
        }

        public void setGiftMoneyInfo(String giftMoneyInfo) {
            this.giftMoneyInfo = giftMoneyInfo;
        }

        public String getCertifyLevelEnum() {
            return certifyLevelEnum;
        }

        public void setCertifyLevelEnum(String certifyLevelEnum) {
            this.certifyLevelEnum = certifyLevelEnum;
        }

        public String getRealNameAuthentication() {
            return realNameAuthentication;
        }

        public void setRealNameAuthentication(String realNameAuthentication) {
            this.realNameAuthentication = realNameAuthentication;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        /**
         * The field is a String, not a boolean, so the accessor uses a get prefix. The bean
         * property is named "isNoUseWeakRealName", with the "is" kept as part of the name.
         */
        public String getIsNoUseWeakRealName() {
            return isNoUseWeakRealName;
        }

        public void setIsNoUseWeakRealName(String isNoUseWeakRealName) {
            this.isNoUseWeakRealName = isNoUseWeakRealName;
        }

        public String getRealNameLeftDay() {
            return realNameLeftDay;
        }

        public void setRealNameLeftDay(String realNameLeftDay) {
            this.realNameLeftDay = realNameLeftDay;
        }

        public String getCertifyLevel() {
            return certifyLevel;
        }

        public void setCertifyLevel(String certifyLevel) {
            this.certifyLevel = certifyLevel;
        }

        public String getCertNo() {
            return certNo;
        }

        public void setCertNo(String certNo) {
            this.certNo = certNo;
        }

        public String getActiveYjfPwdUrl() {
            return activeYjfPwdUrl;
        }

        public void setActiveYjfPwdUrl(String activeYjfPwdUrl) {
            this.activeYjfPwdUrl = activeYjfPwdUrl;
        }

        public String getUserLevelMessage() {
            return userLevelMessage;
        }

        public void setUserLevelMessage(String userLevelMessage) {
            this.userLevelMessage = userLevelMessage;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getActiveAccount() {
            return activeAccount;
        }

        public void setActiveAccount(String activeAccount) {
            this.activeAccount = activeAccount;
        }

        public String getUserPoints() {
            return userPoints;
        }

        public void setUserPoints(String userPoints) {
            this.userPoints = userPoints;
        }

        public String getRolesName() {
            return rolesName;
        }

        public void setRolesName(String rolesName) {
            this.rolesName = rolesName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }

        public String getBankType() {
            return bankType;
        }

        public void setBankType(String bankType) {
            this.bankType = bankType;
        }
    }
}
