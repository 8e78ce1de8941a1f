/*
 * Drives AutoInvestActivity for a user created by signIn. The first test fills in amount and
 * period limits, checks them in AutoInvestConfirmDialog, follows the agreement link, confirms, and
 * then switches auto invest off again through AutoInvestCloseDialog, checking the status texts,
 * the toasts and the autoInvest flag on the server's account each time. The second test enters a
 * minimum above the maximum, first for amounts and then for periods, and checks that the warning
 * names each problem while no dialog opens and the flag stays off.
 */
package com.evromex.jsp.account;

import static com.evromex.jsp.account.Ui.click;
import static com.evromex.jsp.account.Ui.text;
import static com.evromex.jsp.account.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.StandInTest;
import com.evromex.jsp.ui.activity.AutoInvestActivity;
import com.evromex.jsp.ui.activity.AutoInvestAgreementActivity;
import com.evromex.jsp.ui.dialog.AutoInvestCloseDialog;
import com.evromex.jsp.ui.dialog.AutoInvestConfirmDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StandInServer;

public class AutoInvestTest extends StandInTest {

    private static final String PHONE = "13900006666";

    @Test
    public void opensWithLimitsThenCloses() {
        StandInServer.Account account = signIn(PHONE, "abc123");
        AutoInvestActivity auto = launch(AutoInvestActivity.class);
        assertEquals("未开启", text(auto, R.id.tv_auto_invest_status));
        type(auto, R.id.et_auto_invest_min_amount, "100");
        type(auto, R.id.et_auto_invest_max_amount, "5000");
        type(auto, R.id.et_auto_invest_min_period, "30");
        type(auto, R.id.et_auto_invest_max_period, "90");
        // After this one click on the reduced checkbox, the dialog's use_re row reads "否".
        click(auto, R.id.cb_auto_invest_reduced);
        click(auto, R.id.tv_auto_invest_switch);
        // The dialog shown last, which the switch click has just opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof AutoInvestConfirmDialog);
        assertEquals("100元", dialogText(confirm, R.id.tv_min_amount));
        assertEquals("5000元", dialogText(confirm, R.id.tv_max_amount));
        assertEquals("30天", dialogText(confirm, R.id.tv_min_limit));
        assertEquals("90天", dialogText(confirm, R.id.tv_max_limit));
        assertEquals("否", dialogText(confirm, R.id.use_re));

        // The agreement opens as a new activity while the dialog stays up, so the same dialog is
        // confirmed afterwards.
        confirm.findViewById(R.id.agreement).performClick();
        AutoInvestAgreementActivity agreement = next(auto, AutoInvestAgreementActivity.class);
        assertEquals("自动投标授权协议", text(agreement, R.id.tv_title));

        confirm.findViewById(R.id.tv_confirm).performClick();
        // Waits for the dialog to close instead of a fixed time; the toast and the flag are
        // checked only after that.
        waitUntil(() -> !confirm.isShowing());
        assertEquals("自动投标设置成功", ShadowToast.getTextOfLatestToast());
        // The server's account records the switch, which shows the request reached it.
        assertTrue(account.autoInvest);
        assertEquals("已开启", text(auto, R.id.tv_auto_invest_status));
        assertEquals("关闭自动投标", text(auto, R.id.tv_auto_invest_switch));

        click(auto, R.id.tv_auto_invest_switch);
        Dialog close = ShadowDialog.getLatestDialog();
        assertTrue(close instanceof AutoInvestCloseDialog);
        close.findViewById(R.id.tv_close).performClick();
        // Waits on the status text, then checks that the close dialog is gone as well.
        waitUntil(() -> "未开启".equals(text(auto, R.id.tv_auto_invest_status)));
        assertFalse(close.isShowing());
        assertEquals("自动投标已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(account.autoInvest);
        assertEquals("开启自动投标", text(auto, R.id.tv_auto_invest_switch));
    }

    @Test
    public void rejectsInvertedLimits() {
        StandInServer.Account account = signIn(PHONE, "abc123");
        AutoInvestActivity auto = launch(AutoInvestActivity.class);
        type(auto, R.id.et_auto_invest_min_amount, "5000");
        type(auto, R.id.et_auto_invest_max_amount, "100");
        click(auto, R.id.tv_auto_invest_switch);
        assertEquals("单笔最大金额不能小于最小金额", text(auto, R.id.tv_auto_invest_warning));
        // With the maximum amount cleared the amount check passes, so the second click reaches the
        // period check.
        type(auto, R.id.et_auto_invest_max_amount, "");
        type(auto, R.id.et_auto_invest_min_period, "90");
        type(auto, R.id.et_auto_invest_max_period, "30");
        click(auto, R.id.tv_auto_invest_switch);
        assertEquals("最长期限不能小于最短期限", text(auto, R.id.tv_auto_invest_warning));
        // No dialog was shown at all, as both clicks stop at a warning.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(account.autoInvest);
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
