/*
 * Robolectric tests of binding a bank card and the screens around it: the card form, its warnings,
 * the bank lookup by card number, the supported bank list, the bound card view and the depository
 * offer on the main screen's account tab. openForm sets up a verified user without a card, in both
 * the account and the prefs, and follows the real-name page on to the form. typeCard enters a
 * number key by key and then moves focus away. Tests that add a bank to the shared banks seed
 * remove it again in a finally block.
 */
package com.evromex.jsp.funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.activity.BankCardManageActivity;
import com.evromex.jsp.ui.activity.BankDepositoryDescActivity;
import com.evromex.jsp.ui.activity.JspWebViewActivity;
import com.evromex.jsp.ui.activity.MainActivity;
import com.evromex.jsp.ui.activity.RealNameBindCardActivity;
import com.evromex.jsp.ui.activity.ShowBankCardActivity;
import com.evromex.jsp.ui.activity.SupportBankActivity;
import com.evromex.jsp.ui.dialog.BankDepositoryDialog;
import com.evromex.jsp.ui.dialog.RealNameDialog;
import com.evromex.jsp.util.PrefsUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import stub.StandInServer;

public class BankCardTest extends FundsTest {

    /** A verified user without a card: the real-name page goes on to the card form, as the app joins them. */
    private BankCardManageActivity openForm(String phone) {
        StandInServer.Account a = signIn(phone, "abc12345");
        a.realName = "张三";
        a.certNo = "110101199001011234";
        // Prefs keys are the field name followed by the phone, the same pattern bound uses.
        PrefsUtil.putValue(app(), "real_name" + phone, a.realName);
        PrefsUtil.putValue(app(), "id" + phone, a.certNo);
        // The page is only created here; the test reaches the form by following the screen it
        // starts.
        RealNameBindCardActivity realName = Robolectric.buildActivity(RealNameBindCardActivity.class).create().get();
        return next(realName, BankCardManageActivity.class);
    }

    /** Types the number digit by digit, then leaves the field for the phone field. */
    private static void typeCard(BankCardManageActivity form, String number) {
        EditText cardNo = (EditText) form.findViewById(R.id.et_bind_card_no);
        cardNo.requestFocus();
        // Appending one digit at a time changes the field once per key, as typing does. The spaced
        // text checked in bindsCardAndOpensDepository comes from this input.
        for (char digit : number.toCharArray()) {
            cardNo.append(String.valueOf(digit));
        }
        form.findViewById(R.id.et_bind_card_reserved_phone).requestFocus();
    }

    @Test
    public void bindsCardAndOpensDepository() throws Exception {
        String phone = "13800000001";
        BankCardManageActivity form = openForm(phone);
        assertEquals("张三", text(form, R.id.tv_bind_card_name));
        // The 18-digit cert number shows its first 5 and last 3 digits, with the 10 between them
        // masked.
        assertEquals("11010**********234", text(form, R.id.tv_bind_card_id));

        typeCard(form, card(phone));
        // card(phone) is "622202" followed by the phone without its first digit, here
        // 6222023800000001. The field shows it in groups of four, each followed by a space.
        assertEquals("6222 0238 0000 0001 ", text(form, R.id.et_bind_card_no));
        ImageView logo = (ImageView) form.findViewById(R.id.iv_bind_card_bank_pic);
        waitUntil(() -> logo.getDrawable() != null);
        // The logo must be the drawable for the bank that the card's prefix matched.
        assertEquals(R.drawable.icbc, shadowOf(logo.getDrawable()).getCreatedFromResId());
        ((EditText) form.findViewById(R.id.et_bind_card_reserved_phone)).setText("13900000001");
        form.findViewById(R.id.tv_bind_confirm).performClick();

        String url = webUrl(form, "存管开户");
        // The URL carries the bank code, the card number without spaces and the reserved phone
        // from the form.
        assertTrue(url, url.startsWith("https://www.lending.example/bankStorage/gateway/openAccount.html?bankCode=ICBC"
                + "&bankAccountNo=" + card(phone) + "&bankPhone=13900000001&exClientBrand="));
        assertEquals("openAccount", shadowOf(form).peekNextStartedActivity().getStringExtra("from"));
        assertTrue(form.isFinishing());

        // gateway loads the page and calls the bridge. After that, the account holds the card,
        // bank code, phone and the open depository state.
        gateway(next(form, JspWebViewActivity.class));
        StandInServer.Account a = server.accounts.get(phone);
        assertEquals(card(phone), a.bankCardNo);
        assertEquals("ICBC", a.bankType);
        assertEquals("13900000001", a.bankPhone);
        assertEquals("IS", a.bankStorageOpen);
    }

