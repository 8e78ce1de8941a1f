/*
 * Reads the data URI and the "value" extra set by JPushReceiver and, based on them, sends
 * broadcasts or starts one target activity.
 */
package com.evromex.jsp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evromex.jsp.R;

/**
 * 根据通知携带的value或打开的链接跳转到对应页面，然后关闭自身
 */
public class ActionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action);
        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        String url = intent.getDataString();
        String value = intent.getStringExtra("value");
        // The URI test and each value test are separate ifs, so the same intent could both
        // broadcast and start an activity. An unknown or missing value starts nothing.
        if (TextUtils.equals(url, "jsp://invest_list")) {
            // ActivityCenterActivity closes itself when it receives webview_finish.
            sendBroadcast(new Intent("webview_finish"));
            sendBroadcast(new Intent("switch_to_invest_list"));
        }
        if (TextUtils.equals(value, "open_app")) {
            Intent it = new Intent(ActionActivity.this, MainActivity.class);
            // open_app and invest_list both open MainActivity and differ only in "which" (0 or 1).
            it.putExtra("which", 0);
            it.putExtra("from", "action");
            startActivity(it);
        }
        if (TextUtils.equals(value, "invest_list")) {
            Intent it = new Intent(ActionActivity.this, MainActivity.class);
            it.putExtra("which", 1);
            it.putExtra("from", "action");
            startActivity(it);
        }
        if (TextUtils.equals(value, "invest_record")) {
            startActivity(new Intent(ActionActivity.this, InvestProjectActivity.class));
        }
        if (TextUtils.equals(value, "receipted")) {
            Intent it = new Intent(ActionActivity.this, ReceiptDetailActivity.class);
            it.putExtra("which", 1);
            startActivity(it);
        }
        if (TextUtils.equals(value, "gift_money")) {
            startActivity(new Intent(ActionActivity.this, RedEnvelopeActivity.class));
        }
        // finish runs on every path, so this activity never stays on the back stack.
        finish();
    }
}
