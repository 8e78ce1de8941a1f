/*
 * Walks the invest flow against the test server. A signed-in investor with a bound card opens a
 * bid, enters an amount, picks a red envelope, confirms and then shares. The test checks the
 * balance, the envelope's status, the bid's remaining amount and the new investment record along
 * the way. Other tests check the envelope adapter's choice after a row is rebound, that the
 * chooser is notified of every envelope, the login and card gates before investing, and the amount
 * checks on the invest screen. Results of the started screens are handed back by hand through
 * receiveResult.
 */
package com.evromex.jsp.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.ChooseRedEnvelopeAdapter;
import com.evromex.jsp.model.MatchGiftMoney;
import com.evromex.jsp.ui.activity.ChooseRedEnvelopeActivity;
import com.evromex.jsp.ui.activity.InvestBidDetailActivity;
import com.evromex.jsp.ui.activity.InvestImmediatelyActivity;
import com.evromex.jsp.ui.activity.LoginActivity;
import com.evromex.jsp.ui.activity.MainActivity;
import com.evromex.jsp.ui.activity.RealNameBindCardActivity;
import com.evromex.jsp.ui.dialog.BalanceNotEnoughDialog;
import com.evromex.jsp.ui.dialog.ShareDialog;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import stub.StandInServer;

public class InvestTest extends InvestScreens {

    /** A signed-in account with that balance and a bound card, as the app keeps it. */
    private static StandInServer.Account investor(String phone, String balance) {
        // signIn returns the server's account, so the balance and card set below change what the
        // server answers.
        StandInServer.Account account = signIn(phone, "abc12345");
        account.balance = new BigDecimal(balance);
        account.bankCardNo = "6222020200112233445";
        // The card goes both to the server account and to the app's preferences, under a key
        // ending in the phone number. Without it, tapping invest opens the card-binding screen, as
        // investAsksForLoginThenForACard shows.
        PrefsUtil.putValue(app(), "bank_card_no" + phone, account.bankCardNo);
        return account;
    }

    /** Taps the detail's invest button; the invest screen it opens, once it shows the balance. */
    private static InvestImmediatelyActivity invest(InvestBidDetailActivity detail, String balance) {
        detail.findViewById(R.id.tv_ibd_invest_immediately).performClick();
        InvestImmediatelyActivity invest = next(detail, InvestImmediatelyActivity.class);
        // The balance shows with two decimals, so a balance of "10000" must read "可用余额 10000.00元".
        waitUntil(() -> text(invest.getWindow().getDecorView(), R.id.tv_ii_balance).equals("可用余额 " + balance + "元"));
        return invest;
    }

    @Test
    public void investWithRedEnvelopeThenShare() {
        StandInServer.Account account = investor("13800000031", "10000");
        envelope(account, 7001, "注册红包", "20.00", "1000", "30", 30);
        envelope(account, 7002, "注册红包", "10.00", "1000", "30", 30);
        // Envelope 7003 needs an investment of at least 10000, so the 5000 invested below lists
        // only 7001 and 7002.
        envelope(account, 7003, "注册红包", "50.00", "10000", "30", 30);
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.rb_invest).performClick();
        RecyclerView bids = (RecyclerView) main.findViewById(R.id.rv_invest_bid);
        waitUntil(() -> bids.getAdapter().getItemCount() > 0);
        // Row 5 is the second on-sale bid, trade 10002.
        row(bids, 5).performClick();
        cover(main);
        InvestBidDetailActivity detail = next(main, InvestBidDetailActivity.class);
        InvestImmediatelyActivity invest = invest(detail, "10000.00");
        // Kept so the invest screen's result can be returned to the detail screen later, which
        // brings up the share dialog.
        Intent investRequest = invest.getIntent();
        View page = invest.getWindow().getDecorView();
        assertEquals("预期年化 10.00% 剩余可投 76600.00元", text(page, R.id.tv_ii_apr) + " " + text(page, R.id.tv_ii_surplus));
        ((EditText) page.findViewById(R.id.et_ii_amount)).setText("5000");
        // 125.00 is 10% a year on 5000 over a quarter of a year: 5000 × 0.10 × 3 / 12.
        assertEquals("预期收益 125.00元", text(page, R.id.tv_ii_profit));

