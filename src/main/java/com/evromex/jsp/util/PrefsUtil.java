/*
 * Reads, writes and removes single entries in the app's private SharedPreferences file
 * "share_data". The typed getter or putter is chosen from the runtime class of the value or of the
 * default. Writes go through EditorCompat, which prefers the asynchronous apply() and falls back
 * to the synchronous commit(). With a null context, every method does nothing or returns null.
 */
package com.evromex.jsp.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefsUtil {

    public static void putValue(Context context, String tag, Object value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit();
            if (value instanceof String) {
                editor.putString(tag, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(tag, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(tag, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(tag, (Float) value);
            } else if (value instanceof Long) {
                editor.putLong(tag, (Long) value);
            } else {
                // Any other type, such as Double, is stored as its toString() text, so it reads
                // back only as a String; a null value reaches this branch and throws
                // NullPointerException.
                editor.putString(tag, value.toString());
            }
            EditorCompat.applyOrCommit(editor);
        }
    }


    /**
     * The default's type decides the getter, so callers cast the result to that type, as
     * AliasHelper does with Boolean; a key stored under a different type makes SharedPreferences
     * throw ClassCastException.
     */
    public static Object getValue(Context context, String tag, Object dValue) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
            if (dValue instanceof String) {
                return preferences.getString(tag, (String) dValue);
            } else if (dValue instanceof Integer) {
                return preferences.getInt(tag, (Integer) dValue);
            } else if (dValue instanceof Boolean) {
                return preferences.getBoolean(tag, (Boolean) dValue);
            } else if (dValue instanceof Float) {
                return preferences.getFloat(tag, (Float) dValue);
            } else if (dValue instanceof Long) {
                return preferences.getLong(tag, (Long) dValue);
            }
        }
        // Also returned for a default of any other type, including null.
        return null;
    }

    public static void removeValue(Context context, String tag) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit();
            editor.remove(tag);
            EditorCompat.applyOrCommit(editor);
        }
    }

    // Uses apply() when it can be found via reflection, otherwise falls back to commit().
    private static class EditorCompat {

        /**
         * Looked up once, when EditorCompat is first used; it stays null if Editor has no apply
         * method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            Method method = null;
            try {
                method = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            return method;
        }

        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
            // Reached only when apply was not found or invoking it failed, so the edit is still
            // written.
            editor.commit();
        }
    }
}
