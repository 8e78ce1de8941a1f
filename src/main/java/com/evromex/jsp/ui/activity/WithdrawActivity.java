/*
 * Shows the user's bound card and balance, checks a withdrawal amount, and opens a web view on a
 * withdrawal gateway page for it. initViews fills the card label and balance from per-user
 * preferences. onResume then refreshes the balance and the free-withdrawal count from the server
 * each time the screen returns. The click handler compares the amount with availableBalance and,
 * depending on the amount and freeWithdrawTimes, either opens WithdrawDialog first or goes
 * straight to startWithdraw. The amount watcher resizes the text and trims it to two decimals.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.model.AccountBean;
import com.evromex.jsp.ui.dialog.WithdrawDialog;
import com.evromex.jsp.util.BankInfo;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.util.UserInfoUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.tv_show_bank_card_name) TextView mBankName;
    @BindView(R.id.tv_withdraw_account_balance) TextView mBalance;
    @BindView(R.id.et_withdraw_amount) EditText mAmount;
    @BindView(R.id.tv_withdraw_immediately) TextView mWithdraw;
    @BindView(R.id.ll_withdraw_warning) LinearLayout mLayoutWarning;
    @BindView(R.id.tv_withdraw_warning_text) TextView mWarning;
    @BindView(R.id.free_times)
    TextView mFreeTimes;

    /**
     * Balance text as stored or returned, which may contain thousands commas; the click handler
     * strips commas before parsing.
     */
    private String availableBalance;
    /**
     * Stays 0 until loadFreeTimes succeeds, so until then any amount of 100 or more goes through
     * the confirm dialog.
     */
    private int freeWithdrawTimes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withdraw);
        // Must run after setContentView so the @BindView fields can be found; everything below
        // uses them.
        ButterKnife.bind(this);


        initViews();

        setupHeader(true, -1);
    }

    private void initViews() {
        initBackButton();
        setTitleRes(R.string.withdraw);

        // 根据用户手机号隔离和银行卡关联的数据
        String bankCardNo = (String) PrefsUtil.getValue(this, "bank_card_no" + UserInfoUtil.getCurrentUserPhone(this), "");
        String tailNumber = bankCardNo;
        // A non-empty card number becomes a label built from its last four characters, e.g.
        // "1234567890" gives 7890, so it needs at least four characters; an empty one leaves the
        // label as the bank name alone.
        if (!TextUtils.isEmpty(bankCardNo)) {
            tailNumber = String.format("(尾号%s)", bankCardNo.substring(bankCardNo.length()-4));
        }

        // Keyed by phone like the card number; BankInfo maps the code to the displayed name.
        String bankCode = (String)PrefsUtil.getValue(this, "bank_code" + UserInfoUtil.getCurrentUserPhone(this), "");
        String bankName = BankInfo.getBankName(bankCode);

        mBankName.setText(String.format("%s%s", bankName, tailNumber));

        // Cached value, "0.00" if none is stored; onResume replaces it once the userInfo reply
        // returns.
        availableBalance = (String) PrefsUtil.getValue(this, "available_balance" + UserInfoUtil.getCurrentUserPhone(this), "0.00");
        mBalance.setText(String.format("%s元", availableBalance));

        mWithdraw.setOnClickListener(withdrawClickListener);

        mAmount.addTextChangedListener(amountWatcher);

    }

    View.OnClickListener withdrawClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String amount = mAmount.getEditableText().toString().trim();
            if (v.getId() == R.id.tv_withdraw_immediately) {
                try {
                    if (TextUtils.isEmpty(amount)) {
                        mLayoutWarning.setVisibility(View.VISIBLE);
                        mWarning.setText("请输入提现金额");
                        return;
                    }

                    // Example: balance "1,234.56" parses as 1234.56, so 2000 shows the
                    // insufficient-balance warning and 500 passes.
                    if (Double.parseDouble(amount) > Double.parseDouble(availableBalance.replace(",", ""))) {
                        mLayoutWarning.setVisibility(View.VISIBLE);
                        mWarning.setText("账户余额不足");
                        return;
                    }

                    // Under 100 it always confirms with title flag 0; at 100 or more it confirms
                    // with flag 1 only when no free withdrawals remain, and otherwise hides the
                    // warning and proceeds directly.
                    if (Double.parseDouble(amount) < 100) {
                        showConfirmDialog(0, amount);
                    } else {
                        if (freeWithdrawTimes == 0) {
                            showConfirmDialog(1, amount);
                        } else {
                            mLayoutWarning.setVisibility(View.INVISIBLE);
                            startWithdraw(amount);
                        }
                    }
                } catch (NumberFormatException e) {
                    // Reached when either value fails to parse, e.g. "." or "1.2.3"; the input is
                    // cleared without a message.
                    mAmount.setText("");
                }

            }
        }
    };

    /**
     * amount is final so the listener can capture it; startWithdraw runs only when the dialog
     * calls onWithdraw.
     */
    private void showConfirmDialog(int titleFlag, final String amount) {
        WithdrawDialog withdrawDialog = new WithdrawDialog(this);
        withdrawDialog.setTitle(titleFlag);
        withdrawDialog.setWithdrawListener(new WithdrawDialog.OnWithdrawListener() {
            @Override
            public void onWithdraw() {
                startWithdraw(amount);
            }
        });
        withdrawDialog.show();
    }

    private void startWithdraw(String amount) {
        // Example: amount "150.5" gives withdrawAmount=150.5, followed directly by the text from
        // HttpUtil.getCommonQuery.
        String url = String.format("%s?withdrawAmount=%s", "https://www.lender.example/bankStorage/gateway/withdraw.html", amount);
        url += HttpUtil.getCommonQuery();

        Intent intent = new Intent(this, JspWebViewActivity.class);
        intent.putExtra("title", "提现");
        intent.putExtra("detailUrl", url);
        intent.putExtra("hideShare", true);
        startActivity(intent);
    }

    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String amount = s.toString().trim();
            // Non-empty text switches to 50sp and empty text to 14sp.
            if (amount.length() > 0) {
                mAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
            }
            if (amount.length() < 1) {
                mAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }

            // keep at most two decimal places
            int index = amount.indexOf(".");
            // Same two-decimal trim as on recharge: a dot at index 0 or no dot skips it; for
            // "8.999" the last 9, at index 4, is removed, and that change runs the watcher again.
            if (index <= 0)
                return;

            int count = amount.length() - index - 1;
            if (count > 2) {
                s.delete(index + 3, index + 4);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Both requests run on every resume, so returning from the web view shows fresh numbers;
        // their replies can arrive in either order.
        loadAccountInfo();
        loadFreeTimes();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    private void loadAccountInfo() {

        HttpUtil.postWithCommonParams("https://www.lender.example/app/userInfo.htm", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A 200 reply updates the field, the per-user preference and the label together;
                // an empty body, unparsable JSON, missing info or a null balance leaves all three
                // unchanged.
                if (statusCode == 200) {
                    String jsonString = new String(responseBody);
                    if (TextUtils.isEmpty(jsonString)) {
                        return;
                    }

                    AccountBean accountBean = JsonUtil.fromJson(jsonString, AccountBean.class);
                    if (accountBean == null) {
                        return;
                    }

                    AccountBean.InfoBean info = accountBean.getInfo();
                    if (info == null) return;

                    String balance = info.getAvailableBalance();
                    if (balance != null) {
                        availableBalance = balance;
                        PrefsUtil.putValue(WithdrawActivity.this, "available_balance" + UserInfoUtil.getCurrentUserPhone(WithdrawActivity.this), balance);
                        mBalance.setText(String.format("%s元", balance));
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Only the balance request reports failure; loadFreeTimes fails silently.
                showToast("网络连接异常");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    public void loadFreeTimes() {

        HttpUtil.postWithCommonParams("https://www.lender.example/app/withdrawtimesfree.htm", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    String responseString = new String(responseBody);
                    if (TextUtils.isEmpty(responseString)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // getInt throws JSONException when withdrawtimes is missing or not a
                        // number, and the catch then leaves freeWithdrawTimes and the label as
                        // they were.
                        freeWithdrawTimes = jsonObject.getInt("withdrawtimes");
                        // Locale.getDefault() decides how %d is formatted.
                        mFreeTimes.setText(String.format(Locale.getDefault(), "本月免费提现次数剩余 %d次 (提现金额≥100元)", freeWithdrawTimes));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

}
