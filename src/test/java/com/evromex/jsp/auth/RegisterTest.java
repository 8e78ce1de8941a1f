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

    private static RegisterActivity openRegister() {
        System.out.println("L0 " + System.currentTimeMillis());
        RegisterActivity register = launch(RegisterActivity.class);
        System.out.println("L1 " + System.currentTimeMillis());
        ImageView imgCode = (ImageView) register.findViewById(R.id.iv_img_code);
        waitUntil(() -> imgCode.getDrawable() instanceof BitmapDrawable);
        return register;
    }

    @Test
    public void registersInTwoSteps() {
        String phone = "13800001111";
        RegisterActivity register = openRegister();
        type(register, R.id.et_reg_phone, phone);
        type(register, R.id.et_reg_img_code, server.imgCode);
        click(register, R.id.tv_next);
        waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
        RegisterActivity2 step2 = next(register, RegisterActivity2.class);
        assertEquals(phone, text(step2, R.id.tv_phone));
        waitUntil(() -> text(step2, R.id.tv_sms_code_send_status).equals("验证码已发送至: "));

        click(step2, R.id.tv_reg_agreemnet);
        assertEquals(AgreementActivity.class.getName(),
                shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
        type(step2, R.id.et_reg_verify_code, server.smsCodes.get(phone));
        type(step2, R.id.et_reg_pwd, "abc123");
        type(step2, R.id.et_reg_invite_code, "13800002222");
        click(step2, R.id.tv_register);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RegisterSuccessDialog);
        settle(100);

        StandInServer.Account account = server.accounts.get(phone);
        assertEquals(sent("abc123"), account.password);
        assertEquals("13800002222", account.referees);
        assertEquals(phone, PrefsUtil.getValue(app(), "current_user_phone", ""));
        assertTrue(register.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_register_success_verify).performClick();
        next(step2, RealNameVerifyActivity.class);
        assertTrue(step2.isFinishing());
    }

    @Test
    public void existingPhoneShowsDialog() {
        RegisterActivity register = launch(RegisterActivity.class);
        EditText phone = (EditText) register.findViewById(R.id.et_reg_phone);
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
        server.accounts.put("13800003333", new StandInServer.Account("13800003333", sent("abc123")));
        System.out.println("T1 " + System.currentTimeMillis());
        RegisterActivity register = openRegister();
        System.out.println("T2 " + System.currentTimeMillis());
        click(register, R.id.tv_next);
        System.out.println("T3 " + System.currentTimeMillis());
        assertEquals("请输入手机号码", text(register, R.id.tv_register_warning));
        System.out.println("T4 " + System.currentTimeMillis());
        type(register, R.id.et_reg_phone, "13800004444");
        System.out.println("T5 " + System.currentTimeMillis());
        click(register, R.id.tv_next);
        System.out.println("T6 " + System.currentTimeMillis());
        assertEquals("请输入图形验证码", text(register, R.id.tv_register_warning));
        System.out.println("T7 " + System.currentTimeMillis());
        type(register, R.id.et_reg_img_code, "x" + server.imgCode);
        System.out.println("T8 " + System.currentTimeMillis());
        click(register, R.id.tv_next);
        System.out.println("T9 " + System.currentTimeMillis());
        waitUntil(() -> text(register, R.id.tv_register_warning).equals("图形验证码错误"));
        System.out.println("T10 " + System.currentTimeMillis());
        assertNull(shadowOf(register).peekNextStartedActivity());
        System.out.println("T11 " + System.currentTimeMillis());

        EditText phone = (EditText) register.findViewById(R.id.et_reg_phone);
        System.out.println("T12 " + System.currentTimeMillis());
        EditText imgCode = (EditText) register.findViewById(R.id.et_reg_img_code);
        System.out.println("T13 " + System.currentTimeMillis());
        phone.requestFocus();
        System.out.println("T14 " + System.currentTimeMillis());
        phone.setText("12345678901");
        System.out.println("T15 " + System.currentTimeMillis());
        imgCode.requestFocus();
        System.out.println("T16 " + System.currentTimeMillis());
        assertEquals("请输入正确的手机号码", text(register, R.id.tv_register_warning));
        System.out.println("T17 " + System.currentTimeMillis());
        assertEquals("", phone.getText().toString());
        System.out.println("T18 " + System.currentTimeMillis());
        phone.requestFocus();
        System.out.println("T19 " + System.currentTimeMillis());
        phone.setText("13800003333");
        System.out.println("T20 " + System.currentTimeMillis());
        imgCode.requestFocus();
        System.out.println("T21 " + System.currentTimeMillis());
        waitUntil(() -> phone.getText().length() == 0);
        System.out.println("T22 " + System.currentTimeMillis());
        assertEquals("该手机号已注册", text(register, R.id.tv_register_warning));
        System.out.println("T23 " + System.currentTimeMillis());

        Intent intent = new Intent(app(), RegisterActivity2.class)
                .putExtra("phone", "13800004444").putExtra("imgCode", server.imgCode).putExtra("token", "t");
        RegisterActivity2 step2 = launch(RegisterActivity2.class, intent);
        System.out.println("T24 " + System.currentTimeMillis());
        click(step2, R.id.tv_register);
        System.out.println("T25 " + System.currentTimeMillis());
        assertEquals("请输入验证码", text(step2, R.id.tv_register_warning));
        System.out.println("T26 " + System.currentTimeMillis());
        type(step2, R.id.et_reg_verify_code, "123456");
        System.out.println("T27 " + System.currentTimeMillis());
        click(step2, R.id.tv_register);
        System.out.println("T28 " + System.currentTimeMillis());
        assertEquals("请输入登录密码", text(step2, R.id.tv_register_warning));
        System.out.println("T29 " + System.currentTimeMillis());
        type(step2, R.id.et_reg_pwd, "abc12");
        System.out.println("T30 " + System.currentTimeMillis());
        click(step2, R.id.tv_register);
        System.out.println("T31 " + System.currentTimeMillis());
        assertEquals("密码不能少于6位", text(step2, R.id.tv_register_warning));
        System.out.println("T32 " + System.currentTimeMillis());
        type(step2, R.id.et_reg_pwd, "abcdefg");
        System.out.println("T33 " + System.currentTimeMillis());
        click(step2, R.id.tv_register);
        System.out.println("T34 " + System.currentTimeMillis());
        assertEquals("请输入6-16位数字与字母组合", text(step2, R.id.tv_register_warning));
        System.out.println("T35 " + System.currentTimeMillis());
        type(step2, R.id.et_reg_pwd, "1234567");
        System.out.println("T36 " + System.currentTimeMillis());
        click(step2, R.id.tv_register);
        System.out.println("T37 " + System.currentTimeMillis());
        assertEquals("请输入6-16位数字与字母组合", text(step2, R.id.tv_register_warning));
        System.out.println("T38 " + System.currentTimeMillis());
    }
}
