/*
 * Exercises the points mall: the paged goods grid with its category tabs and footer row, the
 * detail screen's amount controls and exchange confirmation, the success screen, and the points
 * history with its two record tabs. Tests give accounts points or records through StandInServer,
 * then check both the screens and the server state after an exchange. Some tests change the
 * server's seed goods or routes for a while and restore them in finally blocks so the change does
 * not outlast the test. failing wraps a step during which one path's requests fail, used to check
 * that a failed page can be asked for again.
 */
package com.evromex.jsp.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.CreditMallAdapter;
import com.evromex.jsp.ui.activity.CreditDirectionActivity;
import com.evromex.jsp.ui.activity.CreditMallActivity;
import com.evromex.jsp.ui.activity.CreditMallDetailActivity;
import com.evromex.jsp.ui.activity.ExchangeSuccessActivity;
import com.evromex.jsp.ui.activity.RedEnvelopeActivity;
import com.evromex.jsp.ui.activity.MyCreditActivity;
import com.evromex.jsp.ui.fragment.CreditGetRecordFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stub.StandInServer;

public class CreditMallTest extends ContentTest {

    /**
     * Opens the detail screen for a good id with the user's points passed in, and waits until the
     * remaining amount is filled in, which happens once the detail request returns.
     */
    private static CreditMallDetailActivity detail(int id, int myCredit) {
        Intent intent = new Intent(app(), CreditMallDetailActivity.class).putExtra("id", id).putExtra("myCredit", myCredit);
        CreditMallDetailActivity detail = launch(CreditMallDetailActivity.class, intent);
        waitUntil(() -> text(detail, R.id.left_amount).length() > 0);
        return detail;
    }

    @Test
    public void exchangesGoodForPoints() {
        StandInServer.Account a = signIn("13800005101", "abc12345");
        a.points = 1200;
        CreditMallActivity mall = launch(CreditMallActivity.class);
        RecyclerView grid = list(mall, R.id.recyclerView, 10);
        assertEquals("我的积分: 1200", text(mall, R.id.my_credit));
        TabLayout tabs = (TabLayout) mall.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("话费", tabs.getTabAt(2).getText().toString());
        // The first page holds 10 goods; scrolling to the end loads the other 2 and a footer, 13
        // rows in all, so position 12 carries the footer view type.
        scrollToEnd(grid, 13);
        assertEquals(((CreditMallAdapter) grid.getAdapter()).footViewType, grid.getAdapter().getItemViewType(12));

        tabs.getTabAt(1).select();
        // The second tab narrows the grid to its category, which holds three goods.
        list(mall, R.id.recyclerView, 3);
        View good = row(grid, 1);
        assertEquals("10元红包", text(good, R.id.name));
        assertEquals("所需积分: 1000", text(good, R.id.credit));
        good.performClick();
        Intent intent = shadowOf(mall).peekNextStartedActivity();
        assertEquals(2, intent.getIntExtra("id", 0));
        // The grid passes the good's id and the header's point total on to the detail screen.
        assertEquals(1200, intent.getIntExtra("myCredit", 0));

        CreditMallDetailActivity detail = next(mall, CreditMallDetailActivity.class);
        waitUntil(() -> text(detail, R.id.left_amount).length() > 0);
        assertEquals("10元红包", text(detail, R.id.name));
        assertEquals("1000积分", text(detail, R.id.credit));
        assertEquals("剩余数量: 100", text(detail, R.id.left_amount));
        assertEquals("原价: ￥10", text(detail, R.id.price));
        detail.findViewById(R.id.exchange).performClick();
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定要用1000积分兑换1份10元红包吗？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // Confirming spends 1000 of the 1200 points and takes one piece from the second seeded
        // good's stock, which drops from 100 to 99.
        assertEquals(200, a.points);
        assertEquals(99, server.seed("goods").get(1).getAsJsonObject().get("commoQuantity").getAsInt());
        ExchangeSuccessActivity success = next(detail, ExchangeSuccessActivity.class);
        assertEquals("恭喜您成功兑换10元红包1份！", text(success, R.id.desc));
        assertEquals(View.GONE, success.findViewById(R.id.ll_phone).getVisibility());
        success.findViewById(R.id.confirm).performClick();
        assertTrue(success.isFinishing());
        // The exchanged envelope appears among the account's available red envelopes with amount
        // 10.
        View envelope = row(list(launch(RedEnvelopeActivity.class), R.id.rv_available_red_envelope, 2), 0);
        assertEquals("10 10元红包", text(envelope, R.id.amount) + " " + text(envelope, R.id.name));
    }

