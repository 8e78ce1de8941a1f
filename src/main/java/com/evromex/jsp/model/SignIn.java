package com.evromex.jsp.model;

import java.util.List;

/**
 * Holds a code, a year, the current month and a list of Integers for sign-ins. All are read
 * through getters only.
 */
public class SignIn {

    private int code;
    private int year;
    private int currMonth;
    private List<Integer> signInArr;

    public int getCode() {
        return code;
    }

    public int getYear() {
        return year;
    }

    public int getCurrMonth() {
        return currMonth;
    }

    public List<Integer> getSignInArr() {
        return signInArr;
    }
}
