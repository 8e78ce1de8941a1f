/*
 * Checks push handling. An opened-notification broadcast must pass through ActionActivity, which
 * starts the screen named by the notification's key and then finishes. Signing in must mark the
 * push alias as set for that phone in preferences.
 */
package com.evromex.jsp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.activity.ActionActivity;
import com.evromex.jsp.ui.activity.InvestProjectActivity;
import com.evromex.jsp.ui.activity.LoginActivity;
import com.evromex.jsp.ui.activity.MainActivity;
import com.evromex.jsp.ui.activity.ReceiptDetailActivity;
import com.evromex.jsp.ui.activity.RedEnvelopeActivity;
import com.evromex.jsp.util.PrefsUtil;

import org.junit.Test;

import stub.StandInServer;

public class PushTest extends WebTest {

    @Test
    public void openedNotificationLeadsToItsScreen() {
        // keys, screens and which are parallel; which holds the expected which extra, where -1 is
        // getIntExtra's default here and so means the extra is absent.
        String[] keys = {"open_app", "invest_list", "invest_record", "receipted", "gift_money"};
        Class<?>[] screens = {MainActivity.class, MainActivity.class, InvestProjectActivity.class,
                ReceiptDetailActivity.class, RedEnvelopeActivity.class};
        int[] which = {0, 1, -1, 1, -1};
        for (int i = 0; i < keys.length; i++) {
            // The broadcast carries the action and category the receiver matches, plus a JSON
            // extra whose key field picks the target.
            app().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                    .addCategory("com.evromex.jsp")
                    .putExtra("cn.jpush.android.EXTRA", "{\"key\":\"" + keys[i] + "\"}"));
            // Lets the receiver handle the broadcast and start ActionActivity.
            settle(50);
            Intent opened = started();
            assertEquals(ActionActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(keys[i], opened.getStringExtra("value"));
            // ActionActivity is launched with the forwarded Intent; it must start the target and
            // finish itself.
            ActionActivity action = launch(ActionActivity.class, opened);
            assertTrue(action.isFinishing());
            Intent target = started();
            assertEquals(keys[i], screens[i].getName(), target.getComponent().getClassName());
            assertEquals(keys[i], which[i], target.getIntExtra("which", -1));
            // Only MainActivity targets are checked for a from extra equal to action.
            if (screens[i] == MainActivity.class) {
                assertEquals("action", target.getStringExtra("from"));
            }
        }
    }

    @Test
    public void loginSetsThePushAlias() {
        String phone = "13900000003";
        server.accounts.put(phone, new StandInServer.Account(phone, sent("abc12345")));
        // The flag key is the prefix plus the phone, so each account has its own flag; it must be
        // false before login.
        assertFalse((Boolean) PrefsUtil.getValue(app(), "is_alias_set" + phone, false));
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("abc12345");
        click(login, R.id.tv_login);
        // The login screen finishing marks success; settle then lets the alias result be stored.
        waitUntil(login::isFinishing);
        settle(100);
        assertTrue((Boolean) PrefsUtil.getValue(app(), "is_alias_set" + phone, false));
    }
}
