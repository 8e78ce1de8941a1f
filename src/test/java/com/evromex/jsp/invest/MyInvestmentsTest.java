/*
 * Covers the my-investments screens against the test server. It checks the paged project list and
 * its status filter, the detail of one investment, and the contract PDF fetched with the saved
 * password. It also checks that dragging the list loads each page once and retries after a failed
 * load. Investments go straight into the signed-in server account through investment() before the
 * screen is launched and driven by taps and scrolls. The first page holds 20 rows, so seeding 21,
 * 22 or 45 investments makes the next pages load.
 */
package com.evromex.jsp.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.activity.InvestContractActivity;
import com.evromex.jsp.ui.activity.InvestProjectActivity;
import com.evromex.jsp.ui.activity.InvestProjectDetailActivity;
import com.evromex.jsp.util.PrefsUtil;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import stub.StandInServer;

public class MyInvestmentsTest extends InvestScreens {

    /** An investment as the stand-in keeps it for the account (status 1 investing, 6 under review, 5 repaying). */
    private static Map<String, Object> investment(String tradeId, String loanName, String status, String agreementurl) {
        // Only status "5" gets an effective date; for other statuses it is empty, and the detail
        // then shows "项目成立日" in its place.
        return StandInServer.object("tradeId", tradeId, "agreementurl", agreementurl, "loanName", loanName,
                "benefitAmount", "5000.00", "timeLimit", "3个月", "interestRate", "10.00%", "benifit", "125.00",
                "repayDivisionWay", "到期还本付息", "createDate", "2017-06-01 10:00:00", "deadline", "2017-09-02",
                "tradeEffectiveDate", "5".equals(status) ? "2017-06-02" : "", "date", "2017-09-02", "status", status,
                "redpack", "0.00", "bidTradeId", "9001");
    }

