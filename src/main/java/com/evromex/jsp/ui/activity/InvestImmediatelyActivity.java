/*
 * Takes the bid's figures from the launching intent, fetches the user's invest info from the
 * server and checks a typed amount against it before posting the investment. loadInvestInfo fills
 * investInfo, which holds the minimum, the amount left to invest, the available balance and the
 * token that invest sends, so checkAndInvest stops and reloads until it is set. The amount watcher
 * trims input to two decimals, recomputes the expected profit and drops any red envelope.
 * onActivityResult stores a newly chosen envelope in giftId and giftAmount. A successful
 * submission broadcasts list and account refreshes and finishes with result 101 carrying the share
 * fields.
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
import com.evromex.jsp.model.InvestInfo;
import com.evromex.jsp.ui.dialog.BalanceNotEnoughDialog;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Invest screen opened from the bid detail: loads the invest info, takes the amount and an
 * optional red envelope, submits the investment and returns the share data with result 101.
 */
public class InvestImmediatelyActivity extends BaseActivity {

    private TextView aprView;
    private TextView horizonView;
    private TextView surplusView;
    private TextView balanceView;
    private EditText amountView;
    private TextView profitView;
    private TextView redEnvelopeView;
    private TextView confirmView;

    /**
     * Intent extras read once in onCreate: timeLimit, timeLimitUnit and rule feed the profit
     * estimate, the rate fields only the rate label, and tradeId and demandId every request.
     */
    private String tradeId;
    private String demandId;
    private String rule;
    private String timeLimit;
    private String timeLimitUnit;
    private String timeLimitStr;
    private String interestMinRate;
    private String interestMaxRate;
    private String originApr;

    /**
     * Null until loadInvestInfo gets code 1; checkAndInvest reads the limits from it and invest
     * reads its token.
     */
    private InvestInfo.GetInvestInfoBean investInfo;

    /**
     * 选中的红包ID和金额，giftId为0表示不使用红包
     */
    private String giftAmount;
    private int giftId;

