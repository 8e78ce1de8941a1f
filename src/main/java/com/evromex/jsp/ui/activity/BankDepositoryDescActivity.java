/*
 * Shows a single description image under a titled header; the image is as wide as the screen and
 * 3.2333… times as tall as it is wide.
 */
package com.evromex.jsp.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.util.ScreenUtil;

public class BankDepositoryDescActivity extends BaseActivity {

    @BindView(R.id.bd_content)
    ImageView mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_depository_desc);
        ButterKnife.bind(this);

        setTitleText("银行存管");
        initBackButton();
        setupHeader(true, -1);

        // For a 1080-pixel-wide screen the height is 1080 × 3.2333333333333334, which the int cast
        // truncates to 3492.
        int screenWidth = new ScreenUtil(this).getScreenWidth();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth,
                (int) (screenWidth * 3.2333333333333334));
        mContent.setLayoutParams(params);
    }
}
