/*
 * Shows one of two account pages, chosen by the "flag" extra. Flag 0 shows the stored real name
 * and ID number in masked form. Flag 4 is a change-login-password form, and any other value gets a
 * plain layout. In the password form, a shared text watcher restyles the confirm button as the
 * fields fill. The click listener checks the input in a fixed order, and changePassword posts both
 * encrypted passwords. When the server returns code 1, it saves the new password in prefs and
 * closes the page. Only the views of the chosen layout are looked up, so the fields for the other
 * page stay null.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.model.CodeData;
import com.evromex.jsp.util.AesUtil;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.util.PasswordValidator;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.util.UserInfoUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;

public class AccountManageSubActivity extends BaseActivity {
    private String title;
    private TextView warningView, confirmButton;
    private EditText originalPwdInput, newPwdInput, confirmPwdInput;
    private TextView realNameView, idView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra gives -1, which falls through to the plain layout.
        int flag = intent.getIntExtra("flag", -1);
        title = intent.getStringExtra("title");
        switch (flag) {
            case 0:
                setContentView(R.layout.layout_am_real_name);
                findRealNameViews();
                showRealName();
                break;
            case 4:
                setContentView(R.layout.layout_am_login_pwd);
                findPasswordViews();
                setupListeners();
                break;
            default:
                setContentView(R.layout.activity_account_manage_sub);
                break;
        }
        setupTitle();
        setupHeader(true, -1);
    }

    private void setupListeners() {
        originalPwdInput.addTextChangedListener(textWatcher);
        newPwdInput.addTextChangedListener(textWatcher);
        confirmPwdInput.addTextChangedListener(textWatcher);
        confirmButton.setOnClickListener(confirmClickListener);
    }

    /**
     * The watcher only swaps the button's background and does not disable it, so the click
     * listener repeats the empty-field checks itself.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every change in any of the three fields rereads all three, because one watcher
            // serves them all. Values are trimmed, so input made only of spaces counts as empty.
            String originalPwd = originalPwdInput.getEditableText().toString().trim();
            String newPwd = newPwdInput.getEditableText().toString().trim();
            String confirmPwd = confirmPwdInput.getEditableText().toString().trim();
            if (!TextUtils.isEmpty(originalPwd) && !TextUtils.isEmpty(newPwd) &&
                    !TextUtils.isEmpty(confirmPwd)) {
                confirmButton.setBackgroundResource(R.drawable.selector_yellow_big_conner);
            } else {
                confirmButton.setBackgroundResource(R.drawable.shape_round_corner_unclickable_big);
            }
        }
    };

    View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String originalPwd = originalPwdInput.getEditableText().toString().trim();
            String newPwd = newPwdInput.getEditableText().toString().trim();
            String confirmPwd = confirmPwdInput.getEditableText().toString().trim();
            // The checks run in this order, and only the first one that fails is shown. For
            // example, a new password "abc12" with confirm "abc123" reports the length rule (5 <
            // 6), not the mismatch.
            if (TextUtils.isEmpty(originalPwd)) {
                showWarning("请输入原密码");
            } else if (TextUtils.isEmpty(newPwd)) {
                showWarning("请输入新登录密码");
            } else if (newPwd.length() < 6) {
                showWarning("密码不得少于6位");
            } else if (!PasswordValidator.isValid(newPwd)) {
                showWarning("密码不能是纯数字或纯英文");
            } else if (TextUtils.isEmpty(confirmPwd)) {
                showWarning("请输入确认登录密码");
            } else if (!TextUtils.equals(newPwd, confirmPwd)) {
                showWarning("两次输入不一致");
            } else if (TextUtils.equals(originalPwd, newPwd)) {
                showWarning("新密码不得与原密码一致");
            } else {
                // INVISIBLE keeps the warning's space in the layout, so the form does not shift
                // when it is hidden.
                warningView.setVisibility(View.INVISIBLE);
                changePassword(originalPwd, newPwd);
            }
        }
    };

    private void showWarning(String message) {
        warningView.setVisibility(View.VISIBLE);
        warningView.setText(message);
    }

    /**
     * Each password is encrypted by AesUtil and then URL-encoded before it goes into the form
     * params; "ex" is always "APP".
     */
    private void changePassword(String originalPwd, final String newPwd) {
        RequestParams params = new RequestParams();
        String password = URLEncoder.encode(AesUtil.encrypt(originalPwd));
        params.put("password", password);
        String newPassword = URLEncoder.encode(AesUtil.encrypt(newPwd));
        params.put("newPassword", newPassword);
        params.put("ex", "APP");
        HttpUtil.postWithParams("https://www.lending-app.example/app/appChangePwd.htm", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (statusCode == 200) {
                            String json = new String(responseBody);
                            if (!TextUtils.isEmpty(json)) {
                                CodeData data = JsonUtil.parseCodeData(json);
                                if (data != null) {
                                    if (data.getCode() == 1) {
                                        // The stored current_user_pwd is replaced only after the
                                        // server reports code 1, so a rejected change leaves the
                                        // saved value as it was.
                                        PrefsUtil.putValue(getBaseContext(), "current_user_pwd", newPwd);
                                        showToast("登录密码修改成功");
                                        finish();
                                    } else {
                                        // Any other code shows the server's message; an empty body
                                        // or an unparsable reply shows nothing at all.
                                        showToast(data.getMessage());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[]
                            responseBody, Throwable error) {
                        // The async handler calls this for transport errors and for non-2xx
                        // responses alike.
                        showToast("网络连接异常");
                    }
                });
    }

    private void findPasswordViews() {
        originalPwdInput = findView(R.id.et_am_sub_original_login_pwd);
        newPwdInput = findView(R.id.et_am_sub_new_login_pwd);
        confirmPwdInput = findView(R.id.et_am_sub_new_login_pwd_again);
        warningView = findView(R.id.tv_am_sub_login_pwd_warning);
        confirmButton = findView(R.id.tv_am_sub_login_pwd_confirm);
    }

    /**
     * Name and ID are read under keys suffixed with the current user's phone, so each user has
     * separate entries. The name is reduced to its first character plus "*". A non-empty ID keeps
     * its first five and last three characters around ten asterisks. For example,
     * "ABCDEFGHIJKLMNOPQR" becomes "ABCDE**********PQR". An empty ID is shown as empty.
     */
    private void showRealName() {
        String name = (String) PrefsUtil.getValue(getBaseContext(),
                "real_name" + UserInfoUtil.getCurrentUserPhone(getBaseContext()), "");
        String id = (String) PrefsUtil.getValue(getBaseContext(),
                "id" + UserInfoUtil.getCurrentUserPhone(getBaseContext()), "");
        String realName = name.charAt(0) + "*";
        String realId = id;
        if (id.length() > 0) {
            realId = id.substring(0, 5) + "**********" + id.substring(id.length() - 3, id.length
                    ());
        }
        realNameView.setText(realName);
        idView.setText(realId);
    }

    private void findRealNameViews() {
        realNameView = findView(R.id.tv_am_sub_real_name);
        idView = findView(R.id.tv_am_sub_id);
    }

    private void setupTitle() {
        initBackButton();
        setTitleText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause paired in every activity it measures.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
