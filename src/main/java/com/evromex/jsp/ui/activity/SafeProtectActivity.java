/*
 * Displays a single tall safety-information image sized to the screen width, with a back button, a
 * title, and Umeng session tracking in onResume and onPause. setupLayout runs after
 * ButterKnife.bind, because it sets layout params on the bound ImageView.
 */
package com.evromex.jsp.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

public class SafeProtectActivity extends BaseActivity {

    @BindView(R.id.safe_protect_content)
    ImageView mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_protect);
        ButterKnife.bind(this);

        setupLayout();

        setupHeader(true, -1);
    }

    private void setupLayout(){

        initBackButton();
        setTitleText("安全保障");

        int width = new ScreenUtil(this).getScreenWidth();
        // Image height scales with the screen width
        int height = (int) (width * 3.001333333333333);
        // For example, a 1080-pixel-wide screen gives 1080 × 3.0013… = 3241.44, which the int cast
        // truncates to a height of 3241 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        mContent.setLayoutParams(params);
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
