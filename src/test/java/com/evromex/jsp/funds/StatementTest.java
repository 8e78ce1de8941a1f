/*
 * Drives the funds statement screens against StandInServer. Each test seeds an account's funds or
 * investments through the two helpers, launches an activity, then waits on adapter item counts and
 * laid-out children to check row text, tab switching, filtering and paging. Lists load 20 rows per
 * page, so seeding 25, 45 or 50 records gives each test a first page, a second page and a short
 * last page. Several tests run a scroll inside failing for one request path and then scroll again.
 * They expect the page lost to that failure to be fetched once on the retry and not duplicated.
 */
package com.evromex.jsp.funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.activity.IncomeExpanseActivity;
import com.evromex.jsp.ui.activity.ReceiptDetailActivity;
import com.evromex.jsp.ui.activity.TradeDetailActivity;

import com.evromex.jsp.ui.view.JspPullToRefresh;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import stub.StandInServer;

public class StatementTest extends FundsTest {

    /**
     * Adds one funds record whose memo is type plus i and whose pay number is P plus i, so index 0
     * yields the row text 订单号:P0. The day of month is 10 + i % 20, which stays between 10 and 29,
     * and the status text depends only on whether type is cash_success.
     */
    private static void fund(StandInServer.Account a, String type, String tradeType, String amount, int i) {
        a.funds.add(StandInServer.object("type", type, "time", "2024-05-" + (10 + i % 20) + " 10:00:00", "memo", type + i,
                "tradeType", tradeType, "tradeAmount", amount, "payNo", "P" + i,
                "statusDesc", "cash_success".equals(type) ? "提现成功" : "充值成功"));
    }

    /**
     * Adds one investment whose trade id and loan name are both name, with principal and profit
     * stored separately; the receipt rows add them, so 1000.00 and 50.00 show as ￥1050.00.
     */
    private static void investment(StandInServer.Account a, String name, String status, String principal, String profit) {
        a.investments.add(StandInServer.object("tradeId", name, "loanName", name, "status", status, "benefitAmount", principal,
                "benifit", profit, "deadline", "2030-01-15 00:00:00", "repayDivisionWay", "一次性还本付息"));
    }

    /**
     * Reads the root view of the fragment that the pager's adapter returns for that position; the
     * assertions using it rely on that being the fragment already laid out.
     */
    private static View page(ViewPager pager, int item) {
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(item).getView();
    }

