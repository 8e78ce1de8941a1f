/*
 * Collects a real name and ID number after registration, checks that both are filled in, and posts
 * them to the server with the user's phone and device id. Input watchers keep the warning text and
 * each field's clear icon in step with what is typed. One click listener serves all four buttons.
 * On a success code the name and ID are saved to preferences under keys ending in the current
 * user's phone. Both that success and the later button lead to the lock pattern setup screen,
 * which replaces this one.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.util.DeviceUtil;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.util.UserInfoUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameVerifyActivity extends BaseActivity {

	private EditText nameEdit;
	private EditText idEdit;
	private TextView confirmButton;
	private TextView laterButton;
	private TextView warningText;
	private ImageView clearNameButton;
	private ImageView clearIdButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_name_verify);
		findViews();
		setupViews();
		setupHeader(true, -1);
	}

	/**
	 * Runs after findViews, because every listener set here uses the view fields that findViews
	 * fills.
	 */
	private void setupViews() {
		setTitleRes(R.string.register_success);
		confirmButton.setOnClickListener(clickListener);
		laterButton.setOnClickListener(clickListener);
		clearNameButton.setOnClickListener(clickListener);
		clearIdButton.setOnClickListener(clickListener);
		addInputWatcher(nameEdit);
		addInputWatcher(idEdit);
	}

	/**
	 * The same watcher code serves both inputs: the captured editText's id decides which clear
	 * icon it toggles.
	 */
	private void addInputWatcher(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int length = s.length();
				// Typing in either field hides the warning, but emptying a field does not bring it
				// back; only a failed confirm shows it.
				if (length > 0) {
					warningText.setVisibility(View.INVISIBLE);
				}
				switch (editText.getId()) {
					case R.id.et_real_name:
						clearNameButton.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
						break;
					case R.id.et_id:
						clearIdButton.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
						break;
				}
			}
		});
	}

	/**
	 * Back does nothing on this screen, so the user can leave only through confirm or the later
	 * button.
	 */
	@Override
	public void onBackPressed() {

	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both fields are read and trimmed on every click, even for the clear icons, so text
			// that is only spaces counts as empty.
			String name = nameEdit.getEditableText().toString().trim();
			String id = idEdit.getEditableText().toString().trim();
			switch (v.getId()) {
				case R.id.tv_real_name_verify_confirm:
					// Name is checked before ID, so when both are empty only the name warning is
					// shown.
					if (TextUtils.isEmpty(name)) {
						warningText.setVisibility(View.VISIBLE);
						warningText.setText(R.string.no_name);
						return;
					}
					if (TextUtils.isEmpty(id)) {
						warningText.setVisibility(View.VISIBLE);
						warningText.setText(R.string.no_id);
						return;
					}
					warningText.setVisibility(View.INVISIBLE);
					// The grey background marks a request in flight; onFinish puts the yellow one
					// back whether the request succeeds or fails.
					confirmButton.setBackgroundResource(R.drawable.shape_round_corner_gray_big);
					submitRealName(name, id);
					break;
				case R.id.tv_complete_later:
					openLockPatternSetup();
					break;
				case R.id.iv_clear_name:
					nameEdit.setText("");
					break;
				case R.id.iv_clear_id:
					idEdit.setText("");
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Passes from=register to the lock pattern screen and finishes, so this screen does not stay
	 * on the back stack.
	 */
	private void openLockPatternSetup() {
		Intent intent = new Intent(this, CreateLockPatternActivity.class);
		intent.putExtra("from", "register");
		startActivity(intent);
		finish();
	}

	private void submitRealName(final String name, final String id) {
		String currentUserPhone = (String) PrefsUtil.getValue(this, "current_user_phone", "");
		RequestParams params = new RequestParams();
		params.put("userName", currentUserPhone);
		params.put("IdCard", id);
		params.put("realName", name);
		params.put("equipmentNo", DeviceUtil.getDeviceId(this));
		HttpUtil.postWithParams("https://www.app-server.example/app/realNameAuthentication.html", params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showLoading();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (statusCode == 200) {
					String response = new String(responseBody);
					if (!TextUtils.isEmpty(response)) {
						try {
							JSONObject jo = new JSONObject(response);
							// Only code 1 counts as success. Any other code shows the server's
							// message. A body that is not JSON, or lacks code or message, is only
							// logged, and the user stays on this screen.
							int code = jo.getInt("code");
							if (code == 1) {
								PrefsUtil.putValue(RealNameVerifyActivity.this, "real_name" + UserInfoUtil.getCurrentUserPhone(RealNameVerifyActivity.this), name);
								PrefsUtil.putValue(RealNameVerifyActivity.this, "id" + UserInfoUtil.getCurrentUserPhone(RealNameVerifyActivity.this), id);
								showToastCenter("认证成功");
								openLockPatternSetup();
							} else {
								String message = jo.getString("message");
								if (message != null) {
									showToastCenter(message);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A network failure only shows a toast; the typed values stay in place so the user
				// can try again.
				showToast("网络连接异常");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideLoading();
				confirmButton.setBackgroundResource(R.drawable.selector_yellow_big_conner);
			}
		});

	}

	private void findViews() {
		nameEdit = findView(R.id.et_real_name);
		idEdit = findView(R.id.et_id);
		confirmButton = findView(R.id.tv_real_name_verify_confirm);
		laterButton = findView(R.id.tv_complete_later);
		warningText = findView(R.id.tv_real_name_verify_warning);
		clearNameButton = findView(R.id.iv_clear_name);
		clearIdButton = findView(R.id.iv_clear_id);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
