/*
 * Static helpers that type into, click and read an activity's views by id; a wrong view type for
 * the id fails with a cast error.
 */
package com.evromex.jsp.auth;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

/** Typing, tapping and reading a screen's views by id. */
final class Screens {

    private Screens() {
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
