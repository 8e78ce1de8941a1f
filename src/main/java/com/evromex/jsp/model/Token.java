package com.evromex.jsp.model;

/**
 * Holds a single String token, read through getToken and never set here.
 */
public class Token {

    private String token;

    public String getToken() {
        return token;
    }
}
