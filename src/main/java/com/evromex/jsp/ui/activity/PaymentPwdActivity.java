/*
 * Collects a new payment password twice and submits it with the SMS code received from the
 * previous screen. Validation runs only when the button is pressed; it checks in a fixed order and
 * shows the first failing message, while the text watcher only restyles the button. On a success
 * code the password is recorded as set for the current phone and the screen closes.
 */
package com.evromex.jsp.ui.activity;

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
import com.evromex.jsp.util.DeviceUtil;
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

public class PaymentPwdActivity extends BaseActivity
{

	private EditText newPwdInput;
	private EditText confirmPwdInput;
	private TextView nextButton;
	private TextView warningText;
	/**
	 * Verification code from the "smsCode" intent extra, sent unchanged with the request; it is
	 * null when the extra is absent.
	 */
	private String smsCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_pwd);
        smsCode = getIntent().getStringExtra("smsCode");
		findViews();
		bindListeners();
		setupHeader(true, -1);
	}

	private void bindListeners() {
        initBackButton();
        setTitleRes(R.string.payment_pwd);

		newPwdInput.addTextChangedListener(textWatcher);
		confirmPwdInput.addTextChangedListener(textWatcher);

		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// Both inputs are trimmed, so leading or trailing spaces never count toward the
				// six-character minimum or the match check.
				String newPwd = newPwdInput.getEditableText().toString()
						.trim();
				String confirmPwd = confirmPwdInput.getEditableText()
						.toString().trim();

				// Checks stop at the first failure. The new password is tested for presence,
				// length and PasswordValidator before the confirmation is looked at, so entering
				// "abc" alone reports the length message.
				if (TextUtils.isEmpty(newPwd))
				{
					showWarning("请输入支付密码");
				}
				else if (newPwd.length() < 6) {
					showWarning("支付密码长度不能小于6位");
				} else if (!PasswordValidator.isValid(newPwd)) {
					showWarning("密码不能是纯数字或英文");

				} else if (TextUtils.isEmpty(confirmPwd))
				{
					showWarning("请确认支付密码");
				}
				else if (!TextUtils.equals(newPwd, confirmPwd))
				{
					showWarning("两次输入不一致");
				}
				else
				{
					// The warning is made invisible rather than gone, so the layout keeps its
					// space.
					warningText.setVisibility(View.INVISIBLE);
					submitPayPassword(newPwd);
				}
			}
		});
	}

	private void showWarning(String warning)
	{
		warningText.setVisibility(View.VISIBLE);
		warningText.setText(warning);
	}

	private void submitPayPassword(String newPwd) {
		// The phone saved under "current_user_phone" identifies the account; an empty string is
		// sent when none is stored.
		String userPhone = (String) PrefsUtil.getValue(this, "current_user_phone", "");
		RequestParams params = new RequestParams();
		params.put("userName",userPhone);
		params.put("code",smsCode);//验证码
		// The AES-encrypted password is URL-encoded before it goes into the parameters.
		String payPassword = AesUtil.encrypt(newPwd);
		params.put("payPassword",URLEncoder.encode(payPassword));
		params.put("equipmentNo", DeviceUtil.getDeviceId(this));

		HttpUtil.postWithParams("https://api.example/app/userUpdatePayPassword.html", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (statusCode == 200) {
					String responseMsg = new String(responseBody);
					if(!TextUtils.isEmpty(responseMsg)){
						CodeData codeData = JsonUtil.parseCodeData(responseMsg);
						if(codeData != null){
							// Only code 1 counts as success; any other code shows the server's
							// message and keeps the screen open for another try.
							if(codeData.getCode() == 1){
                                // The flag key includes the current phone, so each account on the
                                // device gets its own entry.
                                PrefsUtil.putValue(getBaseContext(),"pay_pwd_set"+UserInfoUtil.getCurrentUserPhone(getBaseContext()),"IS");
								showToast("支付密码设置成功");
								finish();
							}else {
								showToast(codeData.getMessage());
							}
						}
					}
				}
			}

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast("网络连接异常");
            }
        });
	}

	private void findViews()
	{
		newPwdInput = this
				.findView(R.id.et_am_sub_new_payment_pwd);
		confirmPwdInput = this
				.findView(R.id.et_am_sub_new_payment_pwd_again);
		nextButton = this
				.findView(R.id.tv_am_sub_payment_pwd_next_step);
		warningText = this
				.findView(R.id.tv_payment_pwd_warning);
	}

	TextWatcher textWatcher = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after)
		{

		}

		@Override
		public void afterTextChanged(Editable arg0)
		{

			String newPwd = newPwdInput.getEditableText()
					.toString().trim();

			String confirmPwd = confirmPwdInput.getEditableText()
					.toString().trim();

			// Only the button's background changes; clicks are accepted either way and then
			// filtered by the validation chain.
			if(!TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(confirmPwd))
			{
				nextButton
						.setBackgroundResource(R.drawable.selector_yellow_big_conner);
			}
			else
			{
				nextButton
						.setBackgroundResource(R.drawable.shape_round_corner_unclickable_big);
			}

		}
	};

    @Override
    protected void onResume() {
        super.onResume();
        // Session analytics reporting is paired with the call in onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
