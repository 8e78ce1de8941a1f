/*
 * Runs a full-screen gesture unlock screen that greets the user with a stored display phone and
 * checks each drawn pattern through the application's helper. A correct pattern dismisses the
 * window. A wrong pattern of four or more cells counts as one error. The fifth error leaves the
 * window and opens login after a short delay. The forget link takes the same login path at once.
 * After a failure, clearPatternTask is posted on the lock view to wipe the drawing, and it is
 * cancelled when a new stroke starts or the pattern is cleared. Leaving for login deletes the
 * stored pattern and the saved password first.
 */
package com.evromex.jsp.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.jsp.R;
import com.evromex.jsp.application.MyApplication;
import com.evromex.jsp.ui.activity.LoginActivity;
import com.evromex.jsp.ui.view.LockPatternView;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.util.UserInfoUtil;

import java.util.List;

/**
 * 手势密码解锁界面
 */
public class UnlockPatternPopupWindow extends PopupWindow {
    private Context context;

    private TextView welcomeView;

    private LockPatternView lockPatternView;

    private TextView messageText;

    private Animation shakeAnimation;

    private TextView forgetView;

    // 计数器
    private int errorCount = 0;

    /**
     * Handler() binds to the Looper of the constructing thread, and it is used only for the
     * delayed return to login after the fifth error.
     */
    private Handler handler = new Handler();

    public UnlockPatternPopupWindow(Context context) {
        super(context);

        this.context = context;
        setUp();
    }

    private void setUp() {
        // a.设置contentView
        View mContentView = LayoutInflater.from(context).inflate(R.layout.popup_unlock_pattern,
                null);
        bindViews(mContentView);
        setContentView(mContentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.BottomInOut);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Touches outside the window do not dismiss it, so the screen can only be left by
        // unlocking or by going to login.
        setOutsideTouchable(false);
    }

    // 初始化控件
    private void bindViews(View container) {

        lockPatternView = findChild(container, R.id.gesturepwd_unlock_lockview);

        lockPatternView.setOnPatternListener(patternListener);

        // 使用震动
        lockPatternView.setTactileFeedbackEnabled(true);

        // 文本
        messageText = findChild(container, R.id.gesturepwd_unlock_text);

        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake_x);

        // 其他工具按钮
        forgetView = findChild(container, R.id.gesturepwd_unlock_forget);
        forgetView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 回到登录界面
                dismiss();
                goToLogin();
            }
        });

        welcomeView = findChild(container, R.id.tv_welcome);
        // The preference key is "view_mobile" followed by the current user's phone. If nothing is
        // stored, the default "" leaves only the greeting line.
        String phone = (String) PrefsUtil.getValue(context, "view_mobile" + UserInfoUtil
                .getCurrentUserPhone(context), "");
        welcomeView.setText(String.format("欢迎您\n%s", phone));
    }

    // 手势监听
    private LockPatternView.PatternListener patternListener = new LockPatternView.PatternListener() {

        // Removing the pending clear task keeps a delayed clear from a previous failure from
        // wiping the new stroke partway through. resetState is an empty method.
        @Override
        public void onPatternStart() {
            // 先停掉可能要执行的清除手势的任务
            lockPatternView.removeCallbacks(clearPatternTask);
            resetState();
        }

        @Override
        public void onPatternCleared() {
            lockPatternView.removeCallbacks(clearPatternTask);
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {

        }

        @Override
        public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
            // A null pattern is ignored: it counts no error and schedules no clear.
            if (pattern == null)
                return;

            if (MyApplication.getInstance().getHelper().checkPattern(pattern)) {// 成功验证后
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                dismiss();
            } else {// 手势错误
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                // Patterns with fewer than four cells only show a toast and do not count toward
                // the limit.
                if (pattern.size() >= 4) {
                    errorCount++;
                    // For example, the third counted error gives 5 - 3 = 2, so the message reports
                    // 2 tries left. The fifth error gives 0, which schedules the move to login.
                    int remainTimes = 5 - errorCount;

                    // errorCount is reset to 0 in the same call where it reaches 5, so remainTimes
                    // stays between 0 and 4 here.
                    if (remainTimes >= 0) {
                        if (remainTimes == 0) {
                            //将改手势错误的用户对应的密码也清空
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                    goToLogin();
                                }
                            }, 400);
                        }
                        // At 0 tries left this message still shows briefly, until the 400 ms task
                        // dismisses the window.
                        messageText.setText("密码错误，还可以再输入" + remainTimes + "次");
                        messageText.setTextColor(context.getResources().getColor(R.color.error));
                        messageText.startAnimation(shakeAnimation);
                    }
                } else {
                    Toast.makeText(context, "输入长度不够，请重试", Toast.LENGTH_SHORT).show();
                }

                // At the limit, the pattern is cleared at once and the counter and prompt are
                // reset. The already posted 400 ms task still dismisses the window and opens
                // login.
                if (errorCount >= 5) {
                    lockPatternView.removeCallbacks(clearPatternTask);
                    lockPatternView.clearPattern();
                    messageText.setText("请绘制手势密码");
                    lockPatternView.setEnabled(true);
                    errorCount = 0;
                } else {
                    // Below the limit, the wrong pattern stays visible for 500 ms before
                    // clearPatternTask wipes it.
                    lockPatternView.postDelayed(clearPatternTask, 500);
                }
            }

        }

        private void resetState() {
        }
    };

    // 清除已经选中
    private Runnable clearPatternTask = new Runnable() {
        // The task is posted through the lock view, so it runs on that view's UI thread.
        public void run() {
            lockPatternView.clearPattern();
        }
    };

    /**
     * Look for a child view with the given id. If this view has the given id,
     * return this view.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findChild(View container, int id) {
        // The unchecked cast means a view of the wrong type only fails where the result is
        // assigned.
        return (T) container.findViewById(id);
    }


    /**
     * 回到登录界面
     */
    private void goToLogin() {
        //手势似乎错误之后，一定要清除密码
        PrefsUtil.removeValue(context, "lock_pattern" + UserInfoUtil
                .getCurrentUserPhone(context));
        // Together with the per-user pattern key removed just before, this drops the saved
        // password, so the next login must enter it again.
        PrefsUtil.removeValue(context, "current_user_pwd");
        Intent intent = new Intent(context, LoginActivity.class);
        // LoginActivity receives this extra as true on both paths that reach this method.
        intent.putExtra("showPhone", true);
        // The cast requires the popup's context to be an Activity, otherwise a ClassCastException
        // is thrown after login has already been started.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim
                .fade_out);
    }

}
