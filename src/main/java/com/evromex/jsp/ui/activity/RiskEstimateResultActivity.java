/*
 * Shows the result of the risk questionnaire for the score passed in the "score" Intent extra.
 * showResult picks one of four picture-and-text bands by score and stores the score in preferences
 * under a key tied to the current user's phone. It then posts the score to the server and ignores
 * the reply. The retry and complete buttons both close this screen, and retry first starts a new
 * questionnaire.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evromex.jsp.R;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.util.UserInfoUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class RiskEstimateResultActivity extends BaseActivity {

    @BindView(R.id.pic)
    ImageView mPic;
    @BindView(R.id.result)
    TextView mResult;
    @BindView(R.id.advice)
    TextView mAdvice;
    @BindView(R.id.retry)
    TextView mRetry;
    private int score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_estimate_result);

        ButterKnife.bind(this);

        // A missing extra gives 0, which falls in the lowest band.
        score = getIntent().getIntExtra("score", 0);
        showResult();

        setupHeader(true, -1);
    }

    private void showResult() {
        initBackButton();
        setTitleText("风险承受能力评估");

        // The bands are below 15, 15 to 21, 22 to 28, and 29 and up; a score of 22 takes the third
        // branch and 14 the first. The conditions cover every int, so exactly one branch runs.
        if (score < 15) {
            mPic.setImageResource(R.drawable.risk1);
            // Html.fromHtml colours only the leading label through the font tag, and the rest
            // keeps the default text colour.
            mResult.setText(Html.fromHtml("<font color=\"#333333\">风险承受能力评估：</font>您目前还无法接受投资中资金出现损失的情况，基本上不愿意或无法承担投资中出现的任何风险。"));
            mAdvice.setText(Html.fromHtml("<font color=\"#333333\">示例理财给您的建议：</font>您目前可以适当了解p2p投资的相关概念，对p2p的不同模式进行对比，选取您最能接受的一种模式，寻找对应模式的平台，进行观望评估之后再决定投资与否。"));
        } else if (score >= 15 && score < 22) {
            mPic.setImageResource(R.drawable.risk2);
            mResult.setText(Html.fromHtml("<font color=\"#333333\">风险承受能力评估：</font>您目前可以接受投资中出现的小幅度资金损失，具备一定的风险承受能力，更倾向于周期较短的理财产品，对于资金能够合理分配。"));
            mAdvice.setText(Html.fromHtml("<font color=\"#333333\">示例理财给您的建议：</font>您比较适合参与p2p投资理财，有着良好的投资意识和不俗的理财能力，且车辆质押、抵押模式的p2p就是比较符合您评估情况的p2p模式之一，可以列入您投资考虑的范围之内。"));
        } else if (score >= 22 && score < 29) {
            mPic.setImageResource(R.drawable.risk3);
            mResult.setText(Html.fromHtml("<font color=\"#333333\">风险承受能力评估：</font>您对于投资理财的热情较高，同时也具备较高的风险承担能力，接触的理财产品的周期多元化，倾向于获取较高收益的理财产品。"));
            mAdvice.setText(Html.fromHtml("<font color=\"#333333\">示例理财给您的建议：</font>您可以尝试小额分散投资，对于不同模式的p2p都可以进行尝试，从收益等多角度进行评比，选取最符合自己要求的平台进行投资理财。"));
        } else if (score >= 29) {
            mPic.setImageResource(R.drawable.risk4);
            mResult.setText(Html.fromHtml("<font color=\"#333333\">风险承受能力评估：</font>在p2p投资理财中，您最看重的是收益，因此主观上您是愿意承受高风险的，您秉承的也是“高风险，高收益”的投资理念。"));
            mAdvice.setText(Html.fromHtml("<font color=\"#333333\">示例理财给您的建议：</font>从收益的角度来看，建议您可以联系p2p平台客服，进行约标投资，这样相对预期收益较高；从安全的角度考虑，您可以从平台是否取得ICP经营许可证，平台资金是否存管，资产端安全保障是否完备等方面进行筛选，稳中求胜。"));
        }
        // The key joins a fixed prefix with the user's phone, so each user on the device keeps a
        // separate stored score.
        PrefsUtil.putValue(this, "risk_estimated" + UserInfoUtil.getCurrentUserPhone(this), score);

        uploadScore();
    }

    private void uploadScore() {
        RequestParams params = new RequestParams();
        // Sent as the single request parameter "score".
        params.put("score",score);
        HttpUtil.postWithParams("https://www.finance-app.example/app/riskassessment.htm",params,new AsyncHttpResponseHandler() {
            // Both callbacks are empty, so the upload result changes nothing on screen.
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    @OnClick({R.id.retry, R.id.complete})
    public void onClick(View view) {
        if (view.getId() == R.id.retry) {
            // A fresh questionnaire is started before finish, so the user lands on its first
            // question rather than coming back here.
            startActivity(new Intent(this, RiskEstimateActivity.class));
        }
        finish();
    }
}
