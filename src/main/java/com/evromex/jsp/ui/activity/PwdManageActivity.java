/*
 * Shows whether the user has a payment password and a gesture lock, and opens the screen that
 * changes each one. Both states sit in prefs under keys ending with the current user's phone.
 * lockOn, set from them in onResume, decides whether the lock row opens the screen that turns the
 * lock off or the one that creates a pattern. The payment-password row toggles an inline SMS step:
 * getCodeButton requests a code and starts a 60-second countdown on handler, and nextButton hands
 * the typed code to PaymentPwdActivity. onDestroy removes the pending countdown and the "finish"
 * receiver registered in onCreate.
 */
package com.evromex.jsp.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.model.CodeData;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.util.UserInfoUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.Locale;

/**
 * Password hub: login password, payment password (after an SMS code step) and the gesture lock.
 * The states are read from the per-user prefs on every onResume, since the screens it opens change
 * them.
 */
public class PwdManageActivity extends BaseActivity {

    private RelativeLayout loginPwdRow;
    private RelativeLayout payPwdRow;
    private TextView payPwdStatus;
    private LinearLayout smsLayout;
    private TextView smsPhoneText;
    private EditText smsCodeInput;
    private TextView getCodeButton;
    private TextView nextButton;
    private RelativeLayout lockPatternRow;
    private TextView lockPatternStatus;
    private RelativeLayout modifyLockPatternRow;

