/*
 * Asks the user to redraw their stored gesture pattern, then either removes it or forwards to
 * pattern creation, depending on the "flag" extra. onCreate reads the flag, which picks the title
 * and the prompt, and the pattern listener checks each finished drawing with the application
 * helper. A correct pattern acts on the flag and finishes; a wrong one of at least four cells uses
 * up one of five tries, and the last try sends the user to login. Failed drawings are cleared
 * after 500 ms by resetPatternTask, which is cancelled when a new drawing starts or the pattern
 * clears.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.application.MyApplication;
import com.evromex.jsp.ui.view.LockPatternView;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.util.UserInfoUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class UnlockPatternActivity extends BaseActivity {

    /**
     * Counts wrong patterns of four or more cells, held only in this activity instance.
     */
    private int errorCount = 0;
    private String flag;//用户使用标识--修改手势密码 modify_lock_pattern--关闭手势 close_lock_pattern

    private LockPatternView lockPatternView;
    private TextView messageText;
    /**
     * Never assigned, so the cancel in onDestroy does nothing.
     */
    private CountDownTimer countDownTimer = null;
    private Animation shakeAnimation;
    private View headerDivider;

    /**
     * Created with the activity, so it is bound to that thread's looper; it carries the delayed
     * login redirect, while resetPatternTask goes through the view's own queue.
     */
    private Handler handler = new Handler();
    /**
     * Posted through lockPatternView, so the removeCallbacks calls on that same view can cancel
     * it.
     */
    private Runnable resetPatternTask = new Runnable() {
        @Override
        public void run() {
            lockPatternView.clearPattern();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_unlock_pattern);

        flag = getIntent().getStringExtra("flag");

        lockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
        lockPatternView.setOnPatternListener(patternListener);
        lockPatternView.setTactileFeedbackEnabled(true);

        messageText = (TextView) findViewById(R.id.gesturepwd_unlock_text);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);

        headerDivider = findView(R.id.view_header_divider);
        headerDivider.setVisibility(View.GONE);

        updateMessage();

        initBackButton();
        // Any flag other than modify_lock_pattern, including a missing one, gets the close title.
        if (TextUtils.equals(flag,"modify_lock_pattern")) {
            setTitleText("修改手势密码");
        } else {
            setTitleText("关闭手势密码");
        }

        setupHeader(true, -1);
    }

    // 更新提示消息
    private void updateMessage() {
        // With neither flag value, the message keeps its layout text.
        if (TextUtils.equals(flag, "close_lock_pattern")) {
            messageText.setText("请绘制手势密码以关闭");
        } else if (TextUtils.equals(flag, "modify_lock_pattern")) {
            messageText.setText("请先绘制原手势密码");
        }
    }

    // 用户解锁界面手势图案更新状态的时间调度器
    protected LockPatternView.PatternListener patternListener = new LockPatternView.PatternListener() {
        @Override
        public void onPatternStart() {
            // Drops a pending clear, so a drawing begun within 500 ms of a failure is not wiped
            // mid-stroke.
            lockPatternView.removeCallbacks(resetPatternTask);
            notifyStart();
        }

        @Override
        public void onPatternCleared() {
            lockPatternView.removeCallbacks(resetPatternTask);
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {

        }

        @Override
        public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {

            if (pattern == null) {
                return;
            }

            if (MyApplication.getInstance().getHelper().checkPattern(pattern)) {
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                if (TextUtils.equals(flag, "close_lock_pattern")) {
                    // 手势密码正确，关闭手势密码功能
                    showToast("关闭成功");
                    // The preference key joins "lock_pattern" with the current user's phone, so
                    // only this user's pattern entry is removed.
                    PrefsUtil.removeValue(UnlockPatternActivity.this, "lock_pattern" + UserInfoUtil.getCurrentUserPhone(UnlockPatternActivity.this));
                } else if (TextUtils.equals(flag, "modify_lock_pattern")) {

                    // 手势密码正确，回到修改手势密码创建页
                    Intent intent = new Intent(UnlockPatternActivity.this, CreateLockPatternActivity.class);
                    intent.putExtra("flag", "modify_lock_pattern");
                    intent.putExtra("from", "setting");
                    startActivity(intent);
                }

                // Runs for any flag, so with an unknown flag a correct pattern just closes the
                // screen.
                finish();
            } else {
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                // Drawings under four cells never change errorCount.
                if (pattern.size() >= 4) {
                    errorCount++;
                    // Example: the third counted failure gives retry 2, which the message shows;
                    // the fifth gives retry 0, which also schedules login 400 ms later while the
                    // message and reset still run. Later failures give a negative retry and show
                    // nothing new.
                    int retry = 5 - errorCount;
                    if (retry >= 0) {
                        if (retry == 0) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 重新登录
                                    goToLogin();

                                    finish();
                                }
                            }, 400);

                        }
                        messageText.setText("密码错误，还可以再输入" + retry + "次");

                        messageText.setTextColor(Color.RED);
                        messageText.startAnimation(shakeAnimation);
                        // 在500ms时后发送一个消息，500ms后手势键盘清除显示
                        lockPatternView.postDelayed(resetPatternTask, 500);
                    }
                }
                // 输入长度小于最小允许长度
                else {
                    messageText.setText("输入长度不够，请重试");
                    messageText.setTextColor(Color.RED);
                    messageText.startAnimation(shakeAnimation);
                    lockPatternView.postDelayed(resetPatternTask, 500);
                }
            }
        }

        private void notifyStart() {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void goToLogin(){

        // Removes the "current_user_pwd" preference before opening login with the showPhone and
        // shouldGotoMain extras.
        PrefsUtil.removeValue(this, "current_user_pwd");

        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("showPhone", true);
        intent.putExtra("shouldGotoMain", true);
        startActivityFromBottom(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause so analytics records this screen's session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
