/*
 * Offers cancel and confirm. On confirm, it sends the user to the next step that their saved
 * account state calls for, then dismisses. That state is read from preferences keyed by the
 * current user's phone. No saved bank card leads to card binding, a card with depository status
 * "IS" leads to recharge, and a card with any other status opens the depository account page in a
 * web view. Cancel only dismisses.
 */
package com.evromex.jsp.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.activity.JspWebViewActivity;
import com.evromex.jsp.ui.activity.RealNameBindCardActivity;
import com.evromex.jsp.ui.activity.RechargeActivity;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.util.ScreenUtil;
import com.evromex.jsp.util.UserInfoUtil;

public class BalanceNotEnoughDialog extends BaseDialog {

    private Context context;

    public BalanceNotEnoughDialog(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_balance_not_enough_dialog, null);
        TextView cancelView = findView(rootView, R.id.tv_bne_cancel);
        TextView confirmView = findView(rootView, R.id.tv_bne_confirm);

        ScreenUtil screenHelper = new ScreenUtil(context);
        int width = screenHelper.getScreenWidth() - screenHelper.dpToPx(67.0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This class does not turn off cancelling, so what back presses and outside touches do is
        // left to the base dialog.
        setContentView(rootView, layoutParams);

        cancelView.setOnClickListener(clickListener);
        confirmView.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_bne_cancel:
                    dismiss();
                    break;
                case R.id.tv_bne_confirm:
                    // 跳转绑卡或充值或第三方存管开户
                    String bankCardNo = (String) PrefsUtil.getValue(context, "bank_card_no" + UserInfoUtil.getCurrentUserPhone(context), "");
                    if (!TextUtils.isEmpty(bankCardNo)) {
                        String isStorageOpen = (String) PrefsUtil.getValue(context, "bank_storage_open" + UserInfoUtil.getCurrentUserPhone(context), "");
                        if (TextUtils.equals(isStorageOpen, "IS")) {
                            // 前往充值
                            context.startActivity(new Intent(context, RechargeActivity.class));
                        } else {
                            // 存管开户
                            openAccount();
                        }
                    } else {
                        // 绑卡
                        context.startActivity(new Intent(context, RealNameBindCardActivity.class));
                    }
                    // Dismissal follows each of the three routes, after the activity start has
                    // been requested.
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    // 第三方存管开户
    private void openAccount() {
        String url = "https://www.p2p-platform.example/bankStorage/gateway/openAccount.html";
        String queryString = HttpUtil.getCommonQuery();
        // The three bank parameters are sent empty, and the common query string from HttpUtil is
        // appended straight after them.
        String finalUrl = String.format("%s?bankCode=&bankAccountNo=&bankPhone=", url) + queryString;

        Intent intent = new Intent(context, JspWebViewActivity.class);
        // The extras carry the title text, the URL under detailUrl, hideShare set to true and from
        // set to openAccount, for the web view activity to read.
        intent.putExtra("title", "存管开户");
        intent.putExtra("detailUrl", finalUrl);
        intent.putExtra("hideShare", true);
        intent.putExtra("from", "openAccount");
        context.startActivity(intent);
    }

}
