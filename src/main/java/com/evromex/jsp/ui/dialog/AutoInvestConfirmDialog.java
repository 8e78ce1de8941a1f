/*
 * Shows the chosen automatic-investing limits for confirmation and, on confirm, posts them to the
 * server to switch the feature on. A caller is expected to call bindValues first, because it both
 * fills the summary views and stores the numbers and the reduced flag that submit later sends.
 * Without it, submit sends zeros and a reduced flag of "1". The close icon dismisses and reports
 * onDismissed, the agreement text opens the agreement screen and leaves the dialog open, and
 * confirm starts the request. Only a response with code 1 marks the feature on in preferences,
 * reports onConfirmed and dismisses.
 */
package com.evromex.jsp.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.jsp.R;
import com.evromex.jsp.model.CodeData;
import com.evromex.jsp.ui.activity.AutoInvestAgreementActivity;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.util.ScreenUtil;
import com.evromex.jsp.util.UserInfoUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.net.HttpURLConnection;

import cz.msebera.android.httpclient.Header;

public class AutoInvestConfirmDialog extends BaseDialog {
    private Context context;
    private ConfirmListener listener;
    private ScreenUtil screenHelper;
    private ImageView closeIcon;
    private TextView minAmountView;
    private TextView maxAmountView;
    private TextView minLimitView;
    private TextView maxLimitView;
    private TextView confirmView;
    private TextView agreementView;

    /**
     * Stays "1" until bindValues replaces it; submit sends it as the redused parameter.
     */
    private String reduced = "1";
    private double minAmount;
    private double maxAmount;
    private int minPeriod;
    private int maxPeriod;

    private TextView useRedusedView;

    public AutoInvestConfirmDialog(Context context) {
        super(context);
        this.context = context;

        screenHelper = new ScreenUtil(this.context);
        initView();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_auto_invest_confirm_dialog, null);

        // Screen width minus 68 dp, with height following the content.
        int width = screenHelper.getScreenWidth() - screenHelper.dpToPx(68.0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView, layoutParams);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Views are looked up after setContentView here; the listeners bound next include
        // clickListener, which its field initializer has already set.
        findViews(rootView);
        bindListeners();
    }

    private void bindListeners() {
        // Html.fromHtml turns the font tag into styling, so only the agreement title inside it is
        // coloured, while the whole view stays clickable.
        agreementView.setText(Html.fromHtml("点击开启即表示您同意<font color=\"#6299FF\">《自动投标授权协议》</font>"));
        closeIcon.setOnClickListener(clickListener);
        confirmView.setOnClickListener(clickListener);
        agreementView.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_close:
                    dismiss();
                    // The listener is told only after dismiss has been called.
                    if (listener != null) {
                        listener.onDismissed();
                    }
                    break;
                case R.id.tv_confirm:
                    submit();
                    break;
                case R.id.agreement:
                    context.startActivity(new Intent(context, AutoInvestAgreementActivity.class));
                    break;
            }
        }
    };

    private void submit() {
        RequestParams params = new RequestParams();
        // Each value below comes from the fields bindValues last stored; the status sent is always
        // OPEN.
        params.put("status", "OPEN");
        params.put("minAmount", minAmount);
        params.put("maxAmount", maxAmount);
        params.put("minItemPeriod", minPeriod);
        params.put("maxItemPeriod", maxPeriod);
        params.put("redused", reduced);

        String url = "https://www.p2p-platform.example/app/newOpenAutoInvest.htm";
        HttpUtil.postWithParams(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Loading is shown here and hidden in onFinish, which runs after success and
                // failure alike.
                showLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only HTTP 200 with a non-empty body that parses to a CodeData is acted on; any
                // other success leaves the dialog open with no message.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    String json = new String(responseBody);
                    if (!TextUtils.isEmpty(json)) {
                        CodeData response = JsonUtil.parseCodeData(json);
                        if (response != null) {
                            // Code 1 counts as success. The flag is stored under auto_invest_on
                            // followed by the current user's phone, so each account on the device
                            // keeps its own state.
                            if (response.getCode() == 1) {
                                // 设置成功
                                // 将自动投标状态设置为开启
                                PrefsUtil.putValue(context, "auto_invest_on" + UserInfoUtil.getCurrentUserPhone(context), true);
                                Toast.makeText(context, "自动投标设置成功", Toast.LENGTH_SHORT).show();
                                if (listener != null) {
                                    listener.onConfirmed();
                                }
                                dismiss();
                            } else {
                                // Any other code shows the server's message and keeps the dialog
                                // open for another try.
                                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }

    public void bindValues(double minAmount, double maxAmount, int minPeriod, int maxPeriod, String reduced) {
        // Amounts use type 0 and periods use type 1, and formatLimit picks the unit suffix from
        // the type.
        minAmountView.setText(formatLimit(String.valueOf(minAmount), 0));
        maxAmountView.setText(formatLimit(String.valueOf(maxAmount), 0));
        minLimitView.setText(formatLimit(String.valueOf(minPeriod), 1));
        maxLimitView.setText(formatLimit(String.valueOf(maxPeriod), 1));
        // A null or any value other than "1" shows 否.
        useRedusedView.setText(TextUtils.equals(reduced, "1") ? "是" : "否");

        this.reduced = reduced;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.minPeriod = minPeriod;
        this.maxPeriod = maxPeriod;
    }

    private String formatLimit(String limit, int type) {
        // Zero becomes 不限; any other value has its fraction cut off, not rounded. For example,
        // minAmount 5000.0 gives "5000.0", then "5000", then "5000元"; 99.9 gives "99元"; a period
        // of 30 gives "30天".
        String result = (Double.parseDouble(limit) == 0) ? "不限" : ((limit.contains(".")) ? limit.split("\\.")[0] : limit);
        if (!TextUtils.equals(result, "不限")) {
            result = (type == 0) ? String.format("%s元", result) : String.format("%s天", result);
        }
        return result;
    }

    private void findViews(View v) {
        closeIcon = findView(v, R.id.iv_close);
        minAmountView = findView(v, R.id.tv_min_amount);
        maxAmountView = findView(v, R.id.tv_max_amount);
        minLimitView = findView(v, R.id.tv_min_limit);
        maxLimitView = findView(v, R.id.tv_max_limit);
        confirmView = findView(v, R.id.tv_confirm);
        agreementView = findView(v, R.id.agreement);
        useRedusedView = findView(v, R.id.use_re);
    }

    public interface ConfirmListener {
        void onConfirmed();

        void onDismissed();
    }
}