        page.findViewById(R.id.tv_ii_red_envelope).performClick();
        ChooseRedEnvelopeActivity choose = next(invest, ChooseRedEnvelopeActivity.class);
        RecyclerView gifts = (RecyclerView) choose.findViewById(R.id.recyclerView);
        waitUntil(() -> gifts.getAdapter().getItemCount() == 2);
        List<String> rows = rows(gifts);
        // The 20 envelope comes first, then the 10. The trailing date is the end date set 30 days
        // ahead.
        assertTrue(rows.get(0), rows.get(0).matches("20 注册红包 适用1000元及以上投资额 适用30天及以上标的 \\d{4}-\\d\\d-\\d\\d"));
        assertTrue(rows.get(1), rows.get(1).startsWith("10 "));
        // Picks the 10.00 envelope, 7002.
        row(gifts, 1).performClick();
        choose.findViewById(R.id.confirm).performClick();
        assertTrue(choose.isFinishing());
        // Returns the chooser's result to the invest screen; only then does its envelope label
        // change.
        shadowOf(invest).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("已选10.00元红包", text(page, R.id.tv_ii_red_envelope));

        page.findViewById(R.id.tv_ii_confirm).performClick();
        waitUntil(invest::isFinishing);
        assertEquals("投资成功", ShadowToast.getTextOfLatestToast());
        // 10000 − 5000 + 10 = 5010: the envelope's 10.00 goes back to the balance.
        assertEquals(0, new BigDecimal("5010.00").compareTo(account.balance));
        // Index 1 of the account's envelopes is 7002, the one chosen.
        assertEquals("USED", account.envelopes.get(1).get("status"));
        // The open list refreshes by itself: 76600 − 5000 = 71600.
        waitUntil(() -> rows(bids).get(5).contains("剩余可投 71600.00 元"));

