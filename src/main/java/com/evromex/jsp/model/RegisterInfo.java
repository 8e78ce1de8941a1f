/*
 * Holds a status code and message together with a gift amount and its own message, a login name, a
 * platform name, a link string and a nested account object. Each value is stored by its setter and
 * returned unchanged by its getter, with no checks or derived values.
 */
package com.evromex.jsp.model;

public class RegisterInfo {
    /**
     * accountInfo stays null until it is set, so reading username or userId through it needs a
     * null check first.
     */
    private AccountInfoBean accountInfo;
    private String activeYjfPwdUrl;
    private int code;
    /**
     * giftMoney is an int that reads 0 until it is set, so an unset gift and a gift of zero look
     * the same.
     */
    private int giftMoney;
    private String loginUserName;
    private String giftMoneyMessage;
    private String message;
    private String platformName;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public AccountInfoBean getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfoBean accountInfo) {
        this.accountInfo = accountInfo;
    }

    public String getActiveYjfPwdUrl() {
        return activeYjfPwdUrl;
    }

    public void setActiveYjfPwdUrl(String activeYjfPwdUrl) {
        this.activeYjfPwdUrl = activeYjfPwdUrl;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getGiftMoney() {
        return giftMoney;
    }

    public void setGiftMoney(int giftMoney) {
        this.giftMoney = giftMoney;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public String getGiftMoneyMessage() {
        return giftMoneyMessage;
    }

    public void setGiftMoneyMessage(String giftMoneyMessage) {
        this.giftMoneyMessage = giftMoneyMessage;
    }

    public static class AccountInfoBean {
        /**
         * username and userId are typed Object, so any value is accepted, including a String, a
         * number or null. Callers must check the runtime type before casting.
         */
        private Object username;
        private Object userId;

        public Object getUsername() {
            return username;
        }

        public void setUsername(Object username) {
            this.username = username;
        }

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }
    }
}
