/*
 * Exercises the gesture lock for one signed-in account: creating it from the password manager, the
 * rules for drawing it twice, unlocking it in a popup on the next splash start, closing and
 * replacing it through the unlock screen, and what five wrong draws do. Patterns are drawn with
 * Ui.draw on a 3x3 grid numbered row by row, and the same cells written as a digit string go to
 * AppHelper.decodePattern, so draw(grid, 0, 1, 2, 5) and "0125" are one pattern. Whether the lock
 * is on is read from the preference "lock_pattern" plus the phone, the key lockWith sets and
 * lockOn reads.
 */
package com.evromex.jsp.account;

import static com.evromex.jsp.account.Ui.click;
import static com.evromex.jsp.account.Ui.draw;
import static com.evromex.jsp.account.Ui.inPopup;
import static com.evromex.jsp.account.Ui.started;
import static com.evromex.jsp.account.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.StandInTest;
import com.evromex.jsp.application.MyApplication;
import com.evromex.jsp.ui.activity.CreateLockPatternActivity;
import com.evromex.jsp.ui.activity.LoginActivity;
import com.evromex.jsp.ui.activity.MainActivity;
import com.evromex.jsp.ui.activity.PwdManageActivity;
import com.evromex.jsp.ui.activity.SplashActivity;
import com.evromex.jsp.ui.activity.UnlockPatternActivity;
import com.evromex.jsp.util.AppHelper;
import com.evromex.jsp.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LockPatternTest extends StandInTest {

    private static final String PHONE = "13900001111";

    /**
     * Runs before each test, so every test starts signed in as PHONE with first_time_launch stored
     * as false.
     */
    @Before
    public void signedIn() {
        signIn(PHONE, "abc123");
        PrefsUtil.putValue(app(), "first_time_launch", false);
    }

    @Test
    public void createsLockFromPasswordManager() {
        PwdManageActivity manage = launch(PwdManageActivity.class);
        assertEquals("未开启", text(manage, R.id.tv_lock_pattern_status));
        click(manage, R.id.rl_lock_pattern);
        CreateLockPatternActivity create = next(manage, CreateLockPatternActivity.class);
        View grid = create.findViewById(R.id.lock_pattern);
        // Cells 0, 1, 2, 5, 8 trace the top row left to right and then the right column down; the
        // same digits, "01258", are checked against the saved pattern below.
        draw(grid, 0, 1, 2, 5, 8);
        assertEquals("请再次绘制手势密码", text(create, R.id.tv_header_text));
        draw(grid, 0, 1, 2, 5, 8);
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
        // The create screen reports result code 1 to the password manager that started it.
        assertEquals(1, shadowOf(create).getResultCode());
        assertTrue(lockOn());
        assertTrue(matches("01258"));
        assertEquals("已开启", text(launch(PwdManageActivity.class), R.id.tv_lock_pattern_status));
    }

    @Test
    public void createRejectsShortAndMismatchedPatterns() {
        Intent intent = new Intent(app(), CreateLockPatternActivity.class).putExtra("flag", "open_lock_pattern");
        CreateLockPatternActivity create = launch(CreateLockPatternActivity.class, intent);
        View grid = create.findViewById(R.id.lock_pattern);
        TextView header = (TextView) create.findViewById(R.id.tv_header_text);
        // Three cells are below the four-cell minimum, so the draw is refused before it can become
        // the first pattern.
        draw(grid, 0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", header.getText().toString());
        // 0, 3, 6, 7 becomes the first pattern; the next draw adds cell 8 and so does not match
        // it.
        draw(grid, 0, 3, 6, 7);
        draw(grid, 0, 3, 6, 7, 8);
        assertEquals("与上次绘制不一致，请重新绘制", header.getText().toString());
        assertEquals(create.getResources().getColor(R.color.error), header.getCurrentTextColor());
        // After a mismatch the first pattern is dropped: drawing 0, 3, 6, 7, 8 again is taken as a
        // new first draw and asks for confirmation, so nothing is saved and the lock stays off.
        draw(grid, 0, 3, 6, 7, 8);
        assertEquals("请再次绘制手势密码", header.getText().toString());
        assertFalse(create.isFinishing());
        assertFalse(lockOn());
    }

    @Test
    public void unlockPopupOnNextStart() {
        lockWith("0125");
        SplashActivity splash = launch(SplashActivity.class);
        waitUntil(() -> inPopup(R.id.gesturepwd_unlock_lockview) != null);
        View grid = inPopup(R.id.gesturepwd_unlock_lockview);
        // A three-cell draw is refused with a toast and does not use up a try: the wrong four-cell
        // draw after it still leaves four of five.
        draw(grid, 0, 1, 2);
        assertEquals("输入长度不够，请重试", ShadowToast.getTextOfLatestToast());
        draw(grid, 0, 3, 6, 7);
        assertEquals("密码错误，还可以再输入4次", ((TextView) inPopup(R.id.gesturepwd_unlock_text)).getText().toString());
        // Nothing has been started from the splash while the popup still waits for the right
        // pattern.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        settle(600);
        draw(grid, 0, 1, 2, 5);
        assertNull(inPopup(R.id.gesturepwd_unlock_lockview));
        // Once the popup closes, the splash goes on to MainActivity and the lock stays on.
        started(splash, MainActivity.class);
        assertTrue(lockOn());
    }

    @Test
    public void fiveWrongPatternsLeadToLogin() {
        lockWith("0125");
        SplashActivity splash = launch(SplashActivity.class);
        waitUntil(() -> inPopup(R.id.gesturepwd_unlock_lockview) != null);
        drawWrongFiveTimes(inPopup(R.id.gesturepwd_unlock_lockview));
        waitUntil(() -> inPopup(R.id.gesturepwd_unlock_lockview) == null);
        // Started screens are read in order: five wrong draws open LoginActivity with showPhone
        // first, and MainActivity after it.
        assertTrue(started(splash, LoginActivity.class).getBooleanExtra("showPhone", false));
        started(splash, MainActivity.class);
        // Failing the popup five times turns the lock off and clears the stored login password.
        assertFalse(lockOn());
        assertEquals("", PrefsUtil.getValue(app(), "current_user_pwd", ""));
    }

    @Test
    public void closesLockThroughUnlockScreen() {
        lockWith("0125");
        PwdManageActivity manage = launch(PwdManageActivity.class);
        click(manage, R.id.rl_lock_pattern);
        UnlockPatternActivity unlock = next(manage, UnlockPatternActivity.class);
        // With the lock on, the lock row opens the unlock screen with the close prompt rather than
        // the create screen seen when the lock is off.
        assertEquals("请绘制手势密码以关闭", text(unlock, R.id.gesturepwd_unlock_text));
        View grid = unlock.findViewById(R.id.gesturepwd_unlock_lockview);
        draw(grid, 0, 3, 6, 7);
        assertEquals("密码错误，还可以再输入4次", text(unlock, R.id.gesturepwd_unlock_text));
        assertFalse(unlock.isFinishing());
        settle(600);
        draw(grid, 0, 1, 2, 5);
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
        assertTrue(unlock.isFinishing());
        assertFalse(lockOn());
        assertEquals("未开启", text(launch(PwdManageActivity.class), R.id.tv_lock_pattern_status));
    }

    @Test
    public void modifiesLockThroughUnlockScreen() {
        lockWith("0125");
        PwdManageActivity manage = launch(PwdManageActivity.class);
        click(manage, R.id.rl_modify_lock_pattern);
        UnlockPatternActivity unlock = next(manage, UnlockPatternActivity.class);
        assertEquals("请先绘制原手势密码", text(unlock, R.id.gesturepwd_unlock_text));
        draw(unlock.findViewById(R.id.gesturepwd_unlock_lockview), 0, 1, 2, 5);
        // The right old pattern hands over to the create screen marked from=setting, where the new
        // pattern is drawn twice.
        CreateLockPatternActivity create = next(unlock, CreateLockPatternActivity.class);
        assertEquals("setting", create.getIntent().getStringExtra("from"));
        draw(create.findViewById(R.id.lock_pattern), 6, 7, 8, 5);
        draw(create.findViewById(R.id.lock_pattern), 6, 7, 8, 5);
        assertTrue(create.isFinishing());
        // Only the new pattern 6, 7, 8, 5 matches after the change; the old 0125 no longer does.
        assertTrue(matches("6785"));
        assertFalse(matches("0125"));
    }

    @Test
    public void fiveWrongPatternsOnUnlockScreenLeadToLogin() {
        lockWith("0125");
        Intent intent = new Intent(app(), UnlockPatternActivity.class).putExtra("flag", "close_lock_pattern");
        UnlockPatternActivity unlock = launch(UnlockPatternActivity.class, intent);
        drawWrongFiveTimes(unlock.findViewById(R.id.gesturepwd_unlock_lockview));
        waitUntil(unlock::isFinishing);
        Intent login = started(unlock, LoginActivity.class);
        assertTrue(login.getBooleanExtra("shouldGotoMain", false));
        assertEquals("", PrefsUtil.getValue(app(), "current_user_pwd", ""));
        // Unlike the popup, five wrong draws here clear the stored password but leave the lock on;
        // it goes off only when the login screen opened with shouldGotoMain is closed.
        assertTrue(lockOn());
        click(launch(LoginActivity.class, login), R.id.iv_login_close);
        assertFalse(lockOn());
    }

    /**
     * 0, 3, 6, 7 differs from the 0125 every caller saves, so each pass counts as one wrong try,
     * with a settle between draws.
     */
    private static void drawWrongFiveTimes(View grid) {
        for (int i = 0; i < 5; i++) {
            draw(grid, 0, 3, 6, 7);
            settle(100);
        }
    }

    /** A lock already set up, as CreateLockPatternActivity leaves it. */
    private static void lockWith(String cells) {
        // Both halves are needed: the helper holds the pattern that checkPattern compares against,
        // and the per-phone preference is the flag lockOn reads.
        MyApplication.getInstance().getHelper().savePattern(AppHelper.decodePattern(cells));
        PrefsUtil.putValue(app(), "lock_pattern" + PHONE, true);
    }

    private static boolean lockOn() {
        // A missing key counts as off through the false default.
        return (Boolean) PrefsUtil.getValue(app(), "lock_pattern" + PHONE, false);
    }

    private static boolean matches(String cells) {
        return MyApplication.getInstance().getHelper().checkPattern(AppHelper.decodePattern(cells));
    }
}
