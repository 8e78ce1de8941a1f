package com.evromex.jsp;

import com.evromex.jsp.ui.activity.MainActivity;
import com.evromex.jsp.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Shadows;

public class SmokeTest extends StandInTest {
    @Test
    public void starts() {
        com.evromex.jsp.util.PrefsUtil.putValue(app(), "first_time_launch", false);
        SplashActivity splash = launch(SplashActivity.class);
        waitUntil(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = next(splash, MainActivity.class);
        settle(3000);
    }
}
