/*
 * Tries two vendor-specific reflection paths for switching the status bar to dark icons, one
 * through Meizu window flags and one through MIUI extra flags. Each method returns true only when
 * every reflective step finished without exception. It returns false for a null window or any
 * failure, such as a field missing on other devices, because all exceptions are swallowed.
 */
package com.evromex.jsp.util;

import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    // Toggles the dark status bar icon flag through Meizu's hidden layout params fields.
    public static boolean setMeizuStatusBarDark(Window window, boolean darkStatusBar) {
        boolean result = false;

        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag bit is a static field, so it is read with a null instance; it is then
                // set or cleared in this window's own meizuFlags value.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkStatusBar) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Writing the changed params back to the window is what applies the flag.
                window.setAttributes(lp);
                result = true;
            } catch (Exception ignored) {

            }
        }
        return result;
    }

    // Toggles MIUI's dark status bar mode through the window's hidden setExtraFlags method.
    public static boolean setMiuiStatusBarDark(Window window, boolean darkStatusBar) {
        boolean result = false;
        if (window != null) {
            Class windowClass = window.getClass();
            try {
                Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int extra_flag_field = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
                Method method = windowClass.getMethod("setExtraFlags", int.class, int.class);
                if (darkStatusBar) {
                    // setExtraFlags takes (value, mask): passing the flag as both sets it, while
                    // value 0 with the same mask clears it.
                    method.invoke(window, extra_flag_field, extra_flag_field);
                } else {
                    method.invoke(window, 0, extra_flag_field);
                }
                result = true;
            } catch (Exception ignored) {

            }
        }
        return result;
    }
}
