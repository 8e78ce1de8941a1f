/*
 * Shows the user's saved bank card and the fetched recharge limits, checks a typed amount, and
 * opens the recharge page in a web view. onCreate binds the views, wires the listeners in
 * initViews, then starts loadLimits, whose callbacks fill the three limit fields and write them
 * into the labels when the request ends. The amount watcher trims input to two decimals and
 * toggles the button style, while the click listener checks the amount before startRecharge builds
 * the URL from it and from bankCode, which initViews reads from preferences.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.model.AmountLimit;
import com.evromex.jsp.ui.dialog.RechargeRuleDialog;
import com.evromex.jsp.util.BankInfo;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.util.UserInfoUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

public class RechargeActivity extends BaseActivity {

    @BindView(R.id.bank_pic)ImageView mBankPic;
    @BindView(R.id.bank_no)TextView mBankCardNo;
    @BindView(R.id.tv_recharge_immediately)TextView mRecharge;
    @BindView(R.id.tv_go_to_reapal)TextView mReapal;
    @BindView(R.id.bank_name)TextView mBankName;
    @BindView(R.id.tv_recharge_warning)TextView mWarning;
    @BindView(R.id.single_limit)TextView mSingleLimit;
    @BindView(R.id.day_limit)TextView mDayLimit;
    @BindView(R.id.month_limit)TextView mMonthLimit;
    @BindView(R.id.tv_title_right)TextView mQna;
    @BindView(R.id.et_recharge_amount)EditText mAmount;

    /**
     * Set from preferences in initViews, keyed by the current user's phone, and later sent as the
     * bankcode parameter of the recharge URL.
     */
    private String bankCode;
    /**
     * Filled by the success callback in loadLimits, with a null value from the response replaced
     * by "0.00", and written into the labels in onFinish.
     */
    private String singleLimitAmount;
    private String dayLimitAmount;
    private String monthLimitAmount;
    /**
     * Fixed values sent by startRecharge as the payCompany and rechargeWay query parameters.
     */
    private final String payCompany = "FUIOU";
    private final String rechargeWay = "SWIFT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Binding must follow setContentView, since RechargeActivity_ViewBinding looks the
        // annotated views up in the inflated layout, and initViews uses those fields right after.
        ButterKnife.bind(this);

        initViews();
        setupHeader(true, -1);
        loadLimits();
    }

    private void initViews(){
        initBackButton();
        setTitleRes(R.string.recharge);

        mQna.setVisibility(View.VISIBLE);
        mQna.setText("常见问题");

        HashMap<String, Integer> bankDrawables = BankInfo.getBankDrawables();
        // Preference keys join a fixed prefix with the current user's phone, so each user on the
        // device keeps a separate card; a missing value falls back to "".
        bankCode = (String) PrefsUtil.getValue(this, "bank_code" + UserInfoUtil.getCurrentUserPhone(this), "");
        if(!TextUtils.isEmpty(bankCode)){
            // A bank code missing from the drawable map leaves the default image in place but
            // still sets the bank name.
            Integer bankId = bankDrawables.get(bankCode);
            if(bankId != null){
                mBankPic.setImageResource(bankId);
            }
            mBankName.setText(BankInfo.getBankName(bankCode));
        }

        String bankNo = (String) PrefsUtil.getValue(this, "bank_card_no" + UserInfoUtil.getCurrentUserPhone(this), "");
        if(!TextUtils.isEmpty(bankNo)){
            // Only the last four digits are shown, so a stored number ending in 1234 appears as
            // 尾号1234.
            String endWith = bankNo.substring(bankNo.length() - 4);
            mBankCardNo.setText(String.format("尾号%s",endWith));
        }

        // All three clickable views share one listener that branches on the view id.
        mQna.setOnClickListener(clickListener);
        mRecharge.setOnClickListener(clickListener);
        mReapal.setOnClickListener(clickListener);
        mAmount.addTextChangedListener(amountWatcher);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.tv_title_right:
                        new RechargeRuleDialog(RechargeActivity.this).show();
                    break;
                case R.id.tv_go_to_reapal:
                    intent.setClass(RechargeActivity.this, ReapalActivity.class);
                        startActivity(intent);
                    break;
                case R.id.tv_recharge_immediately:
                        try {
                            // Empty input and amounts below 10 show a warning and stop there. Text
                            // that Double.parseDouble rejects, such as a lone ".", is caught below
                            // and clears the field instead. Only a parsable amount of at least 10
                            // hides the warning and reaches startRecharge, with the trimmed text
                            // passed unchanged.
                            String amount = mAmount.getEditableText().toString().trim();
                            if (TextUtils.isEmpty(amount)) {
                                mWarning.setVisibility(View.VISIBLE);
                                mWarning.setText("请输入充值金额");
                            } else {
                                if (Double.parseDouble(amount) < 10) {
                                    mWarning.setVisibility(View.VISIBLE);
                                    mWarning.setText("单笔充值金额不得小于10元");
                                } else {
                                    mWarning.setVisibility(View.INVISIBLE);
                                    startRecharge(amount);
                                }
                            }
                        } catch (NumberFormatException e) {
                            // Clearing the field also fires amountWatcher, which hides the warning
                            // and switches the button to its unclickable background.
                            mAmount.setText("");
                        }

                    break;
            }
        }
    };

    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit hides a warning left by an earlier click. A non-empty field gets the active
            // button background and an empty one gets the inactive one.
            mWarning.setVisibility(View.INVISIBLE);
            if(s.length() > 0){
                mRecharge.setBackgroundResource(R.drawable.selector_yellow_big_conner);
            }else{
                mRecharge.setBackgroundResource(R.drawable.shape_round_corner_unclickable_big);
            }

            String toString = s.toString();
            int index = toString.indexOf(".");
            // Text with no dot, or with the dot at position 0, skips the trimming.
            if(index <= 0){
                return;
            }

            // keep at most two digits after the decimal point
            int decimal = toString.length() - index - 1;
            // Example: in "12.345" the dot is at index 2 with 3 decimals, so the character at
            // index 5 is deleted, leaving "12.34". Only one character goes per call, but the
            // deletion edits the Editable and fires this watcher again, so a longer tail is cut
            // one step at a time until two decimals remain.
            if(decimal > 2){
                s.delete(index + 3, index + 4);
            }
        }
    };

    private void startRecharge(String amount){
        String rechargeUrl = "https://www.lender.example/bankStorage/gateway/recharge.html";
        // The amount goes in as typed after trimming, for example 100.5, and
        // HttpUtil.getCommonQuery() is appended after these four parameters.
        rechargeUrl += String.format("?depositAmount=%s&payCompany=%s&rechargeWay=%s&bankcode=%s", amount, payCompany, rechargeWay, bankCode);
        rechargeUrl += HttpUtil.getCommonQuery();

        // The web view activity receives the title, the URL and a hideShare flag as extras.
        Intent intent = new Intent(this, JspWebViewActivity.class);
        intent.putExtra("title", "充值");
        intent.putExtra("detailUrl", rechargeUrl);
        intent.putExtra("hideShare", true);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // hideLoading here keeps the indicator started by loadLimits from staying up once the
        // screen leaves the foreground.
        MobclickAgent.onPause(this);
        hideLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void loadLimits(){
        // The user name sent is read from the "current_user_phone" preference, with "" when it is
        // missing.
        String userName = (String) PrefsUtil.getValue(this, "current_user_phone", "");
        RequestParams params = new RequestParams();
        params.put("userName", userName);
        params.put("channel", 1);

        HttpUtil.postWithParams("https://www.lender.example/app/amountlimit.htm", params, new AsyncHttpResponseHandler(){
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The fields are updated only when a 200 response has a non-empty body that parses
                // to an AmountLimit. Otherwise they keep their previous values.
                if(statusCode == 200) {
                    String limits = new String(responseBody);
                    if (!TextUtils.isEmpty(limits)) {
                        AmountLimit amountLimit = JsonUtil.fromJson(limits, AmountLimit.class);
                        if (amountLimit != null) {
                            singleLimitAmount = amountLimit.getLimitamount() == null? "0.00":amountLimit.getLimitamount();
                            dayLimitAmount = amountLimit.getDaylimit() == null? "0.00": amountLimit.getDaylimit();
                            monthLimitAmount = amountLimit.getMonthlimutanmount() == null? "0.00" : amountLimit.getMonthlimutanmount();
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // The library calls onFinish after success and after failure, so the labels are
                // written and the indicator from onStart is hidden in both cases. Each amount is
                // wrapped in a coloured font tag and rendered through Html.fromHtml.
                mSingleLimit.setText(Html.fromHtml("单笔限额" + "<font color=\"#6299FF\">" + singleLimitAmount + "元</font>"));
                mDayLimit.setText(Html.fromHtml("今日剩余限额" + "<font color=\"#6299FF\">" + dayLimitAmount + "元</font>"));
                mMonthLimit.setText(Html.fromHtml("本月剩余限额" + "<font color=\"#6299FF\">" + monthLimitAmount + "元</font>"));
                hideLoading();
            }

            // A failure does nothing here, and the labels are still written by onFinish.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
}
