package com.evromex.jsp.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.model.BidPo;
import com.evromex.jsp.ui.activity.InvestBidDetailActivity;
import com.evromex.jsp.ui.dialog.ImageViewerDialog;
import com.evromex.jsp.ui.dialog.ProfitCalDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

public class BidDetailTest extends InvestScreens {

    private static InvestBidDetailActivity open(BidPo bid) {
        InvestBidDetailActivity detail = launch(InvestBidDetailActivity.class,
                new Intent(app(), InvestBidDetailActivity.class).putExtra("bidPo", bid));
        settle(1500);
        return detail;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The down page, on the tab of that index. */
    private static View downPage(InvestBidDetailActivity detail, int tab) {
        ((ViewPager) detail.findViewById(R.id.vvp_ibd)).setCurrentItem(1);
        ((ViewPager) detail.findViewById(R.id.vp_ibd)).setCurrentItem(tab);
        settle(300);
        return detail.getWindow().getDecorView();
    }

    @Test
    public void upPageShowsFiguresAndProgress() throws IOException {
        BidPo bid = bid("appProjectListSell", "10002");
        View page = open(bid).getWindow().getDecorView();
        assertEquals("车贷宝 A1706012", text(page, R.id.tv_ibd_name));
        assertEquals("10.00", text(page, R.id.tv_ibd_apr));
        assertEquals("3个月", text(page, R.id.tv_ibd_horizon));
        assertEquals("200000元", text(page, R.id.tv_ibd_loan_amount));
        assertEquals("76600元", text(page, R.id.tv_ibd_surplus));
        assertEquals("100元", text(page, R.id.tv_ibd_start_amount));
        assertEquals("到期还本付息", text(page, R.id.tv_ibd_repay_way));
        assertEquals(bid.getInvestAvlDate(), text(page, R.id.tv_ibd_starting_date));
        assertEquals(61, ((SeekBar) page.findViewById(R.id.seekBar)).getProgress());
        assertEquals("61.7%", text(page, R.id.progress));
        assertEquals("立即投资", text(page, R.id.tv_ibd_invest_immediately));
    }

    @Test
    public void preheatAndSoldOutBidsCannotBeInvested() throws IOException {
        BidPo preheat = bid("appProjectListPreheat", "10006");
        InvestBidDetailActivity detail = open(preheat);
        View button = detail.findViewById(R.id.tv_ibd_invest_immediately);
        assertEquals(preheat.getInvestAvlDate() + "开始可投", ((TextView) button).getText().toString());
        assertFalse(button.isClickable());
        assertEquals(View.VISIBLE, downPage(detail, 0).findViewById(R.id.ll_ibd_lock).getVisibility());

        button = open(bid("appProjectListSellOutMerge", "9001")).findViewById(R.id.tv_ibd_invest_immediately);
        assertEquals("已售罄", ((TextView) button).getText().toString());
        assertFalse(button.isClickable());
    }

    @Test
    public void downPageShowsBorrowerCertificatesAndAudit() throws IOException {
        InvestBidDetailActivity detail = open(bid("appProjectListSell", "10002"));
        View page = downPage(detail, 0);
        assertEquals(View.GONE, page.findViewById(R.id.ll_ibd_lock).getVisibility());
        assertEquals("借款人以名下车辆办理抵押登记，车辆评估价值三十万元，借款用于经营周转。", text(page, R.id.tv_project_info_announce));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tl_not_enterprise).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tl_enterprise).getVisibility());
        assertEquals("李** 29岁 江苏苏州 女 未婚", String.join(" ", text(page, R.id.name), text(page, R.id.age),
                text(page, R.id.address), text(page, R.id.gender), text(page, R.id.marriage)));
        GridView audit = (GridView) page.findViewById(R.id.gridView);
        assertEquals(6, audit.getAdapter().getCount());
        assertEquals("车辆登记证", audit.getAdapter().getItem(3));

        RecyclerView certs = (RecyclerView) page.findViewById(R.id.rv_cert);
        assertEquals(3, certs.getAdapter().getItemCount());
        row(certs, 1).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer instanceof ImageViewerDialog && viewer.isShowing());
        assertEquals("2/3", text(viewer.getWindow().getDecorView(), R.id.tv_image_viewer));
        ((ViewPager) viewer.findViewById(R.id.vp_image_viewer)).setCurrentItem(2);
        assertEquals("3/3", text(viewer.getWindow().getDecorView(), R.id.tv_image_viewer));
        viewer.dismiss();

        detail.onBackPressed();
        assertEquals(0, ((ViewPager) detail.findViewById(R.id.vvp_ibd)).getCurrentItem());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void enterpriseBidShowsEnterpriseTable() throws IOException {
        View page = downPage(open(bid("appProjectListSell", "10003")), 0);
        assertEquals(View.GONE, page.findViewById(R.id.tl_not_enterprise).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tl_enterprise).getVisibility());
        assertEquals("杭州某某贸易有限公司 批发零售 91330100MA2XXXX12X 陈**", String.join(" ", text(page, R.id.enterprise_name),
                text(page, R.id.enterprise_industry), text(page, R.id.enterprise_no), text(page, R.id.enterprise_person)));
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.rv_cert)).getAdapter().getItemCount());
        assertEquals(6, ((GridView) page.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    @Test
    public void qnaTabListsTheQuestions() throws IOException {
        View page = downPage(open(bid("appProjectListSell", "10002")), 1);
        List<String> rows = rows((RecyclerView) page.findViewById(R.id.recyclerView));
        assertEquals(9, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("如何计算收益？ （1）以天计算："));
    }

    @Test
    public void recordsTabShowsTopInvestorAndPages() throws IOException {
        View page = downPage(open(bid("appProjectListSell", "10002")), 2);
        assertEquals("159****7219", text(page, R.id.top_username));
        assertEquals("9400.00元", text(page, R.id.top_amount));
        RecyclerView records = (RecyclerView) page.findViewById(R.id.rv_invest_detail);
        assertEquals(30, records.getAdapter().getItemCount());
        assertTrue(String.join(" ", texts(row(records, 0))).matches("133\\*\\*\\*\\*1320 \\S+ \\S+ 8100.00"));

        records.scrollBy(0, 100000);
        waitUntil(() -> records.getAdapter().getItemCount() == 45);
        records.scrollBy(0, 100000);
        settle(500);
        assertEquals(45, records.getAdapter().getItemCount());
    }

    @Test
    public void profitCalculatorByMonthOrDay() throws IOException {
        InvestBidDetailActivity detail = open(bid("appProjectListSell", "10002"));
        detail.findViewById(R.id.calc).performClick();
        Dialog calc = ShadowDialog.getLatestDialog();
        assertTrue(calc instanceof ProfitCalDialog && calc.isShowing());
        View view = calc.getWindow().getDecorView();
        assertEquals("10.00 3 月", String.join(" ", text(view, R.id.et_cal_apr), text(view, R.id.et_cal_horizon), text(view, R.id.horizon_unit)));
        ((EditText) view.findViewById(R.id.et_cal_amount)).setText("10000");
        assertEquals("250.00", text(view, R.id.tv_cal_result));

        view.findViewById(R.id.select_horizon).performClick();
        settle(100);
        View picker = view.findViewById(R.id.picker);
        float y = picker.getHeight() / 2f + picker.getResources().getDisplayMetrics().density * 50;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        view.findViewById(R.id.confirm).performClick();
        assertEquals("天", text(view, R.id.horizon_unit));
        assertEquals("8.22", text(view, R.id.tv_cal_result));
        assertEquals(View.GONE, view.findViewById(R.id.picker_layout).getVisibility());
    }
}
