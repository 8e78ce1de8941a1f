/*
 * Shows one certificate image under a titled header; the image is as wide as the screen and 5.548
 * times as tall as it is wide.
 */
package com.evromex.jsp.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.util.ScreenUtil;

public class CompanyCertActivity extends BaseActivity {

    @BindView(R.id.content)
    ImageView mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_cert);
        ButterKnife.bind(this);

        setTitleText("公司证件");
        initBackButton();
        setupHeader(true, -1);

        // For a 1080-pixel-wide screen, 1080 × 5.548 = 5991.84, which the int cast truncates to
        // 5991.
        int screenWidth = new ScreenUtil(this).getScreenWidth();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth,
                (int) (screenWidth * 5.548));
        mContent.setLayoutParams(params);
    }
}