    @Test
    public void bindFormMistakes() {
        BankCardManageActivity form = openForm("13800000002");
        View confirm = form.findViewById(R.id.tv_bind_confirm);
        // Each click shows the first problem still left: first no number, then no reserved phone,
        // then no card information that can be used.
        confirm.performClick();
        assertEquals("请输入银行卡号", text(form, R.id.tv_bind_card_warning));

        typeCard(form, "9999888877776666");
        // A number whose prefix matches no bank gets the unsupported-bank warning once the lookup
        // answers.
        waitUntil(() -> "暂不支持该银行卡".equals(text(form, R.id.tv_bind_card_warning)));
        confirm.performClick();
        assertEquals("请输入银行预留手机号", text(form, R.id.tv_bind_card_warning));
        ((EditText) form.findViewById(R.id.et_bind_card_reserved_phone)).setText("13900000002");
        confirm.performClick();
        assertEquals("查询不到可用银行卡信息", text(form, R.id.tv_bind_card_warning));
        // None of the mistakes may start another screen.
        assertEquals(null, shadowOf(form).peekNextStartedActivity());
    }

    @Test
    public void cardOfABankWithoutLogo() {
        // Adds a bank known only by its bin prefix and with no logo of its own. Its code must
        // still reach the gateway URL.
        JsonObject bank = new JsonObject();
        bank.addProperty("bankCode", "BOB");
        bank.addProperty("bankName", "北京银行");
        JsonArray bins = new JsonArray();
        bins.add("621468");
        bank.add("bins", bins);
        server.seed("banks").add(bank);
        try {
            BankCardManageActivity form = openForm("13800000006");
            ((EditText) form.findViewById(R.id.et_bind_card_reserved_phone)).setText("13900000006");
            typeCard(form, "6214680000000006");
            // Gives the bank lookup time to answer before confirming.
            settle(1000);
            form.findViewById(R.id.tv_bind_confirm).performClick();
            String url = webUrl(form, "存管开户");
            assertTrue(url, url.contains("?bankCode=BOB&bankAccountNo=6214680000000006&"));
        } finally {
            // Removes the added bank again, so later tests see the seed as it was.
            server.seed("banks").remove(bank);
        }
    }

    @Test
    public void failedLookupOfANewCardClearsTheBank() throws IOException {
        String phone = "13800000007";
        BankCardManageActivity form = openForm(phone);
        ((EditText) form.findViewById(R.id.et_bind_card_reserved_phone)).setText("13900000007");
        typeCard(form, card(phone));
        ImageView logo = (ImageView) form.findViewById(R.id.iv_bind_card_bank_pic);
        waitUntil(() -> logo.getDrawable() != null);
        // While the lookup URL fails, the first card is replaced by a different number. The bank
        // found for the first card must not stay, so confirming shows the no-card warning and
        // starts nothing.
        failing("/app/queryBankCardInfo.html", () -> {
            ((EditText) form.findViewById(R.id.et_bind_card_no)).setText("");
            typeCard(form, "6228480000000007");
        });
        form.findViewById(R.id.tv_bind_confirm).performClick();
        assertEquals("查询不到可用银行卡信息", text(form, R.id.tv_bind_card_warning));
        assertEquals(null, shadowOf(form).peekNextStartedActivity());
    }

    @Test
    public void realNameDialogEndsFormWithoutRealName() {
        signIn("13800000003", "abc12345");
        // This user has no real name, so the form shows the real-name dialog at once. Confirming
        // it closes the dialog and finishes the form.
        BankCardManageActivity form = launch(BankCardManageActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RealNameDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_real_name_confirm).performClick();
        settle(50);
        assertFalse(dialog.isShowing());
        assertTrue(form.isFinishing());
    }

