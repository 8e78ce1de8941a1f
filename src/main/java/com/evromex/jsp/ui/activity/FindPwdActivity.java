/*
 * Runs a two-step password reset inside one activity by swapping inflated layouts in a
 * FrameLayout. Step one takes a phone number, an image code fetched on entry and on tap, and an
 * SMS or voice code requested with the phone and image code; leaving an input field checks the
 * phone's format and registration. The next-step button stores the phone and SMS code in fields
 * and replaces step one with step two, whose submit button validates the new password and sends it
 * encrypted along with those stored values. Both countdown tasks share the countdown field and one
 * Handler, and onCreate must size the views and find the container before step one is added.
 */
package com.evromex.jsp.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.model.CodeData;
import com.evromex.jsp.util.AesUtil;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.util.PasswordValidator;
import com.evromex.jsp.util.ScreenUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 找回登录密码
 */
public class FindPwdActivity extends BaseActivity {

    /**
     * Width of the screen minus 40dp with wrap-content height, set by initSize and applied to both
     * step views, so it must exist before either is built.
     */
    private LinearLayout.LayoutParams layoutParams;
    private FrameLayout container;
    private View stepOneView;
    private View stepTwoView;
    private EditText phoneInput;
    private EditText smsCodeInput;
    private EditText imgCodeInput;
    private TextView sendCodeButton;
    private TextView nextStepButton;
    private TextView voiceCodeButton;
    private TextView warningText;
    private TextView voiceHint;
    private ImageView imgCodeView;
    private ImageView clearImgCodeIcon;
    private ImageView clearPhoneIcon;
    private ImageView clearSmsIcon;
    private EditText newPwdInput;
    private TextView accomplishButton;
    private TextView stepTwoWarning;
    private ImageView clearPwdIcon;
    private CheckBox showPwdCheck;
    /**
     * Set only when next step is pressed; submitNewPassword sends it as the code.
     */
    private String smsCode; // 验证码
    private String mobileNumber; // 手机号
    /**
     * Seconds left on whichever countdown is running; both countdown tasks decrement this one
     * field and reset it to 60 when it reaches zero.
     */
    private int countdown = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        // initSize and bindContainer must run before setupStepOne, which reads layoutParams and
        // adds its view to the container.
        initSize();
        bindContainer();
        setupTitle();
        setupStepOne();
        setupHeader(true,-1);
    }

    private void initSize() {
        ScreenUtil util = new ScreenUtil(this);
        int deviceWidth = util.getScreenWidth();
        int sidePadding = util.dpToPx(40.0);
        // If dpToPx(40.0) gives 120 on a 1080-pixel-wide screen, each step view is 960 pixels
        // wide.
        int viewWidth = deviceWidth - sidePadding;
        layoutParams = new LinearLayout.LayoutParams(viewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @SuppressLint("InflateParams")
    private void setupStepOne() {
        // Inflated with a null parent, so the layout root's own params are not applied; the params
        // set next supply the width instead.
        stepOneView = LayoutInflater.from(this).inflate(R.layout.layout_find_pwd_step_one, null);
        stepOneView.setLayoutParams(layoutParams);
        bindStepOneViews(stepOneView);
        container.addView(stepOneView);
        // The first image code is requested as soon as step one is shown; tapping the image
        // fetches a new one.
        loadImgCode();
    }

    private void bindStepOneViews(View view) {
        phoneInput = findViewIn(view, R.id.et_find_pwd_phone);
        smsCodeInput = findViewIn(view, R.id.et_find_pwd_code);
        imgCodeInput = findViewIn(view, R.id.et_img_code);
        sendCodeButton = findViewIn(view, R.id.tv_find_pwd_code);
        nextStepButton = findViewIn(view, R.id.tv_find_pwd_next_step);
        warningText = findViewIn(view, R.id.tv_step_one_warning);
        imgCodeView = findViewIn(view, R.id.iv_img_code);
        clearPhoneIcon = findViewIn(view, R.id.iv_clear_phone);
        clearImgCodeIcon = findViewIn(view, R.id.iv_clear_img_code);
        clearSmsIcon = findViewIn(view, R.id.iv_clear_sms_code);
        voiceHint = findViewIn(view, R.id.voice_hint);
        voiceCodeButton = findViewIn(view, R.id.get_voice_code);

        // These listeners are field initializers, so they already exist here even though they are
        // declared further down the class.
        phoneInput.setOnFocusChangeListener(focusListener);
        smsCodeInput.setOnFocusChangeListener(focusListener);
        imgCodeInput.setOnFocusChangeListener(focusListener);
        sendCodeButton.setOnClickListener(clickListener);
        nextStepButton.setOnClickListener(clickListener);
        imgCodeView.setOnClickListener(clickListener);
        clearPhoneIcon.setOnClickListener(clickListener);
        clearImgCodeIcon.setOnClickListener(clickListener);
        clearSmsIcon.setOnClickListener(clickListener);
        voiceCodeButton.setOnClickListener(clickListener);

        // One warning line serves all three fields, and typing in any of them hides it.
        bindWarningWatcher(phoneInput, warningText);
        bindWarningWatcher(smsCodeInput, warningText);
        bindWarningWatcher(imgCodeInput, warningText);

        // Html.fromHtml renders the font tag, so only the inner phrase is colored.
        voiceHint.setText(Html.fromHtml("短信收不到？试试<font color=\"#6299FF\">语音验证码</font>吧！"));
    }

    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Reads the phone field whichever of the three inputs lost focus, so leaving any of
            // them re-runs the phone check; an empty phone is skipped.
            String phone = phoneInput.getEditableText().toString().trim();
            if (!hasFocus) {
                if (!TextUtils.isEmpty(phone)) {
                    if (isPhoneValid(phone)){
                        // A valid format asks the server whether the number is registered. A bad
                        // format shows the warning and empties the field; the watcher then hides
                        // the clear icon but leaves the warning showing, because the new length is
                        // zero.
                        checkPhoneRegistered(phone);
                    } else {
                        warningText.setVisibility(View.VISIBLE);
                        warningText.setText(R.string.not_phone);
                        phoneInput.setText("");
                    }
                }
            }
        }
    };

    public boolean isPhoneValid(String number) {
        // Eleven digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more; an eleven-digit number
        // beginning 13 passes, one beginning 12 fails, as does any other length.
        String regex = "^[1][34578][0-9]{9}$";
        return Pattern.compile(regex).matcher(number).matches();
    }

    /**
     * Runs without the loading indicator. Code 0 clears the warning, and any other code shows the
     * not-registered message and empties the phone field; non-200 replies, empty bodies and
     * unparsable JSON change nothing.
     */
    private void checkPhoneRegistered(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            RequestParams params = new RequestParams();
            params.put("userName", phone);
            HttpUtil.postWithParams("https://www.app-backend.example/app/verifyUser.htm", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode == 200) {
                        String jsonData = new String(responseBody);
                        if (!TextUtils.isEmpty(jsonData)) {
                            CodeData data = JsonUtil.parseCodeData(jsonData);
                            if (data != null) {
                                int code = data.getCode();
                                if (code == 0) {
                                    warningText.setVisibility(View.INVISIBLE);
                                } else {
                                    warningText.setVisibility(View.VISIBLE);
                                    warningText.setText("该手机号尚未注册");
                                    phoneInput.setText("");
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // All three fields are read on every click, even in cases that use none of them.
            String phone = phoneInput.getEditableText().toString().trim();
            String imgCode = imgCodeInput.getEditableText().toString().trim();
            // This local shadows the smsCode field, which is why the next-step case writes through
            // FindPwdActivity.this.
            String smsCode = smsCodeInput.getEditableText().toString().trim();
            switch (v.getId()) {
                case R.id.iv_img_code:
                    loadImgCode();
                    break;
                case R.id.tv_find_pwd_code:
                    // Only emptiness is checked, phone first, so with both fields empty only the
                    // phone message shows; the phone format is checked on focus loss instead.
                    if (TextUtils.isEmpty(phone)) {
                        warningText.setVisibility(View.VISIBLE);
                        warningText.setText(R.string.no_phone);
                    } else if (TextUtils.isEmpty(imgCode)) {
                        warningText.setVisibility(View.VISIBLE);
                        warningText.setText(R.string.no_imgcode);
                    } else {
                        sendSmsCode(phone, imgCode);
                    }
                    break;
                case R.id.get_voice_code:
                    if (TextUtils.isEmpty(phone)) {
                        warningText.setVisibility(View.VISIBLE);
                        warningText.setText(R.string.no_phone);
                    } else if (TextUtils.isEmpty(imgCode)) {
                        warningText.setVisibility(View.VISIBLE);
                        warningText.setText(R.string.no_imgcode);
                    } else {
                        sendVoiceCode(phone, imgCode);
                    }
                    break;
                // Next step needs only the phone and the SMS code; the code is not checked here
                // but carried to step two and sent with the new password.
                case R.id.tv_find_pwd_next_step:
                    if (TextUtils.isEmpty(phone)) {
                        warningText.setVisibility(View.VISIBLE);
                        warningText.setText(R.string.no_phone);
                    } else if (TextUtils.isEmpty(smsCode)) {
                        warningText.setVisibility(View.VISIBLE);
                        warningText.setText(R.string.no_verify_code);
                    } else {
                        FindPwdActivity.this.smsCode = smsCode;
                        mobileNumber = phone;
                        showStepTwo();
                    }
                    break;
                case R.id.iv_clear_phone:
                    phoneInput.setText("");
                    break;
                case R.id.iv_clear_img_code:
                    imgCodeInput.setText("");
                    break;
                case R.id.iv_clear_sms_code:
                    smsCodeInput.setText("");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created on the main thread during construction, so countdown ticks run on the UI thread and
     * may change views directly.
     */
    Handler handler = new Handler();

    /**
     * 再次接听语音验证码的计时任务
     */
    Runnable voiceCountdownTask = new Runnable() {
        @Override
        public void run() {
            // Trace: success sets the label to its 60s form and posts the first tick, which lowers
            // countdown to 59; %02d pads later values, so 5 shows as 05s. The tick that reaches 0
            // restores the button and resets the count instead of reposting.
            countdown--;
            if (countdown > 0) {
                voiceCodeButton.setClickable(false);
                voiceCodeButton.setText(String.format(Locale.getDefault(), "请留意接听区号0952的来电(%02ds)", countdown));
                handler.postDelayed(this, 1000);
            } else {
                voiceCodeButton.setClickable(true);
                voiceCodeButton.setText("再次接听");
                countdown = 60;
            }
        }
    };

    /**
     * 发送语音验证码
     *
     * @param phone   手机号
     * @param imgCode 图形验证码
     */
    private void sendVoiceCode(String phone, String imgCode) {
        // Same request fields as sendSmsCode, posted to the voice endpoint, with the loading
        // indicator shown from start to finish.
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("imgcode", imgCode);
        params.put("business", "ForgetLoginPassWord");
        HttpUtil.postWithParams("https://www.app-backend.example/app/sendSmsCodeVoice.htm", params, new AsyncHttpResponseHandler() {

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
                            int code = data.getCode();
                            // Only code 1 starts the voice countdown, with its label set at once
                            // and the first tick one second later; any other code shows the server
                            // message in the step-one warning.
                            if (code == 1) {
                                voiceCodeButton.setText("请留意接听区号0952的来电(60s)");
                                handler.postDelayed(voiceCountdownTask, 1000);
                            } else {
                                warningText.setVisibility(View.VISIBLE);
                                warningText.setText(data.getMessage());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network errors and non-success status codes end here with a generic toast.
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
     * 加载图形验证码
     */
    private void loadImgCode() {
        // An empty body, bytes that do not decode or a failed request leave the previous image in
        // place.
        HttpUtil.getImgCode("https://www.app-backend.example/app/getImgCode.htm", new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200 && responseBody.length > 0) {
                    try {
                        // decodeByteArray returns null for bytes it cannot decode, hence the null
                        // check.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
                        if (bitmap != null) {
                            imgCodeView.setImageBitmap(bitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * 展示找回密码第二步：设置新密码
     */
    private void showStepTwo() {
        // Removing step one first leaves step two as the container's only child.
        container.removeView(stepOneView);
        setupStepTwo();
    }

    @SuppressLint("InflateParams")
    private void setupStepTwo() {
        stepTwoView = LayoutInflater.from(this).inflate(R.layout.layout_find_pwd_step_two, null);
        stepTwoView.setLayoutParams(layoutParams);
        bindStepTwoViews(stepTwoView);
        container.addView(stepTwoView);
    }

    private void bindStepTwoViews(View view) {
        newPwdInput = findViewIn(view, R.id.et_new_pwd);
        accomplishButton = findViewIn(view, R.id.tv_find_pwd_accomplish);
        stepTwoWarning = findViewIn(view, R.id.tv_step_two_warning);
        clearPwdIcon = findViewIn(view, R.id.iv_clear_pwd);
        showPwdCheck = findViewIn(view, R.id.cb_new_pwd);

        // Checked shows the password as plain text; unchecked masks it again.
        showPwdCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    newPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    newPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                newPwdInput.postInvalidate();
                // Switching the transformation can move the cursor, so it is put back at the end
                // of the text; an EditText holds an Editable, which is Spannable, so the cast
                // holds.
                CharSequence charSequence = newPwdInput.getText();
                if (charSequence != null) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
            }
        });

        clearPwdIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPwdInput.setText("");
            }
        });

        accomplishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPwd = newPwdInput.getEditableText().toString().trim();
                // The empty check runs first, so the validator only sees non-empty input.
                if (TextUtils.isEmpty(newPwd) || !PasswordValidator.isValid(newPwd)) {
                    stepTwoWarning.setVisibility(View.VISIBLE);
                    stepTwoWarning.setText("请输入6-16位数字与字母组合");
                } else {
                    stepTwoWarning.setVisibility(View.INVISIBLE);
                    submitNewPassword(newPwd);
                }
            }
        });

        // Added after clearPwdIcon is bound, because this watcher's new-password case shows or
        // hides that icon.
        bindWarningWatcher(newPwdInput, stepTwoWarning);
    }

    private void submitNewPassword(String newPwd) {
        RequestParams params = new RequestParams();
        params.put("code", smsCode);
        // The password goes through AesUtil.encrypt and is then percent-encoded before joining the
        // params; code and mobileNumber are the values stored when next step was pressed.
        params.put("newPassword", URLEncoder.encode(AesUtil.encrypt(newPwd)));
        params.put("ex", "APP");
        params.put("mobileNumber", mobileNumber);
        HttpUtil.postWithParams("https://www.app-backend.example/app/forgetLoginPwdSub.htm", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    String jsonData = new String(responseBody);
                    if (!TextUtils.isEmpty(jsonData)) {
                        CodeData data = JsonUtil.parseCodeData(jsonData);
                        if (data != null) {
                            int code = data.getCode();
                            if (code == 1) {
                                showToastCenter(data.getMessage());
                                // Finish is posted one second later through the button's queue, so
                                // the success toast is issued before the screen closes.
                                accomplishButton.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 1000);
                            } else {
                                // Any other code keeps step two open and shows the server's
                                // message.
                                showToastCenter(data.getMessage());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                
            }
        });
    }

    /**
     * 发送短信验证码
     *
     * @param phone   手机号
     * @param imgCode 图形验证码
     */
    private void sendSmsCode(String phone, String imgCode) {
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("imgcode", imgCode);
        params.put("business", "ForgetLoginPassWord");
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
                            int code = data.getCode();
                            // Code 1 shows a toast, labels the button 60秒 and starts
                            // smsCountdownTask after one second; any other code shows the server
                            // message in the step-one warning and starts no countdown.
                            if (code == 1) {
                                showToastResCenter(R.string.sms_code_ok);
                                sendCodeButton.setText("60秒");
                                handler.postDelayed(smsCountdownTask, 1000);
                            } else {
                                warningText.setVisibility(View.VISIBLE);
                                warningText.setText(data.getMessage());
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
            // Each tick lowers the shared count and reposts itself, so 60 becomes 59 and shows
            // 59秒, and so on. When the count reaches 0 the button is re-enabled and relabeled, and
            // the count is reset to 60, ending the chain.
            countdown--;
            if (countdown > 0) {
                sendCodeButton.setClickable(false);
                sendCodeButton.setText(String.format(Locale.getDefault(), "%d秒", countdown));
                handler.postDelayed(this, 1000);
            } else {
                sendCodeButton.setClickable(true);
                sendCodeButton.setText("获取验证码");
                countdown = 60;
            }
        }
    };

    private void bindContainer() {
        container = findView(R.id.fl_find_pwd);
    }

    private void setupTitle() {
        initBackButton();
        setTitleText("找回登录密码");
    }

    private void bindWarningWatcher(final EditText editText, final TextView warning) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty field hides the shared warning; emptying a field leaves the warning
                // as it was.
                int len = s.length();
                if (len > 0) warning.setVisibility(View.INVISIBLE); // 隐藏警告文字
                // The ID picks which clear icon to toggle, GONE when the field is empty and
                // VISIBLE otherwise; fields with no matching case only affect the warning.
                switch (editText.getId()) {
                    case R.id.et_find_pwd_phone:
                        clearPhoneIcon.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
                        break;
                    case R.id.et_img_code:
                        clearImgCodeIcon.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
                        break;
                    case R.id.et_find_pwd_code:
                        clearSmsIcon.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
                        break;
                    case R.id.et_new_pwd:
                        clearPwdIcon.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 统计-页面跳转
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 统计-页面跳转
        MobclickAgent.onPause(this);
    }
}
