package com.evromex.jsp.model;

/**
 * Minimal reply holder with an int code and a message, both readable but never set here.
 */
public class CodeData {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
