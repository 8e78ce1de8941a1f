/*
 * Inflates a cancel/confirm dialog sized from ScreenUtil and routes both buttons through one click
 * listener. Confirm calls the optional Listener's onLogout before the dialog closes, so the caller
 * carries out the actual logout.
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
 * Asks before logging out; cancel just closes, confirm notifies the listener then closes.
 */
public class LogoutDialog extends BaseDialog {
    private Context context;
    /**
     * Optional; if it is never set, confirm only closes the dialog.
     */
    private Listener listener;

    public LogoutDialog(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    /**
     * Can be set at any time before the confirm tap, because the field is read only when the click
     * happens.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void initView() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_logout_dialog, null);
        TextView cancelView = findView(dialogView, R.id.tv_logout_cancel);
        TextView confirmView = findView(dialogView, R.id.tv_logout_confirm);

        ScreenUtil screenHelper = new ScreenUtil(context);
        int width = screenHelper.getScreenWidth() - screenHelper.dpToPx(67.0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The no-title request must come before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView, layoutParams);

        cancelView.setOnClickListener(clickListener);
        confirmView.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_logout_cancel:
                    dismiss();
                    break;
                case R.id.tv_logout_confirm:
                    // The callback runs while the dialog is still showing, since dismiss comes
                    // after it.
                    if (listener != null) {
                        listener.onLogout();
                    }
                    dismiss();
                    break;
            }
        }
    };

    /**
     * Implemented by the caller to do the logout work; it is called once for each confirm tap.
     */
    public interface Listener {
        void onLogout();
    }
}
