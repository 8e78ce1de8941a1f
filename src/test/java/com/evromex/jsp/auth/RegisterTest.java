/*
 * Covers two-step registration: RegisterActivity takes the phone and image code, RegisterActivity2
 * takes the SMS code, password and invite code, and a success dialog leads on to real-name
 * verification. Tests read the accepted codes straight from StandInServer fields (imgCode,
 * smsCodes) and seed or inspect server.accounts to set up and check outcomes. Moving focus off the
 * phone field is what triggers the phone check, so the existing-user and bad-number paths are
 * reached by focus changes rather than clicks. registerShowsMistakes walks the warnings in the
 * order the screens check them.
 */
package com.evromex.jsp.auth;

import static com.evromex.jsp.auth.Screens.click;
import static com.evromex.jsp.auth.Screens.text;
import static com.evromex.jsp.auth.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.evromex.jsp.R;
import com.evromex.jsp.StandInTest;
import com.evromex.jsp.ui.activity.AgreementActivity;
import com.evromex.jsp.ui.activity.LoginActivity;
import com.evromex.jsp.ui.activity.RealNameVerifyActivity;
import com.evromex.jsp.ui.activity.RegisterActivity;
import com.evromex.jsp.ui.activity.RegisterActivity2;
import com.evromex.jsp.ui.dialog.ExistingUserDialog;
import com.evromex.jsp.ui.dialog.RegisterSuccessDialog;
import com.evromex.jsp.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.StandInServer;

public class RegisterTest extends StandInTest {

    /**
     * Launches the first step and waits until the image code has loaded as a bitmap and the latest
     * dialog is no longer showing, so typing does not race the startup requests.
     */
    private static RegisterActivity openRegister() {
        RegisterActivity register = launch(RegisterActivity.class);
        ImageView imgCode = (ImageView) register.findViewById(R.id.iv_img_code);
        waitUntil(() -> imgCode.getDrawable() instanceof BitmapDrawable
                && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        return register;
    }

    @Test
    public void registersInTwoSteps() {
        String phone = "13800001111";
        RegisterActivity register = openRegister();
        type(register, R.id.et_reg_phone, phone);
        // server.imgCode holds the code the server accepts, so typing it lets the image-code check
        // pass.
        type(register, R.id.et_reg_img_code, server.imgCode);
        click(register, R.id.tv_next);
        // The second step starts only after the server answers, so the test waits for an intent
        // before reading it.
        waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
        RegisterActivity2 step2 = next(register, RegisterActivity2.class);
        assertEquals(phone, text(step2, R.id.tv_phone));
        waitUntil(() -> text(step2, R.id.tv_sms_code_send_status).equals("验证码已发送至: "));

        click(step2, R.id.tv_reg_agreemnet);
        assertEquals(AgreementActivity.class.getName(),
                shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
        // Picks a code that surely differs from the one sent: if the sent code is 000000 it types
        // 111111, otherwise 000000, so the first attempt always fails with the SMS-code warning.
        type(step2, R.id.et_reg_verify_code, "000000".equals(server.smsCodes.get(phone)) ? "111111" : "000000");
        type(step2, R.id.et_reg_pwd, "abc123");
        type(step2, R.id.et_reg_invite_code, "13800002222");
        click(step2, R.id.tv_register);
        waitUntil(() -> text(step2, R.id.tv_register_warning).equals("短信验证码错误"));
        type(step2, R.id.et_reg_verify_code, server.smsCodes.get(phone));
        click(step2, R.id.tv_register);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RegisterSuccessDialog);
        settle(100);

        StandInServer.Account account = server.accounts.get(phone);
        // The stored password is compared with sent("abc123"), not the plain text, so it matches
        // whatever form the client sends.
        assertEquals(sent("abc123"), account.password);
        // The invite code typed in step two ends up in the account's referees field.
        assertEquals("13800002222", account.referees);
        assertEquals(phone, PrefsUtil.getValue(app(), "current_user_phone", ""));
        // The first step is already finishing once registration succeeds, so going back does not
        // return to it.
        assertTrue(register.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_register_success_verify).performClick();
        next(step2, RealNameVerifyActivity.class);
        assertTrue(step2.isFinishing());
    }

    @Test
    public void failedSmsCodeCanBeAskedAgain() {
        // Prefixing "x" makes the code differ from server.imgCode, so the SMS request that step
        // two makes on launch fails with the image-code warning.
        String imgCode = "x" + server.imgCode;
        Intent intent = new Intent(app(), RegisterActivity2.class)
                .putExtra("phone", "13800005555").putExtra("imgCode", imgCode).putExtra("token", "t");
        RegisterActivity2 step2 = launch(RegisterActivity2.class, intent);
        waitUntil(() -> text(step2, R.id.tv_register_warning).equals("图形验证码错误"));
        settle(100);
        // After that failure the get-code button must be clickable again so the user can retry.
        assertTrue(step2.findViewById(R.id.tv_get_verify_code).isClickable());
        // Making the server accept the prefixed code lets the retry succeed with the same intent
        // extras.
        server.imgCode = imgCode;
        click(step2, R.id.tv_get_verify_code);
        waitUntil(() -> text(step2, R.id.tv_sms_code_send_status).equals("验证码已发送至: "));
        assertTrue(server.smsCodes.containsKey("13800005555"));
    }

    @Test
    public void existingPhoneShowsDialog() {
        RegisterActivity register = launch(RegisterActivity.class);
        EditText phone = (EditText) register.findViewById(R.id.et_reg_phone);
        // Setting the text while the phone field has focus and then moving focus away is what
        // fires the phone check; the existing-user dialog shows that the server treats 13900000000
        // as registered.
        phone.requestFocus();
        phone.setText("13900000000");
        register.findViewById(R.id.et_reg_img_code).requestFocus();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ExistingUserDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_existing_user_login).performClick();
        next(register, LoginActivity.class);
        assertTrue(register.isFinishing());
    }

