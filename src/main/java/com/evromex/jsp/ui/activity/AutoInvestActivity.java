/*
 * Lets the user switch automatic investing on or off and set its amount and period ranges.
 * showStatus fills the status text and switch label from the stored flag and refreshes the cached
 * autoInvestOn, which decides what the next tap on the switch does. Opening first validates the
 * four range fields, then passes them and the checkbox to the confirm dialog. Closing goes through
 * the close dialog and then a POST that marks the service closed. Every path that changes the flag
 * ends by calling showStatus, so the screen matches it.
 */
package com.evromex.jsp.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.model.CodeData;
import com.evromex.jsp.ui.dialog.AutoInvestCloseDialog;
import com.evromex.jsp.ui.dialog.AutoInvestConfirmDialog;
import com.evromex.jsp.ui.dialog.AutoInvestHintDialog;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.util.UserInfoUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

/**
 * Automatic investing settings. The on/off state is the per-user pref "auto_invest_on": the confirm
 * dialog sets it when opening succeeds, closing here clears it, and the "auto_invest_on" broadcast
 * from the depository page sets it too. An empty limit is sent as 0, which means no limit.
 */
public class AutoInvestActivity extends BaseActivity {

    private TextView statusText;
    private EditText minAmountInput;
    private EditText maxAmountInput;
    private EditText minPeriodInput;
    private EditText maxPeriodInput;
    private CheckBox reducedCheck;
    private TextView warningText;
    private TextView switchButton;
    private TextView hintText;

