/*
 * Displays asset figures from the Serializable AccountBean.InfoBean passed as the "account" extra,
 * filling five text views once at creation. MobclickAgent is told of each resume and pause.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.model.AccountBean;
import com.umeng.analytics.MobclickAgent;

public class MyAssetsActivity extends BaseActivity {

    private TextView totalAssetsView;
    private TextView availableBalanceView;
    private TextView dueInCapitalView;
    private TextView dueInProfitView;
    private TextView frozenAmountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_assets);
        initViews();
        initToolbar();
        setupHeader(true, -1);
        Intent intent = getIntent();
        // Without this extra the cast yields null and showAssets leaves the layout's default text.
        AccountBean.InfoBean bean = (AccountBean.InfoBean) intent.getSerializableExtra("account");
        showAssets(bean);
    }

    private void showAssets(AccountBean.InfoBean bean) {
        if (bean != null) {
            // The balance is shown as given; the other four figures get the format's unit suffix.
            // For example, an available balance of "100.00" becomes "100.00" plus that suffix, and
            // a null value prints as "null".
            totalAssetsView.setText(bean.getBalance());
            availableBalanceView.setText(String.format("%s元", bean.getAvailableBalance()));
            dueInCapitalView.setText(String.format("%s元", bean.getDuein()));
            dueInProfitView.setText(String.format("%s元", bean.getDueinProfit()));
            frozenAmountView.setText(String.format("%s元", bean.getFreezeAmount()));
        }
    }

    private void initToolbar() {
        initBackButton();
        setTitleRes(R.string.my_assets);
    }

    private void initViews() {
        totalAssetsView = findView(R.id.tv_my_assets_total_assets);
        availableBalanceView = findView(R.id.tv_my_assets_available_balance);
        dueInCapitalView = findView(R.id.tv_my_assets_due_in_capital);
        dueInProfitView = findView(R.id.tv_my_assets_due_in_profit);
        frozenAmountView = findView(R.id.tv_my_assets_frozen_amount);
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
