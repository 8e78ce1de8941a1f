package com.evromex.jsp.auth;

import static com.evromex.jsp.auth.Screens.click;
import static com.evromex.jsp.auth.Screens.text;
import static com.evromex.jsp.auth.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.evromex.jsp.R;
import com.evromex.jsp.StandInTest;
import com.evromex.jsp.ui.activity.AccountManageSubActivity;
import com.evromex.jsp.ui.activity.FindPwdActivity;
import com.evromex.jsp.ui.activity.LoginActivity;
import com.evromex.jsp.ui.activity.PaymentPwdActivity;
import com.evromex.jsp.ui.activity.PwdManageActivity;
import com.evromex.jsp.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.StandInServer;

public class PasswordTest extends StandInTest {

    @Test
    public void findsPasswordThenLogsInWithIt() {
        String phone = "13800007777";
        StandInServer.Account account = new StandInServer.Account(phone, sent("abc123"));
        server.accounts.put(phone, account);
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_forget_pwd);
        FindPwdActivity find = next(login, FindPwdActivity.class);
        ImageView imgCode = (ImageView) find.findViewById(R.id.iv_img_code);
        // The image code is typed only once its picture has loaded as a bitmap.
        waitUntil(() -> imgCode.getDrawable() instanceof BitmapDrawable);
        type(find, R.id.et_find_pwd_phone, phone);
        type(find, R.id.et_img_code, server.imgCode);
        click(find, R.id.tv_find_pwd_code);
        // The SMS code is read from the server only after this toast confirms it was sent.
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(find, R.id.et_find_pwd_code, server.smsCodes.get(phone));
        // Both steps live in one FindPwdActivity: next step brings up the new-password field on
        // the same screen.
        click(find, R.id.tv_find_pwd_next_step);
        type(find, R.id.et_new_pwd, "xyz789");
        click(find, R.id.tv_find_pwd_accomplish);
        waitUntil(find::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(sent("xyz789"), account.password);

        // The login screen that opened the reset is still there and now accepts the new password.
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_pwd, "xyz789");
        click(login, R.id.tv_login);
        waitUntil(login::isFinishing);
        assertEquals(phone, PrefsUtil.getValue(app(), "current_user_phone", ""));
    }

    @Test
    public void changesLoginPassword() {
        StandInServer.Account account = signIn("13800008888", "abc123");
        PwdManageActivity manage = launch(PwdManageActivity.class);
        click(manage, R.id.rl_login_pwd);
        AccountManageSubActivity change = next(manage, AccountManageSubActivity.class);
        assertEquals("修改登录密码", text(change, R.id.tv_title));
        type(change, R.id.et_am_sub_original_login_pwd, "abc123");
        type(change, R.id.et_am_sub_new_login_pwd, "abc456");
        type(change, R.id.et_am_sub_new_login_pwd_again, "abc456");
        click(change, R.id.tv_am_sub_login_pwd_confirm);
        waitUntil(change::isFinishing);
        assertEquals("登录密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(sent("abc456"), account.password);
        // The saved plain password follows the change, so it stays equal to the server's password.
        assertEquals("abc456", PrefsUtil.getValue(app(), "current_user_pwd", ""));
    }

    @Test
    public void setsPaymentPassword() {
        String phone = "13800009999";
        StandInServer.Account account = signIn(phone, "abc123");
        PwdManageActivity manage = launch(PwdManageActivity.class);
        assertEquals("未设置", text(manage, R.id.tv_pay_pwd_status));
        click(manage, R.id.rl_pay_pwd);
        // The payment-password row first shows an SMS section inside the manager; the button
        // reading 60秒 marks the code as sent.
        assertEquals(View.VISIBLE, manage.findViewById(R.id.ll_pay_pwd_sms).getVisibility());
        click(manage, R.id.tv_pay_pwd_get_code);
        waitUntil(() -> "60秒".equals(text(manage, R.id.tv_pay_pwd_get_code)));
        type(manage, R.id.et_pay_pwd_sms_code, server.smsCodes.get(phone));
        click(manage, R.id.tv_pay_pwd_next);
        // Next opens PaymentPwdActivity, where the new payment password is entered twice.
        PaymentPwdActivity pay = next(manage, PaymentPwdActivity.class);
        type(pay, R.id.et_am_sub_new_payment_pwd, "pay123");
        type(pay, R.id.et_am_sub_new_payment_pwd_again, "pay123");
        click(pay, R.id.tv_am_sub_payment_pwd_next_step);
        waitUntil(pay::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(sent("pay123"), account.payPassword);
        // pay_pwd_set plus the phone is stored as "IS" once the server accepts the payment
        // password.
        assertEquals("IS", PrefsUtil.getValue(app(), "pay_pwd_set" + phone, ""));
    }

    @Test
    public void passwordScreensShowMistakes() {
        // Runs signed out. The find-password checks stop at the first missing field, and the wrong
        // image code is only reported after the server answers.
        FindPwdActivity find = launch(FindPwdActivity.class);
        click(find, R.id.tv_find_pwd_code);
        assertEquals("请输入手机号码", text(find, R.id.tv_step_one_warning));
        type(find, R.id.et_find_pwd_phone, "13800001234");
        click(find, R.id.tv_find_pwd_code);
        assertEquals("请输入图形验证码", text(find, R.id.tv_step_one_warning));
        type(find, R.id.et_img_code, "wrong");
        click(find, R.id.tv_find_pwd_code);
        waitUntil(() -> "图形验证码错误".equals(text(find, R.id.tv_step_one_warning)));
        click(find, R.id.tv_find_pwd_next_step);
        assertEquals("请输入验证码", text(find, R.id.tv_step_one_warning));
        // Any six-digit code gets past step one here, and on step two seven letters fail the 6 to
        // 16 mixed rule.
        type(find, R.id.et_find_pwd_code, "123456");
        click(find, R.id.tv_find_pwd_next_step);
        type(find, R.id.et_new_pwd, "abcdefg");
        click(find, R.id.tv_find_pwd_accomplish);
        assertEquals("请输入6-16位数字与字母组合", text(find, R.id.tv_step_two_warning));

        signIn("13800001234", "abc123");
        // Flag 4 with this title opens the change-login-password form directly.
        AccountManageSubActivity change = launch(AccountManageSubActivity.class,
                new Intent(app(), AccountManageSubActivity.class).putExtra("flag", 4).putExtra("title", "修改登录密码"));
        // Columns are original, new, again and the expected warning. Each row fills one more field
        // or breaks one more rule, and the first failing check decides the text.
        String[][] loginCases = {
                {"", "", "", "请输入原密码"},
                {"abc123", "", "", "请输入新登录密码"},
                {"abc123", "abc12", "", "密码不得少于6位"},
                {"abc123", "abcdefg", "", "密码不能是纯数字或纯英文"},
                {"abc123", "abc456", "", "请输入确认登录密码"},
                {"abc123", "abc456", "abc457", "两次输入不一致"},
                {"abc123", "abc123", "abc123", "新密码不得与原密码一致"},
        };
        for (String[] c : loginCases) {
            type(change, R.id.et_am_sub_original_login_pwd, c[0]);
            type(change, R.id.et_am_sub_new_login_pwd, c[1]);
            type(change, R.id.et_am_sub_new_login_pwd_again, c[2]);
            click(change, R.id.tv_am_sub_login_pwd_confirm);
            assertEquals(c[3], text(change, R.id.tv_am_sub_login_pwd_warning));
        }
        // Every local check passes with a wrong original password. The refusal comes from the
        // server as a toast and the form stays open.
        type(change, R.id.et_am_sub_original_login_pwd, "abc999");
        type(change, R.id.et_am_sub_new_login_pwd, "abc456");
        type(change, R.id.et_am_sub_new_login_pwd_again, "abc456");
        click(change, R.id.tv_am_sub_login_pwd_confirm);
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        PaymentPwdActivity pay = launch(PaymentPwdActivity.class,
                new Intent(app(), PaymentPwdActivity.class).putExtra("smsCode", "000000"));
        // Columns are new, again and warning: "pay12" is five characters and "123456" only digits.
        String[][] payCases = {
                {"", "", "请输入支付密码"},
                {"pay12", "", "支付密码长度不能小于6位"},
                {"123456", "", "密码不能是纯数字或英文"},
                {"pay123", "", "请确认支付密码"},
                {"pay123", "pay124", "两次输入不一致"},
        };
        for (String[] c : payCases) {
            type(pay, R.id.et_am_sub_new_payment_pwd, c[0]);
            type(pay, R.id.et_am_sub_new_payment_pwd_again, c[1]);
            click(pay, R.id.tv_am_sub_payment_pwd_next_step);
            assertEquals(c[2], text(pay, R.id.tv_payment_pwd_warning));
        }
    }
}
