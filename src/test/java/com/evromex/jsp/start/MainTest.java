/*
 * Covers MainActivity's shell: the tabs that drive the ViewPager, the bank depository dialog the
 * account tab raises, automatic login from credentials saved in preferences, and the double back
 * press that exits. The dialog is found through Robolectric's record of shown dialogs, so each
 * check depends on which dialogs the activity has shown by then.
 */
package com.evromex.jsp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.StandInTest;
import com.evromex.jsp.ui.activity.MainActivity;
import com.evromex.jsp.ui.dialog.BankDepositoryDialog;
import com.evromex.jsp.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stub.StandInServer;

public class MainTest extends StandInTest {

    @Test
    public void tabsSwitchThePagerAndTheAccountTabAsksForTheDepository() {
        signIn("13800009001", "abc123");
        MainActivity main = launch(MainActivity.class);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_container);
        // Tabs map to pager pages: index is 0, invest 1 and account 2.
        assertEquals(0, pager.getCurrentItem());
        main.findViewById(R.id.rb_invest).performClick();
        assertEquals(1, pager.getCurrentItem());
        // The invest tab raises no depository dialog; the account tab raises it for a signed-in
        // account whose depository is not open.
        assertFalse(depositoryShown());
        main.findViewById(R.id.rb_account).performClick();
        // The dialog appears a little after the tap, so the test settles before checking.
        settle(100);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(depositoryShown());
        main.findViewById(R.id.rb_index).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void accountTabLeavesTheDepositoryAloneWhenLoggedOutOrOpen() {
        // Logged out, the account tab still switches pages but raises no dialog.
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.rb_account).performClick();
        settle(100);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_container)).getCurrentItem());
        assertFalse(depositoryShown());

        // Marks the account's depository as open on the server before the new activity logs in.
        signIn("13800009002", "abc123").bankStorageOpen = "IS";
        // Hides the first activity's window so only the relaunched one is in front.
        setWindowVisible(main, false);
        settle(50);
        MainActivity again = launch(MainActivity.class);
        // The open state is cached in preferences under a key ending in the phone number, and the
        // test waits for it before tapping the tab.
        waitUntil(() -> "IS".equals(PrefsUtil.getValue(app(), "bank_storage_open13800009002", "")));
        again.findViewById(R.id.rb_account).performClick();
        settle(100);
        assertFalse(depositoryShown());
    }

    @Test
    public void savedCredentialsLogIn() {
        // Only preferences hold the credentials, so the activity has to log in by itself.
        StandInServer.Account account = new StandInServer.Account("13800009003", sent("abc123"));
        account.balance = new BigDecimal("1234.56");
        server.accounts.put(account.phone, account);
        PrefsUtil.putValue(app(), "current_user_phone", account.phone);
        PrefsUtil.putValue(app(), "current_user_pwd", "abc123");
        MainActivity main;
        // The stand-in answers once the first frame has laid out the tabs, as a phone's network would.
        synchronized (server) {
            main = launch(MainActivity.class);
        }
        TextView balance = (TextView) main.findViewById(R.id.available_balance);
        View loggedIn = main.findViewById(R.id.layout_login);
        // The login layout and the server's balance show once the automatic login is done.
        waitUntil(() -> loggedIn.getVisibility() == View.VISIBLE && "可用余额(元): 1234.56".equals(balance.getText().toString()));
        // After a successful login the saved password is kept and a log_in broadcast is sent.
        assertEquals("abc123", PrefsUtil.getValue(app(), "current_user_pwd", ""));
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(intent -> "log_in".equals(intent.getAction())));
    }

    @Test
    public void expiredCredentialsAreDropped() {
        // The server's password for this phone differs from the saved one, so the automatic login
        // fails.
        server.accounts.put("13800009004", new StandInServer.Account("13800009004", sent("changed1")));
        PrefsUtil.putValue(app(), "current_user_phone", "13800009004");
        PrefsUtil.putValue(app(), "current_user_pwd", "abc123");
        launch(MainActivity.class);
        waitUntil(() -> "账号和密码已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Both saved values are cleared and a log_out broadcast is sent.
        assertEquals("", PrefsUtil.getValue(app(), "current_user_phone", ""));
        assertEquals("", PrefsUtil.getValue(app(), "current_user_pwd", ""));
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(intent -> "log_out".equals(intent.getAction())));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = launch(MainActivity.class);
        String again = main.getString(R.string.press_again_exit);
        main.onBackPressed();
        assertEquals(again, ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2100 ms is past the two-second window, so the next press only shows the hint again;
        // toasts are reset so that hint is a new one.
        settle(2100);
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals(again, ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        settle(500);
        // 500 ms after the previous press is inside the window, so this press finishes the
        // activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static boolean depositoryShown() {
        // Also checks isShowing, so a dialog that was shown and then dismissed does not count.
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof BankDepositoryDialog && dialog.isShowing());
    }
}
