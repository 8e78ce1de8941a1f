/*
 * Drives the red-envelope screens against StandInServer. Each test signs in an account, seeds
 * envelopes on it, launches a list activity and checks the rows its RecyclerView renders.
 * RedEnvelopeActivity lists usable envelopes and UnavailableRedEnvelopeActivity lists expired
 * ones. Each list ends with a footer row that links to the other list, so a row count is the
 * envelopes shown plus one. Rows load asynchronously, so every row check first waits for the
 * adapter to reach the expected count.
 */
package com.evromex.jsp.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.RedEnvelopeAdapter;
import com.evromex.jsp.model.RedEnvelope;
import com.evromex.jsp.ui.activity.MainActivity;
import com.evromex.jsp.ui.activity.RedEnvelopeActivity;
import com.evromex.jsp.ui.activity.UnavailableRedEnvelopeActivity;
import com.evromex.jsp.ui.dialog.RedEnvelopeRuleDialog;
import com.evromex.jsp.ui.view.JspPullToRefresh;
import com.evromex.jsp.util.JsonUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import stub.StandInServer;

public class RedEnvelopeTest extends InvestScreens {

    /**
     * The wait needs an exact match, so an adapter holding more items than count does not satisfy
     * it; the list is returned for row lookups.
     */
    private static RecyclerView list(android.app.Activity screen, int id, int count) {
        RecyclerView list = (RecyclerView) screen.findViewById(id);
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void usableEnvelopesRulesAndExpired() {
        StandInServer.Account account = signIn("13800000051", "abc12345");
        // Going by the assertions below, the last argument sets the end date that many days from
        // today: 30 and 7 land in the usable list, and -1 puts the envelope among the expired
        // ones.
        envelope(account, 7101, "注册红包", "20.00", "1000", "30", 30);
        envelope(account, 7102, "首投红包", "5.50", "500", "1", 7);
        envelope(account, 7103, "体验红包", "8.00", "800", "30", -1);
        RedEnvelopeActivity usable = launch(RedEnvelopeActivity.class);
        // Three rows: the two envelopes that have not expired, plus the footer.
        RecyclerView list = list(usable, R.id.rv_available_red_envelope, 3);
        List<String> rows = rows(list);
        // Zero decimals are dropped, so "20.00" shows as "20" while "5.50" keeps its cents; the
        // row ends with the end date, today plus 30 days.
        assertTrue(rows.get(0), rows.get(0).startsWith("¥ 20 注册红包 适用1000元及以上投资额 适用30天及以上标的 ")
                && rows.get(0).endsWith(LocalDate.now().plusDays(30).toString()));
        assertTrue(rows.get(1), rows.get(1).startsWith("¥ 5.50 首投红包 适用500元及以上投资额 适用1天及以上标的 "));
        assertEquals("查看已过期红包>>", rows.get(2));

        // The title's right-hand text opens the rules dialog, and the dialog's confirm button must
        // dismiss it.
        usable.findViewById(R.id.tv_title_right).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof RedEnvelopeRuleDialog && rules.isShowing());
        rules.findViewById(R.id.tv_red_envelope_rule_confirm).performClick();
        assertFalse(rules.isShowing());

        // Row 2 is the footer and opens the expired list; that list's own footer, at row 1,
        // finishes its activity instead of starting another.
        row(list, 2).performClick();
        UnavailableRedEnvelopeActivity expired = next(usable, UnavailableRedEnvelopeActivity.class);
        RecyclerView gone = list(expired, R.id.rv_unavailable_red_envelope, 2);
        rows = rows(gone);
        assertTrue(rows.get(0), rows.get(0).startsWith("¥ 8 体验红包 适用400.0元及以上投资额 "));
        assertEquals("查看可使用红包>>", rows.get(1));
        row(gone, 1).performClick();
        assertTrue(expired.isFinishing());
    }

    /** A row whose envelope has another status than its list's shows none of the envelope its view showed before. */
    @Test
    public void otherStatusShowsNoValuesOfThePreviousRow() {
        RedEnvelopeActivity usable = launch(RedEnvelopeActivity.class);
        RecyclerView list = (RecyclerView) usable.findViewById(R.id.rv_available_red_envelope);
        for (String status : new String[]{"NORMAL", "EXPIRE"}) {
            RedEnvelope.GiftMoneyListBean shown = JsonUtil.fromJson("{\"amount\": \"20.00\", \"status\": \"" + status
                    + "\", \"giftName\": \"注册红包\", \"ruleAmount\": \"1000\", \"timeLimit\": \"30\", \"endDate\": \"2030-01-31 23:59:59\"}",
                    RedEnvelope.GiftMoneyListBean.class);
            RedEnvelope.GiftMoneyListBean other = JsonUtil.fromJson("{\"amount\": \"8.00\", \"status\": \"USED\", \"giftName\": \"\", "
                    + "\"endDate\": \"2030-02-28 23:59:59\"}", RedEnvelope.GiftMoneyListBean.class);
            // The last argument is true only on the EXPIRE pass, so on each pass the first bean
            // matches its list and the USED bean matches neither.
            RedEnvelopeAdapter adapter = new RedEnvelopeAdapter(usable, Arrays.asList(shown, other), "EXPIRE".equals(status));
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            // Binding row 0 and then row 1 into the same holder acts like a recycled view, so any
            // field skipped for the USED bean would still show the first row's text.
            adapter.bindViewHolder(holder, 0);
            assertTrue(shown(holder.itemView), shown(holder.itemView).startsWith("¥ 20 注册红包 适用"));
            adapter.bindViewHolder(holder, 1);
            // Only the currency sign and the end date may remain; the message names the pass that
            // failed.
            assertEquals(status, "¥ 有效期至 2030-02-28", shown(holder.itemView));
        }
    }

