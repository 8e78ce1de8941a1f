/*
 * Presents three actions in a dialog that cannot be cancelled. Close dismisses, open starts
 * real-name card binding and then dismisses, and explain opens the description screen while the
 * dialog stays showing. No listener interface is exposed, so every outcome is either an activity
 * start or a dismissal.
 */
package com.evromex.jsp.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.activity.BankDepositoryDescActivity;
import com.evromex.jsp.ui.activity.RealNameBindCardActivity;

public class BankDepositoryDialog extends BaseDialog {
    private Context context;
    private ImageView closeButton;
    private TextView openButton;
    private TextView explainButton;

    public BankDepositoryDialog(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    private void initView() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_bank_depository_dialog, null);
        findViews(dialogView);
        bindListeners();

        // Both sides wrap the content, so the inflated layout alone decides the dialog's size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Requested before setContentView, which Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView, layoutParams);
        // With both cancel paths off, only the close and open views end the dialog from within
        // this class.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(clickListener);
        openButton.setOnClickListener(clickListener);
        explainButton.setOnClickListener(clickListener);
    }

    private void findViews(View v) {
        closeButton = findView(v, R.id.close);
        openButton = findView(v, R.id.open);
        explainButton = findView(v, R.id.explain);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close:
                    dismiss();
                    break;
                case R.id.open:
                    context.startActivity(new Intent(context, RealNameBindCardActivity.class));
                    dismiss();
                    break;
                case R.id.explain:
                    // There is no dismiss here, unlike open, so the dialog is still showing behind
                    // the description screen.
                    context.startActivity(new Intent(context, BankDepositoryDescActivity.class));
                    break;
            }
        }
    };
}
