/*
 * Robolectric tests of the recharge screens: the main recharge page that goes through the
 * depository gateway, a second provider's page reached from it, and the bank grid page. They also
 * cover the screens' amount checks and the rules dialog. Each test signs in a bound user, enters
 * an amount, confirms, and reads the gateway URL from the intent the page started. The depository
 * test also loads that gateway page and checks the new balance. The test that adds a bank to the
 * shared banks seed removes it again in a finally block.
 */
package com.evromex.jsp.funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.activity.JspWebViewActivity;
import com.evromex.jsp.ui.activity.ReapalActivity;
import com.evromex.jsp.ui.activity.RechargeActivity;
import com.evromex.jsp.ui.activity.UnionPayActivity;
import com.evromex.jsp.ui.dialog.RechargeRuleDialog;
import com.evromex.jsp.ui.view.JspEditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.StandInServer;

public class RechargeTest extends FundsTest {

    /**
     * The recharge gateway prefix that the main page and the grid page must use. The second
     * provider's test writes its full URL out.
     */
    private static final String GATEWAY = "https://www.lender.example/bankStorage/gateway/recharge.html";

    @Test
    public void rechargesThroughDepository() throws Exception {
        StandInServer.Account a = bound("13800000011");
        RechargeActivity recharge = launch(RechargeActivity.class);
        // Waits until the limit fields have loaded before reading them.
        waitUntil(() -> text(recharge, R.id.month_limit).length() > 0);
        assertEquals("中国工商银行", text(recharge, R.id.bank_name));
        // Shows the last four digits of the card, 0011 for this phone.
        assertEquals("尾号0011", text(recharge, R.id.bank_no));
        assertEquals("单笔限额50000.00元", text(recharge, R.id.single_limit));
        assertEquals("今日剩余限额50000.00元", text(recharge, R.id.day_limit));
        assertEquals("本月剩余限额1000000.00元", text(recharge, R.id.month_limit));

        ((EditText) recharge.findViewById(R.id.et_recharge_amount)).setText("100");
        recharge.findViewById(R.id.tv_recharge_immediately).performClick();
        String url = webUrl(recharge, "充值");
        // The URL carries the amount, the provider, the SWIFT way and the card's bank code.
        assertTrue(url, url.startsWith(GATEWAY + "?depositAmount=100&payCompany=FUIOU&rechargeWay=SWIFT&bankcode=ICBC&exClientBrand="));
        gateway(next(recharge, JspWebViewActivity.class));
        // After the gateway page ends, the account's balance is 100.00.
        assertEquals("100.00", StandInServer.money(a.balance));
    }

    @Test
    public void rechargesThroughReapal() {
        bound("13800000012");
        RechargeActivity recharge = launch(RechargeActivity.class);
        recharge.findViewById(R.id.tv_go_to_reapal).performClick();
        ReapalActivity reapal = next(recharge, ReapalActivity.class);
        waitUntil(() -> text(reapal, R.id.day_limit).length() > 0);
        assertEquals("尾号0012", text(reapal, R.id.bank_no));
        // This page's limits differ from those of the main recharge page.
        assertEquals("单笔限额5000.00元", text(reapal, R.id.single_limit));
        assertEquals("今日剩余限额20000.00元", text(reapal, R.id.day_limit));

        ((EditText) reapal.findViewById(R.id.et_reapal_amount)).setText("50");
        reapal.findViewById(R.id.tv_reapal_btm).performClick();
        String url = webUrl(reapal, "充值");
        // On this page the bankcode parameter stays empty.
        assertTrue(url, url.startsWith("https://www.app-server.example/bankStorage/gateway/recharge.html"
                + "?depositAmount=50&payCompany=REAPAL&rechargeWay=SWIFT&bankcode=&exClientBrand="));
        // The link back to the other provider finishes this page.
        reapal.findViewById(R.id.tv_go_to_fuyou_pay).performClick();
        assertTrue(reapal.isFinishing());
    }

    @Test
    public void rechargesThroughUnionPayGrid() {
        bound("13800000013");
        Intent intent = new Intent(app(), UnionPayActivity.class).putExtra("payCompany", "FUIOU");
        UnionPayActivity union = launch(UnionPayActivity.class, intent);
        GridView grid = (GridView) union.findViewById(R.id.gv_bank);
        int banks = server.seed("banks").size();
        // The grid holds one button per seed bank plus one extra at the end, so it must reach
        // banks + 1 children.
        waitUntil(() -> grid.getChildCount() == banks + 1);
        assertEquals("工商银行", ((RadioButton) grid.getChildAt(0)).getText().toString());
        assertEquals("银联", ((RadioButton) grid.getChildAt(banks)).getText().toString());

        // Clicking index 2 and then index 1 must leave only index 1 checked, so the loop checks
        // every button.
        grid.getChildAt(2).performClick();
        grid.getChildAt(1).performClick();
        for (int i = 0; i <= banks; i++) {
            assertEquals("bank " + i, i == 1, ((RadioButton) grid.getChildAt(i)).isChecked());
        }
        ((EditText) union.findViewById(R.id.et_amount)).setText("20");
        union.findViewById(R.id.tv_confirm).performClick();
        String url = webUrl(union, "充值");
        // The grid uses the WEB way, and its bankcode is the code of the seed entry at index 1,
        // the button left checked.
        assertTrue(url, url.startsWith(GATEWAY + "?depositAmount=20&payCompany=FUIOU&rechargeWay=WEB&bankcode="
                + server.seed("banks").get(1).getAsJsonObject().get("bankCode").getAsString() + "&exClientBrand="));
    }

