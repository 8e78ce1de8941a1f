/*
 * Shows one news item from three Intent extras: title, date text and HTML content. The header and
 * back button are always set up. The title, date and WebView content are filled only when all
 * three extras are non-empty; otherwise those views keep their layout defaults.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.umeng.analytics.MobclickAgent;

public class NewsDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String time = intent.getStringExtra("time");
        TextView titleTv = findView(R.id.tv_title_text);
        TextView timeTv = findView(R.id.tv_time);
        initBackButton();
        setTitleRes(R.string.news_and_bulletin);
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(time) && !TextUtils.isEmpty(content)) {
            titleTv.setText(title);
            timeTv.setText(time);
            WebView detail = findView(R.id.wv_news_detail_content);
            // The charset is given in the MIME type, so non-ASCII text in the HTML is read as
            // UTF-8.
            detail.loadData(content, "text/html; charset=UTF-8", null);
        }
        setupHeader(true, -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking, paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
