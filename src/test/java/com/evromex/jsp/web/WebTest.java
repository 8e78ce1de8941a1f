package com.evromex.jsp.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evromex.jsp.StandInTest;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** What the web, help and push tests share. */
abstract class WebTest extends StandInTest {

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        // Throws a NullPointerException when no view has the id, and a ClassCastException when
        // that view is no TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Clicks the view, then lets the main looper run (ButterKnife's debounce, posted work). */
    static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        settle(50);
    }

    static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /** The activity the app asked for last, taken off the queue. */
    static Intent started() {
        // Each call takes one intent off the queue, so call it once per expected start; it gives
        // null once the queue is empty.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Reports the window hidden, as when another screen covers it, so that its timers and animations stop drawing. */
    static void hide(Activity activity) {
        // ViewRootImpl is no public API, so its method is called by name through reflection.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, false));
        settle(50);
    }

    static List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        // Reads the sent broadcasts without clearing them, so ones from earlier steps stay in the
        // list, oldest first.
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }
}
