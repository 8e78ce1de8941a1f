/*
 * Posts to the sign-in endpoint when opened and shows the month, the current count of signed days
 * and the next reward tier. Unless the caller passed isSigned "1", it also opens a result dialog.
 * Only a SignIn reply with code 1 is used: it supplies the year, the current month and signInArr,
 * whose entry at currMonth − 1 is the current count. The reply also fills yearText and signDays
 * for the record dialog, which shows null and empty values if opened before the reply.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evromex.jsp.R;
import com.evromex.jsp.model.SignIn;
import com.evromex.jsp.ui.dialog.SignGiftDialog;
import com.evromex.jsp.ui.dialog.SignRecordDialog;
import com.evromex.jsp.ui.dialog.SignSuccessDialog;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SignInActivity extends BaseActivity {

    /**
     * Filled with addAll from the reply. It is empty until a successful response arrives.
     */
    private List<Integer> signDays = new ArrayList<>();
    /**
     * Taken from the launching Intent. Only "1" suppresses the result dialog; null or any other
     * value shows it.
     */
    private String isSigned;
    private String yearText;

    @BindView(R.id.current_month)
    TextView mCurrentMonth;
    @BindView(R.id.gift)
    ImageView mGift;
    @BindView(R.id.day)
    TextView mDay;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.sign_record)
    TextView mSignRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        isSigned = getIntent().getStringExtra("isSigned");
        initToolbar();
        setupHeader(true, -1);
        loadSignIn();
    }

    private void loadSignIn() {
        HttpUtil.postWithCommonParams("https://www.app-host.example/app/signIn", new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // The loading view is hidden in onFinish, which runs after both success and
                // failure.
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    String result = new String(responseBody);
                    if (!TextUtils.isEmpty(result)) {
                        SignIn signIn = JsonUtil.fromJson(result, SignIn.class);
                        if (signIn != null && signIn.getCode() == 1) {
                            // Sent as soon as code 1 is seen, before the fields are checked.
                            sendBroadcast(new Intent("refresh_account"));
                            // Formats the year number followed by the year character, using the
                            // default locale.
                            yearText = String.format(Locale.getDefault(), "%d年", signIn.getYear());
                            int currMonth = signIn.getCurrMonth();
                            List<Integer> signInArr = signIn.getSignInArr();
                            // The guard checks only for a non-empty list and a positive month. get
                            // still needs at least currMonth entries; for example, currMonth 3
                            // reads index 2.
                            if (signInArr != null && signInArr.size() > 0 && currMonth > 0) {
                                signDays.addAll(signInArr);
                                final int signDay = signInArr.get(currMonth - 1);
                                showSignDay(currMonth, signDay);
                                if (!TextUtils.equals(isSigned, "1")) {
                                    showSignResultDialog(signDay);
                                }
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }

    /**
     * Each tier text names the next threshold above the count. For example, a count of 10 falls
     * under 14 and shows the 14-day text, and 28 or more shows the three-month gift text.
     */
    private void showSignDay(int month, int currentDay) {
        mCurrentMonth.setText(String.format(Locale.getDefault(), "%d月份", month));
        mDay.setText(String.valueOf(currentDay));
        String desc;
        if (currentDay < 7) {
            desc = "累计签到7天，可获得2元红包";
        } else if (currentDay < 14) {
            desc = "累计签到14天，可获得5元红包";
        } else if (currentDay < 21) {
            desc = "累计签到21天，可获得8元红包";
        } else if (currentDay < 28) {
            desc = "累计签到28天，可获得10元红包";
        } else {
            desc = "连续签到满3个月，送神秘礼品一份";
        }
        mDesc.setText(desc);
    }

    /**
     * Only counts of exactly 7, 14, 21 and 28 get the reward icon, a reward tip and a view button.
     * For example, 14 gives the 5-yuan tip. Every other count uses the plain success values the
     * variables start with.
     */
    private void showSignResultDialog(int currentDay) {
        int icon = R.drawable.sign_success;
        String tip = "签到成功";
        String btn = "确定";
        switch (currentDay) {
            default:
                icon = R.drawable.sign_success;
                tip = "签到成功";
                btn = "确定";
                break;
            case 7:
                icon = R.drawable.sign_re;
                tip = "亲，恭喜您累计签到7天，\n获得2元红包！";
                btn = "立即查看";
                break;
            case 14:
                icon = R.drawable.sign_re;
                tip = "亲，恭喜您累计签到14天，\n获得5元红包！";
                btn = "立即查看";
                break;
            case 21:
                icon = R.drawable.sign_re;
                tip = "亲，恭喜您累计签到21天，\n获得8元红包！";
                btn = "立即查看";
                break;
            case 28:
                icon = R.drawable.sign_re;
                tip = "亲，恭喜您累计签到28天，\n获得10元红包！";
                btn = "立即查看";
                break;
        }
        SignSuccessDialog signSuccessDialog = new SignSuccessDialog(SignInActivity.this, icon, tip, btn);
        signSuccessDialog.show();
    }

    private void initToolbar() {
        initBackButton();
        setTitleText("签到");
    }


    /**
     * ButterKnife routes clicks on the gift icon and the record text here.
     */
    @OnClick({R.id.gift, R.id.sign_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gift:
                SignGiftDialog dialog = new SignGiftDialog(this);
                dialog.show();
                break;
            case R.id.sign_record:
                SignRecordDialog recordDialog = new SignRecordDialog(this, yearText, signDays);
                recordDialog.show();

                break;
        }
    }
}
