/*
 * Shows one notice whose title, date and HTML body arrive as the "title", "date" and "content"
 * intent extras, with the body rendered in a WebView. MobclickAgent is told of each resume and
 * pause.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.umeng.analytics.MobclickAgent;

public class MsgDetailActivity extends BaseActivity {

    private TextView titleView;
    private TextView dateView;
    private WebView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        // Views must be found before initData fills them.
        initViews();
        initData();
        setupHeader(true, -1);
    }

    private void initData() {
        initBackButton();
        setTitleText("平台公告");
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String date = intent.getStringExtra("date");
        String content = intent.getStringExtra("content");
        titleView.setText(title);
        dateView.setText(date);
        // Missing or empty content leaves the WebView blank; titles and dates are set even when
        // null.
        if (!TextUtils.isEmpty(content)) {
            contentView.loadData(content, "text/html; charset=UTF-8", null);
        }
    }

    private void initViews() {
        titleView = findView(R.id.tv_msg_detail_title);
        dateView = findView(R.id.tv_msg_detail_date);
        contentView = findView(R.id.tv_msg_detail_content);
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
