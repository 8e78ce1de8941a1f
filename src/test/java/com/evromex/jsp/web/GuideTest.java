/*
 * Checks the newbie guide's looping pager and page dots, its register button shown only to users
 * with no stored phone, and the intro screen's path to registration. selectedDot finds the
 * highlighted dot by asking Robolectric which drawable resource each dot image was created from.
 */
package com.evromex.jsp.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.activity.IntroActivity;
import com.evromex.jsp.ui.activity.NewbieGuideActivity;
import com.evromex.jsp.ui.activity.RegisterActivity;
import com.evromex.jsp.util.PrefsUtil;

import org.junit.Test;

public class GuideTest extends WebTest {

    /**
     * Returns the index of the last dot whose drawable came from the selected shape, or -1 when
     * none does; if two dots matched, the later index would win.
     */
    private static int selectedDot(NewbieGuideActivity guide) {
        LinearLayout dots = (LinearLayout) guide.findViewById(R.id.dotsLayout);
        int selected = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.shape_ng_dot_selected) {
                selected = i;
            }
        }
        return selected;
    }

    @Test
    public void newbieGuidePagesInALoop() {
        NewbieGuideActivity guide = launch(NewbieGuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        assertEquals("新手引导", text(guide, R.id.tv_title));
        assertEquals(3, ((LinearLayout) guide.findViewById(R.id.dotsLayout)).getChildCount());
        // Pager items 1 to 3 map to dots 0 to 2, as the steps below trace: item 2 gives dot 1,
        // item 3 gives dot 2, and item 4 makes the pager jump back to item 1 with dot 0, which is
        // the loop.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // settle gives the page change, and any jump it triggers, time to finish before the dots
        // are read.
        settle(1000);
        assertEquals(1, selectedDot(guide));
        pager.setCurrentItem(3);
        settle(1000);
        assertEquals(2, selectedDot(guide));
        pager.setCurrentItem(4);
        settle(1000);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(0, selectedDot(guide));
    }

    @Test
    public void newbieGuideRegistersNewUsersOnly() {
        NewbieGuideActivity guide = launch(NewbieGuideActivity.class);
        click(guide, R.id.register);
        next(guide, RegisterActivity.class);

        // Storing a current phone marks a signed-in user, after which a fresh launch must hide the
        // register button.
        PrefsUtil.putValue(app(), "current_user_phone", "13900000004");
        assertEquals(View.GONE, launch(NewbieGuideActivity.class).findViewById(R.id.register).getVisibility());
    }

    @Test
    public void introLeadsToRegistration() {
        IntroActivity intro = launch(IntroActivity.class);
        assertEquals("注册立享三重礼", text(intro, R.id.tv_title));
        click(intro, R.id.iv_intro_mid);
        next(intro, RegisterActivity.class);
    }
}
