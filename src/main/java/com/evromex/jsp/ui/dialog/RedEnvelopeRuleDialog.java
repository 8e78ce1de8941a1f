/*
 * Inflates a single-button rules dialog, sizes it from ScreenUtil's screen width less
 * dpToPx(67.0), and uses the button only to close it. All of the content comes from the layout, so
 * this class holds no state beyond the context used to build the view.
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

/**
 * Shows the red envelope rules, opened from the "规则说明" button of the red envelope screen.
 */
public class RedEnvelopeRuleDialog extends BaseDialog {
    private Context context;

    public RedEnvelopeRuleDialog(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    private void initView() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_red_envelope_rule_dialog, null);
        TextView confirmView = findView(dialogView, R.id.tv_red_envelope_rule_confirm);

        ScreenUtil screenHelper = new ScreenUtil(context);
        int width = screenHelper.getScreenWidth() - screenHelper.dpToPx(67.0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The feature request must precede setContentView, because Android refuses window features
        // once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView, layoutParams);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is the button's only effect; nothing is passed back to the opener.
                dismiss();
            }
        });
    }
}
