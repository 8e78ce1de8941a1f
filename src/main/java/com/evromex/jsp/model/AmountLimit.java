/*
 * Holds a status code plus three limit values kept as unparsed Strings. The class only stores and
 * returns them, and keeps no relation between the limits.
 */
package com.evromex.jsp.model;

public class AmountLimit {

    /**
     * Reads as 0 until setCode is called.
     */
    private int code;
    private String daylimit;
    private String limitamount;
    private String monthlimutanmount;

    public String getDaylimit() {
        return daylimit;
    }

    public void setDaylimit(String daylimit) {
        this.daylimit = daylimit;
    }

    public String getMonthlimutanmount() {
        return monthlimutanmount;
    }

    public void setMonthlimutanmount(String monthlimutanmount) {
        this.monthlimutanmount = monthlimutanmount;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLimitamount() {
        return limitamount;
    }

    public void setLimitamount(String limitamount) {
        this.limitamount = limitamount;
    }
}
