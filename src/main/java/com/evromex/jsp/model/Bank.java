/*
 * Wraps a list of bank entries, each pairing a bank code with a bank name.
 */
package com.evromex.jsp.model;

import java.util.List;

public class Bank {

    private List<BankListBean> bankList;

    public List<BankListBean> getBankList() {
        return bankList;
    }

    public static class BankListBean {

        private String bankCode;
        private String bankName;

        /**
         * The empty constructor leaves both fields null, while the two-argument one builds a
         * filled entry directly in code.
         */
        public BankListBean() {
        }

        public BankListBean(String bankCode, String bankName) {
            this.bankCode = bankCode;
            this.bankName = bankName;
        }

        public String getBankCode() {
            return bankCode;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
