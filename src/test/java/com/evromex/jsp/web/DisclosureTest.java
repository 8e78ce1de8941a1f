package com.evromex.jsp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.activity.BankDepositoryDescActivity;
import com.evromex.jsp.ui.activity.CompanyCertActivity;
import com.evromex.jsp.ui.activity.InfoDisclosureActivity;
import com.evromex.jsp.ui.activity.JspWebViewActivity;
import com.evromex.jsp.ui.activity.OperationReportActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stub.StandInServer;

public class DisclosureTest extends WebTest {

    @Test
    public void figuresCountUpToThePlatformTotals() {
        StandInServer.Account a = signIn("13900000001", "abc12345");
        a.investments.add(StandInServer.object("benefitAmount", "12345.60", "benifit", "0.10"));
        String users = String.valueOf(server.accounts.size());
        InfoDisclosureActivity disclosure = launch(InfoDisclosureActivity.class);
        waitUntil(() -> !text(disclosure, R.id.subtitle).isEmpty());
        // The expected subtitle is built from today's date in yyyy-MM-dd, so it only matches on
        // the day the screen filled it.
        assertEquals("数据截止至" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "，来源瑞丰内部统计",
                text(disclosure, R.id.subtitle));
        // Checked right after the subtitle appears, when the amount is still counting up and so
        // reads below the final 12345.60; this is what shows the figures count rather than jump.
        assertTrue(Float.parseFloat(text(disclosure, R.id.amo)) < 12345.6f);
        // Waits for all four counters to settle: amount and benefit keep the two decimals the
        // record gave them, and trades count the single record.
        waitUntil(() -> text(disclosure, R.id.amo).equals("12345.60") && text(disclosure, R.id.total_trade).equals("1")
                && text(disclosure, R.id.total_benefit).equals("0.10") && text(disclosure, R.id.total_user).equals(users));

        // cards and screens are parallel arrays: the card at index i must start the activity at
        // the same index.
        int[] cards = {R.id.operation_report, R.id.company_cert, R.id.bank_depository};
        Class<?>[] screens = {OperationReportActivity.class, CompanyCertActivity.class, BankDepositoryDescActivity.class};
        for (int i = 0; i < cards.length; i++) {
            click(disclosure, cards[i]);
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void figuresCountUpUnderADecimalCommaLocale() {
        StandInServer.Account a = signIn("13900000003", "abc12345");
        a.investments.add(StandInServer.object("benefitAmount", "2345.60", "benifit", "0.30"));
        String users = String.valueOf(server.accounts.size());
        Locale locale = Locale.getDefault();
        // Germany writes decimals with a comma; the locale is switched before launch so the screen
        // formats under it, and the finally block restores it and drops the added record so later
        // tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            InfoDisclosureActivity disclosure = launch(InfoDisclosureActivity.class);
            waitUntil(() -> text(disclosure, R.id.total_user).equals(users));
            // Gives the count-up time to run several frames after the user total has arrived.
            settle(600);
            // Even mid-count the amount must use a dot: digits, a dot, one digit and a trailing 0,
            // as in 2345.60; the first argument shows the actual text on failure.
            assertTrue(text(disclosure, R.id.amo), text(disclosure, R.id.amo).matches("\\d+\\.\\d0"));
        } finally {
            Locale.setDefault(locale);
            a.investments.clear();
        }
    }

    @Test
    public void reportsListByYearAndOpenTheirPage() {
        OperationReportActivity reports = launch(OperationReportActivity.class);
        TabLayout tabs = (TabLayout) reports.findViewById(R.id.tabLayout);
        RecyclerView list = (RecyclerView) reports.findViewById(R.id.recyclerView);
        // Waits for both the year tabs and the first year's list; settle then lets pending
        // selection and layout finish before they are read.
        waitUntil(() -> tabs.getTabCount() == 2 && list.getAdapter().getItemCount() > 0);
        settle(500);
        assertEquals("运营报告", text(reports, R.id.tv_title));
        assertEquals("2017", tabs.getTabAt(0).getText());
        assertTrue(tabs.getTabAt(0).isSelected());
        assertEquals(3, list.getAdapter().getItemCount());

        // Selecting the second tab reloads the list for that year, which holds two reports.
        tabs.getTabAt(1).select();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        settle(300);
        assertEquals(2, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition needs the list laid out, which the settle above allows;
        // the first item opens the web page screen with its report URL, the same title and sharing
        // hidden.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = started();
        assertEquals(JspWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/report/2016-12.html", page.getStringExtra("detailUrl"));
        assertEquals("运营报告", page.getStringExtra("title"));
        assertTrue(page.getBooleanExtra("hideShare", false));
        // The selection stays on the second tab after the item opens.
        assertFalse(tabs.getTabAt(0).isSelected());
    }
}
