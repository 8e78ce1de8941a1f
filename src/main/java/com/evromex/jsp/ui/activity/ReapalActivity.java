/*
 * Recharge screen for the user's bound bank card. It shows the card's icon, name and last four
 * digits from preferences and fetches the single and daily limits when created. On confirm it
 * opens a web view at the recharge gateway with the entered amount. The amount watcher changes the
 * confirm button's look and trims input to two decimals. The click listener checks that the amount
 * is present, numeric and at least 10 before it builds the URL. The limit request's onFinish
 * writes both limit labels whatever the outcome, using limitAmount and dayLimit as the success
 * handler left them.
 */
package com.evromex.jsp.ui.activity;

import android.annotation.SuppressLint;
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

public class ReapalActivity extends BaseActivity {

    /**
     * Limit strings written by loadAmountLimit's success handler and read in its onFinish to fill
     * the two limit labels.
     */
    private String limitAmount;
    private String dayLimit;
    /**
     * Fixed payCompany and rechargeWay values put into every recharge URL.
     */
    private final String payCompany = "REAPAL";
    private final String rechargeWay = "SWIFT";
    @BindView(R.id.bank_pic)
    ImageView mBankPic;
    @BindView(R.id.bank_no)
    TextView mBankNo;
    @BindView(R.id.et_reapal_amount)
    EditText mAmount;
    @BindView(R.id.tv_reapal_warning)
    TextView mWarning;
    @BindView(R.id.tv_reapal_btm)
    TextView mBtm;
    @BindView(R.id.bank_name)
    TextView mBankName;
    @BindView(R.id.tv_go_to_fuyou_pay)
    TextView mFuyouPay;
    @BindView(R.id.tv_title_right)
    TextView mQna;
    @BindView(R.id.single_limit)
    TextView mSingleLimit;
    @BindView(R.id.day_limit)
    TextView mDayLimit;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reapal);
        ButterKnife.bind(this);
        setupViews();
        setupHeader(true, -1);
        loadAmountLimit();
    }

    private void setupViews() {
        initBackButton();
        setTitleRes(R.string.recharge);
        mQna.setVisibility(View.VISIBLE);
        mQna.setText("常见问题");
        HashMap<String, Integer> icons = BankInfo.getBankDrawables();
        // Card details are stored per user, with the current phone appended to each key; a bank
        // code with no matching icon leaves the layout's default image.
        String bankCode = (String) PrefsUtil.getValue(this, "bank_code" + UserInfoUtil.getCurrentUserPhone(this), "");
        if (!TextUtils.isEmpty(bankCode)) {
            Integer iconResId = icons.get(bankCode);
            if (iconResId != null) {
                mBankPic.setImageResource(iconResId);
            }
        }
        String bankNo = (String) PrefsUtil.getValue(this, "bank_card_no" + UserInfoUtil.getCurrentUserPhone(this), "");
        if (!TextUtils.isEmpty(bankNo)) {
            // Keeps only the last four characters: a stored number ending in 5678 is shown with
            // 5678. The bank name is set only when a card number is stored.
            bankNo = bankNo.substring(bankNo.length() - 4);
            mBankNo.setText(String.format("尾号%s", bankNo));
            mBankName.setText(BankInfo.getBankName(bankCode));
        }
        mBtm.setOnClickListener(clickListener);
        mFuyouPay.setOnClickListener(clickListener);
        mQna.setOnClickListener(clickListener);
        mAmount.addTextChangedListener(amountWatcher);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SuppressLint("SetTextI18n")
        public void onClick(View v) {
            String amount = mAmount.getEditableText().toString().trim();
            switch (v.getId()) {
                case R.id.tv_reapal_btm:
                    if (TextUtils.isEmpty(amount)) {
                        showWarning("请输入充值金额");
                        return;
                    }
                    // The minimum single recharge is 10; a non-numeric entry such as "." clears
                    // the field, as the recharge screen does.
                    try {
                        if (Double.parseDouble(amount) < 10) {
                            showWarning("单笔充值金额不得小于10元");
                            return;
                        }
                    } catch (NumberFormatException e) {
                        mAmount.setText("");
                        return;
                    }
                    mWarning.setVisibility(View.INVISIBLE);
                    startRecharge(amount);
                    break;

                // Finishes this screen and returns to whichever screen opened it.
                case R.id.tv_go_to_fuyou_pay:
                    finish();
                    break;
                case R.id.tv_title_right:
                    RechargeRuleDialog dialog = new RechargeRuleDialog(ReapalActivity.this);
                    dialog.show();
                    break;
                default:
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
            // Any edit hides the warning. The button turns yellow while the field has text and
            // takes the unclickable style when the field is empty.
            mWarning.setVisibility(View.INVISIBLE);
            if (s.length() > 0) {
                mBtm.setBackgroundResource(R.drawable.selector_yellow_big_conner);
            } else {
                mBtm.setBackgroundResource(R.drawable.shape_round_corner_unclickable_big);
            }
            // Keep at most two digits after the decimal point
            String str = s.toString();
            // index <= 0 skips text with no point and text that starts with one. For example,
            // typing 12.345 gives index 2 and three decimals, so delete(5, 6) drops the final 5
            // and leaves 12.34. Each deletion fires the watcher again, so a pasted 1.2345 becomes
            // 1.235 and then 1.23.
            int index = str.indexOf(".");
            if (index <= 0) {
                return;
            }
            if (str.length() - index - 1 > 2) {
                s.delete(index + 3, index + 4);
            }
        }
    };

    private void startRecharge(String amount) {
        String urlRecharge = "https://www.app-server.example/bankStorage/gateway/recharge.html";
        // bankcode is sent empty and the amount goes in exactly as typed. For example, 100.5 gives
        // depositAmount=100.5&payCompany=REAPAL&rechargeWay=SWIFT&bankcode=, and the common query
        // is then appended.
        String url = String.format("%s?depositAmount=%s&payCompany=%s&rechargeWay=%s&bankcode=%s", urlRecharge,
                amount, payCompany, rechargeWay, "");
        String commonQuery = HttpUtil.getCommonQuery();
        url = url + commonQuery;
        // The web view receives the title, the full URL and hideShare=true; this activity stays
        // open beneath it.
        Intent intent = new Intent(this, JspWebViewActivity.class);
        intent.putExtra("title", "充值");
        intent.putExtra("detailUrl", url);
        intent.putExtra("hideShare", true);
        startActivity(intent);
    }

    private void showWarning(String msg) {
        mWarning.setVisibility(View.VISIBLE);
        mWarning.setText(msg);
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

    /**
     * Posts the user's phone with channel 2 and parses the reply into AmountLimit.
     */
    private void loadAmountLimit() {
        final String url = "https://www.app-server.example/app/amountlimit.htm";
        String currentUserPhone = (String) PrefsUtil.getValue(ReapalActivity.this, "current_user_phone", "");
        RequestParams params = new RequestParams();
        params.put("userName", currentUserPhone);
        params.put("channel", 2);
        HttpUtil.postWithParams(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    String response = new String(responseBody);
                    if (!TextUtils.isEmpty(response)) {
                        AmountLimit am = JsonUtil.fromJson(response, AmountLimit.class);
                        if (am != null) {
                            // A null limit from the server is shown as 0.00. If the request fails
                            // or the body does not parse, both fields keep whatever they held
                            // before.
                            limitAmount = am.getLimitamount() == null ? "0.00" : am.getLimitamount();
                            dayLimit = am.getDaylimit() == null ? "0.00" : am.getDaylimit();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            // Runs after both success and failure, so the labels are always rewritten and the
            // loading indicator is always hidden.
            @Override
            public void onFinish() {
                mSingleLimit.setText(Html.fromHtml("单笔限额" + "<font color=\"#6299FF\">" + limitAmount + "元</font>"));
                mDayLimit.setText(Html.fromHtml("今日剩余限额" + "<font color=\"#6299FF\">" + dayLimit + "元</font>"));
                hideLoading();
            }
        });
    }
}
