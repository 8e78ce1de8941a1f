/*
 * Drives the real-name screens against StandInServer after signIn, then checks both where the
 * screen goes next and what the server account and the stored preferences end up holding. The
 * plain verify screen goes on to lock-pattern setup. The bind-card variant goes on to the bank
 * card screen, and reopening it once a name is known skips straight ahead. The last test checks
 * the inline warnings shown before any request and the toast shown when the server rejects the
 * number.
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

import com.evromex.jsp.R;
import com.evromex.jsp.StandInTest;
import com.evromex.jsp.ui.activity.BankCardManageActivity;
import com.evromex.jsp.ui.activity.CreateLockPatternActivity;
import com.evromex.jsp.ui.activity.RealNameBindCardActivity;
import com.evromex.jsp.ui.activity.RealNameVerifyActivity;
import com.evromex.jsp.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.StandInServer;

public class RealNameTest extends StandInTest {

    /**
     * An 18-character identity number that the tests share; the bank card screen is expected to
     * show it masked, as asserted in bindCardFlowGoesOnToBankCard.
     */
    private static final String ID = "110101199001011234";

    @Test
    public void verifiesRealName() {
        String phone = "13700001111";
        StandInServer.Account account = signIn(phone, "abc123");
        RealNameVerifyActivity verify = launch(RealNameVerifyActivity.class);
        type(verify, R.id.et_real_name, "张三");
        type(verify, R.id.et_id, ID);
        click(verify, R.id.tv_real_name_verify_confirm);
        // The screen finishes only after the server replies, so waiting on isFinishing keeps the
        // toast and started-activity checks from running before that reply arrives.
        waitUntil(verify::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        Intent lock = shadowOf(verify).getNextStartedActivity();
        assertEquals(CreateLockPatternActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("register", lock.getStringExtra("from"));
        assertEquals("张三", account.realName);
        assertEquals(ID, account.certNo);
        // Preferences key the real name by phone, so each test's distinct phone keeps its stored
        // name apart from the others.
        assertEquals("张三", PrefsUtil.getValue(app(), "real_name" + phone, ""));
    }

    @Test
    public void bindCardFlowGoesOnToBankCard() {
        String phone = "13700002222";
        StandInServer.Account account = signIn(phone, "abc123");
        RealNameBindCardActivity realName = launch(RealNameBindCardActivity.class);
        type(realName, R.id.et_real_name, "李四");
        type(realName, R.id.et_id, ID);
        click(realName, R.id.tv_real_name_bind_card_next);
        waitUntil(realName::isFinishing);
        assertEquals("李四", account.realName);
        BankCardManageActivity bind = next(realName, BankCardManageActivity.class);
        assertEquals("李四", text(bind, R.id.tv_bind_card_name));
        // The masked form keeps the first five and last three characters of ID and stars the ten
        // in between: 5 + 10 + 3 = 18 characters.
        assertEquals("11010**********234", text(bind, R.id.tv_bind_card_id));

        // The account now holds a real name, so a second launch is expected to finish at once and
        // pass ID on in the "id" extra instead of showing the form again.
        RealNameBindCardActivity again = launch(RealNameBindCardActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(ID, shadowOf(again).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void realNameShowsMistakes() {
        signIn("13700003333", "abc123");
        RealNameVerifyActivity verify = launch(RealNameVerifyActivity.class);
        // With both fields empty the name warning is expected first, so the checks run in field
        // order: name, then ID number.
        click(verify, R.id.tv_real_name_verify_confirm);
        assertEquals("请输入真实姓名", text(verify, R.id.tv_real_name_verify_warning));
        type(verify, R.id.et_real_name, "张三");
        click(verify, R.id.tv_real_name_verify_confirm);
        assertEquals("请输入身份证号码", text(verify, R.id.tv_real_name_verify_warning));
        type(verify, R.id.et_id, "12345");
        click(verify, R.id.tv_real_name_verify_confirm);
        // A five-digit number passes the local emptiness checks, so this failure comes back from
        // the server as a toast, and no next screen is started.
        waitUntil(() -> "身份信息有误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(verify).getNextStartedActivity());

        RealNameBindCardActivity realName = launch(RealNameBindCardActivity.class);
        click(realName, R.id.tv_real_name_bind_card_next);
        assertEquals("请输入真实姓名", text(realName, R.id.tv_real_name_bind_card_warning));
        type(realName, R.id.et_real_name, "李四");
        click(realName, R.id.tv_real_name_bind_card_next);
        assertEquals("请输入身份证号码", text(realName, R.id.tv_real_name_bind_card_warning));
    }
}
