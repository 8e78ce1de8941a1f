/*
 * Runs the first registration step. On creation it fires two asynchronous requests, one for a
 * session token and one for a captcha image, and then lets the user enter a phone number and the
 * image code. When the phone field loses focus, the number is matched against a pattern and then
 * checked with the server for an existing account. Pressing next posts the image code for
 * verification; once it is accepted, the phone, the image code and the stored token are handed to
 * RegisterActivity2. A receiver for the "log_in" action is registered in onCreate and unregistered
 * in onDestroy, and it closes this screen when the next step broadcasts that action.
 */
package com.evromex.jsp.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evromex.jsp.R;
import com.evromex.jsp.ui.dialog.ExistingUserDialog;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.model.CodeData;
import com.evromex.jsp.model.Token;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private TextView loginLink;
    private EditText phoneInput;
    private EditText imgCodeInput;
    private SimpleDraweeView imgCodeView;
    private TextView nextButton;
    private TextView warningText;
    private ImageView clearPhoneButton, clearImgCodeButton;
    private ScrollView scrollView;
    private ImageView bannerView;
    /**
     * Closes this activity on a "log_in" broadcast. It is created in registerReceiver and released
     * in onDestroy, so both calls must stay paired.
     */
    private BroadcastReceiver receiver;
    /**
     * Filled in by fetchToken's response and passed unchanged to RegisterActivity2. It remains
     * null until that response has been parsed.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        findViews();
        setupListeners();
        // fetchToken and loadImgCode both run asynchronously, so their responses can come back in
        // either order. Only fetchToken drives the loading indicator.
        fetchToken();
        loadImgCode();
        setupHeader(true, -1);
        // Registered last and unregistered in onDestroy. A second registration without a matching
        // unregister would leave a receiver behind.
        registerReceiver();
    }

    private void fetchToken() {
        String url = "https://www.app.example/app/toRegisterPage.htm";
        HttpUtil.postWithCommonParams(url, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(int httpStatus, Header[] headers, byte[] responseBody) {
                // The body is parsed only for HTTP 200 with a non-empty body and a non-null parse
                // result. Every other outcome, including onFailure, leaves token as it was.
                if (httpStatus == 200) {
                    // Decodes the bytes with the platform default charset.
                    String json = new String(responseBody);
                    if (!TextUtils.isEmpty(json)) {
                        Token bean = JsonUtil.parseToken(json);
                        if (bean != null) {
                            token = bean.getToken();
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

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking needs onResume and onPause called in matching pairs, which is
        // why both lifecycle methods forward to it.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void setupListeners() {
        setTitleRes(R.string.register);
        initBackButton();
        imgCodeView.setOnClickListener(this);
        loginLink.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);
        clearImgCodeButton.setOnClickListener(this);
        watchInput(phoneInput);
        watchInput(imgCodeInput);
        // Both inputs share one touch listener, but only the phone field gets the focus listener
        // that validates it.
        phoneInput.setOnTouchListener(touchListener);
        imgCodeInput.setOnTouchListener(touchListener);
        phoneInput.setOnFocusChangeListener(phoneFocusListener);
    }

    private void findViews() {
        loginLink = findView(R.id.tv_reg_login);
        phoneInput = findView(R.id.et_reg_phone);
        warningText = findView(R.id.tv_register_warning);
        imgCodeInput = findView(R.id.et_reg_img_code);
        imgCodeView = findView(R.id.iv_img_code);
        nextButton = findView(R.id.tv_next);
        clearPhoneButton = findView(R.id.iv_clear_phone);
        clearImgCodeButton = findView(R.id.iv_clear_img_code);
        scrollView = findView(R.id.scrollView);
        bannerView = findView(R.id.iv_register_banner);
    }

    /**
     * The same watcher serves both inputs. Each one's clear button is shown only while that field
     * has text.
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
                // Typing hides the warning, but emptying a field does not. For example, when
                // phoneFocusListener wipes an invalid number, the length drops to 0 and its
                // warning stays visible.
                if (len > 0) {
                    warningText.setVisibility(View.INVISIBLE);
                }
                // The watched field's id decides which clear button to toggle. An id not listed
                // here changes nothing beyond the warning.
                switch (editText.getId()) {
                    case R.id.et_reg_phone:
                        clearPhoneButton.setVisibility((len > 0) ? View.VISIBLE : View.GONE);
                        break;
                    case R.id.et_reg_img_code:
                        clearImgCodeButton.setVisibility((len > 0) ? View.VISIBLE : View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both fields are read and trimmed on every click, even for buttons that ignore them.
        // Trimming makes input made only of spaces count as empty.
        String phone = phoneInput.getEditableText().toString().trim();
        String imgCode = imgCodeInput.getEditableText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_reg_login:
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_next:
                // The next button checks only that each field is non-empty. The phone's format is
                // checked solely by phoneFocusListener when the field loses focus.
                if (TextUtils.isEmpty(phone)) {
                    showWarningRes(R.string.no_phone);
                    return;
                }
                if (TextUtils.isEmpty(imgCode)) {
                    showWarningRes(R.string.no_imgcode);
                    return;
                }
                warningText.setVisibility(View.INVISIBLE);
                verifyImgCode(phone, imgCode);
                break;
            case R.id.iv_img_code:
                loadImgCode();
                break;
            case R.id.iv_clear_phone:
                phoneInput.setText("");
                break;
            case R.id.iv_clear_img_code:
                imgCodeInput.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Only the image code is sent to the server. The phone is carried along in the closure so it
     * can be passed to the next screen once the code is accepted.
     */
    private void verifyImgCode(final String phone, final String imgCode) {
        String url = "https://www.app.example/app/checkImgCode.htm";
        RequestParams params = new RequestParams();
        params.put("imgcode", imgCode);
        HttpUtil.postWithParams(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(int httpStatus, Header[] headers, byte[] responseBody) {
                if (httpStatus == 200) {
                    String json = new String(responseBody);
                    if (!TextUtils.isEmpty(json)) {
                        CodeData result = JsonUtil.parseCodeData(json);
                        if (result != null) {
                            int code = result.getCode();
                            String msg = result.getMessage();
                            // A result code of 0 means rejection, and the server's message is
                            // shown. Any other code, not just one particular value, opens the next
                            // step.
                            if (code == 0) {
                                showWarning(msg);
                            } else {
                                openRegisterActivity2(phone, imgCode);
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(int httpStatus, Header[] headers, byte[] responseBody, Throwable throwable) {
                // Only this transport failure produces a warning. A non-200 status or a body that
                // cannot be parsed ends silently.
                showWarning("网络连接异常");
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void openRegisterActivity2(String phone, String imgCode) {
        Intent intent = new Intent(RegisterActivity.this, RegisterActivity2.class);
        intent.putExtra("token", token);
        intent.putExtra("phone", phone);
        intent.putExtra("imgCode", imgCode);
        startActivity(intent);
    }

    /**
     * Called once at creation and again on every tap on the image, so each tap replaces the shown
     * captcha.
     */
    private void loadImgCode() {
        String url = "https://www.app.example/app/getImgCode.htm";
        HttpUtil.postWithCommonParams(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int httpStatus, Header[] headers, byte[] bits) {
                // decodeByteArray returns null for bytes it cannot decode, in which case the
                // previous image stays in place.
                if (httpStatus == 200 && bits.length > 0) {
                    try {
                        Bitmap codeBitmap = BitmapFactory.decodeByteArray(bits, 0, bits.length);
                        if (codeBitmap != null) {
                            imgCodeView.setImageBitmap(codeBitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Called only from phoneFocusListener once the number has matched isValidPhone. An empty name
     * returns before any request is made.
     */
    private void checkUserRegistered(final String userName) {
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        final String url = "https://www.app.example/app/verifyUser.htm";
        RequestParams params = new RequestParams();
        params.put("userName", userName);
        HttpUtil.postWithParams(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int httpStatus, Header[] headers, byte[] responseBody) {
                if (httpStatus == 200) {
                    String json = new String(responseBody);
                    if (!TextUtils.isEmpty(json)) {
                        CodeData result = JsonUtil.parseCodeData(json);
                        if (result != null) {
                            // Code 0 shows the "already registered" warning and empties the phone
                            // field. Code 2 opens ExistingUserDialog. Every other code hides the
                            // warning.
                            switch (result.getCode()) {
                                case 0:
                                    showWarningRes(R.string.phone_registered);
                                    phoneInput.setText("");
                                    break;
                                case 2:
                                    new ExistingUserDialog(RegisterActivity.this).show();
                                    break;
                                default:
                                    warningText.setVisibility(View.INVISIBLE);
                                    break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
            }
        });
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
     * 手机号基本验证规则
     */
    public boolean isValidPhone(String phone) {
        // Requires exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits. For
        // example, "13812345678" matches, while "16812345678" fails on its second digit and
        // "1381234567" has only 10 digits.
        String regex = "^[1][34578][0-9]{9}$";
        return Pattern.compile(regex).matcher(phone).matches();
    }

    /**
     * Acts only when focus is lost on a non-empty field. A valid number goes to the server check;
     * an invalid one shows a warning and is cleared.
     */
    View.OnFocusChangeListener phoneFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus && v instanceof EditText) {
                EditText et = (EditText) v;
                String phone = et.getEditableText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    if (isValidPhone(phone)) {
                        checkUserRegistered(phone);
                    } else {
                        showWarningRes(R.string.not_phone);
                        et.setText("");
                    }
                }
            }
        }
    };

    /**
     * Each touch event, not only the first, posts a scroll that runs 200 ms later. The scroll
     * moves the content down by the banner's current height.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, bannerView.getHeight());
                }
            }, 200);
            // Returning false leaves the event unconsumed, so the EditText still handles it
            // normally and can take focus and place its cursor.
            return false;
        }
    };

    private void registerReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        // The action string must match the one RegisterActivity2 broadcasts after a successful
        // registration.
        final IntentFilter filter = new IntentFilter("log_in");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
