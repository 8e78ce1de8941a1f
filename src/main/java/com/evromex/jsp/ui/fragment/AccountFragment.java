/*
 * Shows the signed-in user's account summary (assets, profit, balance, credit, sign-in state) or a
 * logged-out panel, and routes taps on the account menu to the matching screens. Data enters
 * through requestUserInfo, which fetches the account, caches most fields in preferences under keys
 * suffixed with the current user's phone, and hands the parsed info to applyAccountInfo to fill
 * the views. A broadcast receiver registered in onActivityCreated drives login, logout, refresh,
 * guide and depository-dialog events, so other screens change this one by sending local actions. A
 * masking flag, persisted per user, decides whether money figures show real values or asterisks.
 */
package com.evromex.jsp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.model.AccountBean;
import com.evromex.jsp.model.InviteFriend;
import com.evromex.jsp.ui.activity.ActivityCenterActivity;
import com.evromex.jsp.ui.activity.AutoInvestActivity;
import com.evromex.jsp.ui.activity.CreditMallActivity;
import com.evromex.jsp.ui.activity.FaqActivity;
import com.evromex.jsp.ui.activity.IncomeExpanseActivity;
import com.evromex.jsp.ui.activity.InvestProjectActivity;
import com.evromex.jsp.ui.activity.JspWebViewActivity;
import com.evromex.jsp.ui.activity.LoginActivity;
import com.evromex.jsp.ui.activity.MessageCenterActivity;
import com.evromex.jsp.ui.activity.MyAssetsActivity;
import com.evromex.jsp.ui.activity.MyCreditActivity;
import com.evromex.jsp.ui.activity.RealNameBindCardActivity;
import com.evromex.jsp.ui.activity.ReceiptDetailActivity;
import com.evromex.jsp.ui.activity.RechargeActivity;
import com.evromex.jsp.ui.activity.RedEnvelopeActivity;
import com.evromex.jsp.ui.activity.RegisterActivity;
import com.evromex.jsp.ui.activity.SettingActivity;
import com.evromex.jsp.ui.activity.SignInActivity;
import com.evromex.jsp.ui.activity.TradeDetailActivity;
import com.evromex.jsp.ui.activity.WithdrawActivity;
import com.evromex.jsp.ui.dialog.BankDepositoryDialog;
import com.evromex.jsp.ui.popupwindow.FirstGuidePopupWindow;
import com.evromex.jsp.ui.view.AccountItemView;
import com.evromex.jsp.ui.view.JspPullToRefresh;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.util.UrlRouter;
import com.evromex.jsp.util.UserInfoUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * Views are bound by ButterKnife in onCreateView, so every field below is null until that call and
 * must not be touched earlier (for example from the receiver before the view exists).
 */
public class AccountFragment extends BaseFragment {
    /**
     * The logged-in summary container; it doubles as a click target that opens the assets screen
     * with the fetched account info.
     */
    @BindView(R.id.layout_login)
    LinearLayout mLayoutLogin;
    @BindView(R.id.ll_layout_not_login)
    LinearLayout mLayoutNotLogin;
    @BindView(R.id.register)
    TextView mRegister;
    @BindView(R.id.tv_login)
    TextView mLogin;
    @BindView(R.id.tv_available_balance)
    TextView mAvailableBalance;
    @BindView(R.id.tv_total_asset)
    TextView mTotalAsset;
    @BindView(R.id.tv_yesterday_profit)
    TextView mYesterdayProfit;
    @BindView(R.id.tv_accumulative_profit)
    TextView mAccumulativeProfit;
    @BindView(R.id.fund_flow)
    AccountItemView mFundFlow;
    @BindView(R.id.receipt_detail)
    AccountItemView mReceiptDetail;
    @BindView(R.id.invest_record)
    AccountItemView mInvestRecord;
    @BindView(R.id.auto_invest)
    AccountItemView mAutoInvest;
    @BindView(R.id.red_envelope)
    AccountItemView mRedEnvelope;
    @BindView(R.id.rw_record)
    TextView mRWRecord;
    @BindView(R.id.setting)
    TextView mSetting;
    @BindView(R.id.withdraw)
    TextView mWithdraw;
    @BindView(R.id.recharge)
    TextView mRecharge;
    @BindView(R.id.invite_friend)
    TextView mLayoutInviteFriend;
    @BindView(R.id.news)
    TextView mLayoutNews;
    @BindView(R.id.help_feedback)
    TextView mLayoutHelpCenter;
    @BindView(R.id.message)
    RelativeLayout mRlMessage;
    @BindView(R.id.tv_message_count)
    TextView mTvMessageCount;
    @BindView(R.id.credit_mall)
    TextView mCreditMall;
    @BindView(R.id.tv_credit)
    TextView mCredit;
    @BindView(R.id.layout_credit)
    LinearLayout mLayoutCredit;
    @BindView(R.id.sign_in)
    TextView mSignIn;
    @BindView(R.id.activity_center)
    TextView mActivityCenter;
    @BindView(R.id.sv)
    ScrollView mScrollView;
    @BindView(R.id.ptr)
    JspPullToRefresh mPtr;
    @BindView(R.id.iv_eye)
    ImageView mEye;
    @BindView(R.id.iv_header)
    ImageView mHeader;

