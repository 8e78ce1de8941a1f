/*
 * Displays platform-wide figures, fetched once from the server with a count-up animation, above
 * four image cards that each open a detail screen. onCreate sets the layout and binds the fields
 * through ButterKnife. It then sizes the panel and cards from the screen width in initLayout and
 * starts loadData, whose handler fills in the subtitle and the four numbers. Clicks on the cards
 * reach onClick through the binding class, which maps the view id to an activity class.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evromex.jsp.R;
import com.evromex.jsp.model.InvestData;
import com.evromex.jsp.util.CountAnimator;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.util.ScreenUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class InfoDisclosureActivity extends BaseActivity {
    @BindView(R.id.amo)
    TextView mAmo;
    @BindView(R.id.total_trade)
    TextView mTotalTrade;
    @BindView(R.id.total_benefit)
    TextView mTotalBenefit;
    @BindView(R.id.total_user)
    TextView mTotalUser;
    @BindView(R.id.subtitle)
    TextView mSubtitle;
    @BindView(R.id.fee_direction)
    ImageView mFeeDirection;
    @BindView(R.id.data_statistic)
    LinearLayout mDataStatistic;
    @BindView(R.id.operation_report)
    ImageView mOperationReport;
    @BindView(R.id.company_cert)
    ImageView mCompanyCert;
    @BindView(R.id.bank_depository)
    ImageView mBankDepository;
    @BindView(R.id.down)
    LinearLayout mDown;
    @BindView(R.id.up)
    LinearLayout mUp;

    /**
     * Created in onCreate before initLayout runs. initLayout uses it to convert dp values and to
     * read the screen width.
     */
    private ScreenUtil screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_disclosure);
        // Must come after setContentView, so the views exist, and before initLayout, which uses
        // the bound fields.
        ButterKnife.bind(this);

        screen = new ScreenUtil(this);

        initLayout();

        setupHeader(true, -1);

        loadData();
    }

    private void loadData() {
        HttpUtil.postWithCommonParams("https://www.finance-portal.example/app/getInvestdata.htm", new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is closed in onFinish, which runs after both success and failure.
                showLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Any other status, an empty body, a failed parse or a missing info object ends
                // the handler and leaves the numbers unchanged.
                if (statusCode == 200) {
                    String result = new String(responseBody);
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    InvestData investData = JsonUtil.fromJson(result, InvestData.class);
                    if (investData == null) {
                        return;
                    }
                    InvestData.InvestDataInfoBean investDataInfo = investData.getInvestDataInfo();
                    if (investDataInfo == null) {
                        return;
                    }
                    String investAmount = investDataInfo.getInvestAmount();
                    String tradeCount = investDataInfo.getTradeCount();
                    String income = investDataInfo.getIncome();
                    String registerPerson = investDataInfo.getRegisterPerson();
                    String addtime = investDataInfo.getAddtime();

                    // If any of the four values is longer than 9 characters, all four texts drop
                    // to size 20 together so they stay the same size. For example, a 10-character
                    // amount shrinks every figure.
                    if (investAmount.length() > 9 || tradeCount.length() > 9 || income.length() > 9 || registerPerson.length() > 9) {
                        mAmo.setTextSize(20);
                        mTotalTrade.setTextSize(20);
                        mTotalBenefit.setTextSize(20);
                        mTotalUser.setTextSize(20);
                    }

                    // addtime is inserted into the subtitle exactly as it arrives.
                    mSubtitle.setText(String.format("数据截止至%s，来源瑞丰内部统计", addtime));

                    // Each figure is handed to CountAnimator as the raw string from the response.
                    CountAnimator.animateNumber(mAmo, investAmount);
                    CountAnimator.animateNumber(mTotalTrade, tradeCount);
                    CountAnimator.animateNumber(mTotalBenefit, income);
                    CountAnimator.animateNumber(mTotalUser, registerPerson);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void initLayout() {
        setTitleText("信息披露");
        initBackButton();

        // 15dp is the side margin. The panel width is the screen width minus 30dp, so the panel
        // fits exactly between the left and right margins.
        int lineMarginSmall = screen.dpToPx(10.0);
        int lineMarginNormal = screen.dpToPx(15.0);
        int refreshHeaderWidth = screen.getScreenWidth() - screen.dpToPx(30.0);
        // Heights are fixed fractions of the panel width, so the layout scales with the screen.
        // For example, a 990px width gives a 746px panel and 401px cards.
        int refreshHeaderHeight = (int) (0.7536231884057971 * refreshHeaderWidth);
        int cardHeight = (int) (0.4057971014492754 * refreshHeaderWidth);
        // Both text margins are fractions of the panel height. With a 746px panel, mUp gets 71px
        // and mDown gets 100px.
        int textMarginTop = (int) (0.09615384615384616 * refreshHeaderHeight);
        int amoMarginTop = (int) (0.1346153846153846 * refreshHeaderHeight);

        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(refreshHeaderWidth, refreshHeaderHeight);
        headerParams.setMargins(lineMarginNormal, lineMarginNormal, lineMarginNormal, 0);

        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(refreshHeaderWidth, cardHeight);
        cardParams.setMargins(lineMarginNormal, lineMarginNormal, lineMarginNormal, 0);

        LinearLayout.LayoutParams feeParams = new LinearLayout.LayoutParams(refreshHeaderWidth, cardHeight);
        // The lower cards use a 10dp top gap instead of 15dp.
        feeParams.setMargins(lineMarginNormal, lineMarginSmall, lineMarginNormal, 0);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(0, textMarginTop, 0, 0);

        LinearLayout.LayoutParams amoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        amoParams.setMargins(0, amoMarginTop, 0, 0);

        mDataStatistic.setLayoutParams(headerParams);
        mOperationReport.setLayoutParams(cardParams);
        mCompanyCert.setLayoutParams(feeParams);
        // One LayoutParams instance is shared by three views, so changing it later changes all
        // three.
        mBankDepository.setLayoutParams(feeParams);
        mFeeDirection.setLayoutParams(feeParams);

        mUp.setLayoutParams(textParams);
        mDown.setLayoutParams(amoParams);

        // If the font asset fails to load, the exception is printed and the four numbers keep
        // their default typeface.
        try {
            Typeface typefaceRegular = Typeface.createFromAsset(this.getAssets(), "DINPro-Regular.otf");
            mAmo.setTypeface(typefaceRegular);
            mTotalTrade.setTypeface(typefaceRegular);
            mTotalBenefit.setTypeface(typefaceRegular);
            mTotalUser.setTypeface(typefaceRegular);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wired to the four cards through the binding class. Each id opens its own detail activity,
     * with no extras.
     */
    @OnClick({R.id.operation_report, R.id.company_cert, R.id.bank_depository,R.id.fee_direction})
    public void onClick(View view) {
        Class<?> clz = null;
        switch (view.getId()) {
            case R.id.operation_report:
                clz = OperationReportActivity.class;
                break;
            case R.id.company_cert:
                clz = CompanyCertActivity.class;
                break;
            case R.id.bank_depository:
                clz = BankDepositoryDescActivity.class;
                break;
            case R.id.fee_direction:
                clz = FeeDirectionActivity.class;
                break;
        }
        // An id with no matching case leaves clz null, and the method returns without starting
        // anything.
        if (clz == null) {
            return;
        }
        Intent intent = new Intent(this, clz);
        startActivity(intent);
    }
}
