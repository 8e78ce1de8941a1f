/*
 * Fee-explanation screen: it shows one image, sized in code to the full screen width with a height
 * of 1.8 times that width, under a titled header with a back button.
 */
package com.evromex.jsp.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.util.ScreenUtil;

public class FeeDirectionActivity extends BaseActivity {

    @BindView(R.id.content)
    ImageView mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_direction);
        ButterKnife.bind(this);

        initBackButton();
        setTitleText("资费说明");
        setupHeader(true, -1);

        ScreenUtil screen = new ScreenUtil(this);
        int screenWidth = screen.getScreenWidth();
        // Example: a width of 1080 px gives a height of (int) 1944.0 = 1944 px; the cast drops any
        // fraction.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, (int) (1.8 * screenWidth));
        mContent.setLayoutParams(layoutParams);
    }
}