    /**
     * Counts rows the adapter holds, which grows by whole pages, unlike getChildCount, which
     * counts only rows laid out on screen.
     */
    private static int rows(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    @Test
    public void rechargeAndWithdrawRecordsPage() {
        StandInServer.Account a = signIn("13800000031", "abc12345");
        // 25 recharges: the first page should hold 20, and scrolling should bring the last 5.
        for (int i = 0; i < 25; i++) {
            fund(a, "recharge_success", "收入", i + ".00", i);
        }
        // A single withdrawal, numbered 99 so its memo and pay number differ from every recharge.
        fund(a, "cash_success", "支出", "200.00", 99);
        TradeDetailActivity trade = launch(TradeDetailActivity.class);
        RecyclerView recharges = (RecyclerView) trade.findViewById(R.id.rv_recharge);
        // Waiting on both the item count and a laid-out child avoids calling getChildAt(0) before
        // layout.
        waitUntil(() -> rows(recharges) == 20 && recharges.getChildCount() > 0);
        View first = recharges.getChildAt(0);
        assertEquals("订单号:P0", text(first, R.id.tv_recharge_withdraw_pay_no));
        // Amount 0.00 comes from index 0, prefixed + because the trade type is 收入.
        assertEquals("+0.00元", text(first, R.id.tv_recharge_withdraw_amount));
        // A scroll far past the end triggers the second page, taking the count from 20 to 25.
        recharges.scrollBy(0, 10000);
        waitUntil(() -> rows(recharges) == 25);

        TabLayout tabs = (TabLayout) trade.findViewById(R.id.tabLayout);
        assertEquals("充值明细", tabs.getTabAt(0).getText().toString());
        assertEquals("提现明细", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        // settle gives the tab selection time to move the pager before its current item is
        // checked.
        settle(300);
        assertEquals(1, ((ViewPager) trade.findViewById(R.id.vp_trade_detail)).getCurrentItem());
        RecyclerView withdrawals = (RecyclerView) trade.findViewById(R.id.rv_withdraw);
        waitUntil(() -> withdrawals.getChildCount() == 1);
        // The withdrawal is signed - from its 支出 trade type, and its status is the statusDesc set
        // for cash_success.
        assertEquals("-200.00元", text(withdrawals.getChildAt(0), R.id.tv_recharge_withdraw_amount));
        assertEquals("提现成功", text(withdrawals.getChildAt(0), R.id.tv_recharge_withdraw_status));
    }

    @Test
    public void moneyFlowFiltersByType() {
        StandInServer.Account a = signIn("13800000032", "abc12345");
        fund(a, "recharge_success", "收入", "100.00", 1);
        fund(a, "cash_success", "支出", "50.00", 2);
        // interest_collect also carries 收入, so the unfiltered list shows all three records.
        fund(a, "interest_collect", "收入", "3.50", 3);
        IncomeExpanseActivity flow = launch(IncomeExpanseActivity.class);
        assertEquals("资金流水", text(flow, R.id.tv_title));
        RecyclerView list = (RecyclerView) flow.findViewById(R.id.rv_income_expanse);
        waitUntil(() -> list.getChildCount() == 3);
        settle(1000);
        assertEquals("recharge_success1", text(list.getChildAt(0), R.id.tv_income_expanse_memo));
        // The status shown is the trade type followed by 成功, not the statusDesc stored with the
        // record.
        assertEquals("收入成功", text(list.getChildAt(0), R.id.tv_income_expanse_status));
        assertEquals("+100.00元", text(list.getChildAt(0), R.id.tv_income_expanse_amount));
        assertEquals("支出成功", text(list.getChildAt(1), R.id.tv_income_expanse_status));
        assertEquals("-50.00元", text(list.getChildAt(1), R.id.tv_income_expanse_amount));

        ImageView filter = (ImageView) flow.findViewById(R.id.iv_title_right);
        filter.performClick();
        assertEquals(View.VISIBLE, flow.findViewById(R.id.rl_filter).getVisibility());
        // Choosing the withdraw filter must leave only the cash_success record, switch the title
        // icon to filter_selected, and close the filter panel once settle(400) has passed.
        flow.findViewById(R.id.withdraw).performClick();
        waitUntil(() -> rows(list) == 1 && list.getChildCount() == 1);
        assertEquals("cash_success2", text(list.getChildAt(0), R.id.tv_income_expanse_memo));
        assertEquals(R.drawable.filter_selected, shadowOf(filter.getDrawable()).getCreatedFromResId());
        settle(400);
        assertEquals(View.GONE, flow.findViewById(R.id.rl_filter).getVisibility());

        filter.performClick();
        flow.findViewById(R.id.invest).performClick();
        // No record matches the invest filter, so the list empties and the empty-state view shows.
        waitUntil(() -> rows(list) == 0);
        assertEquals(View.VISIBLE, flow.findViewById(R.id.ll_trade_detail_empty).getVisibility());
    }

    @Test
    public void otherTradeTypeShowsItsOwnAmount() {
        StandInServer.Account a = signIn("13800000034", "abc12345");
        fund(a, "recharge_success", "收入", "100.00", 1);
        // This trade type is neither 收入 nor 支出, and the test expects it shown as the status, with
        // the amount carrying no sign.
        fund(a, "cash_success", "冻结", "50.00", 2);
        IncomeExpanseActivity flow = launch(IncomeExpanseActivity.class);
        RecyclerView list = (RecyclerView) flow.findViewById(R.id.rv_income_expanse);
        waitUntil(() -> list.getChildCount() == 2);
        settle(1000);
        assertEquals("冻结", text(list.getChildAt(1), R.id.tv_income_expanse_status));
        assertEquals("50.00元", text(list.getChildAt(1), R.id.tv_income_expanse_amount));

        flow.findViewById(R.id.iv_title_right).performClick();
        flow.findViewById(R.id.withdraw).performClick();
        // Filtering by withdraw keeps this record although its trade type is not 支出, so the filter
        // follows type, not trade type.
        waitUntil(() -> rows(list) == 1 && list.getChildCount() == 1);
        assertEquals("cash_success2", text(list.getChildAt(0), R.id.tv_income_expanse_memo));
        assertEquals("50.00元", text(list.getChildAt(0), R.id.tv_income_expanse_amount));
    }

    @Test
    public void moneyFlowPagesOneAtATimeAndAfterAFailure() throws IOException {
        StandInServer.Account a = signIn("13800000034", "abc12345");
        // 50 records are enough for a first page of 20, a second of 20, and a third that the test
        // never reaches.
        for (int i = 0; i < 50; i++) {
            fund(a, "recharge_success", "收入", i + ".00", i);
        }
        IncomeExpanseActivity flow = launch(IncomeExpanseActivity.class);
        RecyclerView list = (RecyclerView) flow.findViewById(R.id.rv_income_expanse);
        waitUntil(() -> rows(list) == 20 && list.getChildCount() > 0);
        settle(1000);
        int[] noticed = noticed(list.getAdapter());
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // Scrolling half a row per step lets the loop stop close to row 15 rather than jump past
        // it.
        int halfRow = list.getChildAt(0).getHeight() / 2;
        // The second-page request is made to fail during this scroll, and the test then waits for
        // the failure toast before scrolling again.
        failing("/app/queryincomOutcom.htm", () -> {
            while (layout.findLastVisibleItemPosition() < 15) {
                list.scrollBy(0, halfRow);
            }
        });
        waitUntil(() -> "网络连接异常".equals(ShadowToast.getTextOfLatestToast()));
        // Two more half-row steps ask for the failed page again.
        list.scrollBy(0, halfRow);
        list.scrollBy(0, halfRow);
        waitUntil(() -> rows(list) >= 40);
        settle(1000);
        // Exactly 40 after settling means the retry loaded page two once and no third page
        // arrived.
        assertEquals(40, rows(list));
        // The count captured by noticed, set up before the scroll, must also come to 40.
        assertEquals(40, noticed[0]);
        list.scrollToPosition(20);
        settle(300);
        // Row 20 is the first of page two and must be record 20, so the retried page neither
        // shifted nor repeated rows.
        assertEquals("recharge_success20", text(list.findViewHolderForAdapterPosition(20).itemView, R.id.tv_income_expanse_memo));
    }

    @Test
    public void receiptsToComeAndReceived() {
        StandInServer.Account a = signIn("13800000033", "abc12345");
        investment(a, "稳盈A", "1", "1000.00", "50.00");
        investment(a, "稳盈B", "1", "2000.00", "80.00");
        // Status 1 puts an investment on the to-come tab and status 4 on the received tab, as the
        // assertions below show.
        investment(a, "稳盈C", "4", "500.00", "20.00");
        ReceiptDetailActivity receipts = launch(ReceiptDetailActivity.class);
        ViewPager pager = (ViewPager) receipts.findViewById(R.id.vp_receipt_detail);
        RecyclerView toCome = (RecyclerView) receipts.findViewById(R.id.rv_to_receipt);
        waitUntil(() -> toCome.getChildCount() == 2);
        // The total to come is principal plus profit of both status 1 investments: 1050.00 +
        // 2080.00 = 3130.00.
        assertEquals("3130.00", text(page(pager, 0), R.id.tv_amount_total));
        View row = toCome.getChildAt(0);
        assertEquals("稳盈A", text(row, R.id.tv_to_receipt_name));
        assertEquals("￥1050.00", text(row, R.id.tv_to_receipt_amount));
        assertEquals("￥1000.00", text(row, R.id.tv_to_receipt_capital));
        assertEquals("2030-01-15", text(row, R.id.tv_to_receipt_date));
        assertEquals("一次性还本付息", text(row, R.id.tv_to_receipt_way));

        // Tapping the received label moves the pager to page 1.
        receipts.findViewById(R.id.tv_receipted).performClick();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView received = (RecyclerView) receipts.findViewById(R.id.rv_receipted);
        waitUntil(() -> received.getChildCount() == 1);
        assertEquals("累计已收本息(元)", text(page(pager, 1), R.id.tv_desc_total));
        // The received total is 500.00 + 20.00 = 520.00, while the row shows only the principal.
        assertEquals("520.00", text(page(pager, 1), R.id.tv_amount_total));
        assertEquals("稳盈C", text(received.getChildAt(0), R.id.tv_receipted_name));
        assertEquals("本金 ¥500.00", text(received.getChildAt(0), R.id.tv_receipted_capital));
    }

    @Test
    public void withdrawalsPageOnceAndAskAgainForAFailedPage() throws Exception {
        StandInServer.Account a = signIn("13800000034", "abc12345");
        for (int i = 0; i < 45; i++) {
            // 45 withdrawals give two full pages of 20 and a last page of 5.
            fund(a, "cash_success", "支出", i + ".00", i);
        }
        TradeDetailActivity trade = launch(TradeDetailActivity.class);
        ((TabLayout) trade.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView withdrawals = (RecyclerView) trade.findViewById(R.id.rv_withdraw);
        waitUntil(() -> rows(withdrawals) == 20 && withdrawals.getChildCount() > 0);
        // One fling should add exactly one page, and the settle below checks that it does not go
        // on to a third.
        flingAndNudge(withdrawals);
        waitUntil(() -> rows(withdrawals) == 40);
        settle(500);
        assertEquals(40, rows(withdrawals));
        // With the third-page request failing, scrolling to the end must leave 40 rows.
        failing("/app/queryWithdrawals.htm", () -> withdrawals.scrollBy(0, 100000));
        assertEquals(40, rows(withdrawals));
        // Scrolling back a little and forward again asks for the failed page anew, which brings
        // the last 5 rows.
        withdrawals.scrollBy(0, -100);
        withdrawals.scrollBy(0, 100);
        waitUntil(() -> rows(withdrawals) == 45);
    }

    @Test
    public void receiptListsRefreshAndPageOnce() {
        StandInServer.Account a = signIn("13800000035", "abc12345");
        // Each pass adds one status 1 and one status 4 investment, so both tabs hold 45 entries.
        for (int i = 0; i < 45; i++) {
            investment(a, "稳盈" + i, "1", "100.00", "1.00");
            investment(a, "稳盈" + i, "4", "100.00", "1.00");
        }
        ReceiptDetailActivity receipts = launch(ReceiptDetailActivity.class);
        // For each tab this holds the label to tap, its pull-to-refresh view and its list, read by
        // index 0, 1 and 2.
        int[][] pages = {{R.id.tv_to_receipt, R.id.ptr_to_receipt, R.id.rv_to_receipt}, {R.id.tv_receipted, R.id.ptr_receipted, R.id.rv_receipted}};
        for (int[] page : pages) {
            receipts.findViewById(page[0]).performClick();
            JspPullToRefresh ptr = (JspPullToRefresh) receipts.findViewById(page[1]);
            RecyclerView list = (RecyclerView) receipts.findViewById(page[2]);
            // Waits for the first page and for any refresh on opening to finish, so the pull below
            // starts from a settled list.
            waitUntil(() -> rows(list) == 20 && list.getChildCount() > 0 && !ptr.isRefreshing());
            settle(1000);
            // A pull while the rows are shown, and a scroll before the answer comes.
            synchronized (server) {
                ptr.autoRefresh();
                assertTrue(ptr.isRefreshing());
                list.scrollBy(0, 300);
            }
            // After the refresh answers, the list must hold a single page of 20 again, so the
            // scroll made during the refresh did not add a page.
            waitUntil(() -> rows(list) == 20 && list.getChildCount() > 0);
            // Then one fling must load exactly the second page.
            flingAndNudge(list);
            waitUntil(() -> rows(list) == 40);
            settle(500);
            assertEquals(40, rows(list));
        }
    }
}
