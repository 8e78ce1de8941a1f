/*
 * Checks MainActivity's account tab against StandInServer. accountTab signs in a user with a known
 * balance, frozen amount, one investment, one red envelope, 88 points and one unread message, then
 * opens the tab and waits for its figures, so most tests start from the same filled tab. Tests
 * read texts, click rows and check which activity each row starts through the helpers in Ui; one
 * test stays signed out, and one routes the user-info request to a failing server.
 */
package com.evromex.jsp.account;

import static com.evromex.jsp.account.Ui.click;
import static com.evromex.jsp.account.Ui.opens;
import static com.evromex.jsp.account.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.StandInTest;
import com.evromex.jsp.ui.activity.AutoInvestActivity;
import com.evromex.jsp.ui.activity.CreditMallActivity;
import com.evromex.jsp.ui.activity.FaqActivity;
import com.evromex.jsp.ui.activity.IncomeExpanseActivity;
import com.evromex.jsp.ui.activity.InvestProjectActivity;
import com.evromex.jsp.ui.activity.JspWebViewActivity;
import com.evromex.jsp.ui.activity.LoginActivity;
import com.evromex.jsp.ui.activity.MainActivity;
import com.evromex.jsp.ui.activity.MessageCenterActivity;
import com.evromex.jsp.ui.activity.MyAssetsActivity;
import com.evromex.jsp.ui.activity.MyCreditActivity;
import com.evromex.jsp.ui.activity.RealNameBindCardActivity;
import com.evromex.jsp.ui.activity.ReceiptDetailActivity;
import com.evromex.jsp.ui.activity.RedEnvelopeActivity;
import com.evromex.jsp.ui.activity.RegisterActivity;
import com.evromex.jsp.ui.activity.SettingActivity;
import com.evromex.jsp.ui.activity.SignInActivity;
import com.evromex.jsp.ui.activity.TradeDetailActivity;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.ui.view.JspPullToRefresh;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.math.BigDecimal;

import stub.StandInServer;

public class AccountTabTest extends StandInTest {

    /**
     * Besides naming the account, the phone number is part of the per-user preference keys checked
     * below.
     */
    private static final String PHONE = "13900002222";

    @Before
    public void noAd() {
        // The current time goes in as seconds, the unit the division by 1000 gives, before each
        // test.
        PrefsUtil.putValue(app(), "ad_close_time", String.valueOf(System.currentTimeMillis() / 1000));
    }

