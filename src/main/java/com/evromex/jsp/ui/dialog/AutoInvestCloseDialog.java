/*
 * Asks the user to choose between cancel and close. Back presses and outside touches are turned
 * off, so within this class only these two views end the dialog. Only the close choice reaches the
 * registered CloseListener, and it is called before the dialog dismisses itself.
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

public class AutoInvestCloseDialog extends BaseDialog {
    private Context context;
    private CloseListener listener;
    private TextView contentView;

    public AutoInvestCloseDialog(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    public void setListener(CloseListener listener) {
        this.listener = listener;
    }

    private void initView() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_auto_invest_close_dialog, null);
        contentView = findView(dialogView, R.id.content);
        TextView cancelView = findView(dialogView, R.id.tv_cancel);
        TextView closeView = findView(dialogView, R.id.tv_close);

        ScreenUtil screenHelper = new ScreenUtil(context);
        // Width is the screen width less 67 dp, which keeps a fixed margin on any screen size;
        // height follows the content.
        int width = screenHelper.getScreenWidth() - screenHelper.dpToPx(67.0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView, layoutParams);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        cancelView.setOnClickListener(clickListener);
        closeView.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    dismiss();
                    break;
                case R.id.tv_close:
                    // When no listener is set the call is skipped, but the dialog still dismisses.
                    if (listener != null) {
                        listener.onClose();
                    }
                    dismiss();
                    break;
            }
        }
    };

    public interface CloseListener {
        void onClose();
    }
}
