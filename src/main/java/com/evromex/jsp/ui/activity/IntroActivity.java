/*
 * Shows a three-image promotion page. The top and bottom images are sized to the screen width, and
 * a tap on the middle image opens registration. onCreate binds the three images, then initLayout
 * sets the sizes and the click listener. The resume and pause hooks report to MobclickAgent.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evromex.jsp.R;
import com.evromex.jsp.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

public class IntroActivity extends BaseActivity {
    private ImageView headerImage, midImage, footerImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        initViews();

        initLayout();

        setupHeader(true, -1);
    }

    private void initLayout() {
        initBackButton();
        setTitleText("注册立享三重礼");

        int screenWidth = new ScreenUtil(this).getScreenWidth();

        // 按图片宽高比设置头部和底部图片高度
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
                screenWidth,
                (int) (screenWidth * (860d / 640)));

        // Example: a 1080px-wide screen gives a 1451px header (1080 × 860 / 640) and a 1323px
        // footer (1080 × 784 / 640), both truncated to int.
        LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(
                screenWidth,
                (int) (screenWidth * (784d / 640)));

        headerImage.setLayoutParams(headerParams);

        footerImage.setLayoutParams(footerParams);

        // midImage keeps its layout size from the XML; only its tap is set up here.
        midImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the registration screen from the base context rather than from the
                // activity itself.
                startActivity(new Intent(getBaseContext(), RegisterActivity.class));
            }
        });
    }

    private void initViews() {
        headerImage = findView(R.id.iv_intro_header);
        midImage = findView(R.id.iv_intro_mid);
        footerImage = findView(R.id.iv_intro_footer);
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
