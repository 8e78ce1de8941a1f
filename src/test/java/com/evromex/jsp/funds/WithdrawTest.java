/*
 * Runs the withdraw screen against StandInServer with a bound account. open waits for the screen
 * to show the free-withdrawal text and the account balance, then each test types an amount and
 * taps confirm. A valid amount leads to a web screen whose URL starts with GATEWAY, and a fee case
 * shows a WithdrawDialog first. Bad input only shows an inline warning.
 */
package com.evromex.jsp.funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.activity.JspWebViewActivity;
import com.evromex.jsp.ui.activity.WithdrawActivity;
import com.evromex.jsp.ui.dialog.WithdrawDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import stub.StandInServer;

public class WithdrawTest extends FundsTest {

    /**
     * Every withdrawal URL must carry this prefix, and its query string begins with the amount
     * typed.
     */
    private static final String GATEWAY = "https://www.lender.example/bankStorage/gateway/withdraw.html";

    /**
     * Waits for both labels, so the balance must be set on the account before calling; it is
     * compared as money(balance) followed by 元.
     */
    private static WithdrawActivity open(StandInServer.Account a) {
        WithdrawActivity withdraw = launch(WithdrawActivity.class);
        waitUntil(() -> text(withdraw, R.id.free_times).length() > 0
                && text(withdraw, R.id.tv_withdraw_account_balance).equals(StandInServer.money(a.balance) + "元"));
        return withdraw;
    }

    @Test
    public void withdrawsThroughDepository() throws Exception {
        StandInServer.Account a = bound("13800000021");
        a.balance = new BigDecimal("1000");
        WithdrawActivity withdraw = open(a);
        // The card suffix shown matches the last four digits of the number passed to bound.
        assertEquals("中国工商银行(尾号0021)", text(withdraw, R.id.tv_show_bank_card_name));
        assertEquals("本月免费提现次数剩余 3次 (提现金额≥100元)", text(withdraw, R.id.free_times));

        ((EditText) withdraw.findViewById(R.id.et_withdraw_amount)).setText("200");
        withdraw.findViewById(R.id.tv_withdraw_immediately).performClick();
        String url = webUrl(withdraw, "提现");
        assertTrue(url, url.startsWith(GATEWAY + "?withdrawAmount=200&exClientBrand="));
        // Handing the web screen to gateway completes the withdrawal: 1000 - 200 leaves 800.00,
        // and the free count drops from 3 to 2.
        gateway(next(withdraw, JspWebViewActivity.class));
        assertEquals("800.00", StandInServer.money(a.balance));
        assertEquals(2, a.freeWithdrawals);
    }

    @Test
    public void feeDialogs() {
        StandInServer.Account a = bound("13800000022");
        a.balance = new BigDecimal("1000");
        // With no free withdrawals left, each confirm shows a dialog before any web screen.
        a.freeWithdrawals = 0;
        WithdrawActivity withdraw = open(a);
        EditText amount = (EditText) withdraw.findViewById(R.id.et_withdraw_amount);
        View confirm = withdraw.findViewById(R.id.tv_withdraw_immediately);

        amount.setText("50");
        // An amount below the 100 threshold brings up a warning dialog first, and cancelling it
        // starts nothing.
        confirm.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WithdrawDialog);
        assertEquals(withdraw.getString(R.string.withdraw_amount_less_than_100), text(dialog.getWindow().getDecorView(), R.id.title));
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(withdraw).peekNextStartedActivity());

        amount.setText("200");
        confirm.performClick();
        // At 200 with none free, the used-up dialog appears instead.
        Dialog usedUp = ShadowDialog.getLatestDialog();
        assertEquals(withdraw.getString(R.string.withdraw_free_used_up), text(usedUp.getWindow().getDecorView(), R.id.title));
        // Its withdraw button closes it and goes on to the gateway with the same amount.
        usedUp.findViewById(R.id.withdraw).performClick();
        assertFalse(usedUp.isShowing());
        assertTrue(webUrl(withdraw, "提现").startsWith(GATEWAY + "?withdrawAmount=200&"));
    }

    @Test
    public void withdrawAmountMistakes() {
        StandInServer.Account a = bound("13800000023");
        a.balance = new BigDecimal("1000");
        WithdrawActivity withdraw = open(a);
        EditText amount = (EditText) withdraw.findViewById(R.id.et_withdraw_amount);
        View confirm = withdraw.findViewById(R.id.tv_withdraw_immediately);
        // Confirming with an empty field shows the inline warning.
        confirm.performClick();
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.ll_withdraw_warning).getVisibility());
        assertEquals("请输入提现金额", text(withdraw, R.id.tv_withdraw_warning_text));
        amount.setText("1000.01");
        confirm.performClick();
        // 1000.01 is one cent over the balance of 1000, so the warning text changes and neither an
        // activity nor a dialog starts.
        assertEquals("账户余额不足", text(withdraw, R.id.tv_withdraw_warning_text));
        assertEquals(null, shadowOf(withdraw).peekNextStartedActivity());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