    /**
     * Cached in onResume so the click handler can choose a path without reading prefs; true means
     * the lock is on.
     */
    private boolean lockOn;
    /**
     * Seconds left before another code can be requested. smsCountdownTask counts it down from 60
     * and sets it back to 60 when it reaches zero.
     */
    private int countdown = 60;
    /**
     * Main-thread handler that runs smsCountdownTask once a second.
     */
    private Handler handler = new Handler();
    private FinishReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_manage);
        findViews();
        setupViews();
        setupHeader(true, -1);

        // UnlockPatternActivity sends "finish" when the user is sent back to log in.
        finishReceiver = new FinishReceiver();
        IntentFilter intentFilter = new IntentFilter("finish");
        // From API 33 the overload taking a flag is used, which registers the receiver as not
        // exported so broadcasts from other apps are not delivered to it; older releases lack that
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(finishReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, intentFilter);
        }
    }

    private void findViews() {
        loginPwdRow = findView(R.id.rl_login_pwd);
        payPwdRow = findView(R.id.rl_pay_pwd);
        payPwdStatus = findView(R.id.tv_pay_pwd_status);
        smsLayout = findView(R.id.ll_pay_pwd_sms);
        smsPhoneText = findView(R.id.tv_pay_pwd_phone);
        smsCodeInput = findView(R.id.et_pay_pwd_sms_code);
        getCodeButton = findView(R.id.tv_pay_pwd_get_code);
        nextButton = findView(R.id.tv_pay_pwd_next);
        lockPatternRow = findView(R.id.rl_lock_pattern);
        lockPatternStatus = findView(R.id.tv_lock_pattern_status);
        modifyLockPatternRow = findView(R.id.rl_modify_lock_pattern);
    }

    private void setupViews() {
        initBackButton();
        setTitleText("密码管理");
        loginPwdRow.setOnClickListener(clickListener);
        payPwdRow.setOnClickListener(clickListener);
        getCodeButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        lockPatternRow.setOnClickListener(clickListener);
        modifyLockPatternRow.setOnClickListener(clickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String phone = UserInfoUtil.getCurrentUserPhone(this);
        // The payment password counts as set only when the stored string is exactly "IS"; a
        // missing key reads as "" and shows as not set.
        String payPwdSet = (String) PrefsUtil.getValue(this, "pay_pwd_set" + phone, "");
        payPwdStatus.setText(TextUtils.equals(payPwdSet, "IS") ? "已设置" : "未设置");
        // The phone suffix gives each account on the device its own states. The cast requires the
        // stored value to be a Boolean.
        lockOn = (Boolean) PrefsUtil.getValue(this, "lock_pattern" + phone, false);
        lockPatternStatus.setText(lockOn ? "已开启" : "未开启");
        // The modify row applies only to an existing pattern, so it is hidden while the lock is
        // off.
        modifyLockPatternRow.setVisibility(lockOn ? View.VISIBLE : View.GONE);
        MobclickAgent.onResume(this);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.rl_login_pwd:
                    // The shared AccountManageSubActivity receives flag 4 and the title it should
                    // show.
                    intent = new Intent(PwdManageActivity.this, AccountManageSubActivity.class);
                    intent.putExtra("flag", 4);
                    intent.putExtra("title", "修改登录密码");
                    startActivity(intent);
                    break;
                case R.id.rl_pay_pwd:
                    // The payment password is set with an SMS code sent to the login phone.
                    smsPhoneText.setText(String.format("验证码将发送至: %s", UserInfoUtil.getCurrentUserPhone(PwdManageActivity.this)));
                    // A second tap on the row hides the SMS step again.
                    smsLayout.setVisibility(smsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    break;
                case R.id.tv_pay_pwd_get_code:
                    sendSmsCode(UserInfoUtil.getCurrentUserPhone(PwdManageActivity.this));
                    break;
                case R.id.tv_pay_pwd_next:
                    String smsCode = smsCodeInput.getEditableText().toString().trim();
                    if (TextUtils.isEmpty(smsCode)) {
                        showToastRes(R.string.no_verify_code);
                        return;
                    }
                    intent = new Intent(PwdManageActivity.this, PaymentPwdActivity.class);
                    intent.putExtra("smsCode", smsCode);
                    startActivity(intent);
                    // The code is already copied into the intent, so the input is cleared and the
                    // step hidden; returning shows the row closed.
                    smsCodeInput.setText("");
                    smsLayout.setVisibility(View.GONE);
                    break;
                case R.id.rl_lock_pattern:
                    // Neither branch changes lockOn here; the new state is picked up from prefs in
                    // onResume when the opened screen returns.
                    if (lockOn) {
                        intent = new Intent(PwdManageActivity.this, UnlockPatternActivity.class);
                        intent.putExtra("flag", "close_lock_pattern");
                    } else {
                        intent = new Intent(PwdManageActivity.this, CreateLockPatternActivity.class);
                        intent.putExtra("flag", "open_lock_pattern");
                        intent.putExtra("from", "setting");
                    }
                    startActivity(intent);
                    break;
                case R.id.rl_modify_lock_pattern:
                    intent = new Intent(PwdManageActivity.this, UnlockPatternActivity.class);
                    intent.putExtra("flag", "modify_lock_pattern");
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * 发送设置支付密码的短信验证码
     */
    private void sendSmsCode(String phone) {
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("business", "SetPayPassWord");
        HttpUtil.postWithParams("https://www.app-backend.example/app/sendSmsCodeNew.htm", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    String jsonData = new String(responseBody);
                    if (!TextUtils.isEmpty(jsonData)) {
                        CodeData data = JsonUtil.parseCodeData(jsonData);
                        if (data != null) {
                            if (data.getCode() == 1) {
                                showToastResCenter(R.string.sms_code_ok);
                                // The button is disabled before the first tick is posted. That
                                // tick runs one second later and shows 59.
                                getCodeButton.setClickable(false);
                                getCodeButton.setText("60秒");
                                handler.postDelayed(smsCountdownTask, 1000);
                            } else {
                                showToastCenter(data.getMessage());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToastCenter("网络连接异常");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }

    /**
     * 短信验证码倒计时任务
     */
    Runnable smsCountdownTask = new Runnable() {
        @Override
        public void run() {
            // Each run decrements first, so from 60 the ticks show 59 down to 1. The run that
            // reaches 0 enables the button again and resets the counter for the next request.
            countdown--;
            if (countdown > 0) {
                getCodeButton.setText(String.format(Locale.getDefault(), "%d秒", countdown));
                handler.postDelayed(this, 1000);
            } else {
                getCodeButton.setClickable(true);
                getCodeButton.setText("获取验证码");
                countdown = 60;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the task from touching the views of a destroyed
        // activity. The receiver registered in onCreate is unregistered here.
        handler.removeCallbacks(smsCountdownTask);
        unregisterReceiver(finishReceiver);
    }

    /**
     * Registered for the "finish" action; any such broadcast closes this screen, whatever its
     * extras.
     */
    class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
