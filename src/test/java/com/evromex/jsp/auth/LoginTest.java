package com.evromex.jsp.auth;

import static com.evromex.jsp.auth.Screens.click;
import static com.evromex.jsp.auth.Screens.text;
import static com.evromex.jsp.auth.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.evromex.jsp.R;
import com.evromex.jsp.StandInTest;
import com.evromex.jsp.ui.activity.LoginActivity;
import com.evromex.jsp.ui.activity.SettingActivity;
import com.evromex.jsp.ui.dialog.LogoutDialog;
import com.evromex.jsp.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.StandInServer;

public class LoginTest extends StandInTest {

    @Test
    public void logsInAndOut() {
        String phone = "13800005555";
        server.accounts.put(phone, new StandInServer.Account(phone, sent("abc123")));
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_pwd, "abc123");
        click(login, R.id.tv_login);
        waitUntil(login::isFinishing);
        assertEquals(phone, PrefsUtil.getValue(app(), "current_user_phone", ""));
        assertEquals("abc123", PrefsUtil.getValue(app(), "current_user_pwd", ""));

        SettingActivity setting = launch(SettingActivity.class);
        // Logout waits until settings has stored the masked phone from the server, so the account
        // load is done before the dialog is used.
        waitUntil(() -> "138****5555".equals(PrefsUtil.getValue(app(), "view_mobile" + phone, "")));
        click(setting, R.id.tv_setting_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LogoutDialog);
        dialog.findViewById(R.id.tv_logout_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(setting.isFinishing());
        assertEquals("", PrefsUtil.getValue(app(), "current_user_phone", ""));
        assertEquals("", PrefsUtil.getValue(app(), "current_user_pwd", ""));
        // The broadcast is found among every intent the application sent, by its action alone.
        assertTrue(shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(intent -> "log_out".equals(intent.getAction())));
    }

    @Test
    public void loginShowsMistakes() {
        String phone = "13800006666";
        server.accounts.put(phone, new StandInServer.Account(phone, sent("abc123")));
        LoginActivity login = launch(LoginActivity.class);
        // Checks run in order: phone, then password, and only then the server. Its refusal of the
        // wrong password arrives later, so it is waited for.
        click(login, R.id.tv_login);
        assertEquals("请输入手机号码", text(login, R.id.tv_login_error));
        type(login, R.id.et_login_phone, phone);
        click(login, R.id.tv_login);
        assertEquals("请输入登录密码", text(login, R.id.tv_login_error));
        type(login, R.id.et_login_pwd, "abc124");
        click(login, R.id.tv_login);
        waitUntil(() -> text(login, R.id.tv_login_error).equals("用户名或密码错误"));
        assertFalse(login.isFinishing());
        assertEquals("", PrefsUtil.getValue(app(), "current_user_phone", ""));
    }
}
