/*
 * Shows an update prompt that back presses and outside touches cannot close, so one of its two
 * buttons must be pressed. Confirm calls the optional listener and then closes; cancel closes and
 * finishes the host activity. Text can be set with setContent after construction, because initView
 * has already stored the content view.
 */
package com.evromex.jsp.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.util.ScreenUtil;

public class VersionUpdateDialog extends BaseDialog {

    private Context context;
    private TextView contentView;
    private UpdateConfirmListener confirmListener;

    public interface UpdateConfirmListener {
        void onConfirm();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons share this listener and are told apart by view id.
            switch (v.getId()) {
                case R.id.tv_update_cancel:
                    // Cancel also finishes the activity, so the context given to the constructor
                    // must be an Activity or the cast throws.
                    VersionUpdateDialog.this.dismiss();
                    ((Activity) context).finish();
                    break;

                case R.id.tv_update_confirm:
                    // A missing listener is allowed; confirm then just closes the dialog.
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                    VersionUpdateDialog.this.dismiss();
                    break;
            }
        }
    };

    public void setConfirmListener(UpdateConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setContent(String content) {
        // Does nothing when the content view was not found in the layout.
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    public VersionUpdateDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_version_update_dialog, null);

        contentView = findView(dialogView, R.id.content);
        TextView btCancel = findView(dialogView, R.id.tv_update_cancel);
        TextView btConfirm = findView(dialogView, R.id.tv_update_confirm);

        ScreenUtil screenHelper = new ScreenUtil(this.context);
        // Width is getScreenWidth() less dpToPx(67), and height wraps the content.
        int width = screenHelper.getScreenWidth() - screenHelper.dpToPx(67);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(dialogView, lp);
        // With setCanceledOnTouchOutside below, this makes the two buttons the only way out.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        btCancel.setOnClickListener(clickListener);
        btConfirm.setOnClickListener(clickListener);
    }
}
