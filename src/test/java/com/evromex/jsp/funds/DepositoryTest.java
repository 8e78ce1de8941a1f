package com.evromex.jsp.funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.activity.BankDepositoryDescActivity;
import com.evromex.jsp.ui.activity.MainActivity;
import com.evromex.jsp.ui.activity.RealNameBindCardActivity;
import com.evromex.jsp.ui.dialog.BankDepositoryDialog;
import com.evromex.jsp.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DepositoryTest extends FundsTest {

    private static MainActivity accountTab() {
        PrefsUtil.putValue(app(), "ad_close_time", String.valueOf(System.currentTimeMillis() / 1000));
        MainActivity main = launch(MainActivity.class);
        settle(1000);
        main.findViewById(R.id.rb_account).performClick();
        settle(300);
        return main;
    }

    @Test
    public void accountTabOffersDepositoryUntilOpen() {
        signIn("13800000041", "abc12345");
        MainActivity main = accountTab();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof BankDepositoryDialog);
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.explain).performClick();
        BankDepositoryDescActivity desc = next(main, BankDepositoryDescActivity.class);
        assertTrue(dialog.isShowing());
        assertEquals("银行存管", text(desc, R.id.tv_title));
        ImageView content = (ImageView) desc.findViewById(R.id.bd_content);
        int width = desc.getResources().getDisplayMetrics().widthPixels;
        assertEquals((int) (width * 3.2333333333333334), content.getLayoutParams().height);
        assertTrue(content.getDrawable() != null);

        dialog.findViewById(R.id.open).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(RealNameBindCardActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noDepositoryDialogOnceOpen() {
        bound("13800000042");
        accountTab();
        assertFalse(ShadowDialog.getLatestDialog() instanceof BankDepositoryDialog);
    }
}
