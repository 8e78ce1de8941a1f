/*
 * Shows a single image below a titled header that has a back button.
 */
package com.evromex.jsp.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.util.ScreenUtil;

public class CreditDirectionActivity extends BaseActivity {

    @BindView(R.id.content)
    ImageView mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_direction);
        ButterKnife.bind(this);
        initBackButton();
        setTitleText("积分说明");
        setupHeader(true, -1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The image fills the screen width and takes a fixed height ratio. A screen 360 px wide
        // gives (int)(360 × 2.1066666666666665) = 758 px.
        int screenWidth = new ScreenUtil(this).getScreenWidth();
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * 2.1066666666666665));
        mContent.setLayoutParams(layoutParams);
    }
}
