/*
 * Collects a bank card number and its reserved phone, checks the card with the server, and passes
 * the bank short name, card number and phone to a web page that opens a depository account. On
 * creation it fetches the bank names and codes, fills in the holder's name and masked ID from the
 * intent or preferences, and closes itself when no real name is stored. When the card field loses
 * focus, the card query runs and its result sets selectedBank and the logo. The confirm button
 * opens the web page only when card, phone and selectedBank are all non-empty. Two text watchers
 * recolor the confirm button, and the card watcher also splits the digits into groups of four.
 */
package com.evromex.jsp.ui.activity;

import android.content.DialogInterface;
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
import com.evromex.jsp.ui.dialog.RealNameDialog;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.util.UserInfoUtil;
import com.evromex.jsp.model.Bank;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardManageActivity extends BaseActivity {

	private EditText cardNoInput;
	private EditText phoneInput;
	private TextView warningText;
	private TextView confirmButton;
	private ImageView bankLogo;
	private TextView nameText;
	private TextView idText;
	private TextView supportBankText;
	private ImageView clearPhoneIcon;// 清空手机号码按钮

	/**
	 * Bank name to bank code, in the order the server listed them; a repeated name keeps its first
	 * position but takes the later code.
	 */
	private LinkedHashMap<String, String> bankCodes = new LinkedHashMap<>();
	/**
	 * Empty until a card query succeeds, reset by a refused or failed query, and the confirm step
	 * refuses to go on while it is empty.
	 */
	private String selectedBank = "";// 查询银行卡信息返回的银行简称
	private String[] bankNames;
	private String idCard;
	/**
	 * Set by cardNoWatcher before each edit: true when the edit inserts no characters, that is, a
	 * deletion.
	 */
	private boolean isDeleting;
	/**
	 * Maps the bank short name returned by the card query to its logo drawable.
	 */
	private HashMap<String, Integer> bankLogoMap = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_card_manage);

		// May be null; initViews then falls back to the ID stored in preferences for the current
		// user.
		idCard = getIntent().getStringExtra("id");

		// The request is asynchronous, so bankCodes may still be empty while the views below are
		// being set up.
		loadBankInfo();// 银行卡列表封装
		initBankLogos();
		bindViews();
		initViews();
		// Dismissing the dialog shown here finishes the activity, so without a stored real name
		// the user cannot stay on this page.
		checkRealName();
		setupHeader(true, -1);
	}

	private void initBankLogos() {
		bankLogoMap.put("ICBC", R.drawable.icbc);
		bankLogoMap.put("ABC", R.drawable.abc);
		bankLogoMap.put("CCB", R.drawable.ccb);
		bankLogoMap.put("BOC", R.drawable.boc);
		bankLogoMap.put("BCOM", R.drawable.bcom);
		bankLogoMap.put("CIB", R.drawable.cib);
		bankLogoMap.put("CITIC", R.drawable.citic);
		bankLogoMap.put("CEB", R.drawable.ceb);
		bankLogoMap.put("PAB", R.drawable.pab);
		bankLogoMap.put("PSBC", R.drawable.psbc);
		bankLogoMap.put("SPDB", R.drawable.spdb);
		bankLogoMap.put("CMBC", R.drawable.cmbc);
		bankLogoMap.put("CMB", R.drawable.cmb);
		bankLogoMap.put("GDB", R.drawable.gdb);
		bankLogoMap.put("HXB", R.drawable.hxb);
	}

	/**
	 * 绑定银行卡需要实名信息,如果未实名,则弹出提示,关闭后结束当前页面
	 */
	private void checkRealName() {
		// The real name is stored per user, under a key built from the current user's phone.
		String realName = (String) PrefsUtil.getValue(getBaseContext(), "real_name" +
				UserInfoUtil.getCurrentUserPhone(getBaseContext()), "");
		if (TextUtils.isEmpty(realName)) {
			RealNameDialog realNameDialog = new RealNameDialog(this);
			realNameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					BankCardManageActivity.this.finish();
				}
			});
			realNameDialog.show();
		}
	}

	/**
	 * 加载银行卡列表封装信息
	 */
	private void loadBankInfo() {
		HttpUtil.postWithCommonParams("https://www.lending.example/app/getBankInfo.htm", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (statusCode == 200) {
					String json = new String(responseBody);
					if (!TextUtils.isEmpty(json)) {
						Bank bank = JsonUtil.fromJson(json, Bank.class);
						if (bank != null) {
							List<Bank.BankListBean> lists = bank.getBankList();
							if (lists != null) {
								// 处理并保存银行信息
								for (Bank.BankListBean l : lists) {
									bankCodes.put(l.getBankName(), l.getBankCode());
								}
								// keySet()创建由map关键字构成的Set对象,toArray()转换成数组类型
								bankNames = new String[bankCodes.size()];
								// bankNames holds the names in insertion order; an empty bank list
								// gives a zero-length array.
								bankNames = bankCodes.keySet().toArray(bankNames);
							}
						}
					}

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[]
					responseBody, Throwable error) {
				// ignore
			}
		});
	}

	private void bindViews() {
		cardNoInput = findView(R.id.et_bind_card_no);// 银行卡号
		phoneInput = findView(R.id.et_bind_card_reserved_phone);// 预留手机号
		warningText = findView(R.id.tv_bind_card_warning);// 下方的预警语句
		confirmButton = findView(R.id.tv_bind_confirm);// 确定按钮
		bankLogo = findView(R.id.iv_bind_card_bank_pic);// 银行图标
		nameText = findView(R.id.tv_bind_card_name);// 账户名
		idText = findView(R.id.tv_bind_card_id);// 身份证号
		supportBankText = findView(R.id.tv_bind_card_support_bank);// 支持的银行卡
		clearPhoneIcon = findView(R.id.iv_bind_card_clear_phone);// 清空预留手机号码按钮
	}

	private void initViews() {
		initBackButton();
		setTitleRes(R.string.bind_card);

		String name = (String) PrefsUtil.getValue(this, "real_name" + UserInfoUtil
				.getCurrentUserPhone(this), "");
		if (TextUtils.isEmpty(idCard)) {
			idCard = (String) PrefsUtil.getValue(this, "id" +
					UserInfoUtil.getCurrentUserPhone(this), "");
		}
		// Masks the middle: an 18-character ID becomes its first 5 characters, 10 asterisks and
		// its last 3, so 18 characters again.
		if (idCard.length() > 0) { // 身份证号显示：前5位和后3位
			idCard = idCard.substring(0, 5) + "**********" + idCard.substring(idCard.
					length() - 3, idCard.length());
		}
		nameText.setText(name);
		idText.setText(idCard);

		// One shared listener serves all three clickable views and tells them apart by view id.
		confirmButton.setOnClickListener(clickListener);
		supportBankText.setOnClickListener(clickListener);
		this.clearPhoneIcon.setOnClickListener(clickListener);

		//对输入银行卡号进行监听
		cardNoInput.addTextChangedListener(cardNoWatcher);
		//光标监听
		cardNoInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The lookup runs once when focus leaves the card field, not on each keystroke.
				if (!hasFocus) {
					//调用接口验证银行卡
					queryBankCard();
				}
			}
		});

		phoneInput.addTextChangedListener(phoneWatcher);

	}

	/**
	 * 页面跳转到WebView中进行开户绑定
	 */
	private void openBindAccount(String bankCode, String bankAccountNo, String bankPhone) {
		// Fills in the three values, then appends HttpUtil's common query string.
		String urlPattern = "%s?bankCode=%s&bankAccountNo=%s&bankPhone=%s";
		String formattedUrl = String.format(urlPattern, "https://www.lending.example/bankStorage/gateway/openAccount.html", bankCode,
				bankAccountNo, bankPhone);
		String url = formattedUrl + HttpUtil.getCommonQuery();
		Intent intent = new Intent(this, JspWebViewActivity.class);
		intent.putExtra("title", "存管开户");
		intent.putExtra("detailUrl", url);
		intent.putExtra("hideShare", true);
		intent.putExtra("from", "openAccount");
		startActivity(intent);
		// Finishing here takes this form off the back stack, so leaving the web page does not
		// return to it.
		finish();
	}

	/**
	 * 查询银行卡信息
	 */
	private void queryBankCard() {
		// Removes the spaces added by cardNoWatcher, so "1234 5678 9012" is sent as
		// "123456789012".
		String bankCardNo = cardNoInput.getEditableText().toString().replace(" ", "").trim();

		RequestParams params = new RequestParams();
		params.put("bankAccountNo", bankCardNo);
		HttpUtil.postWithParams("https://www.lending.example/app/queryBankCardInfo.html", params, new
				AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						// showLoading and hideLoading come from BaseActivity and do nothing once
						// the activity is finishing or destroyed.
						showLoading();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						if (statusCode == 200) {
							String json = new String(responseBody);
							if (!TextUtils.isEmpty(json)) {
								try {
									JSONObject jsonObject = new JSONObject(json);
									int code = jsonObject.getInt("code");
									// Code 1 means the card was recognised; any other code carries
									// a message, which is shown as the warning.
									if (code == 1) {// 查询成功
										String bank = jsonObject.getString("bank");
										// A short name with no entry in bankLogoMap shows no logo.
										int res = bankLogoMap.containsKey(bank) ? bankLogoMap.get(bank) : 0;
										selectedBank = bank;// 返回的简称
										warningText.setVisibility(View.INVISIBLE);
										bankLogo.setImageResource(res);
									} else {
										selectedBank = "";
										String message = jsonObject.getString("message");
										showWarning(message);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoading();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[]
							responseBody, Throwable error) {
						// A failed lookup clears the selection, as a refused one does.
						selectedBank = "";
					}
				});
	}

	private void showWarning(String msg) {
		warningText.setVisibility(View.VISIBLE);
		warningText.setText(msg);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_bind_confirm:// 确定
					String bankCardNo = cardNoInput.getEditableText().toString().replace(" ",
							"").trim();
					// Unlike the card number, the phone keeps inner spaces; only its ends are
					// trimmed.
					String reservedPhone = phoneInput.getEditableText().toString().trim();
					if (TextUtils.isEmpty(bankCardNo)) {
						showWarning("请输入银行卡号");
					} else if (TextUtils.isEmpty(reservedPhone)) {
						showWarning("请输入银行预留手机号");
					} else if (TextUtils.isEmpty(selectedBank)) {
						showWarning("查询不到可用银行卡信息");
					} else {
						warningText.setVisibility(View.INVISIBLE);

						// Removing the listener and greying the button makes later taps do
						// nothing, so the web page opens only once.
						confirmButton.setOnClickListener(null);
						confirmButton.setBackgroundResource(R.drawable.shape_round_corner_gray_big);
						openBindAccount(selectedBank, bankCardNo, reservedPhone);
					}
					break;
				case R.id.tv_bind_card_support_bank:// 支持的银行卡
					startActivity(new Intent(BankCardManageActivity.this, SupportBankActivity.class));
					break;
				case R.id.iv_bind_card_clear_phone:// 清空预留手机号码
					phoneInput.setText("");
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 银行卡号点击输入的事件监听
	 */
	TextWatcher cardNoWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// after == 0 means the edit inserts nothing, so it can only remove text.
			isDeleting = (after == 0);//判断是否删除了
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The background here only changes the button's look; the click handler still runs and
			// repeats the empty checks itself.
			String reservedPhone = phoneInput.getEditableText().toString();
			String bankCardNo = cardNoInput.getEditableText().toString();
			// 预留手机号和银行卡号都不为空时可点击状态
			if (TextUtils.isEmpty(reservedPhone) || TextUtils.isEmpty(bankCardNo)) {
				confirmButton.setBackgroundResource(R.drawable.shape_round_corner_unclickable_big);
			} else {
				confirmButton.setBackgroundResource(R.drawable.selector_yellow_big_conner);
			}
			int editArea = s.length();
			// Lengths 4, 9, 14 and 19 mark the end of each of the first four groups of four
			// digits, counting earlier spaces. Typing the 4th digit gives length 4 and a space is
			// appended, and the 8th digit gives "1234 5678" at length 9.
			if (editArea == 4 || editArea == 9 || editArea == 14 || editArea == 19) {//银行卡号每隔4位插入一个空格
				if (isDeleting) {// 删除
					// A deletion that ends at one of these lengths removes one more character:
					// backspacing the space in "1234 " leaves "1234", and this call trims it to
					// "123".
					s.delete(editArea - 1, editArea);
					bankLogo.setImageResource(0);// 删除时清除银行logo改变的图片
				} else {// 输入
					// The append re-enters this watcher at length 5, 10, 15 or 20, and the delete
					// at 3, 8, 13 or 18, which are outside the set, so neither repeats.
					s.append(" ");
				}
			}
		}
	};
	/**
	 * 监听预留手机号码的修改事件
	 */
	private TextWatcher phoneWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String reservedPhone = phoneInput.getEditableText().toString();
			String bankCardNo = cardNoInput.getEditableText().toString();
			// 预留手机号和银行卡号都不为空时可点击状态
			if (TextUtils.isEmpty(reservedPhone) || TextUtils.isEmpty(bankCardNo)) {
				confirmButton.setBackgroundResource(R.drawable.shape_round_corner_unclickable_big);
			} else {
				confirmButton.setBackgroundResource(R.drawable.selector_yellow_big_conner);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Each analytics onResume here is paired with the onPause below to record the page visit.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
