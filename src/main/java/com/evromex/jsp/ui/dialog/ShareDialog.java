/*
 * Inflates a share/close dialog using a theme chosen by the caller, sizes it from ScreenUtil, and
 * routes both buttons through one listener. Close dismisses directly. Share does no sharing itself
 * and does not dismiss; it only passes this dialog to the ShareListener, which decides what
 * happens next.
 */
package com.evromex.jsp.ui.dialog;

import android.app.Dialog;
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
 * Offers to share after a successful investment; the listener decides what sharing does and
 * receives the dialog so it can dismiss it.
 */
public class ShareDialog extends BaseDialog {
    private Context context;
    /**
     * Optional; when it is unset, the share button does nothing and the dialog stays open.
     */
    private ShareListener shareListener;

    public ShareDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    private void initView() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_share_dialog, null);
        TextView shareView = findView(dialogView, R.id.tv_share_dialog_share);
        TextView closeView = findView(dialogView, R.id.tv_share_dialog_close);

        ScreenUtil screenHelper = new ScreenUtil(context);
        int width = screenHelper.getScreenWidth() - screenHelper.dpToPx(67.0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Must run before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView, layoutParams);

        shareView.setOnClickListener(clickListener);
        closeView.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_share_dialog_share:
                    if (shareListener != null) {
                        // ShareDialog.this is needed because a plain this here would refer to the
                        // anonymous OnClickListener.
                        shareListener.onShare(ShareDialog.this);
                    }
                    // There is deliberately no dismiss here; closing after a share is the
                    // listener's job, using the dialog it receives.
                    break;
                case R.id.tv_share_dialog_close:
                    dismiss();
                    break;
            }
        }
    };

    /**
     * Receives the dialog as a Dialog so the implementer can dismiss it after sharing.
     */
    public interface ShareListener {
        void onShare(Dialog dialog);
    }
}