    @Test
    public void unionPayGridShowsABankWithoutAnIconOfItsOwn() {
        JsonArray banks = server.seed("banks");
        banks.add(JsonParser.parseString("{\"bankCode\": \"BOSH\", \"bankName\": \"上海银行\", \"single\": \"20000\", \"day\": \"50000\"}"));
        try {
            bound("13800000016");
            UnionPayActivity union = launch(UnionPayActivity.class, new Intent(app(), UnionPayActivity.class).putExtra("payCompany", "FUIOU"));
            GridView grid = (GridView) union.findViewById(R.id.gv_bank);
            // Waits for the new size plus the extra button, so the appended bank is sure to be
            // shown.
            waitUntil(() -> grid.getChildCount() == banks.size() + 1);
            // The appended bank sits at index size - 1, just before the extra last button.
            RadioButton bank = (RadioButton) grid.getChildAt(banks.size() - 1);
            assertEquals("上海银行", bank.getText().toString());
            // The bank's left compound drawable must be the fallback drawable.
            assertEquals(R.drawable.union, shadowOf(bank.getCompoundDrawables()[0]).getCreatedFromResId());
        } finally {
            banks.remove(banks.size() - 1);
        }
    }

    @Test
    public void showsRechargeRules() {
        bound("13800000014");
        RechargeActivity recharge = launch(RechargeActivity.class);
        assertEquals("常见问题", text(recharge, R.id.tv_title_right));
        recharge.findViewById(R.id.tv_title_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RechargeRuleDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_recharge_rule_confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rechargeAmountMistakes() {
        bound("13800000015");
        RechargeActivity recharge = launch(RechargeActivity.class);
        EditText amount = (EditText) recharge.findViewById(R.id.et_recharge_amount);
        View confirm = recharge.findViewById(R.id.tv_recharge_immediately);
        confirm.performClick();
        assertEquals("请输入充值金额", text(recharge, R.id.tv_recharge_warning));
        // 9.99 is below the minimum of 10.
        amount.setText("9.99");
        confirm.performClick();
        assertEquals("单笔充值金额不得小于10元", text(recharge, R.id.tv_recharge_warning));
        // The field cuts input to two decimals, so 12.345 becomes 12.34.
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        // A lone dot is cleared when the user confirms.
        amount.setText(".");
        confirm.performClick();
        assertEquals("", amount.getText().toString());

        recharge.findViewById(R.id.tv_go_to_reapal).performClick();
        ReapalActivity reapal = next(recharge, ReapalActivity.class);
        reapal.findViewById(R.id.tv_reapal_btm).performClick();
        assertEquals("请输入充值金额", text(reapal, R.id.tv_reapal_warning));
        ((EditText) reapal.findViewById(R.id.et_reapal_amount)).setText("5");
        reapal.findViewById(R.id.tv_reapal_btm).performClick();
        assertEquals("单笔充值金额不得小于10元", text(reapal, R.id.tv_reapal_warning));
        ((EditText) reapal.findViewById(R.id.et_reapal_amount)).setText(".");
        reapal.findViewById(R.id.tv_reapal_btm).performClick();
        assertEquals("", text(reapal, R.id.et_reapal_amount));

        // Launched without the payCompany extra, the page still shows the empty-amount warning.
        UnionPayActivity union = launch(UnionPayActivity.class);
        union.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入充值金额", text(union, R.id.tv_warning));
        // After these mistakes, none of the three pages may have a start left on its queue.
        assertEquals(null, shadowOf(recharge).peekNextStartedActivity());
        assertEquals(null, shadowOf(reapal).peekNextStartedActivity());
        assertEquals(null, shadowOf(union).peekNextStartedActivity());
    }

    @Test
    public void amountFieldBuiltInCodeTakesInput() {
        // A field built in code from a context alone must still keep and return the text it is
        // given.
        JspEditText amount = new JspEditText(app());
        amount.setText("20");
        assertEquals("20", amount.getText().toString());
    }
}
