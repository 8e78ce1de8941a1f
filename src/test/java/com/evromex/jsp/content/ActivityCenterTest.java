/*
 * Checks that the activity center lists four activities with a running or expired badge and still
 * holds four rows after a pull-to-refresh. A tapped row opens the web view with detail URL, title
 * and flags as extras, and the center finishes when a "webview_finish" broadcast arrives.
 */
package com.evromex.jsp.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.activity.ActivityCenterActivity;
import com.evromex.jsp.ui.activity.JspWebViewActivity;
import com.evromex.jsp.ui.view.JspPullToRefresh;

import org.junit.Test;

public class ActivityCenterTest extends ContentTest {

    @Test
    public void listsActivitiesAndOpensOne() {
        ActivityCenterActivity center = launch(ActivityCenterActivity.class);
        RecyclerView list = list(center, R.id.rv_activity_center, 4);
        View running = row(list, 0);
        assertEquals("新手专享 注册送红包", text(running, R.id.tv_activity_title));
        assertEquals("2017-06-01", text(running, R.id.tv_activity_date));
        assertTrue(shows((ImageView) running.findViewById(R.id.iv_status), R.drawable.activity_on));
        assertTrue(shows((ImageView) row(list, 1).findViewById(R.id.iv_status), R.drawable.activity_expire));

        ((JspPullToRefresh) center.findViewById(R.id.ptr_activity_center)).autoRefresh();
        // The refresh needs time to animate and reload; the count staying at four shows the reload
        // replaces the rows rather than appending them.
        settle(1500);
        assertEquals(4, list.getAdapter().getItemCount());

        row(list, 2).performClick();
        Intent intent = shadowOf(center).getNextStartedActivity();
        assertEquals(JspWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/activity/invite.html", intent.getStringExtra("detailUrl"));
        assertEquals("活动详情", intent.getStringExtra("title"));
        assertTrue(intent.getBooleanExtra("hideShare", false));
        // A row opens its page with sharing hidden and the from extra set to "banner".
        assertEquals("banner", intent.getStringExtra("from"));

        // isFinishing is asserted right after this broadcast, so the center is expected to close
        // itself on it.
        app().sendBroadcast(new Intent("webview_finish"));
        settle(100);
        assertTrue(center.isFinishing());
    }
}