    @Test
    public void showsTheAccountLoggedIn() {
        MainActivity main = accountTab();
        // The figures come from accountTab: the 6200.50 total matches balance 1000.50 + frozen
        // 200.00 + due capital 5000.00, and the 5150.00 due total matches 5000.00 capital + 150.00
        // profit.
        assertEquals("可用余额(元): 1000.50", text(main, R.id.available_balance));
        assertEquals("0.00", text(main, R.id.accumulative_profit));
        assertEquals("88分", text(main, R.id.credit));
        assertEquals("签到", text(main, R.id.sign_in));
        assertEquals("可用红包1个", subtitle(main, R.id.red_envelope));
        assertEquals("待收总额5150.00元", subtitle(main, R.id.receipt_detail));
        // Visible because the one message in accountTab has messageread "0".
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_account_message_count).getVisibility());

        // One click masks every money figure with asterisks, the next shows them again; each time
        // the state is saved under the phone's key.
        click(main, R.id.eye);
        assertEquals("******", text(main, R.id.total_asset));
        assertEquals("可用余额(元): ******", text(main, R.id.available_balance));
        assertEquals("待收总额******元", subtitle(main, R.id.receipt_detail));
        // Each read passes the opposite default, so the assertion cannot pass on a missing value.
        assertEquals(true, PrefsUtil.getValue(app(), "account_asset_hide" + PHONE, false));
        click(main, R.id.eye);
        assertEquals("6200.50", text(main, R.id.total_asset));
        assertEquals(false, PrefsUtil.getValue(app(), "account_asset_hide" + PHONE, true));
    }

    @Test
    public void rowsOpenTheirScreens() {
        MainActivity main = accountTab();
        opens(main, R.id.fund_flow, IncomeExpanseActivity.class);
        opens(main, R.id.rw_record, TradeDetailActivity.class);
        opens(main, R.id.receipt_detail, ReceiptDetailActivity.class);
        opens(main, R.id.invest_record, InvestProjectActivity.class);
        opens(main, R.id.red_envelope, RedEnvelopeActivity.class);
        opens(main, R.id.setting, SettingActivity.class);
        opens(main, R.id.message, MessageCenterActivity.class);
        opens(main, R.id.credit_mall, CreditMallActivity.class);
        // Without a saved bank card number, both auto invest and recharge lead to
        // RealNameBindCardActivity.
        opens(main, R.id.auto_invest, RealNameBindCardActivity.class);
        opens(main, R.id.recharge, RealNameBindCardActivity.class);
        assertEquals("0", opens(main, R.id.sign_in, SignInActivity.class).getStringExtra("isSigned"));
        assertEquals("88", opens(main, R.id.layout_credit, MyCreditActivity.class).getStringExtra("credit"));

        // Saving the card number under the phone's key is enough for the next click on auto invest
        // to open AutoInvestActivity instead.
        PrefsUtil.putValue(app(), "bank_card_no" + PHONE, "6222000011112222");
        opens(main, R.id.auto_invest, AutoInvestActivity.class);
        assertEquals("openAccount", opens(main, R.id.withdraw, JspWebViewActivity.class).getStringExtra("from"));
    }

    @Test
    public void myAssetsShowsTheFigures() {
        MainActivity main = accountTab();
        click(main, R.id.layout_login);
        // next also checks that the activity started by the click is MyAssetsActivity.
        MyAssetsActivity assets = next(main, MyAssetsActivity.class);
        assertEquals("6200.50", text(assets, R.id.tv_my_assets_total_assets));
        assertEquals("1000.50元", text(assets, R.id.tv_my_assets_available_balance));
        assertEquals("5000.00元", text(assets, R.id.tv_my_assets_due_in_capital));
        assertEquals("150.00元", text(assets, R.id.tv_my_assets_due_in_profit));
        assertEquals("200.00元", text(assets, R.id.tv_my_assets_frozen_amount));
    }

    @Test
    public void loggedOutTabOffersLoginAndRegister() {
        // No signIn here, so the app starts with no saved user.
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_account);
        settle(300);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_not_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_login).getVisibility());
        // Waits for the tab's refresh to end before any row is clicked.
        waitUntil(() -> !((JspPullToRefresh) main.findViewById(R.id.ptr_account)).isRefreshing());
        opens(main, R.id.login, LoginActivity.class);
        opens(main, R.id.register, RegisterActivity.class);
        // While signed out, settings and auto invest both lead to LoginActivity.
        opens(main, R.id.setting, LoginActivity.class);
        opens(main, R.id.auto_invest, LoginActivity.class);
        opens(main, R.id.help_feedback, FaqActivity.class);
    }

    /** The app started with a saved user who has money, an investment, a red envelope, points and an unread message. */
    private static MainActivity accountTab() {
        // signIn saves the phone and password as the app's current user and logs in, so the
        // session cookie is in place before launch.
        StandInServer.Account account = signIn(PHONE, "abc123");
        account.balance = new BigDecimal("1000.50");
        account.freeze = new BigDecimal("200.00");
        account.points = 88;
        // object builds a record from alternating keys and values.
        account.investments.add(StandInServer.object("benefitAmount", "5000.00", "benifit", "150.00", "status", "1"));
        account.envelopes.add(StandInServer.object("status", "NORMAL"));
        account.messages.add(StandInServer.object("messageContent", "回款到账", "messageread", "0"));
        MainActivity main;
        // The answers wait until the first frame is up, as a network's would: the tab learns of the login only from
        // the log_in broadcast.
        synchronized (server) {
            main = launch(MainActivity.class);
        }
        click(main, R.id.rb_account);
        // Waits on the figure rather than a fixed time, since the answers arrive only after
        // launch.
        waitUntil(() -> text(main, R.id.total_asset).equals("6200.50"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_login).getVisibility());
        return main;
    }

    private static String subtitle(Activity activity, int id) {
        // Several rows each hold a view with id subtitle, so the lookup starts inside the given
        // row.
        return ((TextView) activity.findViewById(id).findViewById(R.id.subtitle)).getText().toString();
    }

    @Test
    public void refreshEndsWhenTheAccountCannotBeFetched() throws IOException {
        MainActivity main = accountTab();
        JspPullToRefresh ptr = (JspPullToRefresh) main.findViewById(R.id.ptr_account);
        // The first load must end first, so the refresh checked below is the one started inside
        // failing.
        waitUntil(() -> !ptr.isRefreshing());
        settle(1000);
        // failing points the app at a second server for this path and waits until that server was
        // asked, so autoRefresh must run inside it.
        failing("/app/userInfo.htm", () -> {
            ptr.autoRefresh();
            assertTrue(ptr.isRefreshing());
        });
        waitUntil(() -> !ptr.isRefreshing());
        // The failed request must both end the refresh and raise this toast.
        assertEquals("网络连接异常", ShadowToast.getTextOfLatestToast());
    }
}
