package com.evromex.jsp.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.evromex.jsp.ui.view.LockPatternView;

/** A user's touches and reads on the account screens. */
final class Ui {

    private Ui() {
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

    /** Taps the view and returns the screen it started, which must be of that class. */
    static Intent opens(Activity from, int id, Class<? extends Activity> screen) {
        click(from, id);
        return started(from, screen);
    }

    static Intent started(Activity from, Class<? extends Activity> screen) {
        // Each call consumes one started intent, so successive calls walk the started screens in
        // order. The intent is null if nothing else was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Drags a finger over the cells (row * 3 + column) of the 3x3 grid, then lifts it. */
    static void draw(View grid, int... cells) {
        LockPatternView view = (LockPatternView) grid;
        // Cell size leaves out the padding. For example, 300 px with no padding gives w = 100, and
        // cell 5 is then centred at x = 250, y = 150.
        float w = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float h = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long down = SystemClock.uptimeMillis();
        // The loop runs one step past the last cell, so the final cell is touched again as
        // ACTION_UP.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            float x = view.getPaddingLeft() + (cell % 3 + 0.5f) * w;
            float y = view.getPaddingTop() + (cell / 3 + 0.5f) * h;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share one down time and are spaced 50 ms apart, so they form a single
            // continuous gesture.
            MotionEvent event = MotionEvent.obtain(down, down + i * 50L, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The view of that id in a window the app added on top of its activities (a popup). */
    static View inPopup(int id) {
        // Popups are separate windows, not part of any activity's layout. Views that are not shown
        // are skipped.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }
}
