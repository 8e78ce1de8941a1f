/*
 * Reads the stored phone of the current user, falling back to an empty string.
 */
package com.evromex.jsp.util;

import android.content.Context;

public class UserInfoUtil {

    public static String getCurrentUserPhone(Context context) {
        return (String) PrefsUtil.getValue(context, "current_user_phone", "");
    }
}
