/*
 * Accepts a password only if it is 6 to 16 ASCII letters and digits with at least one of each,
 * checked by one anchored regular expression.
 */
package com.evromex.jsp.util;

import java.util.regex.Pattern;

/**
 * 密码规则：6-16位，只含数字与字母，且两者都要有（不能是纯数字或纯英文）。
 */
public class PasswordValidator {

    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");

    public static boolean isValid(String password) {
        return PASSWORD.matcher(password).matches();
    }
}