        shadowOf(detail).receiveResult(investRequest, shadowOf(invest).getResultCode(), shadowOf(invest).getResultIntent());
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        share.findViewById(R.id.tv_share_dialog_share).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing() && !share.isShowing());
        // While the share popup is up, the detail screen shows an overlay and goes full screen.
        // Picking a channel below hides the overlay again.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.overlay).getVisibility());
        assertTrue((detail.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The share URL is read from the popup's private field, and it must carry the bid, the
        // investor's phone and a share time.
        String url = ReflectionHelpers.getField(popup, "shareUrl");
        assertTrue(url, url.startsWith(server.baseUrl() + "/activity/share.html?tradeId=10002&inviteNum=13800000031&shareTime="));
        popup.getContentView().findViewById(R.id.tv_share_wechat).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.overlay).getVisibility());

        row(bids, 5).performClick();
        InvestBidDetailActivity again = next(main, InvestBidDetailActivity.class);
        // The settles let each pager change take effect before the record row is read.
        settle(300);
        ((ViewPager) again.findViewById(R.id.vvp_ibd)).setCurrentItem(1);
        ((ViewPager) again.findViewById(R.id.vp_ibd)).setCurrentItem(2);
        settle(300);
        String record = shown(row((RecyclerView) again.findViewById(R.id.rv_invest_detail), 0));
        // The record shows the phone with its middle four digits masked, 138****0031, and ends
        // with the 5000.00 invested.
        assertTrue(record, record.startsWith("138****0031 ") && record.endsWith(" 5000.00"));
    }

    /** A recycled row rebound to the chosen envelope leaves the choice with that envelope, not the row's old one. */
    @Test
    public void reboundRowKeepsTheChosenEnvelope() {
        // Only the second envelope, 7302, is marked as the optimal one.
        List<MatchGiftMoney.ListBean> gifts = Arrays.asList(
                JsonUtil.fromJson("{\"giftTradeId\": 7301, \"giftName\": \"注册红包\", \"amount\": {\"standardString\": \"10.00\"}}",
                        MatchGiftMoney.ListBean.class),
                JsonUtil.fromJson("{\"giftTradeId\": 7302, \"giftName\": \"首投红包\", \"amount\": {\"standardString\": \"20.00\"}, "
                        + "\"optimalGiftMoney\": true}", MatchGiftMoney.ListBean.class));
        ChooseRedEnvelopeAdapter adapter = new ChooseRedEnvelopeAdapter(gifts);
        // A one-element array so the lambda can record the last giftTradeId reported.
        int[] chosen = {0};
        adapter.setListener((amount, giftTradeId) -> chosen[0] = giftTradeId);
        RecyclerView list = new RecyclerView(app());
        list.setLayoutManager(new LinearLayoutManager(app()));
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        // Binding a second holder to the optimal envelope reports 7302.
        adapter.bindViewHolder(adapter.createViewHolder(list, 0), 1);
        assertEquals(7302, chosen[0]);

        // Rebinding the first holder, which last showed 7301, to the optimal envelope must report
        // 7302 again, not 7301.
        adapter.bindViewHolder(row, 1);
        assertEquals(7302, chosen[0]);
    }

    @Test
    public void envelopeChooserIsToldOfEveryEnvelope() throws IOException {
        StandInServer.Account account = investor("13800000034", "10000");
        envelope(account, 7101, "注册红包", "20.00", "1000", "30", 30);
        envelope(account, 7102, "注册红包", "10.00", "1000", "30", 30);
        envelope(account, 7103, "注册红包", "5.00", "1000", "30", 30);
        Intent intent = new Intent(app(), ChooseRedEnvelopeActivity.class)
                .putExtra("demandId", bid("appProjectListSell", "10002").getDemandId()).putExtra("investAmount", "5000");
        ActivityController<ChooseRedEnvelopeActivity> controller = Robolectric.buildActivity(ChooseRedEnvelopeActivity.class, intent).create();
        RecyclerView gifts = (RecyclerView) controller.get().findViewById(R.id.recyclerView);
        // The counter goes on the adapter right after create and before start, so it sees every
        // notification from loading the envelopes.
        int[] noticed = noticed(gifts.getAdapter());
        controller.start().resume().visible();
        showWindow(controller.get());
        waitUntil(() -> gifts.getAdapter().getItemCount() == 3);
        // Waits a little past the third row, so that any later notifications are counted too.
        settle(100);
        // All three envelopes need only 1000, which the 5000 amount meets, so three are listed and
        // the count must be three.
        assertEquals(3, noticed[0]);
    }

    @Test
    public void investAsksForLoginThenForACard() throws IOException {
        InvestBidDetailActivity detail = openBid("appProjectListSell", "10002");
        View button = detail.findViewById(R.id.tv_ibd_invest_immediately);
        // Signed out, invest opens the login screen; signed in but without a card, the next tap
        // opens card binding.
        button.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        signIn("13800000032", "abc12345");
        button.performClick();
        assertEquals(RealNameBindCardActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void amountMistakesAreRefused() throws IOException {
        // A balance of 500 against bid 10004, whose remaining amount is 1000 and minimum 100.
        StandInServer.Account account = investor("13800000033", "500");
        InvestImmediatelyActivity invest = invest(openBid("appProjectListSell", "10004"), "500.00");
        EditText amount = (EditText) invest.findViewById(R.id.et_ii_amount);
        View confirm = invest.findViewById(R.id.tv_ii_confirm);
        // An empty amount is refused first.
        confirm.performClick();
        assertEquals("请输入投资金额", ShadowToast.getTextOfLatestToast());
        amount.setText("50");
        confirm.performClick();
        assertEquals("投资金额不能低于100.00元", ShadowToast.getTextOfLatestToast());
        amount.setText("1500");
        confirm.performClick();
        assertEquals("投资金额不能高于剩余可投1000.00元", ShadowToast.getTextOfLatestToast());
        // 800 is within the bid's limits but above the 500 balance, so the balance dialog shows
        // instead of an investment.
        amount.setText("800");
        confirm.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BalanceNotEnoughDialog && ShadowDialog.getLatestDialog().isShowing());
        settle(300);
        assertTrue(account.investments.isEmpty());
        // After the dialog, no investment was made and the balance is still 500.
        assertEquals(0, new BigDecimal("500").compareTo(account.balance));
    }
}
