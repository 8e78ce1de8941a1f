package com.evromex.jsp.funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.StandInTest;
import com.evromex.jsp.bridge.JsBridge;
import com.evromex.jsp.ui.activity.JspWebViewActivity;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.PrefsUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stub.StandInServer;

/** What the fund screens' tests share: a signed-in user with a bound card, and the depository gateway. */
abstract class FundsTest extends StandInTest {

    /** A card of the seed's ICBC, one per phone, so that no two accounts of a stand-in share it. */
    static String card(String phone) {
        // "622202" followed by the phone without its first digit: 13800000001 gives
        // 6222023800000001, 16 digits.
        return "622202" + phone.substring(1);
    }

    /**
     * A signed-in user whose depository account is open with an ICBC card, and the prefs the account tab
     * writes from userInfo.htm.
     */
    static StandInServer.Account bound(String phone) {
        StandInServer.Account a = signIn(phone, "abc12345");
        a.realName = "张三";
        a.certNo = "110101199001011234";
        a.bankCardNo = card(phone);
        a.bankType = "ICBC";
        // The reserved bank phone is the sign-in phone.
        a.bankPhone = phone;
        a.bankStorageOpen = "IS";
        PrefsUtil.putValue(app(), "real_name" + phone, a.realName);
        PrefsUtil.putValue(app(), "id" + phone, a.certNo);
        PrefsUtil.putValue(app(), "bank_card_no" + phone, a.bankCardNo);
        PrefsUtil.putValue(app(), "bank_code" + phone, a.bankType);
        PrefsUtil.putValue(app(), "bank_storage_open" + phone, "IS");
        return a;
    }

    /** The URL of the web page the activity asked for last, checked to open in JspWebViewActivity with that title. */
    static String webUrl(Activity from, String title) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(JspWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        return intent.getStringExtra("detailUrl");
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Loads the web page as the WebView would (Robolectric's loads nothing): its URL, on the stand-in, with the
     * cookie the activity gave the WebView; the page must end well, and its script's call on the bridge ends the activity.
     */
    static void gateway(JspWebViewActivity web) throws IOException {
        WebView view = (WebView) web.findViewById(R.id.wv_activity_detail);
        String url = shadowOf(view).getLastLoadedUrl();
        HttpURLConnection connection = (HttpURLConnection) new URL(HttpUtil.serverUrl(url)).openConnection();
        connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        // getInputStream throws on an error status, which fails the test.
        String page = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("JsInterface.successFinish()"));
        ((JsBridge) shadowOf(view).getJavascriptInterface("JsInterface")).successFinish();
        assertTrue(web.isFinishing());
    }
}