    /**
     * Copy of the stored flag, written only by showStatus. The switch click reads it to choose
     * between closing and opening.
     */
    private boolean autoInvestOn;
    private AutoInvestReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_invest);
        findViews();
        setupViews();
        setupHeader(true, -1);
        showStatus();

        // Registered here and unregistered in onDestroy, so the screen hears the broadcast for its
        // whole life, including while another page is in front.
        receiver = new AutoInvestReceiver();
        IntentFilter filter = new IntentFilter("auto_invest_on");
        // From API 33, a receiver registered at runtime must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private void findViews() {
        statusText = findView(R.id.tv_auto_invest_status);
        minAmountInput = findView(R.id.et_auto_invest_min_amount);
        maxAmountInput = findView(R.id.et_auto_invest_max_amount);
        minPeriodInput = findView(R.id.et_auto_invest_min_period);
        maxPeriodInput = findView(R.id.et_auto_invest_max_period);
        reducedCheck = findView(R.id.cb_auto_invest_reduced);
        warningText = findView(R.id.tv_auto_invest_warning);
        switchButton = findView(R.id.tv_auto_invest_switch);
        hintText = findView(R.id.tv_auto_invest_hint);
    }

    private void setupViews() {
        initBackButton();
        setTitleText("自动投标");
        switchButton.setOnClickListener(clickListener);
        hintText.setOnClickListener(clickListener);
    }

    private void showStatus() {
        // The key joins the flag name with the current user's phone, so each user on the device
        // has a separate flag. With nothing stored, it reads false.
        autoInvestOn = (Boolean) PrefsUtil.getValue(this, "auto_invest_on" + UserInfoUtil.getCurrentUserPhone(this), false);
        statusText.setText(autoInvestOn ? "已开启" : "未开启");
        switchButton.setText(autoInvestOn ? "关闭自动投标" : "开启自动投标");
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_auto_invest_switch:
                    // When on, ask for confirmation and close only from the dialog's callback.
                    // When off, validate and open.
                    if (autoInvestOn) {
                        AutoInvestCloseDialog closeDialog = new AutoInvestCloseDialog(AutoInvestActivity.this);
                        closeDialog.setListener(new AutoInvestCloseDialog.CloseListener() {
                            @Override
                            public void onClose() {
                                closeAutoInvest();
                            }
                        });
                        closeDialog.show();
                    } else {
                        confirmOpen();
                    }
                    break;
                case R.id.tv_auto_invest_hint:
                    new AutoInvestHintDialog(AutoInvestActivity.this).show();
                    break;
            }
        }
    };

    private void confirmOpen() {
        // Empty fields become 0, so a blank maximum skips its check below. For example, min 500
        // with max blank passes, while min 500 with max 100 shows the warning and stops.
        double minAmount = parseNumber(minAmountInput);
        double maxAmount = parseNumber(maxAmountInput);
        // The int cast drops any fraction, so 6.9 becomes 6.
        int minPeriod = (int) parseNumber(minPeriodInput);
        int maxPeriod = (int) parseNumber(maxPeriodInput);
        if (maxAmount != 0 && maxAmount < minAmount) {
            showWarning("单笔最大金额不能小于最小金额");
            return;
        }
        if (maxPeriod != 0 && maxPeriod < minPeriod) {
            showWarning("最长期限不能小于最短期限");
            return;
        }
        // Hides any warning left from an earlier rejected attempt.
        warningText.setVisibility(View.INVISIBLE);
        AutoInvestConfirmDialog confirmDialog = new AutoInvestConfirmDialog(this);
        // The checkbox is sent as the String "1" when checked and "0" otherwise.
        confirmDialog.bindValues(minAmount, maxAmount, minPeriod, maxPeriod, reducedCheck.isChecked() ? "1" : "0");
        confirmDialog.setListener(new AutoInvestConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirmed() {
                // Rereads the flag so the label and autoInvestOn reflect what the dialog stored.
                showStatus();
            }

            @Override
            public void onDismissed() {

            }
        });
        confirmDialog.show();
    }

    /**
     * An empty field counts as 0 (no limit); the inputs accept digits only.
     */
    private double parseNumber(EditText input) {
        // The text is trimmed first, so a field holding only spaces also counts as empty.
        String value = input.getEditableText().toString().trim();
        return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
    }

    private void showWarning(String message) {
        warningText.setVisibility(View.VISIBLE);
        warningText.setText(message);
    }

    /**
     * Only a success reply from the server changes the stored flag, so a failed request leaves the
     * switch showing on.
     */
    private void closeAutoInvest() {
        RequestParams params = new RequestParams();
        params.put("status", "CLOSE");
        HttpUtil.postWithParams("https://www.p2p-platform.example/app/newOpenAutoInvest.htm", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only a 200 with a non-empty body that yields a non-null CodeData is acted on.
                // Anything else leaves the screen unchanged apart from the loading indicator.
                if (statusCode == 200) {
                    String json = new String(responseBody);
                    if (!TextUtils.isEmpty(json)) {
                        CodeData data = JsonUtil.parseCodeData(json);
                        if (data != null) {
                            // Code 1 clears this user's flag and refreshes the screen. Any other
                            // code shows the server's message and keeps the flag.
                            if (data.getCode() == 1) {
                                PrefsUtil.putValue(AutoInvestActivity.this, "auto_invest_on" + UserInfoUtil.getCurrentUserPhone(AutoInvestActivity.this), false);
                                showToast("自动投标已关闭");
                                showStatus();
                            } else {
                                showToast(data.getMessage());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Transport errors and non-2xx replies arrive here, and the flag stays as it was.
                showToast("网络连接异常");
            }

            @Override
            public void onFinish() {
                // Runs after success or failure alike, hiding the indicator shown in onStart in
                // both cases.
                super.onFinish();
                hideLoading();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent's session timing depends on matching onResume and onPause calls from
        // each activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Leaving the receiver registered would leak this
        // activity.
        unregisterReceiver(receiver);
    }

    /**
     * The depository authorisation page (JspWebViewActivity with from "openAutoInvest") sends
     * "auto_invest_on" when it succeeds.
     */
    class AutoInvestReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The handler reads no data from the intent. The broadcast's arrival alone sets the
            // current user's flag to true, and then the screen refreshes.
            PrefsUtil.putValue(AutoInvestActivity.this, "auto_invest_on" + UserInfoUtil.getCurrentUserPhone(AutoInvestActivity.this), true);
            showStatus();
        }
    }
}
