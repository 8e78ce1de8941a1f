package com.evromex.jsp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.evromex.jsp.R;

/**
 * Base for the app's dialogs: a transparent, untitled window by default, view lookup and a
 * loading indicator shown over the dialog.
 */
public class BaseDialog extends Dialog {

    private LoadingDialog loadingDialog;

    public BaseDialog(Context context) {
        // Dialogs created without a theme use R.style.dialog.
        this(context, R.style.dialog);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        // One loading indicator per dialog, built on the same context with its own style.
        loadingDialog = new LoadingDialog(context, R.style.loadingDialog);
    }

    public <T extends View> T findView(View parent, int id) {
        return parent.findViewById(id);
    }

    public void showLoading() {
        loadingDialog.show();
    }

    public void hideLoading() {
        // Only dismisses when showing, so hideLoading can be called more than once.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
