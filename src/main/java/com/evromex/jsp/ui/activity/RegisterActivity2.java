/*
 * Runs the second registration step using the phone, image code and token passed in by
 * RegisterActivity. It requests an SMS code as soon as it opens and offers a voice code as an
 * alternative. Each successful send starts a countdown on its own Handler, and that countdown
 * re-enables its button when it ends. Register checks the SMS code and password locally, disables
 * its button, and posts the form with the password encrypted; the request's onFinish restores the
 * button. On success it saves the phone and password to preferences, broadcasts "log_in" so
 * RegisterActivity closes, and shows a success dialog.
 */
package com.evromex.jsp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.evromex.jsp.ui.dialog.RegisterSuccessDialog;
import com.evromex.jsp.util.AesUtil;
import com.evromex.jsp.util.AliasHelper;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.util.PasswordValidator;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.model.CodeData;
import com.evromex.jsp.model.RegisterInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;
import java.util.Locale;

public class RegisterActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * setupViews gives this button no click listener. It gets one only from sendSmsCode's
     * onFinish, when no countdown is running, or when the countdown ends, so it does nothing until
     * the first send completes.
     */
    private TextView getCodeButton;
    private TextView agreementLink;
    private TextView registerButton;
    private EditText verifyCodeInput;
    private EditText pwdInput;
    private EditText inviteCodeInput;    //邀请码
    private TextView warningText, smsStatusText, phoneText;  //smsStatusText------短信验证码发送状态（已发送至/正发送至）
    private ImageView clearSmsButton, clearPwdButton, clearInviteButton;
    private CheckBox showPwdCheckBox;
    private TextView voiceCodeButton;    //获取语音验证码button
    /**
     * Copied from the launching intent in onCreate. Each one is null if the matching extra is
     * missing, and phone and imgCode are sent as they are with every code request.
     */
    private String token, phone, imgCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        imgCode = intent.getStringExtra("imgCode");
        token = intent.getStringExtra("token");

        findViews();
        setupViews();
        setupHeader(true, -1);
        // The first SMS code is requested automatically, so the user never has to press the button
        // for the initial send.
        sendSmsCode(phone, imgCode);
    }

    private void setupViews() {
        setTitleRes(R.string.register);
        initBackButton();
        phoneText.setText(phone);
        agreementLink.setOnClickListener(this);
        clearSmsButton.setOnClickListener(this);
        clearPwdButton.setOnClickListener(this);
        clearInviteButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        voiceCodeButton.setOnClickListener(this);
        watchInput(verifyCodeInput);
        watchInput(pwdInput);
        watchInput(inviteCodeInput);
        // Switches between plain and masked display of the password without touching its content.
        showPwdCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                pwdInput.postInvalidate();
                // Changing the transformation method can move the cursor, so the selection is set
                // back to the end of the text. EditText's text is Editable, which is also
                // Spannable, so the cast holds.
                CharSequence text = pwdInput.getText();
                if (text != null) {
                    Spannable spText = (Spannable) text;
                    Selection.setSelection(spText, text.length());
                }
            }
        });
    }

    private void findViews() {
        //获取验证码按钮，同意协议链接，注册按钮
        getCodeButton = findView(R.id.tv_get_verify_code);
        agreementLink = findView(R.id.tv_reg_agreemnet);
        registerButton = findView(R.id.tv_register);

        //验证码输入框，密码输入框，邀请码输入框，警告文字
        verifyCodeInput = findView(R.id.et_reg_verify_code);
        pwdInput = findView(R.id.et_reg_pwd);
        inviteCodeInput = findView(R.id.et_reg_invite_code);
        warningText = findView(R.id.tv_register_warning);
        smsStatusText = findView(R.id.tv_sms_code_send_status);
        phoneText = findView(R.id.tv_phone);

        // 清除验证码，清除密码，清除邀请码按钮
        clearSmsButton = findView(R.id.iv_clear_sms_code);
        clearPwdButton = findView(R.id.iv_clear_pwd);
        clearInviteButton = findView(R.id.iv_clear_invite_code);
        showPwdCheckBox = findView(R.id.cb_register_pwd);
        voiceCodeButton = findView(R.id.get_voice_code);
    }

    /**
     * Hides the warning as soon as any field has text, and shows each field's clear button only
     * while that field is non-empty.
     */
    private void watchInput(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                if (len > 0) {
                    warningText.setVisibility(View.INVISIBLE);
                }
                switch (editText.getId()) {
                    case R.id.et_reg_verify_code:
                        //若短信验证码编辑框有输入内容，则显示清除所有内容按钮
                        clearSmsButton.setVisibility((len > 0) ? View.VISIBLE : View.GONE);
                        break;
                    case R.id.et_reg_pwd:
                        //若密码编辑框有输入内容，则显示清除所有内容按钮
                        clearPwdButton.setVisibility((len > 0) ? View.VISIBLE : View.GONE);
                        break;
                    case R.id.et_reg_invite_code:
                        //若邀请码编辑框有输入内容，则显示清除所有内容按钮
                        clearInviteButton.setVisibility((len > 0) ? View.VISIBLE : View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both values are trimmed, so a password with spaces at either end is checked and sent
        // without them.
        String verifyCode = verifyCodeInput.getEditableText().toString().trim();
        String password = pwdInput.getEditableText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_get_verify_code:
                sendSmsCode(phone, imgCode);
                break;
            case R.id.get_voice_code:
                sendVoiceCode(phone, imgCode);
                break;
            case R.id.tv_register:
                //判空
                if (TextUtils.isEmpty(verifyCode)) {
                    showWarningRes(R.string.no_verify_code);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showWarningRes(R.string.no_pwd);
                    return;
                }
                //检查密码位数是否大于或等于6 位
                if (password.length() < 6) {
                    showWarningRes(R.string.pwd_length_error);
                    return;
                }

                //检查密码格式是否正确
                if (!PasswordValidator.isValid(password)) {
                    showWarningRes(R.string.pwd_format_err);
                    return;
                }
                warningText.setVisibility(View.INVISIBLE);
                //注册过程中禁止重复提交
                registerButton.setBackgroundResource(R.drawable.shape_round_corner_gray_big);
                registerButton.setOnClickListener(null);
                submitRegister(verifyCode, password);
                break;

            case R.id.iv_clear_sms_code:
                verifyCodeInput.setText("");
                break;
            case R.id.iv_clear_pwd:
                pwdInput.setText("");
                break;
            case R.id.iv_clear_invite_code:
                inviteCodeInput.setText("");
                break;
            case R.id.tv_reg_agreemnet:
                Intent intent = new Intent(this, AgreementActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    private void showWarningRes(int errorRes) {
        warningText.setVisibility(View.VISIBLE);
        warningText.setText(errorRes);
    }

    private void showWarning(String message) {
        warningText.setVisibility(View.VISIBLE);
        warningText.setText(message);
    }

    /**
     * The user name is the phone passed in from the first step. The invite code is read at submit
     * time and added as "referees" only when it is non-empty.
     */
    private void submitRegister(String verifyCode, final String password) {
        String url = "https://www.app.example/app/registerSubmit.htm";
        RequestParams params = new RequestParams();
        params.put("userName", phone);
        params.put("code", verifyCode);
        // The password is AES-encrypted first, and the result is then URL-encoded before being
        // added to the request.
        String encryptedPwd = URLEncoder.encode(AesUtil.encrypt(password));  //对密码进行加密
        params.put("logPassword", encryptedPwd);
        params.put("token", token);
        params.put("ex", "APP");

        String inviteCode = inviteCodeInput.getEditableText().toString().trim();
        if (!TextUtils.isEmpty(inviteCode)) {
            params.put("referees", inviteCode);
        }

        HttpUtil.postWithParams(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The alias is set as soon as the request starts, before the outcome is known, and
                // set again after a successful response.
                AliasHelper.setAlias(phone);
                showLoading();
            }

            @Override
            public void onSuccess(int httpStatus, Header[] headers, byte[] responseBody) {
                if (httpStatus == 200) {
                    String json = new String(responseBody);
                    if (!TextUtils.isEmpty(json)) {
                        RegisterInfo info = JsonUtil.parseRegisterInfo(json);
                        if (info != null) {
                            int code = info.getCode();

                            String message = info.getMessage();
                            // Only code 1 counts as success. For any other code the server's
                            // message is shown in the warning text.
                            if (code == 1) {
                                AliasHelper.setAlias(phone);
                                showToast(message);
                                // The phone is saved under a key made of "phone" followed by the
                                // number itself, and also as the current user's phone next to the
                                // password as typed.
                                PrefsUtil.putValue(RegisterActivity2.this, "phone" + phone, phone);
                                PrefsUtil.putValue(RegisterActivity2.this, "current_user_phone", phone);
                                PrefsUtil.putValue(RegisterActivity2.this, "current_user_pwd", password);
                                // This broadcast is the "log_in" action that RegisterActivity
                                // listens for in order to finish itself.
                                sendBroadcast(new Intent("log_in"));
                                new RegisterSuccessDialog(RegisterActivity2.this).show();
                            } else {
                                warningText.setVisibility(View.VISIBLE);
                                warningText.setText(message);
                            }
                        }
                    }
                } else {
                    // A non-200 status that still reaches onSuccess shows a network error toast.
                    // Transport failures in onFailure show nothing.
                    showToastRes(R.string.network_error);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the register button is always restored,
                // whichever way the request ended.
                super.onFinish();
                hideLoading();
                registerButton.setBackgroundResource(R.drawable.selector_yellow_big_conner);
                registerButton.setOnClickListener(RegisterActivity2.this);
            }

        });
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode(String mobile, String imgcode) {
        String url = "https://www.app.example/app/sendSmsCodeNew.htm";
        RequestParams params = new RequestParams();
        // Both send methods post the same three fields and differ only in their endpoint and in
        // how they react to the response.
        params.put("mobile", mobile);
        params.put("imgcode", imgcode);
        params.put("business", "register");

        HttpUtil.postWithParams(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The button stays unclickable while the request runs and is re-enabled only in
                // onFinish or when the countdown ends.
                getCodeButton.setClickable(false);
                smsStatusText.setText("验证码正发送至: ");
            }

            @Override
            public void onSuccess(int httpStatus, Header[] headers, byte[] responseBody) {
                if (httpStatus == 200) {
                    String json = new String(responseBody);
                    if (!TextUtils.isEmpty(json)) {
                        CodeData data = JsonUtil.parseCodeData(json);
                        if (data != null) {
                            int code = data.getCode();
                            if (code == 1) {
                                smsStatusText.setText("验证码已发送至: ");
                                getCodeButton.setClickable(false);
                                // Message what is 0 and obj is the boxed Integer 60, the starting
                                // second for the countdown handler. A delay of 0 queues it right
                                // away.
                                smsCountdownHandler.sendMessageDelayed(smsCountdownHandler.obtainMessage(0, 60), 0);
                            } else {
                                showWarning(data.getMessage());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Unless the countdown started, the button is given back so the code can be asked
                // for again.
                if (!smsCountdownHandler.hasMessages(0)) {
                    getCodeButton.setClickable(true);
                    getCodeButton.setOnClickListener(RegisterActivity2.this);
                }
            }

        });
    }

    /**
     * 发送语音验证码
     */
    private void sendVoiceCode(String mobile, String imgcode) {
        String url = "https://www.app.example/app/sendSmsCodeVoice.htm";
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("imgcode", imgcode);
        params.put("business", "register");
        HttpUtil.postWithParams(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // Unlike sendSmsCode, this request shows the loading indicator and does not
                // disable the voice button until the send succeeds.
                showLoading();
            }

            @Override
            public void onSuccess(int httpStatus, Header[] headers, byte[] responseBody) {
                if (httpStatus == 200) {
                    String json = new String(responseBody);
                    if (!TextUtils.isEmpty(json)) {
                        CodeData data = JsonUtil.parseCodeData(json);
                        if (data != null) {
                            int code = data.getCode();
                            if (code == 1) {
                                voiceCodeButton.setClickable(false);
                                // Starts the voice countdown at 60 seconds with what 0. This
                                // handler is separate from smsCountdownHandler, so the two
                                // countdowns never see each other's messages.
                                voiceCountdownHandler.sendMessageDelayed(voiceCountdownHandler.obtainMessage(0, 60), 0);
                            } else {
                                showWarning(data.getMessage());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });

    }

    /**
     * 短信验证码倒计时更新TextView中的文字
     */
    @SuppressLint("HandlerLeak")
    private Handler smsCountdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message carries the seconds still to show. It shows that value, then queues the
            // next one a second later. Starting from 60, it shows "60秒", "59秒" and so on down to
            // "00秒"; the decrement then gives -1 and the loop ends, after 61 updates over about 60
            // seconds.
            int second = (Integer) msg.obj;
            getCodeButton.setText(String.format(Locale.getDefault(), "%02d秒", second));
            second--;

            if (second >= 0) {
                smsCountdownHandler.sendMessageDelayed(smsCountdownHandler.obtainMessage(0, second), 1000);
            } else {
                // Once the countdown has ended, the button is made clickable again, its text is
                // replaced, and its listener is attached so it can send another code.
                getCodeButton.setFocusable(false);
                getCodeButton.setClickable(true);
                getCodeButton.setText("重新获取");
                getCodeButton.setOnClickListener(RegisterActivity2.this);
            }
        }
    };

    /**
     * 语音验证码倒计时更新TextView中的文字
     */
    @SuppressLint("HandlerLeak")
    private Handler voiceCountdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Works like the SMS countdown, starting at 60 and ending after the tick that shows
            // 00, with the value formatted into the button text.
            int second = (Integer) msg.obj;
            voiceCodeButton.setText(String.format(Locale.getDefault(), "请留意接听区号0952的来电(%02ds)", second));
            second--;

            if (second >= 0) {
                // Clickability is cleared again on every tick, because voiceCodeButton keeps its
                // click listener from setupViews, and only clickability stops taps during the
                // countdown.
                voiceCodeButton.setClickable(false);
                voiceCountdownHandler.sendMessageDelayed(voiceCountdownHandler.obtainMessage(0, second), 1000);
            } else {
                voiceCodeButton.setFocusable(false);
                // After the last tick the button is enabled again so the voice code can be
                // requested another time.
                voiceCodeButton.setClickable(true);
                voiceCodeButton.setText("再次接听");
                voiceCodeButton.setOnClickListener(RegisterActivity2.this);
            }
        }
    };
}
