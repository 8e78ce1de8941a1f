/*
 * Runs the account settings screen, driven by per-user values cached in PrefsUtil under a key name
 * followed by the current user's phone. onResume reads those values to set the real-name,
 * bank-card and risk labels and to show or hide the risk banner. The shared click listener reads
 * the same values to choose which screen to open, then reports a MobclickAgent event. When the
 * cached bank_storage_open flag is not "IS", onResume also fetches user info and writes it back
 * under the same keys, so the fetched values appear on a later resume, not at once. A "finish"
 * broadcast closes the screen.
 */
package com.evromex.jsp.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.model.AccountBean;
import com.evromex.jsp.ui.dialog.CallDialog;
import com.evromex.jsp.ui.dialog.LogoutDialog;
import com.evromex.jsp.util.AliasHelper;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.util.UserInfoUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.rl_setting_name)
    RelativeLayout mRealName;
    @BindView(R.id.rl_setting_bank_card)
    RelativeLayout mBankCard;
    @BindView(R.id.rl_setting_pwd)
    RelativeLayout mPwd;
    @BindView(R.id.rl_setting_call)
    RelativeLayout mLayoutCall;
    @BindView(R.id.rl_setting_risk)
    RelativeLayout mRisk;
    @BindView(R.id.tv_setting_real_name)
    TextView mNameStatus;
    @BindView(R.id.tv_setting_bank_card)
    TextView mBankCardStatus;
    @BindView(R.id.tv_setting_phone)
    TextView mPhone;
    @BindView(R.id.tv_setting_logout)
    TextView mLogout;
    @BindView(R.id.version)
    TextView mVersion;
    @BindView(R.id.tv_risk_result)
    TextView mRiskResult;
    @BindView(R.id.header)
    TextView mHeader;

    /**
     * Cached real name of the current user; empty means not verified. It is re-read in onResume
     * and again at each click.
     */
    private String realName;
    /**
     * Set only in onResume. When it is empty, a bank-card click goes to the real-name and
     * bind-card flow.
     */
    private String bankCardNo;
    /**
     * Zero means no assessment is cached. Any other value picks a result label and hides the
     * banner.
     */
    private int riskScore;
    private FinishReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initViews();
        setupHeader(true, -1);

        // Lets other screens close this one by broadcasting the "finish" action. It pairs with
        // unregisterReceiver in onDestroy.
        finishReceiver = new FinishReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish");
        registerReceiver(finishReceiver, intentFilter);
    }

    private void initViews() {
        initBackButton();
        setTitleRes(R.string.setting);

        // Shows the view_mobile value cached for this user, or an empty string if loadUserInfo has
        // not stored it yet.
        String viewMobile = (String) PrefsUtil.getValue(this, "view_mobile" + UserInfoUtil.getCurrentUserPhone(this), "");
        mPhone.setText(viewMobile);
        mVersion.setText("3.1.2");


        // The banner is HTML with two font colours, a grey prompt and a blue link text. Clicks on
        // it go to the same branch as the risk row.
        mHeader.setText(Html.fromHtml("<font color=\"#999999\">示例理财为您量身打造了风险承受能力评估体系，请您完成评估，以获得最佳的投资体验。</font><font color=\"#6299FF\">立即评估></font>"));

        mRealName.setOnClickListener(clickListener);
        mBankCard.setOnClickListener(clickListener);
        mPwd.setOnClickListener(clickListener);
        mLayoutCall.setOnClickListener(clickListener);
        mLogout.setOnClickListener(clickListener);
        mRisk.setOnClickListener(clickListener);
        mHeader.setOnClickListener(clickListener);
    }

    /**
     * Adds "flag" and "title" extras for the started activity to read. The real-name row uses it
     * with flag 0.
     */
    private void startActivityWithTitle(Intent intent, int flag, String title) {
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * One listener serves all seven clickable views. The password row sets no event name, so that
     * click is reported with an empty string.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent;
            String eventName = "";
            // Re-reads the name at click time, so a name stored since the last resume is seen
            // here.
            realName = (String) PrefsUtil.getValue(SettingActivity.this, "real_name" + UserInfoUtil.getCurrentUserPhone(SettingActivity.this), "");
            switch (view.getId()) {
                case R.id.rl_setting_name:
                    eventName = "real_name_verify";
                    // No cached name opens the combined real-name and bind-card screen. Otherwise
                    // the account sub-screen opens with flag 0 and the real-name title.
                    if (TextUtils.isEmpty(realName)) {
                        startActivity(new Intent(SettingActivity.this, RealNameBindCardActivity.class));
                    } else {
                        intent = new Intent(SettingActivity.this, AccountManageSubActivity.class);
                        startActivityWithTitle(intent, 0, "实名认证");
                    }
                    break;
                case R.id.rl_setting_bank_card:
                    eventName = "bind_card";
                    if (TextUtils.isEmpty(bankCardNo)) {
                        startActivity(new Intent(SettingActivity.this, RealNameBindCardActivity.class));
                    } else {
                        startActivity(new Intent(SettingActivity.this, ShowBankCardActivity.class));
                    }
                    break;
                case R.id.rl_setting_call:
                    eventName = "call";
                    showCallDialog();
                    break;
                case R.id.rl_setting_pwd:
                    intent = new Intent(SettingActivity.this, PwdManageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_setting_risk:
                // The risk row and the banner share one branch.
                case R.id.header:
                    eventName = "risk_estimate";
                    // A cached score wins even when no name is cached. For example, score 18 with
                    // an empty name opens the result screen with score 18. With no score, a
                    // missing name sends the user to verification first, and only then to the
                    // assessment.
                    if (riskScore != 0) {
                        intent = new Intent(SettingActivity.this, RiskEstimateResultActivity.class);
                        intent.putExtra("score", riskScore);
                        startActivity(intent);
                    } else if (TextUtils.isEmpty(realName)) {
                        startActivity(new Intent(SettingActivity.this, RealNameBindCardActivity.class));
                    } else {
                        startActivity(new Intent(SettingActivity.this, RiskEstimateActivity.class));
                    }
                    break;
                case R.id.tv_setting_logout:
                    eventName = "log_out";
                    // Logout runs only if the dialog calls onLogout. The analytics event below
                    // fires as soon as the dialog is shown.
                    LogoutDialog logoutDialog = new LogoutDialog(SettingActivity.this);
                    logoutDialog.setListener(new LogoutDialog.Listener() {
                        @Override
                        public void onLogout() {
                            // This removes the login phone, password and this user's card number.
                            // Other per-user keys such as real_name stay behind under the old
                            // phone suffix.
                            // The card key is removed first, while current_user_phone still
                            // gives its suffix.
                            PrefsUtil.removeValue(SettingActivity.this,"bank_card_no"+UserInfoUtil.getCurrentUserPhone(SettingActivity.this));
                            PrefsUtil.removeValue(SettingActivity.this,"current_user_phone");
                            PrefsUtil.removeValue(SettingActivity.this,"current_user_pwd");
                            // Other components can react to the "log_out" action. Clearing the
                            // persistent cookies drops the stored session, and the push alias is
                            // reset to empty before the screen closes.
                            sendBroadcast(new Intent("log_out"));
                            new PersistentCookieStore(SettingActivity.this).clear();
                            AliasHelper.setAlias("");
                            finish();
                        }
                    });
                    logoutDialog.show();
                    break;
            }
            // Runs after every branch, including a logout the user later cancels.
            MobclickAgent.onEvent(SettingActivity.this, eventName);
        }
    };

    private void showCallDialog() {
        CallDialog dialog = new CallDialog(this);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each label is set only when its value is non-empty and is never set back, so a label
        // stays until the activity is recreated.
        realName = (String) PrefsUtil.getValue(this, "real_name" + UserInfoUtil.getCurrentUserPhone(this), "");
        if (!TextUtils.isEmpty(realName)) {
            mNameStatus.setText("已认证");
        }
        bankCardNo = (String) PrefsUtil.getValue(this, "bank_card_no" + UserInfoUtil.getCurrentUserPhone(this), "");
        if (!TextUtils.isEmpty(bankCardNo)) {
            mBankCardStatus.setText("已绑定");
        }
        // PrefsUtil returns an Object, so the cast needs an Integer. The default 0 and the int
        // written by loadUserInfo both satisfy it.
        riskScore = (int) PrefsUtil.getValue(this, "risk_estimated" + UserInfoUtil.getCurrentUserPhone(this), 0);
        if (riskScore != 0) {
            mHeader.setVisibility(View.GONE);
            // Scores below 15, 15 to 21, 22 to 28, and 29 or more give the four labels in order.
            // For example, 22 gives the third label.
            if (riskScore < 15) {
                mRiskResult.setText("保守型");
            } else if (riskScore >= 15 && riskScore < 22) {
                mRiskResult.setText("稳健型");
            } else if (riskScore >= 22 && riskScore < 29) {
                mRiskResult.setText("积极型");
            } else if (riskScore >= 29) {
                mRiskResult.setText("激进型");
            }
        }

        // The banner is visible only with a real name, a flag of "IS" and a zero score. For
        // example: a name, "IS" and score 0 show it, while any missing condition hides it. This
        // overrides the hiding done above.
        final String isOpen = (String) PrefsUtil.getValue(this,"bank_storage_open"+UserInfoUtil.getCurrentUserPhone(this),"");
        if (!TextUtils.isEmpty(realName) && TextUtils.equals(isOpen, "IS")) {
            if (riskScore != 0) {
                mHeader.setVisibility(View.GONE);
            }else {
                mHeader.setVisibility(View.VISIBLE);
            }
        }else {
            mHeader.setVisibility(View.GONE);
        }

        // Once the server has stored "IS", later resumes skip the request.
        if (!TextUtils.equals(isOpen,"IS")){
            loadUserInfo();
        }

        MobclickAgent.onResume(this);
    }

    /**
     * Posts with the common parameters. Only a 200 response with a non-empty body that parses into
     * an AccountBean with non-null info is used. Each field is then stored under its key plus the
     * current phone, and no view is updated directly. Failures are ignored, so the cache stays as
     * it was.
     */
    private void loadUserInfo(){
        HttpUtil.postWithCommonParams("https://www.app-host.example/app/userInfo.htm", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    String result = new String(responseBody);
                    if (!TextUtils.isEmpty(result)) {
                        AccountBean accountBean = JsonUtil.fromJson(result, AccountBean.class);
                        if (accountBean != null) {
                            AccountBean.InfoBean infoBean = accountBean.getInfo();
                            if (infoBean != null) {
                                String payAccount = infoBean.getAccountName();
                                String availableBalance = infoBean.getAvailableBalance();
                                String realName = infoBean.getRealName();
                                String certNo = infoBean.getCertNo();
                                String mobile = infoBean.getViewMobile();
                                String bankCardNo = infoBean.getBankCardNo();
                                String bankCode = infoBean.getBankType();
                                String payPwdSet = infoBean.getPaypasswordset();
                                String reservedPhone = infoBean.getBankPhone();
                                String isOpen = infoBean.getBankStorageOpen();

                                int score = infoBean.getScore();
                                // Stored as an int, which the cast in onResume expects. A non-zero
                                // score hides the banner on the next resume.
                                PrefsUtil.putValue(SettingActivity.this,"risk_estimated"+ UserInfoUtil.getCurrentUserPhone(SettingActivity.this),score);

                                PrefsUtil.putValue(SettingActivity.this, "pay_account" + UserInfoUtil.getCurrentUserPhone(SettingActivity.this), payAccount);
                                PrefsUtil.putValue(SettingActivity.this, "available_balance" + UserInfoUtil.getCurrentUserPhone(SettingActivity.this), availableBalance);
                                // These values are stored as returned, without the checks used
                                // below for the reserved phone and the storage flag.
                                PrefsUtil.putValue(SettingActivity.this, "real_name" + UserInfoUtil.getCurrentUserPhone(SettingActivity.this), realName);
                                PrefsUtil.putValue(SettingActivity.this, "id" + UserInfoUtil.getCurrentUserPhone(SettingActivity.this), certNo);
                                PrefsUtil.putValue(SettingActivity.this, "view_mobile" + UserInfoUtil.getCurrentUserPhone(SettingActivity.this), mobile);
                                PrefsUtil.putValue(SettingActivity.this, "bank_card_no" + UserInfoUtil.getCurrentUserPhone(SettingActivity.this), bankCardNo);
                                PrefsUtil.putValue(SettingActivity.this, "bank_code" + UserInfoUtil.getCurrentUserPhone(SettingActivity.this), bankCode);
                                PrefsUtil.putValue(SettingActivity.this, "pay_pwd_set" + UserInfoUtil.getCurrentUserPhone(SettingActivity.this), payPwdSet);
                                // The reserved phone is written only when non-null, and the flag
                                // only when non-empty. So an empty flag from the server keeps the
                                // one stored before.
                                if (reservedPhone != null) {
                                    PrefsUtil.putValue(SettingActivity.this,"reserved_phone" + UserInfoUtil.getCurrentUserPhone(SettingActivity.this), reservedPhone);
                                }
                                if (!TextUtils.isEmpty(isOpen)) {
                                    PrefsUtil.putValue(SettingActivity.this,"bank_storage_open" + UserInfoUtil.getCurrentUserPhone(SettingActivity.this), isOpen);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    /**
     * Checks the action as well, though the filter already limits it to "finish".
     */
    class FinishReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(),"finish")){
                finish();
            }
        }
    }
}
