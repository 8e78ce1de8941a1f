/*
 * Help-center menu. The invest, account, explain and bank-depository rows open HelpCenterActivity
 * with a "flag" extra naming the topic. The feedback row opens FeedbackActivity, and the
 * customer-service row shows a CallDialog.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.dialog.CallDialog;

public class FaqActivity extends BaseActivity {

    @BindView(R.id.rl_invest)
    RelativeLayout mInvest;
    @BindView(R.id.rl_account)
    RelativeLayout mAccount;
    @BindView(R.id.rl_explain)
    RelativeLayout mExplain;
    @BindView(R.id.rl_feedback)
    RelativeLayout mFeedback;
    @BindView(R.id.customer_service)
    LinearLayout mCustomerService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        ButterKnife.bind(this);

        setupToolbar();
        // Unlike the other screens, the header is set up here and not inside setupToolbar.
        setupHeader(true, -1);
    }

    private void setupToolbar() {
        initBackButton();
        setTitleRes(R.string.help_center);
    }

    /**
     * One intent is built before the switch, and each of the four bound ids adds its own flag
     * value.
     */
    @OnClick({R.id.rl_invest, R.id.rl_account, R.id.rl_explain, R.id.rl_bank_depository})
    public void onClick(View view) {
        Intent intent = new Intent(this, HelpCenterActivity.class);
        switch (view.getId()) {
            case R.id.rl_invest:
                intent.putExtra("flag", "invest");
                break;
            case R.id.rl_account:
                intent.putExtra("flag", "account");
                break;
            case R.id.rl_explain:
                intent.putExtra("flag", "explain");
                break;
            // rl_bank_depository has no field; it is bound only for clicks.
            case R.id.rl_bank_depository:
                intent.putExtra("flag", "bank_depository");
                break;
        }
        startActivity(intent);
    }

    /**
     * Kept apart from onClick because these rows do not lead to HelpCenterActivity.
     */
    @OnClick({R.id.rl_feedback, R.id.customer_service})
    public void onClick2(View view) {
        switch (view.getId()) {
            case R.id.rl_feedback:
                Intent feedback = new Intent(this, FeedbackActivity.class);
                startActivity(feedback);
                break;
            case R.id.customer_service:
                new CallDialog(this).show();
                break;
        }
    }

}
