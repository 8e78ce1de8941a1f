/*
 * Shows a sign-in result dialog with an icon, message and button text chosen by the caller. The
 * single button always closes the dialog, and when its text equals one fixed value it first opens
 * RedEnvelopeActivity.
 */
package com.evromex.jsp.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.activity.RedEnvelopeActivity;
import com.evromex.jsp.util.ScreenUtil;

public class SignSuccessDialog extends BaseDialog {

    private Context context;
    private int iconRes;
    private String desc;
    private String buttonText;

    private ScreenUtil screenHelper;

    public SignSuccessDialog(Context context, int iconRes, String desc, String buttonText) {
        super(context);
        this.context = context;
        this.screenHelper = new ScreenUtil(this.context);
        this.iconRes = iconRes;
        this.desc = desc;
        this.buttonText = buttonText;
        initView();
    }

    private void initView() {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_sign_success_dialog, null);

        ImageView pic = view.findViewById(R.id.pic);
        // This local desc shadows the field, so the field is read as this.desc below.
        TextView desc = view.findViewById(R.id.desc);
        TextView confirm = view.findViewById(R.id.confirm);

        pic.setImageResource(iconRes);
        desc.setText(this.desc);
        confirm.setText(this.buttonText);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exact match with the fixed text starts the activity; TextUtils.equals
                // returns false for a null buttonText instead of throwing.
                if (TextUtils.equals(SignSuccessDialog.this.buttonText, "立即查看")) {
                    context.startActivity(new Intent(context, RedEnvelopeActivity.class));
                }
                // The dialog closes on every click, after any activity launch.
                SignSuccessDialog.this.dismiss();
            }
        });

        int width = screenHelper.getScreenWidth() - screenHelper.dpToPx(100);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Requested before setContentView, which Android requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(view, lp);

    }
}
