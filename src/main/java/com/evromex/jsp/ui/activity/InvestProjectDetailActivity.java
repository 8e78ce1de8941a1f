/*
 * Shows one investment project that the list screen passes as a Serializable extra, then fetches
 * its repayment figures by trade id. showProject fills the static fields from the bean and maps
 * status codes to labels, and loadRepayDetail fills four amount fields once the response arrives.
 * The title bar's right-hand button opens InvestContractActivity with a URL built from the
 * project's agreement path, the stored phone and the stored password. The password is
 * Base64-encoded and then URL-encoded.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.model.InvestProject;
import com.evromex.jsp.model.RepayDetail;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.util.PrefsUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class InvestProjectDetailActivity extends BaseActivity {
    private TextView nameView, amountView, horizonView, aprView, benefitView, repaymentWayView,
            investDateView, deadlineView, valueDateView, repaymentDateView, statusView,
            repaymentAmountView, capitalView, interestView, repaymentTotalView;

    private TextView titleRightView;

    /**
     * Both are taken from the intent's bean and stay null if no bean was passed. tradeId is sent
     * by loadRepayDetail, and agreementUrl decides whether the contract button opens a page.
     */
    private String tradeId, agreementUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_project_detail);

        // bindViews must come first, because setupContractButton uses titleRightView.
        bindViews();
        setupContractButton();

        Intent intent = getIntent();
        // The key matches the one InvestProjectActivity uses when starting this screen.
        InvestProject.ListBean project = (InvestProject.ListBean) intent.getSerializableExtra("investProject");

        if (project != null) {
            tradeId = project.getTradeId();
            agreementUrl = project.getAgreementurl();
            showProject(project);
        }

        // Runs even when no bean was passed, in which case tradeId is still null.
        loadRepayDetail();
        setupHeader(true, -1);
    }

    private void loadRepayDetail() {

        RequestParams params = new RequestParams();
        params.put("tradeId", tradeId);

        HttpUtil.postWithParams("https://www.lending.example/app/appInvestDetailPayDetail.htm", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    // The body is decoded with the platform default charset.
                    String json = new String(responseBody);
                    if (!TextUtils.isEmpty(json)) {
                        RepayDetail detail = JsonUtil.fromJson(json, RepayDetail.class);
                        if (detail != null) {
                            // Each amount is shown with the "元" suffix appended, so "100.00"
                            // becomes "100.00元".
                            repaymentAmountView.setText(String.format("%s元", detail.getUnProcessTotalAmount()));
                            capitalView.setText(String.format("%s元", detail.getUnProcessTotalOriginalAmount()));
                            interestView.setText(String.format("%s元", detail.getUnProcessTotalMoney()));
                            repaymentTotalView.setText(String.format("%s元", detail.getProcessedTotalAmount()));
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void showProject(InvestProject.ListBean project) {

        nameView.setText(project.getLoanName());
        amountView.setText(project.getBenefitAmount());
        horizonView.setText(project.getTimeLimit());
        aprView.setText(project.getInterestRate());
        benefitView.setText(project.getBenifit());
        String repayWay = project.getRepayDivisionWay();
        // A null repayment way leaves the layout's text in place instead of clearing it.
        if (repayWay != null) {
            repaymentWayView.setText(repayWay);
        }
        investDateView.setText(project.getCreateDate());
        deadlineView.setText(project.getDeadline());
        String valueDate = project.getTradeEffectiveDate();
        // A null or empty effective date is replaced by a fixed placeholder label.
        valueDate = TextUtils.isEmpty(valueDate) ? "项目成立日": valueDate;
        valueDateView.setText(valueDate);
        repaymentDateView.setText(project.getDate());

        // Known codes are replaced by a label, and any other code is shown as it is.
        String status = project.getStatus();
        if (TextUtils.equals(status, "1")) {
            status = "投资中";
        } else if (TextUtils.equals(status, "7") || TextUtils.equals(status, "5")) {
            status = "还款中";
        } else if (TextUtils.equals(status, "4")) {
            status = "已还款";
        } else if (TextUtils.equals(status, "8")) {
            status = "交易失败";
        } else if (TextUtils.equals(status, "2") || TextUtils.equals(status, "6")) {
            status = "审核中";
        }
        statusView.setText(status);
    }

    private void setupContractButton() {
        initBackButton();
        setTitleRes(R.string.invest_project_detail);

        titleRightView.setVisibility(View.VISIBLE);
        titleRightView.setText("查看合同");

        titleRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both values fall back to an empty string when nothing is stored.
                String phone = (String) PrefsUtil.getValue(InvestProjectDetailActivity.this, "current_user_phone", "");
                String pwd = (String) PrefsUtil.getValue(InvestProjectDetailActivity.this, "current_user_pwd", "");

                // Without an agreement path, a centered toast is shown and no page is opened.
                if (!TextUtils.isEmpty(agreementUrl)) {

                    // The Base64 password is URL-encoded because Base64 can contain '+', '/' and
                    // '='. For example, "ab" encodes to "YWI=" and is sent as "YWI%3D". The phone
                    // is inserted unencoded.
                    String url = String.format("%s%s&userName=%s&password=%s",
                            "https://www.lending.example/", agreementUrl, phone, URLEncoder.encode(encodeBase64(pwd)));

                    Intent intent = new Intent(InvestProjectDetailActivity.this, InvestContractActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    showToastCenter("满标审核后才有合同");
                }
            }
        });

    }

    /**
     * base64编码
     */
    public static String encodeBase64(String src){
        String result = "";
        if(src!=null){
            try {
                result = new String(Base64.encode(src.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return result;
    }


    /**
     * Every field used by showProject, the repayment callback and setupContractButton is set here.
     */
    private void bindViews() {
        nameView = findView(R.id.tv_invest_project_detail_name);
        amountView = findView(R.id.tv_invest_project_detail_amount);
        horizonView = findView(R.id.tv_invest_project_detail_horizon);
        aprView = findView(R.id.tv_invest_project_detail_apr);
        benefitView = findView(R.id.tv_invest_project_detail_benefit);
        repaymentWayView = findView(R.id.tv_invest_project_detail_way);

        investDateView = findView(R.id.tv_invest_project_detail_invest_date);
        deadlineView = findView(R.id.tv_invest_project_detail_deadline);
        valueDateView = findView(R.id.tv_invest_project_detail_value_date);
        repaymentDateView = findView(R.id.tv_invest_project_detail_repayment_date);
        statusView = findView(R.id.tv_invest_project_detail_status);

        repaymentAmountView = findView(R.id.tv_invest_project_detail_repayment_amount);
        capitalView = findView(R.id.tv_invest_project_detail_capital);
        interestView = findView(R.id.tv_invest_project_detail_interest);
        repaymentTotalView = findView(R.id.tv_invest_project_detail_repayment_total);

        titleRightView = findView(R.id.tv_title_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired Umeng analytics calls that track this page's session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
