/*
 * Shows a two-button dialog from layout_call_dialog that is a fixed margin narrower than the
 * screen. Cancel closes it; confirm opens the phone's dialer with the service number filled in and
 * then closes it.
 */
package com.evromex.jsp.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.util.ScreenUtil;

/**
 * Offers to call the customer service line; calling opens the dialer with the number filled in.
 */
public class CallDialog extends BaseDialog {
    /**
     * Kept so the click handler can start the dialer activity.
     */
    private Context context;

    public CallDialog(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    private void initView() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_call_dialog, null);
        TextView cancelView = findView(dialogView, R.id.tv_call_cancel);
        TextView callView = findView(dialogView, R.id.tv_call_confirm);

        ScreenUtil screenHelper = new ScreenUtil(context);
        // The width is the screen width less 67 dp as ScreenUtil converts it; the height follows
        // the content.
        int width = screenHelper.getScreenWidth() - screenHelper.dpToPx(67.0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The platform requires window features to be requested before content is set, so this
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView, layoutParams);

        cancelView.setOnClickListener(clickListener);
        callView.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_call_cancel:
                    dismiss();
                    break;
                case R.id.tv_call_confirm:
                    // ACTION_DIAL only fills in the number, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                    // The dialer is started from the dialog's context, then dismiss closes the
                    // dialog so it does not stay behind the dialer.
                    context.startActivity(intent);
                    dismiss();
                    break;
            }
        }
    };
}
