/*
 * Shows a static risk notice screen from its layout, with a back button, title and header set up
 * in onCreate.
 */
package com.evromex.jsp.ui.activity;

import android.os.Bundle;

import com.evromex.jsp.R;

public class RiskRecActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_rec);
        initBackButton();
        setTitleText("风险认知书");
        setupHeader(true, -1);
    }
}
