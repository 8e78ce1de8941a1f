/*
 * Base64-encodes bytes with the DEFAULT flag, which adds line breaks.
 */
package com.evromex.jsp.util;

public class Base64Util {

    public static String encode(byte[] source) {
        return new String(android.util.Base64.encode(source, android.util.Base64.DEFAULT));
    }
}
