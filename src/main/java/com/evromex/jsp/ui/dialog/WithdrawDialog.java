/*
 * Asks the user to confirm a withdrawal in a dialog that back presses and outside touches cannot
 * close. Construction inflates the layout, binds the title and two buttons, then hooks one shared
 * click listener to both. Callers then pick the title with setTitle and register an
 * OnWithdrawListener. Withdraw notifies the listener and closes; cancel only closes.
 */
package com.evromex.jsp.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.util.ScreenUtil;

public class WithdrawDialog extends BaseDialog {

    private Context context;

    private TextView titleView;
    private TextView withdrawView;
    private TextView cancelView;
    private OnWithdrawListener withdrawListener;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.withdraw:
                    // With no listener set, tapping withdraw neither notifies anyone nor closes
                    // the dialog.
                    if (withdrawListener != null) {
                        withdrawListener.onWithdraw();
                        WithdrawDialog.this.dismiss();
                    }
                    break;
                case R.id.cancel:
                    WithdrawDialog.this.dismiss();
                    break;
            }
        }
    };

    public void setWithdrawListener(OnWithdrawListener withdrawListener) {
        this.withdrawListener = withdrawListener;
    }

    public WithdrawDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {

        ScreenUtil screenHelper = new ScreenUtil(this.context);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_withdraw_dialog, null);

        // Width is getScreenWidth() less dpToPx(68), and height wraps the content.
        int width = screenHelper.getScreenWidth() - screenHelper.dpToPx(68);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // bindViews must run before bindClicks, which reads the button fields that bindViews
        // fills.
        bindViews(dialogView);
        bindClicks();

        // The window feature has to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(dialogView, lp);

        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

    }

    private void bindClicks() {
        withdrawView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
    }

    // The argument is a flag choosing the title text, not a string resource id
    @Override
    public void setTitle(int titleFlag) {

        // Flags 0 and 1 each pick a fixed string resource; any other value leaves the current
        // title text unchanged.
        switch (titleFlag) {
            case 0:
                titleView.setText(R.string.withdraw_amount_less_than_100);
                break;

            case 1:
                titleView.setText(R.string.withdraw_free_used_up);
                break;
        }
    }

    private void bindViews(View dialogView) {
        titleView = findView(dialogView, R.id.title);
        withdrawView = findView(dialogView, R.id.withdraw);
        cancelView = findView(dialogView, R.id.cancel);
    }

    /**
     * Callback for the withdraw button, called before the dialog closes.
     */
    public interface OnWithdrawListener {
        void onWithdraw();
    }

}
