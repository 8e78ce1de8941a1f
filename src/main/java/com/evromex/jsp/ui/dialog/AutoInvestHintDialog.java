/*
 * Shows one padded block of text from the auto_invest_ask string resource, built in code instead
 * of inflated from a layout. It adds no buttons or listeners and leaves cancelling to the base
 * dialog.
 */
package com.evromex.jsp.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.util.ScreenUtil;

public class AutoInvestHintDialog extends BaseDialog {
    private Context context;

    public AutoInvestHintDialog(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    private void initView() {
        ScreenUtil screenHelper = new ScreenUtil(context);
        int padding = screenHelper.dpToPx(15.0);
        TextView textView = new TextView(context);
        textView.setText(R.string.auto_invest_ask);
        // Adds 1 pixel to each line and multiplies line height by 1.3.
        textView.setLineSpacing(1, 1.3f);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(14);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(textView);
    }
}