    private static RecyclerView list(InvestProjectActivity projects, int count) {
        RecyclerView list = (RecyclerView) projects.findViewById(R.id.rv_invest_project);
        // Returns once the adapter holds exactly count rows.
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void myInvestmentsPageAndFilter() {
        StandInServer.Account account = signIn("13800000041", "abc12345");
        // 21 investing items plus one repaying item make 22: a full first page of 20 and a second
        // page of 2.
        for (int i = 1; i <= 21; i++) {
            account.investments.add(investment(String.valueOf(700000 + i), "车贷宝 第" + i + "期", "1", ""));
        }
        account.investments.add(investment("710000", "企业周转 E1705015", "5", "app/contract.htm?tradeId=710000"));
        InvestProjectActivity projects = launch(InvestProjectActivity.class);
        RecyclerView list = list(projects, 20);
        String first = shown(row(list, 0));
        assertTrue(first, first.contains("车贷宝 第1期 投资中") && first.contains("+125.00") && first.contains("投资时间: 2017-06-01 10:00:00"));
        // Scrolling past the end loads the second page, so the count goes from 20 to 22.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 22);
        assertTrue(rows(list).get(21).startsWith("企业周转 E1705015 还款中"));

        projects.findViewById(R.id.ll_header_filter).performClick();
        assertEquals(View.VISIBLE, projects.findViewById(R.id.ll_filter_drop_down).getVisibility());
        projects.findViewById(R.id.tv_filter_repayment).performClick();
        assertEquals(View.GONE, projects.findViewById(R.id.ll_filter_drop_down).getVisibility());
        assertEquals("还款中", text(projects.getWindow().getDecorView(), R.id.tv_header_filter));
        // The repayment filter reloads the list down to the single status-5 item.
        list(projects, 1);
        assertTrue(rows(list).get(0).startsWith("企业周转 E1705015"));

        projects.findViewById(R.id.ll_header_filter).performClick();
        projects.findViewById(R.id.tv_filter_trade_failed).performClick();
        // No seeded item has failed, so the empty view shows and the list holds no rows.
        waitUntil(() -> projects.findViewById(R.id.tv_invest_project_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void investmentDetailRepaymentAndContract() throws IOException {
        StandInServer.Account account = signIn("13800000042", "abc12345");
        account.investments.add(investment("720001", "企业周转 E1705015", "5", "app/contract.htm?tradeId=720001"));
        account.investments.add(investment("720002", "车贷宝 A1706012", "6", ""));
        InvestProjectActivity projects = launch(InvestProjectActivity.class);
        RecyclerView list = list(projects, 2);
        row(list, 0).performClick();
        InvestProjectDetailActivity detail = next(projects, InvestProjectDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        // 5125.0 is the 5000 principal plus 125 interest, shown here with one decimal.
        waitUntil(() -> text(page, R.id.tv_invest_project_detail_repayment_amount).equals("5125.0元"));
        assertEquals("企业周转 E1705015 5000.00 3个月 10.00% 125.00 到期还本付息 2017-06-02 2017-09-02 还款中", String.join(" ",
                text(page, R.id.tv_invest_project_detail_name), text(page, R.id.tv_invest_project_detail_amount),
                text(page, R.id.tv_invest_project_detail_horizon), text(page, R.id.tv_invest_project_detail_apr),
                text(page, R.id.tv_invest_project_detail_benefit), text(page, R.id.tv_invest_project_detail_way),
                text(page, R.id.tv_invest_project_detail_value_date), text(page, R.id.tv_invest_project_detail_repayment_date),
                text(page, R.id.tv_invest_project_detail_status)));
        // Principal 5000.0, interest 125.0 and 0.0 repaid so far.
        assertEquals("5000.0元 125.0元 0.0元", String.join(" ", text(page, R.id.tv_invest_project_detail_capital),
                text(page, R.id.tv_invest_project_detail_interest), text(page, R.id.tv_invest_project_detail_repayment_total)));

        page.findViewById(R.id.tv_title_right).performClick();
        PDFView pdf = (PDFView) next(detail, InvestContractActivity.class).findViewById(R.id.pdfView);
        waitUntil(() -> pdf.getFile() != null);
        // ISO-8859-1 maps each byte to one char, so the binary PDF can be searched as text.
        String document = new String(Files.readAllBytes(pdf.getFile().toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(document, document.startsWith("%PDF") && document.contains("Contract No: 720001") && document.contains("Lender: 13800000042"));

        // With a wrong saved password, the contract screen's file holds the server's login error
        // instead of a PDF.
        PrefsUtil.putValue(app(), "current_user_pwd", "wrong123");
        page.findViewById(R.id.tv_title_right).performClick();
        PDFView refused = (PDFView) next(detail, InvestContractActivity.class).findViewById(R.id.pdfView);
        waitUntil(() -> refused.getFile() != null);
        assertTrue(new String(Files.readAllBytes(refused.getFile().toPath()), StandardCharsets.UTF_8).contains("用户名或密码错误"));

        row(list, 1).performClick();
        InvestProjectDetailActivity pending = next(projects, InvestProjectDetailActivity.class);
        // Status 6 has no effective date, so the placeholder and the under-review status show.
        assertEquals("项目成立日 审核中", text(pending.getWindow().getDecorView(), R.id.tv_invest_project_detail_value_date) + " "
                + text(pending.getWindow().getDecorView(), R.id.tv_invest_project_detail_status));
        pending.findViewById(R.id.tv_title_right).performClick();
        // Without an effective contract, a toast shows and no contract screen is started.
        assertEquals("满标审核后才有合同", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pending).getNextStartedActivity());
    }

    @Test
    public void contractOpensWithAnySavedPasswordAndStaysInTheApp() throws IOException {
        // A password with a non-alphanumeric character must still open the contract.
        StandInServer.Account account = signIn("13800000043", "ab~12345");
        account.investments.add(investment("730001", "企业周转 E1705015", "5", "app/contract.htm?tradeId=730001"));
        InvestProjectActivity projects = launch(InvestProjectActivity.class);
        row(list(projects, 1), 0).performClick();
        InvestProjectDetailActivity detail = next(projects, InvestProjectDetailActivity.class);
        detail.findViewById(R.id.tv_title_right).performClick();
        PDFView pdf = (PDFView) next(detail, InvestContractActivity.class).findViewById(R.id.pdfView);
        waitUntil(() -> pdf.getFile() != null);
        assertTrue(new String(Files.readAllBytes(pdf.getFile().toPath()), StandardCharsets.ISO_8859_1).contains("Contract No: 730001"));
        // Canonical paths resolve links first, so the check shows the PDF stays in the app's cache
        // directory.
        assertTrue(pdf.getFile().getCanonicalPath().startsWith(app().getCacheDir().getCanonicalPath()));
    }

    /** Drags the list down by half rows, as a finger does, until the row that asks for the next page shows. */
    private static int dragToNextPage(RecyclerView list) {
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        int halfRow = list.getChildAt(0).getHeight() / 2;
        // Stops once the last visible position is within five of the end; with 20 rows, that is
        // position 15.
        while (layout.findLastVisibleItemPosition() < list.getAdapter().getItemCount() - 5) {
            list.scrollBy(0, halfRow);
        }
        return halfRow;
    }

    @Test
    public void projectPagesComeOneAtATimeAndAfterAFailure() throws IOException {
        StandInServer.Account account = signIn("13800000044", "abc12345");
        for (int i = 1; i <= 45; i++) {
            account.investments.add(investment(String.valueOf(740000 + i), "车贷宝 第" + i + "期", "1", ""));
        }
        InvestProjectActivity projects = launch(InvestProjectActivity.class);
        RecyclerView list = list(projects, 20);
        row(list, 0);
        // The counter goes on after the first page, so it sees only what later loads report.
        int[] noticed = noticed(list.getAdapter());
        int halfRow = dragToNextPage(list);
        list.scrollBy(0, halfRow);
        // Two more drags past the threshold must still load only one page, so the list holds 40
        // rows.
        list.scrollBy(0, halfRow);
        settle(1000);
        assertEquals(40, list.getAdapter().getItemCount());
        assertEquals(40, noticed[0]);

        // The third page's request fails during this drag; the next half-row drag must try it
        // again and bring the count to 45.
        failing("/app/appInvestProject.htm", () -> dragToNextPage(list));
        list.scrollBy(0, halfRow);
        waitUntil(() -> list.getAdapter().getItemCount() == 45);
        assertTrue(rows(list).get(44).startsWith("车贷宝 第45期"));
    }

    @Test
    public void filterDropsThePageOfTheFilterLeft() {
        StandInServer.Account account = signIn("13800000045", "abc12345");
        for (int i = 1; i <= 21; i++) {
            account.investments.add(investment(String.valueOf(750000 + i), "车贷宝 第" + i + "期", "1", ""));
        }
        account.investments.add(investment("760000", "企业周转 E1705015", "5", ""));
        InvestProjectActivity projects = launch(InvestProjectActivity.class);
        RecyclerView list = list(projects, 20);
        row(list, 0);
        dragToNextPage(list);
        projects.findViewById(R.id.ll_header_filter).performClick();
        // The filter is applied while the unfiltered second page may still be loading.
        projects.findViewById(R.id.tv_filter_repayment).performClick();
        settle(1000);
        // The list ends with only the repaying item, so the unfiltered page was not appended after
        // the filter changed.
        list(projects, 1);
        assertTrue(rows(list).get(0).startsWith("企业周转 E1705015"));
    }
}
