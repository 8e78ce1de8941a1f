/*
 * Tests the in-app web page screen: how a banner link opens it, the URL it loads with the
 * signed-in phone, its share popup, and the JavaScript bridge methods the page script calls.
 * page() routes a link through UrlRouter from a throwaway activity and launches whatever Intent
 * that started. bridge() fetches the object registered on the WebView as JsInterface. js() runs
 * one bridge call on a separate thread named JavaBridge and rethrows any failure, as the WebView
 * calls bridge methods off the main thread. Share popup fields are read by reflection to check the
 * exact URL and text it holds.
 */
package com.evromex.jsp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.evromex.jsp.R;
import com.evromex.jsp.bridge.JsBridge;
import com.evromex.jsp.ui.activity.ActionActivity;
import com.evromex.jsp.ui.activity.InviteRecordActivity;
import com.evromex.jsp.ui.activity.JspWebViewActivity;
import com.evromex.jsp.ui.activity.MainActivity;
import com.evromex.jsp.ui.popupwindow.SharePopupWindow;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.util.UrlRouter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class WebPageTest extends WebTest {

    private static final String PHONE = "13900000002";

    /** The page as a banner on a screen opens it (UrlRouter), on the stand-in. */
    private static JspWebViewActivity page(String appPromotionUrl, boolean hideShare) {
        // appPromotionUrl and hideShare are the values each test varies; the page URL, title,
        // empty string and image URL stay fixed.
        UrlRouter.openLink(Robolectric.buildActivity(Activity.class).create().get(), server.baseUrl() + "/activity/newyear.html", "新年活动", "",
                server.baseUrl() + "/img/ad.png", appPromotionUrl, hideShare);
        return launch(JspWebViewActivity.class, started());
    }

    private static WebView webView(JspWebViewActivity page) {
        return (WebView) page.findViewById(R.id.wv_activity_detail);
    }

    private static JsBridge bridge(JspWebViewActivity page) {
        return (JsBridge) shadowOf(webView(page)).getJavascriptInterface("JsInterface");
    }

    /** Runs a call of the page's script: the WebView makes it on its own thread, not the main one. */
    private static void js(Runnable call) throws InterruptedException {
        // A one-slot array lets the lambda hand its failure back to the test thread.
        Throwable[] error = {null};
        Thread thread = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable e) {
                error[0] = e;
            }
        }, "JavaBridge");
        thread.start();
        // join makes the call finish before anything is checked; settle then lets work it posted
        // to the main thread run.
        thread.join();
        if (error[0] != null) {
            // Wrapped in AssertionError so a failing bridge call fails the test with its cause.
            throw new AssertionError(error[0]);
        }
        settle(100);
    }

    private static SharePopupWindow sharePopup() {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup instanceof SharePopupWindow && popup.isShowing());
        return (SharePopupWindow) popup;
    }

    private static String shared(SharePopupWindow popup, String field) {
        return ReflectionHelpers.getField(popup, field);
    }

    @Test
    public void pageOpensWithItsTitleAndShares() {
        signIn(PHONE, "abc12345");
        JspWebViewActivity page = page("", false);
        String url = server.baseUrl() + "/activity/newyear.html";
        assertEquals("新年活动", text(page, R.id.tv_title));
        // A signed-in user's phone is appended as phoneNum to the loaded URL.
        assertEquals(url + "?phoneNum=" + PHONE, shadowOf(webView(page)).getLastLoadedUrl());

        click(page, R.id.iv_title_right);
        assertEquals(View.VISIBLE, page.findViewById(R.id.overlay).getVisibility());
        SharePopupWindow popup = sharePopup();
        // The share link adds the phone as inviteNum and marks the link shared; the overlay covers
        // the page while the popup shows and is hidden again when a share closes it.
        assertEquals(url + "?phoneNum=" + PHONE + "&inviteNum=" + PHONE + "&shared=true", shared(popup, "shareUrl"));
        assertEquals("新年活动", shared(popup, "shareText"));
        click(popup.getContentView(), R.id.tv_share_wechat);
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, page.findViewById(R.id.overlay).getVisibility());

        // hideShare set to true must hide the share button.
        assertEquals(View.GONE, page(null, true).findViewById(R.id.iv_title_right).getVisibility());
    }

    @Test
    public void pageScriptSharesThroughTheBridge() throws InterruptedException {
        signIn(PHONE, "abc12345");
        String promotion = server.baseUrl() + "/anon/promotion";
        JspWebViewActivity page = page(promotion, false);
        JsBridge bridge = bridge(page);

        // Run twice to check the overlay comes back after a dismissal, not only the first time.
        for (int i = 0; i < 2; i++) {
            js(bridge::shareUrl);
            assertEquals(View.VISIBLE, page.findViewById(R.id.overlay).getVisibility());
            // With a promotion URL given, shareUrl shares that URL instead of the page, with
            // inviteNum, a numeric shareTime and shared appended; a regex is used because
            // shareTime changes on each call.
            assertTrue(shared(sharePopup(), "shareUrl").matches(promotion + "\\?inviteNum=" + PHONE + "&shareTime=\\d+&shared=true"));
            sharePopup().dismiss();
            settle(100);
            assertEquals(View.GONE, page.findViewById(R.id.overlay).getVisibility());
        }

        js(() -> bridge.shareUrlWithParams("https://img.example/a.png", "好友邀请", "https://h.example/p?a=1", "送你红包"));
        SharePopupWindow popup = sharePopup();
        // A URL that already has a query gets the extra parameters joined with & rather than ?.
        assertTrue(shared(popup, "shareUrl").matches("https://h\\.example/p\\?a=1&inviteNum=" + PHONE + "&shareTime=\\d+&shared=true"));
        assertEquals("好友邀请", shared(popup, "shareTitle"));
        assertEquals("https://img.example/a.png", shared(popup, "shareImageUrl"));
        assertEquals("送你红包", shared(popup, "shareText"));
    }

    @Test
    public void pageScriptSignsInOpensInvitesAndFinishes() throws InterruptedException {
        JspWebViewActivity page = page("", true);
        JsBridge bridge = bridge(page);

        js(bridge::gotoInviteRecord);
        // Without a signed-in user, the invite record screen is refused with a toast and nothing
        // starts.
        assertEquals("请您先登录！", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        // getUserInfo signs the page's user in: it stores phone and password and broadcasts
        // log_in, after which the invite record screen opens.
        js(() -> bridge.getUserInfo(PHONE, "abc12345"));
        assertEquals(PHONE, PrefsUtil.getValue(app(), "current_user_phone", ""));
        assertEquals("abc12345", PrefsUtil.getValue(app(), "current_user_pwd", ""));
        assertTrue(broadcasts().contains("log_in"));

        js(bridge::gotoInviteRecord);
        assertEquals(InviteRecordActivity.class.getName(), started().getComponent().getClassName());

        // successFinish must broadcast refresh_account and close the page.
        js(bridge::successFinish);
        assertTrue(broadcasts().contains("refresh_account"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageOfAnotherHostCannotSignIn() throws InterruptedException {
        JspWebViewActivity page = page("", true);
        JsBridge bridge = bridge(page);
        // After a page from another host is loaded, getUserInfo must be ignored: nothing is stored
        // and no log_in is broadcast.
        webView(page).loadUrl("https://elsewhere.example/offer.html");

        js(() -> bridge.getUserInfo(PHONE, "abc12345"));
        assertEquals("", PrefsUtil.getValue(app(), "current_user_phone", ""));
        assertEquals("", PrefsUtil.getValue(app(), "current_user_pwd", ""));
        assertFalse(broadcasts().contains("log_in"));
    }

    @Test
    public void investListLinkClosesThePageAndShowsTheBids() {
        // Close time set to now so no ad dialog covers the main screen.
        PrefsUtil.putValue(app(), "ad_close_time", String.valueOf(System.currentTimeMillis() / 1000));
        MainActivity main = launch(MainActivity.class);
        JspWebViewActivity page = page("", false);
        assertTrue(shadowOf(webView(page)).getWebViewClient().shouldOverrideUrlLoading(webView(page), "jsp://invest_list"));
        Intent link = started();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(ActionActivity.class.getName(),
                app().getPackageManager().resolveActivity(link, 0).activityInfo.name);

        // setClass aims the Intent at ActionActivity, as resolution showed; handling invest_list
        // must close the page and select the invest tab on the main screen.
        ActionActivity action = launch(ActionActivity.class, link.setClass(app(), ActionActivity.class));
        settle(200);
        assertTrue(action.isFinishing());
        assertTrue(page.isFinishing());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_invest)).isChecked());
    }
}
