package com.evromex.jsp.model;

import java.util.List;

/**
 * Wraps a list of supported banks. Each bank carries a code, a name, sigleDeductLimit and
 * oddDeductLimit.
 */
public class SupportBank {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * The two limit fields are Strings, so any amount check against them needs conversion first.
     */
    public static class ListBean {

        private String bankCode;
        private String bankName;
        private String sigleDeductLimit;
        private String oddDeductLimit;

        public String getBankCode() {
            return bankCode;
        }

        public String getBankName() {
            return bankName;
        }

        public String getSigleDeductLimit() {
            return sigleDeductLimit;
        }

        public String getOddDeductLimit() {
            return oddDeductLimit;
        }
    }
}
