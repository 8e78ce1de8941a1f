/*
 * Checks the bid detail screen for bids taken from named lists. open or openBid starts it for one
 * bid and waits, and downPage flips the vertical pager to its lower page and picks a tab there: 0
 * for project info, 1 for questions, 2 for investment records. Tests read the upper page's
 * figures, the lock and button states for preheat and sold-out bids, the borrower tables and image
 * viewer, and the Q&A adapter. They also check record paging with a failed page and the profit
 * calculator dialog, whose unit picker pickDays taps with raw touch events.
 */
package com.evromex.jsp.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.BidQnaAdapter;
import com.evromex.jsp.model.BidPo;
import com.evromex.jsp.ui.activity.InvestBidDetailActivity;
import com.evromex.jsp.ui.dialog.ImageViewerDialog;
import com.evromex.jsp.ui.dialog.ProfitCalDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BidDetailTest extends InvestScreens {

    /**
     * Returns the window's decor view so one root serves lookups on both pages of the vertical
     * pager, and settle(1500) lets the screen's loads finish first.
     */
    private static View open(String list, String tradeId) throws IOException {
        InvestBidDetailActivity detail = openBid(list, tradeId);
        settle(1500);
        return detail.getWindow().getDecorView();
    }

    /** The down page, on the tab of that index. */
    private static View downPage(View detail, int tab) {
        ((ViewPager) detail.findViewById(R.id.vvp_ibd)).setCurrentItem(1);
        ((ViewPager) detail.findViewById(R.id.vp_ibd)).setCurrentItem(tab);
        // Gives both page switches time to finish before the caller reads the page.
        settle(300);
        return detail;
    }

    @Test
    public void upPageShowsFiguresAndProgress() throws IOException {
        BidPo bid = bid("appProjectListSell", "10002");
        View page = open("appProjectListSell", "10002");
        // One joined string checks seven fields in order, separated by single spaces.
        assertEquals("车贷宝 A1706012 10.00 3个月 200000元 76600元 100元 到期还本付息", String.join(" ", text(page, R.id.tv_ibd_name),
                text(page, R.id.tv_ibd_apr), text(page, R.id.tv_ibd_horizon), text(page, R.id.tv_ibd_loan_amount),
                text(page, R.id.tv_ibd_surplus), text(page, R.id.tv_ibd_start_amount), text(page, R.id.tv_ibd_repay_way)));
        assertEquals(bid.getInvestAvlDate(), text(page, R.id.tv_ibd_starting_date));
        // 200000 - 76600 = 123400 invested, which is 61.7% of the loan; the seek bar takes an
        // integer and holds 61, while the label keeps one decimal.
        assertEquals(61, ((SeekBar) page.findViewById(R.id.seekBar)).getProgress());
        assertEquals("61.7%", text(page, R.id.progress));
        assertEquals("立即投资", text(page, R.id.tv_ibd_invest_immediately));
    }

    @Test
    public void preheatAndSoldOutBidsCannotBeInvested() throws IOException {
        BidPo preheat = bid("appProjectListPreheat", "10006");
        View detail = open("appProjectListPreheat", "10006");
        View button = detail.findViewById(R.id.tv_ibd_invest_immediately);
        // A preheat bid shows its opening date on the button, and the button is not clickable.
        assertEquals(preheat.getInvestAvlDate() + "开始可投", text(detail, R.id.tv_ibd_invest_immediately));
        assertFalse(button.isClickable());
        // Its project info tab is covered by the lock view.
        assertEquals(View.VISIBLE, downPage(detail, 0).findViewById(R.id.ll_ibd_lock).getVisibility());

        // The same variable now holds a second screen, opened for a sold-out bid.
        detail = open("appProjectListSellOutMerge", "9001");
        assertEquals("已售罄", text(detail, R.id.tv_ibd_invest_immediately));
        assertFalse(detail.findViewById(R.id.tv_ibd_invest_immediately).isClickable());
    }

    @Test
    public void preheatOpeningTaskEndsWithTheScreen() throws IOException {
        // Built by hand rather than through openBid so the test controls the lifecycle.
        Intent intent = new Intent(app(), InvestBidDetailActivity.class).putExtra("bidPo", bid("appProjectListPreheat", "10006"));
        ActivityController<InvestBidDetailActivity> controller = Robolectric.buildActivity(InvestBidDetailActivity.class, intent).setup();
        View button = controller.get().findViewById(R.id.tv_ibd_invest_immediately);
        controller.pause().stop().destroy();
        // After destroy, 73 hours of main-looper time pass, and the button must stay unclickable,
        // so no work still queued on the looper makes it clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(73));
        assertFalse(button.isClickable());
    }

    @Test
    public void downPageShowsBorrowerCertificatesAndAudit() throws IOException {
        InvestBidDetailActivity detail = openBid("appProjectListSell", "10002");
        settle(1500);
        View page = downPage(detail.getWindow().getDecorView(), 0);
        // A bid on sale has no lock over the project info.
        assertEquals(View.GONE, page.findViewById(R.id.ll_ibd_lock).getVisibility());
        assertEquals("借款人以名下车辆办理抵押登记，车辆评估价值三十万元，借款用于经营周转。", text(page, R.id.tv_project_info_announce));
        assertEquals(View.GONE, page.findViewById(R.id.tl_enterprise).getVisibility());
        // This bid is for a person, so the enterprise table is gone and the personal table reads
        // its fields in order.
        assertEquals("李** 29岁 江苏苏州 女 未婚", shown(page.findViewById(R.id.tl_not_enterprise)));
        GridView audit = (GridView) page.findViewById(R.id.gridView);
        assertEquals(6, audit.getAdapter().getCount());
        assertEquals("车辆登记证", audit.getAdapter().getItem(3));

        RecyclerView certs = (RecyclerView) page.findViewById(R.id.rv_cert);
        assertEquals(3, certs.getAdapter().getItemCount());
        // Tapping the second certificate opens the viewer on it. The counter is one-based, so
        // position 1 reads 2/3 and position 2 reads 3/3.
        row(certs, 1).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer instanceof ImageViewerDialog && viewer.isShowing());
        assertEquals("2/3", text(viewer.getWindow().getDecorView(), R.id.tv_image_viewer));
        ((ViewPager) viewer.findViewById(R.id.vp_image_viewer)).setCurrentItem(2);
        assertEquals("3/3", text(viewer.getWindow().getDecorView(), R.id.tv_image_viewer));
        viewer.dismiss();

        // Back from the lower page scrolls the vertical pager to the top instead of finishing the
        // activity.
        detail.onBackPressed();
        assertEquals(0, ((ViewPager) detail.findViewById(R.id.vvp_ibd)).getCurrentItem());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void enterpriseBidShowsEnterpriseTable() throws IOException {
        // For an enterprise bid, the personal table hides and the enterprise table and four
        // certificates show.
        View page = downPage(open("appProjectListSell", "10003"), 0);
        assertEquals(View.GONE, page.findViewById(R.id.tl_not_enterprise).getVisibility());
        assertEquals("杭州某某贸易有限公司 批发零售 91330100MA2XXXX12X 陈**", String.join(" ", text(page, R.id.enterprise_name),
                text(page, R.id.enterprise_industry), text(page, R.id.enterprise_no), text(page, R.id.enterprise_person)));
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.rv_cert)).getAdapter().getItemCount());
    }

    @Test
    public void qnaTabListsTheQuestions() throws IOException {
        // The questions tab holds 9 rows, each read as question followed by answer.
        List<String> rows = rows((RecyclerView) downPage(open("appProjectListSell", "10002"), 1).findViewById(R.id.recyclerView));
        assertEquals(9, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("如何计算收益？ （1）以天计算："));
    }

    @Test
    public void qnaRowWithAnEmptyAnswer() throws IOException {
        RecyclerView list = (RecyclerView) downPage(open("appProjectListSell", "10002"), 1).findViewById(R.id.recyclerView);
        // One entry whose text after the bar is empty. The adapter is built here apart from the
        // screen's data, and the shown list serves only as parent for inflating.
        BidQnaAdapter adapter = new BidQnaAdapter(Arrays.asList("如何投资？|"));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals("如何投资？", text(holder.itemView, R.id.question));
        assertEquals("", text(holder.itemView, R.id.answer));
    }

    @Test
    public void recordsTabShowsTopInvestorAndPages() throws IOException {
        View page = downPage(open("appProjectListSell", "10002"), 2);
        // The top investor shows a masked phone, then an amount with two decimals.
        assertEquals("159****7219 9400.00元", text(page, R.id.top_username) + " " + text(page, R.id.top_amount));
        RecyclerView records = (RecyclerView) page.findViewById(R.id.rv_invest_detail);
        // The records tab opens with 30 rows.
        assertEquals(30, records.getAdapter().getItemCount());
        assertTrue(shown(row(records, 0)).matches("133\\*\\*\\*\\*1320 \\S+ \\S+ 8100.00"));
        // Scrolling to the end loads 15 more, to 45, and a second scroll after settling leaves the
        // count at 45.
        records.scrollBy(0, 100000);
        waitUntil(() -> records.getAdapter().getItemCount() == 45);
        records.scrollBy(0, 100000);
        settle(500);
        assertEquals(45, records.getAdapter().getItemCount());
    }

    @Test
    public void profitCalculatorByMonthOrDay() throws IOException {
        open("appProjectListSell", "10002").findViewById(R.id.calc).performClick();
        Dialog calc = ShadowDialog.getLatestDialog();
        assertTrue(calc instanceof ProfitCalDialog && calc.isShowing());
        View view = calc.getWindow().getDecorView();
        assertEquals("10.00 3 月", String.join(" ", text(view, R.id.et_cal_apr), text(view, R.id.et_cal_horizon), text(view, R.id.horizon_unit)));
        ((EditText) view.findViewById(R.id.et_cal_amount)).setText("10000");
        // Typing the amount recalculates at once: 10000 × 10% × 3 / 12 = 250.00.
        assertEquals("250.00", text(view, R.id.tv_cal_result));

        pickDays(view);
        view.findViewById(R.id.confirm).performClick();
        // With days chosen, the same 3 gives 10000 × 10% × 3 / 365 ≈ 8.219, shown as 8.22, and
        // confirm closes the picker.
        assertEquals("天 8.22", text(view, R.id.horizon_unit) + " " + text(view, R.id.tv_cal_result));
        assertEquals(View.GONE, view.findViewById(R.id.picker_layout).getVisibility());
    }

    /** Opens the calculator's unit picker and taps its second unit (天). */
    private static void pickDays(View calc) {
        calc.findViewById(R.id.select_horizon).performClick();
        settle(100);
        View picker = calc.findViewById(R.id.picker);
        // Half the picker height plus 50dp, scaled by density, puts the touch the same distance
        // below the centre at any screen density.
        float y = picker.getHeight() / 2f + picker.getResources().getDisplayMetrics().density * 50;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same point 50 ms apart make a tap, not a drag.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void profitCalculatorCancelKeepsTheShownUnit() throws IOException {
        open("appProjectListSell", "10002").findViewById(R.id.calc).performClick();
        View view = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        pickDays(view);
        // Cancel leaves the unit at 月, so the result is still the monthly 250.00.
        view.findViewById(R.id.cancel).performClick();
        ((EditText) view.findViewById(R.id.et_cal_amount)).setText("10000");
        assertEquals("月 250.00", text(view, R.id.horizon_unit) + " " + text(view, R.id.tv_cal_result));
    }

    @Test
    public void recordsTabTellsEachPageAndAsksAgainForAFailedOne() throws IOException {
        RecyclerView records = (RecyclerView) downPage(open("appProjectListSell", "10002"), 2).findViewById(R.id.rv_invest_detail);
        assertEquals(30, records.getAdapter().getItemCount());
        List<String> inserts = inserts(records);
        // The second-page request fails during this scroll, so the count stays at 30.
        failing("/app/appInvestDetail.htm", () -> records.scrollBy(0, 100000));
        assertEquals(30, records.getAdapter().getItemCount());
        // Scrolling back and forth asks for that page again.
        records.scrollBy(0, -100);
        records.scrollBy(0, 100);
        waitUntil(() -> records.getAdapter().getItemCount() == 45);
        // Only one insertion is recorded, 15 rows at position 30, so the failed attempt notified
        // nothing.
        assertEquals(Collections.singletonList("30+15"), inserts);
    }
}