    @Test
    public void refusesExchangeBeyondPoints() {
        signIn("13800005102", "abc12345").points = 1200;
        // The amount starts at 1; two taps on plus make it 3, which the 1200 points no longer
        // cover, so a toast appears and exchange stops being clickable.
        CreditMallDetailActivity detail = detail(1, 1200);
        View exchange = detail.findViewById(R.id.exchange);
        assertTrue(exchange.isClickable());
        detail.findViewById(R.id.plus).performClick();
        settle(50);
        detail.findViewById(R.id.plus).performClick();
        settle(50);
        assertEquals("3", text(detail, R.id.select_amount));
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertFalse(exchange.isClickable());
        exchange.performClick();
        settle(50);
        // A disabled exchange button opens no confirmation dialog.
        assertNull(ShadowDialog.getLatestDialog());
        detail.findViewById(R.id.sub).performClick();
        // One tap on sub brings the amount back within the points and makes exchange clickable
        // again.
        assertTrue(exchange.isClickable());

        // Good 12 cannot be exchanged at 1200 points, and good 6 starts at amount 0 with exchange
        // disabled even with 9000 points.
        assertFalse(detail(12, 1200).findViewById(R.id.exchange).isClickable());
        CreditMallDetailActivity soldOut = detail(6, 9000);
        assertEquals("0", text(soldOut, R.id.select_amount));
        assertFalse(soldOut.findViewById(R.id.exchange).isClickable());
    }

    /** Drags the grid down by half rows, as a finger does, until the row that asks for the next page shows. */
    private static int dragToNextPage(RecyclerView grid) {
        LinearLayoutManager layout = (LinearLayoutManager) grid.getLayoutManager();
        // Half a row per step keeps each scroll small, so the next-page request fires as the
        // second-to-last item comes into view rather than after a jump past it.
        int halfRow = grid.getChildAt(0).getHeight() / 2;
        // Stops once the last visible position reaches getItemCount() - 2; with 10 rows that is
        // position 8.
        while (layout.findLastVisibleItemPosition() < grid.getAdapter().getItemCount() - 2) {
            grid.scrollBy(0, halfRow);
        }
        return halfRow;
    }

    @Test
    public void mallPagesComeOneAtATimeUntilTheFooter() throws IOException {
        signIn("13800005104", "abc12345");
        JsonArray goods = server.seed("goods");
        for (int i = 0; i < 12; i++) {
            JsonObject copy = goods.get(i).getAsJsonObject().deepCopy();
            copy.addProperty("id", 100 + i);
            // Appending to the seed array grows what the mall pages serve from 12 to 24 goods,
            // with the copies given ids 100 to 111.
            goods.add(copy);
        }
        try {
            CreditMallActivity mall = launch(CreditMallActivity.class);
            RecyclerView grid = list(mall, R.id.recyclerView, 10);
            int[] noticed = noticed(grid.getAdapter());
            int halfRow = dragToNextPage(grid);
            grid.scrollBy(0, halfRow);
            grid.scrollBy(0, halfRow);
            settle(1000);
            // The second page lifts the grid from 10 to 21 rows.
            assertEquals(21, grid.getAdapter().getItemCount());
            assertEquals(21, noticed[0]);

            // The drag that would load the third page runs while the page path fails, so the grid
            // keeps its 21 rows.
            failing("/app/integral/commodity/queryPage.htm", () -> dragToNextPage(grid));
            // The copies leave the mall meanwhile, so the third page comes back empty.
            while (goods.size() > 12) {
                goods.remove(12);
            }
            // One more drag asks for the third page again; it comes back empty, so the last row
            // becomes the footer and the count stays at 21.
            grid.scrollBy(0, halfRow);
            CreditMallAdapter adapter = (CreditMallAdapter) grid.getAdapter();
            waitUntil(() -> adapter.getItemViewType(adapter.getItemCount() - 1) == adapter.footViewType);
            assertEquals(21, adapter.getItemCount());
            assertEquals(21, noticed[0]);
        } finally {
            // Trims the seed back to its 12 goods even when an assertion fails, so later tests see
            // the usual mall.
            while (goods.size() > 12) {
                goods.remove(12);
            }
        }
    }

    @Test
    public void goodsWithoutImages() {
        signIn("13800005105", "abc12345");
        String pagePath = "/app/integral/commodity/queryPage.htm";
        String path = "/app/integral/commodity/queryDetail.htm";
        // Reads the server's private routes map to keep the original handlers, which the wrappers
        // below call before removing the image fields from each answer.
        Map<String, StandInServer.Route> routes = ReflectionHelpers.getField(server, "routes");
        StandInServer.Route mallPage = routes.get(pagePath);
        StandInServer.Route detail = routes.get(path);
        server.route(pagePath, call -> {
            Object answer = mallPage.answer(call);
            Map<?, ?> page = (Map<?, ?>) ((Map<?, ?>) ((Map<?, ?>) answer).get("data")).get("page");
            ((Map<?, ?>) ((List<?>) page.get("result")).get(0)).remove("commoHomePage");
            return answer;
        });
        server.route(path, call -> {
            Object answer = detail.answer(call);
            ((Map<?, ?>) ((Map<?, ?>) answer).get("data")).remove("commoLabelUploads");
            return answer;
        });
        try {
            CreditMallActivity mall = launch(CreditMallActivity.class);
            // The grid still fills its ten rows and shows the first good's name without a home
            // image.
            assertEquals("5元红包", text(row(list(mall, R.id.recyclerView, 10), 0), R.id.name));

            CreditMallDetailActivity page = detail(2, 1200);
            assertEquals("10元红包", text(page, R.id.name));
            // With no label images the detail screen adds no page dots.
            assertEquals(0, ((ViewGroup) page.findViewById(R.id.dots)).getChildCount());
        } finally {
            // Restores the original routes so the wrapped handlers do not carry into other tests.
            server.route(pagePath, mallPage);
            server.route(path, detail);
        }
    }