    @Test
    public void usableEnvelopesPageOnePageAtATimeBeforeTheirFooter() {
        StandInServer.Account account = signIn("13800000053", "abc12345");
        // 45 envelopes span more than two pages; going by the counts below, a page holds 20.
        for (int i = 0; i < 45; i++) {
            envelope(account, 7300 + i, "红包" + i, "1.00", "100", "1", 30);
        }
        RedEnvelopeActivity usable = launch(RedEnvelopeActivity.class);
        // 21 is the first 20 envelopes plus the footer.
        RecyclerView list = list(usable, R.id.rv_available_red_envelope, 21);
        // One more page gives 40 envelopes plus the footer, 41 in all; the last 5 stay unloaded
        // and the footer stays last.
        nextPageOnce(list, 41);
        // Row 20 is the first row of the second page, so it carries index 20 in its name.
        assertTrue(shown(row(list, 20)), shown(row(list, 20)).startsWith("¥ 1 红包20 "));
        assertEquals("查看已过期红包>>", shown(row(list, 40)));
    }

    @Test
    public void expiredEnvelopesPageOnePageAtATimeBeforeTheirFooter() {
        StandInServer.Account account = signIn("13800000055", "abc12345");
        for (int i = 0; i < 45; i++) {
            envelope(account, 7400 + i, "旧包" + i, "2.00", "100", "1", -1);
        }
        UnavailableRedEnvelopeActivity expired = launch(UnavailableRedEnvelopeActivity.class);
        RecyclerView list = list(expired, R.id.rv_unavailable_red_envelope, 21);
        nextPageOnce(list, 41);
        assertTrue(shown(row(list, 20)), shown(row(list, 20)).startsWith("¥ 2 旧包20 "));
        assertEquals("查看可使用红包>>", shown(row(list, 40)));
    }

    @Test
    public void refreshToNoEnvelopesLeavesNoRows() {
        StandInServer.Account account = signIn("13800000054", "abc12345");
        envelope(account, 7501, "注册红包", "20.00", "1000", "30", 30);
        envelope(account, 7502, "体验红包", "8.00", "800", "30", -1);
        RedEnvelopeActivity usable = launch(RedEnvelopeActivity.class);
        RecyclerView list = list(usable, R.id.rv_available_red_envelope, 2);
        // Both activities are open at once so both lists refresh in the same pass.
        UnavailableRedEnvelopeActivity expired = launch(UnavailableRedEnvelopeActivity.class);
        RecyclerView gone = list(expired, R.id.rv_unavailable_red_envelope, 2);
        JspPullToRefresh usableRefresh = (JspPullToRefresh) usable.findViewById(R.id.ptr_available_red_envelope);
        JspPullToRefresh goneRefresh = (JspPullToRefresh) expired.findViewById(R.id.ptr_unavailable_red_envelope);
        // The first loads must finish and settle before the server data is cleared, so only the
        // refreshes below see the empty account.
        waitUntil(() -> !usableRefresh.isRefreshing() && !goneRefresh.isRefreshing());
        settle(200);
        // Empties the account on the server, so both refreshes come back with no envelopes.
        account.envelopes.clear();

        usableRefresh.autoRefresh();
        goneRefresh.autoRefresh();
        waitUntil(() -> usable.findViewById(R.id.tv_available_red_envelope_empty).getVisibility() == View.VISIBLE
                && expired.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        settle(500);
        // Zero child views, not just a visible empty message, shows the old rows were removed
        // instead of left in place.
        assertEquals(0, list.getChildCount());
        assertEquals(0, gone.getChildCount());
    }

    @Test
    public void tappingAnEnvelopeGoesToTheInvestTab() {
        StandInServer.Account account = signIn("13800000052", "abc12345");
        envelope(account, 7201, "注册红包", "20.00", "1000", "30", 30);
        MainActivity main = launch(MainActivity.class);
        cover(main);
        RedEnvelopeActivity usable = launch(RedEnvelopeActivity.class);
        // Two items are the one envelope plus the footer, and row 0 is the envelope.
        row(list(usable, R.id.rv_available_red_envelope, 2), 0).performClick();
        settle(100);
        assertTrue(usable.isFinishing());
        // The invest tab is page 1 of the pager in the main screen launched earlier.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_invest)).isChecked());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_container)).getCurrentItem());
    }
}