    /**
     * Request code for ChooseRedEnvelopeActivity, matched again in onActivityResult.
     */
    private final int chooseRedEnvelopeCode = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_immediately);
        Intent intent = getIntent();
        tradeId = intent.getStringExtra("tradeId");
        demandId = intent.getStringExtra("demandId");
        rule = intent.getStringExtra("rule");
        timeLimit = intent.getStringExtra("timeLimit");
        timeLimitUnit = intent.getStringExtra("timeLimitUnit");
        timeLimitStr = intent.getStringExtra("timeLimitStr");
        interestMinRate = intent.getStringExtra("interestMinRate");
        interestMaxRate = intent.getStringExtra("interestMaxRate");
        originApr = intent.getStringExtra("originApr");
        // Views must be bound before initViews sets their text and listeners.
        bindViews();
        initViews();
        setupHeader(true, -1);
        // The request is asynchronous; until it answers, the surplus, balance and hint stay as the
        // layout has them.
        loadInvestInfo();
    }

    private void bindViews() {
        aprView = findView(R.id.tv_ii_apr);
        horizonView = findView(R.id.tv_ii_horizon);
        surplusView = findView(R.id.tv_ii_surplus);
        balanceView = findView(R.id.tv_ii_balance);
        amountView = findView(R.id.et_ii_amount);
        profitView = findView(R.id.tv_ii_profit);
        redEnvelopeView = findView(R.id.tv_ii_red_envelope);
        confirmView = findView(R.id.tv_ii_confirm);
    }

    private void initViews() {
        initBackButton();
        setTitleText("立即投资");
        // The rate shows the range when the bid has one, as on the bid detail page.
        String apr = TextUtils.isEmpty(originApr) ? "" : originApr.trim().replace("%", "") + "%";
        // A non-zero minimum overrides originApr: min 8.00 and max 1.00 give "8.00%+1.00%", while
        // a max of "0.00" gives just "8.00%". A minimum of "0.00" or a missing rate keeps the
        // originApr text.
        if (interestMinRate != null && interestMaxRate != null && !TextUtils.equals(interestMinRate, "0.00")) {
            apr = TextUtils.equals(interestMaxRate, "0.00") ? interestMinRate + "%" : String.format("%s%%+%s%%", interestMinRate, interestMaxRate);
        }
        aprView.setText(String.format("预期年化 %s", apr));
        horizonView.setText(String.format("项目期限 %s", timeLimitStr));
        profitView.setText("预期收益 0.00元");
        amountView.addTextChangedListener(amountWatcher);
        redEnvelopeView.setOnClickListener(clickListener);
        confirmView.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Read once for both buttons; the amount goes to the red envelope chooser, so choosing
            // is refused while it is empty.
            String amount = amountView.getEditableText().toString().trim();
            switch (v.getId()) {
                case R.id.tv_ii_red_envelope:
                    if (TextUtils.isEmpty(amount)) {
                        showToast("请输入投资金额");
                        return;
                    }
                    Intent intent = new Intent(InvestImmediatelyActivity.this, ChooseRedEnvelopeActivity.class);
                    intent.putExtra("demandId", demandId);
                    intent.putExtra("investAmount", amount);
                    startActivityForResult(intent, chooseRedEnvelopeCode);
                    break;
                case R.id.tv_ii_confirm:
                    // A NumberFormatException from checkAndInvest, whether from the typed amount
                    // or from a server figure it parses, clears the amount field instead of
                    // submitting.
                    try {
                        checkAndInvest(amount);
                    } catch (NumberFormatException e) {
                        amountView.setText("");
                    }
                    break;
            }
        }
    };

    /**
     * Checks run in order: amount present, invest info loaded, at least the minimum, at most the
     * amount left, within the available balance. The first that fails stops with a toast or
     * dialog, and invest is called only when all pass.
     */
    private void checkAndInvest(String amount) {
        if (TextUtils.isEmpty(amount)) {
            showToast("请输入投资金额");
            return;
        }
        // Nothing can be checked or submitted before the invest info (and its token) has loaded.
        if (investInfo == null) {
            // This call does not resubmit; the user has to tap confirm again once the info
            // arrives.
            loadInvestInfo();
            return;
        }
        double investAmount = Double.parseDouble(amount);
        String leastAmount = investInfo.getLeastInvestAmount();
        // Server figures may carry thousands separators, so commas are removed before parsing:
        // "1,000.00" becomes 1000.00. An empty minimum or surplus skips that check.
        if (!TextUtils.isEmpty(leastAmount) && investAmount < Double.parseDouble(leastAmount.replace(",", ""))) {
            showToast(String.format("投资金额不能低于%s元", leastAmount));
            return;
        }
        String avalableAmount = investInfo.getAvalableAmount();
        if (!TextUtils.isEmpty(avalableAmount) && investAmount > Double.parseDouble(avalableAmount.replace(",", ""))) {
            showToast(String.format("投资金额不能高于剩余可投%s元", avalableAmount));
            return;
        }
        String balance = investInfo.getAvailableBalance();
        // Unlike the two checks above, an empty balance counts as insufficient and opens the
        // balance dialog.
        if (TextUtils.isEmpty(balance) || investAmount > Double.parseDouble(balance.replace(",", ""))) {
            new BalanceNotEnoughDialog(this).show();
            return;
        }
        invest(amount);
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
            // A red envelope is matched to the amount, so a new amount drops the chosen one.
            giftAmount = null;
            giftId = 0;
            redEnvelopeView.setText("选择红包");
            String amount = s.toString().trim();
            int index = amount.indexOf(".");
            // keep at most two digits after the decimal point
            if (index > 0 && amount.length() - index - 1 > 2) {
                // Deleting a character fires afterTextChanged again, so this call returns and the
                // nested one finishes the work. For example, "12.345" has the dot at index 2 and
                // three decimals, loses the "5" at index 5 and becomes "12.34". Input that starts
                // with the dot has index 0 and is not trimmed.
                s.delete(index + 3, index + 4);
                return;
            }
            updateProfit(amount);
        }
    };

    /**
     * Simple interest as in ProfitCalDialog: amount x rate x months / 1200, or x days / 36500.
     * Any empty value shows 0.00.
     */
    private void updateProfit(String amount) {
        // Example: an amount of 10000, a rule of "8%" and 3 months give 10000 × 8 × 3 / 1200 =
        // 200.00. The same over 30 days gives 10000 × 8 × 30 / 36500 ≈ 65.75. Any other unit
        // leaves the profit at 0.
        double profit = 0;
        if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(timeLimit) && !TextUtils.isEmpty(rule)) {
            try {
                double prin = Double.parseDouble(amount);
                double time = Double.parseDouble(timeLimit);
                // The estimate uses rule, not the rate shown in aprView.
                double annuRat = Double.parseDouble(rule.replace("%", ""));
                if (TextUtils.equals(timeLimitUnit, "LOAN_BY_MONTH")) {
                    profit = prin * annuRat * time / 1200.0;
                } else if (TextUtils.equals(timeLimitUnit, "LOAN_BY_DAY")) {
                    profit = prin * annuRat * time / 36500.0;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        profitView.setText(String.format(Locale.getDefault(), "预期收益 %.2f元", profit));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChooseRedEnvelopeActivity answers 101 with the giftTradeId as an int.
        if (requestCode == chooseRedEnvelopeCode && resultCode == 101 && data != null) {
            giftAmount = data.getStringExtra("giftAmount");
            // A giftId of 0, or a missing extra, means no envelope and resets the label; otherwise
            // the label shows the returned giftAmount.
            giftId = data.getIntExtra("giftId", 0);
            if (giftId != 0) {
                redEnvelopeView.setText(String.format("已选%s元红包", giftAmount));
            } else {
                redEnvelopeView.setText("选择红包");
            }
        }
    }

    /**
     * 加载投资信息：余额、剩余可投、起投金额和提交用的token
     */
    private void loadInvestInfo() {
        RequestParams params = new RequestParams();
        params.put("tradeId", tradeId);
        params.put("demandId", demandId);
        // Called from onCreate and again from checkAndInvest while investInfo is still null.
        HttpUtil.postWithParams("https://www.lending.example/app/getInvestInfo.htm", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    // Decoded with the platform default charset.
                    String json = new String(responseBody);
                    if (!TextUtils.isEmpty(json)) {
                        InvestInfo info = JsonUtil.fromJson(json, InvestInfo.class);
                        if (info != null) {
                            // Only code 1 with a non-null body sets investInfo. Any other answer
                            // shows the server's message and leaves investInfo as it was.
                            if (info.getCode() == 1 && info.getGetInvestInfo() != null) {
                                investInfo = info.getGetInvestInfo();
                                showInvestInfo();
                            } else {
                                showToast(info.getMessage());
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

    private void showInvestInfo() {
        // Server strings are shown as received, separators included.
        surplusView.setText(String.format("剩余可投 %s元", investInfo.getAvalableAmount()));
        balanceView.setText(String.format("可用余额 %s元", investInfo.getAvailableBalance()));
        amountView.setHint(String.format("%s元起投", investInfo.getLeastInvestAmount()));
    }

    /**
     * 提交投资，成功后刷新投资列表和账户，并把分享内容带回详情页
     */
    private void invest(String amount) {
        RequestParams params = new RequestParams();
        params.put("tradeId", tradeId);
        params.put("demandId", demandId);
        params.put("investAmount", amount);
        // This is 0 when no envelope was chosen or the amount changed after choosing.
        params.put("giftTradeId", giftId);
        // The token comes from the latest getInvestInfo answer, so investInfo must be non-null
        // here, which checkAndInvest ensures.
        params.put("token", investInfo.getToken());
        HttpUtil.postWithParams("https://www.lending.example/app/invest.htm", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                showLoading();
                // Confirm stays disabled for the whole request, so a second tap cannot post the
                // same investment twice; onFinish enables it again after success or failure.
                confirmView.setClickable(false);
            }

            @Override
            public void onFinish() {
                hideLoading();
                confirmView.setClickable(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    String json = new String(responseBody);
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // optInt returns 0 for a missing code, which counts as a failure.
                        if (jsonObject.optInt("code") != 1) {
                            showToast(jsonObject.optString("message"));
                            return;
                        }
                        showToast("投资成功");
                        // Screens listening for these actions reload their data.
                        sendBroadcast(new Intent("refresh_invest_list"));
                        sendBroadcast(new Intent("refresh_account"));
                        Intent data = new Intent();
                        data.putExtra("shareTitle", jsonObject.optString("shareTitle"));
                        data.putExtra("shareText", jsonObject.optString("shareText"));
                        data.putExtra("shareImgUrl", jsonObject.optString("shareImgUrl"));
                        data.putExtra("shareUrl", jsonObject.optString("shareUrl"));
                        // optString turns any missing share field into an empty string before the
                        // fields go back to the opener with result 101.
                        setResult(101, data);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast("网络连接异常");
            }
        });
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
