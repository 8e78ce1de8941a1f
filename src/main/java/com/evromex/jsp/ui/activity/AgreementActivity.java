package com.evromex.jsp.ui.activity;

import android.os.Bundle;

import com.evromex.jsp.R;

/**
 * Static page: the registration agreement, all of it in the layout.
 */
public class AgreementActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header calls come after setContentView, because view lookups made before the layout
        // is set find nothing.
        setContentView(R.layout.activity_agreement);
        initBackButton();
        setTitleText("注册协议");
        setupHeader(true, -1);
    }
}