    @Test
    public void successPagePhoneOpensTheDialer() {
        // Builds the success page straight from extras; tapping its phone starts ACTION_DIAL with
        // a tel: URI.
        Intent intent = new Intent(app(), ExchangeSuccessActivity.class).putExtra("name", "话费10元").putExtra("amount", 1)
                .putExtra("type", 2);
        ExchangeSuccessActivity success = launch(ExchangeSuccessActivity.class, intent);
        success.findViewById(R.id.phone).performClick();
        Intent dial = shadowOf(success).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void showsGotAndUsedPoints() {
        StandInServer.Account a = signIn("13800005103", "abc12345");
        long time = 1498800000000L;
        // One record of type 1 and one of type -1; each tab is expected to list only its own one.
        a.pointRecords.add(StandInServer.object("name", "每日签到", "addTime", time, "integral", 10, "type", 1));
        a.pointRecords.add(StandInServer.object("name", "兑换5元红包×1", "addTime", time, "integral", 500, "type", -1));
        Intent intent = new Intent(app(), MyCreditActivity.class).putExtra("credit", "710");
        MyCreditActivity credit = launch(MyCreditActivity.class, intent);
        assertEquals("710", text(credit, R.id.credit));
        TabLayout tabs = (TabLayout) credit.findViewById(R.id.tabLayout);
        assertEquals("获取记录", tabs.getTabAt(0).getText().toString());
        assertEquals("使用记录", tabs.getTabAt(1).getText().toString());

        // Formatting the same instant in the default time zone lets the time check pass in any
        // zone the tests run in.
        String shown = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
        // Both record pages exist as fragments at once, so each is checked without switching tabs.
        assertEquals(2, credit.getSupportFragmentManager().getFragments().size());
        for (Fragment page : credit.getSupportFragmentManager().getFragments()) {
            boolean got = page instanceof CreditGetRecordFragment;
            View record = row(list(page.getView(), R.id.recyclerView, 1), 0);
            assertEquals(got ? "每日签到" : "兑换5元红包×1", text(record, R.id.desc));
            assertEquals(shown, text(record, R.id.time));
            // Got records show the integral with a plus and used ones with a minus, e.g. 10
            // becomes "+10" and 500 becomes "-500".
            assertEquals(got ? "+10" : "-500", text(record, R.id.credit));
        }
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) credit.findViewById(R.id.viewpager)).getCurrentItem());

        credit.findViewById(R.id.credit_direction).performClick();
        assertEquals(CreditDirectionActivity.class.getName(),
                shadowOf(credit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pointRecordsPageOnAndAskAgainForAFailedPage() throws Exception {
        StandInServer.Account a = signIn("13800005104", "abc12345");
        // Adds 25 records of each type, so each tab has a first page of 20 and a second page of 5.
        for (int i = 0; i < 25; i++) {
            a.pointRecords.add(StandInServer.object("name", "每日签到", "addTime", 1498800000000L, "integral", 10, "type", 1));
            a.pointRecords.add(StandInServer.object("name", "兑换", "addTime", 1498800000000L, "integral", 500, "type", -1));
        }
        MyCreditActivity credit = launch(MyCreditActivity.class, new Intent(app(), MyCreditActivity.class).putExtra("credit", "0"));
        for (Fragment page : credit.getSupportFragmentManager().getFragments()) {
            RecyclerView records = list(page.getView(), R.id.recyclerView, 20);
            List<String> inserts = inserts(records);
            // The fling to the end runs while the record path fails, so the second page is refused
            // and each list keeps 20 rows.
            failing("/app/integral/commodity/myIntegralRecord.htm", () -> records.scrollBy(0, 100000));
            assertEquals(20, records.getAdapter().getItemCount());
            // A small drag up and back down asks for the failed page again, and this time it
            // succeeds.
            records.scrollBy(0, -100);
            records.scrollBy(0, 100);
            waitUntil(() -> records.getAdapter().getItemCount() == 25);
            // A single recorded insert shows the failed attempt added nothing and the retry added
            // its rows once.
            assertEquals(Collections.singletonList("20+5"), inserts);
        }
    }
}