    @Test
    public void listsSupportedBanks() {
        BankCardManageActivity form = openForm("13800000004");
        form.findViewById(R.id.tv_bind_card_support_bank).performClick();
        // Built step by step, as next() would start it, so that the adapter's notices are watched before the banks come.
        Intent opened = shadowOf(form).getNextStartedActivity();
        assertEquals(SupportBankActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<SupportBankActivity> banks = Robolectric.buildActivity(SupportBankActivity.class, opened).create();
        RecyclerView list = (RecyclerView) banks.get().findViewById(R.id.rv_support_bank);
        int[] noticed = noticed(list.getAdapter());
        showWindow(banks.start().resume().visible().get());
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals(server.seed("banks").size(), list.getAdapter().getItemCount());
        // The count of items in the adapter must match the first value recorded by noticed.
        assertEquals(list.getAdapter().getItemCount(), noticed[0]);
        View first = list.getChildAt(0);
        assertEquals("中国工商银行", text(first, R.id.bank_name));
        assertEquals("单笔限额50000元  单日限额50000元", text(first, R.id.limit));
    }

    @Test
    public void bankWithoutAnIconOfItsOwnShowsUnionPays() {
        JsonArray banks = server.seed("banks");
        // Appends a bank with no icon of its own at the end of the shared seed. Its row must use
        // the fallback drawable.
        banks.add(JsonParser.parseString("{\"bankCode\": \"BOSH\", \"bankName\": \"上海银行\", \"single\": \"20000\", \"day\": \"50000\"}"));
        try {
            BankCardManageActivity form = openForm("13800000009");
            form.findViewById(R.id.tv_bind_card_support_bank).performClick();
            SupportBankActivity shown = next(form, SupportBankActivity.class);
            RecyclerView list = (RecyclerView) shown.findViewById(R.id.rv_support_bank);
            waitUntil(() -> list.getChildCount() > 0);
            // Scrolls so the last row gets bound, because findViewHolderForAdapterPosition returns
            // null for a position that has no bound view.
            list.scrollToPosition(banks.size() - 1);
            settle(100);
            View last = list.findViewHolderForAdapterPosition(banks.size() - 1).itemView;
            assertEquals("上海银行", text(last, R.id.bank_name));
            assertEquals(R.drawable.union, shadowOf(((ImageView) last.findViewById(R.id.bank_pic)).getDrawable()).getCreatedFromResId());
        } finally {
            // Drops the last entry, the one added above, however the test ends.
            banks.remove(banks.size() - 1);
        }
    }

    @Test
    public void showsBoundCard() {
        bound("13800000005");
        ShowBankCardActivity show = launch(ShowBankCardActivity.class);
        assertEquals("我的银行卡", text(show, R.id.tv_title));
        assertEquals("中国工商银行", text(show, R.id.tv_show_bank_card_name));
        // Only the card's last four digits show, 0005 for this phone.
        assertEquals("0005", text(show, R.id.tv_show_bank_card_no));
        ImageView logo = (ImageView) show.findViewById(R.id.iv_show_bank_pic);
        assertEquals(R.drawable.icbc, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    private static MainActivity accountTab() {
        // The pref holds the time in seconds, not milliseconds, and is written before the main
        // screen launches.
        PrefsUtil.putValue(app(), "ad_close_time", String.valueOf(System.currentTimeMillis() / 1000));
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.rb_account).performClick();
        // Gives the tab's loading time to finish before callers look for dialogs.
        settle(300);
        return main;
    }

    @Test
    public void accountTabOffersDepositoryUntilOpen() {
        signIn("13800000041", "abc12345");
        MainActivity main = accountTab();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof BankDepositoryDialog);
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.explain).performClick();
        BankDepositoryDescActivity desc = next(main, BankDepositoryDescActivity.class);
        // Opening the explanation leaves the dialog showing behind it.
        assertTrue(dialog.isShowing());
        assertEquals("银行存管", text(desc, R.id.tv_title));
        ImageView content = (ImageView) desc.findViewById(R.id.bd_content);
        int width = desc.getResources().getDisplayMetrics().widthPixels;
        // The image height is the screen width times the factor, cut to an int; for example, a
        // width of 480 gives 1552.
        assertEquals((int) (width * 3.2333333333333334), content.getLayoutParams().height);
        assertTrue(content.getDrawable() != null);

        // Choosing to open closes the dialog and starts the real-name page.
        dialog.findViewById(R.id.open).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(RealNameBindCardActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noDepositoryDialogOnceOpen() {
        bound("13800000042");
        accountTab();
        // Once the depository is open, the latest dialog may be anything, or none, but not the
        // depository dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof BankDepositoryDialog);
    }
}
