/*
 * Signs a user in with a phone number and password and reports the result on the same screen. The
 * click listener shows an error label for an empty field; otherwise login posts the phone, the
 * AES-encrypted and URL-encoded password, an "APP" marker and the device id. A response with code
 * 1 stores the phone in preferences, broadcasts "log_in", passes the phone to AliasHelper.setAlias
 * and closes the screen, sometimes opening lock-pattern creation first; any other code shows the
 * server's message. The showPhone and shouldGotoMain extras change the prefilling and what the
 * close button clears and broadcasts.
 */
package com.evromex.jsp.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.util.AesUtil;
import com.evromex.jsp.util.UserInfoUtil;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.DeviceUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.util.AliasHelper;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.model.CodeData;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    private ImageView closeButton;
    private EditText phoneInput;
    private EditText pwdInput;

    private TextView registerText;
    private TextView forgetPwdText;
    private TextView errorText;
    private TextView loginButton;
    private TextView jspText;
    private CheckBox pwdToggle;

    private ImageView clearPhoneButton;
    private ImageView clearPwdButton;

    private LoginReceiver receiver;
    /**
     * The phone read from preferences when showPhone is set; login compares it with the entered
     * phone to decide whether to open lock-pattern creation.
     */
    private String savedPhone;

    /**
     * Set from the intent; it prefills the phone field and widens what the close button removes.
     */
    private boolean showPhone = false;

    /**
     * Read from the intent; only the close button uses it.
     */
    private boolean shouldGotoMain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setupHeader(true, -1);
        Intent intent = getIntent();
        showPhone = intent.getBooleanExtra("showPhone", false);
        shouldGotoMain = intent.getBooleanExtra("shouldGotoMain", false);
        bindViews();
        setupViews();
        IntentFilter filter = new IntentFilter();
        filter.addAction("log_in");
        receiver = new LoginReceiver();
        // Unregistered in onDestroy. A successful login also broadcasts "log_in", so this receiver
        // fires for this activity's own login as well.
        registerReceiver(receiver, filter);
    }

    private void setupViews() {
        // A missing or unreadable font asset is only logged, and the text keeps its default
        // typeface.
        try {
            Typeface t = Typeface.createFromAsset(getAssets(), "jsp_font.ttf");
            jspText.setTypeface(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (showPhone) {
            // A missing value reads as an empty string, which leaves the field empty.
            savedPhone = (String) PrefsUtil.getValue(this, "current_user_phone", "");
            phoneInput.setText(savedPhone);
        }
        closeButton.setOnClickListener(clickListener);
        registerText.setOnClickListener(clickListener);
        forgetPwdText.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        pwdToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it.
                if (isChecked) {
                    pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                pwdInput.postInvalidate();
                CharSequence text = pwdInput.getText();
                if (text != null) {
                    // After the transformation changes, the cursor is moved to the end of the
                    // text. The cast holds because an EditText's text is an Editable, which is a
                    // Spannable.
                    Selection.setSelection((Spannable) text, text.length());
                }
            }
        });
        clearPhoneButton.setOnClickListener(clickListener);
        clearPwdButton.setOnClickListener(clickListener);

        watchInput(phoneInput);
        watchInput(pwdInput);
    }


    /**
     * Used for both fields: any non-empty text hides the error label, and the field's id picks
     * which clear button follows its length.
     */
    private void watchInput(final EditText input) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                if (length > 0) {
                    // INVISIBLE rather than GONE keeps the label's space in the layout, so the
                    // form does not shift.
                    errorText.setVisibility(View.INVISIBLE);
                }
                switch (input.getId()) {
                    case R.id.et_login_phone:
                        clearPhoneButton.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
                        break;
                    case R.id.et_login_pwd:
                        clearPwdButton.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
                        break;
                }
            }
        });
    }

    private void login(final String phone, final String pwd) {
        RequestParams params = new RequestParams();
        params.put("userName", phone);
        // The password is encrypted with AesUtil and the result is URL-encoded before it is added.
        String encrypt = AesUtil.encrypt(pwd);
        params.put("passWord", URLEncoder.encode(encrypt));
        params.put("ex", "APP");
        params.put("equipmentNo", DeviceUtil.getDeviceId(this));
        HttpUtil.postWithParams("https://api.example/app/login.htm", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Non-200 codes, empty bodies or an unparsable response end with no message; only
                // onFinish hides the loading dialog.
                if (statusCode == 200) {
                    String string = new String(responseBody);
                    if (!TextUtils.isEmpty(string)) {
                        CodeData data = JsonUtil.parseCodeData(string);
                        if (data != null) {
                            int code = data.getCode();
                            String message = data.getMessage();
                            // Code 1 means success; any other code shows the server's message in
                            // the error label.
                            if (code == 1) {
                                // A per-number key, "phone" plus the number, is written next to
                                // the current-user entries.
                                PrefsUtil.putValue(LoginActivity.this, "phone" + phone, phone);
                                PrefsUtil.putValue(LoginActivity.this, "current_user_phone", phone);
                                PrefsUtil.putValue(LoginActivity.this, "current_user_pwd", pwd);
                                // Sent before finish. The LoginReceiver in every open
                                // LoginActivity, this one included, finishes its activity.
                                sendBroadcast(new Intent("log_in"));
                                AliasHelper.setAlias(phone);
                                // Lock-pattern creation opens only when the screen was started
                                // with showPhone and the prefilled phone is the one that logs in.
                                if (showPhone && TextUtils.equals(savedPhone, phone)) {
                                    Intent it = new Intent(LoginActivity.this, CreateLockPatternActivity.class);
                                    it.putExtra("flag", "open_lock_pattern");
                                    startActivityFromBottom(it);
                                }
                                // Runs on every successful login, whether or not the lock-pattern
                                // screen was started.
                                LoginActivity.this.finish();
                            } else {
                                showError(errorText, message);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Only a toast is shown; the error label keeps its current state.
                showToast("网络连接异常");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }

    private void showError(TextView view, String message) {
        view.setVisibility(View.VISIBLE);
        view.setText(message);
    }

    private void bindViews() {
        closeButton = findView(R.id.iv_login_close);
        phoneInput = findView(R.id.et_login_phone);
        pwdInput = findView(R.id.et_login_pwd);
        registerText = findView(R.id.tv_register);
        forgetPwdText = findView(R.id.tv_forget_pwd);
        errorText = findView(R.id.tv_login_error);
        loginButton = findView(R.id.tv_login);
        pwdToggle = findView(R.id.cb_login_pwd);
        jspText = findView(R.id.tv_jsp);
        clearPhoneButton = findView(R.id.iv_clear_phone);
        clearPwdButton = findView(R.id.iv_clear_pwd);
    }

    /**
     * Every call to finish, whatever the path, closes with a fade-in and a slide out to the
     * bottom.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stays empty for close, login and clear clicks, so only register and forgot-password
            // clicks are reported to Umeng.
            String umengEvent = "";
            switch (v.getId()) {
                case R.id.iv_login_close:
                    // Closing counts as logging out: "log_out" is broadcast, and the stored
                    // current phone and password are removed.
                    sendBroadcast(new Intent("log_out"));
                    // The phone is read before the stored entries are removed, and is then used to
                    // build the lock_pattern key.
                    String userPhone = UserInfoUtil.getCurrentUserPhone(LoginActivity.this);
                    PrefsUtil.removeValue(LoginActivity.this, "current_user_phone");
                    PrefsUtil.removeValue(LoginActivity.this, "current_user_pwd");
                    if (showPhone) {
                        PrefsUtil.removeValue(LoginActivity.this, "lock_pattern" + userPhone);
                        // The "finish" broadcast goes out only when both showPhone and
                        // shouldGotoMain are set.
                        if(shouldGotoMain) {
                            sendBroadcast(new Intent("finish"));
                        }
                    }
                    LoginActivity.this.finish();
                    break;
                case R.id.tv_register:
                    umengEvent = "register";
                    Intent reg = new Intent(LoginActivity.this, RegisterActivity.class);
                    startActivity(reg);
                    // Register replaces this screen, while forgot-password opens on top of it and
                    // keeps it.
                    LoginActivity.this.finish();
                    break;
                case R.id.tv_forget_pwd:
                    umengEvent = "login_pwd";
                    Intent forget = new Intent(LoginActivity.this, FindPwdActivity.class);
                    startActivity(forget);
                    break;
                case R.id.tv_login:
                    // Both values are trimmed, so input made only of spaces counts as empty.
                    String phone = phoneInput.getEditableText().toString().trim();
                    String pwd = pwdInput.getEditableText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        showError(errorText, "请输入手机号码");
                        // Returns early, and the phone is checked before the password, so only the
                        // first missing field is reported.
                        return;
                    }
                    if (TextUtils.isEmpty(pwd)) {
                        showError(errorText, "请输入登录密码");
                        return;
                    }
                    errorText.setVisibility(View.INVISIBLE);
                    login(phone, pwd);
                    break;
                case R.id.iv_clear_phone:
                    // Clearing the text fires the field's watcher, which sees length 0 and hides
                    // this clear button again.
                    phoneInput.setText("");
                    break;
                case R.id.iv_clear_pwd:
                    pwdInput.setText("");
                    break;
            }
            if (!TextUtils.isEmpty(umengEvent)) {
                MobclickAgent.onEvent(LoginActivity.this, umengEvent);
            }
        }
    };

    class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "log_in")) {
                LoginActivity.this.finish();
            }
        }
    }
}
