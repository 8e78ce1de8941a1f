/*
 * Exercises the help screens. It covers FAQ topics opening their question lists, a question list
 * that opens one answer at a time, the customer-service call dialog, and the fee and credit
 * direction images sized to the screen width. tap clicks a list row and answerShown reads whether
 * that row's answer text is visible. assertImage compares an image view's layout size with the
 * display width.
 */
package com.evromex.jsp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.activity.CreditDirectionActivity;
import com.evromex.jsp.ui.activity.FaqActivity;
import com.evromex.jsp.ui.activity.FeeDirectionActivity;
import com.evromex.jsp.ui.activity.HelpCenterActivity;
import com.evromex.jsp.ui.activity.InfoDisclosureActivity;
import com.evromex.jsp.ui.activity.MyCreditActivity;
import com.evromex.jsp.ui.dialog.CallDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HelpTest extends WebTest {

    @Test
    public void faqTopicsOpenTheirQuestions() {
        FaqActivity faq = launch(FaqActivity.class);
        assertEquals("帮助中心", text(faq, R.id.tv_title));
        // rows and titles are parallel: the row at index i must open a help list titled titles[i].
        int[] rows = {R.id.rl_invest, R.id.rl_account, R.id.rl_bank_depository, R.id.rl_explain};
        String[] titles = {"投资问题", "账户问题", "存管问题", "名词解释"};
        for (int i = 0; i < rows.length; i++) {
            click(faq, rows[i]);
            // Each topic opens a fresh help list, which must hold more than one question.
            HelpCenterActivity help = next(faq, HelpCenterActivity.class);
            assertEquals(titles[i], text(help, R.id.tv_title));
            ListView list = (ListView) help.findViewById(R.id.lv_help_center);
            assertTrue(list.getAdapter().getCount() > 1);
        }
    }

    @Test
    public void tappedAnswerOpensAndClosesTheOthers() {
        // The flag extra picks the topic; invest is the one whose first question is checked below.
        HelpCenterActivity help = launch(HelpCenterActivity.class,
                new Intent(app(), HelpCenterActivity.class).putExtra("flag", "invest"));
        ListView list = (ListView) help.findViewById(R.id.lv_help_center);
        assertEquals("如何充值？", text(list.getChildAt(0), R.id.tv_help_title));
        assertFalse(answerShown(list, 0));
        // Tapping a closed row opens its answer, tapping another row closes the first and opens
        // the second, and tapping an open row closes it, so at most one answer shows at a time.
        tap(list, 0);
        assertTrue(answerShown(list, 0));
        assertTrue(text(list.getChildAt(0), R.id.tv_help_content).startsWith("PC：【注册账号】"));
        tap(list, 1);
        assertFalse(answerShown(list, 0));
        assertTrue(answerShown(list, 1));
        tap(list, 1);
        assertFalse(answerShown(list, 1));
    }

    @Test
    public void customerServiceDialogDialsTheLine() {
        FaqActivity faq = launch(FaqActivity.class);
        click(faq, R.id.customer_service);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CallDialog && dialog.isShowing());
        // Cancel must close the dialog without starting anything, which started() returning null
        // confirms.
        click(dialog.getWindow().getDecorView(), R.id.tv_call_cancel);
        assertFalse(dialog.isShowing());
        assertNull(started());

        click(faq, R.id.customer_service);
        dialog = ShadowDialog.getLatestDialog();
        // The dialog is fetched again because the second click shows a new one; confirm must close
        // it and start an ACTION_DIAL Intent, which only fills the number into the dialer rather
        // than placing the call.
        click(dialog.getWindow().getDecorView(), R.id.tv_call_confirm);
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void feeAndCreditDirectionsFillTheScreenWidth() {
        InfoDisclosureActivity disclosure = launch(InfoDisclosureActivity.class);
        click(disclosure, R.id.fee_direction);
        FeeDirectionActivity fee = next(disclosure, FeeDirectionActivity.class);
        assertEquals("资费说明", text(fee, R.id.tv_title));
        // The ratio is height over width: for a 480-pixel-wide display the image must be 480 wide
        // and (int)(480 * 1.8) = 864 high.
        assertImage(fee.findViewById(R.id.content), 1.8);

        MyCreditActivity credit = launch(MyCreditActivity.class);
        click(credit, R.id.credit_direction);
        CreditDirectionActivity direction = next(credit, CreditDirectionActivity.class);
        assertEquals("积分说明", text(direction, R.id.tv_title));
        // Given to full double precision because assertImage truncates width * ratio to int, and a
        // rounded ratio could shift the result by a pixel.
        assertImage(direction.findViewById(R.id.content), 2.1066666666666665);
    }

    private static void assertImage(View image, double ratio) {
        int width = app().getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, image.getLayoutParams().width);
        // The cast truncates toward zero, so the screen's height must come out of the same
        // truncation to match.
        assertEquals((int) (width * ratio), image.getLayoutParams().height);
    }

    private static void tap(ListView list, int position) {
        // performItemClick goes through the list's item-click listener with the row view, position
        // and id; the short settle lets the resulting view changes run.
        list.performItemClick(list.getChildAt(position), position, position);
        settle(100);
    }

    private static boolean answerShown(ListView list, int position) {
        // getChildAt counts on-screen rows, so positions match adapter positions only while the
        // list sits at its top.
        return list.getChildAt(position).findViewById(R.id.tv_help_content).getVisibility() == View.VISIBLE;
    }
}
