/*
 * Inflates a one-button notice sized from ScreenUtil and makes it impossible to close any other
 * way. The button starts real-name verification, closes the dialog and finishes the hosting
 * activity, in that order.
 */
package com.evromex.jsp.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.activity.RealNameVerifyActivity;
import com.evromex.jsp.util.ScreenUtil;

/**
 * Non-cancelable notice after a successful registration; its only button leads on to real-name
 * verification and closes the register screen.
 */
public class RegisterSuccessDialog extends BaseDialog {
    private Context context;

    public RegisterSuccessDialog(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    private void initView() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_register_success_dialog, null);
        TextView verifyView = findView(dialogView, R.id.tv_register_success_verify);

        ScreenUtil screenHelper = new ScreenUtil(context);
        int width = screenHelper.getScreenWidth() - screenHelper.dpToPx(67.0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The no-title request must come before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView, layoutParams);
        // Together these stop both the back key and taps outside from closing the dialog, which
        // leaves the verify button as the only exit.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        verifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start the next screen, close the dialog, then finish the host; the cast requires
                // the context to be an Activity, or it throws ClassCastException.
                context.startActivity(new Intent(context, RealNameVerifyActivity.class));
                dismiss();
                ((Activity) context).finish();
            }
        });
    }
}
