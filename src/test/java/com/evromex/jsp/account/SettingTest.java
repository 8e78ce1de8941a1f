package com.evromex.jsp.account;

import static com.evromex.jsp.account.Ui.click;
import static com.evromex.jsp.account.Ui.opens;
import static com.evromex.jsp.account.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.evromex.jsp.R;
import com.evromex.jsp.StandInTest;
import com.evromex.jsp.ui.activity.AccountManageSubActivity;
import com.evromex.jsp.ui.activity.MainActivity;
import com.evromex.jsp.ui.activity.PwdManageActivity;
import com.evromex.jsp.ui.activity.RealNameBindCardActivity;
import com.evromex.jsp.ui.activity.RiskEstimateResultActivity;
import com.evromex.jsp.ui.activity.SafeProtectActivity;
import com.evromex.jsp.ui.activity.SettingActivity;
import com.evromex.jsp.ui.activity.ShowBankCardActivity;
import com.evromex.jsp.ui.dialog.CallDialog;
import com.evromex.jsp.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.StandInServer;

public class SettingTest extends StandInTest {

    private static final String PHONE = "13900003333";

    @Test
    public void showsTheAccountAndOpensItsRows() {
        StandInServer.Account account = signIn(PHONE, "abc123");
        account.realName = "张三";
        account.certNo = "110101199001011234";
        account.bankCardNo = "6222000011112222";
        account.bankType = "ICBC";
        account.riskScore = 25;
        SettingActivity setting = reopenedSetting();
        // The phone keeps its first three and last four digits, with four stars between.
        assertEquals("139****3333", text(setting, R.id.tv_setting_phone));
        assertEquals("已认证", text(setting, R.id.tv_setting_real_name));
        assertEquals("已绑定", text(setting, R.id.tv_setting_bank_card));
        // A stored risk score of 25 is labelled "积极型".
        assertEquals("积极型", text(setting, R.id.tv_risk_result));
        assertEquals("3.1.2", text(setting, R.id.version));

        Intent realName = opens(setting, R.id.rl_setting_name, AccountManageSubActivity.class);
        // The real-name row passes flag 0 to AccountManageSubActivity, which then shows the
        // verification page.
        assertEquals(0, realName.getIntExtra("flag", -1));
        AccountManageSubActivity page = launch(AccountManageSubActivity.class, realName);
        assertEquals("实名认证", text(page, R.id.tv_title));
        // The name keeps its first character. The 18-digit ID keeps its first five and last three
        // digits, with ten stars for the middle ten.
        assertEquals("张*", text(page, R.id.tv_am_sub_real_name));
        assertEquals("11010**********234", text(page, R.id.tv_am_sub_id));

        opens(setting, R.id.rl_setting_bank_card, ShowBankCardActivity.class);
        opens(setting, R.id.rl_setting_pwd, PwdManageActivity.class);
        // The risk row hands the stored score to the result screen.
        assertEquals(25, opens(setting, R.id.rl_setting_risk, RiskEstimateResultActivity.class).getIntExtra("score", 0));
        click(setting, R.id.rl_setting_call);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CallDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rowsWithoutRealNameLeadToVerification() {
        signIn(PHONE, "abc123");
        SettingActivity setting = reopenedSetting();
        assertEquals("未认证", text(setting, R.id.tv_setting_real_name));
        assertEquals("未绑定", text(setting, R.id.tv_setting_bank_card));
        assertEquals("未评估", text(setting, R.id.tv_risk_result));
        assertEquals(View.GONE, setting.findViewById(R.id.header).getVisibility());
        // Without a real name, the name, bank card and risk rows all lead to
        // RealNameBindCardActivity instead of their own screens.
        opens(setting, R.id.rl_setting_name, RealNameBindCardActivity.class);
        opens(setting, R.id.rl_setting_bank_card, RealNameBindCardActivity.class);
        opens(setting, R.id.rl_setting_risk, RealNameBindCardActivity.class);
    }

    @Test
    public void safeProtectFromTheIndex() {
        // ad_close_time holds the current time in whole seconds, as a string, before the main
        // screen starts.
        PrefsUtil.putValue(app(), "ad_close_time", String.valueOf(System.currentTimeMillis() / 1000));
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.safe_protect);
        SafeProtectActivity safe = next(main, SafeProtectActivity.class);
        assertEquals("安全保障", text(safe, R.id.tv_title));
        ImageView content = (ImageView) safe.findViewById(R.id.safe_protect_content);
        int width = safe.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, content.getWidth());
        // The image fills the screen width, and its height is the width times 3.001333…, truncated
        // to an int.
        assertEquals((int) (width * 3.001333333333333), content.getHeight());
    }

    /** Setting as the user sees it the second time: the first visit stores the server's values. */
    private static SettingActivity reopenedSetting() {
        launch(SettingActivity.class);
        waitUntil(() -> !"".equals(PrefsUtil.getValue(app(), "view_mobile" + PHONE, "")));
        return launch(SettingActivity.class);
    }
}
