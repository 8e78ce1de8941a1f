package com.evromex.jsp.ui.activity;

import android.os.Bundle;

import com.evromex.jsp.R;

/**
 * Static page: the automatic-investing authorisation agreement, all of it in the layout.
 */
public class AutoInvestAgreementActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static page: nothing is loaded or submitted, so the layout is the whole screen.
        setContentView(R.layout.activity_auto_invest_agreement);
        initBackButton();
        setTitleText("自动投标授权协议");
        setupHeader(true, -1);
    }
}
