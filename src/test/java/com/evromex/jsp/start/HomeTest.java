/*
 * Checks MainActivity's home tab against the server's seed data: the banner pager and its dots,
 * the notice flipper, the first bid, the floating logo and the shortcuts. Each test first calls
 * openHome. It launches the activity, stores the IndexFragment's view in the home field and waits
 * until all four sections have loaded; text and most assertions read through that field. Tests
 * that edit the seed data or the server address restore them in a finally block, so the change
 * cannot outlast the test even when an assertion fails.
 */
package com.evromex.jsp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.StandInTest;
import com.evromex.jsp.model.BidPo;
import com.evromex.jsp.ui.activity.InfoDisclosureActivity;
import com.evromex.jsp.ui.activity.InvestBidDetailActivity;
import com.evromex.jsp.ui.activity.JspWebViewActivity;
import com.evromex.jsp.ui.activity.LoginActivity;
import com.evromex.jsp.ui.activity.MainActivity;
import com.evromex.jsp.ui.activity.NewbieGuideActivity;
import com.evromex.jsp.ui.activity.NewsDetailActivity;
import com.evromex.jsp.ui.activity.PlatformMsgActivity;
import com.evromex.jsp.ui.activity.SafeProtectActivity;
import com.evromex.jsp.ui.fragment.IndexFragment;
import com.evromex.jsp.ui.view.JspPullToRefresh;
import com.evromex.jsp.ui.view.NoticeView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends StandInTest {

    /**
     * Both are set by openHome and stay null until a test calls it.
     */
    private MainActivity main;
    private View home;

    @Test
    public void showsBannersNoticesFirstBidAndLogo() {
        openHome();
        ViewPager banners = (ViewPager) home.findViewById(R.id.vp_index_banner);
        ViewGroup dots = (ViewGroup) home.findViewById(R.id.ll_index_banner_dots);
        // Five pages for three dots: going by the expected values, there is one extra page on each
        // side of the three banners, and page 1 is the first real banner.
        assertEquals(5, banners.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals(1, banners.getCurrentItem());
        // Waits for the automatic advance instead of moving the pager by hand; from page 1 it must
        // land on page 2.
        waitUntil(() -> banners.getCurrentItem() != 1);
        assertEquals(2, banners.getCurrentItem());
        // Page 2 is the second banner, so dot 1 takes the selected shape and dot 0 the plain one.
        assertEquals(R.drawable.shape_dot_selected, drawableOf(dots.getChildAt(1)));
        assertEquals(R.drawable.dot, drawableOf(dots.getChildAt(0)));

        NoticeView notices = (NoticeView) home.findViewById(R.id.notice);
        assertEquals(3, notices.getChildCount());
        assertEquals("平台公告第22期：系统维护与服务通知", ((TextView) notices.getChildAt(0)).getText().toString());
        assertTrue(notices.isFlipping());

        // These values come from the first seeded bid; for it the newbie badge shows and the
        // add-rate label stays hidden.
        assertEquals("新手专享 第001期", text(R.id.tv_invest_bid_name));
        assertEquals("36.40%", text(R.id.tv_index_investment_progress));
        assertEquals("12.00", text(R.id.tv_index_apr_left));
        assertEquals("1个月", text(R.id.tv_index_investment_horizon));
        assertEquals("100.00元", text(R.id.tv_index_investment_start_line));
        assertEquals("限首投，限投一万", text(R.id.tv_bid_desc));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_newbie).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_index_add).getVisibility());
        assertEquals(R.drawable.ico_car, drawableOf(home.findViewById(R.id.ico)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.move_view).getVisibility());
    }

    @Test
    public void bannerAndLogoOpenTheirPages() {
        openHome();
        ViewPager banners = (ViewPager) home.findViewById(R.id.vp_index_banner);
        // Without animation the pager jumps straight to page 2, so shownPage can find it by
        // position right away.
        banners.setCurrentItem(2, false);
        shownPage(banners).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(JspWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("邀请好友", page.getStringExtra("title"));
        assertEquals(server.baseUrl() + "/activity/invite.html", page.getStringExtra("detailUrl"));
        // A banner tap passes "banner" as the source and leaves sharing on, unlike the invite
        // shortcut further down.
        assertEquals("banner", page.getStringExtra("from"));
        assertFalse(page.getBooleanExtra("hideShare", true));

        View logo = home.findViewById(R.id.move_view);
        // The logo gets raw down and up events at one point, 50 ms apart, which the test expects
        // to count as a tap rather than a drag.
        long now = SystemClock.uptimeMillis();
        logo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        logo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        page = shadowOf(main).getNextStartedActivity();
        assertEquals(JspWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("新手专享", page.getStringExtra("title"));
        assertEquals(server.baseUrl() + "/activity/newbie.html", page.getStringExtra("detailUrl"));
    }

    @Test
    public void noticeOpensItsNews() {
        // Blanks the title of the first seeded notice before loading, so the home screen receives
        // one notice without a title.
        JsonObject untitled = server.seed("notices").get(0).getAsJsonObject();
        String title = untitled.get("title").getAsString();
        untitled.addProperty("title", "");
        try {
            openHome();
            // The extra settle time lets the notices finish loading while the title is still
            // blank.
            settle(1000);
        } finally {
            untitled.addProperty("title", title);
        }
        NoticeView notices = (NoticeView) home.findViewById(R.id.notice);
        // The untitled notice is left out, so two of the three remain and the 21st issue comes
        // first.
        assertEquals(2, notices.getChildCount());
        notices.getChildAt(0).performClick();
        NewsDetailActivity news = next(main, NewsDetailActivity.class);
        assertEquals("平台公告第21期：系统维护与服务通知",
                ((TextView) news.findViewById(R.id.tv_title_text)).getText().toString());
        assertEquals("2017-06-27 10:00:00", ((TextView) news.findViewById(R.id.tv_time)).getText().toString());
        // The news content arrives as an intent extra, not read from a view.
        assertTrue(news.getIntent().getStringExtra("content").contains("系统维护"));
    }

    @Test
    public void investButtonAsksForLoginThenOpensTheBid() {
        openHome();
        // Logged out, the invest button starts the login screen; after signing in, the same button
        // opens the first bid with its BidPo passed as an extra.
        home.findViewById(R.id.tv_index_invest).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        signIn("13800008001", "abc123");
        home.findViewById(R.id.tv_index_invest).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(InvestBidDetailActivity.class.getName(), detail.getComponent().getClassName());
        BidPo bid = (BidPo) detail.getSerializableExtra("bidPo");
        assertEquals("10001", bid.getTradeId());
        assertEquals("新手专享 第001期", bid.getLoanName());
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        signIn("13800008002", "abc123");
        openHome();
        home.findViewById(R.id.more_notice).performClick();
        assertEquals(PlatformMsgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.safe_protect).performClick();
        assertEquals(SafeProtectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.guideline).performClick();
        assertEquals(NewbieGuideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.information_disclosure).performClick();
        // The disclosure screen loads its totals asynchronously, so the test waits for the user
        // count to equal the number of accounts the server holds.
        InfoDisclosureActivity info = next(main, InfoDisclosureActivity.class);
        TextView users = (TextView) info.findViewById(R.id.total_user);
        waitUntil(() -> users.getText().toString().equals(String.valueOf(server.accounts.size())));
    }

    @Test
    public void inviteFriendOpensTheInvitePage() {
        openHome();
        home.findViewById(R.id.invite_friend).performClick();
        // Unlike the other shortcuts, the invite page is started asynchronously, hence the wait
        // before reading the intent.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(JspWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("邀请好友", page.getStringExtra("title"));
        assertEquals(server.baseUrl() + "/activity/invite.html", page.getStringExtra("detailUrl"));
        assertTrue(page.getBooleanExtra("hideShare", false));
    }

    @Test
    public void pullToRefreshReloadsWithoutDoubling() {
        openHome();
        JspPullToRefresh refresh = (JspPullToRefresh) home.findViewById(R.id.ptr_index);
        ViewGroup dots = (ViewGroup) home.findViewById(R.id.ll_index_banner_dots);
        ViewPager banners = (ViewPager) home.findViewById(R.id.vp_index_banner);
        // Lets the first load and the pager's auto-advance settle, so the refresh starts from a
        // known page.
        settle(1000);
        // Page 3 is valid before the refresh and is still the last valid index once the pager
        // shrinks to four pages.
        banners.setCurrentItem(3, false);
        // Removes the third banner so the refresh returns two banners instead of three; the
        // finally block appends it back.
        JsonElement last = server.seed("banners").remove(2);
        try {
            refresh.autoRefresh();
            // The dots are cleared as soon as the refresh starts, before any answer arrives.
            assertEquals(0, dots.getChildCount());
            waitUntil(() -> dots.getChildCount() > 0 && !refresh.isRefreshing());
            settle(1000);
        } finally {
            server.seed("banners").add(last);
        }
        // Two dots, four pages, three notices and one bid name show the reload replaced the
        // earlier content instead of adding to it.
        assertEquals(2, dots.getChildCount());
        assertEquals(4, banners.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.notice)).getChildCount());
        assertEquals("新手专享 第001期", text(R.id.tv_invest_bid_name));
    }

    @Test
    public void failedRefreshKeepsTheBidAndSaysSo() {
        openHome();
        JspPullToRefresh refresh = (JspPullToRefresh) home.findViewById(R.id.ptr_index);
        settle(1000);
        // Clears earlier toasts so the wait below only matches a toast raised by this refresh.
        ShadowToast.reset();
        // The test expects the app to build its request URLs from the jsp.server property, and
        // points it at an address the test expects no server to answer.
        System.setProperty("jsp.server", "http://127.0.0.1:1");
        try {
            refresh.autoRefresh();
            waitUntil(() -> "网络连接异常".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("jsp.server", server.baseUrl());
        }
        // The failed refresh keeps the bid from the first load, and the refresh indicator must
        // still stop.
        assertEquals("新手专享 第001期", text(R.id.tv_invest_bid_name));
        waitUntil(() -> !refresh.isRefreshing());
    }

    private void openHome() {
        main = launch(MainActivity.class);
        // The home view belongs to the IndexFragment among the activity's fragments; if none is
        // found, home keeps its previous value.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexFragment) {
                home = fragment.getView();
            }
        }
        // Waits for every section the tests read: the bid name, at least one notice, the banner
        // adapter and the visible logo.
        waitUntil(() -> !text(R.id.tv_invest_bid_name).isEmpty()
                && ((ViewGroup) home.findViewById(R.id.notice)).getChildCount() > 0
                && ((ViewPager) home.findViewById(R.id.vp_index_banner)).getAdapter() != null
                && home.findViewById(R.id.move_view).getVisibility() == View.VISIBLE);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static int drawableOf(View image) {
        // Compares drawables by the resource id they were created from, which Robolectric's shadow
        // records.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /**
     * The page on screen is the child whose left edge equals the pager's scroll offset; if no
     * child matches, the test fails with an AssertionError.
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