    @Test
    public void registerShowsMistakes() {
        // Seeds an account so that 13800003333 counts as registered for the duplicate-phone check
        // further down.
        server.accounts.put("13800003333", new StandInServer.Account("13800003333", sent("abc123")));
        RegisterActivity register = openRegister();
        click(register, R.id.tv_next);
        assertEquals("请输入手机号码", text(register, R.id.tv_register_warning));
        type(register, R.id.et_reg_phone, "13800004444");
        click(register, R.id.tv_next);
        assertEquals("请输入图形验证码", text(register, R.id.tv_register_warning));
        // A wrong image code passes the local checks and fails only on the server, so no next
        // screen is started.
        type(register, R.id.et_reg_img_code, "x" + server.imgCode);
        click(register, R.id.tv_next);
        waitUntil(() -> text(register, R.id.tv_register_warning).equals("图形验证码错误"));
        assertNull(shadowOf(register).peekNextStartedActivity());

        EditText phone = (EditText) register.findViewById(R.id.et_reg_phone);
        EditText imgCode = (EditText) register.findViewById(R.id.et_reg_img_code);
        phone.requestFocus();
        // An eleven-digit number starting 12 is rejected locally as a wrong phone number, and the
        // field is cleared.
        phone.setText("12345678901");
        imgCode.requestFocus();
        assertEquals("请输入正确的手机号码", text(register, R.id.tv_register_warning));
        assertEquals("", phone.getText().toString());
        phone.requestFocus();
        phone.setText("13800003333");
        imgCode.requestFocus();
        // The registered-phone check needs a server reply, so the test waits until the field is
        // cleared before reading the warning.
        waitUntil(() -> phone.getText().length() == 0);
        assertEquals("该手机号已注册", text(register, R.id.tv_register_warning));

        Intent intent = new Intent(app(), RegisterActivity2.class)
                .putExtra("phone", "13800004444").putExtra("imgCode", server.imgCode).putExtra("token", "t");
        RegisterActivity2 step2 = launch(RegisterActivity2.class, intent);
        click(step2, R.id.tv_register);
        assertEquals("请输入验证码", text(step2, R.id.tv_register_warning));
        type(step2, R.id.et_reg_verify_code, "123456");
        click(step2, R.id.tv_register);
        assertEquals("请输入登录密码", text(step2, R.id.tv_register_warning));
        // Five characters trips the length rule; abcdefg (letters only) and 1234567 (digits only)
        // both trip the mixing rule, so a password needs 6 to 16 characters with both letters and
        // digits.
        type(step2, R.id.et_reg_pwd, "abc12");
        click(step2, R.id.tv_register);
        assertEquals("密码不能少于6位", text(step2, R.id.tv_register_warning));
        type(step2, R.id.et_reg_pwd, "abcdefg");
        click(step2, R.id.tv_register);
        assertEquals("请输入6-16位数字与字母组合", text(step2, R.id.tv_register_warning));
        type(step2, R.id.et_reg_pwd, "1234567");
        click(step2, R.id.tv_register);
        assertEquals("请输入6-16位数字与字母组合", text(step2, R.id.tv_register_warning));
    }
}
