/*
 * Covers SplashActivity's two paths. On first launch it pages through a three-page intro whose
 * last page starts MainActivity. On later launches it shows a launch image with a skip label
 * counting down before starting MainActivity. The first_time_launch preference picks the path. The
 * tab icons reach MainActivity as the tabData extra, which is absent when the server cannot be
 * reached.
 */
package com.evromex.jsp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.StandInTest;
import com.evromex.jsp.ui.activity.MainActivity;
import com.evromex.jsp.ui.activity.SplashActivity;
import com.evromex.jsp.util.PrefsUtil;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class StartTest extends StandInTest {

    @Test
    public void firstLaunchPagesThroughTheIntroToMain() {
        // No preference is set here, so the intro shows and the skip label stays hidden.
        SplashActivity splash = launch(SplashActivity.class);
        ViewPager intro = (ViewPager) splash.findViewById(R.id.vp_intro);
        assertEquals(View.VISIBLE, intro.getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.pass).getVisibility());
        assertEquals(3, intro.getAdapter().getCount());
        View shown = null;
        // Only the last page has a click listener, and shown still holds that page after the loop.
        for (int page = 0; page < 3; page++) {
            intro.setCurrentItem(page);
            // Lets the page change finish so shownPage finds the new page at the scroll offset.
            settle(300);
            shown = shownPage(intro);
            assertEquals(page == 2, shown.hasOnClickListeners());
        }
        shown.performClick();
        // Tapping the last page hides the intro and records that the first launch is over, before
        // MainActivity starts.
        assertEquals(View.GONE, intro.getVisibility());
        assertEquals(false, PrefsUtil.getValue(app(), "first_time_launch", true));
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = next(splash, MainActivity.class);
        assertTrue(main.getIntent().getStringExtra("tabData").contains("tab_index.png"));
        RadioButton indexTab = (RadioButton) main.findViewById(R.id.rb_index);
        // The index tab's top icon becomes a StateListDrawable once the icons from tabData have
        // loaded.
        waitUntil(() -> indexTab.getCompoundDrawables()[1] instanceof StateListDrawable);
    }

    @Test
    public void laterLaunchCountsDownFromTheLaunchImage() {
        // A later launch skips the intro and shows the countdown.
        PrefsUtil.putValue(app(), "first_time_launch", false);
        SplashActivity splash = launch(SplashActivity.class);
        TextView pass = (TextView) splash.findViewById(R.id.pass);
        assertEquals(View.GONE, splash.findViewById(R.id.vp_intro).getVisibility());
        List<String> shown = new ArrayList<>();
        // Each poll records the label if it is visible and not yet seen, so the list ends up
        // holding the distinct labels in the order they appeared.
        waitUntil(() -> {
            String label = pass.getVisibility() == View.VISIBLE ? pass.getText().toString() : "";
            if (!label.isEmpty() && !shown.contains(label)) {
                shown.add(label);
            }
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        // The countdown runs from 3 to 1, and then MainActivity starts.
        assertEquals(List.of("跳过3", "跳过2", "跳过1"), shown);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("tabData").contains("tab_account_on.png"));
        // Exactly one start: the countdown does not start MainActivity a second time.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The splash finishes a little after the start, not with it; 1100 ms later it is
        // finishing, and there is still no second start.
        assertFalse(splash.isFinishing());
        settle(1100);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void skipGoesToMainAtOnce() {
        PrefsUtil.putValue(app(), "first_time_launch", false);
        SplashActivity splash = launch(SplashActivity.class);
        TextView pass = (TextView) splash.findViewById(R.id.pass);
        // Waits for the first countdown label before tapping skip.
        waitUntil(() -> "跳过3".equals(pass.getText().toString()) && pass.getVisibility() == View.VISIBLE);
        pass.performClick();
        next(splash, MainActivity.class);
        // 4000 ms outlasts the whole countdown, so having no second start shows the skip cancelled
        // it.
        settle(4000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashMovesOnWithoutALaunchImage() {
        PrefsUtil.putValue(app(), "first_time_launch", false);
        // Sets code 0 in the server's launch answer, which the test treats as having no launch
        // image; it is set back to 1 in finally.
        JsonObject launchAnswer = server.data.getAsJsonObject("launch");
        launchAnswer.addProperty("code", 0);
        try {
            SplashActivity splash = launch(SplashActivity.class);
            waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
            // When MainActivity starts, the label shows its last count.
            assertEquals("跳过1", ((TextView) splash.findViewById(R.id.pass)).getText().toString());
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            launchAnswer.addProperty("code", 1);
        }
        // With the server unreachable, the skip label is never shown and no tabData extra is
        // passed.
        System.setProperty("jsp.server", "http://127.0.0.1:1");
        try {
            SplashActivity splash = launch(SplashActivity.class);
            waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
            assertEquals(View.GONE, splash.findViewById(R.id.pass).getVisibility());
            assertNull(shadowOf(splash).getNextStartedActivity().getStringExtra("tabData"));
        } finally {
            System.setProperty("jsp.server", server.baseUrl());
        }
    }

    /**
     * The page on screen is the child whose left edge equals the pager's scroll offset; if none
     * matches, the test fails.
     */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        throw new AssertionError("no page shown");
    }
}