    /**
     * In-memory masking flag; it starts false, is flipped by the eye icon, and is overwritten from
     * the per-user preference each time applyAccountInfo runs.
     */
    private boolean assetHidden = false;
    /**
     * Last parsed account info from the server; null until the first successful fetch, and passed
     * as an extra when the summary area is tapped.
     */
    private AccountBean.InfoBean accountInfo;
    private AccountActionReceiver actionReceiver;
    private Context context;
    /**
     * Raw sign-in value from the server, forwarded unchanged to the sign-in screen; "0" is shown
     * as not yet signed.
     */
    private String signInStatus;
    /**
     * Kept as a field because the eye toggle needs to restore these two values, and unlike the
     * totals they are not cached in preferences.
     */
    private String yesterdayProfit;
    private String totalRepayMoney;
    /**
     * Credit value shown as "N分" and passed to the credit screen; set only by applyAccountInfo.
     */
    private String useIntegral;
    private String certNo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is kept as the context for preferences, receiver registration and
        // intents for the whole fragment lifetime.
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        // Binding must precede initListeners, which attaches listeners to the bound views.
        ButterKnife.bind(this, view);
        initListeners();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the receiver alive across view
        // recreation; the five actions below are the only ones AccountActionReceiver handles.
        actionReceiver = new AccountActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("log_out");
        intentFilter.addAction("log_in");
        intentFilter.addAction("refresh_account");
        intentFilter.addAction("show_guide");
        intentFilter.addAction("show_bd");
        // From API 33 a receiver flag is required; RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(actionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(actionReceiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, using the same stored context.
        context.unregisterReceiver(actionReceiver);
    }

    private void initListeners() {
        // createFromAsset throws if the font asset cannot be loaded; the exception is swallowed so
        // the three figures fall back to the default typeface.
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "DINPro-Regular.otf");
            mTotalAsset.setTypeface(typeface);
            mYesterdayProfit.setTypeface(typeface);
            mAccumulativeProfit.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Menu items go through menuClickListener, which enforces login and bank-card checks; the
        // three shortcut items below use shortcutClickListener, which opens its screen without any
        // login check.
        mSetting.setOnClickListener(menuClickListener);
        mInvestRecord.setOnClickListener(menuClickListener);
        mReceiptDetail.setOnClickListener(menuClickListener);
        mAutoInvest.setOnClickListener(menuClickListener);
        mRedEnvelope.setOnClickListener(menuClickListener);
        mLayoutInviteFriend.setOnClickListener(menuClickListener);
        mLogin.setOnClickListener(menuClickListener);
        mLayoutLogin.setOnClickListener(menuClickListener);
        mRWRecord.setOnClickListener(menuClickListener);
        mFundFlow.setOnClickListener(menuClickListener);
        mWithdraw.setOnClickListener(menuClickListener);
        mRecharge.setOnClickListener(menuClickListener);
        mRlMessage.setOnClickListener(menuClickListener);
        mSignIn.setOnClickListener(menuClickListener);
        mLayoutCredit.setOnClickListener(menuClickListener);
        mCreditMall.setOnClickListener(menuClickListener);
        mRegister.setOnClickListener(menuClickListener);
        mLayoutNews.setOnClickListener(shortcutClickListener);
        mLayoutHelpCenter.setOnClickListener(shortcutClickListener);
        mActivityCenter.setOnClickListener(shortcutClickListener);
        // At view creation this reflects only the in-memory flag; the persisted per-user choice is
        // applied later in applyAccountInfo after a fetch.
        if (assetHidden) {
            mEye.setImageResource(R.drawable.account_eye_close);
        } else {
            mEye.setImageResource(R.drawable.account_eye_open);
        }
        mEye.setOnClickListener(eyeClickListener);
        initRefresh();
    }

    /**
     * Pull-to-refresh is enabled only when isLoggedIn reports true at this moment; the login and
     * logout broadcasts re-evaluate it later.
     */
    private void initRefresh() {
        mPtr.setEnabled(isLoggedIn());
        mPtr.setRefreshing(false);
        mPtr.setRefresh(new JspPullToRefresh.RefreshListener() {
            @Override
            public void onRefresh() {
                // A pull triggers a fresh fetch; the spinner is stopped in that request's
                // onFinish.
                requestUserInfo();
            }

            @Override
            public View getContentView() {
                return mScrollView;
            }
        });
        mPtr.setHeader(mHeader);
    }

    private void showNotLoggedIn() {
        mLayoutNotLogin.setVisibility(View.VISIBLE);
        mLayoutLogin.setVisibility(View.GONE);
    }

    private void showLoggedIn() {
        mLayoutNotLogin.setVisibility(View.GONE);
        mLayoutLogin.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles masking. Unmasking restores the totals and balance from the per-user preference
     * cache, while yesterday's profit and the pending repayment total come from fields set by the
     * last applyAccountInfo. The new state is saved per user so the next fetch keeps it.
     */
    View.OnClickListener eyeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (assetHidden) {
                assetHidden = false;
                mEye.setImageResource(R.drawable.account_eye_open);
                // Cached values are stored per user
                String totalAsset = (String) PrefsUtil.getValue(context, "total_asset" + UserInfoUtil.getCurrentUserPhone(context), "");
                String accumulativeProfit = (String) PrefsUtil.getValue(context, "accumulative_profit" + UserInfoUtil.getCurrentUserPhone(context), "");
                String availableBalance = (String) PrefsUtil.getValue(context, "available_balance" + UserInfoUtil.getCurrentUserPhone(context), "");
                mTotalAsset.setText(totalAsset);
                mAccumulativeProfit.setText(accumulativeProfit);
                mAvailableBalance.setText(String.format("可用余额(元): %s", availableBalance));
                mYesterdayProfit.setText(yesterdayProfit);
                mReceiptDetail.setSubtitle(String.format("待收总额%s元", totalRepayMoney));
            } else {
                assetHidden = true;
                mEye.setImageResource(R.drawable.account_eye_close);
                mTotalAsset.setText("******");
                mAccumulativeProfit.setText("******");
                mAvailableBalance.setText("可用余额(元): ******");
                mYesterdayProfit.setText("******");
                mReceiptDetail.setSubtitle("待收总额******元");
            }
            // Saved after either branch, so the stored flag always matches the icon just set.
            PrefsUtil.putValue(context, "account_asset_hide" + UserInfoUtil.getCurrentUserPhone(context), assetHidden);
            MobclickAgent.onEvent(context, "account_eye");
        }
    };

    /**
     * Guard order matters: register is allowed while logged out, any other item while logged out
     * goes to login, and auto-invest without a cached bank card goes to card binding. Only after
     * these checks does the per-item switch run, and then a single analytics event is logged with
     * the chosen tag.
     */
    View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            // Read from the per-user cache that requestUserInfo fills; an empty value means no
            // card is bound yet.
            String bankCardNo = (String) PrefsUtil.getValue(context, "bank_card_no" + UserInfoUtil.getCurrentUserPhone(context), "");
            if (view.getId() == R.id.register) {
                intent.setClass(context, RegisterActivity.class);
                startActivityFromBottom(intent);
                return;
            } else if (!isLoggedIn()) {
                intent.setClass(context, LoginActivity.class);
                startActivityFromBottom(intent);
                return;
            } else if (TextUtils.isEmpty(bankCardNo)
                    && view.getId() == R.id.auto_invest) {
                intent.setClass(context, RealNameBindCardActivity.class);
                startActivity(intent);
                return;
            }

            // Only the exact value "IS" counts as an opened depository account; an empty or
            // missing cache entry routes recharge and withdraw to account opening.
            String bankStorageOpen = (String) PrefsUtil.getValue(context, "bank_storage_open" + UserInfoUtil.getCurrentUserPhone(context), "");
            String eventTag = "";
            switch (view.getId()) {
                case R.id.layout_login:
                    eventTag = "total_asset";
                    intent.setClass(context, MyAssetsActivity.class);
                    // accountInfo may still be null here if no fetch has succeeded; the extra is
                    // then null.
                    intent.putExtra("account", accountInfo);
                    startActivity(intent);
                    break;
                case R.id.fund_flow:
                    intent.setClass(context, IncomeExpanseActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rw_record:
                    eventTag = "rw_record";
                    intent.setClass(context, TradeDetailActivity.class);
                    startActivity(intent);
                    break;
                case R.id.receipt_detail:
                    eventTag = "repay_detail";
                    intent.setClass(context, ReceiptDetailActivity.class);
                    startActivity(intent);
                    break;
                case R.id.invest_record:
                    eventTag = "invest_project";
                    intent.setClass(context, InvestProjectActivity.class);
                    startActivity(intent);
                    break;
                case R.id.auto_invest:
                    eventTag = "auto_invest";
                    intent.setClass(context, AutoInvestActivity.class);
                    startActivity(intent);
                    break;
                case R.id.red_envelope:
                    eventTag = "red_envelope";
                    intent.setClass(context, RedEnvelopeActivity.class);
                    startActivity(intent);
                    break;
                // Recharge and withdraw share one decision: no cached card goes to card binding; a
                // card without "IS" storage status opens the depository web page; otherwise the
                // real screen opens. Example: card cached and status "IS" starts RechargeActivity.
                case R.id.recharge:
                    eventTag = "recharge";
                    if (TextUtils.isEmpty(bankCardNo)) {
                        intent.setClass(context, RealNameBindCardActivity.class);
                        startActivity(intent);
                    } else {
                        if (!TextUtils.equals(bankStorageOpen, "IS")) {
                            openBankStorageAccount();
                        } else {
                            intent.setClass(context, RechargeActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.withdraw:
                    eventTag = "withdraw";
                    if (TextUtils.isEmpty(bankCardNo)) {
                        intent.setClass(context, RealNameBindCardActivity.class);
                        startActivity(intent);
                    } else {
                        if (!TextUtils.equals(bankStorageOpen, "IS")) {
                            openBankStorageAccount();
                        } else {
                            intent.setClass(context, WithdrawActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.setting:
                    eventTag = "setting";
                    intent.setClass(context, SettingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.message:
                    eventTag = "msg_notify";
                    intent.setClass(context, MessageCenterActivity.class);
                    startActivity(intent);
                    break;
                case R.id.sign_in:
                    eventTag = "sign_in";
                    intent.setClass(context, SignInActivity.class);
                    intent.putExtra("isSigned", signInStatus);
                    startActivity(intent);
                    break;
                case R.id.layout_credit:
                    eventTag = "credit";
                    intent.setClass(context, MyCreditActivity.class);
                    intent.putExtra("credit", useIntegral);
                    startActivity(intent);
                    break;
                case R.id.credit_mall:
                    eventTag = "credit_mall";
                    intent.setClass(context, CreditMallActivity.class);
                    startActivity(intent);
                    break;
                // Invite friend opens nothing directly; the screen is chosen by the result of the
                // network request.
                case R.id.invite_friend:
                    eventTag = "invite_friend";
                    requestInviteFriend();
                    break;
                case R.id.activity_center:
                    eventTag = "activity_center";
                    intent.setClass(getContext(), ActivityCenterActivity.class);
                    startActivity(intent);
                    break;
                case R.id.news:
                    eventTag = "news";
                    intent.setClass(getContext(), MessageCenterActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
            // Runs for every item that reaches the switch; items whose case sets no tag log an
            // event with an empty tag.
            MobclickAgent.onEvent(context, eventTag);
        }
    };

    /**
     * Handles the news, activity-centre and help items; no login check is made here, so these
     * screens open for logged-out users too.
     */
    View.OnClickListener shortcutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            String eventTag = "";
            switch (v.getId()) {
                case R.id.news:
                    eventTag = "news";
                    intent.setClass(getContext(), MessageCenterActivity.class);
                    break;
                case R.id.activity_center:
                    eventTag = "activity_center";
                    intent.setClass(getContext(), ActivityCenterActivity.class);
                    break;
                case R.id.help_feedback:
                    eventTag = "help_center";
                    intent.setClass(getContext(), FaqActivity.class);
                    break;
                default:
                    break;
            }
            // The event is logged before the screen starts, and startActivity is reached for every
            // click handled here.
            MobclickAgent.onEvent(context, eventTag);
            startActivity(intent);
        }
    };

    /**
     * Posts with HttpUtil's shared parameters. On a 200 response with a non-empty body that parses
     * into an account with info, it stores the info, updates the views, and caches the fields
     * other screens read by per-user key.
     */
    private void requestUserInfo() {
        HttpUtil.postWithCommonParams("https://www.p2p-lender.example/app/userInfo.htm", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    // Decoded with the platform default charset.
                    String result = new String(responseBody);
                    if (!TextUtils.isEmpty(result)) {
                        AccountBean accountBean = JsonUtil.fromJson(result, AccountBean.class);
                        if (accountBean != null) {
                            // The field must be set before applyAccountInfo, which reads several
                            // values through this.accountInfo rather than its parameter.
                            accountInfo = accountBean.getInfo();
                            if (accountInfo != null) {
                                applyAccountInfo(accountInfo);
                                String accountName = accountInfo.getAccountName();
                                String availableBalance = accountInfo.getAvailableBalance();
                                certNo = accountInfo.getCertNo();
                                String viewMobile = accountInfo.getViewMobile();
                                String bankCardNo = accountInfo.getBankCardNo();
                                String bankType = accountInfo.getBankType();
                                String paypasswordset = accountInfo.getPaypasswordset();
                                String bankPhone = accountInfo.getBankPhone();
                                String bankStorageOpen = accountInfo.getBankStorageOpen();
                                int score = accountInfo.getScore();
                                // Each key below is the base name plus the current user's phone,
                                // matching the keys read by the click handlers and other screens.
                                PrefsUtil.putValue(context, "risk_estimated" + UserInfoUtil.getCurrentUserPhone(context), score);
                                PrefsUtil.putValue(context, "pay_account" + UserInfoUtil.getCurrentUserPhone(context), accountName);
                                PrefsUtil.putValue(context, "available_balance" + UserInfoUtil.getCurrentUserPhone(context), availableBalance);
                                // The ID number, reserved phone and storage status are written
                                // only when present, so a response that omits them keeps the
                                // previously cached values; the other fields are always
                                // overwritten.
                                if (!TextUtils.isEmpty(certNo)) {
                                    PrefsUtil.putValue(context, "id" + UserInfoUtil.getCurrentUserPhone(context), certNo);
                                }
                                PrefsUtil.putValue(context, "view_mobile" + UserInfoUtil.getCurrentUserPhone(context), viewMobile);
                                PrefsUtil.putValue(context, "bank_card_no" + UserInfoUtil.getCurrentUserPhone(context), bankCardNo);
                                PrefsUtil.putValue(context, "bank_code" + UserInfoUtil.getCurrentUserPhone(context), bankType);
                                PrefsUtil.putValue(context, "pay_pwd_set" + UserInfoUtil.getCurrentUserPhone(context), paypasswordset);
                                if (bankPhone != null) {
                                    PrefsUtil.putValue(context, "reserved_phone" + UserInfoUtil.getCurrentUserPhone(context), bankPhone);
                                }
                                if (!TextUtils.isEmpty(bankStorageOpen)) {
                                    PrefsUtil.putValue(context, "bank_storage_open" + UserInfoUtil.getCurrentUserPhone(context), bankStorageOpen);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any failure shows only a generic network error toast; cached values and the
                // views stay as they were.
                showToast("网络连接异常");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
                mPtr.refreshComplete();
            }
        });
    }

    /**
     * Fills the summary from fresh info: the totals are cached for the eye toggle, the per-user
     * masking flag is reloaded, and each figure shows either its value or asterisks. The red
     * envelope count, message badge, sign-in label and credit are shown whether or not masking is
     * on.
     */
    private void applyAccountInfo(AccountBean.InfoBean accountInfo) {
        String realName = accountInfo.getRealName();
        if (!TextUtils.isEmpty(realName)) {
            PrefsUtil.putValue(context, "real_name" + UserInfoUtil.getCurrentUserPhone(context), realName);
        }
        String balance = accountInfo.getBalance();
        String investedProfitAmount = accountInfo.getInvestedProfitAmount();
        String availableBalance = accountInfo.getAvailableBalance();
        // These reads use the field, which requestUserInfo has just set to the same object as the
        // parameter.
        yesterdayProfit = this.accountInfo.getYestedayAmount();
        totalRepayMoney = this.accountInfo.getTotalRepayMoney();
        String giftMoneytotalCount = this.accountInfo.getGiftMoneytotalCount();
        mRedEnvelope.setSubtitle(String.format("可用红包%s个", giftMoneytotalCount));
        PrefsUtil.putValue(context, "total_asset" + UserInfoUtil.getCurrentUserPhone(context), balance);
        PrefsUtil.putValue(context, "accumulative_profit" + UserInfoUtil.getCurrentUserPhone(context), investedProfitAmount);
        // Reloading the saved flag here makes a masked account stay masked after refresh or
        // re-login, overriding whatever the in-memory flag held.
        assetHidden = (boolean) PrefsUtil.getValue(context, "account_asset_hide" + UserInfoUtil.getCurrentUserPhone(context), false);
        if (assetHidden) {
            mEye.setImageResource(R.drawable.account_eye_close);
            mTotalAsset.setText("******");
            mAccumulativeProfit.setText("******");
            mYesterdayProfit.setText("******");
            mReceiptDetail.setSubtitle("待收总额******元");
            mAvailableBalance.setText("可用余额(元): ******");
        } else {
            mEye.setImageResource(R.drawable.account_eye_open);
            mTotalAsset.setText(balance);
            mAccumulativeProfit.setText(investedProfitAmount);
            mAvailableBalance.setText(String.format("可用余额(元): %s", availableBalance));
            mYesterdayProfit.setText(yesterdayProfit);
            mReceiptDetail.setSubtitle(String.format("待收总额%s元", totalRepayMoney));
        }

        String onoff = accountInfo.getOnoff();
        // The message-count badge is visible only when the server value is exactly "on".
        mTvMessageCount.setVisibility(TextUtils.equals(onoff, "on") ? View.VISIBLE : View.GONE);
        signInStatus = accountInfo.getSignIn();
        // Only "0" shows the sign-in prompt; any other value, including null, shows the signed
        // label.
        mSignIn.setText(TextUtils.equals(signInStatus, "0") ? "签到" : "已签到");
        useIntegral = this.accountInfo.getUseIntegral();
        mCredit.setText(String.format("%s分", useIntegral));
    }

    /**
     * Asks the server for invite content and opens the link of the first image entry through
     * UrlRouter with its share name, share image and promotion URL. A missing, empty or unparsable
     * response opens nothing, and failures are silently ignored.
     */
    private void requestInviteFriend() {
        HttpUtil.postWithCommonParams("https://www.p2p-lender.example/app/getInviteFriend.htm", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    String result = new String(responseBody);
                    if (!TextUtils.isEmpty(result)) {
                        InviteFriend inviteFriend = JsonUtil.fromJson(result, InviteFriend.class);
                        if (inviteFriend != null) {
                            List<InviteFriend.ImgInfoBean> imgInfo = inviteFriend.getImgInfo();
                            // Only the first entry is used; any further entries are ignored.
                            if (imgInfo != null && imgInfo.size() > 0) {
                                InviteFriend.ImgInfoBean imgInfoBean = imgInfo.get(0);
                                if (imgInfoBean != null) {
                                    String linkUrl = imgInfoBean.getLinkUrl();
                                    String name = imgInfoBean.getName();
                                    String shareName = imgInfoBean.getShareName();
                                    String shareImgUrl = imgInfoBean.getShareImgUrl();
                                    String appPromotionUrl = imgInfoBean.getAppPromotionUrl();
                                    UrlRouter.openLink(getContext(), linkUrl, name, shareName, shareImgUrl, appPromotionUrl, true);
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

    /**
     * Opens the depository account-opening page in the in-app web view with empty bank code,
     * account number and phone parameters, followed directly by HttpUtil's common query string.
     * The "from" extra tags the page as account opening and sharing is hidden.
     */
    private void openBankStorageAccount() {
        String url = String.format("%s?bankCode=&bankAccountNo=&bankPhone=",
                "https://www.p2p-lender.example/bankStorage/gateway/openAccount.html") + HttpUtil.getCommonQuery();
        Intent intent = new Intent(context, JspWebViewActivity.class);
        intent.putExtra("title", "存管开户");
        intent.putExtra("detailUrl", url);
        intent.putExtra("hideShare", true);
        intent.putExtra("from", "openAccount");
        startActivity(intent);
    }

    /**
     * Restores zeroed display values and the logged-out panel. Masking is cleared only in memory;
     * the saved per-user flag is untouched and is reapplied on the next fetch.
     */
    @SuppressLint("SetTextI18n")
    private void resetAccountInfo() {
        assetHidden = false;
        mEye.setImageResource(R.drawable.account_eye_open);
        mTotalAsset.setText("0.00");
        mAccumulativeProfit.setText("0");
        mAvailableBalance.setText("可用余额(元): 0.00");
        mYesterdayProfit.setText("0");
        mReceiptDetail.setSubtitle("待收总额0元");
        mRedEnvelope.setSubtitle("可用红包0个");
        mCredit.setText("0分");
        showNotLoggedIn();
    }

    /**
     * Sets or clears only the fullscreen bit of the host window's flags, using OR to set it and
     * AND with its complement to clear it, so the other window flags keep their values. It needs
     * the fragment to be attached, because getActivity() is dereferenced.
     */
    private void setFullscreen(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(params);
        } else {
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(params);
        }
    }

    /**
     * Each action is tested with its own if, and an intent carries one action, so at most one
     * branch runs per broadcast. The outer fragment's context is named explicitly because
     * onReceive's parameter shadows the field.
     */
    class AccountActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "log_out")) {
                // Views are reset before the stored phone and password are removed, and
                // pull-to-refresh is re-evaluated only after the removals.
                resetAccountInfo();
                PrefsUtil.removeValue(AccountFragment.this.context, "current_user_phone");
                PrefsUtil.removeValue(AccountFragment.this.context, "current_user_pwd");
                mPtr.setEnabled(isLoggedIn());
            }

            if (TextUtils.equals(action, "log_in")) {
                // The logged-in panel is shown at once and filled when the fetch returns; refresh
                // is enabled according to the new login state.
                showLoggedIn();
                requestUserInfo();
                mPtr.setEnabled(isLoggedIn());
            }

            if (TextUtils.equals(action, "refresh_account")) {
                requestUserInfo();
            }

            // The first-run guide is shown only when the cached storage status is not "IS". The
            // window goes fullscreen while the popup is up, and the dismiss listener restores it.
            if (TextUtils.equals(action, "show_guide")) {
                String isOpenStorage = (String) PrefsUtil.getValue(AccountFragment.this.context, "bank_storage_open" + UserInfoUtil.getCurrentUserPhone(AccountFragment.this.context), "");
                if (!TextUtils.equals(isOpenStorage, "IS")) {
                    setFullscreen(true);
                    FirstGuidePopupWindow popupWindow = new FirstGuidePopupWindow(AccountFragment.this.context);
                    // mAvailableBalance only supplies the window token; Gravity.CENTER with zero
                    // offsets centres the popup in that window.
                    popupWindow.showAtLocation(mAvailableBalance, Gravity.CENTER, 0, 0);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setFullscreen(false);
                        }
                    });
                }
            }

            if (TextUtils.equals(action, "show_bd")) {
                BankDepositoryDialog depositoryDialog = new BankDepositoryDialog(AccountFragment.this.context);
                depositoryDialog.show();
            }
        }
    }

    /**
     * Page start and end analytics are paired across resume and pause, using the class's simple
     * name as the page name.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
