/*
 * Robolectric tests of the daily sign-in screen. Opened with isSigned "0", the screen signs the
 * account in for today, adds 10 points and shows a success dialog, and its gift and record buttons
 * open their dialogs. When the day's sign-in is the seventh, a reward dialog shows instead, and
 * confirming it leads to the red envelope list. Opened with isSigned "1", the screen signs nothing
 * in.
 */
package com.evromex.jsp.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.activity.RedEnvelopeActivity;
import com.evromex.jsp.ui.activity.SignInActivity;
import com.evromex.jsp.ui.dialog.SignGiftDialog;
import com.evromex.jsp.ui.dialog.SignRecordDialog;
import com.evromex.jsp.ui.dialog.SignSuccessDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import stub.StandInServer;

public class SignInTest extends ContentTest {

    private static final Calendar NOW = Calendar.getInstance();
    /**
     * Calendar months count from 0, so 1 is added to get the month the screen shows; for example,
     * June gives 6.
     */
    private static final int MONTH = NOW.get(Calendar.MONTH) + 1;

    /**
     * Passes isSigned to the screen and waits until the day count has text, so callers see the
     * loaded page.
     */
    private static SignInActivity open(String isSigned) {
        Intent intent = new Intent(app(), SignInActivity.class).putExtra("isSigned", isSigned);
        SignInActivity signIn = launch(SignInActivity.class, intent);
        waitUntil(() -> text(signIn, R.id.day).length() > 0);
        return signIn;
    }

    @Test
    public void signsInForTheDay() {
        StandInServer.Account a = signIn("13800005201", "abc12345");
        SignInActivity signIn = open("0");
        // The day's sign-in adds 10 points to an account that started with none.
        assertEquals(10, a.points);
        assertEquals(MONTH + "月份", text(signIn, R.id.current_month));
        assertEquals("1", text(signIn, R.id.day));
        assertEquals("累计签到7天，可获得2元红包", text(signIn, R.id.desc));
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success instanceof SignSuccessDialog);
        assertEquals("签到成功", text(success.getWindow().getDecorView(), R.id.desc));
        assertEquals("确定", text(success.getWindow().getDecorView(), R.id.confirm));
        // Confirming the success dialog closes it and starts no other screen.
        success.findViewById(R.id.confirm).performClick();
        assertFalse(success.isShowing());
        assertNull(shadowOf(signIn).getNextStartedActivity());

        signIn.findViewById(R.id.gift).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SignGiftDialog);
        ShadowDialog.getLatestDialog().dismiss();
        settle(50);
        signIn.findViewById(R.id.sign_record).performClick();
        Dialog record = ShadowDialog.getLatestDialog();
        assertTrue(record instanceof SignRecordDialog);
        settle(100);
        assertEquals(NOW.get(Calendar.YEAR) + "年", text(record.getWindow().getDecorView(), R.id.year));
        GridView months = (GridView) record.findViewById(R.id.gridView);
        assertEquals(12, months.getChildCount());
        // Grid children count from 0, so month M sits at index M-1. MONTH % 12 is the following
        // month's index, so December (12) wraps to index 0, January, which shows no sign-ins.
        assertEquals(MONTH + "月", text(months.getChildAt(MONTH - 1), R.id.month));
        assertEquals("1天", text(months.getChildAt(MONTH - 1), R.id.count));
        assertEquals("无", text(months.getChildAt(MONTH % 12), R.id.count));
    }

    @Test
    public void seventhDayBringsRedEnvelope() {
        StandInServer.Account a = signIn("13800005202", "abc12345");
        int today = NOW.get(Calendar.DAY_OF_MONTH);
        // Stores six earlier sign-ins this month, each worth 10 points, skipping today so that
        // today's becomes the seventh. Days after today may be used: on the 3rd it stores days 1,
        // 2, 4, 5, 6 and 7.
        for (int day = 1; a.signIns.size() < 6; day++) {
            if (day != today) {
                a.signIns.put(String.format("%d-%02d-%02d", NOW.get(Calendar.YEAR), MONTH, day), 10);
            }
        }
        SignInActivity signIn = open("0");
        assertEquals("7", text(signIn, R.id.day));
        // With 7 days reached, the next goal shown is 14 days.
        assertEquals("累计签到14天，可获得5元红包", text(signIn, R.id.desc));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("亲，恭喜您累计签到7天，\n获得2元红包！", text(reward.getWindow().getDecorView(), R.id.desc));
        // Confirming the reward opens the red envelope list, whose first row must show the new
        // envelope of 2.
        reward.findViewById(R.id.confirm).performClick();
        View envelope = row(list(next(signIn, RedEnvelopeActivity.class), R.id.rv_available_red_envelope, 2), 0);
        assertEquals("2 签到红包", text(envelope, R.id.amount) + " " + text(envelope, R.id.name));

        // Clearing Robolectric's dialog record means any dialog seen afterwards comes from the
        // second opening.
        ShadowDialog.reset();
        open("1");
        // Points stay at 10 because nothing is signed in again.
        assertEquals(10, a.points);
        assertFalse(ShadowDialog.getLatestDialog() instanceof SignSuccessDialog);
    }
}
