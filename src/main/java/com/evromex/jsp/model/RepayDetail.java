/*
 * Holds four totals as doubles behind plain getters and setters. No arithmetic is done, so none of
 * the totals is computed from another.
 */
package com.evromex.jsp.model;

public class RepayDetail {
    /**
     * Each field starts at 0.0 and accepts any double, including negative values, NaN or infinity.
     * Because these are binary doubles, a decimal amount such as 0.1 is held as its nearest double
     * value.
     */
    private double processedTotalAmount;
    private double unProcessTotalAmount;
    private double unProcessTotalOriginalAmount;
    private double unProcessTotalMoney;

    public double getProcessedTotalAmount() {
        return processedTotalAmount;
    }

    public void setProcessedTotalAmount(double processedTotalAmount) {
        this.processedTotalAmount = processedTotalAmount;
    }

    public double getUnProcessTotalAmount() {
        return unProcessTotalAmount;
    }

    public void setUnProcessTotalAmount(double unProcessTotalAmount) {
        this.unProcessTotalAmount = unProcessTotalAmount;
    }

    public double getUnProcessTotalOriginalAmount() {
        return unProcessTotalOriginalAmount;
    }

    public void setUnProcessTotalOriginalAmount(double unProcessTotalOriginalAmount) {
        this.unProcessTotalOriginalAmount = unProcessTotalOriginalAmount;
    }

    public double getUnProcessTotalMoney() {
        return unProcessTotalMoney;
    }

    public void setUnProcessTotalMoney(double unProcessTotalMoney) {
        this.unProcessTotalMoney = unProcessTotalMoney;
    }
}
